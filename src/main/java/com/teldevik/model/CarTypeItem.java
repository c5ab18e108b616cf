/*
 * Holds one car type's fourteen fields and makes them Parcelable so Android can pass the item
 * between components. writeToParcel writes ten Strings, the minute_backoff int, the isSelect flag
 * as one byte, and then two more Strings. The protected Parcel constructor reads them back in
 * exactly that order, and CREATOR lets the framework call that constructor. Because isSelect is
 * part of the parcel, a selected item stays selected after the round trip.
 */
package com.teldevik.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CarTypeItem implements Parcelable
{
    private String id;
    private String city_id;
    private String type;
    private String desc;
    private String car_group_id;
    private String car_type_default;
    /**
     * enable and car_type_default are text flags rather than booleans, and nothing here interprets
     * them.
     */
    private String enable;
    private String image_name_selected;
    private String image_name_unselected;
    private String pay_mode;
    /**
     * minute_backoff is an int that defaults to 0 and passes through writeInt and readInt
     * unchanged.
     */
    private int minute_backoff;
    /**
     * isSelect is stored with the descriptive fields and travels in the parcel too.
     */
    private boolean isSelect;
    private String vendor_name;
    private String model_name;

    /**
     * Declaring the Parcel constructor removes Java's implicit default constructor, so this
     * explicit public one is what lets other code create an empty item.
     */
    public CarTypeItem()
    {
    }


    public String getCar_group_id()
    {
        return car_group_id;
    }

    public String getCar_type_default()
    {
        return car_type_default;
    }

    public String getCity_id()
    {
        return city_id;
    }

    public String getDesc()
    {
        return desc;
    }

    public String getEnable()
    {
        return enable;
    }

    public String getId()
    {
        return id;
    }

    public String getImage_name_selected()
    {
        return image_name_selected;
    }

    public String getImage_name_unselected()
    {
        return image_name_unselected;
    }

    public int getMinute_backoff()
    {
        return minute_backoff;
    }

    public String getModel_name()
    {
        return model_name;
    }

    public String getPay_mode()
    {
        return pay_mode;
    }

    public String getType()
    {
        return type;
    }

    public String getVendor_name()
    {
        return vendor_name;
    }

    public boolean isSelect()
    {
        return isSelect;
    }

    public void setCar_group_id(String car_group_id)
    {
        this.car_group_id = car_group_id;
    }

    public void setCar_type_default(String car_type_default)
    {
        this.car_type_default = car_type_default;
    }

    public void setCity_id(String city_id)
    {
        this.city_id = city_id;
    }

    public void setDesc(String desc)
    {
        this.desc = desc;
    }

    public void setEnable(String enable)
    {
        this.enable = enable;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public void setImage_name_selected(String image_name_selected)
    {
        this.image_name_selected = image_name_selected;
    }

    public void setImage_name_unselected(String image_name_unselected)
    {
        this.image_name_unselected = image_name_unselected;
    }

    public void setMinute_backoff(int minute_backoff)
    {
        this.minute_backoff = minute_backoff;
    }

    public void setModel_name(String model_name)
    {
        this.model_name = model_name;
    }

    public void setPay_mode(String pay_mode)
    {
        this.pay_mode = pay_mode;
    }

    public void setSelect(boolean select)
    {
        isSelect = select;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public void setVendor_name(String vendor_name)
    {
        this.vendor_name = vendor_name;
    }

    @Override
    public String toString()
    {
        return "CarTypeItem{" +
                "id='" + id + '\'' +
                ", city_id='" + city_id + '\'' +
                ", type='" + type + '\'' +
                ", desc='" + desc + '\'' +
                ", car_group_id='" + car_group_id + '\'' +
                ", car_type_default='" + car_type_default + '\'' +
                ", enable='" + enable + '\'' +
                ", image_name_selected='" + image_name_selected + '\'' +
                ", image_name_unselected='" + image_name_unselected + '\'' +
                ", pay_mode='" + pay_mode + '\'' +
                ", minute_backoff=" + minute_backoff +
                ", isSelect=" + isSelect +
                ", vendor_name='" + vendor_name + '\'' +
                ", model_name='" + model_name + '\'' +
                '}';
    }

    @Override
    public int describeContents()
    {
        // 0 marks that the parcel carries no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The write order is the parcel's only layout; the constructor below must read in the same
        // sequence, or every later field shifts.
        dest.writeString(this.id);
        dest.writeString(this.city_id);
        dest.writeString(this.type);
        dest.writeString(this.desc);
        dest.writeString(this.car_group_id);
        dest.writeString(this.car_type_default);
        dest.writeString(this.enable);
        dest.writeString(this.image_name_selected);
        dest.writeString(this.image_name_unselected);
        dest.writeString(this.pay_mode);
        dest.writeInt(this.minute_backoff);
        // The boolean is written as one byte: true becomes 1 and false becomes 0.
        dest.writeByte(isSelect ? (byte) 1 : (byte) 0);
        dest.writeString(this.vendor_name);
        dest.writeString(this.model_name);
    }

    protected CarTypeItem(Parcel in)
    {
        this.id = in.readString();
        this.city_id = in.readString();
        this.type = in.readString();
        this.desc = in.readString();
        this.car_group_id = in.readString();
        this.car_type_default = in.readString();
        this.enable = in.readString();
        this.image_name_selected = in.readString();
        this.image_name_unselected = in.readString();
        this.pay_mode = in.readString();
        // This readInt matches the writeInt above; if minute_backoff were moved on one side only,
        // isSelect's byte and the following Strings would be read from the wrong positions.
        this.minute_backoff = in.readInt();
        // Any nonzero byte reads as true, so the 1 written above comes back as true and the 0
        // comes back as false.
        this.isSelect = in.readByte() != 0;
        this.vendor_name = in.readString();
        this.model_name = in.readString();
    }

    /**
     * The framework finds this field by the name CREATOR, so it must stay public, static and named
     * exactly that.
     */
    public static final Parcelable.Creator<CarTypeItem> CREATOR = new Parcelable.Creator<CarTypeItem>()
    {
        @Override
        public CarTypeItem createFromParcel(Parcel source)
        {
            return new CarTypeItem(source);
        }

        @Override
        public CarTypeItem[] newArray(int size)
        {
            // Returns an array of nulls of the requested size for the framework to fill.
            return new CarTypeItem[size];
        }
    };
}
