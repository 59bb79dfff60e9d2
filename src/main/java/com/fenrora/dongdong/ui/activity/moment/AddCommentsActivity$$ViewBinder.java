/*
 * Connects AddCommentsActivity to its layout: bind finds the comment_input view, casts it and
 * stores it in the target's field, and unbind clears that field again.
 */
package com.fenrora.dongdong.ui.activity.moment;

import android.view.View;

import butterknife.ButterKnife;

import com.fenrora.dongdong.R;

public class AddCommentsActivity$$ViewBinder<T extends AddCommentsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description when the layout has no such id.
    view = finder.findRequiredView(source, R.id.comment_input, "field 'comment_input'");
    target.comment_input = finder.castView(view, R.id.comment_input, "field 'comment_input'");
  }

  @Override public void unbind(T target) {
    target.comment_input = null;
  }
}
