/*
 * Connects a MomentFragment to its inflated layout. bind looks up each required view by id in
 * source and casts it into the matching fragment field. It also attaches debounced click listeners
 * that call the fragment's onAddMomentClick and searchMoment. unbind sets the six view fields back
 * to null. The description string passed with each lookup names the field or method, so a missing
 * or mistyped view can be traced to its member.
 */
package com.fenrora.dongdong.ui.fragment;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenrora.dongdong.R;
import com.fenrora.lib.widget.layout.XSwipeRefreshLayout;
import com.fenrora.lib.widget.pla.PLALoadMoreListView;

public class MomentFragment$$ViewBinder<T extends MomentFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each step assigns it before use.
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.moment_list_view, "field 'mMomentList'");
    target.mMomentList = finder.castView(view, R.id.moment_list_view, "field 'mMomentList'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'");
    // This view both fills a field and gets a click handler, so its description names the field
    // and the method.
    view = finder.findRequiredView(source, R.id.more_btn, "field 'more' and method 'onAddMomentClick'");
    target.more = finder.castView(view, R.id.more_btn, "field 'more'");
    // The debouncing listener ignores a click that comes too soon after a previous one, so a quick
    // double tap opens the menu once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddMomentClick();
      }
    });
    view = finder.findRequiredView(source, R.id.search_edit, "field 'keyWords_text'");
    target.keyWords_text = finder.castView(view, R.id.search_edit, "field 'keyWords_text'");
    view = finder.findRequiredView(source, R.id.title_tv_message, "field 'title_tv_message'");
    target.title_tv_message = finder.castView(view, R.id.title_tv_message, "field 'title_tv_message'");
    // The search button only gets a click handler and is not kept in a field, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.search_btn, "method 'searchMoment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchMoment();
      }
    });
  }

  /**
   * Only the fields are cleared here; the click listeners stay attached to their views.
   */
  @Override
  public void unbind(T target) {
    target.mToolbar = null;
    target.mMomentList = null;
    target.mSwipeRefreshLayout = null;
    target.more = null;
    target.keyWords_text = null;
    target.title_tv_message = null;
  }
}
