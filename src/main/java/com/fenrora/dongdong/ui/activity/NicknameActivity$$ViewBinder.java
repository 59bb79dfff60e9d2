/*
 * Binds the required nickname_edit view into NicknameActivity.mNicknameEdit, raising an error that
 * names the field if the layout lacks that view; unbind clears the field.
 */
package com.fenrora.dongdong.ui.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.fenrora.dongdong.R;

public class NicknameActivity$$ViewBinder<T extends com.fenrora.dongdong.ui.activity.NicknameActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nickname_edit, "field 'mNicknameEdit'");
    target.mNicknameEdit = finder.castView(view, R.id.nickname_edit, "field 'mNicknameEdit'");
  }

  @Override public void unbind(T target) {
    target.mNicknameEdit = null;
  }
}
