/*
 * Standalone main that exercises DateUtils by printing results to the console: the current time in
 * several patterns, the long values from parsing that time with a date-only and a full pattern,
 * the raw clock in milliseconds, getAfterToday applied to the date-only value with 1, and the
 * fixed string "04:55" parsed with "HH:mm" and formatted back with seconds.
 */
package com.example.modulecardremind;

import com.example.applibrary.utils.DateUtils;

import java.util.Date;

public class text {
    public static void main(String[] args) {


        String nowDateTime = DateUtils.getNowDateTime("yyyy-MM-dd HH:mm:ss");

        System.out.println("测试：" + nowDateTime);

        Date dateTime = DateUtils.getDateTime(nowDateTime, "yyyy-MM-dd");

        long  dateToLong = DateUtils.getDateToLong(dateTime);
        System.out.println("测试："+dateToLong);



        long  dateToLong1 = DateUtils.getDateToLong(DateUtils.getDateTime(nowDateTime, "yyyy-MM-dd HH:mm:ss"));
        System.out.println("测试："+dateToLong1);


        String nowDateTime2 = DateUtils.getNowDateTime("HH:mm");
        System.out.println(nowDateTime2);
        Date date = new Date();
        System.out.println("AAA:" + date.getTime());
        long afterToday = DateUtils.getAfterToday(dateToLong, 1);

        System.out.println(afterToday);



        String time="04:55";


        long  reminddate=DateUtils.getDateToLong(DateUtils.getDateTime(time, "HH:mm"));

        System.out.println("提醒："+DateUtils.getLongToStringDate(reminddate,"HH:mm:ss"));


        String nowDateTime1 = DateUtils.getNowDateTime("yyyy-MM-dd");

        System.out.println(nowDateTime1);




    }
}
