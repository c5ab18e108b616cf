/*
 * Holds an app id and description, two list values kept as single strings, and a server time. Each
 * field has a getter and setter and stays null until set.
 */
package com.raldeza.model;

import java.util.Date;

public class AppItem {
    private String app_id;
    private String app_desc;
    /**
     * city_list and ct_list are plain Strings, not collections, so any splitting into items
     * happens wherever they are read.
     */
    private String city_list;
    private String ct_list;
    private Date server_time;

    public String getApp_desc() {
        return this.app_desc;
    }

    public String getApp_id() {
        return this.app_id;
    }

    public String getCity_list() {
        return this.city_list;
    }

    public String getCt_list() {
        return this.ct_list;
    }

    public Date getServer_time() {
        return this.server_time;
    }

    public void setApp_desc(String app_desc) {
        this.app_desc = app_desc;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public void setCity_list(String city_list) {
        this.city_list = city_list;
    }

    public void setCt_list(String ct_list) {
        this.ct_list = ct_list;
    }

    public void setServer_time(Date server_time) {
        this.server_time = server_time;
    }

    /**
     * Quotes the four string fields and prints server_time through Date's toString. Unset fields
     * print as null.
     */
    public String toString() {
        return "AppItem{app_id='" + this.app_id + '\'' + ", app_desc='" + this.app_desc + '\'' + ", city_list='" + this.city_list + '\'' + ", ct_list='" + this.ct_list + '\'' + ", server_time=" + this.server_time + '}';
    }
}
