/*
 * Carries a tel string, an OrderItem and a nonce string between Android components as a
 * Parcelable. writeToParcel and both read paths, the protected constructor reached through CREATOR
 * and readFromParcel on an existing instance, use the same field order: tel, orderItem, then
 * nonce.
 */
package com.raldeza.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AcceptOrderItem implements Parcelable {
    private String tel;
    private OrderItem orderItem;
    private String nonce;

    public AcceptOrderItem() {
    }

    public String getNonce() {
        return nonce;
    }

    public OrderItem getOrderItem() {
        return orderItem;
    }

    public String getTel() {
        return tel;
    }

    /**
     * Refills an already created instance. It must read in the order writeToParcel writes, or each
     * field gets its neighbour's value.
     */
    public void readFromParcel(Parcel parcel) {
        this.tel = parcel.readString();
        this.orderItem = parcel.readParcelable(OrderItem.class.getClassLoader());
        this.nonce = parcel.readString();
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    public void setOrderItem(OrderItem orderItem) {
        this.orderItem = orderItem;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    /**
     * Prints only tel; orderItem and nonce are left out of the text.
     */
    public String toString() {
        return "AcceptOrderItem{tel='" + this.tel + '\'' + '}';
    }

    /**
     * The Parcel stores no field names, so this write order is the whole format the readers rely
     * on.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.tel);
        parcel.writeParcelable(this.orderItem, flags);
        parcel.writeString(this.nonce);
    }

    public final static Parcelable.Creator<AcceptOrderItem> CREATOR = new Parcelable.Creator<AcceptOrderItem>() {
        public AcceptOrderItem createFromParcel(Parcel parcel) {
            return new AcceptOrderItem(parcel);
        }

        public AcceptOrderItem[] newArray(int size) {
            return new AcceptOrderItem[size];
        }
    };


    public int describeContents() {
        return 0;
    }

    /**
     * OrderItem's class loader is passed so the nested Parcelable can be instantiated while
     * reading.
     */
    protected AcceptOrderItem(Parcel parcel) {
        this.tel = parcel.readString();
        this.orderItem = (OrderItem)parcel.readParcelable(OrderItem.class.getClassLoader());
        this.nonce = parcel.readString();
    }
}
