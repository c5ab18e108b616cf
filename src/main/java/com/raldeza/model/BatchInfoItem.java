/*
 * Groups several pieces of driver data that arrive together: a banner, a list of suspend entries,
 * a plan point bar, driver info, an online status and a server time. Each field has a plain getter
 * and setter and stays null until set. The snake_case field names carry through unchanged into the
 * accessor names.
 */
package com.raldeza.model;

import java.util.Date;
import java.util.List;

public class BatchInfoItem {
    private DriverAppBannerItem driver_app_banner;
    /**
     * Stays null until set, which differs from an empty list. Callers that iterate it must check
     * for null first.
     */
    private List<DriverSuspendInfoItem> driver_suspend_info;
    private DriverPlanPointItem driver_plan_point_energy_bar;
    private DriverInfoItem driver_info;
    private OnlineStatusItem online_status;
    /**
     * Unlike the other five fields, which are model objects, this is a plain java.util.Date.
     */
    private Date server_time;

    public DriverAppBannerItem getDriver_app_banner() {
        return this.driver_app_banner;
    }

    public DriverInfoItem getDriver_info() {
        return this.driver_info;
    }

    public DriverPlanPointItem getDriver_plan_point_energy_bar() {
        return this.driver_plan_point_energy_bar;
    }

    public List<DriverSuspendInfoItem> getDriver_suspend_info() {
        return this.driver_suspend_info;
    }

    public OnlineStatusItem getOnline_status() {
        return this.online_status;
    }

    public Date getServer_time() {
        return this.server_time;
    }

    public void setDriver_app_banner(DriverAppBannerItem driver_app_banner) {
        this.driver_app_banner = driver_app_banner;
    }

    public void setDriver_info(DriverInfoItem driver_info) {
        this.driver_info = driver_info;
    }

    public void setDriver_plan_point_energy_bar(DriverPlanPointItem driver_plan_point_energy_bar) {
        this.driver_plan_point_energy_bar = driver_plan_point_energy_bar;
    }

    public void setDriver_suspend_info(List<DriverSuspendInfoItem> driver_suspend_info) {
        this.driver_suspend_info = driver_suspend_info;
    }

    public void setOnline_status(OnlineStatusItem online_status) {
        this.online_status = online_status;
    }

    public void setServer_time(Date server_time) {
        this.server_time = server_time;
    }

    /**
     * Prints all six fields, with the suspend list shown through the list's own toString.
     */
    public String toString() {
        return "BatchInfoItem{driver_app_banner=" + this.driver_app_banner + ", driver_suspend_info=" + this.driver_suspend_info + ", driver_plan_point_energy_bar=" + this.driver_plan_point_energy_bar + ", driver_info=" + this.driver_info + ", online_status=" + this.online_status + ", server_time=" + this.server_time + '}';
    }
}
