/*
 * Connects PersonalMessageActivity's annotated fields and click handlers to the views of its
 * layout, and clears those fields again. bind looks up each id in source, casts the view to the
 * field's declared type and stores it on the target. For four ids (add_friend_tv, send_lv,
 * follow_lv, talk_lv) it also installs a click listener that calls the matching handler. unbind
 * sets every field that bind filled back to null, so the activity must not use those view
 * references again until bind runs once more.
 */
package com.fenrora.dongdong.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenrora.dongdong.R;

/**
 * The type parameter lets one binder serve the activity or any subclass of it, since it only
 * touches fields and methods declared on PersonalMessageActivity.
 */
public class PersonalMessageActivity$$ViewBinder<T extends com.fenrora.dongdong.ui.activity.PersonalMessageActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required. If an id is missing from source, findRequiredView fails, and its
   * description string ("field 'x'" or "field 'x' and method 'y'") names what could not be bound,
   * so a layout that drops any of these ids stops binding at that point.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_head_cv, "field 'image_head_cv'");
    // castView converts the View to the field's type, here CircleImageView. A layout element of
    // another type makes the cast fail with the same description.
    target.image_head_cv = finder.castView(view, R.id.image_head_cv, "field 'image_head_cv'");
    view = finder.findRequiredView(source, R.id.add_friend_tv, "field 'add_friend_tv' and method 'add_friend'");
    target.add_friend_tv = finder.castView(view, R.id.add_friend_tv, "field 'add_friend_tv'");
    // The listener goes on the view just found, before view is reused for the next id. The
    // debouncing base drops repeat clicks that arrive before it re-arms, so a fast double tap
    // calls add_friend once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.add_friend();
      }
    });
    view = finder.findRequiredView(source, R.id.name_personal_tv, "field 'name_personal_tv'");
    target.name_personal_tv = finder.castView(view, R.id.name_personal_tv, "field 'name_personal_tv'");
    view = finder.findRequiredView(source, R.id.uesr_number_tv, "field 'uesr_number_tv'");
    target.uesr_number_tv = finder.castView(view, R.id.uesr_number_tv, "field 'uesr_number_tv'");
    view = finder.findRequiredView(source, R.id.sex_tv, "field 'sex_tv'");
    target.sex_tv = finder.castView(view, R.id.sex_tv, "field 'sex_tv'");
    view = finder.findRequiredView(source, R.id.cheve_iv, "field 'cheve_iv'");
    target.cheve_iv = finder.castView(view, R.id.cheve_iv, "field 'cheve_iv'");
    view = finder.findRequiredView(source, R.id.floow_cotent, "field 'floow_cotent'");
    target.floow_cotent = finder.castView(view, R.id.floow_cotent, "field 'floow_cotent'");
    view = finder.findRequiredView(source, R.id.age_tv, "field 'age_tv'");
    target.age_tv = finder.castView(view, R.id.age_tv, "field 'age_tv'");
    view = finder.findRequiredView(source, R.id.place_tv, "field 'place_tv'");
    target.place_tv = finder.castView(view, R.id.place_tv, "field 'place_tv'");
    view = finder.findRequiredView(source, R.id.isauth_iv, "field 'isauth_iv'");
    target.isauth_iv = finder.castView(view, R.id.isauth_iv, "field 'isauth_iv'");
    view = finder.findRequiredView(source, R.id.send_lv, "field 'send_lv' and method 'send'");
    target.send_lv = finder.castView(view, R.id.send_lv, "field 'send_lv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.send();
      }
    });
    // follow_lv's clicks go to changecheve. Like the other listeners it captures target, which is
    // why the parameter is final.
    view = finder.findRequiredView(source, R.id.follow_lv, "field 'follow_lv' and method 'changecheve'");
    target.follow_lv = finder.castView(view, R.id.follow_lv, "field 'follow_lv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.changecheve();
      }
    });
    view = finder.findRequiredView(source, R.id.talk_lv, "field 'talk_lv' and method 'talk'");
    target.talk_lv = finder.castView(view, R.id.talk_lv, "field 'talk_lv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.talk();
      }
    });
    view = finder.findRequiredView(source, R.id.tall_tv, "field 'tall_tv'");
    target.tall_tv = finder.castView(view, R.id.tall_tv, "field 'tall_tv'");
    view = finder.findRequiredView(source, R.id.height_tv, "field 'height_tv'");
    target.height_tv = finder.castView(view, R.id.height_tv, "field 'height_tv'");
    view = finder.findRequiredView(source, R.id.birthday_tv, "field 'birthday_tv'");
    target.birthday_tv = finder.castView(view, R.id.birthday_tv, "field 'birthday_tv'");
    view = finder.findRequiredView(source, R.id.occupation_tv, "field 'occupation_tv'");
    target.occupation_tv = finder.castView(view, R.id.occupation_tv, "field 'occupation_tv'");
    view = finder.findRequiredView(source, R.id.none_renzheng, "field 'none_renzheng'");
    target.none_renzheng = finder.castView(view, R.id.none_renzheng, "field 'none_renzheng'");
    view = finder.findRequiredView(source, R.id.recommendGridView, "field 'recommendGridView'");
    target.recommendGridView = finder.castView(view, R.id.recommendGridView, "field 'recommendGridView'");
    view = finder.findRequiredView(source, R.id.signature_tv, "field 'signature_tv'");
    target.signature_tv = finder.castView(view, R.id.signature_tv, "field 'signature_tv'");
  }

  /**
   * Only the field references are cleared. The click listeners set in bind stay on the views and
   * still hold target.
   */
  @Override public void unbind(T target) {
    target.image_head_cv = null;
    target.add_friend_tv = null;
    target.name_personal_tv = null;
    target.uesr_number_tv = null;
    target.sex_tv = null;
    target.cheve_iv = null;
    target.floow_cotent = null;
    target.age_tv = null;
    target.place_tv = null;
    target.isauth_iv = null;
    target.send_lv = null;
    target.follow_lv = null;
    target.talk_lv = null;
    target.tall_tv = null;
    target.height_tv = null;
    target.birthday_tv = null;
    target.occupation_tv = null;
    target.none_renzheng = null;
    target.recommendGridView = null;
    target.signature_tv = null;
  }
}
