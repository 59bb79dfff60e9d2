/*
 * Pages through the judge list from the server and shows it in a load-more list under
 * pull-to-refresh. type picks the status sent ("start" for 1, anything else "finish") and the
 * adapter's display mode, so settype has to be called before the first load. page is the next page
 * to request: it rises by one only after a non-empty successful answer and falls back to 0 on
 * refresh or reflashview, which also empty the adapter's rows. A refresh, an external reload and a
 * load-more all go through getJudgeList, which shows the host's loading indicator until the
 * callback.
 */
package com.fenrora.dongdong.ui.activity.Judging;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;

import butterknife.Bind;

import com.fenrora.dongdong.BaseActivity;
import com.fenrora.dongdong.BaseFragment;
import com.fenrora.dongdong.R;
import com.fenrora.dongdong.api.ApiClient;
import com.fenrora.dongdong.api.BaseResp;
import com.fenrora.dongdong.api.req.JudgePayload;
import com.fenrora.dongdong.model.SingleJudgeModel;
import com.fenrora.dongdong.ui.adapter.SingleJudgeAdapter;
import com.fenrora.lib.widget.layout.XSwipeRefreshLayout;
import com.fenrora.lib.widget.pla.PLALoadMoreListView;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AuthenticationCenterFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, PLALoadMoreListView.OnLoadMoreListener {
    @Bind(R.id.swipe_refresh_layout)
    XSwipeRefreshLayout swipe_refresh_layout;
    @Bind(R.id.mycolection_list)
    PLALoadMoreListView mycolection_list;

    private BaseActivity mActivity;
    private List<SingleJudgeModel.JudgeModel> judgeModels;
    private SingleJudgeAdapter mAdapter;
    /**
     * type defaults to 0, which requests the "finish" status until settype(1) is called.
     */
    private int page = 0, type;

    public void settype(int type) {
        this.type = type;
    }

    @Override
    protected int getContentViewLayout() {
        return R.layout.list_single_judge;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void getExtraArguments(Bundle bundle) {
        super.getExtraArguments(bundle);

    }

    @Override
    protected void initViewsAndEvents() {
        // The host has to be a BaseActivity for this cast to succeed, since its loading indicator
        // is used for every request.
        mActivity = (BaseActivity) getActivity();
        judgeModels = new ArrayList<>();
        swipe_refresh_layout.setOnRefreshListener(this);
        swipe_refresh_layout.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.color_primary));
        mycolection_list.setOnLoadMoreListener(this);
    }

    /**
     * Same reset as onRefresh, but without touching the swipe spinner, so other code can reload
     * the list from page 0.
     */
    public void reflashview() {
        page = 0;
        if (mAdapter != null) {
            if (mAdapter.getDataList() != null)
                mAdapter.getDataList().clear();
            mAdapter.notifyDataSetChanged();
        }
        getJudgeList();
    }

    private void getJudgeList() {
        Log.i("ok", "me");

        String statuas;
        if (type == 1) {
            statuas = "start";
        } else {
            statuas = "finish";
        }

        // The page index travels as text, e.g. page 2 becomes "2".
        JudgePayload request = new JudgePayload(page + "", statuas);


        mActivity.showLoading();
        ApiClient.getApis().getjudgelist(request, new Callback<BaseResp<SingleJudgeModel>>() {
            @Override
            public void success(BaseResp<SingleJudgeModel> resp, Response response) {
                // Loading is hidden before the isAdded check, so the host's indicator closes even
                // when the fragment has already been detached.
                mActivity.hideLoading();
                // The user may have left the screen before the answer: its views are gone then.
                if (!isAdded()) {
                    return;
                }
                mycolection_list.onLoadMoreComplete();
                // A null body counts as a network failure; an unsuccessful or empty answer shows
                // nothing and leaves page unchanged, so the next load-more asks for the same page
                // again.
                if (resp == null) {
                    showToast(getString(R.string.network_failed));
                } else if (resp.isSuccess() && resp.data != null && resp.data.list != null && resp.data.list.size() > 0) {
                    // With an adapter, rows are appended. The first filled response creates the
                    // adapter over judgeModels.
                    if (mAdapter != null) {
                        mAdapter.getDataList().addAll(resp.data.list);
                        mAdapter.notifyDataSetChanged();
                        // Further loads are re-enabled only on the append path.
                        mycolection_list.setCanLoadMore(true);
                    } else {
                        judgeModels.addAll(resp.data.list);
                        mAdapter = new SingleJudgeAdapter(getActivity(), judgeModels, R.layout.item_single_judge);
                        mAdapter.setType(type);
                        mycolection_list.setAdapter(mAdapter);
                    }
                    // Incremented on both paths, so after the first filled page (page 0) the next
                    // request asks for page 1.
                    page++;
                }
            }

            @Override
            public void failure(RetrofitError e) {
                mActivity.hideLoading();
                if (!isAdded()) {
                    return;
                }
                mycolection_list.onLoadMoreComplete();
                // Failure leaves page and the shown rows as they were.
                showToast("获取列表失败");
            }
        });
    }

    @Override
    public void onRefresh() {
        page = 0;
        if (mAdapter != null) {
            if (mAdapter.getDataList() != null)
                mAdapter.getDataList().clear();
            mAdapter.notifyDataSetChanged();
        }
        getJudgeList();
        // The spinner is stopped right after the request starts, not when it answers; the loading
        // indicator covers the wait instead.
        swipe_refresh_layout.setRefreshing(false);
    }

    @Override
    public void onLoadMore() {
        // The footer ends when the answer comes, so no second load-more asks for the same page
        // before the page index has advanced.
        getJudgeList();
    }

}
