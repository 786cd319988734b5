/*
 * Binds the comment input and send button from the activity's layout into the target activity's
 * fields, and clears those same two fields again on unbind.
 */
package com.movie.bk.bk;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ViewPointDetailsActivity$$ViewBinder<T extends ViewPointDetailsActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.et_content, "field 'etContent'");
    target.etContent = finder.castView(view, R.id.et_content, "field 'etContent'");
    view = (View) finder.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onClick'");
    target.tvSend = finder.castView(view, R.id.tv_send, "field 'tvSend'");
    // The debouncing listener drops repeat taps that arrive before the current click has been
    // handled, so one tap sends one comment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }

    });
  }

  @Override public void unbind(T target) {
    target.etContent = null;
    target.tvSend = null;
  }

}
