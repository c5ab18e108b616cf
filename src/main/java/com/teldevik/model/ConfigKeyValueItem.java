/*
 * Holds one configuration entry as text: an id, app and city_id scoping strings, ct, a type, a
 * key, a value and a remark. Values are not typed, so a numeric or boolean setting arrives as a
 * String, and the caller parses it. The setters accept null and do no checks, and nothing here
 * prevents two entries from sharing a key.
 */
package com.teldevik.model;

public class ConfigKeyValueItem
{
    private String id;
    private String app;
    private String city_id;
    private String ct;
    private String config_type;
    /**
     * Key and value are stored separately as plain strings; the class does not tie a value's
     * format to config_type.
     */
    private String config_key;
    private String config_value;
    /**
     * Free text, kept apart from the key and value.
     */
    private String remark;

    public String getApp()
    {
        return app;
    }

    public String getCity_id()
    {
        return city_id;
    }

    public String getConfig_key()
    {
        return config_key;
    }

    public String getConfig_type()
    {
        return config_type;
    }

    public String getConfig_value()
    {
        return config_value;
    }

    public String getCt()
    {
        return ct;
    }

    public String getId()
    {
        return id;
    }

    public String getRemark()
    {
        return remark;
    }

    public void setApp(String app)
    {
        this.app = app;
    }

    public void setCity_id(String city_id)
    {
        this.city_id = city_id;
    }

    public void setConfig_key(String config_key)
    {
        this.config_key = config_key;
    }

    public void setConfig_type(String config_type)
    {
        this.config_type = config_type;
    }

    public void setConfig_value(String config_value)
    {
        this.config_value = config_value;
    }

    public void setCt(String ct)
    {
        this.ct = ct;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public void setRemark(String remark)
    {
        this.remark = remark;
    }

    /**
     * Lists all eight fields in declaration order, with null Strings shown as 'null' in quotes.
     */
    @Override
    public String toString()
    {
        return "ConfigKeyValueItem{" +
                "id='" + id + '\'' +
                ", app='" + app + '\'' +
                ", city_id='" + city_id + '\'' +
                ", ct='" + ct + '\'' +
                ", config_type='" + config_type + '\'' +
                ", config_key='" + config_key + '\'' +
                ", config_value='" + config_value + '\'' +
                ", remark='" + remark + '\'' +
                '}';
    }
}
