/*
 * Plain holder for app information: an id and a description, city_list and ct_list kept as single
 * strings, and a server time. The two list fields are never split here, so turning them into items
 * is left to callers. server_time stays null until set, and toString prints all five fields.
 */
package com.teldevik.model;

import java.util.Date;

/**
 * 應用程式資訊
 */
public class AppItem {

    private String app_id;
    private String app_desc;
    private String city_list;
    private String ct_list;
    private Date server_time;



    public String getApp_desc() {
        return app_desc;
    }

    public String getApp_id() {
        return app_id;
    }

    public String getCity_list() {
        return city_list;
    }

    public String getCt_list() {
        return ct_list;
    }

    public Date getServer_time() {
        return server_time;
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

    @Override
    public String toString() {
        return "AppItem{" +
                "app_id='" + app_id + '\'' +
                ", app_desc='" + app_desc + '\'' +
                ", city_list='" + city_list + '\'' +
                ", ct_list='" + ct_list + '\'' +
                ", server_time=" + server_time +
                '}';
    }
}
