/*
 * Holds mutable app-wide state: navigation and view flags, location readings and timestamps,
 * driver group, plan and role data, and the selected car model. Every member except
 * updateLocationDate is a plain getter or setter. Nothing here keeps related fields consistent,
 * for example lastTimeLocation and currentLocation, so callers are responsible for updating them
 * together. updateLocationDate takes no argument and stamps the current time from DateUtils, so it
 * must be called when the update actually happens.
 */
package com.teldevik.model;

import app.util.DateUtils;

import android.location.Location;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.core.LocationSource;

public class AppDataItem {

    private boolean resetMainActivity;//是否需要重設
    private LocationSource locationMode;
    private List<DriverGroupItem> driverGroupList;//車組清單
    private FleetCarModelItem selectFleetCarModel;//選擇車種
    private String nowAddress;
    private boolean maskView;//背景是否遮罩
    private boolean accountBan;
    /**
     * All five flags start false and change only through their setters; nothing here clears one
     * when another is set.
     */
    private boolean isGoPaymentPage, isGoCarModelPage, isGoRulesPage, isGoIntegrityFailPage, isGoUberPopupPage;//前往選擇付款方式 true
    private boolean showRejectView;//顯示駁回彈跳視窗

    /**
     * Kept as a raw long; this class never applies it, not even in updateLocationDate.
     */
    private long timeGapOffset;
    /**
     * These dates start null. Only updateLocationDate is set from inside the class; the rest
     * depend entirely on their setters.
     */
    private Date sendGpsApiTime;
    private Date deviceGpsTime;
    private Date updateLocationDate;
    private Date loginDate;
    /**
     * Defaults to 0 until setLastPickupOrderId is called.
     */
    private int lastPickupOrderId;//最後上車訂單編號
    private boolean isFromMockProvider;//gps是否來自假位置提供者
    /**
     * Two independent references. Setting currentLocation does not move the old value into
     * lastTimeLocation, so a caller that needs both must set both.
     */
    private Location lastTimeLocation;
    private Location currentLocation;
    /**
     * Declared as ArrayList, the same type as AcceptOrderItem's gps_list, so this list can be
     * passed to setGps_list directly.
     */
    private ArrayList<LocationItem> driverRecentLocationList;
    private String driverPayMode;
    private DriverPlanItem driverPlan;
    /**
     * Two role objects of the same type kept apart; neither setter copies one into the other.
     */
    private DriverRoleItem basicRoleItem, driverRoleItem;
    private boolean isUpdateLicense;

    public DriverRoleItem getBasicRoleItem() {
        return basicRoleItem;
    }

    public Location getCurrentLocation() {
        return currentLocation;
    }

    public Date getDeviceGpsTime() {
        return deviceGpsTime;
    }

    public List<DriverGroupItem> getDriverGroupList() {
        return driverGroupList;
    }

    public String getDriverPayMode() {
        return driverPayMode;
    }

    public DriverPlanItem getDriverPlan() {
        return driverPlan;
    }

    public ArrayList<LocationItem> getDriverRecentLocationList() {
        return driverRecentLocationList;
    }

    public DriverRoleItem getDriverRoleItem() {
        return driverRoleItem;
    }

    public int getLastPickupOrderId() {
        return lastPickupOrderId;
    }

    public Location getLastTimeLocation() {
        return lastTimeLocation;
    }

    public LocationSource getLocationMode() {
        return locationMode;
    }

    public Date getLoginDate() {
        return loginDate;
    }

    public String getNowAddress() {
        return nowAddress;
    }

    public FleetCarModelItem getSelectFleetCarModel() {
        return selectFleetCarModel;
    }

    public Date getSendGpsApiTime() {
        return sendGpsApiTime;
    }

    public long getTimeGapOffset() {
        return timeGapOffset;
    }

    public Date getUpdateLocationDate() {
        return updateLocationDate;
    }

    public boolean isAccountBan() {
        return accountBan;
    }

    public boolean isFromMockProvider() {
        return isFromMockProvider;
    }

    public boolean isGoCarModelPage() {
        return isGoCarModelPage;
    }

    public boolean isGoIntegrityFailPage() {
        return isGoIntegrityFailPage;
    }

    public boolean isGoPaymentPage() {
        return isGoPaymentPage;
    }

    public boolean isGoRulesPage() {
        return isGoRulesPage;
    }

    public boolean isGoUberPopupPage() {
        return isGoUberPopupPage;
    }

    public boolean isMaskView() {
        return maskView;
    }

    public boolean isResetMainActivity() {
        return resetMainActivity;
    }

    public boolean isShowRejectView() {
        return showRejectView;
    }

    public boolean isUpdateLicense() {
        return isUpdateLicense;
    }

    public void setAccountBan(boolean accountBan) {
        this.accountBan = accountBan;
    }

    public void setBasicRoleItem(DriverRoleItem basicRoleItem) {
        this.basicRoleItem = basicRoleItem;
    }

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

    public void setDriverRecentLocationList(ArrayList<LocationItem> driverRecentLocationList) {
        this.driverRecentLocationList = driverRecentLocationList;
    }

    public void setDriverRoleItem(DriverRoleItem driverRoleItem) {
        this.driverRoleItem = driverRoleItem;
    }

    public void setFromMockProvider(boolean fromMockProvider) {
        isFromMockProvider = fromMockProvider;
    }

    public void setGoCarModelPage(boolean goCarModelPage) {
        isGoCarModelPage = goCarModelPage;
    }

    public void setGoIntegrityFailPage(boolean goIntegrityFailPage) {
        isGoIntegrityFailPage = goIntegrityFailPage;
    }

    public void setGoPaymentPage(boolean goPaymentPage) {
        isGoPaymentPage = goPaymentPage;
    }

    public void setGoRulesPage(boolean goRulesPage) {
        isGoRulesPage = goRulesPage;
    }

    public void setGoUberPopupPage(boolean goUberPopupPage) {
        this.isGoUberPopupPage = goUberPopupPage;
    }

    public void setLastPickupOrderId(int lastPickupOrderId) {
        this.lastPickupOrderId = lastPickupOrderId;
    }

    public void setLastTimeLocation(Location lastTimeLocation) {
        this.lastTimeLocation = lastTimeLocation;
    }

    public void setLocationMode(LocationSource locationMode) {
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

    public void setSelectFleetCarModel(FleetCarModelItem selectFleetCarModel) {
        this.selectFleetCarModel = selectFleetCarModel;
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

    public void setUpdateLicense(boolean updateLicense) {
        isUpdateLicense = updateLicense;
    }

    /**
     * Takes the time from DateUtils.getInstance().getNow() rather than constructing a Date, so
     * this stamp uses the same clock as other DateUtils callers.
     */
    public void updateLocationDate() {
        this.updateLocationDate = DateUtils.getInstance().getNow();
    }
}
