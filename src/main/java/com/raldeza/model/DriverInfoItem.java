/*
 * Holds one record of driver account data as plain mutable String fields, each read and written
 * through a matching getter and setter with no validation or conversion. Every value, including
 * the date, count-like and flag-like fields, stays a String, so any parsing or comparison happens
 * in the callers. toString renders all fields in declaration order.
 */
package com.raldeza.model;

/**
 * No constructor is declared, so Java supplies the public no-argument one and every field starts
 * as null until its setter runs.
 */
public class DriverInfoItem {
    private String id;
    private String fcm_id;
    private String name;
    private String lang;
    private String city_id;
    private String tel;
    private String email;
    private String status;
    private String status_takeb;
    /**
     * date_cr, date_up and date_last_login are kept as raw strings; no format is enforced here, so
     * two records compare only as text unless a caller parses them.
     */
    private String date_cr;
    private String date_up;
    private String date_last_login;
    /**
     * group_create_num and group_join_num are held as String, so any numeric use needs
     * Integer.parseInt or similar, which throws on null or non-numeric text.
     */
    private String group_create_num;
    private String group_join_num;
    private String service_person_id;
    private String user_token;
    private String pwd;
    private String role;
    /**
     * tel_verified is a String rather than a boolean, so the accepted values are whatever the
     * source supplies; nothing here maps it to true or false.
     */
    private String tel_verified;
    private String ct;
    private String car_number;
    private String login_key;
    private String app;

    /**
     * Getters and setters follow alphabetical order rather than field order; each getter returns
     * the stored reference as is.
     */
    public String getApp() {
        return app;
    }

    public String getCar_number() {
        return car_number;
    }

    public String getCity_id() {
        return city_id;
    }

    public String getCt() {
        return ct;
    }

    public String getDate_cr() {
        return date_cr;
    }

    public String getDate_last_login() {
        return date_last_login;
    }

    public String getDate_up() {
        return date_up;
    }

    public String getEmail() {
        return email;
    }

    public String getFcm_id() {
        return fcm_id;
    }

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

    public String getLogin_key() {
        return login_key;
    }

    public String getName() {
        return name;
    }

    public String getPwd() {
        return pwd;
    }

    public String getRole() {
        return role;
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

    public String getTel_verified() {
        return tel_verified;
    }

    public String getUser_token() {
        return user_token;
    }

    public void setApp(String app) {
        this.app = app;
    }

    public void setCar_number(String car_number) {
        this.car_number = car_number;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public void setCt(String ct) {
        this.ct = ct;
    }

    public void setDate_cr(String date_cr) {
        this.date_cr = date_cr;
    }

    public void setDate_last_login(String date_last_login) {
        this.date_last_login = date_last_login;
    }

    public void setDate_up(String date_up) {
        this.date_up = date_up;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFcm_id(String fcm_id) {
        this.fcm_id = fcm_id;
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

    public void setLogin_key(String login_key) {
        this.login_key = login_key;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setRole(String role) {
        this.role = role;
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

    public void setUser_token(String user_token) {
        this.user_token = user_token;
    }

    /**
     * Builds the text by concatenation, wrapping each value in single quotes; a null field prints
     * as the four letters null inside the quotes, e.g. name='null', so it cannot be told apart
     * from the literal string "null".
     */
    @Override
    public String toString() {
        return "DriverInfoItem{" +
                "id='" + id + '\'' +
                ", fcm_id='" + fcm_id + '\'' +
                ", name='" + name + '\'' +
                ", lang='" + lang + '\'' +
                ", city_id='" + city_id + '\'' +
                ", tel='" + tel + '\'' +
                ", email='" + email + '\'' +
                ", status='" + status + '\'' +
                ", status_takeb='" + status_takeb + '\'' +
                ", date_cr='" + date_cr + '\'' +
                ", date_up='" + date_up + '\'' +
                ", date_last_login='" + date_last_login + '\'' +
                ", group_create_num='" + group_create_num + '\'' +
                ", group_join_num='" + group_join_num + '\'' +
                ", service_person_id='" + service_person_id + '\'' +
                ", user_token='" + user_token + '\'' +
                ", pwd='" + pwd + '\'' +
                ", role='" + role + '\'' +
                ", tel_verified='" + tel_verified + '\'' +
                ", ct='" + ct + '\'' +
                ", car_number='" + car_number + '\'' +
                ", login_key='" + login_key + '\'' +
                ", app='" + app + '\'' +
                '}';
    }
}
