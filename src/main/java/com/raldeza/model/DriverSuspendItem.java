/*
 * Holds four Strings, id, ctList, typeCode and remark, each set and read without checks; ctList is
 * one String rather than a collection, and toString prints all four quoted, with null shown as
 * 'null'.
 */
package com.raldeza.model;

public class DriverSuspendItem {
    private String id, ctList, typeCode, remark;

    public String getCtList() {
        return ctList;
    }

    public String getId() {
        return id;
    }

    public String getRemark() {
        return remark;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public void setCtList(String ctList) {
        this.ctList = ctList;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    @Override
    public String toString() {
        return "DriverSuspendItem{" +
                "id='" + id + '\'' +
                ", ctList='" + ctList + '\'' +
                ", typeCode='" + typeCode + '\'' +
                ", remark='" + remark + '\'' +
                '}';
    }
}
