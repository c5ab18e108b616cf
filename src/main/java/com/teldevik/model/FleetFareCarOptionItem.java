/*
 * Carries one fare-related car option as a Parcelable: an id, an int value, two names and three
 * double amounts. The only constructor reads a Parcel and is protected, so code outside the
 * package and subclasses cannot call new on it. writeToParcel emits the same seven values in the
 * same order that constructor reads them.
 */
package com.teldevik.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FleetFareCarOptionItem implements Parcelable {

    private int id;
    private int value1;
    private String name;
    private String car_option_name;
    private double surcharge;
    private double charge;
    private double min;

    /**
     * Reads follow writeToParcel exactly; a change on one side must be matched on the other.
     */
    protected FleetFareCarOptionItem(Parcel in) {
        id = in.readInt();
        value1 = in.readInt();
        name = in.readString();
        car_option_name = in.readString();
        // charge is read before surcharge, the reverse of their declaration order; what matters is
        // that writeToParcel uses the same charge, surcharge, min sequence.
        charge = in.readDouble();
        surcharge = in.readDouble();
        min = in.readDouble();
    }

    /**
     * Android looks up this field by name to rebuild instances and typed arrays from a Parcel.
     */
    public static final Creator<FleetFareCarOptionItem> CREATOR = new Creator<FleetFareCarOptionItem>() {
        @Override
        public FleetFareCarOptionItem createFromParcel(Parcel in) {
            return new FleetFareCarOptionItem(in);
        }

        @Override
        public FleetFareCarOptionItem[] newArray(int size) {
            return new FleetFareCarOptionItem[size];
        }
    };

    public String getCar_option_name() {
        return car_option_name;
    }

    public double getCharge() {
        return charge;
    }

    public int getId() {
        return id;
    }

    public double getMin() {
        return min;
    }

    public String getName() {
        return name;
    }

    public double getSurcharge() {
        return surcharge;
    }

    public int getValue1() {
        return value1;
    }

    public void setCar_option_name(String car_option_name) {
        this.car_option_name = car_option_name;
    }

    public void setCharge(double charge) {
        this.charge = charge;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMin(double min) {
        this.min = min;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSurcharge(double surcharge) {
        this.surcharge = surcharge;
    }

    public void setValue1(int value1) {
        this.value1 = value1;
    }

    @Override
    public String toString() {
        return "FleetFareCarOptionItem{" +
                "id=" + id +
                ", value1=" + value1 +
                ", name='" + name + '\'' +
                ", car_option_name='" + car_option_name + '\'' +
                ", surcharge=" + surcharge +
                ", charge=" + charge +
                ", min=" + min +
                '}';
    }

    /**
     * 0 means no file descriptors are carried.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * All three amounts go out as doubles, so fractional values survive the round trip unchanged.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(value1);
        dest.writeString(name);
        dest.writeString(car_option_name);
        dest.writeDouble(charge);
        dest.writeDouble(surcharge);
        dest.writeDouble(min);
    }
}
