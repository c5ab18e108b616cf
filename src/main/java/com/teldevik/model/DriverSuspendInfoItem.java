package com.teldevik.model;

import java.util.Date;

/**
 * One suspend record with both its suspend and release details. Reasons and actors are text, and
 * the two dates are java.util.Date.
 */
public class DriverSuspendInfoItem {
    private String ct;
    private String id;
    private String bid;
    private String did;
    private String suspend_reason_type;
    private String suspend_reason;
    private String suspend_by;
    /**
     * suspend_date and release_date are independent. Nothing here requires release_date to come
     * after suspend_date, or to be set at all.
     */
    private Date suspend_date;
    private String release_reason_type;
    private String release_reason;
    private String release_by;
    private Date release_date;
    private String type1;
    private String suspend_reason_type_remark;
    private String title;
    private String message;

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getBid() {
        return bid;
    }

    public String getCt() {
        return ct;
    }

    public String getDid() {
        return did;
    }

    public String getId() {
        return id;
    }

    public String getRelease_by() {
        return release_by;
    }

    /**
     * Returns the stored Date itself. A caller that mutates it changes this record.
     */
    public Date getRelease_date() {
        return release_date;
    }

    public String getRelease_reason() {
        return release_reason;
    }

    public String getRelease_reason_type() {
        return release_reason_type;
    }

    public String getSuspend_by() {
        return suspend_by;
    }

    public Date getSuspend_date() {
        return suspend_date;
    }

    public String getSuspend_reason() {
        return suspend_reason;
    }

    public String getSuspend_reason_type() {
        return suspend_reason_type;
    }

    public String getSuspend_reason_type_remark() {
        return suspend_reason_type_remark;
    }

    public String getType1() {
        return type1;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public void setCt(String ct) {
        this.ct = ct;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setRelease_by(String release_by) {
        this.release_by = release_by;
    }

    /**
     * Keeps the caller's Date reference without copying it, and null is accepted.
     */
    public void setRelease_date(Date release_date) {
        this.release_date = release_date;
    }

    public void setRelease_reason(String release_reason) {
        this.release_reason = release_reason;
    }

    public void setRelease_reason_type(String release_reason_type) {
        this.release_reason_type = release_reason_type;
    }

    public void setSuspend_by(String suspend_by) {
        this.suspend_by = suspend_by;
    }

    public void setSuspend_date(Date suspend_date) {
        this.suspend_date = suspend_date;
    }

    public void setSuspend_reason(String suspend_reason) {
        this.suspend_reason = suspend_reason;
    }

    public void setSuspend_reason_type(String suspend_reason_type) {
        this.suspend_reason_type = suspend_reason_type;
    }

    public void setSuspend_reason_type_remark(String suspend_reason_type_remark) {
        this.suspend_reason_type_remark = suspend_reason_type_remark;
    }

    /**
     * The parameter is named type but it sets type1. There is no separate type field.
     */
    public void setType1(String type) {
        this.type1 = type;
    }

    /**
     * Dates print through Date.toString in the default time zone and without quotes. The string
     * fields are quoted, and a null string prints as 'null'.
     */
    @Override
    public String toString() {
        return "DriverSuspendInfoItem{" +
                "ct='" + ct + '\'' +
                ", id='" + id + '\'' +
                ", bid='" + bid + '\'' +
                ", did='" + did + '\'' +
                ", suspend_reason_type='" + suspend_reason_type + '\'' +
                ", suspend_reason='" + suspend_reason + '\'' +
                ", suspend_by='" + suspend_by + '\'' +
                ", suspend_date=" + suspend_date +
                ", release_reason_type='" + release_reason_type + '\'' +
                ", release_reason='" + release_reason + '\'' +
                ", release_by='" + release_by + '\'' +
                ", release_date=" + release_date +
                ", type1='" + type1 + '\'' +
                ", suspend_reason_type_remark='" + suspend_reason_type_remark + '\'' +
                '}';
    }
}
