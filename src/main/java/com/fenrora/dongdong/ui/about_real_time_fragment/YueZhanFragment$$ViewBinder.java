/*
 * Binds a YueZhanFragment. bind finds the horizontal and vertical lists by id, casts them to
 * RecyclerView and WrapRecyclerView, and stores them on the target; unbind nulls both fields.
 */
package com.fenrora.dongdong.ui.about_real_time_fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.fenrora.dongdong.R;
import com.fenrora.dongdong.iview.WrapRecyclerView;

public class YueZhanFragment$$ViewBinder<T extends YueZhanFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.transverse_RecyclerView, "field 'transverse_RecyclerView'");
    target.transverse_RecyclerView = (RecyclerView) finder.castView(view, R.id.transverse_RecyclerView, "field 'transverse_RecyclerView'");
    view = finder.findRequiredView(source, R.id.portrait_RecyclerView, "field 'portrait_RecyclerView'");
    // castView fails with the quoted field name if the view with this id is not a
    // WrapRecyclerView.
    target.portrait_RecyclerView = (WrapRecyclerView) finder.castView(view, R.id.portrait_RecyclerView, "field 'portrait_RecyclerView'");
  }

  @Override public void unbind(T target) {
    target.transverse_RecyclerView = null;
    target.portrait_RecyclerView = null;
  }
}
