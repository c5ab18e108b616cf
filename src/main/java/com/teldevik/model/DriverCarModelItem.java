/*
 * Carries one car record for a driver: a car number, model details, a city and an update
 * timestamp, each in a mutable field with a getter and a setter. Every field except date_up and
 * isSelected is a String, so numeric or flag-like values such as seat, active and car_option_allow
 * arrive and stay as text. The isSelected flag sits beside the loaded data and can be toggled
 * through setSelected without touching any other field.
 */
package com.teldevik.model;

import java.util.Date;

public class DriverCarModelItem {

    private String id;
    private String car_number;
    /**
     * This is the only non-String data field. toString prints it through Date.toString without
     * quotes, so an unset value shows as null.
     */
    private Date date_up;
    private String active;
    private String car_model_id;
    private String city_id;
    private String ct;
    private String brand_name;
    private String model_name;
    private String model_desc;
    private String pic;
    private String seat;
    private String car_option_allow;
    /**
     * Starts false because the class declares no constructor and the implicit one leaves every
     * field at its default.
     */
    private boolean isSelected;

    public String getActive() {
        return active;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public String getCar_model_id() {
        return car_model_id;
    }

    public String getCar_number() {
        return car_number;
    }

    public String getCar_option_allow() {
        return car_option_allow;
    }

    public String getCity_id() {
        return city_id;
    }

    public String getCt() {
        return ct;
    }

    public Date getDate_up() {
        return date_up;
    }

    public String getId() {
        return id;
    }

    public String getModel_desc() {
        return model_desc;
    }

    public String getModel_name() {
        return model_name;
    }

    public String getPic() {
        return pic;
    }

    public String getSeat() {
        return seat;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }

    public void setCar_model_id(String car_model_id) {
        this.car_model_id = car_model_id;
    }

    public void setCar_number(String car_number) {
        this.car_number = car_number;
    }

    public void setCar_option_allow(String car_option_allow) {
        this.car_option_allow = car_option_allow;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public void setCt(String ct) {
        this.ct = ct;
    }

    public void setDate_up(Date date_up) {
        this.date_up = date_up;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setModel_desc(String model_desc) {
        this.model_desc = model_desc;
    }

    public void setModel_name(String model_name) {
        this.model_name = model_name;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setSeat(String seat) {
        this.seat = seat;
    }

    /**
     * The parameter drops the is prefix that the field keeps, so the assignment needs no this
     * qualifier.
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public String toString() {
        // Prints active under the label isActive and puts the boolean isSelected in quotes, so the
        // text does not mirror the field names exactly. Unset String fields appear as 'null'.
        return "DriverCarModelItem{" +
                "id='" + id + '\'' +
                ", car_number='" + car_number + '\'' +
                ", date_up=" + date_up +
                ", isActive='" + active + '\'' +
                ", car_model_id='" + car_model_id + '\'' +
                ", city_id='" + city_id + '\'' +
                ", ct='" + ct + '\'' +
                ", brand_name='" + brand_name + '\'' +
                ", model_name='" + model_name + '\'' +
                ", model_desc='" + model_desc + '\'' +
                ", pic='" + pic + '\'' +
                ", seat='" + seat + '\'' +
                ", car_option_allow='" + car_option_allow + '\'' +
                ", isSelected='" + isSelected + '\'' +
                '}';
    }
}
