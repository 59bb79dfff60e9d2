/*
 * Connects OnceChangePhoneActivity to its layout. bind finds the phone input, the captcha input,
 * the two password inputs and the captcha and submit buttons in source, and assigns each to the
 * matching target field. Clicks on the two buttons go to getCaptcha and submit. unbind nulls all
 * six fields again.
 */
package com.fenrora.dongdong.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenrora.dongdong.R;

public class OnceChangePhoneActivity$$ViewBinder<T extends com.fenrora.dongdong.ui.activity.OnceChangePhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If a view is missing, the lookup fails with the given description string, so layout and
    // field names must stay in step.
    view = finder.findRequiredView(source, R.id.phone_et, "field 'mPhoneEt'");
    target.mPhoneEt = finder.castView(view, R.id.phone_et, "field 'mPhoneEt'");
    view = finder.findRequiredView(source, R.id.captcha_btn, "field 'mCaptchaBtn' and method 'getCaptcha'");
    target.mCaptchaBtn = finder.castView(view, R.id.captcha_btn, "field 'mCaptchaBtn'");
    // The debouncing listener drops a tap that follows another before the next main-thread pass,
    // so one quick double tap calls getCaptcha only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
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
    // Taps reach submit, which validates the four inputs before sending anything.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mPhoneEt = null;
    target.mCaptchaBtn = null;
    target.mCaptchaEt = null;
    target.mPwdEt = null;
    target.mPwdAgainEt = null;
    target.mSubmitBtn = null;
  }
}
