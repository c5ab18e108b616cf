/*
 * Holds nine string attributes of one car, each settable after the no-argument constructor, and
 * moves them through an Android Parcel. writeToParcel and the Parcel constructor both walk the
 * fields in declaration order, car_id first and pic_id last. CREATOR hands the Parcel constructor
 * to Android when it rebuilds the object, which is how JsonFleetCdItem restores its nested c
 * field. toString prints every field and shows null for any field never set.
 */
package com.teldevik.model;

import android.os.Parcel;
import android.os.Parcelable;

public class JsonFleetCdCarItem implements Parcelable{

    /**
     * Every field is a String, including seat and car_option_list, so any numeric or list meaning
     * is left to the code that reads them.
     */
    private String car_id;
    private String plate_number;
    private String cm_id;
    private String seat;
    private String color;
    private String vendor_name;
    private String model_name;
    private String car_option_list;
    private String pic_id;

    /**
     * Leaves every field null, and callers fill it through the setters.
     */
    public JsonFleetCdCarItem() {
    }

    /**
     * Must read exactly nine strings in the order writeToParcel writes them. Adding a field means
     * adding it at the same position in both places, or every later field shifts by one.
     */
    protected JsonFleetCdCarItem(Parcel in) {
        car_id = in.readString();
        plate_number = in.readString();
        cm_id = in.readString();
        seat = in.readString();
        color = in.readString();
        vendor_name = in.readString();
        model_name = in.readString();
        car_option_list = in.readString();
        pic_id = in.readString();
    }

    /**
     * Android calls createFromParcel when it rebuilds the object from a Parcel, and calls newArray
     * to size a typed array whose slots start out null.
     */
    public static final Creator<JsonFleetCdCarItem> CREATOR = new Creator<JsonFleetCdCarItem>() {
        @Override
        public JsonFleetCdCarItem createFromParcel(Parcel in) {
            return new JsonFleetCdCarItem(in);
        }

        @Override
        public JsonFleetCdCarItem[] newArray(int size) {
            return new JsonFleetCdCarItem[size];
        }
    };

    public String getCar_id() {
        return car_id;
    }

    public String getCar_option_list() {
        return car_option_list;
    }

    public String getCm_id() {
        return cm_id;
    }

    public String getColor() {
        return color;
    }

    public String getModel_name() {
        return model_name;
    }

    public String getPic_id() {
        return pic_id;
    }

    public String getPlate_number() {
        return plate_number;
    }

    public String getSeat() {
        return seat;
    }

    public String getVendor_name() {
        return vendor_name;
    }

    public void setCar_id(String car_id) {
        this.car_id = car_id;
    }

    public void setCar_option_list(String car_option_list) {
        this.car_option_list = car_option_list;
    }

    public void setCm_id(String cm_id) {
        this.cm_id = cm_id;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setModel_name(String model_name) {
        this.model_name = model_name;
    }

    public void setPic_id(String pic_id) {
        this.pic_id = pic_id;
    }

    public void setPlate_number(String plate_number) {
        this.plate_number = plate_number;
    }

    public void setSeat(String seat) {
        this.seat = seat;
    }

    public void setVendor_name(String vendor_name) {
        this.vendor_name = vendor_name;
    }

    @Override
    public String toString() {
        return "JsonFleetCdCarItem{" +
                "car_id='" + car_id + '\'' +
                ", plate_number='" + plate_number + '\'' +
                ", cm_id='" + cm_id + '\'' +
                ", seat='" + seat + '\'' +
                ", color='" + color + '\'' +
                ", vendor_name='" + vendor_name + '\'' +
                ", model_name='" + model_name + '\'' +
                ", car_option_list='" + car_option_list + '\'' +
                ", pic_id='" + pic_id + '\'' +
                '}';
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(car_id);
        parcel.writeString(plate_number);
        parcel.writeString(cm_id);
        parcel.writeString(seat);
        parcel.writeString(color);
        parcel.writeString(vendor_name);
        parcel.writeString(model_name);
        parcel.writeString(car_option_list);
        parcel.writeString(pic_id);
    }
}
