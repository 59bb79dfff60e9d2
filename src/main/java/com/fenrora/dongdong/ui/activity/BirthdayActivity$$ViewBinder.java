/*
 * Binds the birthday button by ID onto mBirthBtn and routes its taps to showDatePicker through a
 * debouncing listener; unbind clears the field.
 */
package com.fenrora.dongdong.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenrora.dongdong.R;

public class BirthdayActivity$$ViewBinder<T extends com.fenrora.dongdong.ui.activity.BirthdayActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the layout lacks this ID, and the message names both the field and
    // the method.
    view = finder.findRequiredView(source, R.id.birth_btn, "field 'mBirthBtn' and method 'showDatePicker'");
    target.mBirthBtn = finder.castView(view, R.id.birth_btn, "field 'mBirthBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showDatePicker();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mBirthBtn = null;
  }
}
