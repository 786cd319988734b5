/*
 * Binds an ActivityTags' four views by id into its fields and routes clicks on rl_back and rl_ok
 * to target.onClick through a DebouncingOnClickListener, which ignores a repeat click that arrives
 * before the first has been handled; unbind clears the fields again.
 */
package com.movie.bk.bk;

import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ActivityTags$$ViewBinder<T extends ActivityTags> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent from the layout, and the description string names
    // the field and method in that error.
    view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.rl_ok, "field 'rlOk' and method 'onClick'");
    target.rlOk = finder.castView(view, R.id.rl_ok, "field 'rlOk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.gv_tags, "field 'gvTags'");
    target.gvTags = finder.castView(view, R.id.gv_tags, "field 'gvTags'");
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.rlBack = null;
    target.title = null;
    target.rlOk = null;
    target.gvTags = null;
  }
}
