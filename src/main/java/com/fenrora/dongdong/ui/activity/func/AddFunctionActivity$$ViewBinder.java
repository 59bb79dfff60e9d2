/*
 * Binds AddFunctionActivity's views: bind looks up each id in source and stores five of the views
 * in the activity's fields. It also attaches click listeners that call showPop, submit,
 * pickReferee, pickSupport and pickExpDate. Each listener is a DebouncingOnClickListener, which
 * drops clicks that follow one another too quickly, so a double tap does not start the same action
 * twice. unbind clears only the stored fields; the three picker buttons are never kept in a field,
 * so there is nothing to clear for them.
 */
package com.fenrora.dongdong.ui.activity.func;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenrora.dongdong.R;

public class AddFunctionActivity$$ViewBinder<T extends AddFunctionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If the id is absent, findRequiredView fails with this description, which names both the
    // field and the method that need the view.
    view = finder.findRequiredView(source, R.id.pic_img, "field 'mPicImg' and method 'showPop'");
    target.mPicImg = finder.castView(view, R.id.pic_img, "field 'mPicImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showPop();
      }
    });
    view = finder.findRequiredView(source, R.id.referee_text_view, "field 'mRefereeTextView'");
    target.mRefereeTextView = finder.castView(view, R.id.referee_text_view, "field 'mRefereeTextView'");
    view = finder.findRequiredView(source, R.id.sport_text_view, "field 'mSportTextView'");
    target.mSportTextView = finder.castView(view, R.id.sport_text_view, "field 'mSportTextView'");
    view = finder.findRequiredView(source, R.id.exp_date_text, "field 'mExpDateText'");
    target.mExpDateText = finder.castView(view, R.id.exp_date_text, "field 'mExpDateText'");
    view = finder.findRequiredView(source, R.id.submit_btn, "field 'mSubmitBtn' and method 'submit'");
    target.mSubmitBtn = finder.castView(view, R.id.submit_btn, "field 'mSubmitBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.submit();
      }
    });
    // These three ids are wired only for clicks; none is assigned to a field.
    view = finder.findRequiredView(source, R.id.referee_type_btn, "method 'pickReferee'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.pickReferee();
      }
    });
    view = finder.findRequiredView(source, R.id.support_type_btn, "method 'pickSupport'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.pickSupport();
      }
    });
    view = finder.findRequiredView(source, R.id.exp_date_btn, "method 'pickExpDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.pickExpDate();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mPicImg = null;
    target.mRefereeTextView = null;
    target.mSportTextView = null;
    target.mExpDateText = null;
    target.mSubmitBtn = null;
  }
}
