/*
 * Keeps four whole-number bounds taken from double-valued rates and start fees, and implements
 * Parcelable so the four ints can be passed between Android components. The public constructor
 * narrows each double to an int. The Parcel constructor and writeToParcel move the same four ints
 * in the order rmax, rmin, smax, smin, and the two must stay in step.
 */
package com.teldevik.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DriverPlanInfoItem implements Parcelable {

    public static final Creator<DriverPlanInfoItem> CREATOR = new Creator<DriverPlanInfoItem>() {
        @Override
        public DriverPlanInfoItem createFromParcel(Parcel in) {
            return new DriverPlanInfoItem(in);
        }

        @Override
        public DriverPlanInfoItem[] newArray(int size) {
            return new DriverPlanInfoItem[size];
        }
    };
    /**
     * Nothing checks that a min stays at or below its max, and the setters accept any int.
     */
    private int rmax;
    private int rmin;
    private int smax;
    private int smin;

    public DriverPlanInfoItem(double rate_per_min_max, double rate_per_min_min, double start_fee_max, double start_fee_min) {
        // The (int) cast drops the fraction toward zero, so 12.9 becomes 12 and -1.5 becomes -1.
        // NaN becomes 0, and values beyond the int range clamp to Integer.MAX_VALUE or
        // Integer.MIN_VALUE.
        this.rmax = (int) rate_per_min_max;
        this.rmin = (int) rate_per_min_min;
        this.smax = (int) start_fee_max;
        this.smin = (int) start_fee_min;
    }

    protected DriverPlanInfoItem(Parcel in) {
        rmax = in.readInt();
        rmin = in.readInt();
        smax = in.readInt();
        smin = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getRmax() {
        return rmax;
    }

    public int getRmin() {
        return rmin;
    }

    public int getSmax() {
        return smax;
    }

    public int getSmin() {
        return smin;
    }

    public void setRmax(int rmax) {
        this.rmax = rmax;
    }

    public void setRmin(int rmin) {
        this.rmin = rmin;
    }

    public void setSmax(int smax) {
        this.smax = smax;
    }

    public void setSmin(int smin) {
        this.smin = smin;
    }

    @Override
    public String toString() {
        return "DriverPlanInfoItem{" +
                "rmax='" + rmax + '\'' +
                ", rmin='" + rmin + '\'' +
                ", smax='" + smax + '\'' +
                ", smin='" + smin + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(rmax);
        dest.writeInt(rmin);
        dest.writeInt(smax);
        dest.writeInt(smin);
    }
}
