/*
 * Connects AddFriendActivity to its layout for ButterKnife. bind looks up each required view,
 * stores mScanBtn, mSearchEdit, mFriendListView and mListContainer, and sets debounced click
 * listeners that call scan, searchFriend and goLocalContactsActivity. search_btn and
 * localcontacts_btn only get listeners and are not stored in fields. unbind clears the four fields
 * and leaves the listeners on their views.
 */
package com.fenrora.dongdong.ui.activity.conversation;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenrora.dongdong.R;

public class AddFriendActivity$$ViewBinder<T extends AddFriendActivity> implements ButterKnife.ViewBinder<T> {

    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // One lookup serves both the field and the click handler, so the description names both;
        // it is the text reported if the view is missing from the layout.
        view = finder.findRequiredView(source, R.id.scan_btn, "field 'mScanBtn' and method 'scan'");
        target.mScanBtn = finder.castView(view, R.id.scan_btn, "field 'mScanBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.scan();
            }
        });
        view = finder.findRequiredView(source, R.id.search_edit, "field 'mSearchEdit'");
        target.mSearchEdit = finder.castView(view, R.id.search_edit, "field 'mSearchEdit'");
        view = finder.findRequiredView(source, R.id.friend_list_view, "field 'mFriendListView'");
        target.mFriendListView = finder.castView(view, R.id.friend_list_view, "field 'mFriendListView'");
        view = finder.findRequiredView(source, R.id.list_container, "field 'mListContainer'");
        target.mListContainer = finder.castView(view, R.id.list_container, "field 'mListContainer'");
        view = finder.findRequiredView(source, R.id.search_btn, "method 'searchFriend'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.searchFriend();
            }
        });
        view = finder.findRequiredView(source, R.id.localcontacts_btn, "method 'goLocalContactsActivity'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.goLocalContactsActivity();
            }
        });
    }

    public void unbind(T target) {
        target.mScanBtn = null;
        target.mSearchEdit = null;
        target.mFriendListView = null;
        target.mListContainer = null;
    }
}
