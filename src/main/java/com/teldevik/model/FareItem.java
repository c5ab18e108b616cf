/*
 * Holds three double amounts, several id and option strings, a suggested_ct flag and two lists of
 * BillDetailItem, and passes them across Android components through Parcelable. The Parcel
 * constructor reads the eleven fields in exactly the order writeToParcel writes them, and CREATOR
 * is the hook the platform calls to rebuild an instance. No amount is computed or checked here, so
 * amount_fare, amount_operation and amount_driver need not add up.
 */
package com.teldevik.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class FareItem implements Parcelable {

	private String book_charge_id;

	private String car_type;

	/**
	 * The amounts are doubles, so sums can carry binary rounding: 0.1 + 0.2 gives
	 * 0.30000000000000004. Round the values before displaying or comparing them.
	 */
	private double amount_fare;

	private double amount_operation;

	private double amount_driver;

	private boolean suggested_ct;

	private List<BillDetailItem> summary;

	private List<BillDetailItem> book_charge_details;

	private String car_option_charge_id;

	/**
	 * quantity and charge are strings, not numbers, and travel through writeString and readString,
	 * so a null value survives the round trip. Callers must parse these values themselves.
	 */
	private String quantity;

	private String charge;

	public FareItem() {
	}

	protected FareItem(Parcel in) {
		book_charge_id = in.readString();
		car_type = in.readString();
		amount_fare = in.readDouble();
		amount_operation = in.readDouble();
		amount_driver = in.readDouble();
		// The flag travels as a byte, 1 for true and 0 for false. Any non-zero byte reads back as
		// true.
		suggested_ct = in.readByte() != 0;
		// Both lists are rebuilt through BillDetailItem.CREATOR, in the order writeTypedList wrote
		// them. Each restored list is a new ArrayList, and a list written as null reads back as
		// null.
		summary = in.createTypedArrayList(BillDetailItem.CREATOR);
		book_charge_details = in.createTypedArrayList(BillDetailItem.CREATOR);
		car_option_charge_id = in.readString();
		quantity = in.readString();
		charge = in.readString();
	}

	public static final Creator<FareItem> CREATOR = new Creator<FareItem>() {
		@Override
		public FareItem createFromParcel(Parcel in) {
			return new FareItem(in);
		}

		@Override
		public FareItem[] newArray(int size) {
			return new FareItem[size];
		}
	};

	public double getAmount_driver() {
		return amount_driver;
	}

	public double getAmount_fare() {
		return amount_fare;
	}

	public double getAmount_operation() {
		return amount_operation;
	}

	public List<BillDetailItem> getBook_charge_details() {
		return book_charge_details;
	}

	public String getBook_charge_id() {
		return book_charge_id;
	}

	public String getCar_option_charge_id() {
		return car_option_charge_id;
	}

	public String getCar_type() {
		return car_type;
	}

	public String getCharge() {
		return charge;
	}

	public String getQuantity() {
		return quantity;
	}

	public List<BillDetailItem> getSummary() {
		return summary;
	}

	public boolean isSuggested_ct() {
		return suggested_ct;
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

	public void setBook_charge_details(List<BillDetailItem> book_charge_details) {
		this.book_charge_details = book_charge_details;
	}

	public void setBook_charge_id(String book_charge_id) {
		this.book_charge_id = book_charge_id;
	}

	public void setCar_option_charge_id(String car_option_charge_id) {
		this.car_option_charge_id = car_option_charge_id;
	}

	public void setCar_type(String car_type) {
		this.car_type = car_type;
	}

	public void setCharge(String charge) {
		this.charge = charge;
	}

	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}

	public void setSuggested_ct(boolean suggested_ct) {
		this.suggested_ct = suggested_ct;
	}

	public void setSummary(List<BillDetailItem> summary) {
		this.summary = summary;
	}

	@Override
	public String toString() {
		return "FareItem{" +
				"book_charge_id='" + book_charge_id + '\'' +
				", car_type='" + car_type + '\'' +
				", amount_fare=" + amount_fare +
				", amount_operation=" + amount_operation +
				", amount_driver=" + amount_driver +
				", suggested_ct=" + suggested_ct +
				", summary=" + summary +
				", book_charge_details=" + book_charge_details +
				", car_option_charge_id='" + car_option_charge_id + '\'' +
				", quantity='" + quantity + '\'' +
				", charge='" + charge + '\'' +
				'}';
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(book_charge_id);
		dest.writeString(car_type);
		dest.writeDouble(amount_fare);
		dest.writeDouble(amount_operation);
		dest.writeDouble(amount_driver);
		dest.writeByte((byte) (suggested_ct ? 1 : 0));
		dest.writeTypedList(summary);
		dest.writeTypedList(book_charge_details);
		dest.writeString(car_option_charge_id);
		dest.writeString(quantity);
		dest.writeString(charge);
	}

}
