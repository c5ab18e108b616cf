/*
 * Groups a page mode and title with three int colour values for current, invalid and offline
 * states, all set and read through plain accessors with no logic.
 */
package com.teldevik.model;

public class MainTabModel {

    private String  pageMode;
    private String title;
    /**
     * Colours are plain ints with no check, so 0 is both the default and a possible value; the
     * class cannot tell an unset colour from one set to 0.
     */
    private int currentColor;
    private int invalidColor;
    private int offlineColor;


    public String getPageMode() {
        return pageMode;
    }

    public String getTitle() {
        return title;
    }

    public int getCurrentColor() {
        return currentColor;
    }

    public int getInvalidColor() {
        return invalidColor;
    }

    public int getOfflineColor() {
        return offlineColor;
    }

    public void setCurrentColor(int currentColor) {
        this.currentColor = currentColor;
    }

    public void setInvalidColor(int invalidColor) {
        this.invalidColor = invalidColor;
    }

    public void setOfflineColor(int offlineColor) {
        this.offlineColor = offlineColor;
    }

    public void setPageMode(String pageMode) {
        this.pageMode = pageMode;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
