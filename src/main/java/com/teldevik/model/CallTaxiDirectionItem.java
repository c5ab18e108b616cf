package com.teldevik.model;

/**
 * The server's direction for a trip: its id, distance, duration and encoded polyline.
 */
public class CallTaxiDirectionItem {
    private String direction_id;
    private String distance;
    private String duration;
    private String polyline;

    public String getDirection_id() {
        return direction_id;
    }

    public String getDistance() {
        return distance;
    }

    public String getDuration() {
        return duration;
    }

    public String getPolyline() {
        return polyline;
    }
}
