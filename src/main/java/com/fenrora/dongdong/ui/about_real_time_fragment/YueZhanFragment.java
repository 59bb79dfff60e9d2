/*
 * Lays out two lists of placeholder cards: a horizontal strip of six TransverseYueZhanModel items
 * and a two-column vertical grid of five PortraitYueZhanModel items. initViewsAndEvents gives each
 * RecyclerView a layout manager, fills a list and attaches one of the two inner adapters. Each
 * adapter keeps its list by reference, inflates its own item layout and caches child views in a
 * ViewHolder.
 */
package com.fenrora.dongdong.ui.about_real_time_fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.fenrora.dongdong.BaseFragment;
import com.fenrora.dongdong.R;
import com.fenrora.dongdong.iview.FullyGridLayoutManager;
import com.fenrora.dongdong.iview.WrapRecyclerView;
import com.fenrora.dongdong.model.PortraitYueZhanModel;
import com.fenrora.dongdong.model.TransverseYueZhanModel;

import java.util.ArrayList;
import java.util.List;

public class YueZhanFragment extends BaseFragment {
    @Bind(R.id.transverse_RecyclerView)
    RecyclerView transverse_RecyclerView;
    @Bind(R.id.portrait_RecyclerView)
    WrapRecyclerView portrait_RecyclerView;
    /**
     * These are the same list objects the adapters hold, so changing them here changes what
     * getItemCount returns.
     */
    private List<TransverseYueZhanModel> transverselist;
    private List<PortraitYueZhanModel> portraitlist;
    private TransverseAdapter mAdapter;
    private PortraitAdapter pAdapter;

    @Override
    protected int getContentViewLayout() {
        return R.layout.yuezhan_layout;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void getExtraArguments(Bundle arguments) {
        super.getExtraArguments(arguments);
    }

    /**
     * Uses both bound RecyclerView fields, so it depends on the binder having run first.
     */
    @Override
    protected void initViewsAndEvents() {

        // setHasFixedSize(true) tells RecyclerView that adapter changes do not change the view's
        // own size. It can then skip relayout of its parent when items change.
        transverse_RecyclerView.setHasFixedSize(true);
        // A horizontal, non-reversed layout puts the six cards side by side and scrolls them
        // sideways.
        transverse_RecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        transverselist = new ArrayList<TransverseYueZhanModel>();
        transverselist.add(new TransverseYueZhanModel());
        transverselist.add(new TransverseYueZhanModel());
        transverselist.add(new TransverseYueZhanModel());
        transverselist.add(new TransverseYueZhanModel());
        transverselist.add(new TransverseYueZhanModel());
        transverselist.add(new TransverseYueZhanModel());
        mAdapter = new TransverseAdapter(getActivity(), transverselist);
        transverse_RecyclerView.setAdapter(mAdapter);

        portrait_RecyclerView.setHasFixedSize(true);
        // Two columns laid out vertically: the five items fill rows of two, giving three rows, and
        // the last row holds one card.
        portrait_RecyclerView.setLayoutManager(new FullyGridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false));
        portraitlist = new ArrayList<PortraitYueZhanModel>();
        portraitlist.add(new PortraitYueZhanModel());
        portraitlist.add(new PortraitYueZhanModel());
        portraitlist.add(new PortraitYueZhanModel());
        portraitlist.add(new PortraitYueZhanModel());
        portraitlist.add(new PortraitYueZhanModel());
        pAdapter = new PortraitAdapter(getActivity(), portraitlist);
        portrait_RecyclerView.setAdapter(pAdapter);
    }

    /**
     * Adapter for the grid. onCreateViewHolder inflates portrait_recycleview_item, and the holder
     * looks up the item's child views once. Each recycled item then reuses that holder instead of
     * searching again.
     */
    class PortraitAdapter extends RecyclerView.Adapter<PortraitAdapter.ViewHolder> {

        public Context mContext;
        public List<PortraitYueZhanModel> mItems;

        public PortraitAdapter(Context context, List<PortraitYueZhanModel> mItems) {
            mContext = context;
            this.mItems = mItems;
        }

        @Override
        public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            // Passing the parent with attachToRoot false builds the item's layout parameters for
            // the RecyclerView. Attaching the view is left to the RecyclerView itself.
            View view = LayoutInflater.from(mContext).inflate(R.layout.portrait_recycleview_item,
                    parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            final PortraitYueZhanModel item = mItems.get(position);
        }


        @Override
        public int getItemCount() {
            return mItems.size();
        }


        /**
         * Caches seven child views of one grid item. Apart from head_pic, its ids differ from
         * those of the horizontal item.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView mTvMoney;
            TextView mTvType;
            TextView mTvHob;
            TextView mTvSex;
            TextView mTvName;
            TextView mTvAge;
            ImageView mIvImage;

            public ViewHolder(View view) {
                super(view);
                mIvImage = (ImageView) view.findViewById(R.id.head_pic);
                mTvName = (TextView) view.findViewById(R.id.username_per);
                mTvAge = (TextView) view.findViewById(R.id.personal_age);
                mTvSex = (TextView) view.findViewById(R.id.sex_per);
                mTvType = (TextView) view.findViewById(R.id.type_per);
                mTvHob = (TextView) view.findViewById(R.id.per_hob);
                mTvMoney = (TextView) view.findViewById(R.id.per_money);
            }
        }
    }

    /**
     * Adapter for the horizontal strip. It is built like PortraitAdapter but inflates
     * transverse_recycleview_item.
     */
    class TransverseAdapter extends RecyclerView.Adapter<TransverseAdapter.ViewHolder> {

        public Context mContext;
        public List<TransverseYueZhanModel> mItems;

        public TransverseAdapter(Context context, List<TransverseYueZhanModel> mItems) {
            mContext = context;
            this.mItems = mItems;
        }

        @Override
        public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.transverse_recycleview_item,
                    parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            final TransverseYueZhanModel item = mItems.get(position);
        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView mTvName;
            TextView mTvAge;
            TextView mTvSex;
            TextView mTvType;
            ImageView mIvImage;

            /**
             * head_pic is also used by the portrait item; the other four ids belong to
             * transverse_recycleview_item.
             */
            public ViewHolder(View view) {
                super(view);
                mIvImage = (ImageView) view.findViewById(R.id.head_pic);
                mTvName = (TextView) view.findViewById(R.id.personal_name);
                mTvSex = (TextView) view.findViewById(R.id.personal_sex);
                mTvAge = (TextView) view.findViewById(R.id.personal_old);
                mTvType = (TextView) view.findViewById(R.id.personal_type);
            }
        }

    }
}
