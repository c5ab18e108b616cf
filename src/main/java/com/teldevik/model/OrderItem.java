/*
 * Holds one order as a flat mutable bean: identifiers, status, a pickup and two drop-off addresses
 * with string coordinates, fare amounts, driver handover details, life-cycle timestamps, and
 * nested fare, bill and route lists. Getters and setters read and replace each field directly,
 * with no checks and no copies. The Parcelable part moves an order between Android components:
 * writeToParcel writes a fixed sequence of fields, and the Parcel constructor, reached through
 * CREATOR, reads the same sequence back in the same order. Fields outside that sequence, such as
 * the tip, surcharge and meter-distance values, are not carried and come back at their Java
 * defaults after a parcel round trip.
 */
package com.teldevik.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OrderItem implements Parcelable {
    /**
     * First value in the parcel sequence and the first value printed by toString.
     */
    private String id;
    /**
     * Not written to the parcel, so an unparcelled copy has it null, although toString still
     * prints it.
     */
    private FleetCarServiceItem service;
    /**
     * Parcelled last, as a nested Parcelable; it may be null on both sides.
     */
    private JsonFleetItem json_fleet;
    private String ct;
    /**
     * d through dpu, like service above, are never written to the parcel and read back as null
     * after unparcelling.
     */
    private String d;
    private String da;
    private Date dcr;
    private Date dup;
    private String pa;
    private String dn;
    private String gid;
    private Date dpu;
    /**
     * user_type through city_id are the first strings after id in the parcel, in this order.
     */
    private String user_type;
    private String uid;
    private String did;
    private String group_id;
    private String city_id;
    /**
     * Each Date here is parcelled as epoch milliseconds, with -1 standing in for null.
     */
    private Date date_cr;
    private Date date_up;
    private Date date_pickup;
    /**
     * Kept as a raw string; no code here checks or maps its values.
     */
    private String status;
    private String is_lock;
    private String pickup_address;
    private String dropoff1_address;
    private String dropoff2_address;
    /**
     * Pickup and drop-off coordinates are held as strings and never parsed here, unlike driver_lat
     * and driver_lng, which are doubles.
     */
    private String pickup_lat;
    private String pickup_lon;
    private String dropoff1_lat;
    private String dropoff1_lon;
    private String dropoff2_lat;
    private String dropoff2_lon;
    /**
     * opt, oldOpt and option are three separate strings written next to each other in the parcel;
     * oldOpt has its setter further down, apart from its getter.
     */
    private String opt;
    private String oldOpt;
    private String option;
    private String currency_id;
    /**
     * Money amounts stay as strings, so any arithmetic must parse them first.
     */
    private String amount_fare;
    private String amount_driver;
    private String direction_id;
    private String driver_name;
    private String driver_role;
    private String date_cr_diff;
    private String district_offer_id;
    private String tel;
    private String driver_tel;
    private String driver_car_number;
    /**
     * Ride timestamps, parcelled with the same -1-for-null scheme as date_cr.
     */
    private Date date_cancel;
    private Date date_exp;
    private Date date_acc;
    private Date date_driver_arrive_pickup;
    private Date date_start_ride;
    private Date date_complete_ride;
    /**
     * A single string, not a collection, despite holding a list of drivers by name.
     */
    private String app_driver_list;
    /**
     * The take_ and give_ driver triples are parcelled in this order: id, name and tel for take,
     * then the same for give.
     */
    private String take_driver_id;
    private String take_driver_name;
    private String take_driver_tel;
    private String give_driver_id;
    private String give_driver_name;
    private String give_driver_tel;
    /**
     * Primitive doubles have no null state, so an order with no driver position carries 0.0, and
     * that 0.0 survives parcelling unchanged.
     */
    private double driver_lat;
    private double driver_lng;
    private String rider_lat;
    private String rider_lon;
    /**
     * Written as raw doubles, so 0.0 is the default when no estimate was set.
     */
    private double estimateDistance;
    private double estimateDuration;
    /**
     * Parcelled with the untyped writeList/readList pair, so each element carries its class and
     * the reader needs InputTypeItem's class loader.
     */
    private List<InputTypeItem> carOptionInputList;
    /**
     * Parcelled as a typed list through EstimateRouteItem.CREATOR, which writes no per-element
     * class names.
     */
    private List<EstimateRouteItem> estimatePointItemList;
    private List<FareOptionItem> fareCarOptionList;
    private String groupName;
    /**
     * Travels through the parcel as one byte: 1 for true, 0 for false.
     */
    private boolean isPlayNearBySound;
    private String distance;
    /**
     * Written as a raw long, so a negative value survives unchanged.
     */
    private long diffTime;
    private String orderMode;
    /**
     * Parcelled as a typed list through OrderDetailOptionItem.CREATOR, just after orderMode.
     */
    private List<OrderDetailOptionItem> orderDetailOptionItem;
    private List<BillDetailItem> orderConfirmList;
    private List<FareItem> fareItemList;
    /**
     * A nested Parcelable that may be null; bookChargeId below is a separate string that no code
     * here keeps in step with it.
     */
    private BillDetailItem bookCharge;
    private DistanceItem distanceItem;
    private String tunnel;
    private String log;
    private String bookChargeId;
    private String booking_id;

    /**
     * The three meter distances are not written to the parcel and reset to 0 after unparcelling,
     * though toString prints them.
     */
    private int radiusMeterDistance;

    private int fewMeterDistance;

    private int manyMeterDistance;

    private String remark;
    private String pt;

    /**
     * Not parcelled; reads back as 0 after a round trip.
     */
    private int ut;

    /**
     * 顧客小費
     */
    private int tipsPrice = 0;

    /**
     * 顧客附加費
     */
    private int extraPrice = 0;

    /**
     * 寄放行李
     */
    private int userLuggage = 0;

    /**
     * 寄放寵物
     */
    private int userPet = 0;

    /**
     * Not parcelled; reads back as false after a round trip.
     */
    private boolean isDisplayConfirmLayout;

    /**
     * Each of the three flags has its own setter that touches only that flag, so nothing here
     * stops more than one from being true. None of them are parcelled.
     */
    private boolean isRadiusMeterOrder;
    private boolean isFewMeterOrder;
    private boolean isManyMeterOrder;

    /**
     * 擴大叫車範圍
     */
    private float radiusExtendArea;

    /**
     * plat, plon, s and rmk are not parcelled. s is a second FleetCarServiceItem slot, stored
     * independently of service.
     */
    private String plat;
    private String plon;
    private FleetCarServiceItem s;
    private String rmk;

    /**
     * Leaves reference fields null, numbers at zero and flags false; the four price-like ints are
     * also 0 through their explicit initialisers.
     */
    public OrderItem() {
    }

    /**
     * Rebuilds an order from the exact byte sequence writeToParcel produced. Every read must
     * happen in the same position and with the same type as its write; inserting, removing or
     * reordering one field on only one side shifts every later read and corrupts or breaks the
     * rest of the object.
     */
    protected OrderItem(Parcel in) {
        id = in.readString();
        user_type = in.readString();
        uid = in.readString();
        did = in.readString();
        group_id = in.readString();
        city_id = in.readString();
        ct = in.readString();
        // -1 marks a null date
        long tmpDate_cr = in.readLong();
        // Example: a date with getTime() 1000 is written as 1000 and comes back as new Date(1000);
        // a null date is written as -1 and comes back as null. A Date whose time is exactly -1 ms
        // also reads back as null.
        date_cr = tmpDate_cr == -1 ? null : new Date(tmpDate_cr);
        long tmpDate_up = in.readLong();
        date_up = tmpDate_up == -1 ? null : new Date(tmpDate_up);
        long tmpDate_pickup = in.readLong();
        date_pickup = tmpDate_pickup == -1 ? null : new Date(tmpDate_pickup);
        status = in.readString();
        is_lock = in.readString();
        pickup_address = in.readString();
        dropoff1_address = in.readString();
        dropoff2_address = in.readString();
        pickup_lat = in.readString();
        pickup_lon = in.readString();
        dropoff1_lat = in.readString();
        dropoff1_lon = in.readString();
        dropoff2_lat = in.readString();
        dropoff2_lon = in.readString();
        opt = in.readString();
        oldOpt = in.readString();
        option = in.readString();
        remark = in.readString();
        pt = in.readString();
        currency_id = in.readString();
        amount_fare = in.readString();
        amount_driver = in.readString();
        direction_id = in.readString();
        driver_name = in.readString();
        driver_role = in.readString();
        date_cr_diff = in.readString();
        district_offer_id = in.readString();
        tel = in.readString();
        driver_tel = in.readString();
        driver_car_number = in.readString();
        // The six ride timestamps follow the same sentinel rule and come after driver_car_number,
        // matching the writer.
        long tmpDate_cancel = in.readLong();
        date_cancel = tmpDate_cancel == -1 ? null : new Date(tmpDate_cancel);
        long tmpDate_exp = in.readLong();
        date_exp = tmpDate_exp == -1 ? null : new Date(tmpDate_exp);
        long tmpDate_acc = in.readLong();
        date_acc = tmpDate_acc == -1 ? null : new Date(tmpDate_acc);
        long tmpDate_driver_arrive_pickup = in.readLong();
        date_driver_arrive_pickup = tmpDate_driver_arrive_pickup == -1 ? null : new Date(tmpDate_driver_arrive_pickup);
        long tmpDate_start_ride = in.readLong();
        date_start_ride = tmpDate_start_ride == -1 ? null : new Date(tmpDate_start_ride);
        long tmpDate_complete_ride = in.readLong();
        date_complete_ride = tmpDate_complete_ride == -1 ? null : new Date(tmpDate_complete_ride);
        app_driver_list = in.readString();
        take_driver_id = in.readString();
        take_driver_name = in.readString();
        take_driver_tel = in.readString();
        give_driver_id = in.readString();
        give_driver_name = in.readString();
        give_driver_tel = in.readString();
        // Doubles are read back bit for bit, with no null handling.
        driver_lat = in.readDouble();
        driver_lng = in.readDouble();
        rider_lat = in.readString();
        rider_lon = in.readString();
        estimateDistance = in.readDouble();
        estimateDuration = in.readDouble();
        // Pre-allocated so readList has a target; a null list written by writeList adds no
        // elements, so after unparcelling this field is an empty list rather than null.
        carOptionInputList = new ArrayList<>();
        in.readList(carOptionInputList, InputTypeItem.class.getClassLoader());
        // Unlike the readList fields, a null typed list written with writeTypedList comes back as
        // null here, so callers of the getter must handle null.
        estimatePointItemList = in.createTypedArrayList(EstimateRouteItem.CREATOR);
        fareCarOptionList = new ArrayList<>();
        in.readList(fareCarOptionList, FareOptionItem.class.getClassLoader());
        groupName = in.readString();
        // Any non-zero byte reads as true; the writer only produces 1 or 0.
        isPlayNearBySound = in.readByte() != 0;
        distance = in.readString();
        diffTime = in.readLong();
        orderMode = in.readString();
        orderDetailOptionItem = in.createTypedArrayList(OrderDetailOptionItem.CREATOR);
        orderConfirmList = in.createTypedArrayList(BillDetailItem.CREATOR);
        fareItemList = in.createTypedArrayList(FareItem.CREATOR);
        // readParcelable reads the class name the writer stored and uses the given class loader to
        // find its CREATOR; a null written on the other side comes back as null.
        bookCharge = in.readParcelable(BillDetailItem.class.getClassLoader());
        distanceItem = in.readParcelable(DistanceItem.class.getClassLoader());
        tunnel = in.readString();
        log = in.readString();
        bookChargeId = in.readString();
        booking_id = in.readString();
        // Must remain the final read because writeToParcel writes json_fleet last.
        json_fleet = in.readParcelable(JsonFleetItem.class.getClassLoader());
    }

    /**
     * Android finds this public static field by the name CREATOR when it rebuilds an OrderItem
     * from a parcel; renaming it or making it non-public breaks unparcelling.
     */
    public static final Creator<OrderItem> CREATOR = new Creator<OrderItem>() {
        @Override
        public OrderItem createFromParcel(Parcel in) {
            return new OrderItem(in);
        }

        @Override
        public OrderItem[] newArray(int size) {
            return new OrderItem[size];
        }
    };

    /**
     * Prints a subset of fields for logging. Dates appear through Date.toString in the device time
     * zone, and null values print as "null". Phone numbers, amounts and the nested lists are left
     * out, while service and json_fleet use their own toString.
     */
    @Override
    public String toString() {
        return "OrderItem{" +
                "id='" + id + '\'' +
                " service='" + service + '\'' +
                " json_fleet='" + json_fleet + '\'' +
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
     * The estimate accessors read and write the raw doubles with no range checks; negative values
     * are accepted.
     */
    public double getEstimateDistance() {
        return estimateDistance;
    }

    public void setEstimateDistance(double estimateDistance) {
        this.estimateDistance = estimateDistance;
    }

    public double getEstimateDuration() {
        return estimateDuration;
    }

    public void setEstimateDuration(double estimateDuration) {
        this.estimateDuration = estimateDuration;
    }

    /**
     * Returns the held list itself, so a caller that changes it also changes this order's
     * contents.
     */
    public List<InputTypeItem> getCarOptionInputList() {
        return carOptionInputList;
    }

    /**
     * Stores the given reference as is; a null set here is written by writeList and comes back as
     * an empty list after a parcel round trip.
     */
    public void setCarOptionInputList(List<InputTypeItem> carOptionInputList) {
        this.carOptionInputList = carOptionInputList;
    }

    public List<EstimateRouteItem> getEstimatePointItemList() {
        return estimatePointItemList;
    }

    public void setEstimatePointItemList(List<EstimateRouteItem> estimatePointItemList) {
        this.estimatePointItemList = estimatePointItemList;
    }

    public List<FareOptionItem> getFareCarOptionList() {
        return fareCarOptionList;
    }

    public void setFareCarOptionList(List<FareOptionItem> fareCarOptionList) {
        this.fareCarOptionList = fareCarOptionList;
    }

    /**
     * Accessors for the unparcelled d through dpu fields store any value, including null, exactly
     * as given.
     */
    public String getD() {
        return d;
    }

    public void setD(String d) {
        this.d = d;
    }

    public String getDa() {
        return da;
    }

    public void setDa(String da) {
        this.da = da;
    }

    public Date getDcr() {
        return dcr;
    }

    public void setDcr(Date dcr) {
        this.dcr = dcr;
    }

    public Date getDup() {
        return dup;
    }

    public void setDup(Date dup) {
        this.dup = dup;
    }

    public String getPa() {
        return pa;
    }

    public void setPa(String pa) {
        this.pa = pa;
    }

    public String getDn() {
        return dn;
    }

    public void setDn(String dn) {
        this.dn = dn;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public Date getDpu() {
        return dpu;
    }

    public void setDpu(Date dpu) {
        this.dpu = dpu;
    }

    /**
     * service and s are separate slots: setting one never changes the other.
     */
    public FleetCarServiceItem getService() {
        return service;
    }

    public void setService(FleetCarServiceItem service) {
        this.service = service;
    }

    public JsonFleetItem getJson_fleet() {
        return json_fleet;
    }

    public void setJson_fleet(JsonFleetItem json_fleet) {
        this.json_fleet = json_fleet;
    }

    /**
     * Boolean accessors drop the "is" from the field name in the setter, following the JavaBeans
     * pattern.
     */
    public boolean isPlayNearBySound() {
        return isPlayNearBySound;
    }

    public void setPlayNearBySound(boolean playNearBySound) {
        isPlayNearBySound = playNearBySound;
    }

    public boolean isDisplayConfirmLayout() {
        return isDisplayConfirmLayout;
    }

    public void setDisplayConfirmLayout(boolean displayConfirmLayout) {
        isDisplayConfirmLayout = displayConfirmLayout;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    /**
     * Plain accessors; the value carries no unit conversion here.
     */
    public long getDiffTime() {
        return diffTime;
    }

    public void setDiffTime(long diffTime) {
        this.diffTime = diffTime;
    }

    public String getOrderMode() {
        return orderMode;
    }

    public void setOrderMode(String orderMode) {
        this.orderMode = orderMode;
    }

    /**
     * The bill and fare lists are handed out and taken in by reference, with no copying.
     */
    public List<BillDetailItem> getOrderConfirmList() {
        return orderConfirmList;
    }

    public void setOrderConfirmList(List<BillDetailItem> orderConfirmList) {
        this.orderConfirmList = orderConfirmList;
    }

    public List<FareItem> getFareItemList() {
        return fareItemList;
    }

    public void setFareItemList(List<FareItem> fareItemList) {
        this.fareItemList = fareItemList;
    }

    /**
     * A null bookCharge is valid; it is parcelled as null and read back as null.
     */
    public BillDetailItem getBookCharge() {
        return bookCharge;
    }

    public void setBookCharge(BillDetailItem bookCharge) {
        this.bookCharge = bookCharge;
    }

    public DistanceItem getDistanceItem() {
        return distanceItem;
    }

    public void setDistanceItem(DistanceItem distanceItem) {
        this.distanceItem = distanceItem;
    }

    public String getTunnel() {
        return tunnel;
    }

    public void setTunnel(String tunnel) {
        this.tunnel = tunnel;
    }

    public String getLog() {
        return log;
    }

    public void setLog(String log) {
        this.log = log;
    }

    public String getBookChargeId() {
        return bookChargeId;
    }

    public void setBookChargeId(String bookChargeId) {
        this.bookChargeId = bookChargeId;
    }

    /**
     * Each meter distance has a matching flag setter below it; setting the distance does not
     * change the flag, and setting the flag does not change the distance.
     */
    public int getRadiusMeterDistance() {
        return radiusMeterDistance;
    }

    public void setRadiusMeterDistance(int radiusMeterDistance) {
        this.radiusMeterDistance = radiusMeterDistance;
    }

    public boolean isRadiusMeterOrder() {
        return isRadiusMeterOrder;
    }

    public void setRadiusMeterOrder(boolean radiusMeterOrder) {
        this.isRadiusMeterOrder = radiusMeterOrder;
    }

    public int getFewMeterDistance() {
        return fewMeterDistance;
    }

    public void setFewMeterDistance(int fewMeterDistance) {
        this.fewMeterDistance = fewMeterDistance;
    }

    public boolean isFewMeterOrder() {
        return isFewMeterOrder;
    }

    public void setFewMeterOrder(boolean fewMeterOrder) {
        this.isFewMeterOrder = fewMeterOrder;
    }

    public int getManyMeterDistance() {
        return manyMeterDistance;
    }

    public void setManyMeterDistance(int manyMeterDistance) {
        this.manyMeterDistance = manyMeterDistance;
    }

    public boolean isManyMeterOrder() {
        return isManyMeterOrder;
    }

    public void setManyMeterOrder(boolean manyMeterOrder) {
        this.isManyMeterOrder = manyMeterOrder;
    }

    /**
     * Primitive int, so 0 is both the default and a possible set value.
     */
    public int getUt() {
        return ut;
    }

    public void setUt(int ut) {
        this.ut = ut;
    }

    /**
     * Starts at 0.0f; any float, including negative values, is stored unchanged.
     */
    public float getRadiusExtendArea() {
        return radiusExtendArea;
    }

    public void setRadiusExtendArea(float radiusExtendArea) {
        this.radiusExtendArea = radiusExtendArea;
    }

    /**
     * Paired with setOldOpt, which sits after the price accessors.
     */
    public String getOldOpt() {
        return oldOpt;
    }

    /**
     * The four price-like ints have plain setters with no lower bound, and none of them survive
     * parcelling.
     */
    public int getTipsPrice() {
        return tipsPrice;
    }

    public void setTipsPrice(int tipsPrice) {
        this.tipsPrice = tipsPrice;
    }

    public int getExtraPrice() {
        return extraPrice;
    }

    public void setExtraPrice(int extraPrice) {
        this.extraPrice = extraPrice;
    }

    public int getUserLuggage() {
        return userLuggage;
    }

    public void setUserLuggage(int userLuggage) {
        this.userLuggage = userLuggage;
    }

    public int getUserPet() {
        return userPet;
    }

    public void setUserPet(int userPet) {
        this.userPet = userPet;
    }

    public void setOldOpt(String oldOpt) {
        this.oldOpt = oldOpt;
    }

    /**
     * plat and plon are separate from pickup_lat and pickup_lon; setting one pair leaves the other
     * unchanged.
     */
    public String getPlat() {
        return plat;
    }

    public void setPlat(String plat) {
        this.plat = plat;
    }

    public String getPlon() {
        return plon;
    }

    public void setPlon(String plon) {
        this.plon = plon;
    }

    /**
     * Returns the second service slot, independent of getService.
     */
    public FleetCarServiceItem getS() {
        return s;
    }

    public void setS(FleetCarServiceItem s) {
        this.s = s;
    }

    public String getRmk() {
        return rmk;
    }

    public void setRmk(String rmk) {
        this.rmk = rmk;
    }

    /**
     * From here on, the accessors for parcelled fields match the sequence that writeToParcel
     * writes.
     */
    public String getUser_type() {
        return user_type;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getIs_lock() {
        return is_lock;
    }

    public void setIs_lock(String is_lock) {
        this.is_lock = is_lock;
    }

    public String getPt() {
        return pt;
    }

    public void setPt(String pt) {
        this.pt = pt;
    }

    public String getCurrency_id() {
        return currency_id;
    }

    public void setCurrency_id(String currency_id) {
        this.currency_id = currency_id;
    }

    public String getAmount_fare() {
        return amount_fare;
    }

    public void setAmount_fare(String amount_fare) {
        this.amount_fare = amount_fare;
    }

    public String getAmount_driver() {
        return amount_driver;
    }

    public void setAmount_driver(String amount_driver) {
        this.amount_driver = amount_driver;
    }

    public String getDirection_id() {
        return direction_id;
    }

    public void setDirection_id(String direction_id) {
        this.direction_id = direction_id;
    }

    public String getDriver_name() {
        return driver_name;
    }

    public void setDriver_name(String driver_name) {
        this.driver_name = driver_name;
    }

    public String getDriver_role() {
        return driver_role;
    }

    public void setDriver_role(String driver_role) {
        this.driver_role = driver_role;
    }

    public String getDate_cr_diff() {
        return date_cr_diff;
    }

    public void setDate_cr_diff(String date_cr_diff) {
        this.date_cr_diff = date_cr_diff;
    }

    public String getDistrict_offer_id() {
        return district_offer_id;
    }

    public void setDistrict_offer_id(String district_offer_id) {
        this.district_offer_id = district_offer_id;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getDriver_tel() {
        return driver_tel;
    }

    public void setDriver_tel(String driver_tel) {
        this.driver_tel = driver_tel;
    }

    public String getDriver_car_number() {
        return driver_car_number;
    }

    public void setDriver_car_number(String driver_car_number) {
        this.driver_car_number = driver_car_number;
    }

    public Date getDate_cancel() {
        return date_cancel;
    }

    public void setDate_cancel(Date date_cancel) {
        this.date_cancel = date_cancel;
    }

    public Date getDate_exp() {
        return date_exp;
    }

    public void setDate_exp(Date date_exp) {
        this.date_exp = date_exp;
    }

    public Date getDate_acc() {
        return date_acc;
    }

    public void setDate_acc(Date date_acc) {
        this.date_acc = date_acc;
    }

    public Date getDate_driver_arrive_pickup() {
        return date_driver_arrive_pickup;
    }

    public void setDate_driver_arrive_pickup(Date date_driver_arrive_pickup) {
        this.date_driver_arrive_pickup = date_driver_arrive_pickup;
    }

    public Date getDate_start_ride() {
        return date_start_ride;
    }

    public void setDate_start_ride(Date date_start_ride) {
        this.date_start_ride = date_start_ride;
    }

    public Date getDate_complete_ride() {
        return date_complete_ride;
    }

    public void setDate_complete_ride(Date date_complete_ride) {
        this.date_complete_ride = date_complete_ride;
    }

    public String getApp_driver_list() {
        return app_driver_list;
    }

    public void setApp_driver_list(String app_driver_list) {
        this.app_driver_list = app_driver_list;
    }

    public String getTake_driver_id() {
        return take_driver_id;
    }

    public void setTake_driver_id(String take_driver_id) {
        this.take_driver_id = take_driver_id;
    }

    public String getTake_driver_name() {
        return take_driver_name;
    }

    public void setTake_driver_name(String take_driver_name) {
        this.take_driver_name = take_driver_name;
    }

    public String getTake_driver_tel() {
        return take_driver_tel;
    }

    public void setTake_driver_tel(String take_driver_tel) {
        this.take_driver_tel = take_driver_tel;
    }

    public String getGive_driver_id() {
        return give_driver_id;
    }

    public void setGive_driver_id(String give_driver_id) {
        this.give_driver_id = give_driver_id;
    }

    public String getGive_driver_name() {
        return give_driver_name;
    }

    public void setGive_driver_name(String give_driver_name) {
        this.give_driver_name = give_driver_name;
    }

    public String getGive_driver_tel() {
        return give_driver_tel;
    }

    public void setGive_driver_tel(String give_driver_tel) {
        this.give_driver_tel = give_driver_tel;
    }

    /**
     * Returns 0.0 when no position was ever set, since the field is a primitive.
     */
    public double getDriver_lat() {
        return driver_lat;
    }

    public void setDriver_lat(double driver_lat) {
        this.driver_lat = driver_lat;
    }

    public double getDriver_lng() {
        return driver_lng;
    }

    public void setDriver_lng(double driver_lng) {
        this.driver_lng = driver_lng;
    }

    public String getPickup_lat() {
        return pickup_lat;
    }

    public void setPickup_lat(String pickup_lat) {
        this.pickup_lat = pickup_lat;
    }

    public String getPickup_lon() {
        return pickup_lon;
    }

    public void setPickup_lon(String pickup_lon) {
        this.pickup_lon = pickup_lon;
    }

    /**
     * Rider coordinates are strings, unlike the driver's double coordinates.
     */
    public String getRider_lat() {
        return rider_lat;
    }

    public void setRider_lat(String rider_lat) {
        this.rider_lat = rider_lat;
    }

    public String getRider_lon() {
        return rider_lon;
    }

    public void setRider_lon(String rider_lon) {
        this.rider_lon = rider_lon;
    }

    /**
     * Stores its argument in rider_lon, so it has the same effect as setRider_lon; getRider_lon
     * reads the value back.
     */
    public void setRider_log(String rider_lon) {
        this.rider_lon = rider_lon;
    }

    public String getDropoff1_lat() {
        return dropoff1_lat;
    }

    public void setDropoff1_lat(String dropoff1_lat) {
        this.dropoff1_lat = dropoff1_lat;
    }

    public String getDropoff1_lon() {
        return dropoff1_lon;
    }

    public void setDropoff1_lon(String dropoff1_lon) {
        this.dropoff1_lon = dropoff1_lon;
    }

    public String getDropoff2_lat() {
        return dropoff2_lat;
    }

    public void setDropoff2_lat(String dropoff2_lat) {
        this.dropoff2_lat = dropoff2_lat;
    }

    public String getDropoff2_lon() {
        return dropoff2_lon;
    }

    public void setDropoff2_lon(String dropoff2_lon) {
        this.dropoff2_lon = dropoff2_lon;
    }

    /**
     * The setter's parameter is named ctype but writes ct.
     */
    public String getCt() {
        return ct;
    }

    public void setCt(String ctype) {
        this.ct = ctype;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Date getDate_cr() {
        return date_cr;
    }

    public void setDate_cr(Date date_cr) {
        this.date_cr = date_cr;
    }

    public Date getDate_up() {
        return date_up;
    }

    public void setDate_up(Date date_up) {
        this.date_up = date_up;
    }

    public Date getDate_pickup() {
        return date_pickup;
    }

    public void setDate_pickup(Date date_pickup) {
        this.date_pickup = date_pickup;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPickup_address() {
        return pickup_address;
    }

    public void setPickup_address(String pickup_address) {
        this.pickup_address = pickup_address;
    }


    public String getDropoff1_address() {
        return dropoff1_address;
    }

    public void setDropoff1_address(String dropoff1_address) {
        this.dropoff1_address = dropoff1_address;
    }

    public String getDropoff2_address() {
        return dropoff2_address;
    }

    public void setDropoff2_address(String dropoff2_address) {
        this.dropoff2_address = dropoff2_address;
    }

    /**
     * Parcelled just before json_fleet, as the last plain string in the sequence.
     */
    public String getBooking_id() {
        return booking_id;
    }

    public void setBooking_id(String booking_id) {
        this.booking_id = booking_id;
    }

    public String getOpt() {
        return opt;
    }

    public void setOpt(String opt) {
        this.opt = opt;
    }

    public String getOption() {
        return option;
    }

    public void setOption(String option) {
        this.option = option;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }


    /**
     * Reports no special contents, such as file descriptors, in the flattened form.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fixed field sequence that the Parcel constructor reads back; the order and the
     * type of each write here define the format. flags is passed on to the nested Parcelable
     * writes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(user_type);
        dest.writeString(uid);
        dest.writeString(did);
        dest.writeString(group_id);
        dest.writeString(city_id);
        dest.writeString(ct);
        // Null dates become -1L so the reader can tell them apart from a real time; a set date
        // writes its epoch milliseconds.
        dest.writeLong(date_cr != null ? date_cr.getTime() : -1L);
        dest.writeLong(date_up != null ? date_up.getTime() : -1L);
        dest.writeLong(date_pickup != null ? date_pickup.getTime() : -1L);
        dest.writeString(status);
        dest.writeString(is_lock);
        dest.writeString(pickup_address);
        dest.writeString(dropoff1_address);
        dest.writeString(dropoff2_address);
        dest.writeString(pickup_lat);
        dest.writeString(pickup_lon);
        dest.writeString(dropoff1_lat);
        dest.writeString(dropoff1_lon);
        dest.writeString(dropoff2_lat);
        dest.writeString(dropoff2_lon);
        dest.writeString(opt);
        dest.writeString(oldOpt);
        dest.writeString(option);
        dest.writeString(remark);
        dest.writeString(pt);
        dest.writeString(currency_id);
        dest.writeString(amount_fare);
        dest.writeString(amount_driver);
        dest.writeString(direction_id);
        dest.writeString(driver_name);
        dest.writeString(driver_role);
        dest.writeString(date_cr_diff);
        dest.writeString(district_offer_id);
        dest.writeString(tel);
        dest.writeString(driver_tel);
        dest.writeString(driver_car_number);
        // The six ride timestamps are written right after driver_car_number, matching the reader's
        // position.
        dest.writeLong(date_cancel != null ? date_cancel.getTime() : -1L);
        dest.writeLong(date_exp != null ? date_exp.getTime() : -1L);
        dest.writeLong(date_acc != null ? date_acc.getTime() : -1L);
        dest.writeLong(date_driver_arrive_pickup != null ? date_driver_arrive_pickup.getTime() : -1L);
        dest.writeLong(date_start_ride != null ? date_start_ride.getTime() : -1L);
        dest.writeLong(date_complete_ride != null ? date_complete_ride.getTime() : -1L);
        dest.writeString(app_driver_list);
        dest.writeString(take_driver_id);
        dest.writeString(take_driver_name);
        dest.writeString(take_driver_tel);
        dest.writeString(give_driver_id);
        dest.writeString(give_driver_name);
        dest.writeString(give_driver_tel);
        // Primitive coordinates and estimates are written as raw doubles, with no null marker.
        dest.writeDouble(driver_lat);
        dest.writeDouble(driver_lng);
        dest.writeString(rider_lat);
        dest.writeString(rider_lon);
        dest.writeDouble(estimateDistance);
        dest.writeDouble(estimateDuration);
        // writeList tags each element with its type so readList can rebuild mixed content, while
        // writeTypedList writes a count and the bare elements for a CREATOR-based reader. Swapping
        // one kind for the other on only one side breaks the format.
        dest.writeList(carOptionInputList);
        dest.writeTypedList(estimatePointItemList);
        dest.writeList(fareCarOptionList);
        dest.writeString(groupName);
        // Boolean encoded as byte 1 or 0 to match the reader's != 0 test.
        dest.writeByte((byte) (isPlayNearBySound ? 1 : 0));
        dest.writeString(distance);
        dest.writeLong(diffTime);
        dest.writeString(orderMode);
        dest.writeTypedList(orderDetailOptionItem);
        dest.writeTypedList(orderConfirmList);
        dest.writeTypedList(fareItemList);
        // writeParcelable stores the class name before the contents, and a null value is written
        // as a marker that reads back as null.
        dest.writeParcelable(bookCharge, flags);
        dest.writeParcelable(distanceItem, flags);
        dest.writeString(tunnel);
        dest.writeString(log);
        dest.writeString(bookChargeId);
        dest.writeString(booking_id);
        // Last value in the sequence; any new field must be added at the same position here and in
        // the Parcel constructor.
        dest.writeParcelable(json_fleet, flags);
    }
}
