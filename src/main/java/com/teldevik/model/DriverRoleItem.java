/*
 * Describes one role entry: an id, a role, a ct string and the same five gps_booking_display_*
 * string settings that DriverPlanItem carries. All eight fields are plain strings that are set and
 * read without checks, so numeric-looking values stay unparsed and null stays null. This class
 * does not extend DriverPlanItem or share code with it, so a change to those gps fields has to be
 * made in both classes.
 */
package com.teldevik.model;

public class DriverRoleItem {

	/**
	 * id is a String here, not an int as in FleetCarModelItem, so callers must compare ids with
	 * equals, not ==.
	 */
	private String id;

	private String role;

	private String ct;

	/**
	 * These stay strings, so convert them before ordering. String order differs from numeric
	 * order: "90" sorts after "120" because '9' is greater than '1'.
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

	@Override
	public String toString() {
		// Prints every field in declaration order, each one wrapped in single quotes.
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
