/*
 * Binds the required support_group_list view into mSupportGroupList of a SupportPickerActivity and
 * nulls the field on unbind. Binding fails with the given description if the view is absent.
 */
package com.fenrora.dongdong.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.fenrora.dongdong.R;

public class SupportPickerActivity$$ViewBinder<T extends com.fenrora.dongdong.ui.activity.SupportPickerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.support_group_list, "field 'mSupportGroupList'");
    target.mSupportGroupList = finder.castView(view, R.id.support_group_list, "field 'mSupportGroupList'");
  }

  @Override public void unbind(T target) {
    target.mSupportGroupList = null;
  }
}
