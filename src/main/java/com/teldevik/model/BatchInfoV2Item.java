/*
 * Groups five values in one object: a DriverInfoItem, a server Date, a DriverSuspendInfoItem, a
 * DriverPlanPointItem and a list of DriverAppBannerItem entries, each read and written through a
 * plain getter and setter with no checks.
 */
package com.teldevik.model;

import java.util.ArrayList;
import java.util.Date;

public class BatchInfoV2Item {
    private DriverInfoItem basic;
    /**
     * Date is mutable and the setter keeps the caller's instance, so changing that Date later
     * changes what getServer_time returns.
     */
    private Date server_time;
    private DriverSuspendInfoItem ban;
    private DriverPlanPointItem plan;
    private ArrayList<DriverAppBannerItem> banners;

    public DriverSuspendInfoItem getBan() {
        return ban;
    }

    public ArrayList<DriverAppBannerItem> getBanners() {
        return banners;
    }

    public DriverInfoItem getBasic() {
        return basic;
    }

    public DriverPlanPointItem getPlan() {
        return plan;
    }

    public Date getServer_time() {
        return server_time;
    }

    public void setBan(DriverSuspendInfoItem ban) {
        this.ban = ban;
    }

    /**
     * Stores the list reference itself, so adding to or clearing the passed list afterwards shows
     * through getBanners; null is accepted too.
     */
    public void setBanners(ArrayList<DriverAppBannerItem> banners) {
        this.banners = banners;
    }

    public void setBasic(DriverInfoItem basic) {
        this.basic = basic;
    }

    public void setPlan(DriverPlanPointItem plan) {
        this.plan = plan;
    }

    public void setServer_time(Date server_time) {
        this.server_time = server_time;
    }

    @Override
    public String toString() {
        // Builds the text from each nested object's own toString, and the list prints its elements
        // in order; any field never set prints as null.
        return "BatchInfoV2Item{" +
                "basic=" + basic +
                ", server_time=" + server_time +
                ", ban=" + ban +
                ", plan=" + plan +
                ", banners=" + banners +
                '}';
    }
}
