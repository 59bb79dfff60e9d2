package com.fenrora.dongdong.iview;

import android.content.Context;
import android.util.AttributeSet;

import com.fenrora.lib.widget.NoScrollGridView;

/**
 * The same grid as NoScrollGridView: it takes the full height of its rows.
 */
public class ExpendedGridView extends NoScrollGridView {

    public ExpendedGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
