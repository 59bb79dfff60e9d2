/*
 * Connects PhoneAuthActivity's four views to its fields and routes their events to its handlers.
 * bind finds each view by id, casts it into the target field, and attaches a listener that calls
 * the target's method. The text field drives onInputChg, and the two buttons drive getCaptcha and
 * submit. unbind nulls the same four fields, after which the target must not use them.
 */
package com.fenrora.dongdong.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenrora.dongdong.R;

public class PhoneAuthActivity$$ViewBinder<T extends PhoneAuthActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout lacks the id, so every id
    // used here must be present.
    view = finder.findRequiredView(source, R.id.tips_tv, "field 'mTipsTv'");
    target.mTipsTv = finder.castView(view, R.id.tips_tv, "field 'mTipsTv'");
    view = finder.findRequiredView(source, R.id.captcha_et, "field 'mCaptchaEt' and method 'onInputChg'");
    target.mCaptchaEt = finder.castView(view, R.id.captcha_et, "field 'mCaptchaEt'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onInputChg(p0);
      }
      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }
      @Override public void afterTextChanged(Editable p0) {
      }
    });
    view = finder.findRequiredView(source, R.id.captcha_btn, "field 'mCaptchaBtn' and method 'getCaptcha'");
    target.mCaptchaBtn = finder.castView(view, R.id.captcha_btn, "field 'mCaptchaBtn'");
    // Debouncing collapses rapid repeated taps into a single doClick, so one burst of taps sends
    // one code request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.getCaptcha();
      }
    });
    view = finder.findRequiredView(source, R.id.submit_btn, "field 'mSubmitBtn' and method 'submit'");
    target.mSubmitBtn = finder.castView(view, R.id.submit_btn, "field 'mSubmitBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mTipsTv = null;
    target.mCaptchaEt = null;
    target.mCaptchaBtn = null;
    target.mSubmitBtn = null;
  }
}
