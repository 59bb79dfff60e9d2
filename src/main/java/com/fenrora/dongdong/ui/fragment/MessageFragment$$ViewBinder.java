/*
 * Binds MessageFragment's toolbar and title fields and wires three buttons to goContacts, showMenu
 * and goMyMoments through debouncing click listeners. Any missing id fails at bind time with the
 * quoted description. unbind clears only the two stored fields.
 */
package com.fenrora.dongdong.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenrora.dongdong.R;

public class MessageFragment$$ViewBinder<T extends MessageFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.title_tv_message, "field 'title_tv_message'");
    target.title_tv_message = finder.castView(view, R.id.title_tv_message, "field 'title_tv_message'");
    view = finder.findRequiredView(source, R.id.contacts_btn, "method 'goContacts'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goContacts();
      }
    });
    // The menu button is bound only for its click; MessageFragment looks it up again by id to
    // anchor the popup.
    view = finder.findRequiredView(source, R.id.menu_btn, "method 'showMenu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showMenu();
      }
    });
    view = finder.findRequiredView(source, R.id.moment_btn, "method 'goMyMoments'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goMyMoments();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.title_tv_message = null;
  }
}
