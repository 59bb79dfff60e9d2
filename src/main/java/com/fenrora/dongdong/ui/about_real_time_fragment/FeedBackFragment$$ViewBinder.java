/*
 * Attaches a FeedBackFragment to its layout. bind finds the message, phone, mall and send views by
 * id, casts each one to its field's type and stores it on the target; unbind sets all four fields
 * back to null.
 */
package com.fenrora.dongdong.ui.about_real_time_fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenrora.dongdong.R;

public class FeedBackFragment$$ViewBinder<T extends FeedBackFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name if the layout has no view with this id, so
    // feedback_fragment must define all four ids.
    view = finder.findRequiredView(source, R.id.message_et, "field 'message_et'");
    target.message_et = (EditText) finder.castView(view, R.id.message_et, "field 'message_et'");
    view = finder.findRequiredView(source, R.id.phone_et, "field 'phone_et'");
    target.phone_et = (EditText) finder.castView(view, R.id.phone_et, "field 'phone_et'");
    view = finder.findRequiredView(source, R.id.mall_et, "field 'mall_et'");
    target.mall_et = (EditText) finder.castView(view, R.id.mall_et, "field 'mall_et'");
    view = finder.findRequiredView(source, R.id.send_tv, "field 'send_tv'");
    target.send_tv = (TextView) finder.castView(view, R.id.send_tv, "field 'send_tv'");
  }

  @Override public void unbind(T target) {
    target.message_et = null;
    target.phone_et = null;
    target.mall_et = null;
    target.send_tv = null;
  }
}
