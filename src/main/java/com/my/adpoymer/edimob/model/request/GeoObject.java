package com.my.adpoymer.edimob.model.request;

/**
 * The own-ad request body as AdRequestBuilder fills it; the device location.
 */
public class GeoObject {
    private double lat;
    private double lon;
    private long timestamp;

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
