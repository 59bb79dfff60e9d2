/*
 * Lists the user's profile fields fetched from the server, one row per field with its key, its
 * value and a completion label. The list is filled once, when the screen is set up. A failed
 * response, or one without an info list, leaves the list empty and shows a toast.
 */
package com.fenrora.dongdong.ui.activity;

import android.widget.ListView;

import com.fenrora.dongdong.BaseActivity;
import com.fenrora.dongdong.R;
import com.fenrora.dongdong.api.ApiClient;
import com.fenrora.dongdong.api.BaseResp;
import com.fenrora.dongdong.api.req.NonePayload;
import com.fenrora.dongdong.model.ImfromationModel;
import com.fenrora.lib.adapter.BasicAdapter;
import com.fenrora.lib.adapter.ViewHolder;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * My information rows, each filled or still missing, as the server derives them from my profile.
 */
public class PerfectInformationActivity extends BaseActivity {
    private BasicAdapter<ImfromationModel.ImModle> mAdapter;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_perfect_information;
    }

    @Override
    protected void initViewsAndEvents() {
        mAdapter = new BasicAdapter<ImfromationModel.ImModle>(this, R.layout.item_information) {
            @Override
            protected void render(ViewHolder holder, ImfromationModel.ImModle item, int position) {
                // Only the string "1" counts as complete; any other value, including null, counts
                // as incomplete. The constant comes first, so a null is_complete does not throw.
                boolean complete = "1".equals(item.is_complete);
                holder.setText(R.id.key_text, item.key)
                        .setText(R.id.value_text, item.value)
                        .setText(R.id.status_text, complete ? "已完善" : "未完善");
                // The status view's enabled state follows completion, so state-dependent styling
                // can tell the two cases apart.
                holder.getSubView(R.id.status_text).setEnabled(complete);
            }
        };
        ((ListView) findViewById(R.id.info_list)).setAdapter(mAdapter);
        ApiClient.getApis().getRenzhengmessage(new NonePayload(), new Callback<BaseResp<ImfromationModel>>() {
            @Override
            public void success(BaseResp<ImfromationModel> resp, Response response) {
                // The info list itself is checked for null too, because it is passed straight to
                // the adapter.
                if (resp != null && resp.isSuccess() && resp.data != null && resp.data.getInfo() != null) {
                    mAdapter.setDataList(resp.data.getInfo());
                    mAdapter.notifyDataSetChanged();
                } else {
                    showToast(resp == null ? getString(R.string.network_failed) : resp.message);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                showToast(getString(R.string.network_failed));
            }
        });
    }
}
