/*
 * Holds a plan's title, description, a quota period and five gps_booking_display values. The
 * gps_booking_display fields are Strings, so any numeric use needs parsing by the caller, while
 * the two quota bounds are Date objects. Getters and setters pass values straight through with no
 * checks.
 */
package com.raldeza.model;

import java.util.Date;

public class DriverPlanItem {
    /**
     * Radius and time values each have a separate _min entry, and time_sec_min has a further
     * _min_advance variant; each is an independent String and nothing ties their values together.
     */
    private String gps_booking_display_radius_meter;
    private String gps_booking_display_radius_meter_min;
    private String gps_booking_display_time_sec;
    private String gps_booking_display_time_sec_min;
    private String gps_booking_display_time_sec_min_advance;
    private String plan_title;
    private String plan_desc;
    /**
     * quota_from and quota_to are java.util.Date, which is mutable; the getters and setters pass
     * the same instance through, so changing a returned Date changes this item's stored bound, and
     * nothing checks that quota_from comes before quota_to.
     */
    private Date quota_from;
    private Date quota_to;

    public String getGps_booking_display_radius_meter() {
        return gps_booking_display_radius_meter;
    }

    public String getGps_booking_display_radius_meter_min() {
        return gps_booking_display_radius_meter_min;
    }

    public String getGps_booking_display_time_sec() {
        return gps_booking_display_time_sec;
    }

    public String getGps_booking_display_time_sec_min() {
        return gps_booking_display_time_sec_min;
    }

    public String getGps_booking_display_time_sec_min_advance() {
        return gps_booking_display_time_sec_min_advance;
    }

    public String getPlan_desc() {
        return plan_desc;
    }

    public String getPlan_title() {
        return plan_title;
    }

    public Date getQuota_from() {
        return quota_from;
    }

    public Date getQuota_to() {
        return quota_to;
    }

    public void setGps_booking_display_radius_meter(String gps_booking_display_radius_meter) {
        this.gps_booking_display_radius_meter = gps_booking_display_radius_meter;
    }

    public void setGps_booking_display_radius_meter_min(String gps_booking_display_radius_meter_min) {
        this.gps_booking_display_radius_meter_min = gps_booking_display_radius_meter_min;
    }

    public void setGps_booking_display_time_sec(String gps_booking_display_time_sec) {
        this.gps_booking_display_time_sec = gps_booking_display_time_sec;
    }

    public void setGps_booking_display_time_sec_min(String gps_booking_display_time_sec_min) {
        this.gps_booking_display_time_sec_min = gps_booking_display_time_sec_min;
    }

    public void setGps_booking_display_time_sec_min_advance(String gps_booking_display_time_sec_min_advance) {
        this.gps_booking_display_time_sec_min_advance = gps_booking_display_time_sec_min_advance;
    }

    public void setPlan_desc(String plan_desc) {
        this.plan_desc = plan_desc;
    }

    public void setPlan_title(String plan_title) {
        this.plan_title = plan_title;
    }

    public void setQuota_from(Date quota_from) {
        this.quota_from = quota_from;
    }

    public void setQuota_to(Date quota_to) {
        this.quota_to = quota_to;
    }

    /**
     * Unlike the String fields, the two Date fields are appended without quotes and print through
     * Date.toString, which uses the default time zone; an unset bound prints as quota_from=null.
     */
    @Override
    public String toString() {
        return "DriverPlanItem{" +
                "gps_booking_display_radius_meter='" + gps_booking_display_radius_meter + '\'' +
                ", gps_booking_display_radius_meter_min='" + gps_booking_display_radius_meter_min + '\'' +
                ", gps_booking_display_time_sec='" + gps_booking_display_time_sec + '\'' +
                ", gps_booking_display_time_sec_min='" + gps_booking_display_time_sec_min + '\'' +
                ", gps_booking_display_time_sec_min_advance='" + gps_booking_display_time_sec_min_advance + '\'' +
                ", plan_title='" + plan_title + '\'' +
                ", plan_desc='" + plan_desc + '\'' +
                ", quota_from=" + quota_from +
                ", quota_to=" + quota_to +
                '}';
    }
}
