/*
 * Holds one fare detail tier of four numbers, two int meter values and two double amounts.
 * FleetFarePriceItem nests these tiers in its t1, t2, t3 and t85 slots and parcels them along with
 * itself. The Parcel constructor and writeToParcel share the int, double, int, double order.
 */
package com.teldevik.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FleetFarePriceDetailItem implements Parcelable {

    private int meter_below;
    private double base;
    private int meter;
    private double amount;

    public FleetFarePriceDetailItem() {

    }

    /**
     * Must mirror writeToParcel field for field, since a Parcel holds no names, only position.
     */
    protected FleetFarePriceDetailItem(Parcel in) {
        meter_below = in.readInt();
        base = in.readDouble();
        meter = in.readInt();
        amount = in.readDouble();
    }

    public static final Creator<FleetFarePriceDetailItem> CREATOR = new Creator<FleetFarePriceDetailItem>() {
        @Override
        public FleetFarePriceDetailItem createFromParcel(Parcel in) {
            return new FleetFarePriceDetailItem(in);
        }

        @Override
        public FleetFarePriceDetailItem[] newArray(int size) {
            return new FleetFarePriceDetailItem[size];
        }
    };

    public double getAmount() {
        return amount;
    }

    public double getBase() {
        return base;
    }

    public int getMeter() {
        return meter;
    }

    public int getMeter_below() {
        return meter_below;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setBase(double base) {
        this.base = base;
    }

    public void setMeter(int meter) {
        this.meter = meter;
    }

    public void setMeter_below(int meter_below) {
        this.meter_below = meter_below;
    }

    /**
     * Prints a compact key:value form without quotes, which also appears inside
     * FleetFarePriceItem.toString. For example, meter_below 500, base 3.0, meter 100 and amount
     * 0.5 give {meter_below:500, base:3.0, meter:100, amount:0.5}.
     */
    @Override
    public String toString() {
        return "{" +
                "meter_below:" + meter_below +
                ", base:" + base +
                ", meter:" + meter +
                ", amount:" + amount +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Same four values, same order as the constructor reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(meter_below);
        dest.writeDouble(base);
        dest.writeInt(meter);
        dest.writeDouble(amount);
    }
}
