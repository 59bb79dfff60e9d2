/*
 * Binds the required motto_input view into MottoActivity.mMottoInput, raising an error that names
 * the field if the layout lacks that view; unbind clears the field.
 */
package com.fenrora.dongdong.ui.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.fenrora.dongdong.R;

public class MottoActivity$$ViewBinder<T extends com.fenrora.dongdong.ui.activity.MottoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.motto_input, "field 'mMottoInput'");
    target.mMottoInput = finder.castView(view, R.id.motto_input, "field 'mMottoInput'");
  }

  @Override public void unbind(T target) {
    target.mMottoInput = null;
  }
}
