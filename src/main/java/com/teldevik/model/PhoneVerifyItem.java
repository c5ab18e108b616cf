/*
 * Holds the result of a phone-number check as an int status code, where 0 is the success value per
 * the field note, plus an error text. It implements Parcelable, writing the code first and the
 * text second and reading them back in that order.
 */
package com.teldevik.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PhoneVerifyItem implements Parcelable {

    private int phoneVerifyStatusCode ;
    //手机号验证的状态
    //0：验证成功

    private String phoneVerifyErrorText;


    /**
     * A new instance has phoneVerifyStatusCode 0, the success value, until
     * setPhoneVerifyStatusCode is called, so the code must be set before it is relied on.
     */
    public PhoneVerifyItem() {
        
    }

    /**
     * Reads the int first, then the string, matching the order in writeToParcel; a mismatch would
     * make readInt consume the string data.
     */
    protected PhoneVerifyItem(Parcel parcel) {
        this.phoneVerifyStatusCode = parcel.readInt();
        this.phoneVerifyErrorText = parcel.readString();
    }

    public String getPhoneVerifyErrorText() {
        return phoneVerifyErrorText;
    }

    public int getPhoneVerifyStatusCode() {
        return phoneVerifyStatusCode;
    }

    public void setPhoneVerifyErrorText(String phoneVerifyErrorText) {
        this.phoneVerifyErrorText = phoneVerifyErrorText;
    }

    public void setPhoneVerifyStatusCode(int phoneVerifyStatusCode) {
        this.phoneVerifyStatusCode = phoneVerifyStatusCode;
    }

    @Override
    public String toString() {
        // Prints only the status code, wrapped in quotes even though it is an int; the error text
        // is not shown.
        return "PhoneVerifyItem{" +
                "phoneVerifyStatusCode='" + phoneVerifyStatusCode + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(phoneVerifyStatusCode);
        parcel.writeString(phoneVerifyErrorText);
    }

    public static final Creator<PhoneVerifyItem> CREATOR = new Creator<PhoneVerifyItem>() {
        @Override
        public PhoneVerifyItem createFromParcel(Parcel parcel) {
            return new PhoneVerifyItem(parcel);
        }

        @Override
        public PhoneVerifyItem[] newArray(int size) {
            return new PhoneVerifyItem[size];
        }
    };
}
