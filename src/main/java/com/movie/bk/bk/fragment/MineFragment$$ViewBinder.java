/*
 * Binds the fragment's two image views by id: bind finds iv_manage and iv_qiandao in the source,
 * casts each to the field's type and assigns it, and unbind sets both fields back to null.
 */
package com.movie.bk.bk.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.movie.bk.bk.R;

public class MineFragment$$ViewBinder<T extends MineFragment> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_manage, "field 'ivManage'");
    target.ivManage = finder.castView(view, R.id.iv_manage, "field 'ivManage'");
    view = finder.findRequiredView(source, R.id.iv_qiandao, "field 'ivQiandao'");
    target.ivQiandao = finder.castView(view, R.id.iv_qiandao, "field 'ivQiandao'");
  }

  @Override public void unbind(T target) {
    target.ivManage = null;
    target.ivQiandao = null;
  }
}
