/*
 * Writes reminder events to the device calendar through the CalendarContract provider, and removes
 * them by title. addSchedule first gets a calendar id from getCalendarId, which takes the first
 * calendar row or, when there is none, inserts a local calendar. It then inserts the event and a
 * reminder row linked to the new event's id. Runtime failures from the provider, such as a
 * SecurityException when permission is missing, are caught and printed, so callers get nothing
 * back.
 */
package com.example.applibrary.utils.sys;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract;

import java.util.TimeZone;

/**
 * 通过系统日历(CalendarContract)添加、删除提醒事件
 */
public class SysCalendar {

    /**
     * Used as the name, account name, display name and owner of the local calendar created when
     * none exists.
     */
    static final String CALENDAR_NAME = "cardremind";

    /**
     * 添加事件及提醒
     *
     * @param previousMinutes 提前多少分钟提醒
     */
    public static void addSchedule(Context context, String title, String description, long time, int previousMinutes) {
        ContentResolver resolver = context.getContentResolver();
        try {
            long calendarId = getCalendarId(resolver);
            // A negative id means no calendar could be read or created, and nothing is written.
            if (calendarId < 0) {
                return;
            }
            ContentValues event = new ContentValues();
            event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
            event.put(CalendarContract.Events.TITLE, title);
            event.put(CalendarContract.Events.DESCRIPTION, description);
            // Start and end are the same instant in epoch milliseconds, so the event has no
            // length.
            event.put(CalendarContract.Events.DTSTART, time);
            event.put(CalendarContract.Events.DTEND, time);
            // HAS_ALARM marks the event as having the reminder row inserted below.
            event.put(CalendarContract.Events.HAS_ALARM, 1);
            // The provider requires a time zone on each event; the device default is used.
            event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
            Uri eventUri = resolver.insert(CalendarContract.Events.CONTENT_URI, event);
            // A null uri means the event was not stored, so no reminder is added.
            if (eventUri == null) {
                return;
            }
            ContentValues reminder = new ContentValues();
            // The event id is the numeric last path segment of the returned uri.
            reminder.put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(eventUri));
            // Minutes before DTSTART that the alert fires; for example, 1440 alerts one day ahead.
            reminder.put(CalendarContract.Reminders.MINUTES, previousMinutes);
            reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            resolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除标题为title的所有事件
     */
    public static void deleteSchedule(Context context, String title) {
        try {
            // Deletes every event whose title equals title exactly, across all calendars,
            // including events with the same title that addSchedule did not make.
            context.getContentResolver().delete(CalendarContract.Events.CONTENT_URI, CalendarContract.Events.TITLE + " = ?", new String[]{title});
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * 第一个日历的id，没有则建一个本地日历
     */
    private static long getCalendarId(ContentResolver resolver) {
        // Only the _ID column is read, and the first row in the provider's order wins, with no
        // filter on account or visibility.
        Cursor cursor = resolver.query(CalendarContract.Calendars.CONTENT_URI, new String[]{CalendarContract.Calendars._ID}, null, null, null);
        if (cursor == null) {
            return -1;
        }
        try {
            if (cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
        } finally {
            // The cursor is closed both when a row is found and when the table is empty, before a
            // calendar is inserted.
            cursor.close();
        }
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Calendars.NAME, CALENDAR_NAME);
        values.put(CalendarContract.Calendars.ACCOUNT_NAME, CALENDAR_NAME);
        values.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, CALENDAR_NAME);
        values.put(CalendarContract.Calendars.VISIBLE, 1);
        values.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.BLUE);
        values.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        values.put(CalendarContract.Calendars.OWNER_ACCOUNT, CALENDAR_NAME);
        // The provider lets only sync adapters insert calendars, so the uri carries
        // CALLER_IS_SYNCADAPTER together with the new calendar's account name and local account
        // type.
        Uri uri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, CALENDAR_NAME)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
                .build();
        Uri calendarUri = resolver.insert(uri, values);
        // Gives the new row's id, or -1 when the insert returned null.
        return calendarUri == null ? -1 : ContentUris.parseId(calendarUri);
    }
}
