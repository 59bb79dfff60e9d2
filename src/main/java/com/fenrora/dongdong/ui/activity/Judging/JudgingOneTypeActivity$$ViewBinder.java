/*
 * Connects JudgingOneTypeActivity to its layout. bind looks up every view the activity needs in
 * source, casts it to the field's type and stores it on the target. It then attaches click
 * handlers that call the activity's firstclik, secondclik and over methods. unbind clears the view
 * fields again, so the activity no longer holds references to the views.
 */
package com.fenrora.dongdong.ui.activity.Judging;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.fenrora.dongdong.R;

public class JudgingOneTypeActivity$$ViewBinder<T extends JudgingOneTypeActivity> implements ViewBinder<T> {
  /**
   * Every lookup is required. A missing id stops binding with an error that carries the quoted
   * description, so the layout must contain all thirteen field ids and the three clickable ids.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.time_tv, "field 'time_tv'");
    // castView casts to the declared field type, so a layout widget of another class fails here at
    // bind time rather than at its first use.
    target.time_tv = finder.castView(view, R.id.time_tv, "field 'time_tv'");
    view = finder.findRequiredView(source, R.id.corps_img, "field 'corps_img'");
    target.corps_img = finder.castView(view, R.id.corps_img, "field 'corps_img'");
    view = finder.findRequiredView(source, R.id.tv_vicotory_first, "field 'tv_vicotory_first'");
    target.tv_vicotory_first = finder.castView(view, R.id.tv_vicotory_first, "field 'tv_vicotory_first'");
    view = finder.findRequiredView(source, R.id.name_corps, "field 'name_corps'");
    target.name_corps = finder.castView(view, R.id.name_corps, "field 'name_corps'");
    view = finder.findRequiredView(source, R.id.level_iv, "field 'level_iv'");
    target.level_iv = finder.castView(view, R.id.level_iv, "field 'level_iv'");
    view = finder.findRequiredView(source, R.id.shiwei, "field 'shiwei'");
    target.shiwei = finder.castView(view, R.id.shiwei, "field 'shiwei'");
    view = finder.findRequiredView(source, R.id.gewei, "field 'gewei'");
    target.gewei = finder.castView(view, R.id.gewei, "field 'gewei'");
    view = finder.findRequiredView(source, R.id.corps_img2, "field 'corps_img2'");
    target.corps_img2 = finder.castView(view, R.id.corps_img2, "field 'corps_img2'");
    view = finder.findRequiredView(source, R.id.tv_vicotory_first2, "field 'tv_vicotory_first2'");
    target.tv_vicotory_first2 = finder.castView(view, R.id.tv_vicotory_first2, "field 'tv_vicotory_first2'");
    view = finder.findRequiredView(source, R.id.name_corps2, "field 'name_corps2'");
    target.name_corps2 = finder.castView(view, R.id.name_corps2, "field 'name_corps2'");
    view = finder.findRequiredView(source, R.id.level_iv2, "field 'level_iv2'");
    target.level_iv2 = finder.castView(view, R.id.level_iv2, "field 'level_iv2'");
    view = finder.findRequiredView(source, R.id.shiwei2, "field 'shiwei2'");
    target.shiwei2 = finder.castView(view, R.id.shiwei2, "field 'shiwei2'");
    view = finder.findRequiredView(source, R.id.gewei2, "field 'gewei2'");
    target.gewei2 = finder.castView(view, R.id.gewei2, "field 'gewei2'");
    // The first team's row opens the score page for that team. The debouncing listener drops a tap
    // that arrives before the previous one has finished being handled, so a quick double tap does
    // not open the page twice.
    view = finder.findRequiredView(source, R.id.rv_first_corps, "method 'firstclik'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.firstclik();
      }
    });
    // Works the same way as the first row, but calls secondclik so the returned number is routed
    // to the second team.
    view = finder.findRequiredView(source, R.id.rv_second_corps, "method 'secondclik'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.secondclik();
      }
    });
    // over_tv submits the final score. Only the first of several taps arriving together reaches
    // over, so a double tap does not start two requests at once.
    view = finder.findRequiredView(source, R.id.over_tv, "method 'over'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.over();
      }
    });
  }

  /**
   * Only the thirteen view fields are reset here. The click listeners set in bind are not removed.
   */
  @Override public void unbind(T target) {
    target.time_tv = null;
    target.corps_img = null;
    target.tv_vicotory_first = null;
    target.name_corps = null;
    target.level_iv = null;
    target.shiwei = null;
    target.gewei = null;
    target.corps_img2 = null;
    target.tv_vicotory_first2 = null;
    target.name_corps2 = null;
    target.level_iv2 = null;
    target.shiwei2 = null;
    target.gewei2 = null;
  }
}
