/*
 * Holds one earnings record and makes it Parcelable so it can pass between Android components. The
 * record is a list of wallet transactions plus the year, week, day, date range, amount and count
 * that describe it. writeToParcel and the Parcel constructor must write and read the same ten
 * values in the same order, and CREATOR rebuilds instances from that stream. A null date or a null
 * display mode is written as -1 so it can travel as a primitive and come back as null.
 */
package com.raldeza.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;
import java.util.List;

import v1.EditMode;

public class EarningRecordsItem implements Parcelable {

	public EarningRecordsItem() {
	}

	// 交易明細
	private List<WalletTranItem> walletTranList;

	/**
	 * Nullable and parceled by its ordinal, so reordering the EditMode constants changes how
	 * parcels that were already written are read back.
	 */
	private EditMode displayAction;

	// 哪一年的紀錄
	private int year;
	/**
	 * Parceled as epoch milliseconds, with -1 standing for null; toDate and amountDate use the
	 * same scheme.
	 */
	private Date fromDate;
	private Date toDate;
	// 哪一週的紀錄
	private int weekInYear;
	private Date amountDate;
	private int dayInYear;
	private double amount;
	private int times;

	public double getAmount() {
		return amount;
	}

	public Date getAmountDate() {
		return amountDate;
	}

	public int getDayInYear() {
		return dayInYear;
	}

	public EditMode getDisplayAction() {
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

	public void setDisplayAction(EditMode displayAction) {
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
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order of these writes is the parcel format: the Parcel constructor reads each value
		// back by position, so adding or moving a field means changing both methods together.
		dest.writeTypedList(walletTranList);
		// Example: a mode with ordinal 2 is written as 2 and restored as EditMode.values()[2]; a
		// null mode is written as -1.
		dest.writeInt(this.displayAction == null ? -1 : this.displayAction.ordinal());
		dest.writeInt(this.year);
		dest.writeLong(this.fromDate != null ? this.fromDate.getTime() : -1);
		dest.writeLong(this.toDate != null ? this.toDate.getTime() : -1);
		dest.writeInt(this.weekInYear);
		dest.writeLong(this.amountDate != null ? this.amountDate.getTime() : -1);
		dest.writeInt(this.dayInYear);
		dest.writeDouble(this.amount);
		dest.writeInt(this.times);
	}

	protected EarningRecordsItem(Parcel in) {
		// Rebuilds each element of the list written by writeTypedList through
		// WalletTranItem.CREATOR.
		this.walletTranList = in.createTypedArrayList(WalletTranItem.CREATOR);
		int tmpDisplayAction = in.readInt();
		// -1 restores null; any other value indexes EditMode.values() directly, so it must be a
		// valid ordinal.
		this.displayAction = tmpDisplayAction == -1 ? null : EditMode.values()[tmpDisplayAction];
		this.year = in.readInt();
		long tmpFromDate = in.readLong();
		this.fromDate = tmpFromDate == -1 ? null : new Date(tmpFromDate);
		long tmpToDate = in.readLong();
		this.toDate = tmpToDate == -1 ? null : new Date(tmpToDate);
		this.weekInYear = in.readInt();
		long tmpAmountDate = in.readLong();
		this.amountDate = tmpAmountDate == -1 ? null : new Date(tmpAmountDate);
		this.dayInYear = in.readInt();
		// Read as a double to match writeDouble; reading it with any other width would misalign
		// every value after it.
		this.amount = in.readDouble();
		this.times = in.readInt();
	}

	/**
	 * Android looks up this static field to create EarningRecordsItem objects and arrays from a
	 * Parcel.
	 */
	public static final Creator<EarningRecordsItem> CREATOR = new Creator<EarningRecordsItem>() {
		@Override
		public EarningRecordsItem createFromParcel(Parcel source) {
			return new EarningRecordsItem(source);
		}

		@Override
		public EarningRecordsItem[] newArray(int size) {
			return new EarningRecordsItem[size];
		}
	};
}
