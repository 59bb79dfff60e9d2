/*
 * Connects the password recovery screen to its layout. bind looks up each required view by id in
 * the source, casts it to the target's field type and stores it. It also attaches debounced click
 * listeners that call the target's getCaptcha and submit methods. unbind sets those fields back to
 * null, but the listeners stay on the views. bind must run before the target touches any of these
 * fields.
 */
package com.fenrora.dongdong.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenrora.dongdong.R;

public class FindPwdActivity$$ViewBinder<T extends com.fenrora.dongdong.ui.activity.FindPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is missing from the source, so
    // every field set here is non-null once bind returns.
    view = finder.findRequiredView(source, R.id.phone_et, "field 'mPhoneEt'");
    target.mPhoneEt = finder.castView(view, R.id.phone_et, "field 'mPhoneEt'");
    view = finder.findRequiredView(source, R.id.captcha_btn, "field 'mCaptchaBtn' and method 'getCaptcha'");
    target.mCaptchaBtn = finder.castView(view, R.id.captcha_btn, "field 'mCaptchaBtn'");
    // The listener goes on the same view just stored in mCaptchaBtn. DebouncingOnClickListener
    // ignores a click that arrives while an earlier one is still being handled, so a fast double
    // tap calls getCaptcha once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.getCaptcha();
      }
    });
    view = finder.findRequiredView(source, R.id.captcha_et, "field 'mCaptchaEt'");
    target.mCaptchaEt = finder.castView(view, R.id.captcha_et, "field 'mCaptchaEt'");
    view = finder.findRequiredView(source, R.id.pwd_et, "field 'mPwdEt'");
    target.mPwdEt = finder.castView(view, R.id.pwd_et, "field 'mPwdEt'");
    view = finder.findRequiredView(source, R.id.pwd_again_et, "field 'mPwdAgainEt'");
    target.mPwdAgainEt = finder.castView(view, R.id.pwd_again_et, "field 'mPwdAgainEt'");
    view = finder.findRequiredView(source, R.id.submit_btn, "field 'mSubmitBtn' and method 'submit'");
    target.mSubmitBtn = finder.castView(view, R.id.submit_btn, "field 'mSubmitBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.submit();
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners keep their reference to target for as long as
   * the views exist.
   */
  @Override public void unbind(T target) {
    target.mPhoneEt = null;
    target.mCaptchaBtn = null;
    target.mCaptchaEt = null;
    target.mPwdEt = null;
    target.mPwdAgainEt = null;
    target.mSubmitBtn = null;
  }
}
