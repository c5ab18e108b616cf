/*
 * Pairs a location detail object with an accuracy value; both are stored and returned as given,
 * and toString prints them for logging.
 */
package com.raldeza.model;

public class GeoLocateItem {

	private GeoLocateDetailItem location;
	private double accuracy;

	public double getAccuracy() {
		return accuracy;
	}

	public GeoLocateDetailItem getLocation() {
		return location;
	}

	public void setAccuracy(double accuracy) {
		this.accuracy = accuracy;
	}

	public void setLocation(GeoLocateDetailItem location) {
		this.location = location;
	}

	@Override
	public String toString() {
		return "GeoLocateItem{" +
				"location=" + location +
				", accuracy=" + accuracy +
				'}';
	}
}
