/*
 * Pairs a doc_name with a path string, both stored without checks. toString prints each one
 * quoted, so a null field appears as 'null' inside the quotes.
 */
package com.teldevik.model;

public class DriverProfileItem {

	private String doc_name;

	private String path;

	public String getDoc_name() {
		return doc_name;
	}

	public String getPath() {
		return path;
	}

	public void setDoc_name(String doc_name) {
		this.doc_name = doc_name;
	}

	public void setPath(String path) {
		this.path = path;
	}

	@Override
	public String toString() {
		return "DriverProfileItem{" +
				"doc_name='" + doc_name + '\'' +
				", path='" + path + '\'' +
				'}';
	}
}
