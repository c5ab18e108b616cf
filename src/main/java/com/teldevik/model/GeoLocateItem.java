/*
 * Plain holder pairing a GeoLocateDetailItem location with a double accuracy, and not Parcelable.
 * toString prints the location through its own toString, or null when unset.
 */
package com.teldevik.model;

public class GeoLocateItem {

    private GeoLocateDetailItem location;
    private double accuracy;

    public GeoLocateItem() {

    }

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
