/*
 * Holds one plan record as a plain mutable bean: five gps_booking_display_* settings kept as raw
 * strings, a plan_title and plan_desc, and a quota_from and quota_to Date pair. Nothing is
 * validated, parsed or copied. Each setter stores its argument as given, and each getter returns
 * that same reference, which is null if the field was never set.
 */
package com.teldevik.model;

import java.util.Date;

public class DriverPlanItem {

	/**
	 * The five gps_booking_display_* values are strings, not numbers. A caller doing arithmetic or
	 * comparisons must parse them and handle null, empty or non-numeric text itself.
	 */
	private String gps_booking_display_radius_meter;

	private String gps_booking_display_radius_meter_min;

	private String gps_booking_display_time_sec;

	private String gps_booking_display_time_sec_min;

	private String gps_booking_display_time_sec_min_advance;

	private String plan_desc;

	private String plan_title;

	/**
	 * quota_from and quota_to are independent fields. Nothing checks that both are set or that
	 * quota_from comes before quota_to.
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

	/**
	 * Returns the stored Date instance itself, so mutating the result changes this item's
	 * quota_from. setQuota_from likewise keeps the caller's instance instead of copying it.
	 */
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

	@Override
	public String toString() {
		// Lists plan_title before plan_desc, the reverse of the declaration order. Dates are
		// printed unquoted through Date.toString, and a null field prints as the text null.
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
