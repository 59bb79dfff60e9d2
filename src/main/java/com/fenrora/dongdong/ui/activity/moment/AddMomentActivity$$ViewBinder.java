/*
 * Connects AddMomentActivity to its layout. bind finds the add-photo image, the photo grid, the
 * text field and the post button, and stores each one in the target's fields. It also attaches
 * click listeners, so a tap on the image calls showPickPhotoPopup and a tap on the button calls
 * postMoment. unbind sets all four fields back to null.
 */
package com.fenrora.dongdong.ui.activity.moment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenrora.dongdong.R;

public class AddMomentActivity$$ViewBinder<T extends AddMomentActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout without this id makes bind fail with the given
    // description.
    view = finder.findRequiredView(source, R.id.add_photo_img, "field 'add_photo' and method 'showPickPhotoPopup'");
    target.add_photo = finder.castView(view, R.id.add_photo_img, "field 'add_photo'");
    // The debouncing listener ignores a click that comes right after another one, so one quick
    // double tap does not act twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showPickPhotoPopup();
      }
    });
    view = finder.findRequiredView(source, R.id.photo_grid, "field 'photos'");
    target.photos = finder.castView(view, R.id.photo_grid, "field 'photos'");
    view = finder.findRequiredView(source, R.id.moment_content_Etext, "field 'moment_content'");
    target.moment_content = finder.castView(view, R.id.moment_content_Etext, "field 'moment_content'");
    // The reused view variable now holds the post button, whose click is routed to postMoment.
    view = finder.findRequiredView(source, R.id.post_btn, "field 'post' and method 'postMoment'");
    target.post = finder.castView(view, R.id.post_btn, "field 'post'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.postMoment();
      }
    });
  }

  @Override public void unbind(T target) {
    target.add_photo = null;
    target.photos = null;
    target.moment_content = null;
    target.post = null;
  }
}
