/*
 * Holds one car service choice with its price total, selection flag and several int codes, and
 * passes it between Android components as a Parcelable. writeToParcel and the Parcel constructor
 * are a pair that must keep the same field order. CREATOR is the entry point Android uses to
 * rebuild instances from that stream. Nine of the eleven fields are parceled; pm and at live only
 * in memory and in toString, so a rebuilt copy has both at 0.
 */
package com.teldevik.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FleetCarServiceItem implements Parcelable {

    private int id;

    private String service_name;

    private String car_option_list; // 선택한 옵션이 있다면 그 옵션아이디가 list로 나옴

    private int seat;

    private int cg;

    private int amount_total;

    private boolean isSelected;

    private int pay_mode;
    private int pm;
    private int pt;

    private int at;

    public FleetCarServiceItem() {

    }

    /**
     * Sets seven fields; car_option_list stays null and pay_mode, pm and at stay 0 until their
     * setters are called.
     */
    public FleetCarServiceItem(int id, String service_name, int seat, int cg, int amount_total, boolean isSelected, int pt) {
        this.id = id;
        this.service_name = service_name;
        this.seat = seat;
        this.cg = cg;
        this.amount_total = amount_total;
        this.isSelected = isSelected;
        this.pt = pt;
    }

    /**
     * Reads in exactly the order writeToParcel writes: id, service_name, car_option_list, seat,
     * cg, amount_total, the selection byte, pt, then pay_mode. Adding, removing or swapping a
     * field on only one side makes every later read pick up the wrong bytes.
     */
    protected FleetCarServiceItem(Parcel in) {
        id = in.readInt();
        service_name = in.readString();
        car_option_list = in.readString();
        seat = in.readInt();
        cg = in.readInt();
        amount_total = in.readInt();
        // The writer stores 1 or 0, and any nonzero byte counts as true here.
        isSelected = in.readByte() != 0;
        pt = in.readInt();
        pay_mode = in.readInt();
    }

    /**
     * Android finds this public static field by name when unparceling; newArray supplies typed
     * arrays for bulk reads.
     */
    public static final Creator<FleetCarServiceItem> CREATOR = new Creator<FleetCarServiceItem>() {
        @Override
        public FleetCarServiceItem createFromParcel(Parcel in) {
            return new FleetCarServiceItem(in);
        }

        @Override
        public FleetCarServiceItem[] newArray(int size) {
            return new FleetCarServiceItem[size];
        }
    };

    public int getAmount_total() {
        return amount_total;
    }

    public int getAt() {
        return at;
    }

    public String getCar_option_list() {
        return car_option_list;
    }

    public int getCg() {
        return cg;
    }

    public int getId() {
        return id;
    }

    public int getPay_mode() {
        return pay_mode;
    }

    public int getPm() {
        return pm;
    }

    public int getPt() {
        return pt;
    }

    public int getSeat() {
        return seat;
    }

    public String getService_name() {
        return service_name;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setAmount_total(int amount_total) {
        this.amount_total = amount_total;
    }

    public void setAt(int at) {
        this.at = at;
    }

    public void setCar_option_list(String car_option_list) {
        this.car_option_list = car_option_list;
    }

    public void setCg(int cg) {
        this.cg = cg;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPay_mode(int pay_mode) {
        this.pay_mode = pay_mode;
    }

    public void setPm(int pm) {
        this.pm = pm;
    }

    public void setPt(int pt) {
        this.pt = pt;
    }

    public void setSeat(int seat) {
        this.seat = seat;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setService_name(String service_name) {
        this.service_name = service_name;
    }

    /**
     * Prints pm and at as well, although a copy rebuilt from a Parcel always shows them as 0.
     */
    @Override
    public String toString() {
        return "FleetCarServiceItem{" +
                "id=" + id +
                ", service_name='" + service_name + '\'' +
                ", car_option_list='" + car_option_list + '\'' +
                ", seat=" + seat +
                ", cg=" + cg +
                ", amount_total=" + amount_total +
                ", isSelected=" + isSelected +
                ", pay_mode=" + pay_mode +
                ", pm=" + pm +
                ", pt=" + pt +
                ", at=" + at +
                '}';
    }

    /**
     * Returning 0 states that the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(service_name);
        dest.writeString(car_option_list);
        dest.writeInt(seat);
        dest.writeInt(cg);
        dest.writeInt(amount_total);
        // The flag is stored as one byte so it pairs with readByte in the constructor; the
        // pt-before-pay_mode order below also mirrors that reader.
        dest.writeByte((byte) (isSelected ? 1 : 0));
        dest.writeInt(pt);
        dest.writeInt(pay_mode);
    }
}
