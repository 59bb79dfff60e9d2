/*
 * Models the wheel as one pixel offset, mOffset, with row i centred at i * mRowHeight. Touch moves
 * change the offset directly. On release the wheel either flings through OverScroller, stepped
 * each frame by mScrollRunnable, or calls settle(). settle() snaps to the nearest row with a short
 * scroll that runs through the same runnable and calls settle() again when it ends. Only an offset
 * lying exactly on a row updates mSelectedIndex and calls the listener, while setItems and
 * setSeletion place the offset without animation.
 */
package com.fenrora.lib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of texts: five rows show, the middle one is the selection. Dragging or flinging
 * turns it and it settles on the nearest row.
 */
public class WheelView extends View {

    /**
     * Rows fitted into the measured height; onDraw also paints one extra row above and below, so
     * text sliding in at the edges is drawn.
     */
    private static final int VISIBLE_ROWS = 5;

    /**
     * Told the selected row after the wheel settles on a new one, and after each setSeletion.
     */
    public static class OnWheelViewListener {
        public void onSelected(int selectedIndex, String item) {
        }
    }

    private List<String> mItems = new ArrayList<String>();
    private OnWheelViewListener mListener;
    /**
     * The index last committed; clamped by setItems and setSeletion, and changed by settle only
     * once the offset sits exactly on a row.
     */
    private int mSelectedIndex;
    // Scroll position in pixels: row i is in the middle at i * mRowHeight.
    private int mOffset;
    private final int mRowHeight;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller mScroller;
    private VelocityTracker mVelocityTracker;
    private float mLastY;
    private final int mMinFling;

    /**
     * Runs once per animation frame while the scroller is active, copying its y into mOffset. When
     * a fling or snap ends it calls settle, which either starts a snap, posting this runnable
     * again, or commits the row.
     */
    private final Runnable mScrollRunnable = new Runnable() {
        @Override
        public void run() {
            if (mScroller.computeScrollOffset()) {
                mOffset = mScroller.getCurrY();
                invalidate();
                ViewCompat.postOnAnimation(WheelView.this, this);
            } else {
                settle();
            }
        }
    };

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 40dp rows: at a density of 3 that is 120px, so five rows measure 600px plus padding.
        mRowHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                getResources().getDisplayMetrics());
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                getResources().getDisplayMetrics()));
        mScroller = new OverScroller(context);
        mMinFling = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
    }

    public void setItems(List<String> items) {
        // Copies the list so the caller's later edits don't move the wheel. The index is kept
        // where possible: with 3 items and index 7 it becomes 2, and with an empty list min gives
        // -1 and max brings it to 0. The listener is not told.
        mItems = new ArrayList<String>(items);
        mSelectedIndex = Math.max(0, Math.min(mSelectedIndex, mItems.size() - 1));
        mOffset = mSelectedIndex * mRowHeight;
        invalidate();
    }

    /**
     * Selects the row (an index past the end selects the last row) and tells the listener.
     */
    public void setSeletion(int position) {
        if (mItems.isEmpty()) {
            return;
        }
        // Stops any running fling or snap first; otherwise the runnable would overwrite the new
        // offset on its next frame and settle elsewhere.
        mScroller.forceFinished(true);
        removeCallbacks(mScrollRunnable);
        mSelectedIndex = Math.max(0, Math.min(position, mItems.size() - 1));
        mOffset = mSelectedIndex * mRowHeight;
        invalidate();
        if (mListener != null) {
            mListener.onSelected(mSelectedIndex, mItems.get(mSelectedIndex));
        }
    }

    public int getSeletedIndex() {
        return mSelectedIndex;
    }

    public void setOnWheelViewListener(OnWheelViewListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for exactly five rows plus padding, but resolveSize lets an EXACTLY spec or a
        // smaller AT_MOST spec from the parent win.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(mRowHeight * VISIBLE_ROWS + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        mPaint.setColor(0xFFDDDDDD);
        canvas.drawLine(0, centerY - mRowHeight / 2f, getWidth(), centerY - mRowHeight / 2f, mPaint);
        canvas.drawLine(0, centerY + mRowHeight / 2f, getWidth(), centerY + mRowHeight / 2f, mPaint);
        // The row nearest the centre line: with 120px rows, offset 190 gives 1.58, which rounds to
        // row 2.
        int middle = Math.round((float) mOffset / mRowHeight);
        // Half the text height, since ascent is negative, moves the baseline so text is centred on
        // its row's centre.
        float textShift = -(mPaint.ascent() + mPaint.descent()) / 2;
        for (int i = middle - VISIBLE_ROWS / 2 - 1; i <= middle + VISIBLE_ROWS / 2 + 1; i++) {
            if (i < 0 || i >= mItems.size()) {
                continue;
            }
            mPaint.setColor(i == middle ? 0xFF333333 : 0xFFAAAAAA);
            // Row i is drawn i rows below the centre, moved up by the offset: with offset 240 and
            // 120px rows, row 2 lands on the centre line.
            canvas.drawText(mItems.get(i), getWidth() / 2f, centerY + i * mRowHeight - mOffset + textShift, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false with no items lets the touch go elsewhere and avoids creating a velocity
        // tracker.
        if (mItems.isEmpty()) {
            return false;
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mScroller.forceFinished(true);
                removeCallbacks(mScrollRunnable);
                mLastY = event.getY();
                // Keeps a scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // A finger moving up (y decreasing) raises the offset and brings later rows to the
                // centre; clamp keeps it between row 0 and the last row.
                mOffset = clamp(mOffset + (int) (mLastY - event.getY()));
                mLastY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Velocity in pixels per second; the tracker is recycled here, once per gesture,
                // and obtained again on the next touch.
                mVelocityTracker.computeCurrentVelocity(1000);
                int velocity = (int) mVelocityTracker.getYVelocity();
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                if (Math.abs(velocity) > mMinFling) {
                    // The velocity is negated because a finger moving down means the offset goes
                    // down. clamp(Integer.MAX_VALUE) equals the last row's offset, so the fling
                    // stays within the list; it may stop between rows, which settle then corrects.
                    mScroller.fling(0, mOffset, 0, -velocity, 0, 0, 0, clamp(Integer.MAX_VALUE));
                    ViewCompat.postOnAnimation(this, mScrollRunnable);
                } else {
                    settle();
                }
                break;
        }
        return true;
    }

    private int clamp(int offset) {
        // With one item the upper bound is 0, so the wheel cannot move.
        return Math.max(0, Math.min(offset, (mItems.size() - 1) * mRowHeight));
    }

    /** Glides to the nearest row, then selects it. */
    private void settle() {
        // Nearest row: with 120px rows, offset 170 gives 1.42, which rounds to row 1, so it
        // scrolls 50px back to 120 over 200ms.
        int index = Math.round((float) mOffset / mRowHeight);
        int target = index * mRowHeight;
        if (mOffset != target) {
            mScroller.startScroll(0, mOffset, 0, target - mOffset, 200);
            ViewCompat.postOnAnimation(this, mScrollRunnable);
        } else if (index != mSelectedIndex) {
            mSelectedIndex = index;
            if (mListener != null) {
                mListener.onSelected(index, mItems.get(index));
            }
        }
    }
}
