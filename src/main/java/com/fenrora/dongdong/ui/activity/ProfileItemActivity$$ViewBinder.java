/*
 * Looks up the param_value_edit view in the source and assigns it to the target's field of that
 * name. unbind sets that field back to null. A missing view fails with the quoted field name.
 */
package com.fenrora.dongdong.ui.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.fenrora.dongdong.R;

public class ProfileItemActivity$$ViewBinder<T extends ProfileItemActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.param_value_edit, "field 'param_value_edit'");
    target.param_value_edit = finder.castView(view, R.id.param_value_edit, "field 'param_value_edit'");
  }

  @Override public void unbind(T target) {
    target.param_value_edit = null;
  }
}
