/*
 * Binds the guide screen's ViewPager and its next text view into GuidePageActivity by id, failing
 * if either is absent, and clears both fields on unbind. No listeners are attached here.
 */
package com.fenrora.dongdong.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.fenrora.dongdong.R;

public class GuidePageActivity$$ViewBinder<T extends com.fenrora.dongdong.ui.activity.GuidePageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gallery, "field 'gallery'");
    target.gallery = finder.castView(view, R.id.gallery, "field 'gallery'");
    view = finder.findRequiredView(source, R.id.next_tv, "field 'next_tv'");
    target.next_tv = finder.castView(view, R.id.next_tv, "field 'next_tv'");
  }

  @Override public void unbind(T target) {
    target.gallery = null;
    target.next_tv = null;
  }
}
