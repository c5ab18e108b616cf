/*
 * A plain holder for one option name and two string values, with a copy constructor that makes a
 * separate instance.
 */
package com.raldeza.model;

/**
 * 車費的細項
 */
public class FareOptionItem {

	public FareOptionItem() {

	}

	/**
	 * Copies the three fields by reference; strings are immutable, so later setter calls on either
	 * object do not affect the other. Throws NullPointerException if item is null.
	 */
	public FareOptionItem(FareOptionItem item) {
		this.car_option_name = item.car_option_name;
		this.value1 = item.value1;
		this.value2 = item.value2;
	}

	private String car_option_name, value1, value2;

	public String getCar_option_name() {
		return car_option_name;
	}

	public String getValue1() {
		return value1;
	}

	public String getValue2() {
		return value2;
	}

	public void setCar_option_name(String car_option_name) {
		this.car_option_name = car_option_name;
	}

	public void setValue1(String value1) {
		this.value1 = value1;
	}

	public void setValue2(String value2) {
		this.value2 = value2;
	}

	@Override
	public String toString() {
		return "FareOptionItem{" +
				"car_option_name='" + car_option_name + '\'' +
				", value1='" + value1 + '\'' +
				", value2='" + value2 + '\'' +
				'}';
	}
}
