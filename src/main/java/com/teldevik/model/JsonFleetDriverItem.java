/*
 * Holds four strings (name, ct, tel and car_number) for one driver entry and carries them through
 * an Android Parcel. JsonFleetItem nests it as its driver field.
 */
package com.teldevik.model;

import android.os.Parcel;
import android.os.Parcelable;

public class JsonFleetDriverItem  implements Parcelable {
    private String name ;
    private String ct ;
    private String tel ;
    private String car_number;

    public JsonFleetDriverItem() {
    }

    /**
     * Reads name, ct, tel and car_number in the same order writeToParcel writes them. The stream
     * has no field names, so order is the only link between the two methods.
     */
    protected JsonFleetDriverItem(Parcel in) {
        name = in.readString();
        ct = in.readString();
        tel = in.readString();
        car_number = in.readString();
    }

    /**
     * createFromParcel delegates to the Parcel constructor. newArray returns an array of the
     * requested size with every slot null.
     */
    public static final Creator<JsonFleetDriverItem> CREATOR = new Creator<JsonFleetDriverItem>() {
        @Override
        public JsonFleetDriverItem createFromParcel(Parcel in) {
            return new JsonFleetDriverItem(in);
        }

        @Override
        public JsonFleetDriverItem[] newArray(int size) {
            return new JsonFleetDriverItem[size];
        }
    };

    public String getCar_number() {
        return car_number;
    }

    public String getCt() {
        return ct;
    }

    public String getName() {
        return name;
    }

    public String getTel() {
        return tel;
    }

    public void setCar_number(String car_number) {
        this.car_number = car_number;
    }

    public void setCt(String ct) {
        this.ct = ct;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    @Override
    public String toString() {
        return "JsonFleetDriverItem{" +
                "name='" + name + '\'' +
                ", ct='" + ct + '\'' +
                ", tel='" + tel + '\'' +
                ", car_number='" + car_number + '\'' +
                '}';
    }

    /**
     * Returns 0 since no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(ct);
        dest.writeString(tel);
        dest.writeString(car_number);
    }
}
