/*
 * Loads the teams the user follows and shows them as sections in a pinned-header list.
 * initViewsAndEvents creates the adapter before calling getTeamList, because the asynchronous
 * success callback fills that adapter and attaches it to the list. Tapping a team opens its detail
 * page in WebActivity with request code 23. An OK result from that screen triggers getTeamList
 * again to refresh the list.
 */
package com.fenrora.dongdong.ui.activity.team;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.fenrora.dongdong.BaseActivity;
import com.fenrora.dongdong.R;
import com.fenrora.dongdong.api.ApiClient;
import com.fenrora.dongdong.api.BaseResp;
import com.fenrora.dongdong.api.req.NonePayload;
import com.fenrora.dongdong.api.resp.TeamGroup;
import com.fenrora.dongdong.model.TeamModel;
import com.fenrora.dongdong.ui.activity.WebActivity;
import com.fenrora.dongdong.ui.adapter.SectionedAdapter;
import com.fenrora.lib.adapter.ViewHolder;
import com.fenrora.lib.widget.listview.PinnedHeaderListView;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class TeamListActivity extends BaseActivity {

	@Bind(R.id.team_list_view)PinnedHeaderListView mTeamListView;
	
	SectionedAdapter<TeamModel> mAdapter;
	@Bind(R.id.null_btn)RelativeLayout null_btn;
	/*
	 * (non-Javadoc)
	 * @see com.fenrora.dongdong.BaseActivity#getContentViewLayoutID()
	 */
	@Override
	protected int getContentViewLayoutID() {
		return R.layout.activity_team_list;
	}

	/*
	 * (non-Javadoc)
	 * @see com.fenrora.dongdong.BaseActivity#initViewsAndEvents()
	 */
	@Override
	protected void initViewsAndEvents() {
		// Each row shows the team's name, description and badge, drawn as a round image with
		// img_avatar_default passed alongside.
		mAdapter = new SectionedAdapter<TeamModel>(this, R.layout.item_team) {
			
			@Override
			protected void render(ViewHolder holder, TeamModel item, int position) {
				holder.setText(R.id.team_name_text, item.getName());
				holder.setText(R.id.team_desc_text, item.getDesc());
				holder.setCircleImage(R.id.team_avatar_img, R.drawable.img_avatar_default, item.getBadge());
			}
		};
		
		getTeamList();
		
		mTeamListView.setOnItemClickListener(new PinnedHeaderListView.OnItemClickListener() {
			
			/*
			 * (non-Javadoc)
			 * @see com.fenrora.lib.widget.listview.PinnedHeaderListView.OnItemClickListener#onSectionClick(android.widget.AdapterView, android.view.View, int, long)
			 */
			@Override
			public void onSectionClick(AdapterView<?> parent, View view, int section, long id) {
				
			}
			
			/*
			 * (non-Javadoc)
			 * @see com.fenrora.lib.widget.listview.PinnedHeaderListView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, int, long)
			 */
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int section, int position, long id) {
				// The listener reports a section index plus a position within that section, so the
				// team is resolved from both rather than from a flat index.
				TeamModel item = mAdapter.getItem(section, position);
				Bundle bundle = new Bundle();
				bundle.putString("WEB_URL", 
				String.format("http://h5.sportsapp.example/statics/matchingRace/corpsDetail.html?corps_id=%d", item.getCorps_id()));
				// Request code 23 is the one onActivityResult answers by reloading the list.
				goForResult(WebActivity.class,bundle,23);
			}
		});
	}
	
	private void getTeamList() {
		showLoading();
		ApiClient.getApis().followsTeam(new NonePayload(), new Callback<BaseResp<Map<String,List<TeamGroup>>>>() {
			
			/*
			 * (non-Javadoc)
			 * @see retrofit.Callback#success(java.lang.Object, retrofit.client.Response)
			 */
			@Override
			public void success(
					BaseResp<Map<String, List<TeamGroup>>> resp,
					Response response) {
				hideLoading();
				// A null body counts as a network failure and leaves the empty-state view as it
				// was.
				if(resp==null){
					showToast(getString(R.string.network_failed));
				}else if(resp.isSuccess() && resp.data!=null){
					null_btn.setVisibility(View.GONE);
					// Only the list under the "follow" key is used; if that key is absent, the
					// adapter and list stay unchanged.
					List<TeamGroup> teamGroups = resp.data.get("follow");
					if(teamGroups!=null){
						// LinkedHashMap keeps the server's group order as the section order; two
						// groups with the same title keep the first one's place but hold the later
						// group's teams.
						LinkedHashMap<String, List<TeamModel>> datas = new LinkedHashMap<String, List<TeamModel>>();
						for (TeamGroup g : teamGroups) {
							datas.put(g.title, g.corps);
						}
						mAdapter.setDatas(datas);
						mTeamListView.setAdapter(mAdapter);
					}
				}else{
					// A refused request shows the empty state together with the server's message.
					null_btn.setVisibility(View.VISIBLE);
					showToast(resp.message);
				}
			}
			
			/*
			 * (non-Javadoc)
			 * @see retrofit.Callback#failure(retrofit.RetrofitError)
			 */
			@Override
			public void failure(RetrofitError error) {
				hideLoading();
				showToast(getString(R.string.network_failed));
			}
		});
	}

	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only an OK result reloads, and only for request 23; other codes and cancelled returns
		// change nothing.
		if(resultCode == RESULT_OK){
			switch (requestCode) {
			case 23:
				getTeamList();
				break;

			default:
				break;
			}
		}
	}
	
}
