/*
 * Carries one record with a case id and status, a complaint action and its type, description and
 * four free values, suspension details, several identifier, name and telephone strings, addresses,
 * a pickup date, a total and a list of BillDetailItem entries. It implements Parcelable:
 * writeToParcel flattens the fields into a Parcel in a fixed order, and the protected Parcel
 * constructor, reached through CREATOR, reads them back in that same order. A null enum or Date
 * travels as the number -1, and the bill list travels as a typed list rebuilt with
 * BillDetailItem.CREATOR. The no-argument constructor leaves every field null so setters can fill
 * it.
 */
package com.teldevik.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;
import java.util.List;

import app.core.ActionType;

public class CustomerServiceItem implements Parcelable
{
    private String id;
    private String status;
    /**
     * The only enum field; its Parcel form is the constant's ordinal, so what it decodes to
     * depends on the declaration order of ActionType.
     */
    private ActionType complainAction             = null;
    private String complain_type_id;
    private String complain_desc;
    private String complain_value1;
    private String complain_value2;
    private String complain_value3;
    private String complain_value4;
    private String suspend_reason_type;
    private String suspend_reason;
    /**
     * Null by default; it crosses a Parcel as epoch milliseconds, as date_pickup does.
     */
    private Date suspend_date_force_lock = null;
    private String did;
    private String driver_name;
    private String driver_tel;
    private String cid;
    private String customer_tel;
    private String ct;
    private String bid;
    private String pickup_address;
    private String dropoff1_address;
    private Date date_pickup             = null;
    private String total;
    /**
     * Null until set; the getter and setter pass the list reference itself, so changes made
     * through either one are visible to the other.
     */
    private List<BillDetailItem> book_charge_details;

    /**
     * Leaves every field at its default, which is null for all of them, for callers that fill the
     * object through setters.
     */
    public CustomerServiceItem()
    {
    }

    /**
     * Needed by the Parcelable contract: Parcel and typed-list helpers use it to rebuild instances
     * and to create arrays of them.
     */
    public static final Creator<CustomerServiceItem> CREATOR = new Creator<CustomerServiceItem>()
    {
        @Override
        public CustomerServiceItem createFromParcel(Parcel in)
        {
            return new CustomerServiceItem(in);
        }

        // The returned array has the requested length and every slot starts as null.
        @Override
        public CustomerServiceItem[] newArray(int size)
        {
            return new CustomerServiceItem[size];
        }
    };

    public String getBid()
    {
        return bid;
    }

    public List<BillDetailItem> getBook_charge_details()
    {
        return book_charge_details;
    }

    public String getCid()
    {
        return cid;
    }


    public ActionType getComplainAction()
    {
        return complainAction;
    }

    public String getComplain_desc()
    {
        return complain_desc;
    }

    public String getComplain_type_id()
    {
        return complain_type_id;
    }

    public String getComplain_value1()
    {
        return complain_value1;
    }

    public String getComplain_value2()
    {
        return complain_value2;
    }

    public String getComplain_value3()
    {
        return complain_value3;
    }

    public String getComplain_value4()
    {
        return complain_value4;
    }

    public String getCt()
    {
        return ct;
    }

    public String getCustomer_tel()
    {
        return customer_tel;
    }

    public Date getDate_pickup()
    {
        return date_pickup;
    }

    public String getDid()
    {
        return did;
    }

    public String getDriver_name()
    {
        return driver_name;
    }

    public String getDriver_tel()
    {
        return driver_tel;
    }

    public String getDropoff1_address()
    {
        return dropoff1_address;
    }

    public String getId()
    {
        return id;
    }

    public String getPickup_address()
    {
        return pickup_address;
    }

    public String getStatus()
    {
        return status;
    }

    public Date getSuspend_date_force_lock()
    {
        return suspend_date_force_lock;
    }

    public String getSuspend_reason()
    {
        return suspend_reason;
    }

    public String getSuspend_reason_type()
    {
        return suspend_reason_type;
    }

    public String getTotal()
    {
        return total;
    }

    public void setBid(String bid)
    {
        this.bid = bid;
    }

    public void setBook_charge_details(List<BillDetailItem> book_charge_details)
    {
        this.book_charge_details = book_charge_details;
    }

    public void setCid(String cid)
    {
        this.cid = cid;
    }

    public void setComplainAction(ActionType complainAction)
    {
        this.complainAction = complainAction;
    }

    public void setComplain_desc(String complain_desc)
    {
        this.complain_desc = complain_desc;
    }

    public void setComplain_type_id(String complain_type_id)
    {
        this.complain_type_id = complain_type_id;
    }

    public void setComplain_value1(String complain_value1)
    {
        this.complain_value1 = complain_value1;
    }

    public void setComplain_value2(String complain_value2)
    {
        this.complain_value2 = complain_value2;
    }

    public void setComplain_value3(String complain_value3)
    {
        this.complain_value3 = complain_value3;
    }

    public void setComplain_value4(String complain_value4)
    {
        this.complain_value4 = complain_value4;
    }

    public void setCt(String ct)
    {
        this.ct = ct;
    }

    public void setCustomer_tel(String customer_tel)
    {
        this.customer_tel = customer_tel;
    }

    public void setDate_pickup(Date date_pickup)
    {
        this.date_pickup = date_pickup;
    }

    public void setDid(String did)
    {
        this.did = did;
    }

    public void setDriver_name(String driver_name)
    {
        this.driver_name = driver_name;
    }

    public void setDriver_tel(String driver_tel)
    {
        this.driver_tel = driver_tel;
    }

    public void setDropoff1_address(String dropoff1_address)
    {
        this.dropoff1_address = dropoff1_address;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public void setPickup_address(String pickup_address)
    {
        this.pickup_address = pickup_address;
    }

    public void setStatus(String status)
    {
        this.status = status;
    }

    public void setSuspend_date_force_lock(Date suspend_date_force_lock)
    {
        this.suspend_date_force_lock = suspend_date_force_lock;
    }

    public void setSuspend_reason(String suspend_reason)
    {
        this.suspend_reason = suspend_reason;
    }

    public void setSuspend_reason_type(String suspend_reason_type)
    {
        this.suspend_reason_type = suspend_reason_type;
    }

    public void setTotal(String total)
    {
        this.total = total;
    }

    /**
     * Zero means the flattened form carries no file descriptors; only strings, numbers and a typed
     * list are written.
     */
    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A Parcel has no field names, so
     * one swapped or missing read shifts every later value into the wrong field.
     */
    protected CustomerServiceItem(Parcel in)
    {
        id = in.readString();
        status = in.readString();
        int tmpComplainAction = in.readInt();
        // -1 restores null; any other value indexes ActionType.values(), so ordinal 2 becomes
        // values()[2], and a number outside the array throws ArrayIndexOutOfBoundsException.
        complainAction = tmpComplainAction == -1 ? null : ActionType.values()[tmpComplainAction];
        complain_type_id = in.readString();
        complain_desc = in.readString();
        complain_value1 = in.readString();
        complain_value2 = in.readString();
        complain_value3 = in.readString();
        complain_value4 = in.readString();
        suspend_reason_type = in.readString();
        suspend_reason = in.readString();
        long tmpSuspend_date_force_lock = in.readLong();
        // -1 restores null; any other value becomes a Date that many milliseconds after the epoch,
        // so 0 gives the epoch instant itself.
        suspend_date_force_lock = tmpSuspend_date_force_lock == -1 ? null : new Date(
                tmpSuspend_date_force_lock);
        did = in.readString();
        driver_name = in.readString();
        driver_tel = in.readString();
        cid = in.readString();
        customer_tel = in.readString();
        ct = in.readString();
        bid = in.readString();
        pickup_address = in.readString();
        dropoff1_address = in.readString();
        long tmpDate_pickup = in.readLong();
        // Uses the same -1 convention as the suspension date.
        date_pickup = tmpDate_pickup == -1 ? null : new Date(tmpDate_pickup);
        total = in.readString();
        // Reads the count-prefixed list that writeTypedList produced and rebuilds each element
        // with BillDetailItem.CREATOR; a list written as null comes back null.
        this.book_charge_details = in.createTypedArrayList(BillDetailItem.CREATOR);
    }

    /**
     * Writes in the order the Parcel constructor reads. Adding a field means inserting a write
     * here and a read there at the same position. The flags argument is not consulted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(id);
        dest.writeString(status);
        // Stored as an int: the ordinal, or -1 when no action is set.
        dest.writeInt(complainAction == null ? -1 : complainAction.ordinal());
        dest.writeString(complain_type_id);
        dest.writeString(complain_desc);
        dest.writeString(complain_value1);
        dest.writeString(complain_value2);
        dest.writeString(complain_value3);
        dest.writeString(complain_value4);
        dest.writeString(suspend_reason_type);
        dest.writeString(suspend_reason);
        // A nullable Date becomes a long: getTime() in milliseconds, or -1L for null.
        dest.writeLong(suspend_date_force_lock != null ? suspend_date_force_lock.getTime() : -1L);
        dest.writeString(did);
        dest.writeString(driver_name);
        dest.writeString(driver_tel);
        dest.writeString(cid);
        dest.writeString(customer_tel);
        dest.writeString(ct);
        dest.writeString(bid);
        dest.writeString(pickup_address);
        dest.writeString(dropoff1_address);
        dest.writeLong(date_pickup != null ? date_pickup.getTime() : -1L);
        dest.writeString(total);
        // Writes the element count, then each element's own parcel form; a null list is written as
        // a count of -1.
        dest.writeTypedList(this.book_charge_details);
    }


    /**
     * Lists every field except complainAction. Dates print through Date.toString, and the bill
     * list prints through the List's toString, which calls each element's toString.
     */
    @Override
    public String toString()
    {
        return "CustomerServiceItem{" +
                "id='" + id + '\'' +
                ", status='" + status + '\'' +
                ", complain_type_id='" + complain_type_id + '\'' +
                ", complain_desc='" + complain_desc + '\'' +
                ", complain_value1='" + complain_value1 + '\'' +
                ", complain_value2='" + complain_value2 + '\'' +
                ", complain_value3='" + complain_value3 + '\'' +
                ", complain_value4='" + complain_value4 + '\'' +
                ", suspend_reason_type='" + suspend_reason_type + '\'' +
                ", suspend_reason='" + suspend_reason + '\'' +
                ", suspend_date_force_lock=" + suspend_date_force_lock +
                ", did='" + did + '\'' +
                ", driver_name='" + driver_name + '\'' +
                ", driver_tel='" + driver_tel + '\'' +
                ", cid='" + cid + '\'' +
                ", customer_tel='" + customer_tel + '\'' +
                ", ct='" + ct + '\'' +
                ", bid='" + bid + '\'' +
                ", pickup_address='" + pickup_address + '\'' +
                ", dropoff1_address='" + dropoff1_address + '\'' +
                ", date_pickup=" + date_pickup +
                ", total='" + total + '\'' +
                ", book_charge_details=" + book_charge_details +
                '}';
    }
}
