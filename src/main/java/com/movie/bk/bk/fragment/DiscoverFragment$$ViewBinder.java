/*
 * Binds the fragment's two views by id: bind finds point_movie_group and ll_moviegroup in the
 * source, assigns the first as is and casts the second to the field's type, and unbind sets both
 * fields back to null.
 */
package com.movie.bk.bk.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.movie.bk.bk.R;

public class DiscoverFragment$$ViewBinder<T extends DiscoverFragment> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.point_movie_group, "field 'pointMovieGroup'");
    target.pointMovieGroup = view;
    view = finder.findRequiredView(source, R.id.ll_moviegroup, "field 'llMoviegroup'");
    target.llMoviegroup = finder.castView(view, R.id.ll_moviegroup, "field 'llMoviegroup'");
  }

  @Override public void unbind(T target) {
    target.pointMovieGroup = null;
    target.llMoviegroup = null;
  }
}
