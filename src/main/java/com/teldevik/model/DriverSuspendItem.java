/*
 * Holds one suspension record made of four strings: id, ctList, typeCode and remark. ctList is a
 * single String, not a collection, so callers must do any splitting into parts themselves.
 * toString prints all four fields quoted.
 */
package com.teldevik.model;

public class DriverSuspendItem {

	private String id;

	private String ctList;

	private String typeCode;

	private String remark;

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
