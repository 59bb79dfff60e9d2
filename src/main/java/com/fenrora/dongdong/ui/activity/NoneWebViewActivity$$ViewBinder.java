package com.fenrora.dongdong.ui.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenrora.dongdong.R;
import com.fenrora.dongdong.widget.webview.JayaWebView;

/**
 * Binds the web view and the "more" image as required views. Only the image gets a click handler,
 * which is debounced and calls onMoreClick(). unbind clears both fields.
 */
public class NoneWebViewActivity$$ViewBinder<T extends com.fenrora.dongdong.ui.activity.NoneWebViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.none_web_view, "field 'jayaWebView'");
    target.jayaWebView = finder.castView(view, R.id.none_web_view, "field 'jayaWebView'");
    // img_more is both a field and the click target. It is visible only when the address contains
    // "m=m".
    view = finder.findRequiredView(source, R.id.img_more, "field 'img_more' and method 'onMoreClick'");
    target.img_more = finder.castView(view, R.id.img_more, "field 'img_more'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onMoreClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.jayaWebView = null;
    target.img_more = null;
  }
}
