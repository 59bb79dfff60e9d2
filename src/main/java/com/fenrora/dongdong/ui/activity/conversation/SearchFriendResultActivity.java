/*
 * Runs a user search for the keywords passed in the launching intent and lists the matches grouped
 * by title in a pinned-header list. initViewsAndEvents reads the keywords and builds the row
 * adapter, then getSearchResult sends the search. Its reply's "result" groups go to handleData,
 * which fills the adapter. Each row shows the avatar and opens the profile on tap. For non-friends
 * it also shows an add button, which sends a friend request and closes the screen with RESULT_OK
 * once the server accepts it.
 */
package com.fenrora.dongdong.ui.activity.conversation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.fenrora.dongdong.BaseActivity;
import com.fenrora.dongdong.R;
import com.fenrora.dongdong.api.ApiClient;
import com.fenrora.dongdong.api.BaseResp;
import com.fenrora.dongdong.api.req.KeywordsPayload;
import com.fenrora.dongdong.api.req.RequestUserPayload;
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

public class SearchFriendResultActivity extends BaseActivity{

    @Bind(R.id.search_list)
    PinnedHeaderListView mContactsListView;

    private SectionedAdapter<UserModel> mAdapter;

    @Bind(R.id.null_btn)
    RelativeLayout null_btn;

    /**
     * Replaced in initViewsAndEvents by the "keywords" extra before the search is sent.
     */
    private String keywords = "";

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_search_friend_result;
    }

    @Override
    protected void initViewsAndEvents() {
        // The launching intent must carry an extras bundle; the value under "keywords" becomes the
        // search text.
        keywords = getIntent().getExtras().getString("keywords");
        mAdapter = new SectionedAdapter<UserModel>(this, R.layout.item_search_friend_list) {
            @Override
            protected void render(ViewHolder holder, final UserModel item, int position) {
                holder.setText(R.id.name_text, item.getNick_name());
                // An empty avatar string shows the default drawable directly; any other value is
                // loaded as a circular image with that drawable as its default.
                if(!item.getAvatar().equals(""))
                    holder.setCircleImage(R.id.avatar_img, R.drawable.img_avatar_default, item.getAvatar());
                else
                     holder.setImageResources(R.id.avatar_img,R.drawable.img_avatar_default);
                holder.onClick(R.id.avatar_img, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(item.getUser_id() != null) {
                            Bundle bundle = new Bundle();
                            bundle.putString("user_id", item.getUser_id());
                            go(PersonalMessageActivity.class, bundle);
                        }
                    }
                });
                // An is_friend of "0" shows the add button; any other value shows the added text
                // instead.
                if(item.getIs_friend().equals("0")){
                    holder.visible(R.id.add_btn);
                    holder.gone(R.id.added_text);
                }else{
                    holder.visible(R.id.added_text);
                    holder.gone(R.id.add_btn);
                }
                holder.onClick(R.id.add_btn, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The request sends the item's own type along with its user id.
                        ApiClient.getApis().requestUser(new RequestUserPayload(item.getUser_id(),item.getType()), new Callback<BaseResp<Void>>() {
                            @Override
                            public void success(BaseResp<Void> resp, Response response) {
                                if (resp == null) {
                                    showToast(getString(R.string.network_failed));
                                } else {
                                    // Any non-null reply shows its message; only a sent request
                                    // ends the screen with RESULT_OK and an empty intent.
                                    showToast(resp.message);
                                    if (resp.isSuccess()) {
                                        setResult(RESULT_OK,new Intent());
                                        finish();
                                    }
                                }
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                showToast("请求发送失败");
                            }
                        });
                    }
                });
            }
        };
        // The search is sent after the adapter exists, because handleData fills it.
        getSearchResult();
    }

    private void getSearchResult() {
        showLoading();
        ApiClient.getApis().searchUser(new KeywordsPayload(keywords), new Callback<BaseResp<Map<String, List<ContactGroup>>>>() {
            @Override
            public void success(BaseResp<Map<String, List<ContactGroup>>> resp, Response response) {
                hideLoading();
                if (resp == null) {
                    showToast(getString(R.string.network_failed));
                } else if (resp.isSuccess()) {
                    // A successful reply with null data changes neither the list nor the empty
                    // view.
                    if (resp.data != null) {
                        null_btn.setVisibility(View.GONE);
                        // If the reply has no "result" key this is null, and handleData then
                        // leaves the list unchanged while the empty view stays hidden.
                        List<ContactGroup> result = resp.data.get("result");
                        handleData(result);
                    }
                } else {
                    // Only a reply the server marks as failed shows the empty view; a network
                    // failure only shows a toast.
                    null_btn.setVisibility(View.VISIBLE);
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
     * Builds an ordered map of group title to users, where a repeated title keeps the later group,
     * and sets the adapter on the list again.
     */
    private void handleData(List<ContactGroup> result) {
        if (result != null) {
            Map<String, List<UserModel>> datas = new LinkedHashMap<>();
            for (ContactGroup group : result) {
                datas.put(group.getTitle(), group.getUser());
            }
            mAdapter.setDatas(datas);
            mContactsListView.setAdapter(mAdapter);
        }
    }
}
