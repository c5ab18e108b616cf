/*
 * Groups a cdid string with one car record and one driver record and parcels the three together.
 * The Parcel constructor reads cdid, then c, then d, matching writeToParcel. Each nested record
 * goes through writeParcelable, so a null c or d is written as a null marker and read back as
 * null.
 */
package com.teldevik.model;

import android.os.Parcel;
import android.os.Parcelable;

public class JsonFleetCdItem implements Parcelable{

    private String cdid;
    private JsonFleetCdCarItem c;
    private JsonFleetCdDriverItem d;

    public JsonFleetCdItem() {
    }

    protected JsonFleetCdItem(Parcel in) {
        cdid = in.readString();
        // Passing the nested type's class loader lets Android locate its CREATOR when rebuilding
        // c. The read of d uses its own type's loader in the same way.
        c = in.readParcelable(JsonFleetCdCarItem.class.getClassLoader());
        d = in.readParcelable(JsonFleetCdDriverItem.class.getClassLoader());
    }

    public static final Creator<JsonFleetCdItem> CREATOR = new Creator<JsonFleetCdItem>() {
        @Override
        public JsonFleetCdItem createFromParcel(Parcel in) {
            return new JsonFleetCdItem(in);
        }

        @Override
        public JsonFleetCdItem[] newArray(int size) {
            return new JsonFleetCdItem[size];
        }
    };

    public JsonFleetCdCarItem getC() {
        return c;
    }

    public String getCdid() {
        return cdid;
    }

    public JsonFleetCdDriverItem getD() {
        return d;
    }

    public void setC(JsonFleetCdCarItem c) {
        this.c = c;
    }

    public void setCdid(String cdid) {
        this.cdid = cdid;
    }

    public void setD(JsonFleetCdDriverItem d) {
        this.d = d;
    }

    @Override
    public String toString() {
        return "JsonFleetCdItem{" +
                "cdid='" + cdid + '\'' +
                ", c=" + c +
                ", d=" + d +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(cdid);
        parcel.writeParcelable(c, i);
        parcel.writeParcelable(d, i);
    }
}
