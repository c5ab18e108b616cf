/*
 * Holds one option group's id, parent car group id, name and display flag, all as text, with plain
 * accessors.
 */
package com.teldevik.model;

public class CarOptionGroupItem
{
    private String id;
    /**
     * car_group_id is text, and nothing here checks that it matches the id of any CarGroupItem.
     */
    private String car_group_id;
    private String group_name;
    /**
     * The display flag is a String, so callers must compare its text rather than test a boolean.
     */
    private String is_display;

    public CarOptionGroupItem()
    {
    }


    public String getCar_group_id()
    {
        return car_group_id;
    }

    public String getGroup_name()
    {
        return group_name;
    }

    public String getId()
    {
        return id;
    }

    public String getIs_display()
    {
        return is_display;
    }

    public void setCar_group_id(String car_group_id)
    {
        this.car_group_id = car_group_id;
    }

    public void setGroup_name(String group_name)
    {
        this.group_name = group_name;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public void setIs_display(String is_display)
    {
        this.is_display = is_display;
    }

    @Override
    public String toString()
    {
        // Each value is quoted, so an unset field prints as 'null'.
        return "CarOptionGroupItem{" +
                "id='" + id + '\'' +
                ", car_group_id='" + car_group_id + '\'' +
                ", group_name='" + group_name + '\'' +
                ", is_display='" + is_display + '\'' +
                '}';
    }

}
