/*
 * Wires ActivityHotel's layout views into its fields. bind finds each required view by id, casts
 * it into the matching field and gives the back layout a click listener that forwards to
 * target.onClick. unbind nulls all three fields so the activity stops holding the views.
 */
package com.movie.bk.bk;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ActivityHotel$$ViewBinder<T extends com.movie.bk.bk.ActivityHotel> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wv_webview, "field 'wvWebview'");
    target.wvWebview = finder.castView(view, R.id.wv_webview, "field 'wvWebview'");
    view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        // DebouncingOnClickListener ignores further clicks until its re-enable runs on the main
        // thread, so a quick double tap on the back layout calls onClick only once.
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_ok, "field 'rlOk'");
    target.rlOk = finder.castView(view, R.id.rl_ok, "field 'rlOk'");
  }

  @Override public void unbind(T target) {
    target.wvWebview = null;
    target.rlBack = null;
    target.rlOk = null;
  }
}
