/*
 * Binds a HeleperFragment. bind stores the help list and the check_question label and adds a click
 * listener on the label that calls checkmore; unbind clears both fields.
 */
package com.fenrora.dongdong.ui.about_real_time_fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenrora.dongdong.R;
import com.fenrora.dongdong.iview.ExpendedListView;

public class HeleperFragment$$ViewBinder<T extends HeleperFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.help_list, "field 'help_list'");
    target.help_list = (ExpendedListView) finder.castView(view, R.id.help_list, "field 'help_list'");
    view = finder.findRequiredView(source, R.id.check_question, "field 'check_question' and method 'checkmore'");
    target.check_question = (TextView) finder.castView(view, R.id.check_question, "field 'check_question'");
    // DebouncingOnClickListener ignores a click that comes right after another, so a quick double
    // tap calls checkmore once. target is declared final so the anonymous listener can capture it.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.checkmore();
        }
      });
  }

  @Override public void unbind(T target) {
    target.help_list = null;
    target.check_question = null;
  }
}
