/*
 * Connects LocalContactsActivity's list, letter sidebar and search box fields to their views by
 * id, and clears them again on unbind.
 */
package com.fenrora.dongdong.ui.activity.conversation;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.fenrora.dongdong.R;
import com.fenrora.lib.widget.SideBar;
import com.fenrora.lib.widget.listview.PinnedHeaderListView;

public class LocalContactsActivity$$ViewBinder<T extends com.fenrora.dongdong.ui.activity.conversation.LocalContactsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'mList'");
    target.mList = finder.castView(view, R.id.list, "field 'mList'");
    view = finder.findRequiredView(source, R.id.sidebar, "field 'mSideBar'");
    target.mSideBar = finder.castView(view, R.id.sidebar, "field 'mSideBar'");
    view = finder.findRequiredView(source, R.id.search_edit, "field 'search_edit'");
    target.search_edit = finder.castView(view, R.id.search_edit, "field 'search_edit'");
  }

  @Override
  public void unbind(T target) {
    target.mList = null;
    target.mSideBar = null;
    target.search_edit = null;
  }
}
