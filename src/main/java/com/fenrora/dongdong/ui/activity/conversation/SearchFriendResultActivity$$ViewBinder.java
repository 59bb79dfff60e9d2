/*
 * Connects SearchFriendResultActivity's result list and empty view to their views by id, and nulls
 * both fields on unbind.
 */
package com.fenrora.dongdong.ui.activity.conversation;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.fenrora.dongdong.R;
import com.fenrora.lib.widget.listview.PinnedHeaderListView;

public class SearchFriendResultActivity$$ViewBinder<T extends com.fenrora.dongdong.ui.activity.conversation.SearchFriendResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_list, "field 'mContactsListView'");
    target.mContactsListView = finder.castView(view, R.id.search_list, "field 'mContactsListView'");
    view = finder.findRequiredView(source, R.id.null_btn, "field 'null_btn'");
    target.null_btn = finder.castView(view, R.id.null_btn, "field 'null_btn'");
  }

  @Override
  public void unbind(T target) {
    target.mContactsListView = null;
    target.null_btn = null;
  }
}
