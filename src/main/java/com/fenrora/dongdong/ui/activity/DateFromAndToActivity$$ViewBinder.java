/*
 * Binds the two date labels of a DateFromAndToActivity and routes clicks on them to pickFrom and
 * pickTo through debouncing listeners. Both views are required, so a layout lacking either id
 * makes bind throw. unbind clears the two fields.
 */
package com.fenrora.dongdong.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenrora.dongdong.R;

public class DateFromAndToActivity$$ViewBinder<T extends DateFromAndToActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.date_from_text, "field 'mDateFromText' and method 'pickFrom'");
    target.mDateFromText = finder.castView(view, R.id.date_from_text, "field 'mDateFromText'");
    // The same label both shows the chosen start date and opens its picker when tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.pickFrom();
      }
    });
    view = finder.findRequiredView(source, R.id.date_to_text, "field 'mDateToText' and method 'pickTo'");
    target.mDateToText = finder.castView(view, R.id.date_to_text, "field 'mDateToText'");
    // The end label works the same way, opening pickTo.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.pickTo();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mDateFromText = null;
    target.mDateToText = null;
  }
}
