/*
 * Binds the corps wallet screen. bind stores the balance text, the password button and the
 * withdraw button in the target's fields. It wires debounced clicks from the withdraw, records and
 * recharge buttons to goWithdraw, goRecrods and goRecharge. records_btn and recharge_btn are
 * looked up only to attach listeners and have no field, so unbind clears just three fields.
 */
package com.fenrora.dongdong.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenrora.dongdong.R;

// Generated code from Butter Knife. Do not modify!
public class CorpsWalletActivity$$ViewBinder<T extends CorpsWalletActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.balance_text, "field 'balance_text'");
    target.balance_text = finder.castView(view, R.id.balance_text, "field 'balance_text'");
    view = finder.findRequiredView(source, R.id.pwd_btn, "field 'pwd_btn'");
    target.pwd_btn = finder.castView(view, R.id.pwd_btn, "field 'pwd_btn'");
    view = finder.findRequiredView(source, R.id.withdraw_btn, "field 'withdraw_btn' and method 'goWithdraw'");
    target.withdraw_btn = finder.castView(view, R.id.withdraw_btn, "field 'withdraw_btn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.goWithdraw();
      }
    });
    // A view bound only for its click method must still exist in the layout, because
    // findRequiredView is used for it.
    view = finder.findRequiredView(source, R.id.records_btn, "method 'goRecrods'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.goRecrods();
      }
    });
    view = finder.findRequiredView(source, R.id.recharge_btn, "method 'goRecharge'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.goRecharge();
      }
    });
  }

  @Override public void unbind(T target) {
    target.balance_text = null;
    target.pwd_btn = null;
    target.withdraw_btn = null;
  }
}
