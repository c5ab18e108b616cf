/*
 * Groups an input type name and a group name with three lists of car options, car groups and car
 * types. The class only stores and returns these references and performs no checks, so any of the
 * lists may be null.
 */
package com.raldeza.model;

import java.util.List;

public class InputTypeItem {
    private String inputType;
    private String groupName;
    /**
     * The setters store the list they are given without copying it, so changes the caller makes
     * afterwards show through the getters.
     */
    private List<CarOptionItem> carOptionList;
    private List<CarGroupItem> carGroupList;
    private List<CarTypeItem> carTypeList;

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
