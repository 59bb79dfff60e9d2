/*
 * Binds the reservation list screen's five views from the source into the activity's fields by id:
 * the radio group with its two buttons, the status tab layout and the list. Each lookup throws an
 * exception naming the field if its id is missing, and no listeners are attached here.
 */
package com.fenrora.dongdong.ui.activity.meet;

import android.view.View;

import butterknife.ButterKnife;

import com.fenrora.dongdong.R;

public class ReservationListActivity$$ViewBinder<T extends ReservationListActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.radio_group, "field 'mBtnGroup'");
    target.mBtnGroup = finder.castView(view, R.id.radio_group, "field 'mBtnGroup'");
    view = finder.findRequiredView(source, R.id.i_reserve_btn, "field 'mIReserveBtn'");
    target.mIReserveBtn = finder.castView(view, R.id.i_reserve_btn, "field 'mIReserveBtn'");
    view = finder.findRequiredView(source, R.id.ta_reserve_btn, "field 'mTaReserveBtn'");
    target.mTaReserveBtn = finder.castView(view, R.id.ta_reserve_btn, "field 'mTaReserveBtn'");
    view = finder.findRequiredView(source, R.id.status_tab_layout, "field 'mStatusTabLayout'");
    target.mStatusTabLayout = finder.castView(view, R.id.status_tab_layout, "field 'mStatusTabLayout'");
    view = finder.findRequiredView(source, R.id.reservation_list, "field 'mReservationList'");
    target.mReservationList = finder.castView(view, R.id.reservation_list, "field 'mReservationList'");
  }

  /**
   * Nulls the same five fields, so the activity no longer holds the views.
   */
  @Override public void unbind(T target) {
    target.mBtnGroup = null;
    target.mIReserveBtn = null;
    target.mTaReserveBtn = null;
    target.mStatusTabLayout = null;
    target.mReservationList = null;
  }
}
