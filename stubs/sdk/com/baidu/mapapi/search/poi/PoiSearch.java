/*
 * Stand-in for Baidu's place search service (com.baidu.mapapi.search.poi.PoiSearch): lists the
 * venues of the option's city in the stand-in data (Places) whose name and keywords together hold each of
 * the option's keywords, and answers on the main looper with them, or RESULT_NOT_FOUND.
 */
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.Places;
import com.baidu.mapapi.search.core.SearchResult;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
    private OnGetPoiSearchResultListener listener;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public void searchInCity(PoiCitySearchOption option) {
        List<PoiInfo> found = new ArrayList<>();
        JSONObject city = Places.findCity(option.city);
        JSONArray venues = city == null ? new JSONArray() : city.optJSONArray("venues");
        // Only the first page is ever made, as this stub's option has no page number; Baidu's
        // option can ask for later pages.
        for (int i = 0; i < venues.length() && found.size() < option.pageCapacity; i++) {
            JSONObject venue = venues.optJSONObject(i);
            String text = venue.optString("name") + "," + venue.optString("keywords");
            boolean all = true;
            for (String word : option.keyword.split(",")) {
                all &= text.contains(word);
            }
            if (all) {
                PoiInfo info = new PoiInfo();
                info.name = venue.optString("name");
                info.address = venue.optString("address");
                info.phoneNum = venue.optString("phone");
                found.add(info);
            }
        }
        final PoiResult result = new PoiResult(found.isEmpty()
                ? SearchResult.ERRORNO.RESULT_NOT_FOUND : SearchResult.ERRORNO.NO_ERROR, found);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onGetPoiResult(result);
            }
        });
    }

    /**
     * Empty in this stub, unlike Baidu's PoiSearch, whose destroy releases the search instance.
     */
    public void destroy() {
    }
}
