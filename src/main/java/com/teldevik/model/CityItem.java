/*
 * Holds one city's record as plain mutable state: text fields for identifiers, a name, coordinate
 * bounds, a center point, a zoom level, domain strings and other settings, plus a selection flag.
 * Every value except the flag is a String, so numbers such as latitudes and the zoom level go in
 * and come out unparsed, and any caller that needs arithmetic must convert them. The class does no
 * validation or defaulting beyond the flag. Setters store whatever they are given, including null,
 * and getters hand it back unchanged. toString gathers every field into one line of text.
 */
package com.teldevik.model;

public class CityItem
{

    /**
     * Kept as a String, so comparing two ids with equals is by text, not by numeric value: "07"
     * and "7" are different ids.
     */
    private String  id;
    private String  country_code;
    private String  city_name;
    private String  currency_id;
    private String  utc;
    private String  url;
    /**
     * Upper and lower latitude/longitude values, each stored as text; nothing in this class checks
     * that upper is above lower or that the values parse as numbers.
     */
    private String  city_upper_lat;
    private String  city_upper_long;
    private String  city_lower_lat;
    private String  city_lower_long;
    /**
     * The center point is independent of the bound fields: changing a bound does not move the
     * center, and no code here keeps the center inside the bounds.
     */
    private String  city_center_lat;
    private String  city_center_long;
    /**
     * Zoom level as text; a caller parsing it must handle null and non-numeric values itself,
     * since the setter accepts anything.
     */
    private String  city_zoom_level;
    /**
     * Held as a String, so sorting by it as text would put "10" before "9".
     */
    private String  priority;
    private String  google_autocomplete_api;
    private String  fb_country_code;
    private String  pay_mode;
    private String  domain_core;
    private String  domain_temp;
    private String  domain_file;
    /**
     * The only non-text field; it starts false on a new instance and changes only through
     * setSelected.
     */
    private boolean isSelected = false;


    public String getCity_center_lat()
    {
        return city_center_lat;
    }


    public String getCity_center_long()
    {
        return city_center_long;
    }


    public String getCity_lower_lat()
    {
        return city_lower_lat;
    }


    public String getCity_lower_long()
    {
        return city_lower_long;
    }


    public String getCity_name()
    {
        return city_name;
    }


    public String getCity_upper_lat()
    {
        return city_upper_lat;
    }


    public String getCity_upper_long()
    {
        return city_upper_long;
    }


    public String getCity_zoom_level()
    {
        return city_zoom_level;
    }


    public String getCountry_code()
    {
        return country_code;
    }


    public String getCurrency_id()
    {
        return currency_id;
    }



    public String getDomain_core()
    {
        return domain_core;
    }


    public String getDomain_file()
    {
        return domain_file;
    }


    public String getDomain_temp()
    {
        return domain_temp;
    }


    public String getFb_country_code()
    {
        return fb_country_code;
    }


    public String getGoogle_autocomplete_api()
    {
        return google_autocomplete_api;
    }


    public String getId()
    {
        return id;
    }


    public String getPay_mode()
    {
        return pay_mode;
    }


    public String getPriority()
    {
        return priority;
    }


    public String getUrl()
    {
        return url;
    }


    public String getUtc()
    {
        return utc;
    }

    /**
     * The isSelected/setSelected pair follows the JavaBeans boolean pattern, so bean-style
     * introspection sees a property named selected, not isSelected.
     */
    public boolean isSelected() {
        return isSelected;
    }

    public void setCity_center_lat(String city_center_lat)
    {
        this.city_center_lat = city_center_lat;
    }


    public void setCity_center_long(String city_center_long)
    {
        this.city_center_long = city_center_long;
    }


    public void setCity_lower_lat(String city_lower_lat)
    {
        this.city_lower_lat = city_lower_lat;
    }


    public void setCity_lower_long(String city_lower_long)
    {
        this.city_lower_long = city_lower_long;
    }


    public void setCity_name(String city_name)
    {
        this.city_name = city_name;
    }


    public void setCity_upper_lat(String city_upper_lat)
    {
        this.city_upper_lat = city_upper_lat;
    }


    public void setCity_upper_long(String city_upper_long)
    {
        this.city_upper_long = city_upper_long;
    }


    public void setCity_zoom_level(String city_zoom_level)
    {
        this.city_zoom_level = city_zoom_level;
    }


    public void setCountry_code(String country_code)
    {
        this.country_code = country_code;
    }


    public void setCurrency_id(String currency_id)
    {
        this.currency_id = currency_id;
    }


    public void setDomain_core(String domain_core)
    {
        this.domain_core = domain_core;
    }


    public void setDomain_file(String domain_file)
    {
        this.domain_file = domain_file;
    }


    public void setDomain_temp(String domain_temp)
    {
        this.domain_temp = domain_temp;
    }


    public void setFb_country_code(String fb_country_code)
    {
        this.fb_country_code = fb_country_code;
    }


    public void setGoogle_autocomplete_api(String google_autocomplete_api)
    {
        this.google_autocomplete_api = google_autocomplete_api;
    }


    public void setId(String id)
    {
        this.id = id;
    }


    public void setPay_mode(String pay_mode)
    {
        this.pay_mode = pay_mode;
    }


    public void setPriority(String priority)
    {
        this.priority = priority;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }


    public void setUtc(String utc)
    {
        this.utc = utc;
    }


    /**
     * Concatenates every field, including the flag, in declaration order; a null String prints as
     * null inside the quotes, so id='null' cannot be told apart from the literal text "null".
     */
    @Override
    public String toString()
    {
        return "CityItem{" +
                "id='" + id + '\'' +
                ", country_code='" + country_code + '\'' +
                ", city_name='" + city_name + '\'' +
                ", currency_id='" + currency_id + '\'' +
                ", utc='" + utc + '\'' +
                ", url='" + url + '\'' +
                ", city_upper_lat='" + city_upper_lat + '\'' +
                ", city_upper_long='" + city_upper_long + '\'' +
                ", city_lower_lat='" + city_lower_lat + '\'' +
                ", city_lower_long='" + city_lower_long + '\'' +
                ", city_center_lat='" + city_center_lat + '\'' +
                ", city_center_long='" + city_center_long + '\'' +
                ", city_zoom_level='" + city_zoom_level + '\'' +
                ", priority='" + priority + '\'' +
                ", google_autocomplete_api='" + google_autocomplete_api + '\'' +
                ", fb_country_code='" + fb_country_code + '\'' +
                ", pay_mode='" + pay_mode + '\'' +
                ", domain_core='" + domain_core + '\'' +
                ", domain_temp='" + domain_temp + '\'' +
                ", domain_file='" + domain_file + '\'' +
                ", isSelected=" + isSelected +
                '}';
    }
}
