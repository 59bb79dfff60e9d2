/*
 * Connects the three views of the share screen to the activity's fields. bind finds each id in the
 * source, casts the view and stores it, and unbind sets the same three fields back to null. No
 * click handlers are set here.
 */
package com.fenrora.dongdong.ui.activity.moment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenrora.dongdong.R;

public class ShareToDDQActivity$$ViewBinder<T extends ShareToDDQActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field description if an id is absent from the layout.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.share_mytext, "field 'share_mytext'");
    target.share_mytext = finder.castView(view, R.id.share_mytext, "field 'share_mytext'");
    view = finder.findRequiredView(source, R.id.moment_share_cover, "field 'share_cover'");
    target.share_cover = finder.castView(view, R.id.moment_share_cover, "field 'share_cover'");
    view = finder.findRequiredView(source, R.id.moment_share_text, "field 'share_text'");
    target.share_text = finder.castView(view, R.id.moment_share_text, "field 'share_text'");
  }

  @Override public void unbind(T target) {
    target.share_mytext = null;
    target.share_cover = null;
    target.share_text = null;
  }
}
