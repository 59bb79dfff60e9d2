/*
 * Binds the registration screen's views to fields of a RegisterActivity and wires four clicked
 * views to its handler methods. In bind, each view is looked up in source by id through the
 * finder, cast to the field's type and stored on target. The clickable views then get a
 * DebouncingOnClickListener that calls the matching method. unbind clears the ten view fields but
 * leaves the click listeners on the views.
 */
package com.fenrora.dongdong.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenrora.dongdong.R;

public class RegisterActivity$$ViewBinder<T extends com.fenrora.dongdong.ui.activity.RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout lacks the id, so every id
    // here must exist in the inflated layout; castView likewise fails if the view does not match
    // the field's type.
    view = finder.findRequiredView(source, R.id.phone_et, "field 'mPhoneEt'");
    target.mPhoneEt = finder.castView(view, R.id.phone_et, "field 'mPhoneEt'");
    view = finder.findRequiredView(source, R.id.captcha_btn, "field 'mCaptchaBtn' and method 'getCaptcha'");
    target.mCaptchaBtn = finder.castView(view, R.id.captcha_btn, "field 'mCaptchaBtn'");
    // The debouncing listener ignores repeat clicks until the main thread re-enables it after the
    // previous click, so a quick double tap does not run getCaptcha twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.getCaptcha();
      }
    });
    view = finder.findRequiredView(source, R.id.captcha_et, "field 'mCaptchaEt'");
    target.mCaptchaEt = finder.castView(view, R.id.captcha_et, "field 'mCaptchaEt'");
    view = finder.findRequiredView(source, R.id.pwd_et, "field 'mPwdEt'");
    target.mPwdEt = finder.castView(view, R.id.pwd_et, "field 'mPwdEt'");
    view = finder.findRequiredView(source, R.id.pwd_again_et, "field 'mPwdAgainEt'");
    target.mPwdAgainEt = finder.castView(view, R.id.pwd_again_et, "field 'mPwdAgainEt'");
    view = finder.findRequiredView(source, R.id.qrcode_btn, "field 'mQrcodeBtn' and method 'scanQrcode'");
    target.mQrcodeBtn = finder.castView(view, R.id.qrcode_btn, "field 'mQrcodeBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.scanQrcode();
      }
    });
    view = finder.findRequiredView(source, R.id.avatar_img_view, "field 'mAvatarImgView'");
    target.mAvatarImgView = finder.castView(view, R.id.avatar_img_view, "field 'mAvatarImgView'");
    view = finder.findRequiredView(source, R.id.services_btn, "field 'mServicesBtn' and method 'services'");
    target.mServicesBtn = finder.castView(view, R.id.services_btn, "field 'mServicesBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.services();
      }
    });
    view = finder.findRequiredView(source, R.id.submit_btn, "field 'mSubmitBtn' and method 'register'");
    target.mSubmitBtn = finder.castView(view, R.id.submit_btn, "field 'mSubmitBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.register();
      }
    });
    view = finder.findRequiredView(source, R.id.id_code_input, "field 'mIdCodeInput'");
    target.mIdCodeInput = finder.castView(view, R.id.id_code_input, "field 'mIdCodeInput'");
    // input_btn has no field on the activity; it is looked up only to attach the assignFocus click
    // handler, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.input_btn, "method 'assignFocus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.assignFocus();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mPhoneEt = null;
    target.mCaptchaBtn = null;
    target.mCaptchaEt = null;
    target.mPwdEt = null;
    target.mPwdAgainEt = null;
    target.mQrcodeBtn = null;
    target.mAvatarImgView = null;
    target.mServicesBtn = null;
    target.mSubmitBtn = null;
    target.mIdCodeInput = null;
  }
}
