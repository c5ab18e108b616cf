/*
 * Describes one server entry with ten string fields: id, server_type, server, server_name,
 * date_up, the three values active_ping, active_php and active_mysql, city_id and is_primary.
 * Values are stored exactly as given; even the date and the active and primary values are strings,
 * so the class does no parsing and callers compare or convert them themselves.
 */
package com.teldevik.model;

public class ServerItem
{
    /**
     * Every field starts null from the no-argument constructor, and nothing marks which ones are
     * required.
     */
    private String id;
    private String server_type;
    private String server;
    private String server_name;
    private String date_up;
    private String active_ping;
    private String active_php;
    private String active_mysql;
    private String city_id;
    private String is_primary;

    public ServerItem()
    {
    }

    /**
     * Getters come in alphabetical order, not field order; each returns its field as stored.
     */
    public String getActive_mysql()
    {
        return active_mysql;
    }

    public String getActive_php()
    {
        return active_php;
    }

    public String getActive_ping()
    {
        return active_ping;
    }

    public String getCity_id()
    {
        return city_id;
    }

    public String getDate_up()
    {
        return date_up;
    }

    public String getId()
    {
        return id;
    }

    /**
     * Returns the stored string unchanged; no boolean is derived from it.
     */
    public String getIs_primary()
    {
        return is_primary;
    }

    public String getServer()
    {
        return server;
    }

    public String getServer_name()
    {
        return server_name;
    }

    public String getServer_type()
    {
        return server_type;
    }

    public void setActive_mysql(String active_mysql)
    {
        this.active_mysql = active_mysql;
    }

    public void setActive_php(String active_php)
    {
        this.active_php = active_php;
    }

    public void setActive_ping(String active_ping)
    {
        this.active_ping = active_ping;
    }

    public void setCity_id(String city_id)
    {
        this.city_id = city_id;
    }

    public void setDate_up(String date_up)
    {
        this.date_up = date_up;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public void setIs_primary(String is_primary)
    {
        this.is_primary = is_primary;
    }

    public void setServer(String server)
    {
        this.server = server;
    }

    public void setServer_name(String server_name)
    {
        this.server_name = server_name;
    }

    public void setServer_type(String server_type)
    {
        this.server_type = server_type;
    }

    @Override
    public String toString()
    {
        // Prints all ten fields in declaration order with each value in single quotes, so an empty
        // string shows as '' and a null one as 'null'.
        return "ServerItem{" +
                "id='" + id + '\'' +
                ", server_type='" + server_type + '\'' +
                ", server='" + server + '\'' +
                ", server_name='" + server_name + '\'' +
                ", date_up='" + date_up + '\'' +
                ", active_ping='" + active_ping + '\'' +
                ", active_php='" + active_php + '\'' +
                ", active_mysql='" + active_mysql + '\'' +
                ", city_id='" + city_id + '\'' +
                ", is_primary='" + is_primary + '\'' +
                '}';
    }
}
