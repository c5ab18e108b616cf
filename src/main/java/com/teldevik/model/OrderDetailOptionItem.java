/*
 * Describes one option entry by an image id, a text and a text colour. It implements Parcelable by
 * writing int, string, int in that order and reading them back in the same order through the
 * Parcel constructor that CREATOR calls.
 */
package com.teldevik.model;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderDetailOptionItem implements Parcelable {

    //图片ID
    private int imageId;

    //提示的文本
    private String title;

    //标题的颜色
    private int titleColor;


    /**
     * Leaves both ints at 0 and title null until the setters are called.
     */
    public OrderDetailOptionItem() {

    }

    /**
     * Must read in the same order writeToParcel writes: imageId, then title, then titleColor.
     * Swapping the two ints would silently exchange image and colour, because both are read as
     * plain ints.
     */
    protected OrderDetailOptionItem(Parcel parcel) {
        this.imageId = parcel.readInt();
        this.title = parcel.readString();
        this.titleColor = parcel.readInt();
    }

    public int getImageId() {
        return imageId;
    }

    public String getTitle() {
        return title;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    @Override
    public String toString() {
        // Prints imageId and title only, leaving titleColor out.
        return "OrderDetailOptionItem{" +
                "imageId=" + imageId +
                ", title='" + title + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because only ints and a string are written, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(imageId);
        parcel.writeString(title);
        parcel.writeInt(titleColor);
    }

    public static final Creator<OrderDetailOptionItem> CREATOR = new Creator<OrderDetailOptionItem>() {
        @Override
        public OrderDetailOptionItem createFromParcel(Parcel parcel) {
            return new OrderDetailOptionItem(parcel);
        }

        @Override
        public OrderDetailOptionItem[] newArray(int size) {
            return new OrderDetailOptionItem[size];
        }
    };
}
