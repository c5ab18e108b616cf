/*
 * Bundles a driver record, a fare service record and a cd record into one Parcelable so all three
 * travel together. Each part is parcelled as a nested Parcelable in the fixed order driver,
 * service, cd. Any part may be null, in which case it is restored as null.
 */
package com.teldevik.model;

import android.os.Parcel;
import android.os.Parcelable;

public class JsonFleetItem implements Parcelable {
    private JsonFleetDriverItem driver;
    /**
     * FleetFareServiceItem must implement Parcelable, since it is passed to writeParcelable and
     * read with readParcelable.
     */
    private FleetFareServiceItem service ;
    private JsonFleetCdItem cd;

    public JsonFleetItem() {
    }

    /**
     * Each read passes the class loader of the expected type so Android can find that type's
     * CREATOR. The order must stay driver, service, cd to match writeToParcel.
     */
    protected JsonFleetItem(Parcel in) {
        driver = in.readParcelable(JsonFleetDriverItem.class.getClassLoader());
        service = in.readParcelable(FleetFareServiceItem.class.getClassLoader());
        cd = in.readParcelable(JsonFleetCdItem.class.getClassLoader());
    }

    public static final Creator<JsonFleetItem> CREATOR = new Creator<JsonFleetItem>() {
        @Override
        public JsonFleetItem createFromParcel(Parcel in) {
            return new JsonFleetItem(in);
        }

        @Override
        public JsonFleetItem[] newArray(int size) {
            return new JsonFleetItem[size];
        }
    };

    public JsonFleetCdItem getCd() {
        return cd;
    }

    public JsonFleetDriverItem getDriver() {
        return driver;
    }

    public FleetFareServiceItem getService() {
        return service;
    }

    public void setCd(JsonFleetCdItem cd) {
        this.cd = cd;
    }

    public void setDriver(JsonFleetDriverItem driver) {
        this.driver = driver;
    }

    public void setService(FleetFareServiceItem service) {
        this.service = service;
    }

    @Override
    public String toString() {
        return "JsonFleetItem{" +
                "driver=" + driver +
                ", service=" + service +
                ", cd=" + cd +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(driver, flags);
        dest.writeParcelable(service, flags);
        dest.writeParcelable(cd, flags);
    }
}
