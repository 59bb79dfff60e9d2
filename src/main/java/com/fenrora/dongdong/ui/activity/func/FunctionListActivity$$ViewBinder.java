/*
 * Binds the list, the empty-state text and the empty-state background of FunctionListActivity's
 * layout to the activity's fields, and clears them again. The fields have no access modifier, so
 * this binder has to stay in the same package to assign them.
 */
package com.fenrora.dongdong.ui.activity.func;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenrora.dongdong.R;

public class FunctionListActivity$$ViewBinder<T extends FunctionListActivity> implements ButterKnife.ViewBinder<T> {

    //获得View
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        //1. ListView mFuncListView
        View mFuncListViewView = (View) finder.findRequiredView(source, R.id.func_list_view, "field 'mFuncListView'");
        //FunctionListActivity的func_list_view强制转成 ListView的 mFuncListView
        target.mFuncListView = finder.castView(mFuncListViewView, R.id.func_list_view, "field 'mFuncListView'");
        //2. none_tv
        View none_tvView = (View) finder.findRequiredView(source, R.id.none_tv, "field 'none_tv'");
        target.none_tv = finder.castView(none_tvView, R.id.none_tv, "field 'none_tv'");

        //3. none_bg_lv
        View none_bg_lvView = (View) finder.findRequiredView(source, R.id.none_bg_lv, "field 'none_bg_lv'");
        target.none_bg_lv = finder.castView(none_bg_lvView, R.id.none_bg_lv, "field 'none_bg_lv'");
    }

    @Override
    public void unbind(T target) {
        // After this the three fields are null, so any later access through them throws instead of
        // reaching old views.
        target.mFuncListView = null;
        target.none_tv = null;
        target.none_bg_lv = null;
    }
}
