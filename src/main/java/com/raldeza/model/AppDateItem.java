/*
 * Holds one Date, app_date, with a plain getter and setter; it stays null until set.
 */
package com.raldeza.model;

import java.util.Date;

public class AppDateItem {
    private Date app_date;

    public Date getApp_date() {
        return this.app_date;
    }

    public void setApp_date(Date app_date) {
        this.app_date = app_date;
    }
}
