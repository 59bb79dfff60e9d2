/*
 * Binds the login screen's views and click handlers to a LoginActivity instance. bind looks up
 * each view by id in the source, casts it into the matching activity field, and attaches click
 * listeners that call the activity's handler methods. unbind clears the five view fields, so the
 * activity must not touch them again after that. bind has to run before the activity reads any of
 * these fields.
 */
package com.fenrora.dongdong.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenrora.dongdong.R;

public class LoginActivity$$ViewBinder<T extends com.fenrora.dongdong.ui.activity.LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, citing the description string, when the id is absent from the
    // source, so every id here must exist in the bound layout.
    view = finder.findRequiredView(source, R.id.avatar_img_view, "field 'avatar_img_view'");
    target.avatar_img_view = finder.castView(view, R.id.avatar_img_view, "field 'avatar_img_view'");
    view = finder.findRequiredView(source, R.id.login_progress, "field 'mLoginProgress'");
    target.mLoginProgress = finder.castView(view, R.id.login_progress, "field 'mLoginProgress'");
    view = finder.findRequiredView(source, R.id.phone, "field 'mPhone'");
    target.mPhone = finder.castView(view, R.id.phone, "field 'mPhone'");
    view = finder.findRequiredView(source, R.id.password, "field 'mPassword'");
    target.mPassword = finder.castView(view, R.id.password, "field 'mPassword'");
    // One lookup serves both the mPhoneSignInButton field and its click handler, so the
    // description names both.
    view = finder.findRequiredView(source, R.id.phone_sign_in_button, "field 'mPhoneSignInButton' and method 'onLoginClick'");
    target.mPhoneSignInButton = finder.castView(view, R.id.phone_sign_in_button, "field 'mPhoneSignInButton'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap does not start
    // two login requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onLoginClick();
      }
    });
    // These buttons get a listener but no field, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.register_btn, "method 'goRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goRegister();
      }
    });
    view = finder.findRequiredView(source, R.id.find_pwd_btn, "method 'goFindPwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goFindPwd();
      }
    });
    view = finder.findRequiredView(source, R.id.wechat_sign_in_btn, "method 'loginWithWechat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.loginWithWechat();
      }
    });
    view = finder.findRequiredView(source, R.id.qq_sign_in_btn, "method 'loginWithQQ'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.loginWithQQ();
      }
    });
  }

  /**
   * Only the view fields are nulled; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.avatar_img_view = null;
    target.mLoginProgress = null;
    target.mPhone = null;
    target.mPassword = null;
    target.mPhoneSignInButton = null;
  }
}
