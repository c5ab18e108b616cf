/*
 * Holds one scheduled entry: an int id, string did and bid, and three Date values for pickup,
 * start and end. All accessors are plain and unchecked, so the class does not require start to
 * come before end or pickup to fall between them, and each Date stays null until set.
 */
package com.teldevik.model;

import java.util.Date;

/**
 * Schedule 된 항목을 담기위한 그릇
 */

public class ScheduleItem
{
    /**
     * Starts at 0 in a fresh instance, so an id of 0 cannot be told apart from one that was never
     * set.
     */
    private int id;
    private String did;
    private String bid;
    private Date pickupTime;
    private Date startTime;
    private Date endTime;

    //<editor-fold desc="Constructor">
    public ScheduleItem()
    {
    }
    //</editor-fold>

    //<editor-fold desc="Setter">
    public void setId(int id)
    {
        this.id = id;
    }

    public void setDid(String did)
    {
        this.did = did;
    }

    public void setBid(String bid)
    {
        this.bid = bid;
    }

    public void setPickupTime(Date pickupTime)
    {
        this.pickupTime = pickupTime;
    }

    public void setStartTime(Date startTime)
    {
        this.startTime = startTime;
    }

    public void setEndTime(Date endTime)
    {
        this.endTime = endTime;
    }
    //</editor-fold>

    //<editor-fold desc="Getter">
    public int getId()
    {
        return id;
    }

    public String getDid()
    {
        return did;
    }

    public String getBid()
    {
        return bid;
    }

    public Date getPickupTime()
    {
        return pickupTime;
    }

    public Date getStartTime()
    {
        return startTime;
    }

    public Date getEndTime()
    {
        return endTime;
    }
    //</editor-fold>

    @Override
    public String toString()
    {
        // Quotes did and bid but prints the dates bare through Date.toString, so a null Date
        // appears as null.
        return "ScheduleItem{" +
                "id=" + id +
                ", did='" + did + '\'' +
                ", bid='" + bid + '\'' +
                ", pickupTime=" + pickupTime +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                '}';
    }
}
