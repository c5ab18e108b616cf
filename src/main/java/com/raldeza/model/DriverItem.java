/*
 * Holds a driver's data: scalar String fields, one DriverRoleItem and several lists typed with
 * other model classes. Setters store the given reference and getters return it directly, so a list
 * handed in stays shared with the caller and changes made on either side show through this object.
 * toString prints every field but masks accessToken and loginPassword.
 */
package com.raldeza.model;

import java.util.List;

public class DriverItem {
    private String id;
    private String ct;
    private String email;
    private String fcmToken;
    private String telVerified;
    /**
     * cityId and languageId are Strings; languageCode is stored separately from languageId and
     * nothing here keeps the two consistent.
     */
    private String cityId;
    private String languageId;
    private String languageCode;
    private String accessToken;
    private String driverName;
    private String loginName;
    private String loginPassword;
    /**
     * driver_role is a single nested object while the fields below it are lists; all start as
     * null, not as empty lists, so callers iterating them must check for null first.
     */
    private DriverRoleItem driver_role;
    private List<DriverAuthItem> driver_auth;
    private List<ValreTecTypeItem> driver_doc;
    private List<DriverGroupItem> driver_groups;
    private List<DriverJobItem> driver_jobs;
    private List<DriverCarModelItem> driver_car_model;
    private List<DriverOptionItem> driver_option;

    /**
     * Leaves every field null; no other constructor exists, so objects are built empty and filled
     * through setters.
     */
    public DriverItem() {
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getCityId() {
        return cityId;
    }

    public String getCt() {
        return ct;
    }

    public String getDriverName() {
        return driverName;
    }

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

    public DriverRoleItem getDriver_role() {
        return driver_role;
    }

    public String getEmail() {
        return email;
    }

    public String getFcmToken() {
        return fcmToken;
    }

    public String getId() {
        return id;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public String getLanguageId() {
        return languageId;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getLoginPassword() {
        return loginPassword;
    }

    public String getTelVerified() {
        return telVerified;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setCt(String ct) {
        this.ct = ct;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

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

    public void setDriver_role(DriverRoleItem driver_role) {
        this.driver_role = driver_role;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFcmToken(String fcmToken) {
        this.fcmToken = fcmToken;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public void setLanguageId(String languageId) {
        this.languageId = languageId;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setLoginPassword(String loginPassword) {
        this.loginPassword = loginPassword;
    }

    public void setTelVerified(String telVerified) {
        this.telVerified = telVerified;
    }

    /**
     * accessToken and loginPassword are never printed: a non-null value becomes '***' and a null
     * one prints as bare null without quotes, so the output still shows whether each is set; for
     * example loginPassword "abc" gives loginPassword='***'. The list and role fields print
     * through their own toString, so each list shows its elements' toString in brackets and a null
     * list prints as null.
     */
    @Override
    public String toString() {
        return "DriverItem{" +
                "id='" + id + '\'' +
                ", ct='" + ct + '\'' +
                ", email='" + email + '\'' +
                ", fcmToken='" + fcmToken + '\'' +
                ", telVerified='" + telVerified + '\'' +
                ", cityId='" + cityId + '\'' +
                ", languageId='" + languageId + '\'' +
                ", languageCode='" + languageCode + '\'' +
                ", accessToken=" + (accessToken == null ? "null" : "'***'") +
                ", driverName='" + driverName + '\'' +
                ", loginName='" + loginName + '\'' +
                ", loginPassword=" + (loginPassword == null ? "null" : "'***'") +
                ", driver_auth=" + driver_auth +
                ", driver_doc=" + driver_doc +
                ", driver_groups=" + driver_groups +
                ", driver_jobs=" + driver_jobs +
                ", driver_car_model=" + driver_car_model +
                ", driver_option=" + driver_option +
                ", driver_role=" + driver_role +
                '}';
    }
}
