/*
 * Binds the phone-change screen's views. bind looks up each required view by id and casts it into
 * the matching field of the target activity. It also attaches debounced click handlers, routing
 * the captcha button to getCaptcha and the submit button to submit. unbind sets the four fields
 * back to null, so the fields hold views only between a bind and the following unbind.
 */
package com.fenrora.dongdong.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenrora.dongdong.R;

// Generated code from Butter Knife. Do not modify!
public class ChangePhoneActivity$$ViewBinder<T extends ChangePhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.phone_et, "field 'mPhoneEt'");
    target.mPhoneEt = finder.castView(view, R.id.phone_et, "field 'mPhoneEt'");
    // The view found here serves both as the mCaptchaBtn field and as the widget that gets the
    // getCaptcha listener, so the field and the handler always refer to one widget.
    view = finder.findRequiredView(source, R.id.captcha_btn, "field 'mCaptchaBtn' and method 'getCaptcha'");
    target.mCaptchaBtn = finder.castView(view, R.id.captcha_btn, "field 'mCaptchaBtn'");
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled, so a quick double tap triggers getCaptcha once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.getCaptcha();
      }
    });
    view = finder.findRequiredView(source, R.id.captcha_et, "field 'mCaptchaEt'");
    target.mCaptchaEt = finder.castView(view, R.id.captcha_et, "field 'mCaptchaEt'");
    view = finder.findRequiredView(source, R.id.submit_btn, "field 'mSubmitBtn' and method 'submit'");
    target.mSubmitBtn = finder.castView(view, R.id.submit_btn, "field 'mSubmitBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.submit();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mPhoneEt = null;
    target.mCaptchaBtn = null;
    target.mCaptchaEt = null;
    target.mSubmitBtn = null;
  }
}
