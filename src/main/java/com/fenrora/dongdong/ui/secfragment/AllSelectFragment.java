/*
 * Shows a paged list from the colectionList request, with an empty-state view. initViewsAndEvents
 * creates the adapter and requests page 0. Load-more asks for the next page, and pull-to-refresh
 * sets the page back to 0 and clears the list first. getMomentList shows the activity's loading
 * indicator. Both of its callbacks hide the indicator and stop the list footer, and a successful
 * answer with data appends it and advances page. none_bg_lv is shown whenever the list is empty,
 * checked after each successful answer and again in adapterreflash.
 */
package com.fenrora.dongdong.ui.secfragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.fenrora.dongdong.BaseActivity;
import com.fenrora.dongdong.BaseFragment;
import com.fenrora.dongdong.R;
import com.fenrora.dongdong.api.ApiClient;
import com.fenrora.dongdong.api.BaseResp;
import com.fenrora.dongdong.api.req.MomentPayload;
import com.fenrora.dongdong.model.MomentModel;
import com.fenrora.dongdong.ui.adapter.MyColectionAdapter;
import com.fenrora.lib.widget.layout.XSwipeRefreshLayout;
import com.fenrora.lib.widget.pla.PLALoadMoreListView;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AllSelectFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        PLALoadMoreListView.OnLoadMoreListener {

    @Bind(R.id.mycolection_list)
    PLALoadMoreListView mycolection_list;
    private BaseActivity mActivity;
    private MyColectionAdapter mAdapter;
    @Bind(R.id.swipe_refresh_layout)
    XSwipeRefreshLayout swipe_refresh_layout;
    @Bind(R.id.none_bg_lv)
    LinearLayout none_bg_lv;
    @Bind(R.id.to_find_thing_lv)
    LinearLayout to_find_thing_lv;
    /**
     * Page index sent as text with each request. It goes up once per page that returns data and is
     * set back to 0 by a refresh.
     */
    private int page = 0;
    /**
     * Finishes the host activity with RESULT_OK and the extra "back" set to "change", handing
     * control back to whichever screen started it.
     */
    @OnClick(R.id.to_find_thing_lv)
    void more(){
        Intent intent = new Intent();
        intent.putExtra("back", "change");
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    @Override
    protected int getContentViewLayout() {
        return R.layout.mycolection_list;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void getExtraArguments(Bundle args) {
        super.getExtraArguments(args);


    }
    @Override
    protected void initViewsAndEvents() {
        mActivity = (BaseActivity) getActivity();
        // The adapter receives this fragment as well as the activity.
        mAdapter = new MyColectionAdapter(getActivity(),this);
        mycolection_list.setAdapter(mAdapter);
        getMomentList();
        swipe_refresh_layout.setOnRefreshListener(this);
        swipe_refresh_layout.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.color_primary));
        mycolection_list.setOnLoadMoreListener(this);
    }

    /**
     * Redraws the list and updates the empty view, which is visible when the list is null or has
     * no items, for example after its last item is removed.
     */
    public void adapterreflash() {
        mAdapter.notifyDataSetChanged();
        if(mAdapter.getDataList() != null && mAdapter.getDataList().size() >0)
        {
            none_bg_lv.setVisibility(View.GONE);
        }else
        {
            none_bg_lv.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Sends a null keyword and the page as text, so page 2 is sent as "2". The loading indicator
     * is shown before the request and hidden first thing in both callbacks, before the isAdded
     * check, so it is hidden even when the fragment has left.
     */
    private void getMomentList(){
        Log.i("ok", "me");
        MomentPayload momentPayload = new MomentPayload(null,page+"",null);
        mActivity.showLoading();
        ApiClient.getApis().colectionList(momentPayload, new Callback<BaseResp<MomentModel>>() {
            @Override
            public void success(BaseResp<MomentModel> baseResp, Response response) {
                mActivity.hideLoading();
                // The user may have left the screen before the answer: its views are gone then.
                if (!isAdded()) {
                    return;
                }
                // The footer stops before the body is checked, so every answer ends the load-more
                // state.
                mycolection_list.onLoadMoreComplete();
                if(baseResp == null) {
                    showToast(getString(R.string.network_failed));
                } else {
                    // An unsuccessful answer shows no message and leaves the list and the empty
                    // view unchanged.
                    if(baseResp.isSuccess()) {
                        MomentModel data = baseResp.data;
                        if (data != null) {
                            mAdapter.getDataList().addAll(data.getMoment());
                            mAdapter.notifyDataSetChanged();
                            page++;
                            // Load-more is switched on again after each page that returns data.
                            mycolection_list.setCanLoadMore(true);
                        }
                        // This check runs even when data is null, so an empty first page shows the
                        // empty view.
                        if(mAdapter.getDataList() != null && mAdapter.getDataList().size() >0)
                        {
                            none_bg_lv.setVisibility(View.GONE);
                        }else
                        {
                            none_bg_lv.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
            @Override
            public void failure(RetrofitError error) {
                mActivity.hideLoading();
                if (!isAdded()) {
                    return;
                }
                mycolection_list.onLoadMoreComplete();
                showToast("获取列表失败");
            }
        });
    }

    /**
     * Checks the list for null before clearing it. setRefreshing(false) runs right after the
     * request is sent, not when it answers.
     */
    @Override
    public void onRefresh() {
        page = 0;
        if(mAdapter.getDataList() != null){
            mAdapter.getDataList().clear();
        }
        getMomentList();
        swipe_refresh_layout.setRefreshing(false);
    }

    @Override
    public void onLoadMore() {
        // The footer ends when the answer comes, so no second load-more asks for the same page
        // before the page index has advanced.
        getMomentList();
    }

}
