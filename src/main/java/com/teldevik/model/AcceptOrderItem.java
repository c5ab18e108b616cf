/*
 * Bundles three typed lists (LocationItem, AccessibilityItem, LogItem) with four int fields and a
 * token string so the whole set can travel between Android components as a Parcelable.
 * writeToParcel writes the lists first, then bid, lang, app and service_id, then access_token, and
 * the Parcel constructor reads them back in exactly that order. Any field added or moved must
 * change both methods together, because a mismatch shifts every later value without raising an
 * error. The no-argument constructor leaves the lists and token null and the ints zero until the
 * setters fill them.
 */
package com.teldevik.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class AcceptOrderItem implements Parcelable {


    /**
     * Android finds this static CREATOR field by name when rebuilding an instance from a Parcel;
     * newArray only allocates an array of nulls of the requested size.
     */
    public static final Creator<AcceptOrderItem> CREATOR = new Creator<AcceptOrderItem>() {
        @Override
        public AcceptOrderItem createFromParcel(Parcel in) {
            return new AcceptOrderItem(in);
        }

        @Override
        public AcceptOrderItem[] newArray(int size) {
            return new AcceptOrderItem[size];
        }
    };


    private ArrayList<LocationItem> gps_list;
    private ArrayList<AccessibilityItem> a;
    private ArrayList<LogItem> log_list;
    private int bid;//訂單編號
    private int lang;
    private int app;
    private int service_id;
    private String access_token;

    public AcceptOrderItem() {
    }

    protected AcceptOrderItem(Parcel in) {
        // Each list uses its element class's CREATOR. A list written as null by writeTypedList is
        // read back as null, not as an empty list, so getters may return null.
        gps_list = in.createTypedArrayList(LocationItem.CREATOR);
        a = in.createTypedArrayList(AccessibilityItem.CREATOR);
        log_list = in.createTypedArrayList(LogItem.CREATOR);
        bid = in.readInt();
        lang = in.readInt();
        app = in.readInt();
        service_id = in.readInt();
        access_token = in.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the written fields carries a file descriptor.
        return 0;
    }

    public ArrayList<AccessibilityItem> getA() {
        return a;
    }

    public String getAccess_token() {
        return access_token;
    }

    public int getApp() {
        return app;
    }

    public int getBid() {
        return bid;
    }

    public ArrayList<LocationItem> getGps_list() {
        return gps_list;
    }

    public int getLang() {
        return lang;
    }

    public ArrayList<LogItem> getLog_list() {
        return log_list;
    }

    public int getService_id() {
        return service_id;
    }

    public void setA(ArrayList<AccessibilityItem> a) {
        this.a = a;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setApp(int app) {
        this.app = app;
    }

    public void setBid(int bid) {
        this.bid = bid;
    }

    public void setGps_list(ArrayList<LocationItem> gps_list) {
        this.gps_list = gps_list;
    }

    public void setLang(int lang) {
        this.lang = lang;
    }

    public void setLog_list(ArrayList<LogItem> log_list) {
        this.log_list = log_list;
    }

    public void setService_id(int service_id) {
        this.service_id = service_id;
    }

    @Override
    public String toString() {
        return "AcceptOrderItem{" +
                "gps_list=" + gps_list +
                ", a=" + a +
                ", log_list=" + log_list +
                ", bid=" + bid +
                ", lang=" + lang +
                ", app=" + app +
                ", service_id=" + service_id +
                ", access_token=" + access_token +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(gps_list);
        dest.writeTypedList(a);
        dest.writeTypedList(log_list);
        dest.writeInt(bid);
        dest.writeInt(lang);
        dest.writeInt(app);
        dest.writeInt(service_id);
        dest.writeString(access_token);
    }
}
