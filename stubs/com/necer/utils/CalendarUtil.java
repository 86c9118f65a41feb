/*
 * Stand-in for the NCalendar library's CalendarUtil (NCalendar is not served by any registry here).
 * The lunar arithmetic is handed on to cn.6tail:lunar.
 */
package com.necer.utils;

import com.necer.entity.CalendarDate;
import com.necer.entity.Lunar;
import com.nlf.calendar.Solar;

import org.joda.time.LocalDate;

public class CalendarUtil {

    /**
     * The date with its lunar month (正月 … 腊月, 闰 before a leap month) and lunar day (初一 … 三十).
     */
    public static CalendarDate getCalendarDate(LocalDate localDate) {
        com.nlf.calendar.Lunar solarLunar = Solar.fromYmd(localDate.getYear(), localDate.getMonthOfYear(), localDate.getDayOfMonth()).getLunar();
        Lunar lunar = new Lunar();
        lunar.lunarMonthStr = solarLunar.getMonthInChinese() + "月";
        lunar.lunarDayStr = solarLunar.getDayInChinese();
        CalendarDate calendarDate = new CalendarDate();
        calendarDate.lunar = lunar;
        return calendarDate;
    }
}
