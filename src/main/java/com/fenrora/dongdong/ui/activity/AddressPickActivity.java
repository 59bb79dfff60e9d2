/*
 * Lets the user pick a city from a sectioned, letter-indexed list loaded from the server, or take
 * the city reported by device location. initViewsAndEvents starts the city request and location
 * updates, adds a header holding the located city, the current city and a search box, and wires up
 * the sidebar and item clicks. The server response fills mAllCities; search filters it into a new
 * map shown by the same adapter. Picking a city returns its name under CITY_NAME with RESULT_OK
 * and closes the screen.
 */
package com.fenrora.dongdong.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.fenrora.dongdong.App;
import com.fenrora.dongdong.BaseActivity;
import com.fenrora.dongdong.R;
import com.fenrora.dongdong.api.ApiClient;
import com.fenrora.dongdong.api.BaseResp;
import com.fenrora.dongdong.api.req.CityPayload;
import com.fenrora.dongdong.api.req.Payload;
import com.fenrora.dongdong.api.resp.CityResp;
import com.fenrora.dongdong.model.CityGroup;
import com.fenrora.dongdong.model.CityItem;
import com.fenrora.dongdong.ui.adapter.SectionedAdapter;
import com.fenrora.lib.adapter.ViewHolder;
import com.fenrora.lib.widget.SideBar;
import com.fenrora.lib.widget.listview.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 选择城市
 */
public class AddressPickActivity extends BaseActivity {

    private static final String TAG = "AddressPick";

    @Bind(R.id.city_list_view)
    PinnedHeaderListView mCityListView;
    @Bind(R.id.sidebar)
    SideBar mSideBar;

    /**
     * Maps each section title to its cities, in server order. It stays null until the city request
     * succeeds, which is why filterCity and the text watcher check it.
     */
    private LinkedHashMap<String, List<CityItem>> mAllCities;
    private SectionedAdapter<CityItem> mCityAdapter;
    // 定位相关
    private LocationClient mLocationClient = null;
    private BDLocationListener mLocationListener = new MyLocationListener();
    // header views
    private TextView mLocateText;
    private TextView mCurrentText;
    private EditText mSearchInput;
    /**
     * Holds the latest located city name with the 市 suffix cut off. It is null before any fix
     * reports a city, and any later fix without a city sets it back to null.
     */
    private String mLocCity;
    private InputMethodManager mInputMgr;

    /**
     * Runs in this order: request the cities, start location, build the header, then create the
     * adapter. renderList uses mCityAdapter, so the city response must be handled after this
     * method has returned and the adapter exists.
     */
    @Override
    protected void initViewsAndEvents() {
        // 拉取数据
        getCitys();

        // ---------------- 定位-----------------
        mLocationClient = new LocationClient(getApplicationContext());
        mLocationClient.registerLocationListener(mLocationListener);
        initLocation();

        // header views
        View headerView = LayoutInflater.from(this).inflate(R.layout.item_city_list_header, null, false);
        // The header is added before any adapter is set, because setAdapter is called only in
        // renderList once the cities arrive. The click and sidebar offsets below use
        // getHeaderViewsCount rather than a fixed count.
        mCityListView.addHeaderView(headerView);
        mLocateText = (TextView) headerView.findViewById(R.id.locate_city_text);
        mCurrentText = (TextView) headerView.findViewById(R.id.current_city_text);
        mSearchInput = (EditText) headerView.findViewById(R.id.search_input);

        mLocateText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Returns whatever mLocCity holds at click time, which is null before any fix has
                // reported a city.
                backWithResult(mLocCity);
            }
        });
        mCurrentText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes without calling setResult, so the caller gets RESULT_CANCELED and keeps
                // its current city.
                finish();
            }
        });

        // 在搜索框上做事件监听
        mInputMgr = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        mSearchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Filtering runs only on the keyboard's search action; typing alone does not
                // narrow the list.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    filterCity(v.getText().toString());
                    mInputMgr.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }
                return false;
            }
        });
        mSearchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String keyword = s.toString();
                // Clearing the box restores the full list. Non-empty text is left alone until the
                // search action is pressed.
                if (TextUtils.isEmpty(keyword)) {
                    if (mAllCities != null) {
                        mCityAdapter.setDatas(mAllCities);
                        mCityAdapter.notifyDataSetChanged();
                    } else {
                        filterCity(keyword);
                    }
                }
            }
        });

        mCurrentText.setText(App.getUser().getCity());

        // ListView adapter
        mCityAdapter = new SectionedAdapter<CityItem>(this, R.layout.item_city) {
            @Override
            protected void render(ViewHolder holder, CityItem item, int position) {
                holder.setText(R.id.city_name_text, item.getName());
            }
        };

        // ---------------- ListView && Sort
        mSideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Maps the touched letter to the first adapter position of its section, then
                // shifts it past the header rows. For example, position 10 with one header selects
                // list row 11.
                int position = mCityAdapter.getPositionForSection(s);
                mCityListView.setSelection(position + mCityListView.getHeaderViewsCount());
            }
        });
        // The letter view comes from the activity layout, not from the list header.
        mSideBar.setTextView((TextView) ButterKnife.findById(AddressPickActivity.this, R.id.letter_view));

        mCityListView.setSelectionAfterHeaderView();
        mCityListView.setOnItemClickListener(new PinnedHeaderListView.OnItemClickListener() {

            // Raw list positions count the header rows, so they are shifted down before the base
            // handler sees them; with one header, raw position 5 becomes 4.
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int rawPosition, long id) {
                // 减去 header view 的数量
                super.onItemClick(adapterView, view,
                        rawPosition - mCityListView.getHeaderViewsCount(), id);
            }

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int section, int position, long id) {
                // Negative positions are clamped to 0, so -1 selects the first city of the
                // section.
                select(section, position <= 0 ? 0 : position);
            }

            @Override
            public void onSectionClick(AdapterView<?> adapterView, View view, int section, long id) {
            }
        });
    }

    /**
     * Puts the name under CITY_NAME in the result Intent, sets RESULT_OK and finishes. A null name
     * is stored as it is.
     */
    private void backWithResult(String result) {
        Intent data = new Intent();
        Bundle extra = new Bundle();
        extra.putString("CITY_NAME", result);
        data.putExtras(extra);
        this.setResult(RESULT_OK, data);
        this.finish();
    }

    /**
     * 过滤城市名字
     */
    private void filterCity(String keyword) {
        // 城市数据尚未加载
        if (mAllCities == null) {
            return;
        }
        // Builds a new map instead of editing mAllCities, so clearing the search can bring back
        // the full list. Sections keep their order, and sections left with no cities are dropped.
        LinkedHashMap<String, List<CityItem>> datas = new LinkedHashMap<String, List<CityItem>>();
        for (String index : mAllCities.keySet()) {
            List<CityItem> cityItems = mAllCities.get(index);
            List<CityItem> filtered = new ArrayList<>();
            for (CityItem city : cityItems) {
                // This is a case-sensitive substring match on either the display name or
                // all_spell. An empty keyword matches every city.
                if (city.name.contains(keyword) || city.all_spell.contains(keyword)) {
                    filtered.add(city);
                }
            }
            if (filtered.size() > 0) {
                datas.put(index, filtered);
            }
        }
        mCityAdapter.setDatas(datas);
        Log.e(TAG, datas.toString());
        mCityAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_address_pick;
    }

    @Override
    protected void onDestroy() {
        // Ends the updates started in initLocation and lets go of the listener, which holds this
        // screen.
        mLocationClient.unRegisterLocationListener(mLocationListener);
        mLocationClient.stop();
        super.onDestroy();
    }

    /**
     * Looks up the item by section and by its index within that section, then returns its name as
     * the result.
     */
    public void select(int section, int position) {
        Log.e(TAG, "section = " + section + "\nposition=" + position);
        // 选择好城市之后调用finshish
        CityItem item = mCityAdapter.getItem(section, position);
        backWithResult(item.getName());
    }

    /**
     * 设置相关参数
     */
    private void initLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        // A span of 1000 asks for repeated fixes rather than a single one, so mLocCity and the
        // header label keep updating.
        int span = 1000;
        option.setScanSpan(span);
        // Address data is needed because the listener reads the city name from each fix.
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setLocationNotify(true);
        option.setIsNeedLocationDescribe(true);
        option.setIsNeedLocationPoiList(true);
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(false);
        option.setEnableSimulateGps(false);
        mLocationClient.setLocOption(option);
        // Location updates flow to mLocationListener once the client starts, until onDestroy.
        mLocationClient.start();
    }

    /**
     * 获取城市数据
     */
    private void getCitys() {
        // The loading indicator is hidden on every callback path before any toast is shown.
        showLoading();
        Payload body = new CityPayload();
        ApiClient.getApis().cities(body, new retrofit.Callback<BaseResp<CityResp>>() {
            @Override
            public void success(BaseResp<CityResp> resp, Response response) {
                hideLoading();
                // A null body shows the generic network message. An unsuccessful response, or one
                // with no data, shows the server's own message instead.
                if (resp == null) {
                    showToast(getString(R.string.network_failed));
                } else {
                    if (!resp.isSuccess() || null == resp.data) {
                        showToast(resp.message);
                    } else {
                        List<CityGroup> cityGroups = resp.data.content;
                        renderList(cityGroups);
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

    /**
     * 绘制内容
     */
    private void renderList(List<CityGroup> groups) {
        // Replaces any earlier map. Each group becomes a section keyed by its title, in the order
        // received.
        mAllCities = new LinkedHashMap<>();
        List<String> letters = new ArrayList<>();
        for (CityGroup group : groups) {
            mAllCities.put(group.getTitle(), group.getCitys());
            // The 热门城市 group stays in the list but gets no sidebar letter, so touching a letter
            // never jumps to it.
            if (!"热门城市".equalsIgnoreCase(group.getTitle())) {
                letters.add(group.getTitle());
            }
        }
        mSideBar.setLetters(letters);
        mSideBar.invalidate();
        // ListView
        mCityAdapter.setDatas(mAllCities);
        mCityListView.setAdapter(mCityAdapter);
    }

    /**
     * 实现实位回调监听
     */
    private class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Each fix overwrites mLocCity, with null when the fix has no city.
            mLocCity = location.getCity();
            if(mLocCity != null) {
                // Keeps the text before the first 市, so a name ending in it loses that suffix. The
                // header label changes only for non-null cities.
                mLocCity = mLocCity.split("市")[0];

                mLocateText.setText(mLocCity);
            }
        }

    }
}
