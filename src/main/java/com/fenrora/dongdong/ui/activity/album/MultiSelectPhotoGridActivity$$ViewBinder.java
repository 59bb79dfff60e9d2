/*
 * Wires MultiSelectPhotoGridActivity to its layout: bind fills tips, btnSend and photoGrid from
 * their required views and routes clicks on btn_send to send() through a debounced listener;
 * unbind clears the three fields but leaves that listener on the button.
 */
package com.fenrora.dongdong.ui.activity.album;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenrora.dongdong.R;

public class MultiSelectPhotoGridActivity$$ViewBinder<T extends MultiSelectPhotoGridActivity> implements ButterKnife.ViewBinder<T> {

    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tips, "field 'tips'");
        target.tips = finder.castView(view, R.id.tips, "field 'tips'");
        view = finder.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'send'");
        target.btnSend = finder.castView(view, R.id.btn_send, "field 'btnSend'");
        // The debouncing listener ignores repeat clicks that arrive right after one it has
        // handled, so a quick double tap does not call send twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.send();
            }
        });
        view = finder.findRequiredView(source, R.id.photo_grid, "field 'photoGrid'");
        target.photoGrid = finder.castView(view, R.id.photo_grid, "field 'photoGrid'");
    }

    public void unbind(T target) {
        target.tips = null;
        target.btnSend = null;
        target.photoGrid = null;
    }
}
