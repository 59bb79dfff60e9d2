/*
 * Binds the views of a MomentDetailActivity to its annotated fields and hooks four click rows to
 * its methods, then clears those fields on unbind. bind looks up each id in source through the
 * finder, casts the view to the field's type and stores it on target. For the comments, likes,
 * favor and share rows it also attaches a debouncing click listener that calls the matching
 * activity method. unbind sets the same nine fields back to null.
 */
package com.fenrora.dongdong.ui.activity.moment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenrora.dongdong.R;
import com.fenrora.lib.widget.pla.PLALoadMoreListView;

public class MomentDetailActivity$$ViewBinder<T extends MomentDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is "required": the finder reports an error when the id is absent. The quoted text
   * passed with each call only names the field or method in that error.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.comments_list_view, "field 'comments_list'");
    target.comments_list = (PLALoadMoreListView) finder.castView(view, R.id.comments_list_view, "field 'comments_list'");
    view = finder.findRequiredView(source, R.id.comments_btn, "field 'comments_btn'");
    target.comments_btn = (TextView) finder.castView(view, R.id.comments_btn, "field 'comments_btn'");
    view = finder.findRequiredView(source, R.id.likes_btn, "field 'likes_btn'");
    target.likes_btn = (TextView) finder.castView(view, R.id.likes_btn, "field 'likes_btn'");
    view = finder.findRequiredView(source, R.id.favor_btn, "field 'favor_btn'");
    target.favor_btn = (TextView) finder.castView(view, R.id.favor_btn, "field 'favor_btn'");
    view = finder.findRequiredView(source, R.id.share_btn, "field 'share_btn'");
    target.share_btn = (TextView) finder.castView(view, R.id.share_btn, "field 'share_btn'");
    // This view serves both as a field and as a click source, so the one lookup is reused for the
    // field and for the listener below.
    view = finder.findRequiredView(source, R.id.comments, "field 'commentsClick' and method 'comments'");
    target.commentsClick = (RelativeLayout) finder.castView(view, R.id.comments, "field 'commentsClick'");
    // A DebouncingOnClickListener drops taps that arrive in quick succession, so one burst of taps
    // makes one call on the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.comments();
      }
    });
    view = finder.findRequiredView(source, R.id.likes, "field 'likesClick' and method 'likes'");
    target.likesClick = (RelativeLayout) finder.castView(view, R.id.likes, "field 'likesClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.likes();
      }
    });
    // The favor row is wired to collect(), not to a method named after the row.
    view = finder.findRequiredView(source, R.id.favor, "field 'favorClick' and method 'collect'");
    target.favorClick = (RelativeLayout) finder.castView(view, R.id.favor, "field 'favorClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.collect();
      }
    });
    view = finder.findRequiredView(source, R.id.share, "field 'shareClick' and method 'share'");
    target.shareClick = (RelativeLayout) finder.castView(view, R.id.share, "field 'shareClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.share();
      }
    });
  }

  /**
   * Only the fields are cleared. The click listeners set in bind stay attached to their views.
   */
  @Override
  public void unbind(T target) {
    target.comments_list = null;
    target.comments_btn = null;
    target.likes_btn = null;
    target.favor_btn = null;
    target.share_btn = null;
    target.commentsClick = null;
    target.likesClick = null;
    target.favorClick = null;
    target.shareClick = null;
  }
}
