/*
 * Connects PayActivity to its layout. bind finds the subject, pay type and amount labels, the
 * password input and the submit button, and stores them in target fields. It then hooks up
 * listeners: a text watcher on the password input and clicks on the submit button, the
 * forget-password button and the mask layout. The last two views get listeners but no field.
 * unbind nulls the five stored fields.
 */
package com.fenrora.dongdong.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenrora.dongdong.R;

public class PayActivity$$ViewBinder<T extends com.fenrora.dongdong.ui.activity.PayActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.subject_text, "field 'mSubjectText'");
    target.mSubjectText = finder.castView(view, R.id.subject_text, "field 'mSubjectText'");
    view = finder.findRequiredView(source, R.id.pay_type_text, "field 'mPayTypeText'");
    target.mPayTypeText = finder.castView(view, R.id.pay_type_text, "field 'mPayTypeText'");
    view = finder.findRequiredView(source, R.id.amount_text, "field 'mAmountText'");
    target.mAmountText = finder.castView(view, R.id.amount_text, "field 'mAmountText'");
    view = finder.findRequiredView(source, R.id.password_input, "field 'mPasswordInput', method 'onPasswordChg', and method 'onPwdChg'");
    target.mPasswordInput = finder.castView(view, R.id.password_input, "field 'mPasswordInput'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onPasswordChg(p0);
        target.onPwdChg(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    });
    // Clicks go to submit, which acts only for payment mode 1.
    view = finder.findRequiredView(source, R.id.submit_btn, "field 'mSubmitBtn' and method 'submit'");
    target.mSubmitBtn = finder.castView(view, R.id.submit_btn, "field 'mSubmitBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
    // Only a listener is attached here; no field keeps this view.
    view = finder.findRequiredView(source, R.id.forget_pwd_btn, "method 'onPwdBtnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPwdBtnClick();
      }
    });
    // A tap on the mask calls toggleImm, which shows or hides the soft keyboard for the password
    // input.
    view = finder.findRequiredView(source, R.id.mask_layout, "method 'toggleImm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggleImm();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mSubjectText = null;
    target.mPayTypeText = null;
    target.mAmountText = null;
    target.mPasswordInput = null;
    target.mSubmitBtn = null;
  }
}
