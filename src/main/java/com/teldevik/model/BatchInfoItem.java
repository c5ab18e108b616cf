/*
 * Collects several driver-related results in one object: driver info, an app banner, online
 * status, a plan point energy-bar item, a list of suspend entries and a server time. Each field is
 * set and read on its own through plain accessors, with no checks, so any field never set stays
 * null and callers must handle that separately for each field. toString prints the fields in a
 * different order from their declaration.
 */
package com.teldevik.model;

import java.util.Date;
import java.util.List;

/**
 * 批次傳送參數
 */
public class BatchInfoItem {

    private DriverInfoItem driver_info;
    private DriverAppBannerItem driver_app_banner;
    private OnlineStatusItem online_status;
    private DriverPlanPointItem driver_plan_point_energy_bar;
    /**
     * The only list field here; a null list and an empty list are different states, and nothing
     * converts one into the other.
     */
    private List<DriverSuspendInfoItem> driver_suspend_info;
    private Date server_time;

    public DriverAppBannerItem getDriver_app_banner() {
        return driver_app_banner;
    }

    public DriverInfoItem getDriver_info() {
        return driver_info;
    }

    public DriverPlanPointItem getDriver_plan_point_energy_bar() {
        return driver_plan_point_energy_bar;
    }

    public List<DriverSuspendInfoItem> getDriver_suspend_info() {
        return driver_suspend_info;
    }

    public OnlineStatusItem getOnline_status() {
        return online_status;
    }

    public Date getServer_time() {
        return server_time;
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

    @Override
    public String toString() {
        return "BatchInfoItem{" +
                "driver_app_banner=" + driver_app_banner +
                ", driver_suspend_info=" + driver_suspend_info +
                ", driver_plan_point_energy_bar=" + driver_plan_point_energy_bar +
                ", driver_info=" + driver_info +
                ", online_status=" + online_status +
                ", server_time=" + server_time +
                '}';
    }
}
