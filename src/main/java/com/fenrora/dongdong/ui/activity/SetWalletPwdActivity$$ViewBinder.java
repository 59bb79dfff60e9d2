/*
 * Binds the wallet password screen's views and handlers to a SetWalletPwdActivity. It looks up
 * each required view in the source, stores the three bound fields, and attaches listeners. Text
 * changes in the password input call onPasswordChg and then onPwdChg with the new text. Clicks on
 * the submit button go to next, and clicks on the mask layout go to toggleImm.
 */
package com.fenrora.dongdong.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenrora.dongdong.R;

public class SetWalletPwdActivity$$ViewBinder<T extends com.fenrora.dongdong.ui.activity.SetWalletPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description if the layout lacks the view, so a renamed id
    // breaks binding at startup rather than later.
    view = finder.findRequiredView(source, R.id.password_input, "field 'mPasswordInput', method 'onPasswordChg', and method 'onPwdChg'");
    target.mPasswordInput = finder.castView(view, R.id.password_input, "field 'mPasswordInput'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The display boxes and the submit button's state are updated first, and then the keyboard
        // is hidden once six characters are present.
        target.onPasswordChg(s);
        target.onPwdChg(s);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });
    view = finder.findRequiredView(source, R.id.tips_tv, "field 'tips_tv'");
    target.tips_tv = finder.castView(view, R.id.tips_tv, "field 'tips_tv'");
    view = finder.findRequiredView(source, R.id.submit_btn, "field 'mSubmitBtn' and method 'next'");
    target.mSubmitBtn = finder.castView(view, R.id.submit_btn, "field 'mSubmitBtn'");
    // The debouncing listener drops rapid repeat taps, so one quick double tap does not run next
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
    // mask_layout has only a click binding and no field, which is why unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.mask_layout, "method 'toggleImm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggleImm();
      }
    });
  }

  /**
   * Only the three fields are nulled here; the listeners set in bind are not removed from their
   * views.
   */
  @Override public void unbind(T target) {
    target.mPasswordInput = null;
    target.tips_tv = null;
    target.mSubmitBtn = null;
  }
}
