/*
 * Pairs a tel string with a nested OrderItem and an IntegrityItem, and parcels all three.
 * writeParcelable stores each nested object's class name along with its data, which lets
 * readParcelable find the right CREATOR through the given class loader. The Parcel constructor and
 * readFromParcel both read tel first and then the two nested objects, matching the write order.
 */
package com.teldevik.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AcceptResultV2Item implements Parcelable {
    private String tel;
    private OrderItem orderItem;
    private IntegrityItem i;

    public static final Creator<AcceptResultV2Item> CREATOR = new Creator<AcceptResultV2Item>() {
        @Override
        public AcceptResultV2Item createFromParcel(Parcel in) {
            return new AcceptResultV2Item(in);
        }

        @Override
        public AcceptResultV2Item[] newArray(int size) {
            return new AcceptResultV2Item[size];
        }
    };


    public AcceptResultV2Item() {

    }

    /**
     * A nested object that was null when written comes back as null here.
     */
    protected AcceptResultV2Item(Parcel in) {
        tel = in.readString();
        orderItem = in.readParcelable(OrderItem.class.getClassLoader());
        i = in.readParcelable(IntegrityItem.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tel);
        dest.writeParcelable(orderItem, flags);
        dest.writeParcelable(i,flags);

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public IntegrityItem getI() {
        return i;
    }

    public OrderItem getOrderItem() {
        return orderItem;
    }

    public String getTel() {
        return tel;
    }

    /**
     * Refills an existing instance instead of creating one. The parcel must be positioned where
     * writeToParcel began, or tel and the nested objects are read from the wrong place.
     */
    public void readFromParcel(Parcel in){
        tel = in.readString();
        orderItem = in.readParcelable(OrderItem.class.getClassLoader());
        i = in.readParcelable(IntegrityItem.class.getClassLoader());
    }

    public void setI(IntegrityItem i) {
        this.i = i;
    }

    public void setOrderItem(OrderItem orderItem) {
        this.orderItem = orderItem;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    @Override
    public String toString() {
        return "AcceptResultItem{" +
                "tel='" + tel + '\'' +
                ", i='" + i + '\'' +
                ", orderItem=" + orderItem +
                '}';
    }
}
