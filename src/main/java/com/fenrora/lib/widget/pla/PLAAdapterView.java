package com.fenrora.lib.widget.pla;

import android.view.View;
import android.widget.Adapter;

/**
 * An adapter view whose item clicks go to a PLAAdapterView.OnItemClickListener.
 */
public interface PLAAdapterView<T extends Adapter> {

    T getAdapter();

    interface OnItemClickListener {
        /**
         * @param position the clicked row's position in the list, header views included
         */
        void onItemClick(PLAAdapterView<?> parent, View view, int position, long id);
    }
}
