/*
 * Stand-in for RongCloud's location message (io.rong.message.LocationMessage): a point, latitude
 * first; the place name and map image are not kept.
 */
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.model.MessageContent;

public class LocationMessage extends MessageContent {
    private double lat;
    private double lng;

    public static LocationMessage obtain(double lat, double lng, String poi, Uri imgUri) {
        LocationMessage message = new LocationMessage();
        message.lat = lat;
        message.lng = lng;
        return message;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }
}
