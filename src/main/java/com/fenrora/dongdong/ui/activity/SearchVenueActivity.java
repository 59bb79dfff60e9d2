/*
 * Shows football venues found through Baidu's POI city search, first in the current user's city
 * and then in any city the user picks from the address picker. initViewsAndEvents sets up the list
 * adapter and holds off creating the PoiSearch until the window is drawn. initLocation then
 * creates it, registers the result listener and runs the first search. Every later search goes
 * through the same listener, which replaces the list contents on success or shows null_btn on
 * error.
 */
package com.fenrora.dongdong.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.fenrora.dongdong.App;
import com.fenrora.dongdong.BaseActivity;
import com.fenrora.dongdong.R;
import com.fenrora.lib.adapter.BasicAdapter;
import com.fenrora.lib.adapter.ViewHolder;
import com.fenrora.lib.widget.pla.PLALoadMoreListView;

import java.util.List;

/**
 * 查找场馆
 */
public class SearchVenueActivity extends BaseActivity {

    @Bind(R.id.venue_list)
    PLALoadMoreListView mListView;

    /**
     * Shown when a search returns an error and hidden again after a successful one.
     */
    @Bind(R.id.null_btn)
    RelativeLayout null_btn;

    private BasicAdapter<PoiInfo> mAdapter;

    private PoiSearch mPoiSearch;

    private Handler mHandler = new Handler();

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_search_venue;
    }

    @Override
    protected void initViewsAndEvents() {
        // 设置adapter
        mAdapter = new BasicAdapter<PoiInfo>(this, R.layout.item_venue) {
            @Override
            protected void render(ViewHolder holder, PoiInfo item, int position) {
                holder.setText(R.id.venue_name_text, item.name);
                holder.setText(R.id.address_text, item.address);
                // A missing or empty phone number shows a placeholder instead of a blank cell.
                if (item.phoneNum == null || item.phoneNum.equals("")) {
                    holder.setText(R.id.phone_text, "暂无");
                } else {
                    holder.setText(R.id.phone_text, item.phoneNum);
                }
            }
        };
        mListView.setAdapter(mAdapter);

        // 界面绘制后再初始化搜索
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                mHandler.post(locRunnable);
            }
        });
    }

    private Runnable locRunnable = new Runnable() {
        @Override
        public void run() {
            initLocation();
        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_switch_address, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.switch_address:
                // Request code 17 is the one onActivityResult checks to rerun the search in the
                // picked city.
                goForResult(AddressPickActivity.class, 17);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 初始化场馆搜索并按用户所在城市查找
     */
    private void initLocation() {
        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(PoiResult poiResult) {
                // On error the list keeps whatever the previous search showed; only null_btn
                // becomes visible.
                if (poiResult.error != SearchResult.ERRORNO.NO_ERROR) {
                    null_btn.setVisibility(View.VISIBLE);
                } else {
                    List<PoiInfo> poiInfos = poiResult.getAllPoi();
                    null_btn.setVisibility(View.GONE);
                    // Clearing before adding makes each successful search replace the list rather
                    // than append to it.
                    mAdapter.getDataList().clear();
                    mAdapter.getDataList().addAll(poiInfos);
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

            }
        });

        // The first search uses the city of App.getUser(). Later searches use the city picked in
        // AddressPickActivity.
        searchVenue(App.getUser().getCity());
    }

    @Override
    protected void onDestroy() {
        // Releases the search object created in initLocation, if it has run yet.
        if (mPoiSearch != null)
            mPoiSearch.destroy();
        super.onDestroy();
    }

    /**
     * 查找场馆
     *
     * @param address
     */
    private void searchVenue(String address) {
        // Searches one city for the keyword text, asking for up to 20 results per page. mPoiSearch
        // must already exist, so this works only after initLocation has run.
        PoiCitySearchOption poiOpt = new PoiCitySearchOption();
        poiOpt.city(address);
        poiOpt.keyword("足球,场馆");
        poiOpt.pageCapacity(20);
        mPoiSearch.searchInCity(poiOpt);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && requestCode == 17) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                String cityName = bundle.getString("CITY_NAME");
                // A null city name is ignored, which leaves the current results in place.
                if (cityName != null) {
                    searchVenue(cityName);
                }
            }
        }
    }
}
