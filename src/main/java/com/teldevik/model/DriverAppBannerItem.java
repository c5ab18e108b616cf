/*
 * Holds the settings for one banner: whether it shows, a title, a button action with its data, a
 * display time in seconds, and background and title colour strings. It has plain getters and
 * setters with no checks and no limits on the values. The two int fields start at 0 and the
 * strings start null, so a newly created instance reports is_display 0 and a duration of 0.
 */
package com.teldevik.model;

public class DriverAppBannerItem
{

    /**
     * An int rather than a boolean, so any integer can be stored; this class gives no meaning to
     * values other than its default of 0.
     */
    private int    is_display          = 0;
    private String title;
    /**
     * Action and its data are stored as separate strings; nothing here checks that the data fits
     * the action.
     */
    private String button_action;
    private String button_action_data;
    /**
     * The name implies seconds; it defaults to 0 and accepts negative values, since the setter
     * does no checks.
     */
    private int    display_duration_sec= 0;
    /**
     * Colours are kept as raw text; parsing them, and handling null or bad formats, is left to the
     * caller.
     */
    private String banner_background_color;
    private String banner_title_color;

    public String getBanner_background_color()
    {
        return banner_background_color;
    }

    public String getBanner_title_color()
    {
        return banner_title_color;
    }

    public String getButton_action()
    {
        return button_action;
    }

    public String getButton_action_data()
    {
        return button_action_data;
    }

    public int getDisplay_duration_sec()
    {
        return display_duration_sec;
    }

    public int getIs_display()
    {
        return is_display;
    }

    public String getTitle()
    {
        return title;
    }

    public void setBanner_background_color(String banner_background_color)
    {
        this.banner_background_color = banner_background_color;
    }

    public void setBanner_title_color(String banner_title_color)
    {
        this.banner_title_color = banner_title_color;
    }

    public void setButton_action(String button_action)
    {
        this.button_action = button_action;
    }

    public void setButton_action_data(String button_action_data)
    {
        this.button_action_data = button_action_data;
    }

    public void setDisplay_duration_sec(int display_duration_sec)
    {
        this.display_duration_sec = display_duration_sec;
    }

    public void setIs_display(int is_display)
    {
        this.is_display = is_display;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    /**
     * The two int fields print bare and the five strings print in quotes, with null shown as
     * 'null'.
     */
    @Override
    public String toString()
    {
        return "DriverAppBannerItem{" +
                "is_display=" + is_display +
                ", title='" + title + '\'' +
                ", button_action='" + button_action + '\'' +
                ", button_action_data='" + button_action_data + '\'' +
                ", display_duration_sec=" + display_duration_sec +
                ", banner_background_color='" + banner_background_color + '\'' +
                ", banner_title_color='" + banner_title_color + '\'' +
                '}';
    }
}
