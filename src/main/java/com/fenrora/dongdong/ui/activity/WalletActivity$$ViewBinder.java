/*
 * Attaches WalletActivity's balance text and password button to its fields, and wires debounced
 * click listeners from the password, records, recharge and withdraw buttons to the matching
 * activity methods. findRequiredView makes every listed id mandatory in the bound layout.
 */
package com.fenrora.dongdong.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenrora.dongdong.R;

/**
 * 我的钱包页面
 */
public class WalletActivity$$ViewBinder<T extends WalletActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.balance_text, "field 'balance_text'");
    target.balance_text = finder.castView(view, R.id.balance_text, "field 'balance_text'");
    // pwd_btn is both stored and given a listener, because the activity relabels it after the
    // balance loads.
    view = finder.findRequiredView(source, R.id.pwd_btn, "field 'pwd_btn' and method 'onPwdBtnClick'");
    target.pwd_btn = finder.castView(view, R.id.pwd_btn, "field 'pwd_btn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onPwdBtnClick();
      }
    });
    // The records, recharge and withdraw buttons are looked up only to attach listeners; the
    // activity keeps no field for them.
    view = finder.findRequiredView(source, R.id.records_btn, "method 'goRecrods'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.goRecrods();
      }
    });
    view = finder.findRequiredView(source, R.id.recharge_btn, "method 'goRecharge'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.goRecharge();
      }
    });
    view = finder.findRequiredView(source, R.id.withdraw_btn, "method 'goWithdraw'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.goWithdraw();
      }
    });
  }

  /**
   * Only the two stored fields are cleared; the listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.balance_text = null;
    target.pwd_btn = null;
  }
}
