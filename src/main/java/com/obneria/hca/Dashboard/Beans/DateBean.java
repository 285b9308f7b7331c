/*
 * Describes one date entry: its month, day, year and day name as text, the Calendar behind it, and
 * a selected flag that is the only value changeable after construction.
 */
package com.obneria.hca.Dashboard.Beans;

import java.util.Calendar;

public class DateBean {

    private boolean isSelected;
    private String dayName;
    private String month;
    private String day;
    private String year;
    /**
     * Holds the same Calendar object that was passed in, so any later change the caller makes to
     * it shows through getCalendar.
     */
    private Calendar calendar;

    public Calendar getCalendar() {
        return calendar;
    }

    /**
     * Parameter order differs from field order: month, day and year come before dayName. Since
     * these are all Strings, mixing them up still compiles.
     */
    public DateBean(boolean isSelected, String month, String day, String year, String dayName, Calendar calendar) {
        this.isSelected = isSelected;
        this.month = month;
        this.day = day;
        this.year = year;
        this.dayName = dayName;
        this.calendar = calendar;
    }

    public String getDayName() {
        return dayName;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public String getMonth() {
        return month;
    }

    public String getDay() {
        return day;
    }

    public String getYear() {
        return year;
    }

    public void setSelected(boolean selected) {
        this.isSelected = selected;
    }

}
