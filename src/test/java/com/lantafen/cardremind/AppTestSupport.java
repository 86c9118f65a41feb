/*
 * Shared Robolectric setup and helpers that drive the app as a user would. Before each test, phone
 * installs a calendar provider under the com.android.calendar authority and grants calendar read
 * and write, so calendar code runs without prompts. startApp launches the main screen into main,
 * which most helpers read. open taps a view and builds the form the tap started, and save presses
 * the form's save button and hands its result to main. Other helpers store cards through
 * DBManager, fill fields, answer dialogs, and collect tabs and cards from the view tree.
 */
package com.lantafen.cardremind;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import com.example.modulecardremind.activity.AddCardActivity;
import com.example.modulecardremind.entity.CardInfo;
import com.example.modulecardremind.entity.DBManager;
import com.lantafen.cardremind.activity.MyActivity;

import org.joda.time.LocalDate;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import phone.calendar.CalendarProvider;

import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app as its user does: the launcher screen, the add/edit form it starts, the dialogs.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {

    /**
     * The current test's main screen, set by startApp. text, tabs, cards, open and save read it,
     * so they need startApp first.
     */
    MyActivity main;

    @Before
    public void phone() {
        // com.android.calendar is the authority of the CalendarContract uris, so SysCalendar's
        // queries reach this provider.
        Robolectric.setupContentProvider(CalendarProvider.class, "com.android.calendar");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
    }

    MyActivity startApp() {
        // setup runs create, start and resume. Each call builds a fresh screen, so tests call it
        // again after storing cards to see them listed.
        main = Robolectric.buildActivity(MyActivity.class).setup().get();
        idle();
        return main;
    }

    static void idle() {
        // Runs every task queued on the main looper that is already due, without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** Taps a view of the packs screen and opens the form it starts. */
    AddCardActivity open(View view) {
        view.performClick();
        idle();
        // peek leaves the intent in the started list, so save can still take it.
        ShadowActivity.IntentForResult started = shadowOf(main).peekNextStartedActivityForResult();
        // The form is built from the captured intent, because Robolectric only records the start
        // and never launches it.
        return Robolectric.buildActivity(AddCardActivity.class, started.intent).setup().get();
    }

    /** 保存 on a valid form: waits for it to close and hands its result back to the packs screen. */
    void save(AddCardActivity form) throws InterruptedException {
        // The form's save button; the form must be valid so it finishes with a result.
        form.findViewById(com.example.modulecardremind.R.id.action_title_other).performClick();
        // Waits in real time, which idle alone does not move, before draining the looper.
        Thread.sleep(700);
        idle();
        // get removes the start that open only peeked at, so the next open sees its own intent.
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        // Passes the form's result code and data to main as the answer to that start.
        shadowOf(main).receiveResult(started.intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        idle();
    }

    /** Stores a card as the form does, through DBManager; the fields of its type are filled. */
    static CardInfo storeCard(String type, String name, boolean remind) {
        CardInfo card = new CardInfo();
        card.setCardTypeName(type);
        // Each branch fills only what its type's card shows: bank and card data with a repayment
        // day in the current month, a lunar birthday, or a name, date and content for any other
        // type.
        switch (type) {
            case "还款卡":
                card.setBankName(name);
                card.setCardNo("6225880012345678");
                card.setValidityMoon("03");
                card.setValidityYear("27");
                card.setMaxLimit("10000");
                // The current month's number followed by -15, such as 03-15.
                card.setRefundMoonDay(LocalDate.now().toString("MM") + "-15");
                card.setRefundDay("15");
                break;
            case "生日卡":
            case "节日卡":
                card.setBirthdayName(name);
                card.setBirthdayDate("02-17");
                card.setBirthdayNongLi("正月初一");
                card.setIsLunarCalendar(1);
                break;
            default:
                card.setCardOthName(name);
                card.setCardOthDate("2027年01月20日");
                card.setCardOthContent("每月积分");
                break;
        }
        // With remind the card alerts at 08:30 one day ahead; without it the remind fields stay
        // unset.
        if (remind) {
            card.setIsRemind(1);
            card.setRemindHour("08");
            card.setRemindMinute("30");
            card.setAheadDay("1");
        }
        // Stored the same way the form stores cards; the screen only shows it after the next
        // startApp.
        DBManager.getDbManager().addCardInfo(card);
        return card;
    }

    /** 保存 on a form that refuses: the toast it shows. */
    static String saveRefused(AddCardActivity form) {
        form.findViewById(com.example.modulecardremind.R.id.action_title_other).performClick();
        // Returns the latest toast, which may be one left from an earlier step if saving showed
        // none.
        return toast();
    }

    /** Types the card type's name in the chooser and taps 下一步. */
    static void chooseType(AddCardActivity form, String name) {
        // Typing a name selects that type without using the grid.
        type(form, com.example.modulecardremind.R.id.addcardactivity_other_cardtype, name);
        form.findViewById(com.example.modulecardremind.R.id.addcardactivity_other_cardtype_next).performClick();
    }

    static String fieldText(AddCardActivity form, int id) {
        return ((TextView) form.findViewById(id)).getText().toString();
    }

    /**
     * Replaces the field's whole text in one step.
     */
    static void type(AddCardActivity form, int id, String text) {
        ((TextView) form.findViewById(id)).setText(text);
    }

    /** Opens the date field's picker, picks the day (or clears with null). */
    static void pickDate(AddCardActivity form, int fieldId, LocalDate date) {
        form.findViewById(fieldId).performClick();
        // The newest dialog is the one the field's tap just opened.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        if (date != null) {
            // The picker is found by walking the dialog's view tree.
            DatePicker picker = find(dialog.getWindow().getDecorView(), DatePicker.class).get(0);
            // updateDate takes a month counted from 0, hence getMonthOfYear() - 1.
            picker.updateDate(date.getYear(), date.getMonthOfYear() - 1, date.getDayOfMonth());
        }
        // The negative button clears the field and the positive button confirms the day.
        dialog.getButton(date == null ? DialogInterface.BUTTON_NEGATIVE : DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Presses a button of the newest dialog, such as DialogInterface.BUTTON_POSITIVE, then idles.
     */
    static void answerDialog(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idle();
    }

    /** The pack tabs, left to right. */
    List<TextView> tabs() {
        List<TextView> tabs = new ArrayList<>();
        RecyclerView tabList = main.findViewById(R.id.fragment_mycard_headrv);
        // Reads only the tab rows the RecyclerView has laid out as children.
        for (int i = 0; i < tabList.getChildCount(); i++) {
            tabs.add((TextView) tabList.getChildAt(i).findViewById(R.id.item_cardtype_title));
        }
        return tabs;
    }

    List<String> tabNames() {
        List<String> names = new ArrayList<>();
        for (TextView tab : tabs()) {
            names.add(tab.getText().toString());
        }
        return names;
    }

    /** The cards of the stack, top to bottom. */
    List<View> cards() {
        ViewGroup stack = main.findViewById(R.id.fragment_mycard_csv);
        List<View> cards = new ArrayList<>();
        // Child order is display order, top to bottom.
        for (int i = 0; i < stack.getChildCount(); i++) {
            cards.add(stack.getChildAt(i));
        }
        return cards;
    }

    static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    static boolean shown(View card, int id) {
        // isShown is false when the view or any ancestor is not VISIBLE, so a section inside a
        // collapsed card counts as hidden.
        return card.findViewById(id).isShown();
    }

    /**
     * Depth-first search that includes view itself. For example, a dialog's decor view yields
     * every DatePicker inside it, in tree order.
     */
    static <T> List<T> find(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(find(((ViewGroup) view).getChildAt(i), type));
            }
        }
        return found;
    }
}
