/*
 * Binds UpdatePasswordActivity's three password fields and its submit button from the layout to
 * the activity's fields, and sends submit clicks through a debouncing listener to submit. bind
 * must run before the activity reads those fields, and unbind sets them back to null.
 */
package com.fenrora.dongdong.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenrora.dongdong.R;

/**
 * 修改密码页面
 */
public class UpdatePasswordActivity$$ViewBinder<T extends UpdatePasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pwd_input, "field 'mPwdInput'");
    target.mPwdInput = finder.castView(view, R.id.pwd_input, "field 'mPwdInput'");
    view = finder.findRequiredView(source, R.id.pwd_new, "field 'mPwdNew'");
    target.mPwdNew = finder.castView(view, R.id.pwd_new, "field 'mPwdNew'");
    view = finder.findRequiredView(source, R.id.pwd_new_2, "field 'mPwdNew2'");
    target.mPwdNew2 = finder.castView(view, R.id.pwd_new_2, "field 'mPwdNew2'");
    // One view lookup serves both the mSubmitBtn field and the click listener, so the listener
    // goes on the same view the field holds.
    view = finder.findRequiredView(source, R.id.submit_btn, "field 'mSubmitBtn' and method 'submit'");
    target.mSubmitBtn = finder.castView(view, R.id.submit_btn, "field 'mSubmitBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.submit();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mPwdInput = null;
    target.mPwdNew = null;
    target.mPwdNew2 = null;
    target.mSubmitBtn = null;
  }
}
