package com.teldevik.model;

import app.core.MenuPage;

/**
 * Item model for a slide menu entry
 */

public class SlideMenuItem
{
    protected String title ;
    protected int topImage ;
    protected MenuPage slideMenuType ;

    //<editor-fold desc="Constructor">
    /**
     * Slide menu item constructor
     */
    public SlideMenuItem(String title, int topImage, MenuPage slideMenuType)
    {
        // Stores the arguments as given. Neither title nor slideMenuType is checked for null.
        this.title       = title;
        this.topImage       = topImage;
        this.slideMenuType = slideMenuType;
    }
    //</editor-fold>

    //<editor-fold desc="Getter">
    /**
     * Get the display text
     */
    public String getTitle()
    {
        return title;
    }

    /**
     * Get icon
     */
    public int getTopImage()
    {
        return topImage;
    }

    /**
     * Get slide menu type (category)
     */
    public MenuPage getSlideMenuType()
    {
        return slideMenuType;
    }
    //</editor-fold>

    //<editor-fold desc="Setter">
    public void setTitle(String title)
    {
        this.title = title;
    }

    public void setTopImage(int topImage)
    {
        this.topImage = topImage;
    }

    public void setSlideMenuType(MenuPage slideMenuType)
    {
        this.slideMenuType = slideMenuType;
    }
    //</editor-fold>

    @Override
    public String toString()
    {
        // Unlike the other models, title is printed without quotes, so a null title and the text
        // "null" look the same.
        return "SlideMenuItem{" +
                "title=" + title +
                ", topImage=" + topImage +
                ", slideMenuType=" + slideMenuType +
                '}';
    }
}
