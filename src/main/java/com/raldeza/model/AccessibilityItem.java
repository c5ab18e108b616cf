/*
 * Holds a name, two accessibility flags, and a signature string, version string and install date.
 * The constructor sets only the name and the two flags. The other three fields stay null until
 * their setters run.
 */
package com.raldeza.model;

import java.util.Date;

public class AccessibilityItem {
    /**
     * These fields have no access modifier, so other classes in com.raldeza.model can read or
     * write them directly, bypassing the accessors.
     */
    String name;
    String googlePlaySignature;
    String appVersion;
    Date appInstallDate;
    boolean isAccessibilityEnabled;
    boolean isExploreByTouchEnabled;

    /**
     * googlePlaySignature, appVersion and appInstallDate are not taken here. A new instance
     * reports null for them until they are set.
     */
    public AccessibilityItem(String name, boolean isAccessibilityEnabled, boolean isExploreByTouchEnabled) {
        this.name = name;
        this.isAccessibilityEnabled = isAccessibilityEnabled;
        this.isExploreByTouchEnabled = isExploreByTouchEnabled;
    }

    public Date getAppInstallDate() {
        return appInstallDate;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getGooglePlaySignature() {
        return googlePlaySignature;
    }

    public String getName() {
        return name;
    }

    public boolean isAccessibilityEnabled() {
        return isAccessibilityEnabled;
    }

    public boolean isExploreByTouchEnabled() {
        return isExploreByTouchEnabled;
    }

    public void setAccessibilityEnabled(boolean accessibilityEnabled) {
        isAccessibilityEnabled = accessibilityEnabled;
    }

    public void setAppInstallDate(Date appInstallDate) {
        this.appInstallDate = appInstallDate;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setExploreByTouchEnabled(boolean exploreByTouchEnabled) {
        isExploreByTouchEnabled = exploreByTouchEnabled;
    }

    public void setGooglePlaySignature(String googlePlaySignature) {
        this.googlePlaySignature = googlePlaySignature;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Lists all six fields. Unset strings and the date print as null, and the date uses Date's own
     * toString format.
     */
    @Override
    public String toString() {
        return "AccessibilityItem{" +
                "name='" + name + '\'' +
                ", googlePlaySignature='" + googlePlaySignature + '\'' +
                ", appVersion='" + appVersion + '\'' +
                ", appInstallDate=" + appInstallDate +
                ", isAccessibilityEnabled=" + isAccessibilityEnabled +
                ", isExploreByTouchEnabled=" + isExploreByTouchEnabled +
                '}';
    }
}
