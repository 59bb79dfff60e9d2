/*
 * A RecyclerView that adds nothing; it only passes its context and attributes on.
 */
package com.fenrora.dongdong.iview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class WrapRecyclerView extends RecyclerView {

    public WrapRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
