/*
 * Connects WebActivity's web view and more-button image to its fields, and forwards clicks on the
 * more button to onMoreClick.
 */
package com.fenrora.dongdong.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenrora.dongdong.R;

/**
 * HTML5页面
 */
public class WebActivity$$ViewBinder<T extends WebActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Both ids must exist in activity_web. Clicks on the more button reach onMoreClick through a
   * debouncing listener.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webview, "field 'mWebview'");
    target.mWebview = finder.castView(view, R.id.webview, "field 'mWebview'");
    view = finder.findRequiredView(source, R.id.img_more, "field 'img_more' and method 'onMoreClick'");
    target.img_more = finder.castView(view, R.id.img_more, "field 'img_more'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onMoreClick();
      }
    });
  }

  /**
   * Clears both fields; the click listener stays attached to the image view.
   */
  @Override public void unbind(T target) {
    target.mWebview = null;
    target.img_more = null;
  }
}
