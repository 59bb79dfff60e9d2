/*
 * Connects an ImageFragment to its layout for ButterKnife: bind looks up the required img_view and
 * stores it in mImag, and unbind clears that reference again.
 */
package com.fenrora.dongdong.ui.activity.album;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.fenrora.dongdong.R;

public class ImageFragment$$ViewBinder<T extends ImageFragment> implements ButterKnife.ViewBinder<T> {

    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.img_view, "field 'mImag'");
        target.mImag = finder.castView(view, R.id.img_view, "field 'mImag'");
    }

    public void unbind(T target) {
        target.mImag = null;
    }
}
