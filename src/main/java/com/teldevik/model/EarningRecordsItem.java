/*
 * Bundles a double amount, an int times count, a list of WalletTranItem, an ActionType and several
 * date and calendar-number fields, and moves them between Android components through Parcelable. A
 * Parcel has no field names, so writeToParcel and the Parcel constructor must handle the same ten
 * fields in the same order with the same types. CREATOR is the hook the platform calls to rebuild
 * an instance. A null Date or a null displayAction is encoded as -1.
 */
package com.teldevik.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;
import java.util.List;

import app.core.ActionType;

public class EarningRecordsItem implements Parcelable {

	private List<WalletTranItem> walletTranList;

	private ActionType displayAction;

	/**
	 * year, weekInYear and dayInYear are independent ints with no range checks, and each defaults
	 * to 0. Nothing keeps them consistent with fromDate, toDate or amountDate.
	 */
	private int year;

	private Date fromDate;

	private Date toDate;

	private int weekInYear;

	private Date amountDate;

	private int dayInYear;

	private double amount;

	private int times;

	public static final Creator<EarningRecordsItem> CREATOR = new Creator<EarningRecordsItem>() {
		@Override
		public EarningRecordsItem createFromParcel(Parcel in) {
			return new EarningRecordsItem(in);
		}

		@Override
		public EarningRecordsItem[] newArray(int size) {
			return new EarningRecordsItem[size];
		}
	};

	public double getAmount() {
		return amount;
	}

	public Date getAmountDate() {
		return amountDate;
	}

	public int getDayInYear() {
		return dayInYear;
	}

	public ActionType getDisplayAction() {
		return displayAction;
	}

	public Date getFromDate() {
		return fromDate;
	}

	public int getTimes() {
		return times;
	}

	public Date getToDate() {
		return toDate;
	}

	public List<WalletTranItem> getWalletTranList() {
		return walletTranList;
	}

	public int getWeekInYear() {
		return weekInYear;
	}

	public int getYear() {
		return year;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public void setAmountDate(Date amountDate) {
		this.amountDate = amountDate;
	}

	public void setDayInYear(int dayInYear) {
		this.dayInYear = dayInYear;
	}

	public void setDisplayAction(ActionType displayAction) {
		this.displayAction = displayAction;
	}

	public void setFromDate(Date fromDate) {
		this.fromDate = fromDate;
	}

	public void setTimes(int times) {
		this.times = times;
	}

	public void setToDate(Date toDate) {
		this.toDate = toDate;
	}

	public void setWalletTranList(List<WalletTranItem> walletTranList) {
		this.walletTranList = walletTranList;
	}

	public void setWeekInYear(int weekInYear) {
		this.weekInYear = weekInYear;
	}

	public void setYear(int year) {
		this.year = year;
	}

	public EarningRecordsItem() {
	}

	protected EarningRecordsItem(Parcel in) {
		// The list is read first because writeToParcel writes it first. Every later read depends
		// on matching the write sequence exactly, so a new field must be added at the same
		// position in both methods.
		walletTranList = in.createTypedArrayList(WalletTranItem.CREATOR);
		int tmpDisplayAction = in.readInt();
		// The stored int is an enum ordinal. -1 maps back to null, and any other value indexes
		// ActionType.values(), so reordering or removing enum constants changes which constant is
		// restored.
		displayAction = tmpDisplayAction == -1 ? null : ActionType.values()[tmpDisplayAction];
		year = in.readInt();
		long tmpFromDate = in.readLong();
		// A long of -1 stands for a null Date, and any other value is taken as epoch milliseconds
		// and passed to new Date.
		fromDate = tmpFromDate == -1 ? null : new Date(tmpFromDate);
		long tmpToDate = in.readLong();
		toDate = tmpToDate == -1 ? null : new Date(tmpToDate);
		weekInYear = in.readInt();
		long tmpAmountDate = in.readLong();
		amountDate = tmpAmountDate == -1 ? null : new Date(tmpAmountDate);
		dayInYear = in.readInt();
		amount = in.readDouble();
		times = in.readInt();
	}

	@Override
	public String toString() {
		return "EarningRecordsItem{" +
				"walletTranList=" + walletTranList +
				", displayAction=" + displayAction +
				", year=" + year +
				", fromDate=" + fromDate +
				", toDate=" + toDate +
				", weekInYear=" + weekInYear +
				", amountDate=" + amountDate +
				", dayInYear=" + dayInYear +
				", amount=" + amount +
				", times=" + times +
				'}';
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeTypedList(walletTranList);
		// Writes -1 for a null displayAction and otherwise its ordinal, which the Parcel
		// constructor decodes.
		dest.writeInt(this.displayAction == null ? -1 : this.displayAction.ordinal());
		dest.writeInt(this.year);
		// A null date is written as -1 and any other date as its getTime() milliseconds, and the
		// reader reverses this with its -1 checks.
		dest.writeLong(this.fromDate != null ? this.fromDate.getTime() : -1);
		dest.writeLong(this.toDate != null ? this.toDate.getTime() : -1);
		dest.writeInt(this.weekInYear);
		dest.writeLong(this.amountDate != null ? this.amountDate.getTime() : -1);
		dest.writeInt(this.dayInYear);
		dest.writeDouble(this.amount);
		dest.writeInt(this.times);
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so describeContents returns 0.
		return 0;
	}

}
