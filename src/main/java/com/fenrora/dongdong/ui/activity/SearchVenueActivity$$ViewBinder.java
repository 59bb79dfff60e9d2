/*
 * Looks up the venue list and the empty-result layout in source by id, casts them to
 * SearchVenueActivity's field types and stores them; unbind sets both fields back to null. A
 * missing id or a mismatched type makes bind fail.
 */
package com.fenrora.dongdong.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.fenrora.dongdong.R;

public class SearchVenueActivity$$ViewBinder<T extends com.fenrora.dongdong.ui.activity.SearchVenueActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.venue_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.venue_list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.null_btn, "field 'null_btn'");
    target.null_btn = finder.castView(view, R.id.null_btn, "field 'null_btn'");
  }

  @Override public void unbind(T target) {
    target.mListView = null;
    target.null_btn = null;
  }
}
