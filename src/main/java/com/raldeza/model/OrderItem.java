/*
 * Holds one ride order as a mutable data bean: passenger and driver ids, the pickup, drop-off and
 * midway addresses with their coordinates, fare and currency strings, a chain of lifecycle
 * timestamps, and nested lists of car options, route points, fare lines and bill details. Callers
 * fill it through the no-argument constructor and the setters and read it back through the
 * getters; no validation or derived state sits between them. To move it between Android components
 * it implements Parcelable. writeToParcel flattens the fields in one fixed sequence, and the
 * protected Parcel constructor, reached through CREATOR, reads them back in that same sequence.
 * The seven distance and flag fields declared after booking_id are not part of that sequence, so
 * they exist only on the object that was set directly.
 */
package com.raldeza.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * No method here synchronizes and every field can be changed after construction, so an instance
 * shared between threads needs locking outside this class.
 */
public class OrderItem implements Parcelable {

    private String id;              //訂單流水號
    /**
     * The class never reads or interprets this value; it is only stored, parceled and returned.
     */
    private String user_type;
    private String uid;             //用戶uid
    private String did;             //司機did
    private String group_id;
    private String city_id;
    private String ct;              //訂單類型
    /**
     * Every Date field in this class crosses a Parcel as epoch milliseconds, with -1 standing for
     * null.
     */
    private Date date_cr;           //create time
    private Date date_up;           //update time
    private Date date_pickup;       //pickup
    private String status;          //訂單狀態
    /**
     * Held as a String rather than a boolean, so any lock test is a text comparison made by the
     * caller.
     */
    private String is_lock;         //訂單是否鎖定中
    private String pickup_address;      //上車地址
    private String dropoff1_address;    //下車地址
    private String dropoff2_address;    //中途點
    /**
     * The pickup, drop-off and midway coordinates are Strings, so callers parse them before doing
     * any arithmetic, and a null here stays null through a Parcel.
     */
    private String pickup_lat;          //上車點緯度
    private String pickup_lon;          //上車點經度
    private String dropoff1_lat;        //下車點緯度
    private String dropoff1_lon;        //下車點經度
    private String dropoff2_lat;        //中途點緯度
    private String dropoff2_lon;        //中途點經度
    private String opt;                 //功能選項
    private String oldOpt;              //原始功能選項
    private String option;              //車型是否可選
    private String remark;              //乘客備註
    private String pt;                  //預估車資
    /**
     * The rider position is kept as Strings, while the driver position below is kept as doubles.
     */
    private String rider_lat;
    private String rider_lon;
    private String currency_id;     //幣別
    /**
     * Both amounts are Strings with no numeric checks, so their format is whatever the setter was
     * given.
     */
    private String amount_fare;             //車資
    private String amount_driver;           //司機車資
    /**
     * A double cannot be null, so an unset driver position reads as 0.0 and cannot be told apart
     * from a real coordinate of 0.0.
     */
    private double driver_lat;
    private double driver_lng;
    private double estimateDistance;
    private double estimateDuration;
    private String direction_id;        //車頭備註
    private String driver_name;         //司機姓名
    private String driver_role;         //司機等級
    /**
     * Unlike the Date fields, this is free text and is parceled as a String.
     */
    private String date_cr_diff;
    private String district_offer_id;   //區域單號
    private String tel;                 //手機號碼
    private String driver_tel;         //司機手機號碼
    private String driver_car_number;   //車牌號碼
    /**
     * One String, not a list, even though it is named as a list of drivers.
     */
    private String app_driver_list;         //app接收司機did
    private String take_driver_id;          //接單司機did
    private String take_driver_name;        //接單司機name
    private String take_driver_tel;         //接單司機tel
    private String give_driver_id;          //轉單司機did
    private String give_driver_name;          //轉單司機name
    private String give_driver_tel;         //轉單司機tel
    private Date date_cancel;           //取消時間
    private Date date_exp;              //過期時間
    private Date date_acc;              //司機接單時間
    private Date date_driver_arrive_pickup;              //司機抵達上車點
    private Date date_start_ride;              //司機開始上車
    private Date date_complete_ride;              //司機完成下車
    /**
     * These three lists stay null until a setter supplies them or the object is rebuilt from a
     * Parcel.
     */
    private List<InputTypeItem> carOptionInputList;
    private List<EstimateRouteItem> estimatePointItemList;
    private List<FareOptionItem> fareCarOptionList;
    private String groupName;
    /**
     * Parceled as a single byte, 1 for true and 0 for false.
     */
    private boolean isPlayNearBySound;
    private String distance;
    private long diffTime;
    private String orderMode;
    private List<OrderDetailOptionItem> orderDetailOptionItem;
    private List<BillDetailItem> orderConfirmList;
    private List<FareItem> fareItemList;
    /**
     * Parceled with its class name, so a null value round-trips as null.
     */
    private BillDetailItem bookCharge;
    private String tunnel;
    private String log;
    private String bookChargeId;
    /**
     * The last field in the Parcel stream; anything added after it in writeToParcel must also be
     * read after it in the constructor.
     */
    private String booking_id;

    //reserve order
    private int radiusMeterDistance;
    /**
     * None of the seven reserve-order fields, radiusMeterDistance included, is written by
     * writeToParcel, so a copy built from a Parcel has 0, 0f and false in all of them.
     */
    private int fewMeterDistance;
    private int manyMeterDistance;
    private float radiusExtendArea;
    private boolean isRadiusMeterOrder;
    private boolean isFewMeterOrder;
    private boolean isManyMeterOrder;


    /**
     * Leaves every reference field null, every number 0 and every flag false until the setters
     * run.
     */
    public OrderItem() {

    }


    public String getAmount_driver() {
        return amount_driver;
    }

    public String getAmount_fare() {
        return amount_fare;
    }

    public String getApp_driver_list() {
        return app_driver_list;
    }

    public BillDetailItem getBookCharge() {
        return bookCharge;
    }

    public String getBookChargeId() {
        return bookChargeId;
    }

    public String getBooking_id() {
        return booking_id;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing items through it changes
     * this order and what a later writeToParcel sends.
     */
    public List<InputTypeItem> getCarOptionInputList() {
        return carOptionInputList;
    }

    public String getCity_id() {
        return city_id;
    }

    public String getCt() {
        return ct;
    }

    public String getCurrency_id() {
        return currency_id;
    }

    public Date getDate_acc() {
        return date_acc;
    }

    public Date getDate_cancel() {
        return date_cancel;
    }

    public Date getDate_complete_ride() {
        return date_complete_ride;
    }

    /**
     * Returns the stored Date object; calling setTime on it changes this order's creation time as
     * well.
     */
    public Date getDate_cr() {
        return date_cr;
    }

    public String getDate_cr_diff() {
        return date_cr_diff;
    }

    public Date getDate_driver_arrive_pickup() {
        return date_driver_arrive_pickup;
    }

    public Date getDate_exp() {
        return date_exp;
    }

    public Date getDate_pickup() {
        return date_pickup;
    }

    public Date getDate_start_ride() {
        return date_start_ride;
    }

    public Date getDate_up() {
        return date_up;
    }

    public String getDid() {
        return did;
    }

    public long getDiffTime() {
        return diffTime;
    }

    public String getDirection_id() {
        return direction_id;
    }

    public String getDistance() {
        return distance;
    }

    public String getDistrict_offer_id() {
        return district_offer_id;
    }

    public String getDriver_car_number() {
        return driver_car_number;
    }

    /**
     * Reads 0.0 when no driver position was ever set, since the field has no null state.
     */
    public double getDriver_lat() {
        return driver_lat;
    }

    public double getDriver_lng() {
        return driver_lng;
    }

    public String getDriver_name() {
        return driver_name;
    }

    public String getDriver_role() {
        return driver_role;
    }

    public String getDriver_tel() {
        return driver_tel;
    }

    public String getDropoff1_address() {
        return dropoff1_address;
    }

    public String getDropoff1_lat() {
        return dropoff1_lat;
    }

    public String getDropoff1_lon() {
        return dropoff1_lon;
    }

    public String getDropoff2_address() {
        return dropoff2_address;
    }

    public String getDropoff2_lat() {
        return dropoff2_lat;
    }

    public String getDropoff2_lon() {
        return dropoff2_lon;
    }

    public double getEstimateDistance() {
        return estimateDistance;
    }

    public double getEstimateDuration() {
        return estimateDuration;
    }

    /**
     * After a Parcel round trip this list is rebuilt through EstimateRouteItem.CREATOR, so it
     * holds new element objects, not the sender's.
     */
    public List<EstimateRouteItem> getEstimatePointItemList() {
        return estimatePointItemList;
    }

    public List<FareOptionItem> getFareCarOptionList() {
        return fareCarOptionList;
    }

    public List<FareItem> getFareItemList() {
        return fareItemList;
    }

    /**
     * On an instance rebuilt from a Parcel this is 0, because the field is not in the stream.
     */
    public int getFewMeterDistance() {
        return fewMeterDistance;
    }

    public String getGive_driver_id() {
        return give_driver_id;
    }

    public String getGive_driver_name() {
        return give_driver_name;
    }

    public String getGive_driver_tel() {
        return give_driver_tel;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGroup_id() {
        return group_id;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns the raw lock text; the class itself gives no meaning to any particular value.
     */
    public String getIs_lock() {
        return is_lock;
    }

    public String getLog() {
        return log;
    }

    public int getManyMeterDistance() {
        return manyMeterDistance;
    }

    public String getOldOpt() {
        return oldOpt;
    }

    public String getOpt() {
        return opt;
    }

    public String getOption() {
        return option;
    }

    /**
     * Same list reference the setter stored; with null stored, this returns null.
     */
    public List<BillDetailItem> getOrderConfirmList() {
        return orderConfirmList;
    }

    public List<OrderDetailOptionItem> getOrderDetailOptionItem() {
        return orderDetailOptionItem;
    }

    public String getOrderMode() {
        return orderMode;
    }

    public String getPickup_address() {
        return pickup_address;
    }

    public String getPickup_lat() {
        return pickup_lat;
    }

    public String getPickup_lon() {
        return pickup_lon;
    }

    public String getPt() {
        return pt;
    }

    /**
     * Like the other reserve-order values, reads 0f after unparceling.
     */
    public float getRadiusExtendArea() {
        return radiusExtendArea;
    }

    public int getRadiusMeterDistance() {
        return radiusMeterDistance;
    }

    public String getRemark() {
        return remark;
    }

    public String getRider_lat() {
        return rider_lat;
    }

    public String getRider_lon() {
        return rider_lon;
    }

    public String getStatus() {
        return status;
    }

    public String getTake_driver_id() {
        return take_driver_id;
    }

    public String getTake_driver_name() {
        return take_driver_name;
    }

    public String getTake_driver_tel() {
        return take_driver_tel;
    }

    public String getTel() {
        return tel;
    }

    public String getTunnel() {
        return tunnel;
    }

    public String getUid() {
        return uid;
    }

    public String getUser_type() {
        return user_type;
    }

    /**
     * Reads false after unparceling, whatever the sending object held.
     */
    public boolean isFewMeterOrder() {
        return isFewMeterOrder;
    }

    public boolean isManyMeterOrder() {
        return isManyMeterOrder;
    }

    public boolean isPlayNearBySound() {
        return isPlayNearBySound;
    }

    public boolean isRadiusMeterOrder() {
        return isRadiusMeterOrder;
    }

    public void setAmount_driver(String amount_driver) {
        this.amount_driver = amount_driver;
    }

    public void setAmount_fare(String amount_fare) {
        this.amount_fare = amount_fare;
    }

    public void setApp_driver_list(String app_driver_list) {
        this.app_driver_list = app_driver_list;
    }

    public void setBookCharge(BillDetailItem bookCharge) {
        this.bookCharge = bookCharge;
    }

    public void setBookChargeId(String bookChargeId) {
        this.bookChargeId = bookChargeId;
    }

    public void setBooking_id(String booking_id) {
        this.booking_id = booking_id;
    }

    /**
     * Stores the reference as given; null is accepted. After a Parcel round trip the field always
     * holds a newly allocated ArrayList, never null, because the constructor creates one before
     * reading into it.
     */
    public void setCarOptionInputList(List<InputTypeItem> carOptionInputList) {
        this.carOptionInputList = carOptionInputList;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public void setCt(String ct) {
        this.ct = ct;
    }

    public void setCurrency_id(String currency_id) {
        this.currency_id = currency_id;
    }

    public void setDate_acc(Date date_acc) {
        this.date_acc = date_acc;
    }

    public void setDate_cancel(Date date_cancel) {
        this.date_cancel = date_cancel;
    }

    public void setDate_complete_ride(Date date_complete_ride) {
        this.date_complete_ride = date_complete_ride;
    }

    public void setDate_cr(Date date_cr) {
        this.date_cr = date_cr;
    }

    public void setDate_cr_diff(String date_cr_diff) {
        this.date_cr_diff = date_cr_diff;
    }

    public void setDate_driver_arrive_pickup(Date date_driver_arrive_pickup) {
        this.date_driver_arrive_pickup = date_driver_arrive_pickup;
    }

    public void setDate_exp(Date date_exp) {
        this.date_exp = date_exp;
    }

    public void setDate_pickup(Date date_pickup) {
        this.date_pickup = date_pickup;
    }

    public void setDate_start_ride(Date date_start_ride) {
        this.date_start_ride = date_start_ride;
    }

    public void setDate_up(Date date_up) {
        this.date_up = date_up;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public void setDiffTime(long diffTime) {
        this.diffTime = diffTime;
    }

    public void setDirection_id(String direction_id) {
        this.direction_id = direction_id;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setDistrict_offer_id(String district_offer_id) {
        this.district_offer_id = district_offer_id;
    }

    public void setDriver_car_number(String driver_car_number) {
        this.driver_car_number = driver_car_number;
    }

    public void setDriver_lat(double driver_lat) {
        this.driver_lat = driver_lat;
    }

    public void setDriver_lng(double driver_lng) {
        this.driver_lng = driver_lng;
    }

    public void setDriver_name(String driver_name) {
        this.driver_name = driver_name;
    }

    public void setDriver_role(String driver_role) {
        this.driver_role = driver_role;
    }

    public void setDriver_tel(String driver_tel) {
        this.driver_tel = driver_tel;
    }

    public void setDropoff1_address(String dropoff1_address) {
        this.dropoff1_address = dropoff1_address;
    }

    public void setDropoff1_lat(String dropoff1_lat) {
        this.dropoff1_lat = dropoff1_lat;
    }

    public void setDropoff1_lon(String dropoff1_lon) {
        this.dropoff1_lon = dropoff1_lon;
    }

    public void setDropoff2_address(String dropoff2_address) {
        this.dropoff2_address = dropoff2_address;
    }

    public void setDropoff2_lat(String dropoff2_lat) {
        this.dropoff2_lat = dropoff2_lat;
    }

    public void setDropoff2_lon(String dropoff2_lon) {
        this.dropoff2_lon = dropoff2_lon;
    }

    public void setEstimateDistance(double estimateDistance) {
        this.estimateDistance = estimateDistance;
    }

    public void setEstimateDuration(double estimateDuration) {
        this.estimateDuration = estimateDuration;
    }

    /**
     * Elements are written with writeTypedList, so each EstimateRouteItem's own writeToParcel and
     * CREATOR must agree for the list to come back intact.
     */
    public void setEstimatePointItemList(List<EstimateRouteItem> estimatePointItemList) {
        this.estimatePointItemList = estimatePointItemList;
    }

    public void setFareCarOptionList(List<FareOptionItem> fareCarOptionList) {
        this.fareCarOptionList = fareCarOptionList;
    }

    public void setFareItemList(List<FareItem> fareItemList) {
        this.fareItemList = fareItemList;
    }

    public void setFewMeterDistance(int fewMeterDistance) {
        this.fewMeterDistance = fewMeterDistance;
    }

    /**
     * The setter name drops the "is" prefix of the field it assigns.
     */
    public void setFewMeterOrder(boolean fewMeterOrder) {
        isFewMeterOrder = fewMeterOrder;
    }

    public void setGive_driver_id(String give_driver_id) {
        this.give_driver_id = give_driver_id;
    }

    public void setGive_driver_name(String give_driver_name) {
        this.give_driver_name = give_driver_name;
    }

    public void setGive_driver_tel(String give_driver_tel) {
        this.give_driver_tel = give_driver_tel;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_lock(String is_lock) {
        this.is_lock = is_lock;
    }

    public void setLog(String log) {
        this.log = log;
    }

    public void setManyMeterDistance(int manyMeterDistance) {
        this.manyMeterDistance = manyMeterDistance;
    }

    public void setManyMeterOrder(boolean manyMeterOrder) {
        isManyMeterOrder = manyMeterOrder;
    }

    public void setOldOpt(String oldOpt) {
        this.oldOpt = oldOpt;
    }

    public void setOpt(String opt) {
        this.opt = opt;
    }

    public void setOption(String option) {
        this.option = option;
    }

    /**
     * The list is written as a typed list of BillDetailItem, the same type used for bookCharge.
     */
    public void setOrderConfirmList(List<BillDetailItem> orderConfirmList) {
        this.orderConfirmList = orderConfirmList;
    }

    public void setOrderDetailOptionItem(List<OrderDetailOptionItem> orderDetailOptionItem) {
        this.orderDetailOptionItem = orderDetailOptionItem;
    }

    public void setOrderMode(String orderMode) {
        this.orderMode = orderMode;
    }

    public void setPickup_address(String pickup_address) {
        this.pickup_address = pickup_address;
    }

    public void setPickup_lat(String pickup_lat) {
        this.pickup_lat = pickup_lat;
    }

    public void setPickup_lon(String pickup_lon) {
        this.pickup_lon = pickup_lon;
    }

    /**
     * Sets the flag that writeToParcel encodes as one byte.
     */
    public void setPlayNearBySound(boolean playNearBySound) {
        isPlayNearBySound = playNearBySound;
    }

    public void setPt(String pt) {
        this.pt = pt;
    }

    public void setRadiusExtendArea(float radiusExtendArea) {
        this.radiusExtendArea = radiusExtendArea;
    }

    public void setRadiusMeterDistance(int radiusMeterDistance) {
        this.radiusMeterDistance = radiusMeterDistance;
    }

    public void setRadiusMeterOrder(boolean radiusMeterOrder) {
        isRadiusMeterOrder = radiusMeterOrder;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRider_lat(String rider_lat) {
        this.rider_lat = rider_lat;
    }

    /**
     * Assigns rider_lon, the same field setRider_lon assigns, so whichever of the two runs last
     * decides the value.
     */
    public void setRider_log(String rider_log) {
        this.rider_lon = rider_log;
    }

    /**
     * Writes the field that getRider_lon returns and writeToParcel sends.
     */
    public void setRider_lon(String rider_lon) {
        this.rider_lon = rider_lon;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTake_driver_id(String take_driver_id) {
        this.take_driver_id = take_driver_id;
    }

    public void setTake_driver_name(String take_driver_name) {
        this.take_driver_name = take_driver_name;
    }

    public void setTake_driver_tel(String take_driver_tel) {
        this.take_driver_tel = take_driver_tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setTunnel(String tunnel) {
        this.tunnel = tunnel;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    /**
     * Prints only a subset of the fields: ids, driver names, phone numbers and the nested lists
     * are left out.
     */
    @Override
    public String toString() {
        // Null fields print as the text "null", and Dates print through Date.toString, so their
        // text depends on the device's default time zone.
        return "OrderItem{" +
                "id='" + id + '\'' +
                ", ct='" + ct + '\'' +
                ", date_cr=" + date_cr + '\'' +
                ", date_up=" + date_up + '\'' +
                ", date_pickup=" + date_pickup + '\'' +
                ", status='" + status + '\'' +
                ", distance='" + distance + '\'' +
                ", log=" + log + '\'' +
                ", radiusMeterDistance=" + radiusMeterDistance + '\'' +
                ", fewMeterDistance=" + fewMeterDistance + '\'' +
                ", manyMeterDistance=" + manyMeterDistance + '\'' +
                ", isRadiusMeterOrder=" + isRadiusMeterOrder + '\'' +
                ", isFewMeterOrder=" + isFewMeterOrder + '\'' +
                ", isManyMeterOrder=" + isManyMeterOrder + '\'' +
                ", pickup_address='" + pickup_address + '\'' +
                ", dropoff1_address='" + dropoff1_address + '\'' +
                ", pickup_lat='" + pickup_lat + '\'' +
                ", pickup_lon='" + pickup_lon + '\'' +
                ", dropoff1_lat='" + dropoff1_lat + '\'' +
                ", dropoff1_lon='" + dropoff1_lon + '\'' +
                ", opt='" + opt + '\'' +
                ", option='" + option + '\'' +
                ", remark='" + remark + '\'' +
                ", pt='" + pt + '\'' +
                ", direction_id='" + direction_id + '\'' +
                ", date_cancel=" + date_cancel +
                ", date_exp=" + date_exp +
                ", date_acc=" + date_acc +
                '}';
    }

    /**
     * Returns 0 because nothing this class writes itself is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order of these writes is the wire format. The Parcel constructor must read the same
     * types in the same sequence, so a field added, removed or moved here must change there at the
     * matching position. Otherwise every later read shifts and returns wrong values or fails.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.user_type);
        dest.writeString(this.uid);
        dest.writeString(this.did);
        dest.writeString(this.group_id);
        dest.writeString(this.city_id);
        dest.writeString(this.ct);
        // A null Date becomes -1. A non-null Date whose getTime() is exactly -1 also writes -1 and
        // reads back as null.
        dest.writeLong(this.date_cr != null ? this.date_cr.getTime() : -1);
        dest.writeLong(this.date_up != null ? this.date_up.getTime() : -1);
        dest.writeLong(this.date_pickup != null ? this.date_pickup.getTime() : -1);
        dest.writeString(this.status);
        dest.writeString(this.is_lock);
        dest.writeString(this.pickup_address);
        dest.writeString(this.dropoff1_address);
        dest.writeString(this.dropoff2_address);
        dest.writeString(this.pickup_lat);
        dest.writeString(this.pickup_lon);
        dest.writeString(this.dropoff1_lat);
        dest.writeString(this.dropoff1_lon);
        dest.writeString(this.dropoff2_lat);
        dest.writeString(this.dropoff2_lon);
        dest.writeString(this.opt);
        dest.writeString(this.oldOpt);
        dest.writeString(this.option);
        dest.writeString(this.remark);
        dest.writeString(this.pt);
        dest.writeString(this.currency_id);
        dest.writeString(this.amount_fare);
        dest.writeString(this.amount_driver);
        dest.writeString(this.direction_id);
        dest.writeString(this.driver_name);
        dest.writeString(this.driver_role);
        dest.writeString(this.date_cr_diff);
        dest.writeString(this.district_offer_id);
        dest.writeString(this.tel);
        dest.writeString(this.driver_tel);
        dest.writeString(this.driver_car_number);
        // These six timestamps are written together and read back together in the constructor, in
        // this exact order.
        dest.writeLong(this.date_cancel != null ? this.date_cancel.getTime() : -1);
        dest.writeLong(this.date_exp != null ? this.date_exp.getTime() : -1);
        dest.writeLong(this.date_acc != null ? this.date_acc.getTime() : -1);
        dest.writeLong(this.date_driver_arrive_pickup != null ? this.date_driver_arrive_pickup.getTime() : -1);
        dest.writeLong(this.date_start_ride != null ? this.date_start_ride.getTime() : -1);
        dest.writeLong(this.date_complete_ride != null ? this.date_complete_ride.getTime() : -1);
        dest.writeString(this.app_driver_list);
        dest.writeString(this.take_driver_id);
        dest.writeString(this.take_driver_name);
        dest.writeString(this.take_driver_tel);
        dest.writeString(this.give_driver_id);
        dest.writeString(this.give_driver_name);
        dest.writeString(this.give_driver_tel);
        // Doubles are written as raw values, so an unset driver position travels as 0.0.
        dest.writeDouble(this.driver_lat);
        dest.writeDouble(this.driver_lng);
        dest.writeString(this.rider_lat);
        dest.writeString(this.rider_lon);
        dest.writeDouble(this.estimateDistance);
        dest.writeDouble(this.estimateDuration);
        // writeList writes each element through Parcel.writeValue with a type tag, so every
        // element has to be a kind writeValue accepts, such as a Parcelable.
        dest.writeList(this.carOptionInputList);
        // writeTypedList writes no class names, so the reader must already know the element type;
        // the constructor supplies it through EstimateRouteItem.CREATOR.
        dest.writeTypedList(this.estimatePointItemList);
        dest.writeList(this.fareCarOptionList);
        dest.writeString(this.groupName);
        // A boolean has no direct Parcel write in this code, so it is stored as one byte: true as
        // 1, false as 0.
        dest.writeByte(this.isPlayNearBySound ? (byte) 1 : (byte) 0);
        dest.writeString(this.distance);
        dest.writeLong(this.diffTime);
        dest.writeString(this.orderMode);
        dest.writeTypedList(this.orderDetailOptionItem);
        dest.writeTypedList(this.orderConfirmList);
        dest.writeTypedList(this.fareItemList);
        // writeParcelable records the class name before the object's own fields and passes flags
        // on to it; a null bookCharge is recorded as null.
        dest.writeParcelable(this.bookCharge, flags);
        dest.writeString(this.tunnel);
        dest.writeString(this.log);
        dest.writeString(this.bookChargeId);
        // Final write; the reserve-order distance and flag fields are never written, so they are
        // absent from the stream.
        dest.writeString(this.booking_id);
    }

    /**
     * Called only through CREATOR.createFromParcel. Each read mirrors one write in writeToParcel,
     * and a mismatch in order or type corrupts every field after it. Fields missing from the
     * stream keep their Java defaults.
     */
    protected OrderItem(Parcel in) {
        this.id = in.readString();
        this.user_type = in.readString();
        this.uid = in.readString();
        this.did = in.readString();
        this.group_id = in.readString();
        this.city_id = in.readString();
        this.ct = in.readString();
        // Worked example: a stored value of 5000 becomes new Date(5000), while -1 becomes null.
        long tmpDate_cr = in.readLong();
        this.date_cr = tmpDate_cr == -1 ? null : new Date(tmpDate_cr);
        long tmpDate_up = in.readLong();
        this.date_up = tmpDate_up == -1 ? null : new Date(tmpDate_up);
        long tmpDate_pickup = in.readLong();
        this.date_pickup = tmpDate_pickup == -1 ? null : new Date(tmpDate_pickup);
        this.status = in.readString();
        this.is_lock = in.readString();
        this.pickup_address = in.readString();
        this.dropoff1_address = in.readString();
        this.dropoff2_address = in.readString();
        this.pickup_lat = in.readString();
        this.pickup_lon = in.readString();
        this.dropoff1_lat = in.readString();
        this.dropoff1_lon = in.readString();
        this.dropoff2_lat = in.readString();
        this.dropoff2_lon = in.readString();
        this.opt = in.readString();
        this.oldOpt = in.readString();
        this.option = in.readString();
        this.remark = in.readString();
        this.pt = in.readString();
        this.currency_id = in.readString();
        this.amount_fare = in.readString();
        this.amount_driver = in.readString();
        this.direction_id = in.readString();
        this.driver_name = in.readString();
        this.driver_role = in.readString();
        this.date_cr_diff = in.readString();
        this.district_offer_id = in.readString();
        this.tel = in.readString();
        this.driver_tel = in.readString();
        this.driver_car_number = in.readString();
        long tmpDate_cancel = in.readLong();
        this.date_cancel = tmpDate_cancel == -1 ? null : new Date(tmpDate_cancel);
        long tmpDate_exp = in.readLong();
        this.date_exp = tmpDate_exp == -1 ? null : new Date(tmpDate_exp);
        long tmpDate_acc = in.readLong();
        this.date_acc = tmpDate_acc == -1 ? null : new Date(tmpDate_acc);
        long tmpDate_driver_arrive_pickup = in.readLong();
        this.date_driver_arrive_pickup = tmpDate_driver_arrive_pickup == -1 ? null : new Date(tmpDate_driver_arrive_pickup);
        long tmpDate_start_ride = in.readLong();
        this.date_start_ride = tmpDate_start_ride == -1 ? null : new Date(tmpDate_start_ride);
        long tmpDate_complete_ride = in.readLong();
        this.date_complete_ride = tmpDate_complete_ride == -1 ? null : new Date(tmpDate_complete_ride);
        this.app_driver_list = in.readString();
        this.take_driver_id = in.readString();
        this.take_driver_name = in.readString();
        this.take_driver_tel = in.readString();
        this.give_driver_id = in.readString();
        this.give_driver_name = in.readString();
        this.give_driver_tel = in.readString();
        this.driver_lat = in.readDouble();
        this.driver_lng = in.readDouble();
        this.rider_lat = in.readString();
        this.rider_lon = in.readString();
        this.estimateDistance = in.readDouble();
        this.estimateDuration = in.readDouble();
        // readList appends into a list the caller supplies, so the list is created first; the
        // InputTypeItem class loader lets Parcel resolve the element classes named by their type
        // tags.
        this.carOptionInputList = new ArrayList<InputTypeItem>();
        in.readList(this.carOptionInputList, InputTypeItem.class.getClassLoader());
        // createTypedArrayList builds each element with EstimateRouteItem.CREATOR, the reader side
        // of writeTypedList.
        this.estimatePointItemList = in.createTypedArrayList(EstimateRouteItem.CREATOR);
        this.fareCarOptionList = new ArrayList<FareOptionItem>();
        in.readList(this.fareCarOptionList, FareOptionItem.class.getClassLoader());
        this.groupName = in.readString();
        // Any non-zero byte counts as true, so the 1 written for true reads back as true.
        this.isPlayNearBySound = in.readByte() != 0;
        this.distance = in.readString();
        this.diffTime = in.readLong();
        this.orderMode = in.readString();
        // These three typed lists must be read in the same order they were written: option items,
        // then confirm items, then fare items.
        this.orderDetailOptionItem = in.createTypedArrayList(OrderDetailOptionItem.CREATOR);
        this.orderConfirmList = in.createTypedArrayList(BillDetailItem.CREATOR);
        this.fareItemList = in.createTypedArrayList(FareItem.CREATOR);
        // The BillDetailItem class loader is needed to find the class whose name writeParcelable
        // recorded.
        this.bookCharge = in.readParcelable(BillDetailItem.class.getClassLoader());
        this.tunnel = in.readString();
        this.log = in.readString();
        this.bookChargeId = in.readString();
        // The last read matches the last write, booking_id, which keeps the stream aligned end to
        // end.
        this.booking_id = in.readString();
    }

    /**
     * Android looks up this public static final field by the name CREATOR to rebuild instances, so
     * renaming or removing it breaks unparceling.
     */
    public static final Parcelable.Creator<OrderItem> CREATOR = new Parcelable.Creator<OrderItem>() {
        @Override
        public OrderItem createFromParcel(Parcel source) {
            // Hands the Parcel to the protected constructor, which reads every written field.
            return new OrderItem(source);
        }

        @Override
        public OrderItem[] newArray(int size) {
            // Returns an array of nulls of the requested size; Parcel fills it when it reads
            // arrays of OrderItem.
            return new OrderItem[size];
        }
    };
}
