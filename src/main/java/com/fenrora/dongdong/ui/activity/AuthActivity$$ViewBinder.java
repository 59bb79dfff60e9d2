/*
 * Binds AuthActivity's two text inputs and two image views by ID onto the target's fields, and
 * routes taps on the front and back images to pickForward and pickBackend. unbind clears the same
 * four fields, so the activity stops holding the views.
 */
package com.fenrora.dongdong.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenrora.dongdong.R;

public class AuthActivity$$ViewBinder<T extends com.fenrora.dongdong.ui.activity.AuthActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the layout lacks the ID, and the description string names the
    // field or method that needed it.
    view = finder.findRequiredView(source, R.id.name_input, "field 'mNameInput'");
    target.mNameInput = finder.castView(view, R.id.name_input, "field 'mNameInput'");
    view = finder.findRequiredView(source, R.id.id_code_input, "field 'mIdCodeInput'");
    target.mIdCodeInput = finder.castView(view, R.id.id_code_input, "field 'mIdCodeInput'");
    view = finder.findRequiredView(source, R.id.forward_img, "field 'mFrontImage' and method 'pickForward'");
    target.mFrontImage = finder.castView(view, R.id.forward_img, "field 'mFrontImage'");
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double tap
    // opens the picker popup only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.pickForward();
      }
    });
    view = finder.findRequiredView(source, R.id.backend_img, "field 'mBackImage' and method 'pickBackend'");
    target.mBackImage = finder.castView(view, R.id.backend_img, "field 'mBackImage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.pickBackend();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mNameInput = null;
    target.mIdCodeInput = null;
    target.mFrontImage = null;
    target.mBackImage = null;
  }
}
