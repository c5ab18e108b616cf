/*
 * Holds one bill line as twenty fields: fourteen text values, three double amounts and three more
 * text values. Android can pass it between components as a Parcelable. writeToParcel flattens the
 * fields in declaration order, and the protected Parcel constructor reads them back in that same
 * order. CREATOR is the entry point the framework uses to rebuild single instances and arrays. The
 * public no-argument constructor leaves every String null and every amount 0.0 until setters fill
 * them.
 */
package com.teldevik.model;

import android.os.Parcel;
import android.os.Parcelable;

public class BillDetailItem implements Parcelable
{
    private String id;
    /**
     * The id fields, including currency_id and direction_id further down, are text, so they must
     * be compared with equals rather than ==.
     */
    private String charge_option_id;
    private String option_charge_name;
    private String option_charge_value;
    private String car_option_name;
    /**
     * quantity, price and charge are kept as text; nothing in this class parses them, so any
     * arithmetic needs the caller to convert them first.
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
     * The three amounts are the only numeric fields; as primitives they default to 0.0 and can
     * never be null, unlike the String fields around them.
     */
    private double amount_fare;
    private double amount_operation;
    private double amount_driver;
    private String status;
    private String direction_id;
    private String apply_to;

    public double getAmount_driver()
    {
        return amount_driver;
    }

    public double getAmount_fare()
    {
        return amount_fare;
    }

    public double getAmount_operation()
    {
        return amount_operation;
    }

    public String getApply_to()
    {
        return apply_to;
    }

    public String getBreakdown_display1()
    {
        return breakdown_display1;
    }

    public String getCar_option_name()
    {
        return car_option_name;
    }

    public String getCharge()
    {
        return charge;
    }

    public String getCharge_option_id()
    {
        return charge_option_id;
    }

    public String getCondition2_value()
    {
        return condition2_value;
    }

    public String getCurrency_id()
    {
        return currency_id;
    }

    public String getDirection_id()
    {
        return direction_id;
    }

    public String getFactor()
    {
        return factor;
    }

    public String getId()
    {
        return id;
    }

    public String getOption_charge_name()
    {
        return option_charge_name;
    }

    public String getOption_charge_value()
    {
        return option_charge_value;
    }

    public String getPrice()
    {
        return price;
    }

    public String getQuantity()
    {
        return quantity;
    }

    public String getStatus()
    {
        return status;
    }

    public String getTitle()
    {
        return title;
    }

    public String getValue1()
    {
        return value1;
    }

    public void setAmount_driver(double amount_driver)
    {
        this.amount_driver = amount_driver;
    }

    public void setAmount_fare(double amount_fare)
    {
        this.amount_fare = amount_fare;
    }

    public void setAmount_operation(double amount_operation)
    {
        this.amount_operation = amount_operation;
    }

    public void setApply_to(String apply_to)
    {
        this.apply_to = apply_to;
    }

    public void setBreakdown_display1(String breakdown_display1)
    {
        this.breakdown_display1 = breakdown_display1;
    }

    public void setCar_option_name(String car_option_name)
    {
        this.car_option_name = car_option_name;
    }

    public void setCharge(String charge)
    {
        this.charge = charge;
    }

    public void setCharge_option_id(String charge_option_id)
    {
        this.charge_option_id = charge_option_id;
    }

    public void setCondition2_value(String condition2_value)
    {
        this.condition2_value = condition2_value;
    }

    public void setCurrency_id(String currency_id)
    {
        this.currency_id = currency_id;
    }

    public void setDirection_id(String direction_id)
    {
        this.direction_id = direction_id;
    }

    public void setFactor(String factor)
    {
        this.factor = factor;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public void setOption_charge_name(String option_charge_name)
    {
        this.option_charge_name = option_charge_name;
    }

    public void setOption_charge_value(String option_charge_value)
    {
        this.option_charge_value = option_charge_value;
    }

    public void setPrice(String price)
    {
        this.price = price;
    }

    public void setQuantity(String quantity)
    {
        this.quantity = quantity;
    }

    public void setStatus(String status)
    {
        this.status = status;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public void setValue1(String value1)
    {
        this.value1 = value1;
    }

    @Override
    public String toString()
    {
        // Quotes each String field but leaves the three doubles bare, so an unset text field shows
        // as 'null' while an unset amount shows as 0.0.
        return "BillDetailItem{" +
                "id='" + id + '\'' +
                ", charge_option_id='" + charge_option_id + '\'' +
                ", option_charge_name='" + option_charge_name + '\'' +
                ", option_charge_value='" + option_charge_value + '\'' +
                ", car_option_name='" + car_option_name + '\'' +
                ", quantity='" + quantity + '\'' +
                ", price='" + price + '\'' +
                ", charge='" + charge + '\'' +
                ", value1='" + value1 + '\'' +
                ", currency_id='" + currency_id + '\'' +
                ", breakdown_display1='" + breakdown_display1 + '\'' +
                ", condition2_value='" + condition2_value + '\'' +
                ", factor='" + factor + '\'' +
                ", title='" + title + '\'' +
                ", amount_fare=" + amount_fare +
                ", amount_operation=" + amount_operation +
                ", amount_driver=" + amount_driver +
                ", status='" + status + '\'' +
                ", direction_id='" + direction_id + '\'' +
                ", apply_to='" + apply_to + '\'' +
                '}';
    }

    /**
     * Declaring the Parcel constructor removes Java's implicit default constructor, so this
     * explicit public one is what lets other code create an empty item and fill it through
     * setters.
     */
    public BillDetailItem()
    {
    }

    @Override
    public int describeContents()
    {
        // 0 tells the framework the parcel carries no special objects such as file descriptors;
        // every field here is a String or a double.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // A Parcel stores values without names, so this write order is the only layout and the
        // Parcel constructor must mirror it exactly. For example, if title were written before
        // factor here but read after it there, factor would receive the title text and title the
        // factor text.
        dest.writeString(this.id);
        dest.writeString(this.charge_option_id);
        dest.writeString(this.option_charge_name);
        dest.writeString(this.option_charge_value);
        dest.writeString(this.car_option_name);
        dest.writeString(this.quantity);
        dest.writeString(this.price);
        dest.writeString(this.charge);
        dest.writeString(this.value1);
        dest.writeString(this.currency_id);
        dest.writeString(this.breakdown_display1);
        dest.writeString(this.condition2_value);
        dest.writeString(this.factor);
        dest.writeString(this.title);
        // The doubles sit between the fourteenth and fifteenth strings; moving them on one side
        // only would make readDouble consume string data and misalign every field after it.
        dest.writeDouble(this.amount_fare);
        dest.writeDouble(this.amount_operation);
        dest.writeDouble(this.amount_driver);
        dest.writeString(this.status);
        dest.writeString(this.direction_id);
        dest.writeString(this.apply_to);
    }

    /**
     * Rebuilds an item by reading the values in the order writeToParcel wrote them. Because it is
     * protected, code outside the package and its subclasses reaches it only through CREATOR.
     */
    protected BillDetailItem(Parcel in)
    {
        this.id = in.readString();
        this.charge_option_id = in.readString();
        this.option_charge_name = in.readString();
        this.option_charge_value = in.readString();
        this.car_option_name = in.readString();
        this.quantity = in.readString();
        this.price = in.readString();
        this.charge = in.readString();
        this.value1 = in.readString();
        this.currency_id = in.readString();
        this.breakdown_display1 = in.readString();
        this.condition2_value = in.readString();
        this.factor = in.readString();
        this.title = in.readString();
        // These three readDouble calls match the three writeDouble calls, which keeps status,
        // direction_id and apply_to aligned with the last three writeString calls.
        this.amount_fare = in.readDouble();
        this.amount_operation = in.readDouble();
        this.amount_driver = in.readDouble();
        this.status = in.readString();
        this.direction_id = in.readString();
        this.apply_to = in.readString();
    }

    /**
     * The Parcelable contract requires this public static field named CREATOR; the framework looks
     * it up by that name to unparcel the class, so renaming it breaks restoring instances.
     */
    public static final Parcelable.Creator<BillDetailItem> CREATOR = new Parcelable.Creator<BillDetailItem>()
    {
        @Override
        public BillDetailItem createFromParcel(Parcel source)
        {
            // Delegates to the Parcel constructor, which consumes the twenty values one
            // writeToParcel call produced.
            return new BillDetailItem(source);
        }

        @Override
        public BillDetailItem[] newArray(int size)
        {
            // Returns an array of nulls of the requested size for the framework to fill; it
            // creates no items itself.
            return new BillDetailItem[size];
        }
    };
}
