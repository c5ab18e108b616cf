package com.teldevik.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * One driver position: latitude, longitude, bearing, the resolved address and the time it was taken.
 */
public class LocationItem implements Parcelable {
    private double latitude;
    private double longitude;
    private float bearing;
    private String address;
    private Date date_up;

    public static final Creator<LocationItem> CREATOR = new Creator<LocationItem>() {
        @Override
        public LocationItem createFromParcel(Parcel in) {
            return new LocationItem(in);
        }

        @Override
        public LocationItem[] newArray(int size) {
            return new LocationItem[size];
        }
    };

    public LocationItem() {
    }

    protected LocationItem(Parcel in) {
        latitude = in.readDouble();
        longitude = in.readDouble();
        bearing = in.readFloat();
        address = in.readString();
        long time = in.readLong();
        date_up = time == -1 ? null : new Date(time);
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public float getBearing() {
        return bearing;
    }

    public void setBearing(float bearing) {
        this.bearing = bearing;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Date getDate_up() {
        return date_up;
    }

    public void setDate_up(Date date_up) {
        this.date_up = date_up;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeFloat(bearing);
        dest.writeString(address);
        dest.writeLong(date_up == null ? -1 : date_up.getTime());
    }

    @Override
    public String toString() {
        return "LocationItem{" +
                "latitude=" + latitude +
                ", longitude=" + longitude +
                ", bearing=" + bearing +
                ", address='" + address + '\'' +
                ", date_up=" + date_up +
                '}';
    }
}
