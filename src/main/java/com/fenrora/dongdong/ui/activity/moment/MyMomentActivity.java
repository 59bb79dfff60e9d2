/*
 * Lists moments from the myMomentList call page by page, filtered by the keyword field. Every
 * fetch goes through getSearchMoment, which sends searchPage. On a good response it appends the
 * page to the adapter and advances searchPage. Search, pull-to-refresh and the return from the add
 * screen reset searchPage to 0 and clear the list before fetching. Load-more fetches the next page
 * without clearing, and it turns the list's can-load-more flag off while that fetch is pending.
 */
package com.fenrora.dongdong.ui.activity.moment;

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
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.fenrora.dongdong.BaseActivity;
import com.fenrora.dongdong.R;
import com.fenrora.dongdong.api.ApiClient;
import com.fenrora.dongdong.api.BaseResp;
import com.fenrora.dongdong.api.req.MomentPayload;
import com.fenrora.dongdong.model.MomentModel;
import com.fenrora.dongdong.ui.adapter.MomentAdapter;
import com.fenrora.lib.widget.layout.XSwipeRefreshLayout;
import com.fenrora.lib.widget.pla.PLALoadMoreListView;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MyMomentActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener , PLALoadMoreListView.OnLoadMoreListener{

	private MomentAdapter mAdapter;

	@Bind(R.id.toolbar)
	Toolbar mToolbar;

	@Bind(R.id.moment_list_view)
	PLALoadMoreListView mMomentList;

	@Bind(R.id.swipe_refresh_layout)
	XSwipeRefreshLayout mSwipeRefreshLayout;

	@Bind(R.id.more_btn)
	ImageView more;

	private int page;
	/**
	 * Zero-based index of the next page to request. It only advances after a page arrives, so a
	 * failed fetch leaves it in place and the next load-more asks for the same page again.
	 */
	private int searchPage;
	private String lastKey;

	/**
	 * Request code for opening the add screen. onActivityResult reloads from page 0 when that
	 * screen returns, whatever the result code.
	 */
	public static final int MY_MOMENT_REQUEST = 11;

	@Bind(R.id.keywords_text)
	EditText keyWords_text;



	@Override
	protected int getContentViewLayoutID() {
		return R.layout.activity_my_moment;
	}

	@Override
	protected boolean isBindEventBusHere() {
		return false;
	}

	@Override
	protected void initViewsAndEvents() {
		mToolbar.setTitle("动动圈");
		mAdapter = new MomentAdapter(this);
		mMomentList.setAdapter(mAdapter);

		// The first fetch uses an empty keyword and searchPage 0, before the refresh and load-more
		// listeners are attached.
		getSearchMoment("");

		mSwipeRefreshLayout.setOnRefreshListener(this);
		mSwipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.color_primary));
		mMomentList.setOnLoadMoreListener(this);

    }

	@OnClick(R.id.more_btn)
	void onAddMomentClick() {

    	showPopupWindow(more);

	}

	@OnClick(R.id.search_btn)
	void searchMoment() {
		searchPage = 0;
		// Clearing before the fetch means the page-0 response is added to an empty list rather
		// than after the old rows.
		mAdapter.getDataList().clear();
		String keyWords = keyWords_text.getText().toString().trim();
		getSearchMoment(keyWords);
	}

	@Override
	public void onRefresh() {
		String keyWords = keyWords_text.getText().toString().trim();
		searchPage = 0;
		mAdapter.getDataList().clear();
		getSearchMoment(keyWords);
		// The spinner stops straight away rather than when the response arrives; showLoading in
		// getSearchMoment covers the wait.
		mSwipeRefreshLayout.setRefreshing(false);
	}

	@Override
	public void onLoadMore() {
		// Load-more is switched off so a second trigger cannot ask for the same page. Both
		// callbacks switch it back on.
		mMomentList.setCanLoadMore(false);
		String keyWords = keyWords_text.getText().toString().trim();
		getSearchMoment(keyWords);
		// Marks the list's load-more as finished before the request returns. Repeats are held back
		// by the can-load-more flag, not by this call.
		mMomentList.onLoadMoreComplete();
	}

	private void showPopupWindow(View view) {

		// 一个自定义的布局，作为显示的内容
		View contentView = LayoutInflater.from(this).inflate(
				R.layout.moment_more_pup, null);

		TextView release = (TextView) contentView.findViewById(R.id.release_btn);

		TextView irelease = (TextView) contentView.findViewById(R.id.irelease_btn);

		// The true argument makes the popup focusable. Together with the transparent background
		// set below, this lets a touch outside the popup dismiss it.
		final PopupWindow popupWindow = new PopupWindow(contentView,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);

		popupWindow.setTouchable(true);

		popupWindow.setTouchInterceptor(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				return false;
				// 这里如果返回true的话，touch事件将被拦截
				// 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
			}
		});

		release.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// Opening with a request code makes the return land in onActivityResult, which
				// reloads the list.
				goForResult(AddMomentActivity.class, MY_MOMENT_REQUEST);
				popupWindow.dismiss();
			}
		});

		irelease.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				go(IReleaseActivity.class);
				popupWindow.dismiss();
			}
		});

		// 设置好参数之后再show
		popupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
		popupWindow.showAsDropDown(view);
	}

	private void getSearchMoment(String key) {

		// The page number is sent as a decimal string, so searchPage 2 becomes "2".
		MomentPayload payload = new MomentPayload(key, ""+searchPage, null);
		showLoading();
		ApiClient.getApis().myMomentList(payload, new Callback<BaseResp<MomentModel>>() {
			@Override
			public void success(BaseResp<MomentModel> baseResp, Response response) {
				hideLoading();
				if (baseResp == null) {
					showToast(getString(R.string.network_failed));
					mMomentList.setCanLoadMore(true);
				}else {
					if (baseResp.isSuccess()  && baseResp.data != null) {
						mAdapter.getDataList().addAll(baseResp.data.getMoment());
						mAdapter.notifyDataSetChanged();
						// Example: after page 0 arrives searchPage is 1, so the next load-more
						// asks for page 1.
						searchPage ++;
					}

					// This runs whenever a response body arrives, even if isSuccess is false. A
					// missing body and the failure path switch it back on as well.
					mMomentList.setCanLoadMore(true);
				}
			}

			@Override
			public void failure(RetrofitError error) {
				hideLoading();
				showToast("获取列表失败");
				mMomentList.setCanLoadMore(true);
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == MY_MOMENT_REQUEST) {
			searchPage = 0;
			mAdapter.getDataList().clear();
			// Reloads with an empty keyword, whatever the search field holds.
			getSearchMoment("");
		}
	}
}
