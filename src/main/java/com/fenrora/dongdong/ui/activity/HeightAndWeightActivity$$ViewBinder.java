/*
 * Binds HeightAndWeightActivity's value input and its unit label by id, failing if either is
 * missing from the layout, and unbind nulls both fields. No click handlers are set, because saving
 * goes through the options menu.
 */
package com.fenrora.dongdong.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.fenrora.dongdong.R;

public class HeightAndWeightActivity$$ViewBinder<T extends com.fenrora.dongdong.ui.activity.HeightAndWeightActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.param_value_edit, "field 'param_value_edit'");
    target.param_value_edit = finder.castView(view, R.id.param_value_edit, "field 'param_value_edit'");
    view = finder.findRequiredView(source, R.id.danwei, "field 'danwei'");
    target.danwei = finder.castView(view, R.id.danwei, "field 'danwei'");
  }

  @Override public void unbind(T target) {
    target.param_value_edit = null;
    target.danwei = null;
  }
}
