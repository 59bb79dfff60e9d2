/*
 * Binds RechargeActivity's four views from the source into its fields and attaches two listeners.
 * Each text change in amount_et calls onAmountChg with the current text. Clicks on submit_btn call
 * submit. unbind nulls the four fields.
 */
package com.fenrora.dongdong.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenrora.dongdong.R;

public class RechargeActivity$$ViewBinder<T extends RechargeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pay_type_group, "field 'mPayTypeGroup'");
    target.mPayTypeGroup = finder.castView(view, R.id.pay_type_group, "field 'mPayTypeGroup'");
    view = finder.findRequiredView(source, R.id.amount_et, "field 'mAmountEt' and method 'onAmountChg'");
    target.mAmountEt = finder.castView(view, R.id.amount_et, "field 'mAmountEt'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onAmountChg(s);
      }
      @Override public void afterTextChanged(Editable s) {
      }
    });
    view = finder.findRequiredView(source, R.id.remark_et, "field 'mRemarkEt'");
    target.mRemarkEt = finder.castView(view, R.id.remark_et, "field 'mRemarkEt'");
    view = finder.findRequiredView(source, R.id.submit_btn, "field 'mSubmitBtn' and method 'submit'");
    target.mSubmitBtn = finder.castView(view, R.id.submit_btn, "field 'mSubmitBtn'");
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled. A fast double tap therefore calls submit once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.submit();
        }
      });
  }

  @Override public void unbind(T target) {
    target.mPayTypeGroup = null;
    target.mAmountEt = null;
    target.mRemarkEt = null;
    target.mSubmitBtn = null;
  }
}
