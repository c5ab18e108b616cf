/*
 * Describes one car option with eleven descriptive fields, plus six more that record a selection,
 * a typed number, day, hour and minute picker values, and a message. All seventeen fields are
 * private with plain accessors, and toString prints every one of them. No logic links the fields,
 * so picking, clearing or validating values is left to callers.
 */
package com.teldevik.model;

public class CarOptionItem
{
    private String id;
    private String car_option_group_name;
    /**
     * ct_list is a single String; this class does not split it into separate entries.
     */
    private String ct_list;
    private String option_name;
    private String input_type;
    /**
     * has_value and is_display are text flags, so callers compare strings rather than test
     * booleans.
     */
    private String has_value;
    private String option_default;
    private String is_display;
    private String image_name_selected;
    private String image_name_unselected;
    /**
     * Unlike the other flags, this one is an int, and it defaults to 0 when unset.
     */
    private int is_selected_refresh_ui;

    @Override
    public String toString()
    {
        // This method reads fields declared further down the class; Java allows that because
        // fields belong to the whole class, not only to the lines above.
        return "CarOptionItem{" +
                "id='" + id + '\'' +
                ", car_option_group_name='" + car_option_group_name + '\'' +
                ", ct_list='" + ct_list + '\'' +
                ", option_name='" + option_name + '\'' +
                ", input_type='" + input_type + '\'' +
                ", has_value='" + has_value + '\'' +
                ", option_default='" + option_default + '\'' +
                ", is_display='" + is_display + '\'' +
                ", image_name_selected='" + image_name_selected + '\'' +
                ", image_name_unselected='" + image_name_unselected + '\'' +
                ", is_selected_refresh_ui=" + is_selected_refresh_ui +
                ", isSelect=" + isSelect +
                ", inputNumber=" + inputNumber +
                ", dayPickerNumber=" + dayPickerNumber +
                ", hourPickerNumber=" + hourPickerNumber +
                ", minutesPickerNumber=" + minutesPickerNumber +
                ", message='" + message + '\'' +
                '}';
    }


    /**
     * All Strings start null, the numbers start at 0 and isSelect starts false.
     */
    public CarOptionItem()
    {
    }

    /**
     * The boolean accessors follow the bean pattern, isSelect() and setSelect(), so the getter
     * shares the field's name.
     */
    private boolean isSelect;
    /**
     * inputNumber is a float, so a typed value such as 0.1 is held only approximately; compare
     * with a tolerance where equality matters.
     */
    private float inputNumber;
    /**
     * The three picker values are separate ints with no range check; a minute value of 75 is kept
     * as is, with no carry into hours.
     */
    private int dayPickerNumber;
    private int hourPickerNumber;
    private int minutesPickerNumber;

    public String getCar_option_group_name()
    {
        return car_option_group_name;
    }

    public String getCt_list()
    {
        return ct_list;
    }

    public int getDayPickerNumber()
    {
        return dayPickerNumber;
    }

    public String getHas_value()
    {
        return has_value;
    }

    public int getHourPickerNumber()
    {
        return hourPickerNumber;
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

    public float getInputNumber()
    {
        return inputNumber;
    }

    public String getInput_type()
    {
        return input_type;
    }

    public String getIs_display()
    {
        return is_display;
    }

    public int getIs_selected_refresh_ui()
    {
        return is_selected_refresh_ui;
    }

    public int getMinutesPickerNumber()
    {
        return minutesPickerNumber;
    }

    public String getOption_default()
    {
        return option_default;
    }

    public String getOption_name()
    {
        return option_name;
    }

    public boolean isSelect()
    {
        return isSelect;
    }

    public void setCar_option_group_name(String car_option_group_name)
    {
        this.car_option_group_name = car_option_group_name;
    }

    public void setCt_list(String ct_list)
    {
        this.ct_list = ct_list;
    }

    public void setDayPickerNumber(int dayPickerNumber)
    {
        this.dayPickerNumber = dayPickerNumber;
    }

    public void setHas_value(String has_value)
    {
        this.has_value = has_value;
    }

    public void setHourPickerNumber(int hourPickerNumber)
    {
        this.hourPickerNumber = hourPickerNumber;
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

    public void setInputNumber(float inputNumber)
    {
        this.inputNumber = inputNumber;
    }

    public void setInput_type(String input_type)
    {
        this.input_type = input_type;
    }

    public void setIs_display(String is_display)
    {
        this.is_display = is_display;
    }

    public void setIs_selected_refresh_ui(int is_selected_refresh_ui)
    {
        this.is_selected_refresh_ui = is_selected_refresh_ui;
    }

    public void setMinutesPickerNumber(int minutesPickerNumber)
    {
        this.minutesPickerNumber = minutesPickerNumber;
    }

    public void setOption_default(String option_default)
    {
        this.option_default = option_default;
    }

    public void setOption_name(String option_name)
    {
        this.option_name = option_name;
    }

    public void setSelect(boolean select)
    {
        // Assigns the field without this., which works because the parameter is named select, not
        // isSelect.
        isSelect = select;
    }


    /**
     * message starts null and changes only through setMessage; toString prints it last, quoted.
     */
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
