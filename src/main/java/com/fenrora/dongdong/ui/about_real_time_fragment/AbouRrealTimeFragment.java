/*
 * Shows DemandModel rows in a load-more list inside a swipe-to-refresh layout. initViewsAndEvents
 * registers this fragment as both the refresh and the load-more listener and makes a tapped row
 * open MeetDetailsActivity. It then fills the list from two empty local models through the inner
 * MyDemandAdapter. The adapter reads the same list object the fragment holds. Each row reuses its
 * cached child views through a holder stored in the row's tag.
 */
package com.fenrora.dongdong.ui.about_real_time_fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;

import com.fenrora.dongdong.BaseFragment;
import com.fenrora.dongdong.R;
import com.fenrora.dongdong.iview.CircleImageView;
import com.fenrora.dongdong.model.DemandModel;
import com.fenrora.dongdong.ui.activity.meet.MeetDetailsActivity;
import com.fenrora.lib.widget.layout.XSwipeRefreshLayout;
import com.fenrora.lib.widget.pla.PLAAdapterView;
import com.fenrora.lib.widget.pla.PLALoadMoreListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementing both listener interfaces lets one object receive both pull-to-refresh and
 * scroll-to-end events; initViewsAndEvents registers it for each.
 */
public class AbouRrealTimeFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener, PLALoadMoreListView.OnLoadMoreListener {

    @Bind(R.id.swipe_refresh_layout)
    XSwipeRefreshLayout swipe_refresh_layout;
    @Bind(R.id.mycolection_list)
    PLALoadMoreListView mydemand_list;
    /**
     * This list is shared by reference with myDemandAdapter, so adding to it changes what getCount
     * reports.
     */
    private List<DemandModel> mydemandModels;
    private MyDemandAdapter myDemandAdapter;

    @Override
    protected int getContentViewLayout() {
        // This layout must contain swipe_refresh_layout and mycolection_list, because the binder
        // requires both.
        return R.layout.about_real_time_layout;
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
     * Uses the bound view fields, so it must run after ButterKnife has bound this fragment's
     * views, or these calls hit null fields.
     */
    @Override
    protected void initViewsAndEvents() {
        swipe_refresh_layout.setOnRefreshListener(this);
        // ContextCompat.getColor resolves the colour resource in a way that works on every API
        // level. The refresh spinner then uses that single colour.
        swipe_refresh_layout.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.color_primary));

        mydemand_list.setOnLoadMoreListener(this);
        mydemand_list.setOnItemClickListener(new PLAAdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(PLAAdapterView<?> parent, View view, int position, long id) {
                // 跳转到活动详情页面
                Intent intent = new Intent(getActivity(), MeetDetailsActivity.class);
                startActivity(intent);
            }
        });
        mydemandModels = new ArrayList<DemandModel>();
        // Two default models give the list two rows, so getCount returns 2.
        mydemandModels.add(new DemandModel());
        mydemandModels.add(new DemandModel());
        myDemandAdapter = new MyDemandAdapter(getActivity(), mydemandModels);
        mydemand_list.setAdapter(myDemandAdapter);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    /**
     * Adapter over a list held by reference. getItemId returns the row position, so an id matches
     * the same item only while the list order stays fixed.
     */
    class MyDemandAdapter extends BaseAdapter {
        private List<DemandModel> demandModels;
        private Context context;

        public MyDemandAdapter(Context context, List<DemandModel> demandModels) {
            this.context = context;
            this.demandModels = demandModels;
        }

        @Override
        public int getCount() {
            return demandModels.size();
        }

        @Override
        public Object getItem(int position) {
            return demandModels.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ColetionViewHolder holder;
            // A null convertView means no recycled row is available. The row is inflated, its
            // child views are looked up once, and the holder is saved as the row's tag. A recycled
            // row gets its holder back from the tag and skips every findViewById call.
            if (convertView == null) {
                holder = new ColetionViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.demand_item, null);
                holder.headpic = (CircleImageView) convertView.findViewById(R.id.circlr_image);
                holder.pe_type = (TextView) convertView.findViewById(R.id.pe_type);
                holder.type = (TextView) convertView.findViewById(R.id.other_type);
                holder.before_time = (TextView) convertView.findViewById(R.id.time_before_tv);
                holder.money = (TextView) convertView.findViewById(R.id.money_tv);
                holder.time = (TextView) convertView.findViewById(R.id.time_tv);
                holder.message = (TextView) convertView.findViewById(R.id.message_tv);
                holder.name = (TextView) convertView.findViewById(R.id.username_tv);
                holder.sex = (TextView) convertView.findViewById(R.id.sex_tv);
                holder.age = (TextView) convertView.findViewById(R.id.age_tv);
                holder.place = (TextView) convertView.findViewById(R.id.place_tv);
                holder.peoplenumber = (TextView) convertView.findViewById(R.id.peoplenumber_tv);
                convertView.setTag(holder);
            } else {
                holder = (ColetionViewHolder) convertView.getTag();
            }
            return convertView;
        }

        /**
         * Holds the child views of one demand_item row. One holder is created per inflated row.
         */
        class ColetionViewHolder {
            CircleImageView headpic;
            TextView pe_type, type, before_time, message, name, sex, age, place, peoplenumber, time, money;
        }
    }
}
