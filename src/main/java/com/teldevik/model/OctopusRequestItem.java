/*
 * Carries values received from an external request: URIs, a hashed driver id, a linkage token, a
 * status code, a merchant account reference and a promotion title. It implements Android's
 * Parcelable so it can be passed in an Intent or Bundle. writeToParcel writes six strings in a
 * fixed order, and the Parcel constructor, reached through CREATOR, reads them back in that same
 * order.
 */
package com.teldevik.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 接收八打靈傳遞進來的信息 一些檢查的參數
 */
public class OctopusRequestItem implements Parcelable {
    //八打靈上傳的Uri
    private String uri;

    //八打靈上傳的Uri
    private String uri2;

    //接收到的Driver
    private String hashDriverId;
    //接收到的Token
    private String linkage_token;
    //接收到的狀態 1是已連接了 2是沒連接
    private String status;
    //接收到的八打靈的merchant Acc ref
    private String mertAccRef;
    //接收到的推廣產品的描述
    private String promo_plan_title;

    /**
     * Leaves every field null so the object can be filled through its setters.
     */
    public OctopusRequestItem() {

    }

    /**
     * Reads in exactly the order writeToParcel writes: uri, hashDriverId, linkage_token, status,
     * mertAccRef, promo_plan_title. Reordering one side without the other would put each value
     * into the wrong field.
     */
    protected OctopusRequestItem(Parcel parcel) {
        this.uri = parcel.readString();
        this.hashDriverId = parcel.readString();
        this.linkage_token = parcel.readString();
        this.status = parcel.readString();
        this.mertAccRef = parcel.readString();
        this.promo_plan_title = parcel.readString();
    }

    public String getHashDriverId() {
        return hashDriverId;
    }

    public String getLinkage_token() {
        return linkage_token;
    }

    public String getMertAccRef() {
        return mertAccRef;
    }

    public String getPromo_plan_title() {
        return promo_plan_title;
    }

    public String getStatus() {
        return status;
    }

    public String getUri() {
        return uri;
    }

    public String getUri2() {
        return uri2;
    }

    public void setHashDriverId(String hashDriverId) {
        this.hashDriverId = hashDriverId;
    }

    public void setLinkage_token(String linkage_token) {
        this.linkage_token = linkage_token;
    }

    public void setMertAccRef(String mertAccRef) {
        this.mertAccRef = mertAccRef;
    }

    public void setPromo_plan_title(String promo_plan_title) {
        this.promo_plan_title = promo_plan_title;
    }

    /**
     * The status code is kept as text, so compare it with equals, for example
     * "1".equals(getStatus()).
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public void setUri2(String uri2) {
        this.uri2 = uri2;
    }

    @Override
    public String toString() {
        // Builds a one-line string of the six parcelled fields, including the linkage token in
        // full.
        return "OctopusRequestItem{" +
                "uri='" + uri + '\'' +
                ", hashDriverId='" + hashDriverId + '\'' +
                ", linkage_token='" + linkage_token + '\'' +
                ", status='" + status + '\'' +
                ", mertAccRef='" + mertAccRef + '\'' +
                ", promo_plan_title='" + promo_plan_title + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because only strings are written and no file descriptors are carried.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Parcel.writeString accepts null and the matching readString returns null, so unset
        // fields round-trip as null.
        parcel.writeString(this.uri);
        parcel.writeString(this.hashDriverId);
        parcel.writeString(this.linkage_token);
        parcel.writeString(this.status);
        parcel.writeString(this.mertAccRef);
        parcel.writeString(this.promo_plan_title);
    }

    /**
     * Android looks up this public static CREATOR field to rebuild instances, and newArray returns
     * an array whose entries are all null.
     */
    public static final Creator<OctopusRequestItem> CREATOR = new Creator<OctopusRequestItem>() {
        @Override
        public OctopusRequestItem createFromParcel(Parcel parcel) {
            return new OctopusRequestItem(parcel);
        }

        @Override
        public OctopusRequestItem[] newArray(int size) {
            return new OctopusRequestItem[size];
        }
    };
}
