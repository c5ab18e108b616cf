package com.teldevik.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The driver's position attached to a trip log entry.
 */
public class DriverGpsItem implements Parcelable {
    private String lat;
    private String lng;

    public static final Creator<DriverGpsItem> CREATOR = new Creator<DriverGpsItem>() {
        @Override
        public DriverGpsItem createFromParcel(Parcel in) {
            return new DriverGpsItem(in);
        }

        @Override
        public DriverGpsItem[] newArray(int size) {
            return new DriverGpsItem[size];
        }
    };

    public DriverGpsItem() {
    }

    protected DriverGpsItem(Parcel in) {
        lat = in.readString();
        lng = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(lat);
        dest.writeString(lng);
    }

    @Override
    public String toString() {
        return "DriverGpsItem{lat='" + lat + "', lng='" + lng + "'}";
    }
}
