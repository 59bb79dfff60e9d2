/*
 * Shows a searchable, paged list of moments, with a drop-down menu for starting a new moment.
 * initViewsAndEvents creates the adapter and loads page 0 with an empty keyword. A search, a
 * pull-to-refresh and a return from the add screen all reset searchPage to 0 and clear the
 * adapter's list before calling getSearchMoment. Load-more calls it with the current keyword and
 * the current page. getSearchMoment appends each page of results that carries data and advances
 * searchPage, so that field and the loading flag hold the paging state between requests.
 */
package com.fenrora.dongdong.ui.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.fenrora.dongdong.BaseActivity;
import com.fenrora.dongdong.BaseFragment;
import com.fenrora.dongdong.R;
import com.fenrora.dongdong.api.ApiClient;
import com.fenrora.dongdong.api.BaseResp;
import com.fenrora.dongdong.api.req.MomentPayload;
import com.fenrora.dongdong.model.MomentModel;
import com.fenrora.dongdong.ui.activity.moment.AddMomentActivity;
import com.fenrora.dongdong.ui.activity.moment.IReleaseActivity;
import com.fenrora.dongdong.ui.adapter.MomentAdapter;
import com.fenrora.lib.widget.layout.XSwipeRefreshLayout;
import com.fenrora.lib.widget.pla.PLALoadMoreListView;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MomentFragment extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener, PLALoadMoreListView.OnLoadMoreListener {

    /**
     * Request code passed to goForResult and matched again in onActivityResult.
     */
    public static final int MOMENT_REQUEST = 12;
    private BaseActivity mActivity;

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.moment_list_view)
    PLALoadMoreListView mMomentList;
    @Bind(R.id.swipe_refresh_layout)
    XSwipeRefreshLayout mSwipeRefreshLayout;
    private MomentAdapter mAdapter;
    @Bind(R.id.more_btn)
    RelativeLayout more;
    @Bind(R.id.search_edit)
    EditText keyWords_text;
    @Bind(R.id.title_tv_message)
    TextView title_tv_message;
    /**
     * Page index, sent as a string with each request. It is 0 after any reset and goes up by one
     * for each page whose data arrives, so after two loaded pages it is 2.
     */
    private int searchPage;
    /**
     * Set by load-more and cleared when its answer arrives or the request fails. While it is set,
     * further load-more calls only end the list footer.
     */
    private boolean loading = false;
    @OnClick(R.id.more_btn)
    void onAddMomentClick() {
        showPopupWindow(more);
    }
    /**
     * Starts a new search from page 0 and drops earlier results. The keyword is trimmed, so "  run
     * " searches for "run".
     */
    @OnClick(R.id.search_btn)
    void searchMoment()
    {
        searchPage = 0;
        mAdapter.getDataList().clear();
        String keyWords = keyWords_text.getText().toString().trim();

        getSearchMoment(keyWords);

    }

    @Override
    protected int getContentViewLayout() {
        return R.layout.fragment_moment;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void initViewsAndEvents() {
        mActivity = (BaseActivity) getActivity();
        title_tv_message.setText("动动圈");
        // The adapter must exist before the first request, because the response callback appends
        // to its list.
        mAdapter = new MomentAdapter(getActivity());
        mMomentList.setAdapter(mAdapter);
        //初始化搜索
        getSearchMoment("");
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(
                ContextCompat.getColor(getActivity(), R.color.color_primary));
        mMomentList.setOnLoadMoreListener(this);

    }

    /**
     * Keeps the keyword typed in the box. setRefreshing(false) hides the spinner as soon as the
     * request is sent, not when it returns.
     */
    @Override
    public void onRefresh() {
        String keyWords = keyWords_text.getText().toString().trim();
        searchPage = 0;
        mAdapter.getDataList().clear();
        getSearchMoment(keyWords);
        mSwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Asks for page searchPage with the current keyword. The flag set here is cleared in every
     * callback branch of getSearchMoment.
     */
    @Override
    public void onLoadMore() {
        if (loading) {
            mMomentList.onLoadMoreComplete();
        }else
        {
            loading = true;
            String keyWords = keyWords_text.getText().toString().trim();
            getSearchMoment(keyWords);
        }
    }

    /**
     * Shows a menu below the given view. Each of its two buttons opens a screen and then dismisses
     * the popup.
     */
    private void showPopupWindow(View view) {
        // 一个自定义的布局，作为显示的内容
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.moment_more_pup, null);
        TextView release = (TextView) contentView.findViewById(R.id.release_btn);
        TextView irelease = (TextView) contentView.findViewById(R.id.irelease_btn);
        // The final true makes the popup focusable, so it takes key events such as back while
        // shown.
        final PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        // Returning false leaves every touch to the popup's normal handling.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // 设置按钮的点击事件
        release.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started for a result, so that returning from it reloads the list through
                // onActivityResult.
                goForResult(AddMomentActivity.class, MOMENT_REQUEST);
                popupWindow.dismiss();
            }
        });
        irelease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started without a result, so returning from it does not reload the list.
                go(IReleaseActivity.class);
                popupWindow.dismiss();
            }
        });
        // A background drawable is set so that a touch outside closes the popup on platform
        // versions that need one for this.
        popupWindow.setBackgroundDrawable(new ColorDrawable(getActivity().getResources().getColor(R.color.transparent)));
        // 设置好参数之后再show
        popupWindow.showAsDropDown(view);
    }

    /**
     * Requests one page for the keyword, with the page number as text: searchPage 3 is sent as
     * "3". Results are appended, not replaced, so every caller that starts over clears the list
     * and sets searchPage to 0 first.
     */
    private void getSearchMoment(String key) {

        MomentPayload momentPayload = new MomentPayload(key, searchPage+"",null);
        ApiClient.getApis().momentList(momentPayload, new Callback<BaseResp<MomentModel>>() {
            @Override
            public void success(BaseResp<MomentModel> baseResp, Response response) {
                // A null body counts as a network failure.
                if(baseResp == null) {
                    showToast(getString(R.string.network_failed));
                    loading = false;
                    mMomentList.onLoadMoreComplete();
                } else {
                    // An unsuccessful answer, or one with no data, leaves both the list and
                    // searchPage as they were.
                    if(baseResp.isSuccess() && baseResp.data != null) {
                        mAdapter.getDataList().addAll(baseResp.data.getMoment());
                        mAdapter.notifyDataSetChanged();
                        searchPage ++;

                    }
                    // Runs on every non-null response, including unsuccessful ones, so the footer
                    // stops and the next load-more asks again either way.
                    loading = false;
                    mMomentList.onLoadMoreComplete();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // The page is left unchanged, so the next load-more asks for it again.
                showToast("获取列表失败");
                loading = false;
                mMomentList.onLoadMoreComplete();
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result code for this request reloads from page 0 with an empty keyword, whatever is
        // in the search box.
        if (requestCode == MOMENT_REQUEST) {
            searchPage = 0;
            mAdapter.getDataList().clear();
            getSearchMoment("");
        }
    }
}
