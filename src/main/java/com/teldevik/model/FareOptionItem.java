/*
 * Holds a car_option_name and two string values, value1 and value2, and provides a copy
 * constructor for duplicating an instance.
 */
package com.teldevik.model;

public class FareOptionItem {

	private String car_option_name;

	private String value1;

	private String value2;

	public FareOptionItem() {
	}

	/**
	 * Copies the three string references. Strings are immutable, so the copy is independent of the
	 * original, but passing a null other throws NullPointerException.
	 */
	public FareOptionItem(FareOptionItem other) {
		this.car_option_name = other.car_option_name;
		this.value1 = other.value1;
		this.value2 = other.value2;
	}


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
