/*
 * Holds a list of TimetableDetailItem entries along with work_day, max_work_hour and max_work_day
 * strings. The list field is named timetable but is exposed through getTimetableDetailItemList and
 * setTimetableDetailItemList, and toString labels it timetableDetailItemList.
 */
package com.teldevik.model;

import java.util.List;

public class TimeTableItem
{
    private List<TimetableDetailItem> timetable ;
    private String work_day ;
    private String max_work_hour ;
    private String max_work_day ;

    public TimeTableItem() {

    }

    public String getMax_work_day()
    {
        return max_work_day;
    }

    public String getMax_work_hour()
    {
        return max_work_hour;
    }

    /**
     * Returns the stored list itself, or null if it was never set, so changes made through the
     * returned list change this item.
     */
    public List<TimetableDetailItem> getTimetableDetailItemList()
    {
        return timetable;
    }

    public String getWork_day()
    {
        return work_day;
    }

    public void setMax_work_day(String max_work_day)
    {
        this.max_work_day = max_work_day;
    }

    public void setMax_work_hour(String max_work_hour)
    {
        this.max_work_hour = max_work_hour;
    }

    public void setTimetableDetailItemList(List<TimetableDetailItem> timetable)
    {
        this.timetable = timetable;
    }

    public void setWork_day(String work_day)
    {
        this.work_day = work_day;
    }

    @Override
    public String toString()
    {
        return "TimeTableItem{" +
                "timetableDetailItemList=" + timetable +
                ", work_day='" + work_day + '\'' +
                ", max_work_hour='" + max_work_hour + '\'' +
                ", max_work_day='" + max_work_day + '\'' +
                '}';
    }
}
