/*
 * Connects the withdraw screen's layout to its activity: six views are stored in fields, the
 * submit button calls withdraw, each change to the amount field calls onAmountChg with the field's
 * text, and both the account row and the no-card button call goAccountList. Those two account
 * views are not stored; the activity finds them by id when it switches between them. unbind clears
 * the six fields but leaves the listeners on the views.
 */
package com.fenrora.dongdong.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenrora.dongdong.R;

public class WithdrawCashActivity$$ViewBinder<T extends WithdrawCashActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.balance_text, "field 'mBalanceText'");
    target.mBalanceText = finder.castView(view, R.id.balance_text, "field 'mBalanceText'");
    view = finder.findRequiredView(source, R.id.limit_tips, "field 'mLimitTips'");
    target.mLimitTips = finder.castView(view, R.id.limit_tips, "field 'mLimitTips'");
    view = finder.findRequiredView(source, R.id.submit_btn, "field 'mSubmitBtn' and method 'withdraw'");
    target.mSubmitBtn = finder.castView(view, R.id.submit_btn, "field 'mSubmitBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.withdraw();
      }
    });
    // Both the field and the method are named in the message, so a missing amount_et is reported
    // with both uses.
    view = finder.findRequiredView(source, R.id.amount_et, "field 'mAmountEt' and method 'onAmountChg'");
    target.mAmountEt = finder.castView(view, R.id.amount_et, "field 'mAmountEt'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(
        CharSequence p0, int p1, int p2, int p3
      ) {
        // p0 is the full current text of the field, not just the changed span, so onAmountChg can
        // judge emptiness from it.
        target.onAmountChg(p0);
      }
      // Only onTextChanged is bound, so the other two callbacks do nothing.
      @Override public void beforeTextChanged(
        CharSequence p0, int p1, int p2, int p3
      ) {
      }
      @Override public void afterTextChanged(
        Editable p0
      ) {
      }
    });
    view = finder.findRequiredView(source, R.id.remark_et, "field 'mRemarkEt'");
    target.mRemarkEt = finder.castView(view, R.id.remark_et, "field 'mRemarkEt'");
    view = finder.findRequiredView(source, R.id.account_alipay_view, "field 'mAccountText'");
    target.mAccountText = finder.castView(view, R.id.account_alipay_view, "field 'mAccountText'");
    // Only a listener is attached here; no field keeps this view.
    view = finder.findRequiredView(source, R.id.account_view, "method 'goAccountList'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.goAccountList();
      }
    });
    view = finder.findRequiredView(source, R.id.no_card_btn, "method 'goAccountList'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.goAccountList();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mBalanceText = null;
    target.mLimitTips = null;
    target.mSubmitBtn = null;
    target.mAmountEt = null;
    target.mRemarkEt = null;
    target.mAccountText = null;
  }
}
