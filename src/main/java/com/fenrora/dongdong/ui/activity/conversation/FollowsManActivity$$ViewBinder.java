/*
 * Connects FollowsManActivity's list and empty-view fields to their views by id, and sets both
 * fields back to null on unbind.
 */
package com.fenrora.dongdong.ui.activity.conversation;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.fenrora.dongdong.R;
import com.fenrora.lib.widget.listview.PinnedHeaderListView;

public class FollowsManActivity$$ViewBinder<T extends com.fenrora.dongdong.ui.activity.conversation.FollowsManActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.data_list_view, "field 'mDataListView'");
    target.mDataListView = finder.castView(view, R.id.data_list_view, "field 'mDataListView'");
    view = finder.findRequiredView(source, R.id.null_btn, "field 'null_btn'");
    target.null_btn = finder.castView(view, R.id.null_btn, "field 'null_btn'");
  }

  @Override
  public void unbind(T target) {
    target.mDataListView = null;
    target.null_btn = null;
  }
}
