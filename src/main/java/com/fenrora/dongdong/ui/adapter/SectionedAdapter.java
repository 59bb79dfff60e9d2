/*
 * Flattens an ordered map from key to item list into list rows: each section takes one header row
 * for its key, followed by one row per item. Each position lookup walks the map in order and adds
 * size + 1 per section, so getCount, getItem, getView and the section lookups used by
 * PinnedHeaderListView agree on the same layout. Header rows are plain TextViews built here; item
 * rows come from ViewHolder and the subclass's render.
 */
package com.fenrora.dongdong.ui.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenrora.lib.adapter.ViewHolder;
import com.fenrora.lib.widget.listview.PinnedHeaderListView;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A list in sections: for each key of the map, in the map's order, a header row showing the key,
 * then one row per item, filled by render() like BasicAdapter's rows.
 */
public abstract class SectionedAdapter<T> extends BaseAdapter implements PinnedHeaderListView.SectionedListAdapter {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    protected final Context mContext;
    protected final int mItemLayoutId;
    /**
     * Positions are derived from this map's iteration order, so it must keep a stable order;
     * setDatas replaces it wholesale.
     */
    private Map<String, List<T>> mDatas = new LinkedHashMap<String, List<T>>();

    public SectionedAdapter(Context context, int itemLayoutId) {
        mContext = context;
        mItemLayoutId = itemLayoutId;
    }

    public void setDatas(Map<String, List<T>> datas) {
        // Does not notify the list, so notifyDataSetChanged must follow a call to it.
        mDatas = datas;
    }

    public T getItem(int section, int position) {
        int i = 0;
        for (List<T> items : mDatas.values()) {
            // Finds the section'th list by counting values in map order; position is an index into
            // that list.
            if (i++ == section) {
                return items.get(position);
            }
        }
        throw new IndexOutOfBoundsException("section " + section);
    }

    /**
     * @return the position of the letter's header row, or -1 if no section has that key
     */
    public int getPositionForSection(String letter) {
        int start = 0;
        for (Map.Entry<String, List<T>> entry : mDatas.entrySet()) {
            // Keys are compared with equals, so letter must match a key exactly.
            if (entry.getKey().equals(letter)) {
                return start;
            }
            // Skips the section's header and its items. For example, section A with 2 items and
            // then section B with 3 put B's header at 0+2+1 = 3.
            start += entry.getValue().size() + 1;
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        int section = 0;
        int start = 0;
        for (List<T> items : mDatas.values()) {
            // start becomes the first position after this section. With sizes 2 and 3, positions 0
            // to 2 give section 0 and positions 3 to 6 give section 1.
            start += items.size() + 1;
            if (position < start) {
                break;
            }
            section++;
        }
        // A position past the last row returns the section count, one past the last section.
        return section;
    }

    @Override
    public int getPositionInSectionForPosition(int position) {
        int start = 0;
        for (List<T> items : mDatas.values()) {
            // Position start is the header and start+1 to start+size are the items, so a header
            // maps to -1 and a first item to 0. With sizes 2 and 3, position 3 gives -1 and
            // position 5 gives 1.
            if (position <= start + items.size()) {
                return position - start - 1;
            }
            start += items.size() + 1;
        }
        return -1;
    }

    private String getSectionKey(int section) {
        int i = 0;
        for (String key : mDatas.keySet()) {
            if (i++ == section) {
                return key;
            }
        }
        return null;
    }

    @Override
    public int getCount() {
        int count = 0;
        for (List<T> items : mDatas.values()) {
            // Each section adds one header row, so a section with an empty list still takes one
            // row.
            count += items.size() + 1;
        }
        return count;
    }

    /** The item of an item row, or the key of a header row. */
    @Override
    public Object getItem(int position) {
        int section = getSectionForPosition(position);
        int inSection = getPositionInSectionForPosition(position);
        return inSection == -1 ? getSectionKey(section) : getItem(section, inSection);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two view types keep the ListView from passing a header TextView as convertView for an
        // item row, or the other way round.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return getPositionInSectionForPosition(position) == -1 ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int section = getSectionForPosition(position);
        int inSection = getPositionInSectionForPosition(position);
        if (inSection == -1) {
            // convertView here can only be a header view, because getItemViewType keeps the two
            // kinds apart.
            TextView header = (TextView) convertView;
            if (header == null) {
                header = new TextView(mContext);
                // Converts 6 dp to pixels for the screen's density; the left padding is twice
                // that.
                int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6,
                        mContext.getResources().getDisplayMetrics());
                header.setPadding(padding * 2, padding, padding, padding);
                header.setBackgroundColor(0xFFEEEEEE);
                header.setTextColor(0xFF888888);
            }
            header.setText(getSectionKey(section));
            return header;
        }
        // Items are indexed within their section, so render receives the index inside the section,
        // not the list position.
        ViewHolder holder = ViewHolder.get(mContext, convertView, parent, mItemLayoutId, inSection);
        render(holder, getItem(section, inSection), inSection);
        return holder.getConvertView();
    }

    protected abstract void render(ViewHolder holder, T item, int position);
}
