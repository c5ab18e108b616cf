/*
 * Holds one car group's seven text fields, with a no-argument constructor, plain accessors and a
 * toString that quotes every value.
 */
package com.teldevik.model;

public class CarGroupItem
{
    private String id;
    private String city_id;
    private String desc;
    /**
     * The default flag is text, not a boolean; this class does no comparison, so callers decide
     * which value counts as the default.
     */
    private String car_group_default;
    /**
     * Only image names are stored, one for the selected state and one for the unselected state;
     * nothing here loads the images.
     */
    private String image_name_selected;
    private String image_name_unselected;
    /**
     * sequence is a String, so comparing it as text orders "10" before "2"; numeric ordering needs
     * the value parsed first.
     */
    private String sequence;

    public CarGroupItem()
    {
    }


    public String getCar_group_default()
    {
        return car_group_default;
    }

    public String getCity_id()
    {
        return city_id;
    }

    public String getDesc()
    {
        return desc;
    }

    public String getId()
    {
        return id;
    }

    public String getImage_name_selected()
    {
        return image_name_selected;
    }

    public String getImage_name_unselected()
    {
        return image_name_unselected;
    }

    public String getSequence()
    {
        return sequence;
    }

    public void setCar_group_default(String car_group_default)
    {
        this.car_group_default = car_group_default;
    }

    public void setCity_id(String city_id)
    {
        this.city_id = city_id;
    }

    public void setDesc(String desc)
    {
        this.desc = desc;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public void setImage_name_selected(String image_name_selected)
    {
        this.image_name_selected = image_name_selected;
    }

    public void setImage_name_unselected(String image_name_unselected)
    {
        this.image_name_unselected = image_name_unselected;
    }

    public void setSequence(String sequence)
    {
        this.sequence = sequence;
    }

    @Override
    public String toString()
    {
        // Wraps each value in single quotes, so a field never set appears as 'null'.
        return "CarGroupItem{" +
                "id='" + id + '\'' +
                ", city_id='" + city_id + '\'' +
                ", desc='" + desc + '\'' +
                ", car_group_default='" + car_group_default + '\'' +
                ", image_name_selected='" + image_name_selected + '\'' +
                ", image_name_unselected='" + image_name_unselected + '\'' +
                ", sequence='" + sequence + '\'' +
                '}';
    }

}
