/*
 * Holds one option as an id and value pair of Strings plus two boolean flags, and implements
 * Android's Parcelable so it can be written into and rebuilt from a Parcel. writeToParcel and the
 * protected Parcel constructor must keep exactly the same field order, because a Parcel stores no
 * field names; CREATOR calls that constructor to rebuild instances.
 */
package com.raldeza.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DriverOptionItem implements Parcelable {
    private String option_id;
    private String option_value;
    private boolean isUpdateOrderPreference;
    private boolean isUpdateDisplayMode;

    public DriverOptionItem() {
    }

    public String getOption_id() {
        return option_id;
    }

    public String getOption_value() {
        return option_value;
    }

    public boolean isUpdateDisplayMode() {
        return isUpdateDisplayMode;
    }

    public boolean isUpdateOrderPreference() {
        return isUpdateOrderPreference;
    }

    public void setOption_id(String option_id) {
        this.option_id = option_id;
    }

    public void setOption_value(String option_value) {
        this.option_value = option_value;
    }

    public void setUpdateDisplayMode(boolean updateDisplayMode) {
        isUpdateDisplayMode = updateDisplayMode;
    }

    public void setUpdateOrderPreference(boolean updateOrderPreference) {
        isUpdateOrderPreference = updateOrderPreference;
    }

    @Override
    public String toString() {
        return "DriverOptionItem{" +
                "option_id='" + option_id + '\'' +
                ", option_value='" + option_value + '\'' +
                ", isUpdateOrderPreference=" + isUpdateOrderPreference +
                ", isUpdateDisplayMode=" + isUpdateDisplayMode +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.option_id);
        dest.writeString(this.option_value);
        // Each flag is written as one byte, 1 for true and 0 for false; for example preference
        // true and display mode false write 1 then 0 after the two strings.
        dest.writeByte(this.isUpdateOrderPreference ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isUpdateDisplayMode ? (byte) 1 : (byte) 0);
    }

    protected DriverOptionItem(Parcel in) {
        this.option_id = in.readString();
        this.option_value = in.readString();
        // Reads back in write order; any nonzero byte counts as true, so 1 gives true and 0 gives
        // false.
        this.isUpdateOrderPreference = in.readByte() != 0;
        this.isUpdateDisplayMode = in.readByte() != 0;
    }

    public static final Parcelable.Creator<DriverOptionItem> CREATOR = new Parcelable.Creator<DriverOptionItem>() {
        @Override
        public DriverOptionItem createFromParcel(Parcel source) {
            return new DriverOptionItem(source);
        }

        @Override
        public DriverOptionItem[] newArray(int size) {
            return new DriverOptionItem[size];
        }
    };

    /**
     * Returns 0 because no field is a file descriptor or other special object.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
