/*
 * Holds one role record: an id, the role String, ct and the same five gps_booking_display String
 * fields that DriverPlanItem carries. All values are Strings set and read without checks, and the
 * class holds no reference to a DriverItem or plan, so copying values between them is up to
 * callers.
 */
package com.raldeza.model;

public class DriverRoleItem {
    private String id;
    private String role;
    private String ct;
    /**
     * The five gps_booking_display values are independent Strings; nothing ensures a _min value is
     * not above its counterpart, and numeric use needs a parse that throws on null or non-numeric
     * text.
     */
    private String gps_booking_display_radius_meter;
    private String gps_booking_display_radius_meter_min;
    private String gps_booking_display_time_sec;
    private String gps_booking_display_time_sec_min;
    private String gps_booking_display_time_sec_min_advance;

    public String getCt() {
        return ct;
    }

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

    /**
     * Getters return stored references directly; Strings are immutable, so callers cannot change
     * this item through them.
     */
    public String getId() {
        return id;
    }

    public String getRole() {
        return role;
    }

    public void setCt(String ct) {
        this.ct = ct;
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

    public void setId(String id) {
        this.id = id;
    }

    public void setRole(String role) {
        this.role = role;
    }

    /**
     * Prints every field quoted in declaration order, so an unset field shows as 'null', e.g.
     * role='null'.
     */
    @Override
    public String toString() {
        return "DriverRoleItem{" +
                "id='" + id + '\'' +
                ", role='" + role + '\'' +
                ", ct='" + ct + '\'' +
                ", gps_booking_display_radius_meter='" + gps_booking_display_radius_meter + '\'' +
                ", gps_booking_display_radius_meter_min='" + gps_booking_display_radius_meter_min + '\'' +
                ", gps_booking_display_time_sec='" + gps_booking_display_time_sec + '\'' +
                ", gps_booking_display_time_sec_min='" + gps_booking_display_time_sec_min + '\'' +
                ", gps_booking_display_time_sec_min_advance='" + gps_booking_display_time_sec_min_advance + '\'' +
                '}';
    }
}
