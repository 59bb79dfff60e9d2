/*
 * Binds ConversationActivity's zhandui view. bind finds the required view, stores it as a
 * TextView, and sends its clicks through a debouncing listener to group(). unbind only clears the
 * field reference.
 */
package com.fenrora.dongdong.ui.activity.conversation;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenrora.dongdong.R;

public class ConversationActivity$$ViewBinder<T extends ConversationActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.zhandui, "field 'zhandui' and method 'group'");
    target.zhandui = (TextView) finder.castView(view, R.id.zhandui, "field 'zhandui'");
    // The debouncing listener drops a click that arrives too soon after the previous one, so a
    // quick double tap opens the page once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.group();
      }
    });
  }

  @Override public void unbind(T target) {
    target.zhandui = null;
  }
}
