/*
 * Pairs an hour-of-week number with a title.
 */
package com.teldevik.model;

public class WorkTimeItem {
    /**
     * hourOfWeek is a plain int with no range check, and it defaults to 0 if never set.
     */
    private int hourOfWeek;
    private String title;

    public int getHourOfWeek() {
        return hourOfWeek;
    }

    public String getTitle() {
        return title;
    }

    public void setHourOfWeek(int hourOfWeek) {
        this.hourOfWeek = hourOfWeek;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return "WorkTimeItem{" +
                "hourOfWeek=" + hourOfWeek +
                ", title='" + title + '\'' +
                '}';
    }
}
