/*
 * Wires an AbouRrealTimeFragment to its layout. bind finds each required view by id, casts it to
 * the field's type and stores it on the target; unbind clears those fields again.
 */
package com.fenrora.dongdong.ui.about_real_time_fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.fenrora.dongdong.R;
import com.fenrora.lib.widget.layout.XSwipeRefreshLayout;
import com.fenrora.lib.widget.pla.PLALoadMoreListView;

public class AbouRrealTimeFragment$$ViewBinder<T extends AbouRrealTimeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'swipe_refresh_layout'");
    target.swipe_refresh_layout = (XSwipeRefreshLayout) finder.castView(view, R.id.swipe_refresh_layout, "field 'swipe_refresh_layout'");
    // The mydemand_list field is filled from the view with id mycolection_list. The quoted name
    // only appears in ButterKnife's error if that view is missing or has another type.
    view = finder.findRequiredView(source, R.id.mycolection_list, "field 'mydemand_list'");
    target.mydemand_list = (PLALoadMoreListView) finder.castView(view, R.id.mycolection_list, "field 'mydemand_list'");
  }

  @Override public void unbind(T target) {
    target.swipe_refresh_layout = null;
    target.mydemand_list = null;
  }
}
