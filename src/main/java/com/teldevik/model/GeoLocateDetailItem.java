package com.teldevik.model;

/**
 * The position of a geolocation reply.
 */
public class GeoLocateDetailItem {
    private double lat;
    private double lng;

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    @Override
    public String toString() {
        return "GeoLocateDetailItem{lat=" + lat + ", lng=" + lng + "}";
    }
}
