/*
 * Draws a list of strings as equal-height rows down the view and maps a touch's y coordinate to
 * the row under it. mChoose holds the highlighted row, or -1 for none. It is set while the finger
 * moves and reset when the touch ends or setLetters replaces the list. The listener and the
 * optional TextView are told only when the row under the finger changes, and the TextView is
 * hidden again on lift or cancel.
 */
package com.fenrora.lib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A column of index letters. Touching or sliding over it reports the letter under the finger and
 * shows it in the given TextView until the finger lifts.
 */
public class SideBar extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    private List<String> mLetters = new ArrayList<String>();
    private OnTouchingLetterChangedListener mListener;
    private TextView mTextView;
    private int mChoose = -1;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
    }

    public void setLetters(List<String> letters) {
        mLetters = letters;
        // Clears the highlight, since the old index may not exist in the new list; there is no
        // invalidate, so the new letters appear on the next draw.
        mChoose = -1;
    }

    public void setTextView(TextView textView) {
        mTextView = textView;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mLetters.isEmpty()) {
            return;
        }
        // Each letter gets an equal share of the height: 26 letters in a 520px view give 20px
        // cells.
        float cell = (float) getHeight() / mLetters.size();
        for (int i = 0; i < mLetters.size(); i++) {
            mPaint.setColor(i == mChoose ? Color.rgb(0x33, 0x99, 0xFF) : Color.rgb(0x66, 0x66, 0x66));
            // ascent is negative, so cell * i + (cell - ascent - descent) / 2 is the baseline that
            // centres the glyph in cell i.
            canvas.drawText(mLetters.get(i), getWidth() / 2f,
                    cell * i + (cell - mPaint.ascent() - mPaint.descent()) / 2, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // Checked before the empty-list test, so the popup is hidden even when the letters were
        // cleared mid-touch.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mChoose = -1;
            if (mTextView != null) {
                mTextView.setVisibility(View.INVISIBLE);
            }
            invalidate();
            return true;
        }
        if (mLetters.isEmpty()) {
            return true;
        }
        // Proportional mapping: y = 250 in a 520px view with 26 letters gives 250 / 520 * 26 =
        // 12.5, truncated to 12. The clamp keeps fingers dragged above or below the view on the
        // first or last letter.
        int index = (int) (event.getY() / getHeight() * mLetters.size());
        index = Math.max(0, Math.min(mLetters.size() - 1, index));
        // Only a change of row notifies, so sliding within one cell reports its letter once.
        if (index != mChoose) {
            mChoose = index;
            String letter = mLetters.get(index);
            if (mListener != null) {
                mListener.onTouchingLetterChanged(letter);
            }
            if (mTextView != null) {
                mTextView.setText(letter);
                mTextView.setVisibility(View.VISIBLE);
            }
            invalidate();
        }
        // Consumes every event so this view keeps receiving the rest of the gesture.
        return true;
    }
}
