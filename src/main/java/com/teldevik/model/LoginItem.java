/*
 * Stores a set of login-related driver account values as a plain mutable bean. Each private field
 * has one getter and one setter that read or replace it with no checks, conversion or defaults.
 * Codes such as ct, status, tel_verified and gps_booking_display_info are kept as strings, so
 * callers compare text rather than numbers. Nested lists and objects (auth, documents, groups,
 * jobs, options, plan, role, uber) are held by reference, not copied. No state is shared with
 * other classes and no call order is required.
 */
package com.teldevik.model;

import java.util.Date;
import java.util.List;

/**
 * 登陆
 */
public class LoginItem {



    /**
     * Every field starts as null and stays null until its setter runs, so any getter can return
     * null when the source left that value out.
     */
    private String access_token;
    //新版對接通訊API需要的access_token

    private String android_version_driver;
    //最新Android版本號

    private String car_number;
    //車牌

    private String city_id;
    //車隊Id

    private String config_version;
    //config 版本號

    private String ct;
    //0: 車隊司機; 1: 私家車

    private Date date_cr;
    //公司註冊日期

    private Date date_last_login;
    //上次登入日期

    private Date date_up;
    //最後更新資料日期

    private List<DriverAuthItem> driver_auth;
    //司機認證分類

    private List<ValreTecTypeItem> driver_doc;
    //司機證書分類


    private List<DriverGroupItem> driver_groups;
    //司機群組

    private List<DriverJobItem> driver_jobs;
    //司機服務類型

    private List<DriverOptionItem> driver_option;
    //司機選項

    private DriverPlanItem driver_plan;
    //司機方案

    private DriverRoleItem driver_role;
    //司機角色 判断是否打开司机耳机 0没权限 1打开


    private String email;
    //email

    private String fcm_id;
    //firebase uid, 为空即无推送消息

    private String gps_booking_display_info;
    //司機是否顯示地址訊息
    //0：隱藏

    private String group_create_num;
    //可建立群組數目 (0: 不限制)

    private String group_join_num;
    //可加入群組數目

    private String id;

    /**
     * The language value is stored exactly as given; the class neither checks it nor maps it to a
     * locale.
     */
    private String lang;

    private String name;

    /**
     * The bean never compares or adjusts server_time against date_last_login or date_up; any clock
     * offset must be worked out by the caller.
     */
    private Date server_time;
    //服務器當前時間

    private String service_person_id;
    //司機Id

    private String status;
    //公司管理司機通过/停止状态 0停用 1启用

    private String status_takeb;
    //雲約車狀態

    private String tel;

    /**
     * Because this is a String, the codes in the note below must be compared as text, for example
     * "1".equals(getTel_verified()); null matches neither code.
     */
    private String tel_verified;
    //0為未驗證 1為已驗證 其他為禁止

    private UberLoginItem uber;

    /**
     * user_token and access_token are separate fields, and setting one never changes the other.
     */
    private String user_token;
    //登陸Token


    public String getAccess_token() {
        // Returns the stored token unchanged, or null if setAccess_token was never called.
        return access_token;
    }


    public String getAndroid_version_driver() {
        return android_version_driver;
    }

    public String getCar_number() {
        return car_number;
    }


    public String getCity_id() {
        return city_id;
    }

    public String getConfig_version() {
        return config_version;
    }



    /**
     * Returns the raw code string; test it with equals, for example "1".equals(getCt()), since ==
     * on strings compares references, not text.
     */
    public String getCt() {
        return ct;
    }


    public Date getDate_cr() {
        return date_cr;
    }



    public Date getDate_last_login() {
        return date_last_login;
    }



    public Date getDate_up() {
        return date_up;
    }



    /**
     * Returns the stored list itself, not a copy, so adding to or removing from the result changes
     * this object's list; null if never set.
     */
    public List<DriverAuthItem> getDriver_auth() {
        return driver_auth;
    }



    public List<ValreTecTypeItem> getDriver_doc() {
        return driver_doc;
    }



    public List<DriverGroupItem> getDriver_groups() {
        return driver_groups;
    }



    public List<DriverJobItem> getDriver_jobs() {
        return driver_jobs;
    }



    public List<DriverOptionItem> getDriver_option() {
        return driver_option;
    }



    /**
     * Returns the same plan object that was set, so changes made through it are visible to every
     * holder of this bean.
     */
    public DriverPlanItem getDriver_plan() {
        return driver_plan;
    }



    /**
     * Returns the shared role object; a null result means no role was supplied, and the caller
     * must handle it before reading the headset permission.
     */
    public DriverRoleItem getDriver_role() {
        return driver_role;
    }

    public String getEmail() {
        return email;
    }

    /**
     * Returns the stored id as is; a caller deciding whether push messages are possible must check
     * for both null and an empty string.
     */
    public String getFcm_id() {
        return fcm_id;
    }

    public String getGps_booking_display_info() {
        return gps_booking_display_info;
    }



    /**
     * Returns text, not a number; a caller must parse it, and after parsing "0" is the no-limit
     * case from the field note, so a limit check must treat 0 separately from any positive count.
     */
    public String getGroup_create_num() {
        return group_create_num;
    }



    public String getGroup_join_num() {
        return group_join_num;
    }

    public String getId() {
        return id;
    }



    public String getLang() {
        return lang;
    }

    public String getName() {
        return name;
    }


    /**
     * Returns the time exactly as it was set; the bean does not refresh it, so it grows stale as
     * the local clock moves on.
     */
    public Date getServer_time() {
        return server_time;
    }



    public String getService_person_id() {
        return service_person_id;
    }



    public String getStatus() {
        return status;
    }

    public String getStatus_takeb() {
        return status_takeb;
    }

    public String getTel() {
        return tel;
    }



    /**
     * Returns the raw verification code; see the field for how its values must be compared.
     */
    public String getTel_verified() {
        return tel_verified;
    }



    public UberLoginItem getUber() {
        return uber;
    }



    public String getUser_token() {
        return user_token;
    }



    /**
     * Each setter assigns its argument directly, null included, with no validation; the same holds
     * for every setter below.
     */
    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setAndroid_version_driver(String android_version_driver) {
        this.android_version_driver = android_version_driver;
    }

    public void setCar_number(String car_number) {
        this.car_number = car_number;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public void setConfig_version(String config_version) {
        this.config_version = config_version;
    }

    public void setCt(String ct) {
        this.ct = ct;
    }

    public void setDate_cr(Date date_cr) {
        this.date_cr = date_cr;
    }

    public void setDate_last_login(Date date_last_login) {
        this.date_last_login = date_last_login;
    }

    public void setDate_up(Date date_up) {
        this.date_up = date_up;
    }

    /**
     * Stores the caller's list reference, so later changes the caller makes to that list also
     * appear through getDriver_auth.
     */
    public void setDriver_auth(List<DriverAuthItem> driver_auth) {
        this.driver_auth = driver_auth;
    }

    public void setDriver_doc(List<ValreTecTypeItem> driver_doc) {
        this.driver_doc = driver_doc;
    }

    public void setDriver_groups(List<DriverGroupItem> driver_groups) {
        this.driver_groups = driver_groups;
    }

    public void setDriver_jobs(List<DriverJobItem> driver_jobs) {
        this.driver_jobs = driver_jobs;
    }

    public void setDriver_option(List<DriverOptionItem> driver_option) {
        this.driver_option = driver_option;
    }

    public void setDriver_plan(DriverPlanItem driver_plan) {
        this.driver_plan = driver_plan;
    }

    public void setDriver_role(DriverRoleItem driver_role) {
        this.driver_role = driver_role;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFcm_id(String fcm_id) {
        this.fcm_id = fcm_id;
    }

    public void setGps_booking_display_info(String gps_booking_display_info) {
        this.gps_booking_display_info = gps_booking_display_info;
    }

    public void setGroup_create_num(String group_create_num) {
        this.group_create_num = group_create_num;
    }

    public void setGroup_join_num(String group_join_num) {
        this.group_join_num = group_join_num;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setServer_time(Date server_time) {
        this.server_time = server_time;
    }

    public void setService_person_id(String service_person_id) {
        this.service_person_id = service_person_id;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatus_takeb(String status_takeb) {
        this.status_takeb = status_takeb;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setTel_verified(String tel_verified) {
        this.tel_verified = tel_verified;
    }

    /**
     * Replaces the nested object by reference; passing null clears it.
     */
    public void setUber(UberLoginItem uber) {
        this.uber = uber;
    }

    public void setUser_token(String user_token) {
        this.user_token = user_token;
    }
}
