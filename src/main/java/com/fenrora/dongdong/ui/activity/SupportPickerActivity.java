/*
 * Lets the user pick sports from groups loaded from the server and returns their names. Launch
 * extras set the mode, the type sent with the request, and the names to preselect. Each group row
 * builds a GridView of its sports. Clicks update two lists shared across all groups: clicked
 * views, for the highlight, and sport names, as the result. The submit menu action returns the
 * names under "SUPPORTS" with RESULT_OK, or finishes without a result when none was clicked.
 */
package com.fenrora.dongdong.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.fenrora.dongdong.BaseActivity;
import com.fenrora.dongdong.R;
import com.fenrora.dongdong.api.ApiClient;
import com.fenrora.dongdong.api.BaseResp;
import com.fenrora.dongdong.api.req.Payload;
import com.fenrora.dongdong.api.req.SportsPayload;
import com.fenrora.dongdong.api.resp.ContentResp;
import com.fenrora.dongdong.model.SportGroupModel;
import com.fenrora.dongdong.model.SportItemModel;
import com.fenrora.lib.adapter.BasicAdapter;
import com.fenrora.lib.adapter.ViewHolder;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SupportPickerActivity extends BaseActivity
{
    @Bind(R.id.support_group_list)
    ListView mSupportGroupList;
    BasicAdapter<SportGroupModel> mAdapter;
    private String mFuncType;
    private int mMode = 0; // 0=单选， 1=多选
    private ArrayList<String> mSelectedList;
    /**
     * Clicked grid views, shared across all groups, for their highlight.
     */
    private ArrayList<TextView> selected_supports;
    /**
     * Names of the clicked sports, each once, in click order: the results. A scrolled grid reuses
     * its views for other sports, so names are taken from the items when clicked.
     */
    private ArrayList<String> selected_names;

    @Override
    protected void getBundleExtras(Bundle extras)
    {
        super.getBundleExtras(extras);

        // getInt gives 0 when "MODE" is absent, so the default is single mode.
        mMode = extras.getInt("MODE");
        mFuncType = extras.getString("TYPE");
        // The caller must pass "SELECTED", because every grid render calls contains on this list.
        mSelectedList = extras.getStringArrayList("SELECTED");
    }

    @Override
    protected void initViewsAndEvents()
    {
        // Both lists are created before the adapter so that the click handlers never see null.
        selected_supports = new ArrayList<>();
        selected_names = new ArrayList<>();

        mAdapter = new BasicAdapter<SportGroupModel>(this, R.layout.item_support_group)
        {
            @Override
            protected void render(ViewHolder holder, SportGroupModel item, int position)
            {
                holder.setText(R.id.group_text, item.title);

                GridView grid = (GridView) holder.getSubView(R.id.support_grid);
                // A new grid adapter is built every time a group row is rendered.
                grid.setAdapter(new BasicAdapter<SportItemModel>(SupportPickerActivity.this, item.sports, R.layout.item_support_grid)
                {
                    @Override
                    protected void render(ViewHolder holder, SportItemModel item, int position)
                    {
                        holder.setText(R.id.support_name_text, item.name);

                        // Preselected names are only highlighted. They are not in selected_names,
                        // so they are returned only if clicked again.
                        if (mSelectedList.contains(item.name))
                        {
                            holder.getConvertView().setSelected(true);
                        }
                        else
                        {
                            holder.getConvertView().setSelected(false);
                        }
                    }
                });
                grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // single mode: drop the previous selection first
                        if (mMode == 0 && selected_supports.size() == 1) {
                            selected_supports.get(0).setSelected(false);
                            selected_supports.clear();
                            selected_names.clear();
                        }
                        view.setSelected(true);
                        // Assumes the item_support_grid root is a TextView. In multi mode,
                        // clicking the same item again keeps it once.
                        String name = ((SportItemModel) parent.getItemAtPosition(position)).name;
                        // Because of this check, a repeat click adds neither the view nor the
                        // name, so the two lists stay in step.
                        if (!selected_names.contains(name)) {
                            selected_supports.add((TextView) view);
                            selected_names.add(name);
                        }
                    }
                });

            }
        };

        mSupportGroupList.setAdapter(mAdapter);

        getSupports();
    }

    @Override
    protected int getContentViewLayoutID()
    {
        return R.layout.activity_support_picker;
    }


    // =============================================================
    // API
    // =============================================================

    private void getSupports()
    {
        // The type from the "TYPE" extra filters the sports request.
        Payload body = new SportsPayload(mFuncType);

        showLoading();
        ApiClient.getApis().sports(body, new Callback<BaseResp<ContentResp<SportGroupModel>>>()
        {
            @Override
            public void success(BaseResp<ContentResp<SportGroupModel>> resp, Response response)
            {
                hideLoading();

                if (resp == null)
                {
                    showToast(getString(R.string.network_failed));
                }
                else if (resp.isSuccess())
                {
                    // A successful response with no data or no content leaves the list empty and
                    // shows no message.
                    if (resp.data != null && resp.data.content != null)
                    {
                        // Groups are appended to the adapter's list; this request runs only once,
                        // from initViewsAndEvents.
                        mAdapter.getDataList().addAll(resp.data.content);
                        mAdapter.notifyDataSetChanged();
                    }
                }
                else
                {
                    showToast(getString(R.string.network_failed));
                }
            }

            @Override
            public void failure(RetrofitError error)
            {
                hideLoading();
                showToast(getString(R.string.network_failed));
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.menu_common_single, menu);

        // The submit item's title is set here, in code.
        menu.findItem(R.id.action_submit).setTitle("确定");

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case R.id.action_submit:
                backWithResults();
                break;
        }

        // The superclass still receives the selection after submit is handled.
        return super.onOptionsItemSelected(item);
    }

    private void backWithResults()
    {
        int size = selected_names.size();

        // Finishing without setResult leaves the caller with the default cancelled result and no
        // "SUPPORTS" extra.
        if (size == 0)
        {
            finish();
        }
        else
        {
            // A new list of the clicked names is returned, sized to match and in click order.
            ArrayList<String> supports = new ArrayList<>(size);

            for (String s : selected_names)
            {
                // Names are returned in click order.
                supports.add(s);
            }

            Intent data = new Intent();
            Bundle extras = new Bundle();
            extras.putStringArrayList("SUPPORTS", supports);
            data.putExtras(extras);
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
