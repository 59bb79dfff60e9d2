/*
 * Stand-in for Baidu's location client (com.baidu.location.LocationClient), standing in for the
 * device's position: start() reports, on the main looper, the fix given by the system property
 * dongdong.location ("lat,lng,city,address"), or with none set a fix without a city. It reports
 * once, so stop() has no updates to end.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final List<BDLocationListener> listeners = new ArrayList<>();

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
    }

    public void start() {
        String fix = System.getProperty("dongdong.location");
        final BDLocation location;
        if (fix == null) {
            location = new BDLocation(0, 0, null, null);
        } else {
            String[] parts = fix.split(",", 4);
            location = new BDLocation(Double.parseDouble(parts[0]), Double.parseDouble(parts[1]), parts[2], parts[3]);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (BDLocationListener listener : listeners) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    public void stop() {
    }
}
