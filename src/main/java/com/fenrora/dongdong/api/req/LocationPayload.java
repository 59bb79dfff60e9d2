/*
 * Request body reporting a position as two double coordinates plus a city name.
 */
package com.fenrora.dongdong.api.req;

public class LocationPayload extends Payload {
    public double lat;//纬度
    public double lon;//经度
    public String city;

    /**
     * Argument order is lat then lon, matching the fields.
     */
    public LocationPayload(double lat, double lon, String city) {
        this.lat = lat;
        this.lon = lon;
        this.city = city;
    }
}
