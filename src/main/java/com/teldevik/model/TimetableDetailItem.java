/*
 * Holds one timetable detail record as a plain mutable bean. It has an id, an update timestamp and
 * three text values: open, close and off. Each is set and read through its own accessor, with no
 * validation or defaults.
 */
package com.teldevik.model;

import java.util.Date;

public class TimetableDetailItem {
    private String id;
    private Date date_up;
    private String close;
    private String off;
    private String open;

    public String getClose() {
        return close;
    }

    public Date getDate_up() {
        return date_up;
    }

    public String getId() {
        return id;
    }

    public String getOff() {
        return off;
    }

    public String getOpen() {
        return open;
    }

    public void setClose(String close) {
        this.close = close;
    }

    public void setDate_up(Date date_up) {
        this.date_up = date_up;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOff(String off) {
        this.off = off;
    }

    public void setOpen(String open) {
        this.open = open;
    }

    /**
     * toString quotes only id and off, while open and close are printed bare; any null field
     * prints as "null".
     */
    @Override
    public String toString() {
        return "TimetableDetailItem{" +
                "id='" + id + '\'' +
                ", date_up=" + date_up +
                ", open=" + open +
                ", close=" + close +
                ", off='" + off + '\'' +
                '}';
    }
}
