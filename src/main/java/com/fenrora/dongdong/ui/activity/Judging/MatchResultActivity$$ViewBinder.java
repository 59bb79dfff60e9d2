/*
 * Connects MatchResultActivity to its layout. bind finds each required view, casts it to the
 * field's type and assigns it to the target. It then wires four buttons: one to overback and three
 * to the share methods. unbind clears the twelve view fields.
 */
package com.fenrora.dongdong.ui.activity.Judging;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.fenrora.dongdong.R;

public class MatchResultActivity$$ViewBinder<T extends MatchResultActivity> implements ViewBinder<T> {
  /**
   * A missing id or a view of the wrong class stops binding here, with an error naming the quoted
   * field or method. The layout must therefore carry all twelve field ids and the four button ids.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.time_text, "field 'time_text'");
    target.time_text = finder.castView(view, R.id.time_text, "field 'time_text'");
    view = finder.findRequiredView(source, R.id.team_first_img, "field 'team_first_img'");
    target.team_first_img = finder.castView(view, R.id.team_first_img, "field 'team_first_img'");
    view = finder.findRequiredView(source, R.id.tv_vicotory_first, "field 'tv_vicotory_first'");
    target.tv_vicotory_first = finder.castView(view, R.id.tv_vicotory_first, "field 'tv_vicotory_first'");
    view = finder.findRequiredView(source, R.id.team_first_name, "field 'team_first_name'");
    target.team_first_name = finder.castView(view, R.id.team_first_name, "field 'team_first_name'");
    // img_1 and img_2 receive the first team's tens and units digits, and img_3 and img_4 the
    // second team's, as the activity draws them.
    view = finder.findRequiredView(source, R.id.img_1, "field 'img_1'");
    target.img_1 = finder.castView(view, R.id.img_1, "field 'img_1'");
    view = finder.findRequiredView(source, R.id.img_2, "field 'img_2'");
    target.img_2 = finder.castView(view, R.id.img_2, "field 'img_2'");
    view = finder.findRequiredView(source, R.id.img_3, "field 'img_3'");
    target.img_3 = finder.castView(view, R.id.img_3, "field 'img_3'");
    view = finder.findRequiredView(source, R.id.img_4, "field 'img_4'");
    target.img_4 = finder.castView(view, R.id.img_4, "field 'img_4'");
    view = finder.findRequiredView(source, R.id.team_second_img, "field 'team_second_img'");
    target.team_second_img = finder.castView(view, R.id.team_second_img, "field 'team_second_img'");
    view = finder.findRequiredView(source, R.id.tv_vicotory_second, "field 'tv_vicotory_second'");
    target.tv_vicotory_second = finder.castView(view, R.id.tv_vicotory_second, "field 'tv_vicotory_second'");
    view = finder.findRequiredView(source, R.id.team_second_name, "field 'team_second_name'");
    target.team_second_name = finder.castView(view, R.id.team_second_name, "field 'team_second_name'");
    view = finder.findRequiredView(source, R.id.money_text, "field 'money_text'");
    target.money_text = finder.castView(view, R.id.money_text, "field 'money_text'");
    // post_btn only closes the result page.
    view = finder.findRequiredView(source, R.id.post_btn, "method 'overback'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.overback();
      }
    });
    // Each of the three share buttons starts a share. Debouncing keeps a single quick double tap
    // from starting two of them.
    view = finder.findRequiredView(source, R.id.sharetodd_btn, "method 'sharetodd_btn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.sharetodd_btn();
      }
    });
    view = finder.findRequiredView(source, R.id.sharetowfriend_btn, "method 'sharetowfriend_btn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.sharetowfriend_btn();
      }
    });
    view = finder.findRequiredView(source, R.id.sharetowgroup_btn, "method 'sharetowgroup_btn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.sharetowgroup_btn();
      }
    });
  }

  /**
   * Only the view fields are reset here. The listeners attached in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.time_text = null;
    target.team_first_img = null;
    target.tv_vicotory_first = null;
    target.team_first_name = null;
    target.img_1 = null;
    target.img_2 = null;
    target.img_3 = null;
    target.img_4 = null;
    target.team_second_img = null;
    target.tv_vicotory_second = null;
    target.team_second_name = null;
    target.money_text = null;
  }
}
