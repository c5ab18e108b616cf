/*
 * Mutable holder for the state the app keeps while running. It covers current and previous
 * location, location mode, a time gap, several timestamps, driver role, group and plan data, and
 * boolean flags for screens and views. Every field starts null, false or zero until a setter runs,
 * except trafficRadius, which starts at 1.0. updateLocationDate is the one method that computes a
 * value, stamping the current time from DateUtil. No method is synchronized.
 */
package com.raldeza.model;

import util.DateUtil;

import android.location.Location;

import java.util.Date;
import java.util.List;

import type.LocationMode;

/**
 * 說明: 軟體資料vo(App執行使用的動態資料)
 */

public class AppDataItem {
    /**
     * currentLocation and lastTimeLocation are separate fields, and no setter copies one into the
     * other. Moving the current value to the previous one is left to the callers.
     */
    private Location currentLocation;
    private LocationMode locationMode;
    /**
     * Defaults to 0, so an unset gap and a gap of exactly zero look the same.
     */
    private long timeGapOffset;
    private Date loginDate;
    private Date sendGpsApiTime;
    private Date deviceGpsTime;
    /**
     * Starts at 1.0F rather than the float default of 0, so readers get 1.0 before any setter
     * runs.
     */
    private float trafficRadius = 1.0F;
    private boolean isGoCarModelPage;
    private boolean isGoRulesPage;
    /**
     * Its setter is named setFromMockProvider and its getter isFromMockProvider, without the is
     * prefix on the setter.
     */
    private boolean isFromMockProvider;
    /**
     * Has no plain setter. It changes only through updateLocationDate(), which always writes the
     * current time.
     */
    private Date updateLocationDate;
    private String nowAddress;
    /**
     * basicRoleItem and driverRoleItem share the DriverRoleItem type but are set independently.
     * Setting one leaves the other unchanged.
     */
    private DriverRoleItem basicRoleItem;
    private DriverRoleItem driverRoleItem;
    private List<DriverGroupItem> driverGroupList;
    private boolean csTabService;
    private String driverPayMode;
    private DriverPlanItem driverPlan;
    private Location lastTimeLocation;
    /**
     * Defaults to 0, so a stored 0 can't be told apart from an id that was never set.
     */
    private int lastPickupOrderId;
    /**
     * The boolean flags from here down all default to false until their setters run.
     */
    private boolean accountBan;
    private boolean showRejectView;
    private boolean resetMainActivity;
    private boolean maskView;

    public AppDataItem() {
    }

    public DriverRoleItem getBasicRoleItem() {
        return this.basicRoleItem;
    }

    public Location getCurrentLocation() {
        return this.currentLocation;
    }

    public Date getDeviceGpsTime() {
        return this.deviceGpsTime;
    }

    public List<DriverGroupItem> getDriverGroupList() {
        return this.driverGroupList;
    }

    public String getDriverPayMode() {
        return this.driverPayMode;
    }

    public DriverPlanItem getDriverPlan() {
        return this.driverPlan;
    }

    public DriverRoleItem getDriverRoleItem() {
        return this.driverRoleItem;
    }

    public int getLastPickupOrderId() {
        return this.lastPickupOrderId;
    }

    public Location getLastTimeLocation() {
        return this.lastTimeLocation;
    }

    public LocationMode getLocationMode() {
        return this.locationMode;
    }

    public Date getLoginDate() {
        return this.loginDate;
    }

    public String getNowAddress() {
        return this.nowAddress;
    }

    public Date getSendGpsApiTime() {
        return this.sendGpsApiTime;
    }

    public long getTimeGapOffset() {
        return this.timeGapOffset;
    }

    public float getTrafficRadius() {
        return this.trafficRadius;
    }

    public Date getUpdateLocationDate() {
        return this.updateLocationDate;
    }

    public boolean isAccountBan() {
        return this.accountBan;
    }

    public boolean isCsTabService() {
        return this.csTabService;
    }

    public boolean isFromMockProvider() {
        return this.isFromMockProvider;
    }

    public boolean isGoCarModelPage() {
        return this.isGoCarModelPage;
    }

    public boolean isGoRulesPage() {
        return this.isGoRulesPage;
    }

    public boolean isMaskView() {
        return this.maskView;
    }

    public boolean isResetMainActivity() {
        return this.resetMainActivity;
    }

    public boolean isShowRejectView() {
        return this.showRejectView;
    }

    public void setAccountBan(boolean accountBan) {
        this.accountBan = accountBan;
    }

    public void setBasicRoleItem(DriverRoleItem basicRoleItem) {
        this.basicRoleItem = basicRoleItem;
    }

    public void setCsTabService(boolean csTabService) {
        this.csTabService = csTabService;
    }

    /**
     * Stores the reference without a copy. Location is mutable, so later changes the caller makes
     * to that object show up here.
     */
    public void setCurrentLocation(Location currentLocation) {
        this.currentLocation = currentLocation;
    }

    public void setDeviceGpsTime(Date deviceGpsTime) {
        this.deviceGpsTime = deviceGpsTime;
    }

    public void setDriverGroupList(List<DriverGroupItem> driverGroupList) {
        this.driverGroupList = driverGroupList;
    }

    public void setDriverPayMode(String driverPayMode) {
        this.driverPayMode = driverPayMode;
    }

    public void setDriverPlan(DriverPlanItem driverPlan) {
        this.driverPlan = driverPlan;
    }

    public void setDriverRoleItem(DriverRoleItem driverRoleItem) {
        this.driverRoleItem = driverRoleItem;
    }

    public void setFromMockProvider(boolean isFromMockProvider) {
        this.isFromMockProvider = isFromMockProvider;
    }

    public void setGoCarModelPage(boolean isGoCarModelPage) {
        this.isGoCarModelPage = isGoCarModelPage;
    }

    public void setGoRulesPage(boolean isGoRulesPage) {
        this.isGoRulesPage = isGoRulesPage;
    }

    public void setLastPickupOrderId(int lastPickupOrderId) {
        this.lastPickupOrderId = lastPickupOrderId;
    }

    public void setLastTimeLocation(Location lastTimeLocation) {
        this.lastTimeLocation = lastTimeLocation;
    }

    public void setLocationMode(LocationMode locationMode) {
        this.locationMode = locationMode;
    }

    public void setLoginDate(Date loginDate) {
        this.loginDate = loginDate;
    }

    public void setMaskView(boolean maskView) {
        this.maskView = maskView;
    }

    public void setNowAddress(String nowAddress) {
        this.nowAddress = nowAddress;
    }

    public void setResetMainActivity(boolean resetMainActivity) {
        this.resetMainActivity = resetMainActivity;
    }

    public void setSendGpsApiTime(Date sendGpsApiTime) {
        this.sendGpsApiTime = sendGpsApiTime;
    }

    public void setShowRejectView(boolean showRejectView) {
        this.showRejectView = showRejectView;
    }

    public void setTimeGapOffset(long timeGapOffset) {
        this.timeGapOffset = timeGapOffset;
    }

    public void setTrafficRadius(float trafficRadius) {
        this.trafficRadius = trafficRadius;
    }

    /**
     * Takes the time from DateUtil's shared instance, so the stamp follows whatever clock
     * DateUtil's getNow returns.
     */
    public void updateLocationDate() {
        this.updateLocationDate = DateUtil.getInstance().getNow();
    }
}
