/*
 * Backs an AdapterView with a list of items of one type. Each row is obtained from ViewHolder.get,
 * keyed on the single item layout id, and is then handed with its item and position to the
 * subclass's render(). setDataList only swaps the reference and does not call
 * notifyDataSetChanged, so the caller must notify.
 */
package com.fenrora.lib.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over one item layout: subclasses fill each row in render().
 */
public abstract class BasicAdapter<T> extends BaseAdapter {
    protected final Context mContext;
    protected final int mItemLayoutId;
    private List<T> mDataList;

    public BasicAdapter(Context context, int itemLayoutId) {
        // Starts with an empty ArrayList, so getDataList returns a usable list until a caller sets
        // null.
        this(context, new ArrayList<T>(), itemLayoutId);
    }

    public BasicAdapter(Context context, List<T> dataList, int itemLayoutId) {
        mContext = context;
        // Keeps the caller's list itself, not a copy, so later changes to that list change what
        // the adapter reports.
        mDataList = dataList;
        mItemLayoutId = itemLayoutId;
    }

    public List<T> getDataList() {
        return mDataList;
    }

    public void setDataList(List<T> dataList) {
        mDataList = dataList;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public T getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when rows are inserted or
        // removed before it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses convertView's holder when it was built for mItemLayoutId, otherwise inflates a
        // new row; either way the holder's position is set to this one.
        ViewHolder holder = ViewHolder.get(mContext, convertView, parent, mItemLayoutId, position);
        render(holder, getItem(position), position);
        return holder.getConvertView();
    }

    protected abstract void render(ViewHolder holder, T item, int position);
}
