/*
 * Binds the radio group and its two buttons of a FeedbackOrHelpActivity. Clicks on i_reserve_btn
 * go to changenes and clicks on ta_reserve_btn go to changepei, which switch the visible fragment.
 * Because these are click listeners rather than a group change listener, tapping the
 * already-checked button still calls its method. unbind nulls the three fields.
 */
package com.fenrora.dongdong.ui.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenrora.dongdong.R;

public class FeedbackOrHelpActivity$$ViewBinder<T extends FeedbackOrHelpActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.radio_group, "field 'radio_group'");
    target.radio_group = finder.castView(view, R.id.radio_group, "field 'radio_group'");
    view = finder.findRequiredView(source, R.id.i_reserve_btn, "field 'i_reserve_btn' and method 'changenes'");
    target.i_reserve_btn = finder.castView(view, R.id.i_reserve_btn, "field 'i_reserve_btn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.changenes();
      }
    });
    view = finder.findRequiredView(source, R.id.ta_reserve_btn, "field 'ta_reserve_btn' and method 'changepei'");
    target.ta_reserve_btn = finder.castView(view, R.id.ta_reserve_btn, "field 'ta_reserve_btn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.changepei();
      }
    });
  }

  @Override public void unbind(T target) {
    target.radio_group = null;
    target.i_reserve_btn = null;
    target.ta_reserve_btn = null;
  }
}
