package com.fenrora.dongdong.ui.adapter;

import android.content.Context;

/**
 * The same adapter as SectionedAdapter, used by the contacts screen that filters its sections.
 */
public abstract class ScreenSectionedAdapter<T> extends SectionedAdapter<T> {

    public ScreenSectionedAdapter(Context context, int itemLayoutId) {
        super(context, itemLayoutId);
    }
}
