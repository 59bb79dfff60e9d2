/*
 * Shows the user's friend requests and the ways to find new friends. getRequests fetches the list
 * and appends it to the adapter. Each row opens the requester's page from its avatar, and rows
 * where isAddMe is true get accept and refuse buttons that post the answer and update the row's
 * status. Scanning a QR code and typing keywords both lead to search, which opens the search
 * result screen. Coming back from that screen, or from local contacts without RESULT_OK, clears
 * the list and fetches it again.
 */
package com.fenrora.dongdong.ui.activity.conversation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.OnClick;

import com.fenrora.dongdong.BaseActivity;
import com.fenrora.dongdong.R;
import com.fenrora.dongdong.api.ApiClient;
import com.fenrora.dongdong.api.BaseResp;
import com.fenrora.dongdong.api.req.AddFriendPayload;
import com.fenrora.dongdong.api.req.NonePayload;
import com.fenrora.dongdong.api.resp.FriendRequest;
import com.fenrora.dongdong.ui.activity.PersonalMessageActivity;
import com.fenrora.dongdong.ui.activity.WebActivity;
import com.fenrora.dongdong.ui.activity.qrcode.ScanActivity;
import com.fenrora.lib.adapter.BasicAdapter;
import com.fenrora.lib.adapter.ViewHolder;

import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 添加好友 activity
 */

public class AddFriendActivity extends BaseActivity {
    @Bind(R.id.scan_btn)
    ImageButton mScanBtn;

    @Bind(R.id.search_edit)
    EditText mSearchEdit;

    @Bind(R.id.friend_list_view)
    ListView mFriendListView;

    @Bind(R.id.list_container)
    LinearLayout mListContainer;

    /**
     * Filled only by getRequests, which appends, so each reload clears the data list first.
     */
    private BasicAdapter<FriendRequest> mAdapter;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_add_friend;
    }

    @Override
    protected void initViewsAndEvents() {
        mAdapter = new BasicAdapter<FriendRequest>(this, R.layout.item_friend_request) {
            @Override
            protected void render(ViewHolder viewHolder, final FriendRequest item, final int position) {
                viewHolder.setText(R.id.name_text, item.name);
                //头像
                if (!item.getAvatar().equals("")) {
                    viewHolder.setCircleImage(R.id.avatar_img, R.drawable.img_avatar_default, item.getAvatar());
                } else {
                    viewHolder.setImageResources(R.id.avatar_img, R.drawable.img_avatar_default);
                }
                //点击头像
                viewHolder.onClick(R.id.avatar_img, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Type corps opens a web page for that relate_id in WebActivity; any other
                        // type opens PersonalMessageActivity with relate_id passed as user_id. A
                        // null relate_id makes the tap do nothing.
                        if (item.getType().equals("corps")) {
                            if (item.relate_id != null) {
                                Intent intent = new Intent(AddFriendActivity.this, WebActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("WEB_URL", "http://h5.app.example/statics/matchingRace/corpsDetail.html?corps_id=" + item.relate_id);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        } else {
                            if (item.relate_id != null) {
                                Bundle bundle = new Bundle();
                                bundle.putString("user_id", item.relate_id);
                                go(PersonalMessageActivity.class, bundle);
                            }
                        }
                    }
                });
                // Rows where isAddMe is true show accept and refuse; the others show only their
                // status text.
                if (item.isAddMe()) {
                    viewHolder.visible(R.id.accept_btn);
                    viewHolder.visible(R.id.refuse_btn);
                    viewHolder.gone(R.id.status_text);
                } else {
                    viewHolder.gone(R.id.accept_btn);
                    viewHolder.gone(R.id.refuse_btn);
                    viewHolder.visible(R.id.status_text);
                }
                // The text is set for both kinds of row, so a recycled row does not keep another
                // request's status.
                viewHolder.setText(R.id.status_text, item.getStatusText());
                viewHolder.onClick(R.id.accept_btn, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showLoading();
                        // The second argument carries the answer; the refuse button makes the same
                        // call with reject.
                        ApiClient.getApis().addFriend(new AddFriendPayload(item.getRequest_id(), "apply", item.type), new Callback<BaseResp<Void>>() {
                            @Override
                            public void success(BaseResp<Void> resp, Response response) {
                                hideLoading();
                                if (resp == null) {
                                    showToast(getString(R.string.network_failed));
                                } else if (resp.isSuccess()) {
                                    // Only a successful response changes the stored status and
                                    // redraws the row; a response that is present but not a
                                    // success changes nothing and shows no message. position is
                                    // this row's index when it was rendered.
                                    mAdapter.getDataList().get(position).status = "apply";
                                    mAdapter.notifyDataSetChanged();
                                }
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                hideLoading();
                                showToast(getString(R.string.network_failed));
                            }
                        });
                    }
                });

                viewHolder.onClick(R.id.refuse_btn, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showLoading();
                        ApiClient.getApis().addFriend(new AddFriendPayload(item.getRequest_id(), "reject", item.type), new Callback<BaseResp<Void>>() {
                            @Override
                            public void success(BaseResp<Void> resp, Response response) {
                                hideLoading();
                                if (resp == null) {
                                    showToast(getString(R.string.network_failed));
                                } else if (resp.isSuccess()) {
                                    // Same update as accept, with reject as the stored status.
                                    mAdapter.getDataList().get(position).status = "reject";
                                    mAdapter.notifyDataSetChanged();
                                }
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                hideLoading();
                                showToast(getString(R.string.network_failed));
                            }
                        });
                    }
                });
            }
        };

        mFriendListView.setAdapter(mAdapter);

        // First load when the screen is built; later loads come from onActivityResult.
        getRequests();
    }


    void createGroup() {
        go(CreateGroupChatActivity.class);
    }

    /**
     * 获取好友请求列表
     */
    private void getRequests() {
        showLoading();

        // The response data is a map, and the rows sit under its key list.
        ApiClient.getApis().friendRequests(new NonePayload(), new Callback<BaseResp<Map<String, List<FriendRequest>>>>() {
            @Override
            public void success(BaseResp<Map<String, List<FriendRequest>>> resp, Response response) {
                hideLoading();
                if (resp == null) {
                    showToast(getString(R.string.network_failed));
                } else if (resp.isSuccess()) {
                    // Requests are appended, not replaced, so any caller reloading must clear the
                    // data list first, as onActivityResult does.
                    if (resp.data != null) {
                        List<FriendRequest> requests = resp.data.get("list");
                        mAdapter.getDataList().addAll(requests);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                hideLoading();
                showToast(getString(R.string.network_failed));
            }
        });
    }

    @OnClick(R.id.scan_btn)
    void scan() {
        // onActivityResult reads request code 9 and turns a scanned QR value into a search.
        goForResult(ScanActivity.class, 9);
    }

    @OnClick(R.id.search_btn)
    void searchFriend() {
        // Searches with whatever text is in the box, empty text included.
        search(mSearchEdit.getText().toString());
    }

    @OnClick(R.id.localcontacts_btn)
    void goLocalContactsActivity() {
        // Request code 24 triggers a reload only when local contacts returns without RESULT_OK.
        goForResult(LocalContactsActivity.class, 24);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Example: leaving the search screen with the back key gives code 19 with RESULT_CANCELED,
        // which still clears and reloads in the else branch; with RESULT_OK the reload happens
        // here instead.
        if (resultCode == RESULT_OK) {

            if (requestCode == 9) {
                Bundle bundle = data.getExtras();
                // Only a result that carries QRCODE_VALUE starts a search; any other scan result
                // is ignored.
                if (bundle != null && bundle.containsKey("QRCODE_VALUE")) {
                    search(bundle.getString("QRCODE_VALUE"));
                }
            }

            if (requestCode == 19) {
                mAdapter.getDataList().clear();
                getRequests();
            }
        } else {
            if (requestCode == 24 || requestCode == 19) {
                mAdapter.getDataList().clear();
                getRequests();
            }
        }
    }

    /**
     * 搜索好友
     *
     * @param keywords
     */
    private void search(String keywords) {
        Bundle bundle = new Bundle();
        bundle.putString("keywords", keywords);
        // Request code 19 makes the list reload whatever result the search screen returns.
        goForResult(SearchFriendResultActivity.class, bundle, 19);
    }
}
