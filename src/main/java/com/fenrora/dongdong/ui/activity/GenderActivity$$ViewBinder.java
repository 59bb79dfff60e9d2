/*
 * Wires the gender screen's layout to GenderActivity. bind resolves the two selection icons, the
 * two clickable rows and the toolbar by id into the target's fields. It also makes the male and
 * female rows call setMale and setFemale through debounced listeners. unbind sets those five
 * fields back to null, while the listeners stay on the views.
 */
package com.fenrora.dongdong.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenrora.dongdong.R;

public class GenderActivity$$ViewBinder<T extends com.fenrora.dongdong.ui.activity.GenderActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so if the layout lacks any of these ids, bind fails with the quoted
    // field name instead of leaving a field null.
    view = finder.findRequiredView(source, R.id.male_selected_icon, "field 'mMaleSelectedIcon'");
    target.mMaleSelectedIcon = finder.castView(view, R.id.male_selected_icon, "field 'mMaleSelectedIcon'");
    view = finder.findRequiredView(source, R.id.male_btn, "field 'mMaleBtn' and method 'setMale'");
    target.mMaleBtn = finder.castView(view, R.id.male_btn, "field 'mMaleBtn'");
    // The listener is attached to the row just stored in mMaleBtn, so a tap anywhere on that row
    // selects male.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setMale();
      }
    });
    view = finder.findRequiredView(source, R.id.female_selected_icon, "field 'mFemaleSelectedIcon'");
    target.mFemaleSelectedIcon = finder.castView(view, R.id.female_selected_icon, "field 'mFemaleSelectedIcon'");
    view = finder.findRequiredView(source, R.id.female_btn, "field 'mFemaleBtn' and method 'setFemale'");
    target.mFemaleBtn = finder.castView(view, R.id.female_btn, "field 'mFemaleBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setFemale();
      }
    });
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
  }

  @Override public void unbind(T target) {
    target.mMaleSelectedIcon = null;
    target.mMaleBtn = null;
    target.mFemaleSelectedIcon = null;
    target.mFemaleBtn = null;
    target.mToolbar = null;
  }
}
