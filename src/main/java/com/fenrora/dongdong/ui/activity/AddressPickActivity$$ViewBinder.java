/*
 * Connects AddressPickActivity's list and sidebar fields to views in its layout. bind looks up
 * each required view by id and casts it into the target's field, in the same order as the fields
 * are declared. unbind clears both fields so the views are no longer held.
 */
package com.fenrora.dongdong.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.fenrora.dongdong.R;
import com.fenrora.lib.widget.SideBar;
import com.fenrora.lib.widget.listview.PinnedHeaderListView;

public class AddressPickActivity$$ViewBinder<T extends com.fenrora.dongdong.ui.activity.AddressPickActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.city_list_view, "field 'mCityListView'");
        target.mCityListView = finder.castView(view, R.id.city_list_view, "field 'mCityListView'");
        view = finder.findRequiredView(source, R.id.sidebar, "field 'mSideBar'");
        target.mSideBar = finder.castView(view, R.id.sidebar, "field 'mSideBar'");
    }

    /**
     * Clears both references, so the target must not use them after this call.
     */
    @Override
    public void unbind(T target) {
        target.mCityListView = null;
        target.mSideBar = null;
    }
}
