/*
 * Binds SystemMessageFragment's message list and the layout it shows when the list is empty. bind
 * finds each id in source, fails with the quoted field description if the view is missing, and
 * casts the view into the fragment's field. unbind sets both fields back to null.
 */
package com.fenrora.dongdong.ui.activity.conversation;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.fenrora.dongdong.R;
import com.fenrora.dongdong.iview.swipemenulistview.SwipeMenuListView;

public class SystemMessageFragment$$ViewBinder<T extends SystemMessageFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.msg_list, "field 'mMsgList'");
    target.mMsgList = finder.castView(view, R.id.msg_list, "field 'mMsgList'");
    view = finder.findRequiredView(source, R.id.none_bg_lv, "field 'none_bg_lv'");
    target.none_bg_lv = finder.castView(view, R.id.none_bg_lv, "field 'none_bg_lv'");
  }

  @Override public void unbind(T target) {
    target.mMsgList = null;
    target.none_bg_lv = null;
  }
}
