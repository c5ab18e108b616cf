/*
 * Groups the data for an order display: order, reject and display lists typed as Object, a display
 * mode, certificate entries, two date strings and a long offset. It is a plain holder with no
 * parceling and no validation. Lists are kept as the references the caller passed, so a caller who
 * later changes such a list also changes what the getters return.
 */
package com.teldevik.model;

import java.util.List;

import app.core.OrderListType;

public class AllOrderItem {

    /**
     * Elements are typed as Object, so readers have to check each element's class before casting
     * it.
     */
    private List<Object> orderList;
    private List<Object> rejectList;
    private List<Object> displayList;
    /**
     * Stays null after either constructor, so readers of getOrderDisplayMode must allow for null.
     */
    private OrderListType orderDisplayMode;
    private List<CertificateItem> certificateList;
    private String bookZipDate;
    private String deviceDate;
    private long gapOffset;

    public AllOrderItem() {
    }
    /**
     * Sets every field except orderList and orderDisplayMode, which stay null until their setters
     * are called. deviceDate is the first parameter and bookZipDate the second, so positional
     * arguments must follow this order even though the fields are declared the other way round.
     */
    public AllOrderItem(String deviceDate,String bookZipDate,List<Object> displayList, List<Object> rejectList, long gapOffset,List<CertificateItem> certificateList) {
        this.bookZipDate = bookZipDate;
        this.deviceDate = deviceDate;
        this.displayList = displayList;
        this.rejectList = rejectList;
        this.gapOffset = gapOffset;
        this.certificateList = certificateList;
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

    public OrderListType getOrderDisplayMode() {
        return orderDisplayMode;
    }

    public List<Object> getOrderList() {
        return orderList;
    }

    public List<Object> getRejectList() {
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

    public void setOrderDisplayMode(OrderListType orderDisplayMode) {
        this.orderDisplayMode = orderDisplayMode;
    }

    public void setOrderList(List<Object> orderList) {
        this.orderList = orderList;
    }

    public void setRejectList(List<Object> rejectList) {
        this.rejectList = rejectList;
    }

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
                '}';
    }
}
