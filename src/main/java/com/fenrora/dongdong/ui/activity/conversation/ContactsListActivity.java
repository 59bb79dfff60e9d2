/*
 * Shows the user's contacts as a sectioned list with pinned headers, with three action buttons in
 * a list header above it. initViewsAndEvents builds the header and the adapter, hooks item clicks,
 * and then requests the contacts. The adapter is attached to the list only when the response
 * arrives, inside the callback. The server's friends groups become sections keyed by group title.
 * Tapping a contact opens its profile, and the header buttons open the add-friend, followed-people
 * and followed-team screens.
 */
package com.fenrora.dongdong.ui.activity.conversation;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Bind;

import com.fenrora.dongdong.BaseActivity;
import com.fenrora.dongdong.R;
import com.fenrora.dongdong.api.ApiClient;
import com.fenrora.dongdong.api.BaseResp;
import com.fenrora.dongdong.api.req.NonePayload;
import com.fenrora.dongdong.model.ContactGroup;
import com.fenrora.dongdong.model.UserModel;
import com.fenrora.dongdong.ui.activity.PersonalMessageActivity;
import com.fenrora.dongdong.ui.activity.team.TeamListActivity;
import com.fenrora.dongdong.ui.adapter.SectionedAdapter;
import com.fenrora.lib.adapter.ViewHolder;
import com.fenrora.lib.widget.listview.PinnedHeaderListView;

import io.rong.imkit.RongIM;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * @classname ContactsListActivity
 * @description 通讯录
 */
public class ContactsListActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.contacts_list_view)
    PinnedHeaderListView mContactsListView;

    /**
     * Holds UserModel rows grouped into sections keyed by contact group title; it is set on the
     * list only after a successful response.
     */
    SectionedAdapter<UserModel> mAdapter;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_contacts_list;
    }

    @Override
    protected void initViewsAndEvents() {

        // The header is inflated without a parent and holds the three buttons, which all go to
        // onClick; it takes list position 0, ahead of every adapter row.
        View view = getLayoutInflater().inflate(R.layout.item_contact_list_header, null);
        view.findViewById(R.id.add_btn).setOnClickListener(this);
        view.findViewById(R.id.followed_people_btn).setOnClickListener(this);
        view.findViewById(R.id.followed_team_btn).setOnClickListener(this);
        mContactsListView.addHeaderView(view);

        // Each row shows the contact's nickname and circular avatar.
        mAdapter = new SectionedAdapter<UserModel>(ContactsListActivity.this, R.layout.item_contact) {
            @Override
            protected void render(ViewHolder holder, UserModel item, int position) {
                holder.setText(R.id.name_text, item.getNick_name());
                holder.setCircleImage(R.id.avatar_img, R.drawable.img_avatar_default, item.getAvatar());
            }
        };

        mContactsListView.setOnItemClickListener(new PinnedHeaderListView.OnItemClickListener() {
            @Override
            public void onSectionClick(AdapterView<?> adapterView, View view, int section, long id) {

            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions count the header view, so the header count is subtracted first;
                // with the one header added here, list position 3 becomes 2 before it reaches the
                // base listener.
                super.onItemClick(parent, view, position - mContactsListView.getHeaderViewsCount(), id);
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int section, int position, long id) {
                Bundle bundle = new Bundle();
                // Looks up the contact by section and by its position within that section, then
                // opens its profile with the user id under the key user_id.
                bundle.putString("user_id", mAdapter.getItem(section, position).getUser_id());
                go(PersonalMessageActivity.class, bundle);
            }
        });

        // Loading starts only once the header, the adapter and the click listener are in place.
        getContacts();
    }

    private void startConversation(UserModel user) {
        RongIM.getInstance().startPrivateChat(this, user.getUser_id(), user.getNick_name());
        finish();
    }

    private void getContacts() {
        showLoading();
        // The response data maps keys to lists of contact groups, and only the friends entry is
        // used.
        ApiClient.getApis().contacts(new NonePayload(), new Callback<BaseResp<Map<String, List<ContactGroup>>>>() {
            @Override
            public void success(BaseResp<Map<String, List<ContactGroup>>> resp, Response response) {
                hideLoading();

                // A null body is treated as a network failure.
                if (resp == null) {
                    showToast(getString(R.string.network_failed));
                } else if(resp.isSuccess()) {

                    // A successful response without data installs an empty map, so the list shows
                    // only its header.
                    if(resp.data != null) {
                        List<ContactGroup> friends = resp.data.get("friends");
                        handleData(friends);
                    }else {
                        Map<String, List<UserModel>> datas = new LinkedHashMap<>();
                        mAdapter.setDatas(datas);
                        mContactsListView.setAdapter(mAdapter);
                    }

                } else {
                    // An unsuccessful response shows the server's own message.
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
     * A null list does nothing, so the adapter stays unattached. LinkedHashMap keeps the groups in
     * server order. If two groups share a title, the later group's users replace the earlier ones
     * and keep the earlier position.
     */
    private void handleData(List<ContactGroup> friends) {
        if (friends != null) {
            Map<String, List<UserModel>> datas = new LinkedHashMap<>();
            for (ContactGroup g : friends) {
                datas.put(g.getTitle(), g.getUser());
            }
            mAdapter.setDatas(datas);
            mContactsListView.setAdapter(mAdapter);
        }
    }


    @Override
    public void onClick(View v) {
        // Each header button opens its screen through go with no extras; clicks from any other id
        // are ignored.
        switch (v.getId()) {
            case R.id.add_btn:
                goAddFriend();
                break;
            case R.id.followed_people_btn:
                goFollows();
                break;
            case R.id.followed_team_btn:
                goFollowsTeam();
                break;
            default:
                break;
        }
    }

    private void goFollowsTeam() {
        go(TeamListActivity.class);
    }

    private void goFollows() {
        go(FollowsManActivity.class);
    }

    void goAddFriend() {
        go(AddFriendActivity.class);
    }
}
