/*
 * Holds metadata with a checksum string, a last-update Date and a download URL string. It has
 * plain getters and setters and no checks.
 */
package com.teldevik.model;

import java.util.Date;

public class ConfigSqliteMetaItem
{
    private String checksum;
    /**
     * Stays null until setDate_up is called; the getter returns the same Date object, not a copy.
     */
    private Date date_up       = null;
    private String download_url;

    public String getChecksum()
    {
        return checksum;
    }

    public Date getDate_up()
    {
        return date_up;
    }

    public String getDownload_url()
    {
        return download_url;
    }

    public void setChecksum(String checksum)
    {
        this.checksum = checksum;
    }

    public void setDate_up(Date date_up)
    {
        this.date_up = date_up;
    }

    public void setDownload_url(String download_url)
    {
        this.download_url = download_url;
    }

    /**
     * The date is printed through Date.toString, without quotes, unlike the two strings.
     */
    @Override
    public String toString()
    {
        return "ConfigSqliteMetaItem{" +
                "checksum='" + checksum + '\'' +
                ", date_up=" + date_up +
                ", download_url='" + download_url + '\'' +
                '}';
    }
}
