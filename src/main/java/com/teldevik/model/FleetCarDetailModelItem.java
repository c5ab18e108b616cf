/*
 * Holds id, plate_number and color strings plus a nested CarTypeItem, and moves them through
 * Parcelable. The only public constructor takes all four values, so there is no no-argument way to
 * build one. The parcel order is id, plate_number, car_model, color, which matches the
 * constructor's parameter order but not the declaration order.
 */
package com.teldevik.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FleetCarDetailModelItem implements Parcelable {

	private String id;

	private String plate_number;

	private String color;

	private CarTypeItem car_model;

	public FleetCarDetailModelItem(String id, String plate_number, CarTypeItem car_model, String color) {
		this.id= id;
		this.plate_number= plate_number;
		this.car_model= car_model;
		this.color= color;
	}

	protected FleetCarDetailModelItem(Parcel in) {
		id = in.readString();
		plate_number = in.readString();
		// Passes CarTypeItem's class loader so readParcelable can create the nested object. A
		// car_model written as null reads back as null.
		car_model = in.readParcelable(CarTypeItem.class.getClassLoader());
		color = in.readString();
	}

	public static final Creator<FleetCarDetailModelItem> CREATOR = new Creator<FleetCarDetailModelItem>() {
		@Override
		public FleetCarDetailModelItem createFromParcel(Parcel in) {
			return new FleetCarDetailModelItem(in);
		}

		@Override
		public FleetCarDetailModelItem[] newArray(int size) {
			return new FleetCarDetailModelItem[size];
		}
	};

	public CarTypeItem getCar_model() {
		return car_model;
	}

	public String getColor() {
		return color;
	}

	public String getId() {
		return id;
	}

	public String getPlate_number() {
		return plate_number;
	}

	public void setCar_model(CarTypeItem car_model) {
		this.car_model = car_model;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setPlate_number(String plate_number) {
		this.plate_number = plate_number;
	}

	@Override
	public String toString() {
		return "FleetCarDetailModelItem{" +
				"id='" + id + '\'' +
				", plate_number='" + plate_number + '\'' +
				", color='" + color + '\'' +
				", car_model=" + car_model+
				'}';
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(plate_number);
		// writeParcelable writes the nested object's class name followed by its data, so this call
		// must stay third to match the read in the Parcel constructor.
		dest.writeParcelable(car_model, flags);
		dest.writeString(color);
	}

}
