/*
 * Holds one option as an id/value string pair plus two local update flags, and implements
 * Parcelable so it can be passed between Android components. A Parcel is read back by position, so
 * writeToParcel and the Parcel constructor must handle the four fields in the same order:
 * option_id, option_value, then the two flags. CREATOR is the hook the platform uses to rebuild
 * instances and arrays.
 */
package com.teldevik.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DriverOptionItem implements Parcelable {

    public static final Creator<DriverOptionItem> CREATOR = new Creator<DriverOptionItem>() {
        @Override
        public DriverOptionItem createFromParcel(Parcel in) {
            return new DriverOptionItem(in);
        }

        @Override
        public DriverOptionItem[] newArray(int size) {
            return new DriverOptionItem[size];
        }
    };
    private String option_id;
    private String option_value;

    /**
     * Both flags default to false when the no-argument constructor is used.
     */
    private boolean isUpdateOrderPreference;
    private boolean isUpdateDisplayMode;

    public DriverOptionItem() {
    }

    protected DriverOptionItem(Parcel in) {
        option_id = in.readString();
        option_value = in.readString();
        // Booleans travel as a byte. Any nonzero byte reads back as true, which matches the 1 or 0
        // written by writeToParcel.
        isUpdateOrderPreference = in.readByte() != 0;
        isUpdateDisplayMode = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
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
        dest.writeString(option_id);
        dest.writeString(option_value);
        // Writes 1 for true and 0 for false, so the constructor's != 0 test restores the original
        // value.
        dest.writeByte((byte) (isUpdateOrderPreference ? 1 : 0));
        dest.writeByte((byte) (isUpdateDisplayMode ? 1 : 0));
    }
}
