/*
 * Wraps the adapter so every row is a MenuRow, holding the adapter's view with its buttons beside
 * it, and splits touches between list scrolling and a row's sideways slide. On ACTION_DOWN the
 * list notes the point and the row under it, and closes any other open row. Once a move passes the
 * touch slop and is more sideways than vertical, the list takes the touch, cancels its own press
 * handling and slides the row with the finger. On release the row snaps open or shut, and mOpenRow
 * tracks the one open row.
 */
package com.fenrora.dongdong.iview.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView whose rows slide left under the finger to show the buttons of a menu that the
 * SwipeMenuCreator fills for each row. A row opens when pulled past half the menu's width; one row
 * is open at a time. Tapping a button calls the OnMenuItemClickListener, and the row closes unless
 * the listener returns true.
 */
public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        /**
         * @param position the row's adapter position
         * @param index    the button's index in the menu
         * @return true to keep the menu open
         */
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    /**
     * Read only when a MenuRow is built, so set it before setAdapter; rows built earlier keep
     * empty menus.
     */
    private SwipeMenuCreator mMenuCreator;
    private OnMenuItemClickListener mOnMenuItemClickListener;
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    /**
     * The touched row's offset at ACTION_DOWN, so dragging an open row carries on from where it
     * was.
     */
    private float mStartOffset;
    /**
     * True from the move that qualifies as a swipe until the release or cancel.
     */
    private boolean mSwiping;
    /**
     * The row under the finger at ACTION_DOWN; set to null when the touch turns vertical, which
     * rules out a swipe.
     */
    private MenuRow mTouchRow;
    /**
     * The row left open by the last swipe, or null.
     */
    private MenuRow mOpenRow;

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        mMenuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mOnMenuItemClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Null stays null and any other adapter is wrapped, so getAdapter returns a wrapper, not
        // the adapter passed in.
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDownY = ev.getY();
            mSwiping = false;
            int position = pointToPosition((int) mDownX, (int) mDownY);
            // Children are laid out in position order, so the child index is the position minus
            // the first visible position.
            View child = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
            // Views that are not MenuRows, such as headers, leave mTouchRow null and cannot be
            // swiped.
            mTouchRow = child instanceof MenuRow ? (MenuRow) child : null;
            // Touching anywhere but the open row closes it at once, with no animation.
            if (mOpenRow != null && mOpenRow != mTouchRow) {
                mOpenRow.setOffset(0);
                mOpenRow = null;
            }
            mStartOffset = mTouchRow == null ? 0 : mTouchRow.mOffset;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && isSwipe(ev)) {
            // Returning true takes the rest of the touch away from the row's children and sends it
            // to onTouchEvent.
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // When no child took the down event, the swipe is detected here instead of in
        // onInterceptTouchEvent, and the list's pending press is cancelled.
        if (action == MotionEvent.ACTION_MOVE && !mSwiping && isSwipe(ev)) {
            cancelListTouch(ev);
        }
        if (!mSwiping) {
            return super.onTouchEvent(ev);
        }
        if (action == MotionEvent.ACTION_MOVE) {
            // The offset grows as the finger moves left. Start 0, down at x=400, now at x=300
            // gives 100 pixels, and setOffset clamps it to 0..menu width.
            mTouchRow.setOffset(mStartOffset + mDownX - ev.getX());
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // With a 240-pixel menu, an offset of 130 snaps open to 240 and an offset of 100 snaps
            // shut to 0.
            boolean open = mTouchRow.mOffset > mTouchRow.mMenuWidth / 2f;
            mTouchRow.setOffset(open ? mTouchRow.mMenuWidth : 0);
            mOpenRow = open ? mTouchRow : null;
            mSwiping = false;
            // The list also gets a cancel, so it drops its pressed state instead of treating the
            // release as a click.
            cancelListTouch(ev);
        }
        return true;
    }

    /** A sideways drag on a row starts a swipe; a vertical one rules it out for this touch. */
    private boolean isSwipe(MotionEvent ev) {
        // Decided once per touch: after a vertical move clears mTouchRow, later moves can't start
        // a swipe.
        if (!mSwiping && mTouchRow != null) {
            float dx = Math.abs(ev.getX() - mDownX);
            float dy = Math.abs(ev.getY() - mDownY);
            // With a slop of 16, a move of dx 20, dy 5 starts a swipe; dx 10, dy 20 rules one out;
            // dx 10, dy 5 leaves it undecided.
            if (dx > mTouchSlop && dx > dy) {
                mSwiping = true;
            } else if (dy > mTouchSlop) {
                mTouchRow = null;
            }
        }
        return mSwiping;
    }

    /** Ends the list's own handling of this touch (pressed row, pending click or long press). */
    private void cancelListTouch(MotionEvent ev) {
        // Uses a copy so the event being dispatched is left unchanged, and recycles the copy
        // afterwards.
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.onTouchEvent(cancel);
        cancel.recycle();
    }

    private void onMenuClick(MenuRow row, int index) {
        // With no listener, or one that returns false, the row closes.
        if (mOnMenuItemClickListener == null
                || !mOnMenuItemClickListener.onMenuItemClick(row.mPosition, row.mMenu, index)) {
            row.setOffset(0);
            if (mOpenRow == row) {
                mOpenRow = null;
            }
        }
    }

    /** A row: the adapter's view, with the menu laid out just past its right edge. */
    private class MenuRow extends ViewGroup {
        /**
         * Not final, because setContent swaps it when the adapter returns a different view for a
         * recycled row.
         */
        private View mContent;
        private final LinearLayout mMenuView;
        /**
         * Each row owns its menu, filled once when the row is built and kept as the row is reused
         * for other positions.
         */
        private final SwipeMenu mMenu = new SwipeMenu();
        /**
         * The sum of the buttons' widths (two 180-pixel buttons make 360), which is as far as the
         * row can slide.
         */
        private int mMenuWidth;
        /**
         * Set each time the adapter hands the row out, and passed to the click listener.
         */
        private int mPosition;
        /**
         * How far the row is slid left, in pixels, from 0 (closed) to mMenuWidth (open).
         */
        private float mOffset;

        MenuRow(Context context, View content) {
            super(context);
            if (mMenuCreator != null) {
                mMenuCreator.create(mMenu);
            }
            mMenuView = new LinearLayout(context);
            for (int i = 0; i < mMenu.getMenuItems().size(); i++) {
                SwipeMenuItem item = mMenu.getMenuItems().get(i);
                TextView button = new TextView(context);
                button.setGravity(Gravity.CENTER);
                button.setText(item.getTitle());
                // A size of 0 or less keeps the TextView's default; setTextSize takes sp.
                if (item.getTitleSize() > 0) {
                    button.setTextSize(item.getTitleSize());
                }
                button.setTextColor(item.getTitleColor());
                ViewCompat.setBackground(button, item.getBackground());
                // Copied to a final local so each listener reports its own button's index.
                final int index = i;
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onMenuClick(MenuRow.this, index);
                    }
                });
                mMenuView.addView(button, new LinearLayout.LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
                mMenuWidth += item.getWidth();
            }
            mContent = content;
            // Content goes first and the menu second; setContent re-adds content at index 0 to
            // keep that order.
            addView(content);
            addView(mMenuView);
        }

        void setContent(View content) {
            // When the adapter reused convertView and returned the same view, there is nothing to
            // swap.
            if (content != mContent) {
                removeView(mContent);
                mContent = content;
                addView(content, 0);
            }
        }

        void setOffset(float offset) {
            // Clamped to 0..mMenuWidth: with a 240 menu, 500 becomes 240 and -30 becomes 0.
            mOffset = Math.max(0, Math.min(offset, mMenuWidth));
            // Both views move by the same amount, so the menu slides in from the right as the
            // content slides out.
            mContent.setTranslationX(-mOffset);
            mMenuView.setTranslationX(-mOffset);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The row takes the content's height, and the menu is then forced to that height and
            // to mMenuWidth.
            measureChild(mContent, widthMeasureSpec, heightMeasureSpec);
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), mContent.getMeasuredHeight());
            mMenuView.measure(MeasureSpec.makeMeasureSpec(mMenuWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int width = r - l;
            mContent.layout(0, 0, width, mContent.getMeasuredHeight());
            // The menu sits just past the row's right edge until translation brings it into view.
            mMenuView.layout(width, 0, width + mMenuWidth, b - t);
        }
    }

    /** Hands the wrapped adapter's rows out inside MenuRows, at the same positions. */
    private class MenuAdapter extends BaseAdapter {
        private final ListAdapter mAdapter;

        MenuAdapter(ListAdapter adapter) {
            mAdapter = adapter;
        }

        @Override
        public int getCount() {
            return mAdapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return mAdapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return mAdapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            // Ids, view types and enabled state come from the wrapped adapter, so ids and
            // recycling behave as they would without the wrapper.
            return mAdapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            // The list recycles by view type, so a MenuRow is reused only for a position of the
            // same type.
            return mAdapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return mAdapter.getViewTypeCount();
        }

        @Override
        public boolean isEnabled(int position) {
            return mAdapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            // Observers register on the wrapped adapter, so its notifyDataSetChanged reaches the
            // list directly.
            mAdapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            mAdapter.unregisterDataSetObserver(observer);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Every view this adapter returns is a MenuRow, so any convertView the list hands back
            // can be cast.
            MenuRow row = (MenuRow) convertView;
            // The wrapped adapter gets the row's inner view to reuse, not the MenuRow.
            View content = mAdapter.getView(position, row == null ? null : row.mContent, parent);
            if (row == null) {
                row = new MenuRow(getContext(), content);
            } else {
                row.setContent(content);
            }
            // A recycled row now shows another position, so it no longer counts as the open row.
            if (row == mOpenRow) {
                mOpenRow = null;
            }
            row.mPosition = position;
            // Every row handed out starts closed.
            row.setOffset(0);
            return row;
        }
    }
}
