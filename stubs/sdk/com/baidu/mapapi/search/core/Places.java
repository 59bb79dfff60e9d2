/*
 * Stand-in for Baidu's search servers' data, shared by the stand-in GeoCoder and PoiSearch: a few
 * cities with their coordinates and venues, read from places.json beside this file.
 */
package com.baidu.mapapi.search.core;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Scanner;

public class Places {
    private static JSONArray cities;

    /** The first city whose name the text contains (so "北京市" finds 北京), or null. */
    public static JSONObject findCity(String text) {
        try {
            if (cities == null) {
                cities = new JSONArray(new Scanner(Places.class.getResourceAsStream("places.json"), "UTF-8")
                        .useDelimiter("\\A").next());
            }
            for (int i = 0; i < cities.length(); i++) {
                JSONObject city = cities.getJSONObject(i);
                if (text != null && text.contains(city.getString("name"))) {
                    return city;
                }
            }
            return null;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
