/*
 * Carries one fare breakdown and makes it Parcelable so it can pass between Android components.
 * The breakdown holds charge ids, a car type, the fare, operation and driver amounts, a suggestion
 * flag, two lists of bill details and option charge values. writeToParcel and the protected Parcel
 * constructor are a matched pair that must keep the same field order. CREATOR is what Android uses
 * to rebuild instances or arrays. The getters and setters only move values in and out; nothing
 * here computes or checks the amounts.
 */
package com.raldeza.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class FareItem implements Parcelable {

    private String book_charge_id, car_type;
    private double amount_fare, amount_operation, amount_driver;
    /**
     * Parceled as a single byte, 1 for true and 0 for false.
     */
    private boolean suggested_ct;
    private List<BillDetailItem> summary, book_charge_details;
    /**
     * Kept as strings rather than numbers, so they are written and read with writeString and may
     * be null.
     */
    private String car_option_charge_id, quantity, charge;

    public FareItem() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.book_charge_id);
        dest.writeString(this.car_type);
        dest.writeDouble(this.amount_fare);
        dest.writeDouble(this.amount_operation);
        dest.writeDouble(this.amount_driver);
        dest.writeByte(this.suggested_ct ? (byte) 1 : (byte) 0);
        // Both lists use BillDetailItem's own parceling; on read, createTypedArrayList needs
        // BillDetailItem.CREATOR to rebuild the elements.
        dest.writeTypedList(this.summary);
        dest.writeTypedList(this.book_charge_details);
        dest.writeString(this.car_option_charge_id);
        dest.writeString(this.quantity);
        dest.writeString(this.charge);
    }

    protected FareItem(Parcel in) {
        this.book_charge_id = in.readString();
        this.car_type = in.readString();
        this.amount_fare = in.readDouble();
        this.amount_operation = in.readDouble();
        this.amount_driver = in.readDouble();
        // Any non-zero byte reads back as true, which matches the 1 written for true.
        this.suggested_ct = in.readByte() != 0;
        this.summary = in.createTypedArrayList(BillDetailItem.CREATOR);
        this.book_charge_details = in.createTypedArrayList(BillDetailItem.CREATOR);
        this.car_option_charge_id = in.readString();
        this.quantity = in.readString();
        this.charge = in.readString();
    }

    /**
     * Required by Parcelable: Android looks up this static field to create FareItem objects and
     * arrays from a Parcel.
     */
    public static final Creator<FareItem> CREATOR = new Creator<FareItem>() {
        @Override
        public FareItem createFromParcel(Parcel source) {
            return new FareItem(source);
        }

        @Override
        public FareItem[] newArray(int size) {
            return new FareItem[size];
        }
    };

    public double getAmount_driver() {
        return amount_driver;
    }

    public double getAmount_fare() {
        return amount_fare;
    }

    public double getAmount_operation() {
        return amount_operation;
    }

    public List<BillDetailItem> getBook_charge_details() {
        return book_charge_details;
    }

    public String getBook_charge_id() {
        return book_charge_id;
    }

    public String getCar_option_charge_id() {
        return car_option_charge_id;
    }

    public String getCar_type() {
        return car_type;
    }

    public String getCharge() {
        return charge;
    }

    public String getQuantity() {
        return quantity;
    }

    public List<BillDetailItem> getSummary() {
        return summary;
    }

    public boolean isSuggested_ct() {
        return suggested_ct;
    }

    public void setAmount_driver(double amount_driver) {
        this.amount_driver = amount_driver;
    }

    public void setAmount_fare(double amount_fare) {
        this.amount_fare = amount_fare;
    }

    public void setAmount_operation(double amount_operation) {
        this.amount_operation = amount_operation;
    }

    public void setBook_charge_details(List<BillDetailItem> book_charge_details) {
        this.book_charge_details = book_charge_details;
    }

    public void setBook_charge_id(String book_charge_id) {
        this.book_charge_id = book_charge_id;
    }

    public void setCar_option_charge_id(String car_option_charge_id) {
        this.car_option_charge_id = car_option_charge_id;
    }

    public void setCar_type(String car_type) {
        this.car_type = car_type;
    }

    public void setCharge(String charge) {
        this.charge = charge;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public void setSuggested_ct(boolean suggested_ct) {
        this.suggested_ct = suggested_ct;
    }

    public void setSummary(List<BillDetailItem> summary) {
        this.summary = summary;
    }

    @Override
    public String toString() {
        return "FareItem{" +
                "book_charge_id='" + book_charge_id + '\'' +
                ", car_type='" + car_type + '\'' +
                ", amount_fare=" + amount_fare +
                ", amount_operation=" + amount_operation +
                ", amount_driver=" + amount_driver +
                ", suggested_ct=" + suggested_ct +
                ", summary=" + summary +
                ", book_charge_details=" + book_charge_details +
                ", car_option_charge_id='" + car_option_charge_id + '\'' +
                ", quantity='" + quantity + '\'' +
                ", charge='" + charge + '\'' +
                '}';
    }
}
