/*
 * Carries three strings (tel, booking_id and nonce) as a Parcelable. writeToParcel writes them in
 * that order and the Parcel constructor reads them in the same order. All three are strings, so
 * swapping the order on one side would silently put each value into the wrong field.
 */
package com.teldevik.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AcceptResultItem implements Parcelable {

    private String tel;
    private String booking_id;//訂單編號
    private String nonce;//隨機碼

    public static final Creator<AcceptResultItem> CREATOR = new Creator<AcceptResultItem>() {
        @Override
        public AcceptResultItem createFromParcel(Parcel in) {
            return new AcceptResultItem(in);
        }

        @Override
        public AcceptResultItem[] newArray(int size) {
            return new AcceptResultItem[size];
        }
    };

    /**
     * The only public constructor takes all three values, so an instance built in code never
     * starts with unset fields unless null is passed.
     */
    public AcceptResultItem(String tel, String booking_id, String nonce) {
        this.tel = tel;
        this.booking_id = booking_id;
        this.nonce = nonce;
    }

    protected AcceptResultItem(Parcel in) {
        tel = in.readString();
        booking_id = in.readString();
        nonce = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getBooking_id() {
        return booking_id;
    }

    public String getNonce() {
        return nonce;
    }

    public String getTel() {
        return tel;
    }

    public void setBooking_id(String booking_id) {
        this.booking_id = booking_id;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tel);
        dest.writeString(booking_id);
        dest.writeString(nonce);
    }
}
