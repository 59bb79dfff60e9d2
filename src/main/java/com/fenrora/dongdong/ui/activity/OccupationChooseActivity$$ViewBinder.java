/*
 * Connects OccupationChooseActivity to its layout. bind looks up the coach and referee buttons in
 * source and stores them in the target's fields. It also routes their clicks to selectCoach and
 * selectReferee. unbind clears both fields so the activity no longer holds the views.
 */
package com.fenrora.dongdong.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenrora.dongdong.R;

public class OccupationChooseActivity$$ViewBinder<T extends com.fenrora.dongdong.ui.activity.OccupationChooseActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string ends up in the failure message if the layout has no view with this
    // id.
    view = finder.findRequiredView(source, R.id.coach_btn, "field 'mCoachBtn' and method 'selectCoach'");
    target.mCoachBtn = finder.castView(view, R.id.coach_btn, "field 'mCoachBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectCoach();
      }
    });
    view = finder.findRequiredView(source, R.id.referee_btn, "field 'mRefereeBtn' and method 'selectReferee'");
    target.mRefereeBtn = finder.castView(view, R.id.referee_btn, "field 'mRefereeBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectReferee();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mCoachBtn = null;
    target.mRefereeBtn = null;
  }
}
