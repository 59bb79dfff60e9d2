/*
 * Shows a paged list of referees fetched through the judgeList API, appending each returned page
 * to one adapter and counting pages in a field. The first page is requested when the views are set
 * up, and each further page when the list reaches its end. Both paths run getRefereeList, which
 * sends the current page index and advances it only after rows arrive. Tapping a row that has a
 * user_id opens PersonalMessageActivity for that user, and the menu entry opens
 * AddFunctionActivity with a refereeCenter flag set to true.
 */
package com.fenrora.dongdong.ui.activity.Judging;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.fenrora.dongdong.BaseActivity;
import com.fenrora.dongdong.R;
import com.fenrora.dongdong.api.ApiClient;
import com.fenrora.dongdong.api.BaseResp;
import com.fenrora.dongdong.api.req.PagePayload;
import com.fenrora.dongdong.api.resp.RefereeResp;
import com.fenrora.dongdong.ui.activity.PersonalMessageActivity;
import com.fenrora.dongdong.ui.activity.func.AddFunctionActivity;
import com.fenrora.lib.adapter.BasicAdapter;
import com.fenrora.lib.adapter.ViewHolder;
import com.fenrora.lib.widget.pla.PLAAdapterView;
import com.fenrora.lib.widget.pla.PLALoadMoreListView;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 裁判中心
 */
public class RefereeCenterActivity extends BaseActivity {
    @Bind(R.id.referee_list)
    PLALoadMoreListView mListView;
    @Bind(R.id.null_btn)
    RelativeLayout null_btn;


    /**
     * Holds every row loaded so far; each page is appended to its data list and none is replaced,
     * so its count is the total across all pages fetched.
     */
    private BasicAdapter<RefereeResp> mAdapter;
    /**
     * Zero-based page index that starts at the int field default, so the first request sends "0";
     * it travels as text through PagePayload.
     */
    private int page;


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_referee_center;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitle("裁判中心");
        mAdapter = new BasicAdapter<RefereeResp>(this, R.layout.item_referee) {
            @Override
            protected void render(ViewHolder holder, RefereeResp item, int position) {
                holder.setCircleImage(R.id.avatar_img, R.drawable.img_avatar_default, item.getAvatar());
                holder.setText(R.id.referee_name_text, item.getNick_name());
                holder.setText(R.id.gender_text, item.getGender());
                holder.setText(R.id.sports_text, item.getSports());
                // The count is joined to a unit suffix, so a count of 12 shows as "12/场".
                holder.setText(R.id.judge_count_text, item.getJudge_count() + "/场");
                holder.setText(R.id.city_text, item.getCity());

            }
        };
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new PLAAdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(PLAAdapterView<?> parent, View view, int position, long id) {
                // The position indexes the adapter's data list directly; a row without a user_id
                // does nothing on tap, so no null id is passed to the profile screen.
                if(mAdapter.getDataList().get(position).user_id!=null){
                    Bundle bundle =new Bundle();
                    bundle.putString("user_id",mAdapter.getDataList().get(position).user_id);
                    go(PersonalMessageActivity.class,bundle);
                }

            }
        });
        // The end of the list asks for the next page.
        mListView.setOnLoadMoreListener(new PLALoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The footer ends when the answer comes, so no second load-more asks for the same
                // page before the page index has advanced.
                getRefereeList();
            }
        });
        getRefereeList();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_become_referee, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.become_referee:
                Bundle bundle = new Bundle();
                bundle.putBoolean("refereeCenter", true);
                go(AddFunctionActivity.class, bundle);
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    //获取裁判列表
    private void getRefereeList() {
        // The loading indicator is shown for each request; both callbacks hide it and end the
        // load-more footer, so a failed request leaves neither of them running.
        showLoading();
        ApiClient.getApis().judgeList(new PagePayload(page + ""), new Callback<BaseResp<List<RefereeResp>>>() {
            @Override
            public void success(BaseResp<List<RefereeResp>> resp, Response response) {
                hideLoading();
                mListView.onLoadMoreComplete();
                // A null body is reported with the same message as a network failure, and the page
                // index and the list stay as they were.
                if (resp == null) {
                    showToast("网络请求失败");
                } else if (resp.isSuccess()) {
                    if(resp.data!=null && !resp.data.isEmpty()){
                        null_btn.setVisibility(View.GONE);
                        mAdapter.getDataList().addAll(resp.data);
                        mAdapter.notifyDataSetChanged();
                        // The page advances only after a non-empty list is appended; a failed,
                        // rejected, null or empty response leaves it unchanged, so the next call
                        // asks for the same page.
                        page++ ;
                    }else if(mAdapter.getCount()==0){
                        // A null or empty list shows the empty placeholder only while no rows are
                        // loaded; past the last page the loaded rows stay in view.
                        null_btn.setVisibility(View.VISIBLE);
                    }

                } else {
                    // A rejected response shows the server's message and keeps the page index, so
                    // the next load-more asks for the same page again.
                    showToast(resp.message);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                hideLoading();
                mListView.onLoadMoreComplete();
                showToast("网络请求失败");
            }
        });
    }
}
