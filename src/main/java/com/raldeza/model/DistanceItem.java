/*
 * Holds an actual and a required distance as a Parcelable, so it can travel inside an Android
 * Parcel. The public constructor rounds both values to three decimals, but the setters and the
 * parcel constructor store values as given.
 */
package com.raldeza.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DistanceItem implements Parcelable {
    private double actual;
    private double require;
    public DistanceItem(double actual, double require) {
        // Math.round returns a long, and the cast to double keeps the division by 1000 fractional:
        // 1.23456 gives 1234.56, which rounds to 1235 and then becomes 1.235.
        this.actual = (double) Math.round(actual*1000)/1000;
        this.require = (double) Math.round(require*1000)/1000;
    }

    public double getActual() {
        return actual;
    }

    public double getRequire() {
        return require;
    }

    public void setActual(double actual) {
        this.actual = actual;
    }

    public void setRequire(double require) {
        this.require = require;
    }

    @Override
    public String toString() {
        return "DistanceItem{" +
                "actual=" + actual +
                ", require=" + require +
                '}';
    }
    // Parcelling part
    protected DistanceItem(Parcel in){
        // Reads must follow the order that writeToParcel writes, actual then require, or the two
        // values come back swapped.
        this.actual = in.readDouble();
        this.require = in.readDouble();;
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(this.actual);
        dest.writeDouble(this.require);
    }
    public static final Parcelable.Creator<DistanceItem> CREATOR = new Parcelable.Creator<DistanceItem>() {

        @Override
        public DistanceItem createFromParcel(Parcel in) {
             return new DistanceItem(in);
        }
        public DistanceItem[] newArray(int size) {
            return new DistanceItem[size];
        }

    };

}
