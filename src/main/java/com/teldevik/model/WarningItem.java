/*
 * Bundles a warning's type, title, description and confirm-button text so it can be passed between
 * Android components as a Parcelable. The type travels as its enum ordinal, or -1 when null, and
 * the strings follow in the order title, description, confirmText. The Parcel constructor reads
 * them back in that same order.
 */
package com.teldevik.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.core.WarningType;

public class WarningItem implements Parcelable {

    private WarningType warningType;
    private String title;
    private String description;
    private String confirmText;

    public String getConfirmText() {
        return confirmText;
    }

    public String getDescription() {
        return description;
    }

    public String getTitle() {
        return title;
    }

    public WarningType getWarningType() {
        return warningType;
    }

    public void setConfirmText(String confirmText) {
        this.confirmText = confirmText;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWarningType(WarningType warningType) {
        this.warningType = warningType;
    }

    @Override
    public String toString() {
        return "WarningItem{" +
                "warningType=" + warningType +
                ", title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", confirmText='" + confirmText + '\'' +
                '}';
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Sending the ordinal ties the parcel to WarningType's declaration order, so reordering
        // the enum constants would map a stored ordinal such as 2 to a different constant on
        // reading.
        dest.writeInt(this.warningType == null ? -1 : this.warningType.ordinal());
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeString(this.confirmText);
    }

    /**
     * The empty constructor leaves all fields null for setter-based construction.
     */
    public WarningItem() {
    }

    protected WarningItem(Parcel in) {
        int tmpWarningType = in.readInt();
        // -1 restores a null type; any other value indexes values(), so an ordinal outside that
        // array throws ArrayIndexOutOfBoundsException.
        this.warningType = tmpWarningType == -1 ? null : WarningType.values()[tmpWarningType];
        this.title = in.readString();
        this.description = in.readString();
        this.confirmText = in.readString();
    }

    public static final Parcelable.Creator<WarningItem> CREATOR = new Parcelable.Creator<WarningItem>() {
        @Override
        public WarningItem createFromParcel(Parcel source) {
            return new WarningItem(source);
        }

        @Override
        public WarningItem[] newArray(int size) {
            return new WarningItem[size];
        }
    };
}
