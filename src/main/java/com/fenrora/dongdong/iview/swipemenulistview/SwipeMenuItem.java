/*
 * Plain holder of one button's look and width, which SwipeMenuListView reads when it builds a
 * row's buttons.
 */
package com.fenrora.dongdong.iview.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * One button of a SwipeMenu. Title size is in sp, width in pixels.
 */
public class SwipeMenuItem {
    private String mTitle;
    private Drawable mBackground;
    /**
     * In pixels. The row's menu width is the sum of its items' widths, so an item of width 0 takes
     * no room.
     */
    private int mWidth;
    /**
     * The default 0 keeps the TextView's own size, because SwipeMenuListView sets a size only when
     * it is above zero.
     */
    private int mTitleSize;
    /**
     * The default 0 is a fully transparent colour, so a title is invisible unless setTitleColor is
     * called.
     */
    private int mTitleColor;

    public SwipeMenuItem(Context context) {
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public Drawable getBackground() {
        return mBackground;
    }

    public void setBackground(Drawable background) {
        mBackground = background;
    }

    public int getWidth() {
        return mWidth;
    }

    public void setWidth(int width) {
        mWidth = width;
    }

    public int getTitleSize() {
        return mTitleSize;
    }

    public void setTitleSize(int titleSize) {
        mTitleSize = titleSize;
    }

    public int getTitleColor() {
        return mTitleColor;
    }

    public void setTitleColor(int titleColor) {
        mTitleColor = titleColor;
    }
}
