/*
 * Connects the views of the moment list screen to the activity's fields and wires two buttons to
 * its handlers. bind looks up each view by id in the source, casts it to the field's type and
 * assigns it. unbind clears the same fields, so bind must run before any handler reads them.
 */
package com.fenrora.dongdong.ui.activity.moment;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenrora.dongdong.R;
import com.fenrora.lib.widget.layout.XSwipeRefreshLayout;
import com.fenrora.lib.widget.pla.PLALoadMoreListView;

public class MyMomentActivity$$ViewBinder<T extends MyMomentActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * target is final so the click listeners below can still reach it after bind returns.
   * findRequiredView fails with the quoted description if the layout lacks the id.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.moment_list_view, "field 'mMomentList'");
    target.mMomentList = finder.castView(view, R.id.moment_list_view, "field 'mMomentList'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.more_btn, "field 'more' and method 'onAddMomentClick'");
    target.more = finder.castView(view, R.id.more_btn, "field 'more'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onAddMomentClick();
      }
    });
    view = finder.findRequiredView(source, R.id.keywords_text, "field 'keyWords_text'");
    target.keyWords_text = finder.castView(view, R.id.keywords_text, "field 'keyWords_text'");
    // The search button gets only a click handler and no field holds it, so unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.search_btn, "method 'searchMoment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.searchMoment();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mMomentList = null;
    target.mSwipeRefreshLayout = null;
    target.more = null;
    target.keyWords_text = null;
  }
}
