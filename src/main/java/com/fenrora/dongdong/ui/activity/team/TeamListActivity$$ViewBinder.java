/*
 * Wires the team list screen's two views into the activity's fields. bind looks up each view by id
 * and casts it, and a missing view makes the lookup fail with the quoted field name. unbind nulls
 * both fields so the activity drops its views.
 */
package com.fenrora.dongdong.ui.activity.team;

import android.view.View;

import butterknife.ButterKnife;

import com.fenrora.dongdong.R;

public class TeamListActivity$$ViewBinder<T extends com.fenrora.dongdong.ui.activity.team.TeamListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.team_list_view, "field 'mTeamListView'");
    target.mTeamListView = finder.castView(view, R.id.team_list_view, "field 'mTeamListView'");
    view = finder.findRequiredView(source, R.id.null_btn, "field 'null_btn'");
    target.null_btn = finder.castView(view, R.id.null_btn, "field 'null_btn'");
  }

  @Override public void unbind(T target) {
    target.mTeamListView = null;
    target.null_btn = null;
  }
}
