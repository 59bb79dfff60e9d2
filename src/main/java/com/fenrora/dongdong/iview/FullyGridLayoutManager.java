package com.fenrora.dongdong.iview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * A grid that shows all its rows when its RecyclerView wraps its content inside a scrolling
 * parent. The support library's auto-measure (on by default for GridLayoutManager) lays out every
 * row when the height is not bounded, so nothing more is needed here.
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }
}
