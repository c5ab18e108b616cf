/*
 * Carries one bill breakdown line and moves it between Android components as a Parcelable. Ids,
 * names, quantity, price, charge and similar values are strings, and three amounts are doubles.
 * writeToParcel writes the twenty fields in a fixed order, and the protected Parcel constructor,
 * reached through CREATOR, reads them back in that same order. Adding, removing or reordering a
 * field needs the same change in both methods.
 */
package com.raldeza.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 這邊是每一條賬單明細的模型
 */
public class BillDetailItem implements Parcelable {
    /**
     * The three amounts are doubles, while quantity, price and charge are Strings. Any arithmetic
     * on those three needs parsing by the caller.
     */
    public double getAmount_driver() {
        return amount_driver;
    }

    public double getAmount_fare() {
        return amount_fare;
    }

    public double getAmount_operation() {
        return amount_operation;
    }

    public String getApply_to() {
        return apply_to;
    }

    public String getBreakdown_display1() {
        return breakdown_display1;
    }

    public String getCar_option_name() {
        return car_option_name;
    }

    public String getCharge() {
        return charge;
    }

    public String getCharge_option_id() {
        return charge_option_id;
    }

    public String getCondition2_value() {
        return condition2_value;
    }

    public String getCurrency_id() {
        return currency_id;
    }

    public String getDirection_id() {
        return direction_id;
    }

    public String getFactor() {
        return factor;
    }

    public String getId() {
        return id;
    }

    public String getOption_charge_name() {
        return option_charge_name;
    }

    public String getOption_charge_value() {
        return option_charge_value;
    }

    public String getPrice() {
        return price;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getValue1() {
        return value1;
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

    public void setApply_to(String apply_to) {
        this.apply_to = apply_to;
    }

    public void setBreakdown_display1(String breakdown_display1) {
        this.breakdown_display1 = breakdown_display1;
    }

    public void setCar_option_name(String car_option_name) {
        this.car_option_name = car_option_name;
    }

    public void setCharge(String charge) {
        this.charge = charge;
    }

    public void setCharge_option_id(String charge_option_id) {
        this.charge_option_id = charge_option_id;
    }

    public void setCondition2_value(String condition2_value) {
        this.condition2_value = condition2_value;
    }

    public void setCurrency_id(String currency_id) {
        this.currency_id = currency_id;
    }

    public void setDirection_id(String direction_id) {
        this.direction_id = direction_id;
    }

    public void setFactor(String factor) {
        this.factor = factor;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOption_charge_name(String option_charge_name) {
        this.option_charge_name = option_charge_name;
    }

    public void setOption_charge_value(String option_charge_value) {
        this.option_charge_value = option_charge_value;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setValue1(String value1) {
        this.value1 = value1;
    }

    /**
     * Fields are declared after the accessors. Parceling depends only on the order inside
     * writeToParcel and the Parcel constructor, not on this declaration order.
     */
    private String id;
    private String charge_option_id;
    private String option_charge_name;
    private String option_charge_value;
    private String car_option_name;
    /**
     * quantity, price and charge are kept as text, so a value such as "2" or "150.5" is stored
     * exactly as received, with no numeric check.
     */
    private String quantity;
    private String price;
    private String charge;
    private String value1;
    private String currency_id;
    private String breakdown_display1;
    private String condition2_value;
    private String factor;
    private String title;
    /**
     * The amounts default to 0.0, so an unset amount reads as zero rather than null.
     */
    private double amount_fare;
    private double amount_operation;
    private double amount_driver;
    private String status;
    private String direction_id;
    private String apply_to;

    /**
     * Prints all twenty fields, quoting the seventeen strings but not the three doubles.
     */
    public String toString() {
        return "BillDetailItem{id='" + this.id + '\'' + ", charge_option_id='" + this.charge_option_id + '\'' + ", option_charge_name='" + this.option_charge_name + '\'' + ", option_charge_value='" + this.option_charge_value + '\'' + ", car_option_name='" + this.car_option_name + '\'' + ", quantity='" + this.quantity + '\'' + ", price='" + this.price + '\'' + ", charge='" + this.charge + '\'' + ", value1='" + this.value1 + '\'' + ", currency_id='" + this.currency_id + '\'' + ", breakdown_display1='" + this.breakdown_display1 + '\'' + ", condition2_value='" + this.condition2_value + '\'' + ", factor='" + this.factor + '\'' + ", title='" + this.title + '\'' + ", amount_fare=" + this.amount_fare + ", amount_operation=" + this.amount_operation + ", amount_driver=" + this.amount_driver + ", status='" + this.status + '\'' + ", direction_id='" + this.direction_id + '\'' + ", apply_to='" + this.apply_to + '\'' + '}';
    }

    /**
     * Writes fourteen strings, then the three doubles, then three more strings. The Parcel keeps
     * no names, so the reader matches values by position alone. If title were moved after
     * amount_fare here but not in the constructor, the constructor would read a string slot as a
     * double and every later field would shift.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.id);
        parcel.writeString(this.charge_option_id);
        parcel.writeString(this.option_charge_name);
        parcel.writeString(this.option_charge_value);
        parcel.writeString(this.car_option_name);
        parcel.writeString(this.quantity);
        parcel.writeString(this.price);
        parcel.writeString(this.charge);
        parcel.writeString(this.value1);
        parcel.writeString(this.currency_id);
        parcel.writeString(this.breakdown_display1);
        parcel.writeString(this.condition2_value);
        parcel.writeString(this.factor);
        parcel.writeString(this.title);
        // The doubles sit between the two string groups, so the reader must also read exactly
        // three doubles right after title.
        parcel.writeDouble(this.amount_fare);
        parcel.writeDouble(this.amount_operation);
        parcel.writeDouble(this.amount_driver);
        parcel.writeString(this.status);
        parcel.writeString(this.direction_id);
        parcel.writeString(this.apply_to);
    }

    /**
     * Android calls createFromParcel to rebuild an instance from a Parcel and newArray to allocate
     * typed arrays of the given size.
     */
    public final static Parcelable.Creator<BillDetailItem> CREATOR = new Parcelable.Creator<BillDetailItem>() {
        public BillDetailItem createFromParcel(Parcel parcel) {
            return new BillDetailItem(parcel);
        }

        public BillDetailItem[] newArray(int size) {
            return new BillDetailItem[size];
        }
    };

    /**
     * Returns 0 because the Parcel carries no special objects such as file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Mirrors writeToParcel step for step. Each read must keep the same position and type as its
     * write, with readString for strings and readDouble for doubles.
     */
    protected BillDetailItem(Parcel parcel) {
        this.id = parcel.readString();
        this.charge_option_id = parcel.readString();
        this.option_charge_name = parcel.readString();
        this.option_charge_value = parcel.readString();
        this.car_option_name = parcel.readString();
        this.quantity = parcel.readString();
        this.price = parcel.readString();
        this.charge = parcel.readString();
        this.value1 = parcel.readString();
        this.currency_id = parcel.readString();
        this.breakdown_display1 = parcel.readString();
        this.condition2_value = parcel.readString();
        this.factor = parcel.readString();
        this.title = parcel.readString();
        this.amount_fare = parcel.readDouble();
        this.amount_operation = parcel.readDouble();
        this.amount_driver = parcel.readDouble();
        this.status = parcel.readString();
        this.direction_id = parcel.readString();
        this.apply_to = parcel.readString();
    }

    /**
     * Builds an empty line with every string null and every amount 0.0, for filling through the
     * setters.
     */
    public BillDetailItem() {
    }
}
