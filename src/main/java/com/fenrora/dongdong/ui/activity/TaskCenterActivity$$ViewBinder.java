/*
 * Binds TaskCenterActivity's two grid fields to the layout: bind looks up the novice_task and
 * rule_task views in the source, failing with the quoted field name if either is missing, and
 * casts them into the fields; unbind sets both fields back to null.
 */
package com.fenrora.dongdong.ui.activity;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.fenrora.dongdong.R;

public class TaskCenterActivity$$ViewBinder<T extends com.fenrora.dongdong.ui.activity.TaskCenterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.novice_task, "field 'novice_Task'");
    target.novice_Task = finder.castView(view, R.id.novice_task, "field 'novice_Task'");
    view = finder.findRequiredView(source, R.id.rule_task, "field 'rule_Task'");
    target.rule_Task = finder.castView(view, R.id.rule_task, "field 'rule_Task'");
  }

  @Override
  public void unbind(T target) {
    target.novice_Task = null;
    target.rule_Task = null;
  }
}
