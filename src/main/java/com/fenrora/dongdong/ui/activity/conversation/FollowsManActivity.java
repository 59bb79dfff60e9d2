/*
 * Shows the users the current account follows as titled groups in a pinned-header list. Each row
 * shows an avatar that opens that user's profile and a button that toggles following.
 * initViewsAndEvents builds the row adapter, then calls getFollows. render turns the groups in the
 * reply into an ordered map and gives it to the adapter, while the empty view null_btn appears
 * when a successful reply has no follow groups. unfollow posts to the follow endpoint and, on
 * success, flips the item's local flag and the button label.
 */
package com.fenrora.dongdong.ui.activity.conversation;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.fenrora.dongdong.BaseActivity;
import com.fenrora.dongdong.R;
import com.fenrora.dongdong.api.ApiClient;
import com.fenrora.dongdong.api.BaseResp;
import com.fenrora.dongdong.api.req.FollowPayload;
import com.fenrora.dongdong.api.req.KeywordsPayload;
import com.fenrora.dongdong.api.req.Payload;
import com.fenrora.dongdong.model.ContactGroup;
import com.fenrora.dongdong.model.UserModel;
import com.fenrora.dongdong.ui.activity.PersonalMessageActivity;
import com.fenrora.dongdong.ui.adapter.SectionedAdapter;
import com.fenrora.lib.adapter.ViewHolder;
import com.fenrora.lib.widget.listview.PinnedHeaderListView;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 我关注的人 activity
 */

public class FollowsManActivity extends BaseActivity{

    /**
     * Key in the reply map under which the follow groups arrive.
     */
    public static final String FOLLOW = "follow";
    /**
     * Row adapter keyed by group title; it is built before the request is sent, so render always
     * has it to fill.
     */
    private SectionedAdapter<UserModel> mAdapter;

    @Bind(R.id.data_list_view)
    PinnedHeaderListView mDataListView;

    @Bind(R.id.null_btn)
    RelativeLayout null_btn;

    /**
     * Keyword sent with the follows request in getFollows.
     */
    private String mKeywords;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_follows_man;
    }

    @Override
    protected void initViewsAndEvents() {
        // The adapter must exist before getFollows runs, because the success callback hands the
        // data to it through render.
        mAdapter = new SectionedAdapter<UserModel>(this, R.layout.item_followed) {
            @Override
            protected void render(ViewHolder holder, final UserModel item, int position) {
                holder.setText(R.id.name_text, item.getNick_name());
                holder.setCircleImage(R.id.avatar_img, R.drawable.img_avatar_default, item.getAvatar());
                // The clicked view is passed on as a TextView so unfollow can change its label
                // once the server answers.
                holder.onClick(R.id.unfollow_btn, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        unfollow((TextView) v, item);
                    }
                });
                holder.onClick(R.id.avatar_img, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A row with no user id does nothing on avatar tap, so
                        // PersonalMessageActivity always gets a "user_id" extra.
                        if(item.getUser_id() != null) {
                            Bundle bundle = new Bundle();
                            bundle.putString("user_id", item.getUser_id());
                            go(PersonalMessageActivity.class, bundle);
                        }
                    }
                });
            }
        };
        getFollows();
    }

    /**
     * 从对端获取数据
     */
    private void getFollows() {
        // Every path through both callbacks below calls hideLoading, so the indicator is cleared
        // on any outcome.
        showLoading();
        Payload body = new KeywordsPayload(mKeywords);
        ApiClient.getApis().follows(body, new Callback<BaseResp<Map<String, List<ContactGroup>>>>() {

            @Override
            public void success(BaseResp<Map<String, List<ContactGroup>>> resp, Response response) {
                hideLoading();
                // A null body is treated as a network failure; the list and the empty view stay as
                // they were.
                if (resp == null) {
                    showToast(getString(R.string.network_failed));
                } else if (resp.isSuccess()) {
                    // Success with follow groups hides the empty view. Success with null data, or
                    // with no follow key, shows it.
                    if(resp.data != null && resp.data.get(FOLLOW) != null) {
                        //成功且有数据
                        null_btn.setVisibility(View.GONE);
                        List<ContactGroup> follows = resp.data.get(FOLLOW);
                        render(follows);
                    }else {
                        //成功但无数据
                        null_btn.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A reply the server marks as failed only shows its message; the empty view is
                    // not changed.
                    showToast(resp.message);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                hideLoading();
                showToast(getString(R.string.network_failed));
            }
        });
    }

    /**
     * GSON解析后显示数据
     * @param follows
     */
    private void render(List<ContactGroup> follows){
        // LinkedHashMap keeps the groups in server order; if two groups share a title, the later
        // one replaces the earlier one's users.
        LinkedHashMap<String, List<UserModel>> datas = new LinkedHashMap<>();
        for (ContactGroup group : follows) {
            datas.put(group.getTitle(), group.getUser());
        }
        mAdapter.setDatas(datas);
        // The adapter is set again on each render, so the list rebuilds from the new map.
        mDataListView.setAdapter(mAdapter);
    }

    /**
     * 取消或添加关注
     * @param view
     * @param item
     */
    private void unfollow(final TextView view, final UserModel item){
        // Following and unfollowing use the same request with type "user"; only the item's local
        // flag decides which message and label follow.
        Payload body = new FollowPayload(item.getUser_id(), "user");
        ApiClient.getApis().follow(body, new Callback<BaseResp<String>>() {

            @Override
            public void success(BaseResp<String> baseResp, Response response) {
                if (baseResp == null) {
                    showToast(getString(R.string.network_failed));
                } else if (baseResp.isSuccess()) {
                    // Example: an item with isFollowed true becomes false on success, the toast
                    // reads "取消成功" and the button reads "关注"; a second tap sends the same request
                    // and restores "取消关注".
                    if(item.isFollowed()){
                        item.setIsFollowed(false);
                        showToast("取消成功");
                        view.setText("关注");
                    }else {
                        item.setIsFollowed(true);
                        showToast("已关注");
                        view.setText("取消关注");
                    }
                } else {
                    showToast(baseResp.message);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // No loading indicator is shown for this request, so failure only appends the
                // error message to the network-failed text.
                showToast(getString(R.string.network_failed) + error.getMessage());
            }
        });
    }
}
