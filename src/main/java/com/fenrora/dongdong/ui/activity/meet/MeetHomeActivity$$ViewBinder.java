/*
 * Binds MeetHomeActivity's radio group, its two tab buttons and its two floating buttons. Clicks
 * on all four buttons go through debounced listeners to the activity's changenes, changepei,
 * showdelect and showadd, and unbind nulls the five fields again.
 */
package com.fenrora.dongdong.ui.activity.meet;

import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenrora.dongdong.R;

public class MeetHomeActivity$$ViewBinder<T extends MeetHomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {

      View radio_group = (View) finder.findRequiredView(source, R.id.radio_group, "field 'radio_group'");
      target.radio_group = finder.castView(radio_group, R.id.radio_group, "field 'radio_group'");

      // The two radio buttons reach switchFragment through changenes and changepei, so a click
      // swaps the visible fragment. The RadioGroup itself gets no listener here.
      View i_reserve_btn = (View) finder.findRequiredView(source, R.id.i_reserve_btn, "field 'i_reserve_btn' and method 'changenes'");
      target.i_reserve_btn = finder.castView(i_reserve_btn, R.id.i_reserve_btn, "field 'i_reserve_btn'");
      i_reserve_btn.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              target.changenes();
          }
      });

      View ta_reserve_btn = (View) finder.findRequiredView(source, R.id.ta_reserve_btn, "field 'ta_reserve_btn' and method 'changepei'");
      target.ta_reserve_btn = finder.castView(ta_reserve_btn, R.id.ta_reserve_btn, "field 'ta_reserve_btn'");
      ta_reserve_btn.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              target.changepei();
          }
      });

      // left_fab and right_fab are wired separately, and the activity swaps which of them is
      // visible.
      View left_fab = (View) finder.findRequiredView(source, R.id.left_fab, "field 'left_fab' and method 'showdelect'");
      target.left_fab = finder.castView(left_fab, R.id.left_fab, "field 'left_fab'");
      left_fab.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              target.showdelect();
          }
      });

      View right_fab = (View) finder.findRequiredView(source, R.id.right_fab, "field 'right_fab' and method 'showadd'");
      target.right_fab = finder.castView(right_fab, R.id.right_fab, "field 'right_fab'");
      right_fab.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              target.showadd();
          }
      });

  }

  @Override
  public void unbind(T target) {
      // Clears the same five fields that bind assigned.
      target.radio_group = null;
      target.i_reserve_btn = null;
      target.ta_reserve_btn = null;
      target.left_fab = null;
      target.right_fab = null;
  }
}
