/*
 * Describes one selectable language: an id, an internal name, a display name and three further
 * string values, plus a selection flag exposed through setSelect and isSelect.
 */
package com.raldeza.model;

public class LanguageItem {
	private String id, language_name, language_display_name, google_api,
			android_key, ios_key;
	/**
	 * Defaults to false; unlike the string fields it is a primitive, so it is never null and
	 * toString prints it as true or false.
	 */
	private boolean isSelect;

	public String getAndroid_key() {
		return android_key;
	}

	public String getGoogle_api() {
		return google_api;
	}

	public String getId() {
		return id;
	}

	public String getIos_key() {
		return ios_key;
	}

	public String getLanguage_display_name() {
		return language_display_name;
	}

	public String getLanguage_name() {
		return language_name;
	}

	public boolean isSelect() {
		return isSelect;
	}

	public void setAndroid_key(String android_key) {
		this.android_key = android_key;
	}

	public void setGoogle_api(String google_api) {
		this.google_api = google_api;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIos_key(String ios_key) {
		this.ios_key = ios_key;
	}

	public void setLanguage_display_name(String language_display_name) {
		this.language_display_name = language_display_name;
	}

	public void setLanguage_name(String language_name) {
		this.language_name = language_name;
	}

	/**
	 * Changes only this item's flag; nothing here clears the flag on other LanguageItem instances.
	 */
	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

	@Override
	public String toString() {
		return "LanguageItem{" +
				"id='" + id + '\'' +
				", language_name='" + language_name + '\'' +
				", language_display_name='" + language_display_name + '\'' +
				", google_api='" + google_api + '\'' +
				", android_key='" + android_key + '\'' +
				", ios_key='" + ios_key + '\'' +
				", isSelect=" + isSelect +
				'}';
	}
}
