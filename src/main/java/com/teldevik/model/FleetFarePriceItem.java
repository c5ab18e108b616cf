/*
 * Bundles a fare mode, a double total and up to four FleetFarePriceDetailItem tiers, and parcels
 * them as one unit. writeToParcel emits the two scalars and then each tier with writeParcelable.
 * The Parcel constructor reads them back in the same order and resolves each tier's class through
 * FleetFarePriceDetailItem's class loader. A null tier is written as a null marker and comes back
 * as null, so callers of getT1 to getT85 must allow for null.
 */
package com.teldevik.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FleetFarePriceItem implements Parcelable {

    private int fare_mode;
    private double amount_total;
    /**
     * The four tier slots are independent; any may be null, including after a round trip through a
     * Parcel.
     */
    private FleetFarePriceDetailItem t1;
    private FleetFarePriceDetailItem t2;
    private FleetFarePriceDetailItem t3;
    private FleetFarePriceDetailItem t85;

    public FleetFarePriceItem() {

    }

    protected FleetFarePriceItem(Parcel in) {
        fare_mode = in.readInt();
        amount_total = in.readDouble();
        // readParcelable reads the class name that writeParcelable stored ahead of the tier's own
        // fields, and loads that class through the loader passed here.
        t1 = in.readParcelable(FleetFarePriceDetailItem.class.getClassLoader());
        t2 = in.readParcelable(FleetFarePriceDetailItem.class.getClassLoader());
        t3 = in.readParcelable(FleetFarePriceDetailItem.class.getClassLoader());
        t85 = in.readParcelable(FleetFarePriceDetailItem.class.getClassLoader());
    }

    public static final Creator<FleetFarePriceItem> CREATOR = new Creator<FleetFarePriceItem>() {
        @Override
        public FleetFarePriceItem createFromParcel(Parcel in) {
            return new FleetFarePriceItem(in);
        }

        @Override
        public FleetFarePriceItem[] newArray(int size) {
            return new FleetFarePriceItem[size];
        }
    };

    public double getAmount_total() {
        return amount_total;
    }

    public int getFare_mode() {
        return fare_mode;
    }

    public FleetFarePriceDetailItem getT1() {
        return t1;
    }

    public FleetFarePriceDetailItem getT2() {
        return t2;
    }

    public FleetFarePriceDetailItem getT3() {
        return t3;
    }

    public FleetFarePriceDetailItem getT85() {
        return t85;
    }

    public void setAmount_total(double amount_total) {
        this.amount_total = amount_total;
    }

    public void setFare_mode(int fare_mode) {
        this.fare_mode = fare_mode;
    }

    public void setT1(FleetFarePriceDetailItem t1) {
        this.t1 = t1;
    }

    public void setT2(FleetFarePriceDetailItem t2) {
        this.t2 = t2;
    }

    public void setT3(FleetFarePriceDetailItem t3) {
        this.t3 = t3;
    }

    public void setT85(FleetFarePriceDetailItem t85) {
        this.t85 = t85;
    }

    /**
     * Each tier prints through FleetFarePriceDetailItem.toString, and an unset tier prints as
     * null.
     */
    @Override
    public String toString() {
        return "FleetFarePriceItem{" +
                "fare_mode=" + fare_mode +
                ", amount_total=" + amount_total +
                ", t1=" + t1 +
                ", t2=" + t2 +
                ", t3=" + t3 +
                ", t85=" + t85 +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(fare_mode);
        dest.writeDouble(amount_total);
        // Passing flags through gives the nested tiers the same write flags as this object.
        dest.writeParcelable(t1, flags);
        dest.writeParcelable(t2, flags);
        dest.writeParcelable(t3, flags);
        dest.writeParcelable(t85, flags);
    }

}
