/*
 * Describes one fare service: ids, a name, string-coded lists, seat, pay mode, a nested
 * FleetFarePriceItem, a list of FleetFareCarOptionItem and selection state. Parcelling runs down
 * the tree. writeToParcel writes the scalars, passes fare to its own writeToParcel via
 * writeParcelable and each car option to FleetFareCarOptionItem via writeTypedList. The Parcel
 * constructor reads the same fourteen values in the same order. fare and car_options may both be
 * null and come back as null after the round trip.
 */
package com.teldevik.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class FleetFareServiceItem implements Parcelable {

    private int id;
    private int co_id;
    private String name1;
    private int cg;
    private String ct_list;

    private String car_option_list; // 선택한 옵션이 있다면 그 옵션아이디가 list로 나옴
    /**
     * seat is a String here, while FleetCarServiceItem keeps seat as an int.
     */
    private String seat;
    private int pay_mode;
    private FleetFarePriceItem fare;
    private List<FleetFareCarOptionItem> car_options;
    private int amount_total;
    private int pt;
    /**
     * select and isSelected are separate fields, and no method here keeps them in step: setting
     * one leaves the other unchanged.
     */
    private int select;
    private boolean isSelected;

    public FleetFareServiceItem() {

    }

    /**
     * The order must mirror writeToParcel field for field. The nested fare and option list sit
     * between pay_mode and amount_total, so any shift there misaligns every later field.
     */
    protected FleetFareServiceItem(Parcel in) {
        id = in.readInt();
        co_id = in.readInt();
        name1 = in.readString();
        cg = in.readInt();
        ct_list = in.readString();
        car_option_list = in.readString();
        seat = in.readString();
        pay_mode = in.readInt();
        fare = in.readParcelable(FleetFarePriceItem.class.getClassLoader());
        // createTypedArrayList reads the count written by writeTypedList and builds each element
        // with FleetFareCarOptionItem.CREATOR. A count of -1, written for a null list, yields null
        // rather than an empty list.
        car_options = in.createTypedArrayList(FleetFareCarOptionItem.CREATOR);
        amount_total = in.readInt();
        pt = in.readInt();
        select = in.readInt();
        isSelected = in.readByte() != 0;
    }

    public static final Creator<FleetFareServiceItem> CREATOR = new Creator<FleetFareServiceItem>() {
        @Override
        public FleetFareServiceItem createFromParcel(Parcel in) {
            return new FleetFareServiceItem(in);
        }

        @Override
        public FleetFareServiceItem[] newArray(int size) {
            return new FleetFareServiceItem[size];
        }
    };

    public int getAmount_total() {
        return amount_total;
    }

    public String getCar_option_list() {
        return car_option_list;
    }

    public List<FleetFareCarOptionItem> getCar_options() {
        return car_options;
    }

    public int getCg() {
        return cg;
    }

    public int getCo_id() {
        return co_id;
    }

    public String getCt_list() {
        return ct_list;
    }

    public FleetFarePriceItem getFare() {
        return fare;
    }

    public int getId() {
        return id;
    }

    public String getName1() {
        return name1;
    }

    public int getPay_mode() {
        return pay_mode;
    }

    public int getPt() {
        return pt;
    }

    public String getSeat() {
        return seat;
    }

    public int getSelect() {
        return select;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setAmount_total(int amount_total) {
        this.amount_total = amount_total;
    }

    public void setCar_option_list(String car_option_list) {
        this.car_option_list = car_option_list;
    }

    public void setCar_options(List<FleetFareCarOptionItem> car_options) {
        this.car_options = car_options;
    }

    public void setCg(int cg) {
        this.cg = cg;
    }

    public void setCo_id(int co_id) {
        this.co_id = co_id;
    }

    public void setCt_list(String ct_list) {
        this.ct_list = ct_list;
    }

    public void setFare(FleetFarePriceItem fare) {
        this.fare = fare;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName1(String name1) {
        this.name1 = name1;
    }

    public void setPay_mode(int pay_mode) {
        this.pay_mode = pay_mode;
    }

    public void setPt(int pt) {
        this.pt = pt;
    }

    public void setSeat(String seat) {
        this.seat = seat;
    }

    public void setSelect(int select) {
        this.select = select;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * pt is left out of this output, although it is parceled.
     */
    @Override
    public String toString() {
        return "FleetFareServiceItem{" +
                "id=" + id +
                ", co_id=" + co_id +
                ", name1='" + name1 + '\'' +
                ", cg=" + cg +
                ", ct_list='" + ct_list + '\'' +
                ", car_option_list='" + car_option_list + '\'' +
                ", seat='" + seat + '\'' +
                ", pay_mode=" + pay_mode +
                ", fare=" + fare +
                ", car_options=" + car_options +
                ", amount_total=" + amount_total +
                ", select=" + select +
                ", isSelected=" + isSelected +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(co_id);
        dest.writeString(name1);
        dest.writeInt(cg);
        dest.writeString(ct_list);
        dest.writeString(car_option_list);
        dest.writeString(seat);
        dest.writeInt(pay_mode);
        dest.writeParcelable(fare, flags);
        // writeTypedList stores no class name per element, so each entry is read back as a plain
        // FleetFareCarOptionItem through its CREATOR.
        dest.writeTypedList(car_options);
        dest.writeInt(amount_total);
        dest.writeInt(pt);
        dest.writeInt(select);
        dest.writeByte((byte) (isSelected ? 1 : 0));
    }
}
