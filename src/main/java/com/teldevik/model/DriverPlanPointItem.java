/*
 * Pairs an int point with three bar_* colour strings, all stored as given without any format
 * check. point defaults to 0 when setPoint is never called. The fields are declared after the
 * accessors, which does not change behaviour.
 */
package com.teldevik.model;

public class DriverPlanPointItem {

	public String getBar_background_color() {
		return bar_background_color;
	}

	public String getBar_fill_color() {
		return bar_fill_color;
	}

	public String getBar_title_color() {
		return bar_title_color;
	}

	public int getPoint() {
		return point;
	}

	public void setBar_background_color(String bar_background_color) {
		this.bar_background_color = bar_background_color;
	}

	public void setBar_fill_color(String bar_fill_color) {
		this.bar_fill_color = bar_fill_color;
	}

	public void setBar_title_color(String bar_title_color) {
		this.bar_title_color = bar_title_color;
	}

	public void setPoint(int point) {
		this.point = point;
	}

	private int point;

	private String bar_background_color;

	private String bar_fill_color;

	private String bar_title_color;

}
