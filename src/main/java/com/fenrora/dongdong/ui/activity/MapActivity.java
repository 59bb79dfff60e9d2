package com.fenrora.dongdong.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.fenrora.dongdong.BaseActivity;
import com.fenrora.dongdong.R;

/**
 * Shows a shared place, given as the String extras "lat" and "tude" (longitude). Without the map
 * SDK it shows the coordinates as text.
 */
public class MapActivity extends BaseActivity {
    private String mLat;
    private String mLng;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_map;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        super.getBundleExtras(extras);
        mLat = extras.getString("lat");
        mLng = extras.getString("tude");
    }

    @Override
    protected void initViewsAndEvents() {
        ((TextView) findViewById(R.id.map_lat_text)).setText(getString(R.string.map_lat, mLat));
        ((TextView) findViewById(R.id.map_lng_text)).setText(getString(R.string.map_lng, mLng));
    }
}
