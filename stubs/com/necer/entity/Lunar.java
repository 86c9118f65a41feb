/*
 * Stand-in for the NCalendar library's Lunar (NCalendar is not served by any registry here): the
 * lunar month and day of a date in Chinese, filled by com.necer.utils.CalendarUtil.
 */
package com.necer.entity;

public class Lunar {
    public String lunarMonthStr;
    public String lunarDayStr;
}
