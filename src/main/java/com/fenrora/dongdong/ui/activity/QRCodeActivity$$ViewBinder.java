/*
 * Looks up the qrcode_img view in the source and assigns it to the target's mQrcodeImg field.
 * unbind sets that field back to null. A missing view fails with the quoted field name.
 */
package com.fenrora.dongdong.ui.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.fenrora.dongdong.R;

public class QRCodeActivity$$ViewBinder<T extends QRCodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.qrcode_img, "field 'mQrcodeImg'");
    target.mQrcodeImg = finder.castView(view, R.id.qrcode_img, "field 'mQrcodeImg'");
  }

  @Override public void unbind(T target) {
    target.mQrcodeImg = null;
  }
}
