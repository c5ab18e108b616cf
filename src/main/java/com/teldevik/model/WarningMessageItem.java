/*
 * Holds a warning message to display: its WarningType, text, end date and display settings. These
 * cover whether to show it, for how long, its colours, its transparency, and a button action with
 * its data. Apart from type and endDate, every setting is a String, so values such as the duration
 * in seconds must be parsed by the code that shows the message. Nothing here checks or interprets
 * them.
 */
package com.teldevik.model;

import java.util.Date;

import app.core.WarningType;

public class WarningMessageItem {


    private WarningType type;
    private String message;
    /**
     * endDate and display_duration_sec are stored independently, and nothing in this class
     * compares them or checks the date against the current time.
     */
    private Date endDate;
    /**
     * is_display is a String flag rather than a boolean, so code testing it must compare text.
     */
    private String is_display;
    private String button_action;
    private String button_action_data;
    private String display_duration_sec;
    private String color_background;
    private String color_content;
    /**
     * color_background, color_content and transparency are kept as raw strings, so their format is
     * settled by whoever produces and consumes them.
     */
    private String transparency;

    public String getButton_action() {
        return button_action;
    }

    public String getButton_action_data() {
        return button_action_data;
    }

    public String getColor_background() {
        return color_background;
    }

    public String getColor_content() {
        return color_content;
    }

    public String getDisplay_duration_sec() {
        return display_duration_sec;
    }

    public Date getEndDate() {
        return endDate;
    }

    public String getIs_display() {
        return is_display;
    }

    public String getMessage() {
        return message;
    }

    public String getTransparency() {
        return transparency;
    }

    public WarningType getType() {
        return type;
    }

    public void setButton_action(String button_action) {
        this.button_action = button_action;
    }

    public void setButton_action_data(String button_action_data) {
        this.button_action_data = button_action_data;
    }

    public void setColor_background(String color_background) {
        this.color_background = color_background;
    }

    public void setColor_content(String color_content) {
        this.color_content = color_content;
    }

    public void setDisplay_duration_sec(String display_duration_sec) {
        this.display_duration_sec = display_duration_sec;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public void setIs_display(String is_display) {
        this.is_display = is_display;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTransparency(String transparency) {
        this.transparency = transparency;
    }

    public void setType(WarningType type) {
        this.type = type;
    }

    /**
     * toString lists all ten fields in declaration order, with null values printed as null.
     */
    @Override
    public String toString() {
        return "WarningMessageItem{" +
                ", type=" + type +
                "', message='" + message + '\'' +
                ", endDate=" + endDate +
                "'is_display='" + is_display + '\'' +
                ", button_action='" + button_action + '\'' +
                ", button_action_data='" + button_action_data + '\'' +
                ", display_duration_sec='" + display_duration_sec + '\'' +
                ", color_background='" + color_background + '\'' +
                ", color_content='" + color_content + '\'' +
                ", transparency='" + transparency +
                '}';
    }
}
