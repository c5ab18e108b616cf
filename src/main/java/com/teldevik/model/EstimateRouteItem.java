package com.teldevik.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One point of an estimated route, latitude and longitude kept as text.
 */
public class EstimateRouteItem implements Parcelable {
    private String lat;
    private String lng;

    public static final Creator<EstimateRouteItem> CREATOR = new Creator<EstimateRouteItem>() {
        @Override
        public EstimateRouteItem createFromParcel(Parcel in) {
            return new EstimateRouteItem(in);
        }

        @Override
        public EstimateRouteItem[] newArray(int size) {
            return new EstimateRouteItem[size];
        }
    };

    public EstimateRouteItem(String lat, String lng) {
        this.lat = lat;
        this.lng = lng;
    }

    protected EstimateRouteItem(Parcel in) {
        lat = in.readString();
        lng = in.readString();
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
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
        return "EstimateRouteItem{lat='" + lat + "', lng='" + lng + "'}";
    }
}
