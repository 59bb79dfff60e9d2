package com.fenrora.lib.widget.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView over a sectioned adapter (one header row per section, then its items). Its click
 * listener tells section header rows from item rows.
 */
public class PinnedHeaderListView extends ListView {

    /**
     * What the click listener needs from the adapter, for a position among the adapter's rows.
     */
    public interface SectionedListAdapter extends ListAdapter {
        int getSectionForPosition(int position);

        /** @return the item's index in its section, or -1 for the section's header row */
        int getPositionInSectionForPosition(int position);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static abstract class OnItemClickListener implements AdapterView.OnItemClickListener {

        /**
         * Maps a position among the adapter's rows (callers take off the list's header views
         * first) to a section click or an item click. Positions outside the rows are ignored.
         */
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int rawPosition, long id) {
            ListAdapter adapter = (ListAdapter) parent.getAdapter();
            if (adapter instanceof HeaderViewListAdapter) {
                adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
            }
            SectionedListAdapter sectioned = (SectionedListAdapter) adapter;
            if (rawPosition < 0 || rawPosition >= sectioned.getCount()) {
                return;
            }
            int section = sectioned.getSectionForPosition(rawPosition);
            int position = sectioned.getPositionInSectionForPosition(rawPosition);
            if (position == -1) {
                onSectionClick(parent, view, section, id);
            } else {
                onItemClick(parent, view, section, position, id);
            }
        }

        public abstract void onItemClick(AdapterView<?> parent, View view, int section, int position, long id);

        public abstract void onSectionClick(AdapterView<?> parent, View view, int section, long id);
    }
}
