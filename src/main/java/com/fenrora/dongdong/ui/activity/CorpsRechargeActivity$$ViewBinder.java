/*
 * Binds the corps wallet amount screen. bind looks up the pay-type group, the amount field, the
 * remark field and the submit button by id and stores them in the target's fields. The amount
 * field gets a TextWatcher whose onTextChanged passes the new text to onAmountChg. The submit
 * button gets a debounced click handler that calls submit. unbind clears the four fields and
 * leaves the listeners attached to the views.
 */
package com.fenrora.dongdong.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenrora.dongdong.R;

// Generated code from Butter Knife. Do not modify!
public class CorpsRechargeActivity$$ViewBinder<T extends CorpsRechargeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pay_type_group, "field 'mPayTypeGroup'");
    target.mPayTypeGroup = finder.castView(view, R.id.pay_type_group, "field 'mPayTypeGroup'");
    // The same view is cast to TextView to attach the watcher, so amount_et must be a text view or
    // binding fails with a cast error.
    view = finder.findRequiredView(source, R.id.amount_et, "field 'mAmountEt' and method 'onAmountChg'");
    target.mAmountEt = finder.castView(view, R.id.amount_et, "field 'mAmountEt'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(
        CharSequence p0,
        int p1,
        int p2,
        int p3
      ) {
        target.onAmountChg(p0);
      }
      // Only onTextChanged is bound to a method; the before and after callbacks are left empty.
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }
      @Override public void afterTextChanged(Editable s) {
      }
    });
    view = finder.findRequiredView(source, R.id.remark_et, "field 'mRemarkEt'");
    target.mRemarkEt = finder.castView(view, R.id.remark_et, "field 'mRemarkEt'");
    view = finder.findRequiredView(source, R.id.submit_btn, "field 'mSubmitBtn' and method 'submit'");
    target.mSubmitBtn = finder.castView(view, R.id.submit_btn, "field 'mSubmitBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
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
