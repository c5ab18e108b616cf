/*
 * Plain container grouping an input type and group name with three lists of car options, car
 * groups and car types; it is not Parcelable and does no validation.
 */
package com.teldevik.model;

import java.util.List;

public class InputTypeItem {

    private String inputType;
    private String groupName;
    private List<CarOptionItem> carOptionList;
    private List<CarGroupItem> carGroupList;
    private List<CarTypeItem> carTypeList;

    public InputTypeItem() {

    }

    public List<CarGroupItem> getCarGroupList() {
        return carGroupList;
    }

    public List<CarOptionItem> getCarOptionList() {
        return carOptionList;
    }

    public List<CarTypeItem> getCarTypeList() {
        return carTypeList;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getInputType() {
        return inputType;
    }

    /**
     * The setters store the caller's list itself and the getters return that same list, so a
     * change made through any of those references shows up in this object.
     */
    public void setCarGroupList(List<CarGroupItem> carGroupList) {
        this.carGroupList = carGroupList;
    }

    public void setCarOptionList(List<CarOptionItem> carOptionList) {
        this.carOptionList = carOptionList;
    }

    public void setCarTypeList(List<CarTypeItem> carTypeList) {
        this.carTypeList = carTypeList;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setInputType(String inputType) {
        this.inputType = inputType;
    }

    /**
     * Lists print through their own toString, so a null list shows as null and an empty one as [].
     */
    @Override
    public String toString() {
        return "InputTypeItem{" +
                "inputType='" + inputType + '\'' +
                ", groupName='" + groupName + '\'' +
                ", carOptionList=" + carOptionList +
                ", carGroupList=" + carGroupList +
                ", carTypeList=" + carTypeList +
                '}';
    }
}
