/*
 * Binds the judge list fragment's list view and swipe refresh layout from its inflated view into
 * the fragment's fields; unbind clears both. No listeners are set here, since the fragment
 * registers its own refresh and load-more listeners.
 */
package com.fenrora.dongdong.ui.activity.Judging;

import android.view.View;

import butterknife.ButterKnife;

import com.fenrora.dongdong.R;

public class AuthenticationCenterFragment$$ViewBinder<T extends AuthenticationCenterFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mycolection_list, "field 'mycolection_list'");
    target.mycolection_list = finder.castView(view, R.id.mycolection_list, "field 'mycolection_list'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'swipe_refresh_layout'");
    target.swipe_refresh_layout = finder.castView(view, R.id.swipe_refresh_layout, "field 'swipe_refresh_layout'");
  }

  /**
   * Nulling the fields lets the fragment outlive its view without holding it.
   */
  @Override public void unbind(T target) {
    target.mycolection_list = null;
    target.swipe_refresh_layout = null;
  }
}
