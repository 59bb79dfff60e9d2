/*
 * Connects the judge center screen's layout to its activity: each required view is looked up by
 * id, cast to the type of the matching field and stored there, and the "more" row gets a click
 * listener that calls zhicai. unbind clears the five stored views, so it must follow a bind on the
 * same target.
 */
package com.fenrora.dongdong.ui.activity.Judging;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenrora.dongdong.R;

public class AuthenticationCenterActivity$$ViewBinder<T extends AuthenticationCenterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws instead of returning null when the id is absent from the inflated
    // layout, so a renamed layout id fails at bind time.
    view = finder.findRequiredView(source, R.id.image_head_cv, "field 'image_head_cv'");
    target.image_head_cv = finder.castView(view, R.id.image_head_cv, "field 'image_head_cv'");
    view = finder.findRequiredView(source, R.id.uesr_name, "field 'uesr_name'");
    target.uesr_name = finder.castView(view, R.id.uesr_name, "field 'uesr_name'");
    view = finder.findRequiredView(source, R.id.uesr_place, "field 'uesr_place'");
    target.uesr_place = finder.castView(view, R.id.uesr_place, "field 'uesr_place'");
    view = finder.findRequiredView(source, R.id.recommendGridView, "field 'recommendGridView'");
    target.recommendGridView = finder.castView(view, R.id.recommendGridView, "field 'recommendGridView'");
    view = finder.findRequiredView(source, R.id.more_zhicai_lv, "field 'more_zhicai_lv' and method 'zhicai'");
    target.more_zhicai_lv = finder.castView(view, R.id.more_zhicai_lv, "field 'more_zhicai_lv'");
    // The debouncing listener drops repeat clicks that arrive in quick succession, so a fast
    // double tap opens the next screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.zhicai();
      }
    });
  }

  /**
   * Only the field references are cleared; the click listener stays attached to the row view
   * itself.
   */
  @Override public void unbind(T target) {
    target.image_head_cv = null;
    target.uesr_name = null;
    target.uesr_place = null;
    target.recommendGridView = null;
    target.more_zhicai_lv = null;
  }
}
