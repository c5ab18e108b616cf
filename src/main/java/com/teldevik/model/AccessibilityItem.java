/*
 * Records one accessibility service entry (a name and whether accessibility and explore-by-touch
 * are enabled), along with optional app signature, version and install-date fields, and makes it
 * Parcelable. The public constructor sets only the name and the two flags, so the other three
 * fields stay null until their setters run. writeToParcel and the Parcel constructor agree on the
 * order: name, signature, version, install date as a long, then the two flags as single bytes.
 */
package com.teldevik.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class AccessibilityItem implements Parcelable {

    public static final Creator<AccessibilityItem> CREATOR = new Creator<AccessibilityItem>() {
        @Override
        public AccessibilityItem createFromParcel(Parcel in) {
            return new AccessibilityItem(in);
        }

        @Override
        public AccessibilityItem[] newArray(int size) {
            return new AccessibilityItem[size];
        }
    };
    private String googlePlaySignature;
    private String appVersion;
    private Date appInstallDate;
    private boolean isAccessibilityEnabled;
    private boolean isExploreByTouchEnabled;
    private String name;

    /**
     * The service argument is stored as name, and name is the first value written to the parcel.
     */
    public AccessibilityItem(String service, boolean isAccessibilityEnabled, boolean isExploreByTouchEnabled) {
        this.name = service;
        this.isAccessibilityEnabled = isAccessibilityEnabled;
        this.isExploreByTouchEnabled = isExploreByTouchEnabled;
    }

    protected AccessibilityItem(Parcel in) {
        this.name = in.readString();
        this.googlePlaySignature = in.readString();
        this.appVersion = in.readString();
        // The date travels as epoch milliseconds, and -1 means null. For example, a Date at 1000
        // ms round-trips as 1000, while a null date is written as -1 and read back as null.
        long tmpCreateDate = in.readLong();
        this.appInstallDate = tmpCreateDate == -1 ? null : new Date(tmpCreateDate);
        // Each flag is stored as a byte, so any nonzero byte reads as true. writeToParcel only
        // ever writes 1 or 0.
        this.isAccessibilityEnabled = in.readByte() != 0;
        this.isExploreByTouchEnabled = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Date getAppInstallDate() {
        return appInstallDate;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getGooglePlaySignature() {
        return googlePlaySignature;
    }

    public String getName() {
        return name;
    }

    public boolean isAccessibilityEnabled() {
        return isAccessibilityEnabled;
    }

    public boolean isExploreByTouchEnabled() {
        return isExploreByTouchEnabled;
    }

    public void setAccessibilityEnabled(boolean accessibilityEnabled) {
        isAccessibilityEnabled = accessibilityEnabled;
    }

    public void setAppInstallDate(Date appInstallDate) {
        this.appInstallDate = appInstallDate;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setExploreByTouchEnabled(boolean exploreByTouchEnabled) {
        isExploreByTouchEnabled = exploreByTouchEnabled;
    }

    public void setGooglePlaySignature(String googlePlaySignature) {
        this.googlePlaySignature = googlePlaySignature;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "AccessibilityItem{" +
                "name='" + name + '\'' +
                ", googlePlaySignature='" + googlePlaySignature + '\'' +
                ", appVersion='" + appVersion + '\'' +
                ", appInstallDate=" + appInstallDate +
                ", isAccessibilityEnabled=" + isAccessibilityEnabled +
                ", isExploreByTouchEnabled=" + isExploreByTouchEnabled +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.googlePlaySignature);
        dest.writeString(this.appVersion);
        // The -1 written here for a null date must match the -1 check in the Parcel constructor.
        dest.writeLong(this.appInstallDate != null ? this.appInstallDate.getTime() : -1);
        dest.writeByte((byte) (this.isAccessibilityEnabled ? 1 : 0));
        dest.writeByte((byte) (this.isExploreByTouchEnabled ? 1 : 0));
    }
}
