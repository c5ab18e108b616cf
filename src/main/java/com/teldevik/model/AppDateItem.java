/*
 * Holds one Date, null until setApp_date is called, with plain accessors.
 */
package com.teldevik.model;

import java.util.Date;

public class AppDateItem {

    private Date app_date;

    public Date getApp_date() {
        return app_date;
    }

    public void setApp_date(Date app_date) {
        this.app_date = app_date;
    }
}
