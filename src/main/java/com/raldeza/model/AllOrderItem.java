/*
 * Bundles lists and values for the driver order view: display and reject lists, certificates, two
 * date strings, a time gap offset and an online status. It also holds an order list and a display
 * mode that only their setters fill. The seven-argument constructor takes deviceDate before
 * bookZipDate, and the no-argument constructor leaves every field null or zero.
 */
package com.raldeza.model;

import java.util.List;

import type.ComplainStep;

/**
 * 說明:司機訂單vo
 */


public class AllOrderItem {
    /**
     * orderList and orderDisplayMode are never set by either constructor. They stay null until
     * setOrderList or setOrderDisplayMode runs.
     */
    private  List<Object> orderList;
    private List<Object> rejectList;
    /**
     * The three order lists are typed List<Object>, so entries can be of any type and readers have
     * to cast them.
     */
    private List<Object> displayList;
    private ComplainStep orderDisplayMode;
    private List<CertificateItem> certificateList;
    private  String bookZipDate;
    private String deviceDate;
    /**
     * Zero whenever the no-argument constructor is used or the setter is never called.
     */
    private  long gapOffset;
    private OnlineStatusItem onlineStatusItem;

    /**
     * Arguments arrive with deviceDate first and bookZipDate second, the reverse of the field
     * declarations. Swapping them at a call site compiles without error, because both are String.
     */
    public AllOrderItem(String deviceDate, String bookZipDate, List<Object> displayList,List<Object>rejectList, long gapOffset,List<CertificateItem> certificateList, OnlineStatusItem onlineStatusItem) {
        this.bookZipDate=bookZipDate;
        this.deviceDate=deviceDate;
        this.displayList=displayList;
        this.rejectList=rejectList;
        this.gapOffset=gapOffset;
        // Lists are stored by reference without copying, so later changes the caller makes to a
        // passed list show up here.
        this.certificateList=certificateList;
        this.onlineStatusItem=onlineStatusItem;
    }

    public String getBookZipDate() {
        return bookZipDate;
    }

    public List<CertificateItem> getCertificateList() {
        return certificateList;
    }

    public String getDeviceDate() {
        return deviceDate;
    }

    public List<Object> getDisplayList() {
        return displayList;
    }

    public long getGapOffset() {
        return gapOffset;
    }

    public OnlineStatusItem getOnlineStatusItem() {
        return onlineStatusItem;
    }

    public ComplainStep getOrderDisplayMode() {
        return orderDisplayMode;
    }

    public List<Object> getOrderList() {
        return orderList;
    }

    public  List<Object>  getRejectList() {
        return rejectList;
    }

    public void setBookZipDate(String bookZipDate) {
        this.bookZipDate = bookZipDate;
    }

    public void setCertificateList(List<CertificateItem> certificateList) {
        this.certificateList = certificateList;
    }

    public void setDeviceDate(String deviceDate) {
        this.deviceDate = deviceDate;
    }

    public void setDisplayList(List<Object> displayList) {
        this.displayList = displayList;
    }

    public void setGapOffset(long gapOffset) {
        this.gapOffset = gapOffset;
    }

    public void setOnlineStatusItem(OnlineStatusItem onlineStatusItem) {
        this.onlineStatusItem = onlineStatusItem;
    }

    public void setOrderDisplayMode(ComplainStep orderDisplayMode) {
        this.orderDisplayMode = orderDisplayMode;
    }

    public void setOrderList(List<Object> orderList) {
        this.orderList = orderList;
    }

    public void setRejectList(List<Object>  rejectList) {
        this.rejectList = rejectList;
    }

    /**
     * Prints each list through its own toString, so a large displayList produces long output.
     */
    @Override
    public String toString() {
        return "AllOrderItem{" +
                "orderList=" + orderList +
                ", rejectList=" + rejectList +
                ", displayList=" + displayList +
                ", orderDisplayMode=" + orderDisplayMode +
                ", certificateList=" + certificateList +
                ", bookZipDate='" + bookZipDate + '\'' +
                ", deviceDate='" + deviceDate + '\'' +
                ", gapOffset=" + gapOffset +
                ", onlineStatusItem=" + onlineStatusItem +
                '}';
    }

    /**
     * Leaves every reference field null and gapOffset at 0, for filling later through the setters.
     */
    public AllOrderItem(){

    }
}
