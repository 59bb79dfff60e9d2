/*
 * Connects HomeFragment's annotated fields and click handler to the views of its inflated layout.
 * bind looks up each id in source, casts the view to the field's type and stores it on the target;
 * unbind clears the same three fields so the fragment stops holding its views.
 */
package com.fenrora.dongdong.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenrora.dongdong.R;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webview, "field 'mWebview'");
    target.mWebview = finder.castView(view, R.id.webview, "field 'mWebview'");
    // The position button is both the city text field and the click target for pickCity, so one
    // lookup serves both.
    view = finder.findRequiredView(source, R.id.position_btn, "field 'mCityText' and method 'pickCity'");
    target.mCityText = finder.castView(view, R.id.position_btn, "field 'mCityText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.pickCity();
      }
    });
    view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
  }

  @Override public void unbind(T target) {
    target.mWebview = null;
    target.mCityText = null;
    target.swipeRefreshLayout = null;
  }
}
