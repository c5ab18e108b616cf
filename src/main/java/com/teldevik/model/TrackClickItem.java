/*
 * Records one logged tap or event: when it happened, a message, and the x and y coordinates of the
 * point. The constructor fills all four fields at once, and the setters let any of them change
 * afterwards.
 */
package com.teldevik.model;

import java.util.Date;

import app.core.Formats;

public class TrackClickItem  {

    /**
     * No argument is checked, so a null date or message is stored exactly as given.
     */
    public TrackClickItem(Date logDate, String logMessage, float x, float y) {

        this.logDate = logDate;
        this.logMessage = logMessage;
        this.x = x;
        this.y = y;
    }

    private Date logDate;
    /** Tên hoạt động hoặc lý do */
    private String logMessage;
    private float x;
    private float y;

    public Date getLogDate() {
        return logDate;
    }

    public String getLogMessage() {
        return logMessage;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public void setLogDate(Date logDate) {
        this.logDate = logDate;
    }

    public void setLogMessage(String logMessage) {
        this.logMessage = logMessage;
    }

    public void setX(float x) {
        this.x = x;
    }

    public void setY(float y) {
        this.y = y;
    }

    @Override
    public String toString() {

        // With a date present, the compact form is used, with the date formatted through the
        // shared Formats.dateTimeSecondFormat and the point as x,y, e.g. point=12.5,40.0. Without
        // a date it falls back to a labelled form that prints logDate=null and quotes x and y.
        if (logDate != null) {
            return "{" +
                    "logDate=" + Formats.dateTimeSecondFormat.format(logDate) +
                    ", point=" + x + "," + y +
                    '}';
        }
        return "TrackClickItem{" +
                "logDate=" + logDate +
                ", x='" + x + '\'' +
                ", y='" + y + '\'' +
                '}';
    }
}
