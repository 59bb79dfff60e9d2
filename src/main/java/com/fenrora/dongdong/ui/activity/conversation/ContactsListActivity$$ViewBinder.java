/*
 * Binds ContactsListActivity's list view: bind finds the required view with id contacts_list_view,
 * casts it to PinnedHeaderListView and stores it in mContactsListView, and unbind sets that field
 * back to null.
 */
package com.fenrora.dongdong.ui.activity.conversation;

import android.view.View;

import butterknife.ButterKnife;

import com.fenrora.dongdong.R;
import com.fenrora.lib.widget.listview.PinnedHeaderListView;

public class ContactsListActivity$$ViewBinder<T extends ContactsListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.contacts_list_view, "field 'mContactsListView'");
    target.mContactsListView = (PinnedHeaderListView) finder.castView(view, R.id.contacts_list_view, "field 'mContactsListView'");
  }

  @Override public void unbind(T target) {
    target.mContactsListView = null;
  }
}
