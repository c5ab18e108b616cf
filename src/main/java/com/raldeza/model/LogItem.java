/*
 * Stores one log entry as nine strings, among them server and device timestamps, online status,
 * offset, cert, click, OS and accessibility values. It can be built empty and filled through the
 * setters, or filled all at once through the nine-argument constructor.
 */
package com.raldeza.model;

public class LogItem {

	/**
	 * Dates are kept as strings, so this class does no parsing and no time zone handling.
	 */
	private String log, server_date, device_date, online_status, offset, cert,
			click, os, accessibility;

	public LogItem() {

	}

	/**
	 * The arguments are positional and all strings, so swapping two of them still compiles but
	 * stores the values in the wrong fields; keep call sites in this order.
	 */
	public LogItem(String log, String server_date, String device_date, String online_status, String offset, String cert,
				   String click, String os, String accessibility) {
		this.log = log;
		this.server_date = server_date;
		this.device_date = device_date;
		this.online_status = online_status;
		this.offset = offset;
		this.cert = cert;
		this.click = click;
		this.os = os;
		this.accessibility = accessibility;
	}

	public String getAccessibility() {
		return accessibility;
	}

	public String getCert() {
		return cert;
	}

	public String getClick() {
		return click;
	}

	public String getDevice_date() {
		return device_date;
	}

	public String getLog() {
		return log;
	}

	public String getOffset() {
		return offset;
	}

	public String getOnline_status() {
		return online_status;
	}

	public String getOs() {
		return os;
	}

	public String getServer_date() {
		return server_date;
	}

	public void setAccessibility(String accessibility) {
		this.accessibility = accessibility;
	}

	public void setCert(String cert) {
		this.cert = cert;
	}

	public void setClick(String click) {
		this.click = click;
	}

	public void setDevice_date(String device_date) {
		this.device_date = device_date;
	}

	public void setLog(String log) {
		this.log = log;
	}

	public void setOffset(String offset) {
		this.offset = offset;
	}

	public void setOnline_status(String online_status) {
		this.online_status = online_status;
	}

	public void setOs(String os) {
		this.os = os;
	}

	public void setServer_date(String server_date) {
		this.server_date = server_date;
	}

	@Override
	public String toString() {
		// Prints the click field under the label click_list, so log output uses a different name
		// from the field and its accessors.
		return "LogItem{" +
				"log='" + log + '\'' +
				", server_date='" + server_date + '\'' +
				", device_date='" + device_date + '\'' +
				", online_status='" + online_status + '\'' +
				", offset='" + offset + '\'' +
				", cert='" + cert + '\'' +
				", click_list='" + click + '\'' +
				", os='" + os + '\'' +
				", accessibility='" + accessibility + '\'' +
				'}';
	}
}
