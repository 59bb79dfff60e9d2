/*
 * Shows the user's functions as a card list loaded by the certList request, with an empty-state
 * message behind it until at least one item arrives. initViewsAndEvents builds the adapter,
 * attaches it and starts the first fetch. The add menu item opens AddFunctionActivity for a
 * result, and a RESULT_OK reply with the same request code runs the fetch again into the same
 * adapter.
 */
package com.fenrora.dongdong.ui.activity.func;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.fenrora.dongdong.BaseActivity;
import com.fenrora.dongdong.R;
import com.fenrora.dongdong.api.ApiClient;
import com.fenrora.dongdong.api.BaseResp;
import com.fenrora.dongdong.api.req.NonePayload;
import com.fenrora.dongdong.model.FunctionModel;
import com.fenrora.lib.adapter.BasicAdapter;
import com.fenrora.lib.adapter.ViewHolder;

import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class FunctionListActivity extends BaseActivity {
  /** binding views **/
  @Bind(R.id.func_list_view) ListView mFuncListView;
  @Bind(R.id.none_tv) TextView  none_tv;
  @Bind(R.id.none_bg_lv) LinearLayout none_bg_lv;
  @Override protected int getContentViewLayoutID() { return R.layout.activity_function_list; }


  /**
   * 初始化views和数据
   */
  @Override
  protected void initViewsAndEvents() {
    none_tv.setText("您还没有任何职能，快点击右上角 \"+\" 号添加吧");
    // No list is passed in, so getFunctionList fills whatever getDataList returns.
    mAdapter = new BasicAdapter<FunctionModel>(this, R.layout.item_func) {
      @Override
      protected void render(final ViewHolder holder, FunctionModel item, int position) {
        holder.setText(R.id.func_name_text, item.sport);
        holder.setText(R.id.func_status_text, item.certification_auth);
        // Each card's background depends only on isReferee: the referee card when true, the
        // sparring card otherwise.
        if (item.isReferee()) {
          holder.setBackgroundImage(R.id.container, R.drawable.pic_refereecard);
        } else {
          holder.setBackgroundImage(R.id.container, R.drawable.pic_sparringcard);
        }
      }
    };
    // The adapter is attached before the fetch starts, so the later notifyDataSetChanged reaches
    // this list view.
    mFuncListView.setAdapter(mAdapter);
    getFunctionList();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_common_add, menu);
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.action_add: {
        // 19 is the request code onActivityResult checks, so both places must change together.
        goForResult(AddFunctionActivity.class, 19);
        break;
      }
    }
    return super.onOptionsItemSelected(item);
  }

  /**********************************
   * network functions.
   **********************************/

  BasicAdapter<FunctionModel> mAdapter;

  private void getFunctionList() {
    // Each callback path calls hideLoading first, so the indicator closes on success, on a server
    // error or on a transport failure alike.
    showLoading();
    ApiClient.getApis().certList(new NonePayload(), new retrofit.Callback<BaseResp<List<FunctionModel>>>() {
      @Override
      public void success(BaseResp<List<FunctionModel>> resp, Response response) {
        hideLoading();
        if (resp == null) {
          showToast(getString(R.string.network_failed));
        } else if (resp.isSuccess()) {
          if (resp.data != null) {
            // Clearing before addAll replaces the list instead of appending to it: with 2 cards
            // shown and a refetch returning 3, the list holds 3, not 5.
            mAdapter.getDataList().clear();
            mAdapter.getDataList().addAll(resp.data);
            mAdapter.notifyDataSetChanged();
            // An empty result leaves the background's visibility as it was.
            if (mAdapter.getDataList() != null && mAdapter.getDataList().size()>0){
              none_bg_lv.setVisibility(View.GONE);
            }
          }
        } else {
          showToast(getString(R.string.network_failed));
        }
      }

      @Override
      public void failure(RetrofitError error) {
        hideLoading();
        showToast(getString(R.string.network_failed));
      }
    });
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // A cancelled add screen leaves the list untouched; only RESULT_OK with code 19 refetches.
    if(RESULT_OK == resultCode) {
      switch (requestCode) {
        case 19: {
          getFunctionList();
          break;
        }
      }
    }
  }
}
