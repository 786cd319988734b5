/*
 * Connects the main screen's layout to its fields. bind looks up each view by resource id in
 * source, casts the five tab icons to the declared field type and stores them on the target, and
 * gives each tab icon a click listener that passes the tapped view to the target's onClick. The
 * two point views are only stored. unbind clears every stored field, so the target stops holding
 * the views. Every lookup is required, so bind only works after the layout holding these ids is in
 * place.
 */
package com.movie.bk.bk;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class MainActivity$$ViewBinder<T extends com.movie.bk.bk.MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field and the method that needed this view, for the error
    // reported when no view with this id is found.
    view = finder.findRequiredView(source, R.id.iv_movie, "field 'ivMovie' and method 'onClick'");
    target.ivMovie = finder.castView(view, R.id.iv_movie, "field 'ivMovie'");
    // The debouncing listener drops a click that arrives before the previous click's handling has
    // been posted back, so rapid repeated taps on a tab reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_cinema, "field 'ivCinema' and method 'onClick'");
    target.ivCinema = finder.castView(view, R.id.iv_cinema, "field 'ivCinema'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_redpacket, "field 'ivRedpacket' and method 'onClick'");
    target.ivRedpacket = finder.castView(view, R.id.iv_redpacket, "field 'ivRedpacket'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.onClick(p0);
      }
    });
    // A plain View is all the field needs, so there is no cast and no click listener here.
    view = finder.findRequiredView(source, R.id.point_redpacket, "field 'pointRedpacket'");
    target.pointRedpacket = view;
    view = finder.findRequiredView(source, R.id.iv_discover, "field 'ivDiscover' and method 'onClick'");
    target.ivDiscover = finder.castView(view, R.id.iv_discover, "field 'ivDiscover'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.point_discover, "field 'pointDiscover'");
    target.pointDiscover = view;
    view = finder.findRequiredView(source, R.id.iv_mine, "field 'ivMine' and method 'onClick'");
    target.ivMine = finder.castView(view, R.id.iv_mine, "field 'ivMine'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.ivMovie = null;
    target.ivCinema = null;
    target.ivRedpacket = null;
    target.pointRedpacket = null;
    target.ivDiscover = null;
    target.pointDiscover = null;
    target.ivMine = null;
  }
}
