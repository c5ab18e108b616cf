/*
 * Holds six string values for online activity (active drivers, accepted and total bookings, a
 * traffic code and two traffic descriptions, one plain and one HTML) with plain accessors and a
 * one-line toString.
 */
package com.teldevik.model;

public class OnlineStatusItem {

    /**
     * Counts are kept as strings, so numeric use needs parsing, and Integer.parseInt throws
     * NumberFormatException on null or non-numeric text.
     */
    private String active_drivers;

    private String total_accepted;

    private String total_bookings;

    private String traffic;

    private String traffic_desc;

    private String traffic_desc_html;

    public String getActive_drivers() {
        return active_drivers;
    }

    public String getTotal_accepted() {
        return total_accepted;
    }

    public String getTotal_bookings() {
        return total_bookings;
    }

    public String getTraffic() {
        return traffic;
    }

    public String getTraffic_desc() {
        return traffic_desc;
    }

    public String getTraffic_desc_html() {
        return traffic_desc_html;
    }

    public void setActive_drivers(String active_drivers) {
        this.active_drivers = active_drivers;
    }

    public void setTotal_accepted(String total_accepted) {
        this.total_accepted = total_accepted;
    }

    public void setTotal_bookings(String total_bookings) {
        this.total_bookings = total_bookings;
    }

    public void setTraffic(String traffic) {
        this.traffic = traffic;
    }

    public void setTraffic_desc(String traffic_desc) {
        this.traffic_desc = traffic_desc;
    }

    public void setTraffic_desc_html(String traffic_desc_html) {
        this.traffic_desc_html = traffic_desc_html;
    }

    @Override
    public String toString() {
        // Joins only traffic and the three counts with " | " and leaves out both descriptions,
        // giving for example "traffic=2 | total_accepted=5 | total_bookings=9 | active_drivers=3".
        return "traffic=" + traffic + " | " +
                "total_accepted=" + total_accepted + " | " +
                "total_bookings=" + total_bookings + " | " +
                "active_drivers=" + active_drivers;
    }
}
