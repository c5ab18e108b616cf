/*
 * Holds six string attributes of one driver (driver_id, four name strings and pic_id) and moves
 * them through an Android Parcel. JsonFleetCdItem nests it beside JsonFleetCdCarItem. The Parcel
 * constructor and writeToParcel must list the fields in the same order, and CREATOR links that
 * constructor to Android's unparceling.
 */
package com.teldevik.model;

import android.os.Parcel;
import android.os.Parcelable;

public class JsonFleetCdDriverItem implements Parcelable {

    private String driver_id;
    private String namec1;
    private String namec2;
    private String namee1;
    private String namee2;
    private String pic_id;

    public JsonFleetCdDriverItem() {
    }

    /**
     * Reads driver_id, namec1, namec2, namee1, namee2 and pic_id in that order. A null written for
     * any of them comes back as null.
     */
    protected JsonFleetCdDriverItem(Parcel in) {
        driver_id = in.readString();
        namec1 = in.readString();
        namec2 = in.readString();
        namee1 = in.readString();
        namee2 = in.readString();
        pic_id = in.readString();
    }

    public static final Creator<JsonFleetCdDriverItem> CREATOR = new Creator<JsonFleetCdDriverItem>() {
        @Override
        public JsonFleetCdDriverItem createFromParcel(Parcel in) {
            return new JsonFleetCdDriverItem(in);
        }

        @Override
        public JsonFleetCdDriverItem[] newArray(int size) {
            return new JsonFleetCdDriverItem[size];
        }
    };

    public String getDriver_id() {
        return driver_id;
    }

    public String getNamec1() {
        return namec1;
    }

    public String getNamec2() {
        return namec2;
    }

    public String getNamee1() {
        return namee1;
    }

    public String getNamee2() {
        return namee2;
    }

    public String getPic_id() {
        return pic_id;
    }

    public void setDriver_id(String driver_id) {
        this.driver_id = driver_id;
    }

    public void setNamec1(String namec1) {
        this.namec1 = namec1;
    }

    public void setNamec2(String namec2) {
        this.namec2 = namec2;
    }

    public void setNamee1(String namee1) {
        this.namee1 = namee1;
    }

    public void setNamee2(String namee2) {
        this.namee2 = namee2;
    }

    public void setPic_id(String pic_id) {
        this.pic_id = pic_id;
    }

    /**
     * Prints null inside the quotes for any field never set, since string concatenation turns a
     * null reference into the text null.
     */
    @Override
    public String toString() {
        return "JsonFleetCdDriverItem{" +
                "driver_id='" + driver_id + '\'' +
                ", namec1='" + namec1 + '\'' +
                ", namec2='" + namec2 + '\'' +
                ", namee1='" + namee1 + '\'' +
                ", namee2='" + namee2 + '\'' +
                ", pic_id='" + pic_id + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes six strings. Adding a field here without also reading it at the same spot in the
     * Parcel constructor would shift every later read.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(driver_id);
        parcel.writeString(namec1);
        parcel.writeString(namec2);
        parcel.writeString(namee1);
        parcel.writeString(namee2);
        parcel.writeString(pic_id);
    }
}
