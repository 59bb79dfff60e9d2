/*
 * Binds the six text views of the wallet record detail screen to the activity's fields. bind looks
 * up each view by id in the given source and casts it to the field's type. A missing view makes
 * the lookup fail, and the quoted field name appears in the failure message. unbind sets all six
 * fields back to null so the activity no longer holds the views after teardown.
 */
package com.fenrora.dongdong.ui.activity.wallet;

import android.view.View;

import butterknife.ButterKnife;

import com.fenrora.dongdong.R;

public class WalletRecordDetailActivity$$ViewBinder<T extends com.fenrora.dongdong.ui.activity.wallet.WalletRecordDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Lookups run in declaration order, so the first missing id is the one reported.
    view = finder.findRequiredView(source, R.id.status_text, "field 'mStatusText'");
    target.mStatusText = finder.castView(view, R.id.status_text, "field 'mStatusText'");
    view = finder.findRequiredView(source, R.id.order_no_text, "field 'mOrderNoText'");
    target.mOrderNoText = finder.castView(view, R.id.order_no_text, "field 'mOrderNoText'");
    view = finder.findRequiredView(source, R.id.usage_text, "field 'mUsageText'");
    target.mUsageText = finder.castView(view, R.id.usage_text, "field 'mUsageText'");
    view = finder.findRequiredView(source, R.id.amount_text, "field 'mAmountText'");
    target.mAmountText = finder.castView(view, R.id.amount_text, "field 'mAmountText'");
    view = finder.findRequiredView(source, R.id.bill_time_text, "field 'mBillTimeText'");
    target.mBillTimeText = finder.castView(view, R.id.bill_time_text, "field 'mBillTimeText'");
    view = finder.findRequiredView(source, R.id.bill_remark, "field 'mBillRemark'");
    target.mBillRemark = finder.castView(view, R.id.bill_remark, "field 'mBillRemark'");
  }

  @Override public void unbind(T target) {
    target.mStatusText = null;
    target.mOrderNoText = null;
    target.mUsageText = null;
    target.mAmountText = null;
    target.mBillTimeText = null;
    target.mBillRemark = null;
  }
}
