/*
 * Holds five gps_booking_display values as strings, each with a plain getter and setter and no
 * checks. Because they are strings, any numeric use needs parsing by the caller, who must also
 * handle null, since the class sets no defaults.
 */
package com.teldevik.model;

public class RoleItem
{
    /**
     * All five fields start null; the class never parses them, so a non-numeric value is stored
     * and returned unchanged.
     */
    private String gps_booking_display_radius_meter;
    private String gps_booking_display_radius_meter_min;
    private String gps_booking_display_time_sec;
    private String gps_booking_display_time_sec_min;
    private String gps_booking_display_time_sec_min_advance;

    public String getGps_booking_display_radius_meter()
    {
        return gps_booking_display_radius_meter;
    }

    public String getGps_booking_display_radius_meter_min()
    {
        return gps_booking_display_radius_meter_min;
    }

    public String getGps_booking_display_time_sec()
    {
        return gps_booking_display_time_sec;
    }

    public String getGps_booking_display_time_sec_min()
    {
        return gps_booking_display_time_sec_min;
    }

    public String getGps_booking_display_time_sec_min_advance()
    {
        return gps_booking_display_time_sec_min_advance;
    }

    public void setGps_booking_display_radius_meter(String gps_booking_display_radius_meter)
    {
        this.gps_booking_display_radius_meter = gps_booking_display_radius_meter;
    }

    public void setGps_booking_display_radius_meter_min(String gps_booking_display_radius_meter_min)
    {
        this.gps_booking_display_radius_meter_min = gps_booking_display_radius_meter_min;
    }

    public void setGps_booking_display_time_sec(String gps_booking_display_time_sec)
    {
        this.gps_booking_display_time_sec = gps_booking_display_time_sec;
    }

    public void setGps_booking_display_time_sec_min(String gps_booking_display_time_sec_min)
    {
        this.gps_booking_display_time_sec_min = gps_booking_display_time_sec_min;
    }

    public void setGps_booking_display_time_sec_min_advance(String gps_booking_display_time_sec_min_advance)
    {
        this.gps_booking_display_time_sec_min_advance = gps_booking_display_time_sec_min_advance;
    }

    @Override
    public String toString()
    {
        // Joins the five values in declaration order with " | " and ends with one space; a null
        // field prints as null, so an instance with only the first value set to 500 gives "500 |
        // null | null | null | null ".
        String result = gps_booking_display_radius_meter + " | " +
                gps_booking_display_radius_meter_min + " | " +
                gps_booking_display_time_sec + " | " +
                gps_booking_display_time_sec_min + " | " +
                gps_booking_display_time_sec_min_advance + " ";

        return result;
    }
}
