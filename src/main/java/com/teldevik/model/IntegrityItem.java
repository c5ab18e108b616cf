/*
 * Pairs an integer id with a string n and carries both across Android Parcel boundaries.
 * writeToParcel writes the int first and the string second, and the Parcel constructor reads them
 * back in that same order.
 */
package com.teldevik.model;

import android.os.Parcel;
import android.os.Parcelable;

public class IntegrityItem implements Parcelable {
    private int id ;
    private String n ;

    public IntegrityItem(int id, String n) {
        this.id = id;
        this.n = n;
    }

    /**
     * Reads the fields in the order writeToParcel writes them. Swapping the two reads would
     * misread the stream, because a Parcel carries no field names.
     */
    protected IntegrityItem(Parcel in) {
        id = in.readInt();
        n = in.readString();
    }

    public static final Creator<IntegrityItem> CREATOR = new Creator<IntegrityItem>() {
        @Override
        public IntegrityItem createFromParcel(Parcel in) {
            return new IntegrityItem(in);
        }

        @Override
        public IntegrityItem[] newArray(int size) {
            return new IntegrityItem[size];
        }
    };

    public int getId() {
        return id;
    }

    public String getN() {
        return n;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setN(String n) {
        this.n = n;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(n);
    }

}
