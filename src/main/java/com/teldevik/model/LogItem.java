/*
 * Carries one log entry and moves it through an Android Parcel. The entry holds eight strings,
 * three nested records (DriverGpsItem, DistanceItem, DriverPlanInfoItem) and a final string sc.
 * One constructor takes the short form and leaves the three nested records null, another takes the
 * full form, and the setters can fill any field afterward. writeToParcel and the Parcel
 * constructor share one fixed order: the eight strings, then driver_gps, distance and plan, then
 * sc.
 */
package com.teldevik.model;

import android.os.Parcel;
import android.os.Parcelable;

public class LogItem implements Parcelable {

    private String log;
    private String server_date;
    private String device_date;
    private String offset;
    private String cert;
    private String click;
    private String os;
    private String accessibility;

    /**
     * These three fields must be Parcelable types, since they pass through writeParcelable and
     * readParcelable. Each may be null.
     */
    private DriverGpsItem driver_gps;
    private DistanceItem distance;
    private DriverPlanInfoItem plan;
    private String sc;

    /**
     * Leaves every field null for the setters to fill.
     */
    public LogItem() {
    }

    /**
     * Sets the eight strings and sc only, so driver_gps, distance and plan stay null.
     * writeParcelable then writes a null marker for each, and the Parcel constructor reads them
     * back as null.
     */
    public LogItem(String log, String server_date, String device_date, String offset, String cert, String click,
                   String os, String accessibility, String sc) {
        this.log = log;
        this.server_date = server_date;
        this.device_date = device_date;
        this.offset = offset;
        this.cert = cert;
        this.click = click;
        this.os = os;
        this.accessibility = accessibility;
        this.sc = sc;
    }

    /**
     * Sets every field. The parameter list puts distance before driver_gps, unlike the field and
     * parcel order, so callers must match arguments by position in this signature.
     */
    public LogItem(String log, String server_date, String device_date, String offset, String cert, String click,
                   String os, String accessibility, DistanceItem distance, DriverGpsItem driver_gps, DriverPlanInfoItem plan, String sc) {
        this.log = log;
        this.server_date = server_date;
        this.device_date = device_date;
        this.offset = offset;
        this.cert = cert;
        this.click = click;
        this.distance = distance;
        this.os = os;
        this.driver_gps = driver_gps;
        this.accessibility = accessibility;
        this.plan = plan;
        this.sc = sc;
    }

    /**
     * Reads in writeToParcel's order. Because sc sits after the three nested records, reading it
     * any earlier would misread the stream.
     */
    protected LogItem(Parcel in) {
        log = in.readString();
        server_date = in.readString();
        device_date = in.readString();
        offset = in.readString();
        cert = in.readString();
        click = in.readString();
        os = in.readString();
        accessibility = in.readString();
        // The nested type's class loader lets Android find its CREATOR, and the same holds for
        // distance and plan below.
        driver_gps = in.readParcelable(DriverGpsItem.class.getClassLoader());
        distance = in.readParcelable(DistanceItem.class.getClassLoader());
        plan = in.readParcelable(DriverPlanInfoItem.class.getClassLoader());
        sc = in.readString();
    }

    /**
     * createFromParcel hands the Parcel to the protected constructor. newArray gives an array of
     * nulls sized for Android to fill.
     */
    public static final Creator<LogItem> CREATOR = new Creator<LogItem>() {
        @Override
        public LogItem createFromParcel(Parcel in) {
            return new LogItem(in);
        }

        @Override
        public LogItem[] newArray(int size) {
            return new LogItem[size];
        }
    };

    public String getAccessibility() {
        return accessibility;
    }

    public String getCert() {
        return cert;
    }

    public String getClick() {
        return click;
    }

    public String getDevice_date() {
        return device_date;
    }

    public DistanceItem getDistance() {
        return distance;
    }

    public DriverGpsItem getDriver_gps() {
        return driver_gps;
    }

    public String getLog() {
        return log;
    }

    public String getOffset() {
        return offset;
    }

    public String getOs() {
        return os;
    }

    public DriverPlanInfoItem getPlan() {
        return plan;
    }

    public String getSc() {
        return sc;
    }

    public String getServer_date() {
        return server_date;
    }

    public void setAccessibility(String accessibility) {
        this.accessibility = accessibility;
    }

    public void setCert(String cert) {
        this.cert = cert;
    }

    public void setClick(String click) {
        this.click = click;
    }

    public void setDevice_date(String device_date) {
        this.device_date = device_date;
    }

    public void setDistance(DistanceItem distance) {
        this.distance = distance;
    }

    public void setDriver_gps(DriverGpsItem driver_gps) {
        this.driver_gps = driver_gps;
    }

    public void setLog(String log) {
        this.log = log;
    }

    public void setOffset(String offset) {
        this.offset = offset;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setPlan(DriverPlanInfoItem plan) {
        this.plan = plan;
    }

    public void setSc(String sc) {
        this.sc = sc;
    }

    public void setServer_date(String server_date) {
        this.server_date = server_date;
    }

    @Override
    public String toString() {
        return "LogItem{" +
                "log='" + log + '\'' +
                ", server_date='" + server_date + '\'' +
                ", device_date='" + device_date + '\'' +
                ", offset='" + offset + '\'' +
                ", cert='" + cert + '\'' +
                ", click_list='" + click + '\'' +
                ", os='" + os + '\'' +
                ", accessibility='" + accessibility + '\'' +
                '}';
    }

    /**
     * Returns 0 since no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is passed on to each nested writeParcelable so those records receive the same write
     * options.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(log);
        dest.writeString(server_date);
        dest.writeString(device_date);
        dest.writeString(offset);
        dest.writeString(cert);
        dest.writeString(click);
        dest.writeString(os);
        dest.writeString(accessibility);
        dest.writeParcelable(driver_gps, flags);
        dest.writeParcelable(distance, flags);
        dest.writeParcelable(plan, flags);
        dest.writeString(sc);
    }
}
