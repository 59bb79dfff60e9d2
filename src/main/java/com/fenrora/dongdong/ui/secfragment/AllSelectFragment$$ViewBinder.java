/*
 * Connects an AllSelectFragment to its layout. bind fills four view fields by id and sends
 * debounced clicks on to_find_thing_lv to the fragment's more(). unbind sets those same four
 * fields back to null.
 */
package com.fenrora.dongdong.ui.secfragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenrora.dongdong.R;
import com.fenrora.lib.widget.layout.XSwipeRefreshLayout;
import com.fenrora.lib.widget.pla.PLALoadMoreListView;

public class AllSelectFragment$$ViewBinder<T extends AllSelectFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.none_bg_lv, "field 'none_bg_lv'");
    target.none_bg_lv = finder.castView(view, R.id.none_bg_lv, "field 'none_bg_lv'");
    // This view both fills a field and gets the click handler, so its lookup description names
    // both.
    view = finder.findRequiredView(source, R.id.to_find_thing_lv, "field 'to_find_thing_lv' and method 'more'");
    target.to_find_thing_lv = finder.castView(view, R.id.to_find_thing_lv, "field 'to_find_thing_lv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.more();
      }
    });
    view = finder.findRequiredView(source, R.id.mycolection_list, "field 'mycolection_list'");
    target.mycolection_list = finder.castView(view, R.id.mycolection_list, "field 'mycolection_list'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'swipe_refresh_layout'");
    target.swipe_refresh_layout = finder.castView(view, R.id.swipe_refresh_layout, "field 'swipe_refresh_layout'");
  }

  /**
   * Only the fields are cleared; the click listener stays on its view.
   */
  @Override
  public void unbind(T target) {
    target.none_bg_lv = null;
    target.to_find_thing_lv = null;
    target.mycolection_list = null;
    target.swipe_refresh_layout = null;
  }
}
