/*
 * Binds TeamProgressBarActivity's zhandui_list field to the R.id.zhandui_list view: bind requires
 * the view to exist in the source and casts it into the field, and unbind sets the field back to
 * null.
 */
package com.fenrora.dongdong.ui.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.fenrora.dongdong.R;

public class TeamProgressBarActivity$$ViewBinder<T extends com.fenrora.dongdong.ui.activity.TeamProgressBarActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.zhandui_list, "field 'zhandui_list'");
    target.zhandui_list = finder.castView(view, R.id.zhandui_list, "field 'zhandui_list'");
  }

  @Override
  public void unbind(T target) {
    target.zhandui_list = null;
  }
}
