/*
 * Stand-in for the NCalendar library's calendar date (NCalendar is not served by any registry
 * here): what com.necer.utils.CalendarUtil.getCalendarDate returns, holding the day's lunar date.
 */
package com.necer.entity;

public class CalendarDate {
    public Lunar lunar;
}
