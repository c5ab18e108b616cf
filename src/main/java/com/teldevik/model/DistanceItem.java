package com.teldevik.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds two distances, actual and require, as doubles and passes them between Android components
 * as a Parcelable. The public constructor rounds both to three decimal places. The setters and the
 * Parcel constructor store values as given, without rounding.
 */
public class DistanceItem implements Parcelable
{
    private double actual = 0.0;
    private double require= 0.0;

    public static final Creator<DistanceItem> CREATOR = new Creator<DistanceItem>()
    {
        @Override
        public DistanceItem createFromParcel(Parcel in)
        {
            return new DistanceItem(in);
        }

        @Override
        public DistanceItem[] newArray(int size)
        {
            return new DistanceItem[size];
        }
    };

    /**
     * Each value is rounded to the nearest thousandth: 2.71828 × 1000 = 2718.28, which rounds to
     * 2718, and dividing by 1000.0 gives 2.718. Math.round returns a long, so values beyond the
     * long range are clamped.
     */
    public DistanceItem(double actual, double require)
    {
        this.actual = Math.round(actual * 1000.0) / 1000.0;
        this.require = Math.round(require * 1000.0) / 1000.0;
    }

    public double getActual()
    {
        return actual;
    }

    public double getRequire()
    {
        return require;
    }

    /**
     * No rounding here, unlike the constructor, so values set this way can keep more than three
     * decimals.
     */
    public void setActual(double actual)
    {
        this.actual = actual;
    }

    public void setRequire(double require)
    {
        this.require = require;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Reads actual then require, matching the write order in writeToParcel.
     */
    protected DistanceItem(Parcel in)
    {
        actual = in.readDouble();
        require = in.readDouble();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeDouble(actual);
        dest.writeDouble(require);
    }

    @Override
    public String toString()
    {
        return "DistanceItem{" +
                "actual=" + actual +
                ", require=" + require +
                '}';
    }
}
