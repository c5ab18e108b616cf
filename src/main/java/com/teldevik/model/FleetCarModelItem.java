/*
 * Wraps a FleetCarDetailModelItem together with two int ids, a co_name, a list of
 * FleetCarServiceItem, a date_up timestamp and an isSelected flag, and moves all seven fields
 * through Parcelable. The Parcel constructor reads the fields in the order writeToParcel writes
 * them, starting with id, not with co_id, the first declared field. isSelected is parcelled as
 * well, so a selection set on one side survives the transfer.
 */
package com.teldevik.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;
import java.util.List;

public class FleetCarModelItem implements Parcelable {

	private int co_id;

	private String co_name;

	private List<FleetCarServiceItem> service_list;

	private FleetCarDetailModelItem fleet_car;

	private int id;

	private Date date_up;

	/**
	 * isSelected defaults to false. Its accessors are isSelected() and setSelected(), not a getter
	 * named after the field.
	 */
	private boolean isSelected;

	public FleetCarModelItem() {
	}

	protected FleetCarModelItem(Parcel in) {
		id = in.readInt();
		co_id = in.readInt();
		co_name = in.readString();
		service_list = in.createTypedArrayList(FleetCarServiceItem.CREATOR);
		fleet_car = in.readParcelable(FleetCarDetailModelItem.class.getClassLoader());
		long tmpDate_up = in.readLong();
		// A long of -1 means date_up was null, and any other value is the epoch milliseconds
		// written from getTime().
		date_up = tmpDate_up == -1 ? null : new Date(tmpDate_up);
		isSelected = in.readByte() != 0;
	}

	public static final Creator<FleetCarModelItem> CREATOR = new Creator<FleetCarModelItem>() {
		@Override
		public FleetCarModelItem createFromParcel(Parcel in) {
			return new FleetCarModelItem(in);
		}

		@Override
		public FleetCarModelItem[] newArray(int size) {
			return new FleetCarModelItem[size];
		}
	};

	public int getCo_id() {
		return co_id;
	}

	public String getCo_name() {
		return co_name;
	}

	public Date getDate_up() {
		return date_up;
	}

	public FleetCarDetailModelItem getFleet_car() {
		return fleet_car;
	}

	public int getId() {
		return id;
	}

	public List<FleetCarServiceItem> getService_list() {
		return service_list;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setCo_id(int co_id) {
		this.co_id = co_id;
	}

	public void setCo_name(String co_name) {
		this.co_name = co_name;
	}

	public void setDate_up(Date date_up) {
		this.date_up = date_up;
	}

	public void setFleet_car(FleetCarDetailModelItem fleet_car) {
		this.fleet_car = fleet_car;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setSelected(boolean selected) {
		isSelected = selected;
	}

	public void setService_list(List<FleetCarServiceItem> service_list) {
		this.service_list = service_list;
	}

	@Override
	public String toString() {
		return "FleetCarModelItem{" +
				"id=" + id +
				", co_id=" + co_id +
				", co_name='" + co_name + '\'' +
				", service_list=" + service_list +
				", fleet_car=" + fleet_car +
				", date_up=" + date_up +
				", isSelected=" + isSelected +
				'}';
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.id);
		dest.writeInt(this.co_id);
		dest.writeString(this.co_name);
		dest.writeTypedList(this.service_list);
		// The nested fleet_car is written with writeParcelable and read back using
		// FleetCarDetailModelItem's class loader, and a null value round-trips as null.
		dest.writeParcelable(this.fleet_car, flags);
		dest.writeLong(this.date_up != null ? this.date_up.getTime() : -1);
		// The selection flag is written as a byte, 1 or 0, and any non-zero byte reads back as
		// true.
		dest.writeByte((byte) (isSelected ? 1 : 0));
	}

}
