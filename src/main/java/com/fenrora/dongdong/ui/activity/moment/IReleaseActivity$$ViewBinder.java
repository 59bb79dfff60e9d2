/*
 * Connects IReleaseActivity to its layout. bind finds the toolbar, the load-more list and the
 * swipe-refresh layout by id, casts each one to its field's type and stores it on the target.
 * unbind sets all three fields back to null. Each lookup is required, so a layout without one of
 * these ids makes bind fail.
 */
package com.fenrora.dongdong.ui.activity.moment;

import android.view.View;

import butterknife.ButterKnife;

import com.fenrora.dongdong.R;

public class IReleaseActivity$$ViewBinder<T extends IReleaseActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
        view = finder.findRequiredView(source, R.id.id_list_release, "field 'mReleaseListView'");
        target.mReleaseListView = finder.castView(view, R.id.id_list_release, "field 'mReleaseListView'");
        view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'");
        target.mSwipeRefreshLayout = finder.castView(view, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'");
    }

    @Override
    public void unbind(T target) {
        target.mToolbar = null;
        target.mReleaseListView = null;
        target.mSwipeRefreshLayout = null;
    }
}
