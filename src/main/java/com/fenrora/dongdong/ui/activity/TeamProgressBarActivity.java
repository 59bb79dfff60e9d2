/*
 * Shows one team's mission progress as a list. getBundleExtras takes the team id from the CROP
 * extra. initViewsAndEvents gives the adapter an empty list that it keeps, then requests the
 * missions for that id. renderMissions turns each returned mission into a row, with an icon chosen
 * by its key, and then asks the adapter to redraw.
 */
package com.fenrora.dongdong.ui.activity;

import android.os.Bundle;
import android.widget.ListView;

import butterknife.Bind;

import com.fenrora.dongdong.BaseActivity;
import com.fenrora.dongdong.R;
import com.fenrora.dongdong.api.ApiClient;
import com.fenrora.dongdong.api.BaseResp;
import com.fenrora.dongdong.api.req.CorpsDetailPayload;
import com.fenrora.dongdong.model.MissionBackModel;
import com.fenrora.dongdong.model.TeamProgressModel;
import com.fenrora.dongdong.ui.adapter.TeamProgressAdapter;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class TeamProgressBarActivity extends BaseActivity {

    @Bind(R.id.zhandui_list)
    ListView zhandui_list;
    /**
     * This default is kept when the CROP extra is absent.
     */
    private String corps_id = "1";
    private List<TeamProgressModel> progressModels;
    private TeamProgressAdapter teamProgressAdapter;


    @Override
    protected void getBundleExtras(Bundle bundle) {
        super.getBundleExtras(bundle);
        if (bundle.getString("CROP") != null) {
            corps_id = bundle.getString("CROP");
        } else {
            // A missing extra does not stop the screen; it only shows a notice, and the default id
            // is used.
            showToast("接收值为空");
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_team_progress_bar;
    }

    @Override
    protected void initViewsAndEvents() {
        teamProgressAdapter = new TeamProgressAdapter(this);
        // The adapter keeps this same list. renderMissions appends to it, so the new rows appear after
        // notifyDataSetChanged.
        progressModels = new ArrayList<TeamProgressModel>();
        teamProgressAdapter.setDataList(progressModels);
        zhandui_list.setAdapter(teamProgressAdapter);
        getMissions(corps_id);

    }

    /**
     * Loads the missions for the given team id behind a loading indicator. A null body shows a
     * fixed failure toast, an unsuccessful or empty reply shows the server's message, and a
     * transport error shows a connection toast.
     */
    private void getMissions(String corps) {
        CorpsDetailPayload payload = new CorpsDetailPayload(corps);
        showLoading();
        ApiClient.getApis().mission(payload, new Callback<BaseResp<MissionBackModel>>() {
            @Override
            public void success(BaseResp<MissionBackModel> missionBaseResp, Response response) {
                hideLoading();
                if (missionBaseResp == null) {
                    showToast("获取战队进度条失败");
                } else if (missionBaseResp.isSuccess() && missionBaseResp.data != null) {
                    renderMissions(missionBaseResp.data);
                } else showToast(missionBaseResp.message);

            }

            @Override
            public void failure(RetrofitError error) {
                hideLoading();
                showToast("连接失败");
            }
        });

    }

    /**
     * Appends rows in server order. The four known keys each get their own drawable, and any other
     * key falls back to R.drawable.twice. A null or empty mission list adds nothing, but the
     * adapter is still refreshed.
     */
    private void renderMissions(MissionBackModel data) {
        if (data.mission != null && data.mission.size() > 0) {
            for (MissionBackModel.Modeles m : data.mission) {
                if (m.key.equals("corps_create")) {
                    progressModels.add(new TeamProgressModel(m.is_complate, R.drawable.join, m.title));
                } else if (m.key.equals("corps_team_count")) {
                    progressModels.add(new TeamProgressModel(m.is_complate, R.drawable.tenpeople, m.title));
                } else if (m.key.equals("corps_secretary")) {
                    progressModels.add(new TeamProgressModel(m.is_complate, R.drawable.secretary, m.title));
                } else if (m.key.equals("corps_match")) {
                    progressModels.add(new TeamProgressModel(m.is_complate, R.drawable.match, m.title));
                } else
                    progressModels.add(new TeamProgressModel(m.is_complate, R.drawable.twice, m.title));
            }
        }
        teamProgressAdapter.notifyDataSetChanged();
    }
}
