/*
 * Full-screen popup with buttons to take a photo, pick from the album or cancel. Each click is
 * passed to the listener set through setItemClickListener. The popup does not dismiss itself on
 * these clicks, so the listener must close it.
 */
package com.fenrora.dongdong.widget.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.fenrora.dongdong.R;

public class PickPhotoPopup extends PopupWindow implements View.OnClickListener {

    private Context mContext;
    private OnPickPhotoItemClickListener mItemClickListener;

    public PickPhotoPopup(Context context) {
        super(context);
        mContext = context;
        init();
    }

    /**
     * 设置点击事件监听器
     */
    public void setItemClickListener(OnPickPhotoItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    /**
     * 初始化
     */
    private void init() {
        View mRootView = LayoutInflater.from(mContext).inflate(R.layout.popup_pick_photo, null);
        // Sets the layout's own background to 150 of 255 alpha, about 59% opaque. This needs the
        // inflated root to have a background.
        mRootView.getBackground().setAlpha(150);
        setContentView(mRootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setOutsideTouchable(true);
        mRootView.findViewById(R.id.take_photo).setOnClickListener(this);
        mRootView.findViewById(R.id.photo_album).setOnClickListener(this);
        mRootView.findViewById(R.id.cancel_take).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.take_photo:
                mItemClickListener.onTakePhoto(v);
                break;
            case R.id.photo_album:
                mItemClickListener.onAlbum(v);
                break;
            case R.id.cancel_take:
                mItemClickListener.onCancel(v);
                break;
            default:
                break;
        }
    }

    /**
     * 自定义点击监听器
     */
    public interface OnPickPhotoItemClickListener {

        /**
         * Each callback gets the tapped button view.
         */
        void onTakePhoto(View view);

        void onAlbum(View view);

        void onCancel(View view);

    }
}
