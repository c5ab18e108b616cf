/*
 * Represents one wallet transaction that can travel between Android components as a Parcelable.
 * writeToParcel writes twelve fields in a fixed order, and the Parcel constructor, reached through
 * CREATOR, reads them back in that same order, so both lists must change together. The two dates
 * travel as epoch milliseconds, with -1 marking a null date.
 */
package com.teldevik.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class WalletTranItem implements Parcelable {

    /**
     * ID của bản ghi
     */
    private String id;
    /**
     * Tài khoản của khách hàng
     */
    private String uid;
    /**
     * ID chuyến khách
     */
    private String bid;
    /**
     * ID giao dịch
     */
    private String tran_id;
    /**
     * Loại tiền tệ
     */
    private String curreny_id;
    /**
     * Loại giao dịch
     */
    private String action;
    /**
     * Trạng thái
     */
    private String status;
    /**
     * Số tiền
     */
    private String amount;
    /**
     * amount0 is written to the parcel directly after amount and must stay there, or the two
     * values would be read into each other's fields.
     */
    private String amount0;
    /**
     * Ngày tạo bản ghi này
     */
    private Date date_cr;
    /**
     * Ngày hoàn thành bản ghi này
     */
    private Date date_done;
    /**
     * nature is the last value written and read, so any new field added after it must be appended
     * to both writeToParcel and the Parcel constructor.
     */
    private String nature;

    public String getAction() {
        return action;
    }

    public String getAmount() {
        return amount;
    }

    public String getAmount0() {
        return amount0;
    }

    public String getBid() {
        return bid;
    }

    public String getCurreny_id() {
        return curreny_id;
    }

    public Date getDate_cr() {
        return date_cr;
    }

    public Date getDate_done() {
        return date_done;
    }

    public String getId() {
        return id;
    }

    public String getNature() {
        return nature;
    }

    public String getStatus() {
        return status;
    }

    public String getTran_id() {
        return tran_id;
    }

    public String getUid() {
        return uid;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setAmount0(String amount0) {
        this.amount0 = amount0;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public void setCurreny_id(String curreny_id) {
        this.curreny_id = curreny_id;
    }

    public void setDate_cr(Date date_cr) {
        this.date_cr = date_cr;
    }

    public void setDate_done(Date date_done) {
        this.date_done = date_done;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNature(String nature) {
        this.nature = nature;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTran_id(String tran_id) {
        this.tran_id = tran_id;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * toString quotes every string field and prints both dates in Date's own default format.
     */
    @Override
    public String toString() {
        return "WalletTranItem{" +
                "id='" + id + '\'' +
                ", uid='" + uid + '\'' +
                ", bid='" + bid + '\'' +
                ", tran_id='" + tran_id + '\'' +
                ", curreny_id='" + curreny_id + '\'' +
                ", action='" + action + '\'' +
                ", status='" + status + '\'' +
                ", amount='" + amount + '\'' +
                ", amount0='" + amount0 + '\'' +
                ", date_cr=" + date_cr +
                ", date_done=" + date_done +
                ", nature='" + nature + '\'' +
                '}';
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.uid);
        dest.writeString(this.bid);
        dest.writeString(this.tran_id);
        dest.writeString(this.curreny_id);
        dest.writeString(this.action);
        dest.writeString(this.status);
        dest.writeString(this.amount);
        dest.writeString(this.amount0);
        // A Date is stored as its millisecond time, or -1 when null. For example, a date_cr of
        // 1000 ms writes 1000 and is rebuilt as new Date(1000), while a date at exactly -1 ms
        // would come back as null.
        dest.writeLong(this.date_cr != null ? this.date_cr.getTime() : -1);
        dest.writeLong(this.date_done != null ? this.date_done.getTime() : -1);
        dest.writeString(this.nature);
    }

    /**
     * The no-argument constructor leaves every field null, for code that fills the item through
     * setters.
     */
    public WalletTranItem() {
    }

    /**
     * Reads values in exactly the order writeToParcel wrote them; any change in that order would
     * put strings into the wrong fields and misread the two longs.
     */
    protected WalletTranItem(Parcel in) {
        this.id = in.readString();
        this.uid = in.readString();
        this.bid = in.readString();
        this.tran_id = in.readString();
        this.curreny_id = in.readString();
        this.action = in.readString();
        this.status = in.readString();
        this.amount = in.readString();
        this.amount0 = in.readString();
        long tmpDate_cr = in.readLong();
        // -1 is turned back into null, matching the marker written for a missing date.
        this.date_cr = tmpDate_cr == -1 ? null : new Date(tmpDate_cr);
        long tmpDate_done = in.readLong();
        this.date_done = tmpDate_done == -1 ? null : new Date(tmpDate_done);
        this.nature = in.readString();
    }

    /**
     * Android uses CREATOR to rebuild items from a Parcel and to allocate arrays when a list of
     * them is unparceled.
     */
    public static final Parcelable.Creator<WalletTranItem> CREATOR = new Parcelable.Creator<WalletTranItem>() {
        @Override
        public WalletTranItem createFromParcel(Parcel source) {
            return new WalletTranItem(source);
        }

        @Override
        public WalletTranItem[] newArray(int size) {
            return new WalletTranItem[size];
        }
    };
}
