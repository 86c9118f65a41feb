/*
 * Checks the calendar events and reminders that saving a card writes, the form's reminder checks,
 * and the path taken without calendar permission. events reads the start times of events with a
 * given title from the calendar provider through the ContentResolver. at turns a local date and
 * time into epoch milliseconds in the default time zone, so expected values compare directly with
 * those start times. Tests drive AddCardActivity through the helpers of AppTestSupport and then
 * read the provider's tables.
 */
package com.lantafen.cardremind;

import android.Manifest;
import android.database.Cursor;
import android.provider.CalendarContract;

import com.example.modulecardremind.activity.AddCardActivity;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.example.modulecardremind.R.id.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ReminderTest extends AppTestSupport {

    /** The start times of the calendar's events with this title, earliest first. */
    static List<Long> events(String title) {
        List<Long> starts = new ArrayList<>();
        // The title goes in as a selection argument, and sorting by DTSTART gives the
        // earliest-first order; try-with-resources closes the cursor.
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(CalendarContract.Events.CONTENT_URI,
                new String[]{CalendarContract.Events.DTSTART}, CalendarContract.Events.TITLE + " = ?", new String[]{title}, CalendarContract.Events.DTSTART)) {
            while (cursor.moveToNext()) {
                starts.add(cursor.getLong(0));
            }
        }
        return starts;
    }

    static long at(int year, int month, int day, int hour, int minute) {
        // LocalDateTime has no zone, so toDate applies the JVM's default time zone, the same one
        // the form's dates are read in.
        return new LocalDateTime(year, month, day, hour, minute).toDate().getTime();
    }

    @Test
    public void aBirthdayPutsThisYearsAndTheNextTwoYearsEventsAheadDayEarly() throws InterruptedException {
        startApp();
        AddCardActivity form = open(main.findViewById(action_title_add));
        chooseType(form, "生日卡");
        type(form, addcardactivity_birthday_inputname, "小明");
        pickDate(form, addcardactivity_birthday_date, new LocalDate(2026, 12, 25));
        form.findViewById(addcardactivity_remind).performClick();
        // Without a permission denial, clicking the switch shows the reminder fields.
        assertTrue(form.findViewById(addcardactivity_remind_ll).isShown());
        assertEquals("请输入提醒时间", saveRefused(form));
        type(form, addcardactivity_remind_hour, "24");
        type(form, addcardactivity_remind_minute, "5");
        // Hour 24 is out of range and is refused even though the minute is valid.
        assertEquals("请正确输入的时间", saveRefused(form));
        type(form, addcardactivity_remind_hour, "8");
        type(form, addcardactivity_remind_advance, "8");
        assertEquals("最多提前7天提醒", saveRefused(form));
        // A valid advance of 2 days with the time 08:05 gives 12-25 minus 2 = 12-23 at 08:05 each
        // year.
        type(form, addcardactivity_remind_advance, "2");

        save(form);
        int year = LocalDate.now().getYear();
        // The year comes from today, not from the picked 2026, so the events fall in this year and
        // the next two.
        assertEquals(Arrays.asList(at(year, 12, 23, 8, 5), at(year + 1, 12, 23, 8, 5), at(year + 2, 12, 23, 8, 5)),
                events("小明,12-25生日"));
        try (Cursor reminders = RuntimeEnvironment.getApplication().getContentResolver().query(CalendarContract.Reminders.CONTENT_URI,
                null, CalendarContract.Reminders.MINUTES + " = ?", new String[]{"0"}, null)) {
            assertEquals(3, reminders.getCount());
        }
    }

    @Test
    public void aRepaymentCardsSevenMonthlyEventsAreReplacedOnEditAndGoWithTheCard() throws InterruptedException {
        startApp();
        storeCard("还款卡", "招商银行", true);
        String title = "招商银行还款,卡：6225880012345678";
        LocalDate due = LocalDate.now().withDayOfMonth(15);
        List<Long> expected = new ArrayList<>();
        // Seven months, i from 0 to 6: each due day, the 15th, minus one day at 08:30; with today
        // in March, the first event is March 14 and the last September 14.
        for (int i = 0; i <= 6; i++) {
            LocalDate day = due.plusMonths(i).minusDays(1);
            expected.add(at(day.getYear(), day.getMonthOfYear(), day.getDayOfMonth(), 8, 30));
        }
        assertEquals(expected, events(title));

        // Starting again shows the stored card in the list so its edit button can be clicked.
        startApp();
        AddCardActivity form = open(cards().get(0).findViewById(item_cardstack_updata));
        type(form, addcardactivity_remind_advance, "0");
        save(form);
        // Still seven events after the edit, with the first now on the 15th itself, so editing
        // replaced the old events rather than adding new ones.
        assertEquals(7, events(title).size());
        assertEquals(at(due.getYear(), due.getMonthOfYear(), 15, 8, 30), (long) events(title).get(0));

        cards().get(0).findViewById(item_cardstack_delect).performClick();
        answerDialog(android.content.DialogInterface.BUTTON_POSITIVE);
        // Confirming the delete dialog removes every event with the card's title.
        assertEquals(0, events(title).size());
    }

    @Test
    public void aCardOfAnotherTypeHasOneEventOnItsDate() {
        startApp();
        storeCard("会员卡", "超市", true);
        // A card of another type gets one event at 08:30 on its date, titled with the name and
        // that date.
        assertEquals(Arrays.asList(at(2027, 1, 20, 8, 30)), events("超市,2027年01月20日"));
    }

    @Test
    public void withoutCalendarPermissionTheSwitchStaysOffAndAsksForIt() {
        // Both permissions are denied before the app starts, so the form sees them as missing from
        // the start.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        startApp();
        AddCardActivity form = open(main.findViewById(R.id.fragment_mycard_hint));
        form.findViewById(addcardactivity_remind).performClick();
        assertEquals("请到设置中开启允许权限", toast());
        // The reminder fields stay hidden and the toast asks the user to allow the permission in
        // settings.
        assertFalse(form.findViewById(addcardactivity_remind_ll).isShown());
        // Both calendar permissions are requested together, read first and write second.
        assertEquals(Arrays.asList(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR),
                Arrays.asList(shadowOf(form).getLastRequestedPermission().requestedPermissions));
    }
}
