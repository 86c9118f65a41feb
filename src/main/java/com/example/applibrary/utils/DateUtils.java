/*
 * Static helpers that format millisecond timestamps and dates as strings, parse strings back into
 * dates, and shift dates by days, months or years. The shifting methods all follow one pattern:
 * format the time with a pattern, parse it back to drop any finer fields, then add with a
 * Calendar. Further helpers list the days in a date range and work out the weekday of a date
 * string. Each call builds its own SimpleDateFormat or Calendar, so no formatter or calendar is
 * shared between calls, and all of them use the device's default time zone.
 */
package com.example.applibrary.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * javaAPI 的日期操作类
 */
public class DateUtils {
    /**
     * Default full pattern, used where no pattern is passed, e.g. "2024-01-31 15:20:05".
     */
    static final String patternDateTime = "yyyy-MM-dd HH:mm:ss";
    /**
     * Date-only pattern; formatting and parsing it back cuts the time of day to midnight.
     */
    static final String patternDate = "yyyy-MM-dd";

    /**
     * 将毫秒值转换成时间
     *
     * @param time
     * @return
     */
    public static String getLongToStringDate(long time) {
        return getLongToStringDate(time, patternDateTime);
    }

    /**
     * 将毫秒值转换成时间
     *
     * @param time
     * @return
     */
    public static String getLongToStringDate(long time, String patternStr) {
        Date currentTime = new Date(time);
        // A new formatter on each call, built from the caller's pattern; an invalid pattern throws
        // IllegalArgumentException.
        SimpleDateFormat formatter = new SimpleDateFormat(patternStr);
        return formatter.format(currentTime);
    }

    /**
     * 获取当前时间 yyyy-MM-dd HH:mm:ss
     *
     * @return
     */
    public static String getDateTime() {
        Date nowTime = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat(patternDateTime);
        return sdf.format(nowTime);
    }

    /**
     * 按传入的格式获取当前时间
     *
     * @return
     */
    public static String getNowDateTime(String patternStr) {
        Date nowTime = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat(patternStr);
        return sdf.format(nowTime);
    }

    /**
     * 将 yyyy-MM-dd HH:mm:ss 格式的字符串转为时间，解析失败返回当前时间
     *
     * @param cc_time
     * @return
     */
    public static Date getDateTime(String cc_time) {
        SimpleDateFormat sdf = new SimpleDateFormat(patternDateTime);
        try {
            // Parsing only needs a leading match, so text after the seconds is ignored.
            return sdf.parse(cc_time);
        } catch (ParseException e) {
            // On a parse failure the current time is returned, so callers cannot tell bad input
            // from "now".
            return new Date();
        }

    }

    /**
     * 按传入的格式将字符串转为时间，解析失败返回当前时间
     *
     * @param cc_time
     * @return
     */
    public static Date getDateTime(String cc_time, String patternStr) {
        SimpleDateFormat sdf = new SimpleDateFormat(patternStr);
        try {
            return sdf.parse(cc_time);
        } catch (ParseException e) {
            // Same fallback as the default-pattern overload: bad input gives the current time.
            return new Date();
        }

    }

    /**
     * 将时间转为时间戳
     *
     * @param date
     * @return
     */
    public static long getDateToLong(Date date) {
        return date.getTime();
    }

    /**
     * 获取系统当前日期
     *
     * @return String yyyy年MM月dd日格式
     */
    public static String getTodayDate() {

        Date nowTime = new Date();
        SimpleDateFormat df = new SimpleDateFormat(patternDate);
        String currentDateStr = df.format(nowTime);

        // Example: on 2024-01-31 this formats "2024-01-31" and returns "2024年01月31日".
        return getStringYMD(currentDateStr);
    }

    /**
     * 将yyyy-MM-dd格式化成yyyy年MM月dd日格式
     *
     * @param currentDateStr
     * @return
     */
    public static String getStringYMD(String currentDateStr) {
        String[] split = currentDateStr.split("-");
        // Expects three dash-separated parts; "2024-01-31" gives "2024年01月31日", and fewer parts
        // throw ArrayIndexOutOfBoundsException.
        return split[0] + "年" + split[1] + "月" + split[2] + "日";
    }

    /**
     * 获取之后第几天的日期
     *
     * @param nowTime
     * @return 毫秒值
     */
    public static long getAfterToday(long nowTime, int day, String patternStr) {
        // The pattern sets how much of the time survives: "yyyy-MM-dd" keeps only the day, while
        // the full pattern keeps seconds.
        SimpleDateFormat format = new SimpleDateFormat(patternStr);
        Date today = new Date(nowTime);
        // 按格式截断后再转回时间类型
        String q = getLongToStringDate(nowTime, patternStr);

        try {
            // Parsing the formatted string cuts off fields the pattern lacks, e.g. 2024-01-31
            // 15:20 with "yyyy-MM-dd" becomes 2024-01-31 00:00.
            today = format.parse(q);
            Calendar ca = Calendar.getInstance();
            // 使用给定的 Date 设置此 Calendar 的时间
            ca.setTime(today);
            ca.add(Calendar.DAY_OF_MONTH, day);// 加上指定天数
            today = ca.getTime();

        } catch (ParseException e) {
            e.printStackTrace();
        }
        // If parsing fails, the original, uncut time is returned with no days added.
        return today.getTime();
    }

    /**
     * 获取之后第几天的日期，按 yyyy-MM-dd 截断
     *
     * @param nowTime
     * @return 毫秒值
     */
    public static long getAfterToday(long nowTime, int day) {
        // Always cuts to midnight local time: 2024-01-31 15:20 with day 1 returns the millis of
        // 2024-02-01 00:00.
        SimpleDateFormat format = new SimpleDateFormat(patternDate);
        Date today = new Date(nowTime);
        // 按格式截断后再转回时间类型
        String q = getLongToStringDate(nowTime, patternDate);

        try {
            today = format.parse(q);
            Calendar ca = Calendar.getInstance();
            // 使用给定的 Date 设置此 Calendar 的时间
            ca.setTime(today);
            ca.add(Calendar.DAY_OF_MONTH, day);// 加上指定天数
            today = ca.getTime();

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return today.getTime();
    }


    /**
     * 获取过去第几天的日期
     *
     * @param nowTime
     * @return 毫秒值
     */
    public static long getBeforeToday(long nowTime, int day, String patternStr) {
        SimpleDateFormat format = new SimpleDateFormat(patternStr);
        Date today = new Date(nowTime);
        // 按格式截断后再转回时间类型
        String q = getLongToStringDate(nowTime, patternStr);

        try {
            today = format.parse(q);
            Calendar ca = Calendar.getInstance();
            // 使用给定的 Date 设置此 Calendar 的时间
            ca.setTime(today);
            // Same as getAfterToday but subtracts; a negative day moves forward instead.
            ca.add(Calendar.DAY_OF_MONTH, -day);// 减去指定天数
            today = ca.getTime();

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return today.getTime();
    }

    /**
     * 获取过去第几月的日期
     *
     * @param nowTime
     * @return 毫秒值
     */
    public static long getBeforeMonth(long nowTime, int month, String patternStr) {
        SimpleDateFormat format = new SimpleDateFormat(patternStr);
        Date today = new Date(nowTime);
        // 按格式截断后再转回时间类型
        String q = getLongToStringDate(nowTime, patternStr);

        try {
            today = format.parse(q);
            Calendar ca = Calendar.getInstance();
            // 使用给定的 Date 设置此 Calendar 的时间
            ca.setTime(today);
            // Calendar.add clamps the day to the target month, so 2024-03-31 minus one month gives
            // 2024-02-29.
            ca.add(Calendar.MONTH, -month);// 减去指定月数
            today = ca.getTime();

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return today.getTime();
    }


    /**
     * 获取之后第几月的日期
     *
     * @param nowTime
     * @return 毫秒值
     */
    public static long getAfterMonth(long nowTime, int month, String patternStr) {
        SimpleDateFormat format = new SimpleDateFormat(patternStr);
        Date today = new Date(nowTime);
        // 按格式截断后再转回时间类型
        String q = getLongToStringDate(nowTime, patternStr);

        try {
            today = format.parse(q);
            Calendar ca = Calendar.getInstance();
            // 使用给定的 Date 设置此 Calendar 的时间
            ca.setTime(today);
            // Same clamping: 2024-01-31 plus one month gives 2024-02-29.
            ca.add(Calendar.MONTH, month);// 加上指定月数
            today = ca.getTime();

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return today.getTime();
    }

    /**
     * 获取之后第几年的日期
     *
     * @param nowTime
     * @return 毫秒值
     */
    public static long getAfterYear(long nowTime, int year, String patternStr) {
        // The year argument is added as whole years. A leap day moved onto a non-leap year becomes
        // the last day of February.
        SimpleDateFormat format = new SimpleDateFormat(patternStr);
        Date today = new Date(nowTime);
        // 按格式截断后再转回时间类型
        String q = getLongToStringDate(nowTime, patternStr);

        try {
            today = format.parse(q);
            Calendar ca = Calendar.getInstance();
            // 使用给定的 Date 设置此 Calendar 的时间
            ca.setTime(today);
            ca.add(Calendar.YEAR, year);// 加上指定年数
            today = ca.getTime();

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return today.getTime();
    }

    /**
     * list中存放的是时间。 根据开始时间和结束时间返回时间段内的时间集合
     *
     * @param beginDate
     * @param endDate
     * @return List
     */
    public static List<String> getDate(String beginDate, String endDate) {

        // Both bounds must be "yyyy-MM-dd"; a parse failure is printed and an empty list is
        // returned.
        SimpleDateFormat format = new SimpleDateFormat(patternDate);
        Date bdate = null;
        Date edate = null;
        List<String> list = new ArrayList<String>();
        try {
            bdate = format.parse(beginDate);
            edate = format.parse(endDate);

            Calendar cd = Calendar.getInstance();
            // Both ends are included: "2024-01-30" to "2024-02-02" gives four strings, and a begin
            // after the end gives an empty list.
            while (bdate.getTime() <= edate.getTime()) {
                // 把日期添加到集合
                list.add(format.format(bdate));
                // 设置日期
                cd.setTime(bdate);
                // 日期加1(包含结束)
                cd.add(Calendar.DATE, 1);
                // 得到下一个日期
                bdate = cd.getTime();
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 根据 yyyy-MM-dd 开头的日期字符串获取星期几
     *
     * @param dateTime
     * @return
     */
    public static String getWeekByDateStr(String dateTime) {

        // Reads fixed positions, so the string must start with "yyyy-MM-dd"; e.g. "2024-03-05
        // 10:00" gives 2024, 3 and 5.
        int year = Integer.parseInt(dateTime.substring(0, 4));
        int month = Integer.parseInt(dateTime.substring(5, 7));
        int day = Integer.parseInt(dateTime.substring(8, 10));
        // The Calendar starts at the current time, and only year, month and day are overwritten.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, year);
        // Calendar months count from 0, hence month - 1.
        c.set(Calendar.MONTH, month - 1);
        c.set(Calendar.DAY_OF_MONTH, day);
        String week = "";
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday; e.g. 2024-03-05 gives 3, so the
        // result is "星期二".
        switch (c.get(Calendar.DAY_OF_WEEK)) {
            case 1:
                week = "星期日";
                break;
            case 2:
                week = "星期一";
                break;
            case 3:
                week = "星期二";
                break;
            case 4:
                week = "星期三";
                break;
            case 5:
                week = "星期四";
                break;
            case 6:
                week = "星期五";
                break;
            case 7:
                week = "星期六";
                break;
        }

        return week;
    }

    /**
     * 根据传入的日期，获取是周几
     *
     * @param isToday 是否为今日
     * @param time
     * @return 1-7 代表周日到周六
     */
    public static int getTodayByWeek(boolean isToday, String time) {
        if (isToday) {
            // For today the passed time is ignored and replaced by the current "yyyy-MM-dd
            // HH:mm:ss" string, which fits the fixed offsets below.
            time = getDateTime();
        }
        int year = Integer.parseInt(time.substring(0, 4));
        int month = Integer.parseInt(time.substring(5, 7));
        int day = Integer.parseInt(time.substring(8, 10));
        Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, year);
        c.set(Calendar.MONTH, month - 1);
        c.set(Calendar.DAY_OF_MONTH, day);
        // Returns the raw Calendar value, 1 for Sunday through 7 for Saturday.
        return c.get(Calendar.DAY_OF_WEEK);
    }

}
