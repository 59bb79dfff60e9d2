/*
 * Attaches MeFragment's eight view fields and nine click handlers to its inflated layout. For each
 * field, bind finds the required view by id in source and casts it to the field's declared type; a
 * missing id or a wrong type fails with an error that uses the quoted description. Views that only
 * take a handler are looked up just to attach a debouncing listener that forwards to the matching
 * fragment method, so they are never stored. unbind clears only the stored fields; the listeners
 * stay on their views.
 */
package com.fenrora.dongdong.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenrora.dongdong.R;

public class MeFragment$$ViewBinder<T extends MeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each listener captures target, not this variable, so
    // reassigning it does not affect earlier listeners.
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.avatar_img_view, "field 'mAvatarImgView'");
    target.mAvatarImgView = finder.castView(view, R.id.avatar_img_view, "field 'mAvatarImgView'");
    view = finder.findRequiredView(source, R.id.name_view, "field 'mNameView'");
    target.mNameView = finder.castView(view, R.id.name_view, "field 'mNameView'");
    view = finder.findRequiredView(source, R.id.ID_view, "field 'mIDView'");
    target.mIDView = finder.castView(view, R.id.ID_view, "field 'mIDView'");
    view = finder.findRequiredView(source, R.id.auth_img_view, "field 'mAuthImgView'");
    target.mAuthImgView = finder.castView(view, R.id.auth_img_view, "field 'mAuthImgView'");
    // The hot_text_view id fills the field named mFollowTextView, which MeFragment uses to show
    // the follow count.
    view = finder.findRequiredView(source, R.id.hot_text_view, "field 'mFollowTextView'");
    target.mFollowTextView = finder.castView(view, R.id.hot_text_view, "field 'mFollowTextView'");
    view = finder.findRequiredView(source, R.id.credit_text_view, "field 'credit_text_view'");
    target.credit_text_view = finder.castView(view, R.id.credit_text_view, "field 'credit_text_view'");
    view = finder.findRequiredView(source, R.id.title_tv_message, "field 'title_tv_message'");
    target.title_tv_message = finder.castView(view, R.id.title_tv_message, "field 'title_tv_message'");
    // From here on the views only receive listeners. DebouncingOnClickListener drops a click that
    // arrives before the previous one has been handled, so a fast double tap does not start a
    // screen twice.
    view = finder.findRequiredView(source, R.id.qrcode_view, "method 'goQRCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goQRCode();
      }
    });
    view = finder.findRequiredView(source, R.id.user_info_view, "method 'goProfile'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goProfile();
      }
    });
    view = finder.findRequiredView(source, R.id.post_btn, "method 'goIRelease'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goIRelease();
      }
    });
    view = finder.findRequiredView(source, R.id.favor_btn, "method 'goFavor'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goFavor();
      }
    });
    view = finder.findRequiredView(source, R.id.wallet_btn, "method 'goWallet'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goWallet();
      }
    });
    view = finder.findRequiredView(source, R.id.team_btn, "method 'goTeamCenter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goTeamCenter();
      }
    });
    view = finder.findRequiredView(source, R.id.club_btn, "method 'goClub'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goClub();
      }
    });
    view = finder.findRequiredView(source, R.id.setting_btn, "method 'goSettings'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goSettings();
      }
    });
    view = finder.findRequiredView(source, R.id.func_btn, "method 'goFunc'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goFunc();
      }
    });
  }

  /**
   * Nulling the fields lets the fragment outlive its views without holding them; the click
   * listeners set in bind are not removed here.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mAvatarImgView = null;
    target.mNameView = null;
    target.mIDView = null;
    target.mAuthImgView = null;
    target.mFollowTextView = null;
    target.credit_text_view = null;
    target.title_tv_message = null;
  }
}
