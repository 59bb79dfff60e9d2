/*
 * Wires the release-requirements screen's views into the activity's fields. bind looks up each
 * view in the source by its id, casts it to the field's type and assigns it, and unbind sets the
 * same thirteen fields back to null. findRequiredView throws an exception naming the field when an
 * id is absent, so every one of these ids must exist in the inflated layout. The photo grid also
 * gets an item click listener that passes only the clicked position to the activity's onItemClick.
 * bind has to run before the activity reads any of these fields.
 */
package com.fenrora.dongdong.ui.activity.meet;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import com.fenrora.dongdong.R;

public class ReleaseRequirementsActivity$$ViewBinder<T extends ReleaseRequirementsActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is what a failure message shows, so it names both the field and the
    // click method tied to this id.
    view = finder.findRequiredView(source, R.id.recommendGridView, "field 'recommendGridView' and method 'onItemClick'");
    target.recommendGridView = finder.castView(view, R.id.recommendGridView, "field 'recommendGridView'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          // The parent view, row view and row id are dropped, because onItemClick looks the
          // position up in its own photo list.
          target.onItemClick(p2);
        }
      });
    view = finder.findRequiredView(source, R.id.pe_type_rv, "field 'pe_type_rv'");
    target.pe_type_rv = finder.castView(view, R.id.pe_type_rv, "field 'pe_type_rv'");
    view = finder.findRequiredView(source, R.id.type_tv, "field 'type_tv'");
    target.type_tv = finder.castView(view, R.id.type_tv, "field 'type_tv'");
    view = finder.findRequiredView(source, R.id.price_rv, "field 'price_rv'");
    target.price_rv = finder.castView(view, R.id.price_rv, "field 'price_rv'");
    view = finder.findRequiredView(source, R.id.price_tv, "field 'price_tv'");
    target.price_tv = finder.castView(view, R.id.price_tv, "field 'price_tv'");
    view = finder.findRequiredView(source, R.id.face_type_rv, "field 'face_type_rv'");
    target.face_type_rv = finder.castView(view, R.id.face_type_rv, "field 'face_type_rv'");
    view = finder.findRequiredView(source, R.id.face_type_tv, "field 'face_type_tv'");
    target.face_type_tv = finder.castView(view, R.id.face_type_tv, "field 'face_type_tv'");
    view = finder.findRequiredView(source, R.id.time_rv, "field 'time_rv'");
    target.time_rv = finder.castView(view, R.id.time_rv, "field 'time_rv'");
    view = finder.findRequiredView(source, R.id.time_tv, "field 'time_tv'");
    target.time_tv = finder.castView(view, R.id.time_tv, "field 'time_tv'");
    view = finder.findRequiredView(source, R.id.sex_rv, "field 'sex_rv'");
    target.sex_rv = finder.castView(view, R.id.sex_rv, "field 'sex_rv'");
    view = finder.findRequiredView(source, R.id.sex_tv, "field 'sex_tv'");
    target.sex_tv = finder.castView(view, R.id.sex_tv, "field 'sex_tv'");
    view = finder.findRequiredView(source, R.id.inputmessage_et, "field 'inputmessage_et'");
    target.inputmessage_et = finder.castView(view, R.id.inputmessage_et, "field 'inputmessage_et'");
    view = finder.findRequiredView(source, R.id.release_yue, "field 'release_yue'");
    target.release_yue = finder.castView(view, R.id.release_yue, "field 'release_yue'");
  }

  /**
   * Once this runs, any of these fields read later is null, and the activity no longer holds its
   * views.
   */
  @Override public void unbind(T target) {
    target.recommendGridView = null;
    target.pe_type_rv = null;
    target.type_tv = null;
    target.price_rv = null;
    target.price_tv = null;
    target.face_type_rv = null;
    target.face_type_tv = null;
    target.time_rv = null;
    target.time_tv = null;
    target.sex_rv = null;
    target.sex_tv = null;
    target.inputmessage_et = null;
    target.release_yue = null;
  }
}
