/*
 * Shows a paged list of a user's moments under a header that holds the user's avatar and nickname.
 * target_id from the launching intent picks whose moments are loaded; without it, a second header
 * row opens AddMomentActivity. getIReleases fetches the current page, appends its moments to the
 * adapter and advances page on success. Swipe-to-refresh and a RESULT_OK from adding a moment both
 * reset page to zero, clear the list and load again. Scrolling to the end loads the next page, and
 * the loading flag keeps those requests from overlapping.
 */
package com.fenrora.dongdong.ui.activity.moment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.fenrora.dongdong.BaseActivity;
import com.fenrora.dongdong.R;
import com.fenrora.dongdong.api.ApiClient;
import com.fenrora.dongdong.api.BaseResp;
import com.fenrora.dongdong.api.req.MomentPayload;
import com.fenrora.dongdong.model.IReleaseModel;
import com.fenrora.dongdong.model.MomentItem;
import com.fenrora.dongdong.model.UserModel;
import com.fenrora.dongdong.ui.adapter.IReleaseAdapter;
import com.fenrora.lib.widget.layout.XSwipeRefreshLayout;
import com.fenrora.lib.widget.pla.PLAAdapterView;
import com.fenrora.lib.widget.pla.PLALoadMoreListView;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class IReleaseActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        PLALoadMoreListView.OnLoadMoreListener {

    @Bind(R.id.toolbar)
    Toolbar mToolbar;

    @Bind(R.id.id_list_release)
    PLALoadMoreListView mReleaseListView;

    @Bind(R.id.swipe_refresh_layout)
    XSwipeRefreshLayout mSwipeRefreshLayout;

    private IReleaseAdapter mAdapter;
    private ImageView avater_img;
    private TextView name_text;

    /**
     * Set before a load-more request and cleared when its answer or its failure arrives, so
     * load-more requests do not overlap.
     */
    private boolean loading = false;

    /**
     * Page number sent with each request; it starts at 0 and grows by one after each page that
     * loads with data.
     */
    private int page;
    /**
     * Null or empty means no target was given, and then the add-moment row is shown.
     */
    private String target_id;

    @Override
    protected void initViewsAndEvents() {
        if (getIntent().hasExtra("target_id")) {
            target_id = getIntent().getStringExtra("target_id");
        }
        mAdapter = new IReleaseAdapter(this);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.color_primary));

        View viewHeader = getLayoutInflater().inflate(R.layout.irelease_header, null);

        avater_img = (ImageView) viewHeader.findViewById(R.id.id_icon);
        name_text = (TextView) viewHeader.findViewById(R.id.name_text);

        mReleaseListView.addHeaderView(viewHeader);
        // Only without a target_id is the add row added, which gives two headers; the click
        // handler depends on that count.
        if (target_id == null || target_id.equals("")) {
            mReleaseListView.addHeaderView(getLayoutInflater().inflate(R.layout.item_irelease_add, null));
        }
        mReleaseListView.setOnLoadMoreListener(this);
        mReleaseListView.setOnItemClickListener(new PLAAdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(PLAAdapterView<?> parent, View view, int position, long id) {
                // Positions include the headers. With two headers, position 1 is the add row and
                // position 2 is adapter item 0.
                if (position < mReleaseListView.getHeaderViewsCount()) {
                    if (mReleaseListView.getHeaderViewsCount() == 2 && position == 1) {
                        // The result comes back to onActivityResult under RELEASE_REQUEST.
                        goForResult(AddMomentActivity.class, RELEASE_REQUEST);
                    }
                } else {
                    Intent intent = new Intent(IReleaseActivity.this, MomentDetailActivity.class);
                    intent.putExtra("moment_id",
                            ((MomentItem) mAdapter.getItem(position - mReleaseListView.getHeaderViewsCount())).getMoment_id());
                    startActivity(intent);
                }
            }
        });
        mReleaseListView.setAdapter(mAdapter);

        // The first page loads as soon as the views are set up.
        getIReleases();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_me_release;
    }

    private void getIReleases() {
        showLoading();
        // The page goes out as a string together with target_id; the first argument is null.
        MomentPayload momentPayload = new MomentPayload(null, page + "", target_id);
        ApiClient.getApis().getMyMoments(momentPayload, new Callback<BaseResp<IReleaseModel>>() {
            @Override
            public void success(BaseResp<IReleaseModel> baseResp, Response response) {
                hideLoading();
                if (baseResp == null) {
                    showToast("请求网络失败");
                    loading = false;
                    // Load-more is marked complete in every outcome so that the list can ask for
                    // more again.
                    mReleaseListView.onLoadMoreComplete();
                } else {
                    // Only a successful response with data advances page.
                    if (baseResp.isSuccess() && baseResp.data != null) {
                        IReleaseModel resp = baseResp.data;
                        // Each page also refreshes the header from the user in the answer.
                        setMeInfo(resp.getUser());
                        // Moments are appended, so each reload path clears the list before
                        // fetching.
                        mAdapter.getDataList().addAll(resp.getMoment());
                        mAdapter.notifyDataSetChanged();
                        page++;
                    }
                    loading = false;
                    mReleaseListView.onLoadMoreComplete();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                hideLoading();
                showToast("获取信息失败");
                loading = false;
                mReleaseListView.onLoadMoreComplete();
            }
        });
    }

    @Override
    public void onLoadMore() {
        // While a request is out, a new load-more call is ended at once without fetching.
        if (loading) {
            mReleaseListView.onLoadMoreComplete();
        } else {
            loading = true;
            getIReleases();
        }
    }

    @Override
    public void onRefresh() {
        // Back to the first page with an empty list before fetching again.
        page = 0;
        mAdapter.getDataList().clear();
        getIReleases();
        // The swipe spinner stops at once; showLoading covers the request instead.
        mSwipeRefreshLayout.setRefreshing(false);
    }

    private void setMeInfo(UserModel userModel) {
        // The avatar is only loaded when a URL is present; Glide crops it to the centre and the
        // target redraws it as a circle.
        if (userModel.getAvatar() != null && !userModel.getAvatar().equals("")) {
            Glide.with(mContext)
                    .load(userModel.getAvatar())
                    .asBitmap()
                    .centerCrop()
                    .into(new BitmapImageViewTarget(avater_img) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            avater_img.setImageDrawable(circularBitmapDrawable);
                        }
                    });
        }
        name_text.setText(userModel.getNick_name());
        // The title is the nickname followed by 的发布.
        setCustomTitle(userModel.getNick_name() + "的发布");
    }

    /**
     * Request code for AddMomentActivity; a RESULT_OK under it reloads the list from the first
     * page.
     */
    public static final int RELEASE_REQUEST = 24;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RELEASE_REQUEST && resultCode == RESULT_OK) {
            page = 0;
            mAdapter.getDataList().clear();
            getIReleases();
        }
    }
}
