/*
 * Binds ProfileActivity's view fields and click handlers to the views of its layout. bind looks up
 * each id through the ButterKnife Finder and casts the result into the matching field of the
 * target. For clickable ids it installs a DebouncingOnClickListener that forwards the click to a
 * no-argument method on the target. unbind later clears the fields so the target no longer holds
 * its views, but the click listeners stay on the views. The T bound lets the same binder serve
 * ProfileActivity subclasses.
 */
package com.fenrora.dongdong.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenrora.dongdong.R;

/**
 * Holds no state of its own; each call works only on the target and source passed to it.
 */
public class ProfileActivity$$ViewBinder<T extends ProfileActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is missing from the searched source, and the quoted
   * description names the field or method that needed it. A layout edit that drops any of these
   * ids therefore fails at bind time, not at first use.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each cast or setOnClickListener must follow its own
    // lookup before view is reassigned.
    View view;
    view = finder.findRequiredView(source, R.id.nickname_text_view, "field 'nickname_text'");
    // castView casts to the field's declared type, so a layout view of an incompatible type fails
    // here with the same field description.
    target.nickname_text = finder.castView(view, R.id.nickname_text_view, "field 'nickname_text'");
    view = finder.findRequiredView(source, R.id.gender_text_view, "field 'gender_text'");
    target.gender_text = finder.castView(view, R.id.gender_text_view, "field 'gender_text'");
    view = finder.findRequiredView(source, R.id.birth_text_view, "field 'birth_text'");
    target.birth_text = finder.castView(view, R.id.birth_text_view, "field 'birth_text'");
    view = finder.findRequiredView(source, R.id.address_text_view, "field 'mAddressTextView'");
    target.mAddressTextView = finder.castView(view, R.id.address_text_view, "field 'mAddressTextView'");
    view = finder.findRequiredView(source, R.id.phone_text_view, "field 'mPhoneTextView'");
    target.mPhoneTextView = finder.castView(view, R.id.phone_text_view, "field 'mPhoneTextView'");
    view = finder.findRequiredView(source, R.id.wechat_text_view, "field 'mWechatTextView'");
    target.mWechatTextView = finder.castView(view, R.id.wechat_text_view, "field 'mWechatTextView'");
    view = finder.findRequiredView(source, R.id.qq_text_view, "field 'mQqTextView'");
    target.mQqTextView = finder.castView(view, R.id.qq_text_view, "field 'mQqTextView'");
    view = finder.findRequiredView(source, R.id.industry_text_view, "field 'mIndustryTextView'");
    target.mIndustryTextView = finder.castView(view, R.id.industry_text_view, "field 'mIndustryTextView'");
    view = finder.findRequiredView(source, R.id.company_text_view, "field 'mCompanyTextView'");
    target.mCompanyTextView = finder.castView(view, R.id.company_text_view, "field 'mCompanyTextView'");
    view = finder.findRequiredView(source, R.id.profession_text_view, "field 'mProfessionTextView'");
    target.mProfessionTextView = finder.castView(view, R.id.profession_text_view, "field 'mProfessionTextView'");
    // The intro view is both a field and a click target, so one lookup carries both names in its
    // description and then serves the cast and the listener.
    view = finder.findRequiredView(source, R.id.intro_edit_text, "field 'mIntroText' and method 'goMotto'");
    target.mIntroText = finder.castView(view, R.id.intro_edit_text, "field 'mIntroText'");
    // The debounce state is shared by all of ButterKnife's debouncing listeners, so a second tap
    // on any of these views arriving in the same instant is dropped and only one handler runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      // The clicked view is ignored; every handler on the target takes no arguments.
      @Override public void doClick(View p0) {
        target.goMotto();
      }
    });
    view = finder.findRequiredView(source, R.id.auth_text_view, "field 'auth_text_view'");
    target.auth_text_view = finder.castView(view, R.id.auth_text_view, "field 'auth_text_view'");
    view = finder.findRequiredView(source, R.id.height_text_view, "field 'height_text_view'");
    target.height_text_view = finder.castView(view, R.id.height_text_view, "field 'height_text_view'");
    view = finder.findRequiredView(source, R.id.weight_text_view, "field 'weight_text_view'");
    target.weight_text_view = finder.castView(view, R.id.weight_text_view, "field 'weight_text_view'");
    view = finder.findRequiredView(source, R.id.avatar_img, "field 'mAvatarImg'");
    target.mAvatarImg = finder.castView(view, R.id.avatar_img, "field 'mAvatarImg'");
    // The avatar row and all the button ids below are looked up only for their clicks; no field
    // keeps them, which is why unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.avatar_layout, "method 'showPickPhotoPopup'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showPickPhotoPopup();
      }
    });
    view = finder.findRequiredView(source, R.id.nickname_btn, "method 'goNickname'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goNickname();
      }
    });
    view = finder.findRequiredView(source, R.id.birth_btn, "method 'goBirth'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goBirth();
      }
    });
    view = finder.findRequiredView(source, R.id.gender_btn, "method 'goGender'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goGender();
      }
    });
    view = finder.findRequiredView(source, R.id.auth_btn, "method 'goAuth'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goAuth();
      }
    });
    view = finder.findRequiredView(source, R.id.qrcode_btn, "method 'goQRCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goQRCode();
      }
    });
    view = finder.findRequiredView(source, R.id.height_btn, "method 'goHeight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goHeight();
      }
    });
    view = finder.findRequiredView(source, R.id.weight_btn, "method 'goWeight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goWeight();
      }
    });
    view = finder.findRequiredView(source, R.id.phone_btn, "method 'goChangePhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goChangePhone();
      }
    });
    view = finder.findRequiredView(source, R.id.wechat_btn, "method 'goWechat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goWechat();
      }
    });
    view = finder.findRequiredView(source, R.id.qq_btn, "method 'goQQ'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goQQ();
      }
    });
    view = finder.findRequiredView(source, R.id.industry_btn, "method 'goDomain'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goDomain();
      }
    });
    view = finder.findRequiredView(source, R.id.company_btn, "method 'goCompany'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goCompany();
      }
    });
    view = finder.findRequiredView(source, R.id.job_btn, "method 'goJob'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goJob();
      }
    });
    view = finder.findRequiredView(source, R.id.address_btn, "method 'address'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.address();
      }
    });
  }

  /**
   * Nulls exactly the fields bind assigned. Target code that touches these fields after unbind
   * gets null, and the listeners set in bind are not removed.
   */
  @Override public void unbind(T target) {
    target.nickname_text = null;
    target.gender_text = null;
    target.birth_text = null;
    target.mAddressTextView = null;
    target.mPhoneTextView = null;
    target.mWechatTextView = null;
    target.mQqTextView = null;
    target.mIndustryTextView = null;
    target.mCompanyTextView = null;
    target.mProfessionTextView = null;
    target.mIntroText = null;
    target.auth_text_view = null;
    target.height_text_view = null;
    target.weight_text_view = null;
    target.mAvatarImg = null;
  }
}
