/*
 * Robolectric tests of the card flows: how stored cards appear in the stack, adding cards of each
 * kind through the form with its validation messages and date pickers, then editing, deleting and
 * confirming a repayment. Most stack tests call startApp once so the database is ready, store
 * cards with storeCard, then call startApp again so the new screen lists them. Form tests open the
 * form with open and finish with save.
 */
package com.lantafen.cardremind;

import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.widget.GridView;

import com.example.modulecardremind.MyApplication;
import com.example.modulecardremind.activity.AddCardActivity;
import com.example.modulecardremind.entity.CardInfo;
import com.example.modulecardremind.entity.DBManager;

import org.joda.time.LocalDate;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.List;

import static com.example.modulecardremind.R.id.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CardFlowTest extends AppTestSupport {

    @Test
    public void theFirstCardOpensATapOpensAnotherAndColoursFollowThePosition() {
        startApp();
        storeCard("还款卡", "招商银行", false);
        storeCard("还款卡", "工商银行", false);
        // A second launch is needed because cards stored straight to the database do not appear on
        // the running screen.
        startApp();
        List<View> cards = cards();
        assertEquals(2, cards.size());
        // The first card starts expanded and the others collapsed.
        assertTrue(shown(cards.get(0), item_cardstack_content));
        assertFalse(shown(cards.get(1), item_cardstack_content));

        // Tapping another card moves the expansion to it.
        cards.get(1).performClick();
        assertFalse(shown(cards.get(0), item_cardstack_content));
        assertTrue(shown(cards.get(1), item_cardstack_content));
        // Tapping the expanded card again collapses it, leaving none open.
        cards.get(1).performClick();
        assertFalse(shown(cards.get(1), item_cardstack_content));

        // Cards are numbered from 1, so index 1 shows 2.
        assertEquals("2", text(cards.get(1), item_cardstack_number));
        // The title background is tinted with the colour for position 1 using SRC_IN, so the
        // colour fills the drawable's shape.
        assertEquals(new PorterDuffColorFilter(MyApplication.getColors(1), PorterDuff.Mode.SRC_IN),
                cards.get(1).findViewById(item_cardstack_title_fl).getBackground().getColorFilter());
    }

    @Test
    public void eachKindOfCardShowsItsOwnSection() {
        startApp();
        // The repayment card gets a reminder at 08:30; the birthday card gets none.
        storeCard("还款卡", "招商银行", true);
        storeCard("生日卡", "小明", false);
        storeCard("会员卡", "超市", false);
        startApp();
        View card = cards().get(0);
        // The first tab, 还款卡, shows only the repayment section and the card number.
        assertEquals("还款卡信息", text(card, item_cardstack_title));
        assertTrue(shown(card, item_cardstack_refund_ll) && shown(card, item_cardstack_no));
        assertFalse(shown(card, item_cardstack_birthday_ll) || shown(card, item_cardstack_other_ll));
        // The stored month 03 and year 27 show as 27年03月.
        assertEquals("有  效  期：    27年03月", text(card, item_cardstack_refund_yxq));
        // A new repayment card starts unconfirmed.
        assertEquals("是否确认：    未确认还款", text(card, item_cardstack_refund_sfqr));
        assertEquals("提醒时间：    08:30", text(card, layout_remind_txsj));

        ((View) tabs().get(1).getParent()).performClick();
        card = cards().get(0);
        assertEquals("小明", text(card, item_cardstack_name));
        assertEquals("生日日期：02-17", text(card, item_cardstack_date));
        // The birthday card shows the stored lunar text and no repayment or general section.
        assertEquals("农历日期：    正月初一", text(card, item_cardstack_birthday_nl));
        assertFalse(shown(card, item_cardstack_refund_ll) || shown(card, item_cardstack_no) || shown(card, item_cardstack_other_ll));
        assertEquals("是否提醒：    不提醒", text(card, layout_remind_sftx));

        ((View) tabs().get(3).getParent()).performClick();
        // Tab index 3 is 会员卡, which follows the three fixed types.
        card = cards().get(0);
        assertEquals("会员卡信息", text(card, item_cardstack_title));
        assertEquals("每月积分", text(card, item_cardstack_other_nr));
        assertTrue(shown(card, item_cardstack_other_ll));
        assertFalse(shown(card, item_cardstack_refund_ll) || shown(card, item_cardstack_birthday_ll));
    }

    @Test
    public void addARepaymentCardFromPlus() throws InterruptedException {
        // the chooser opened on an empty type table stores the fixed types and lists them
        GridView first = Robolectric.buildActivity(AddCardActivity.class).setup().get().findViewById(addcardactivity_other_cardtype_choose);
        // A form opened before the app has ever run still lists the three fixed types.
        assertEquals(3, first.getAdapter().getCount());
        startApp();
        AddCardActivity form = open(main.findViewById(action_title_add));
        GridView grid = form.findViewById(addcardactivity_other_cardtype_choose);
        assertEquals(3, grid.getAdapter().getCount());
        // 下一步 with nothing typed or chosen is refused.
        form.findViewById(addcardactivity_other_cardtype_next).performClick();
        assertEquals("请输入或选择卡类型", toast());
        // Spaces alone are refused too, and the chooser stays on screen.
        chooseType(form, "  ");
        assertTrue(form.findViewById(addcardactivity_other_cardtype_ll).isShown());

        // Grid position 0 is 还款卡, the first fixed type.
        grid.performItemClick(null, 0, 0);
        form.findViewById(addcardactivity_other_cardtype_next).performClick();
        assertEquals("添加还款卡", fieldText(form, action_title_text));
        assertTrue(form.findViewById(addcardactivity_creditcard_ll).isShown());

        // Each save reports only the first failing check, in this order: empty number, short
        // number, blank bank, missing validity, month 13, missing repayment day.
        assertEquals("卡号不能为空", saveRefused(form));
        type(form, addcardactivity_creditcard_no, "1234567");
        assertEquals("请输入有效卡号", saveRefused(form));
        type(form, addcardactivity_creditcard_no, "6225880012345678");
        type(form, addcardactivity_creditcard_bank, " ");
        assertEquals("银行名称不能为空", saveRefused(form));
        type(form, addcardactivity_creditcard_bank, "招商银行");
        assertEquals("请输入有效期", saveRefused(form));
        type(form, addcardactivity_creditcard_validity_moon, "13");
        // A four-digit year is shown in full, while storeCard's two-digit year is shown as typed.
        type(form, addcardactivity_creditcard_validity_year, "2027");
        assertEquals("请正确输入月份", saveRefused(form));
        type(form, addcardactivity_creditcard_validity_moon, "3");
        assertEquals("请选择还款日期", saveRefused(form));
        // The repayment day must fall in the current month, so the 15th of this month is accepted.
        pickDate(form, addcardactivity_creditcard_refund, LocalDate.now().withDayOfMonth(15));

        save(form);
        assertEquals(0x1011, shadowOf(form).getResultCode());
        View card = cards().get(0);
        assertEquals("招商银行", text(card, item_cardstack_name));
        assertEquals("有  效  期：    2027年03月", text(card, item_cardstack_refund_yxq));
        // The limit was left empty and shows as 0.
        assertEquals("额        度：    0", text(card, item_cardstack_refund_ed));
        assertEquals("还款日期：" + LocalDate.now().toString("MM") + "-15", text(card, item_cardstack_date));
    }

    @Test
    public void addABirthdayCardFromPlus() throws InterruptedException {
        startApp();
        AddCardActivity form = open(main.findViewById(action_title_add));
        ((GridView) form.findViewById(addcardactivity_other_cardtype_choose)).performItemClick(null, 1, 1);
        // Grid position 1 opens the birthday form.
        form.findViewById(addcardactivity_other_cardtype_next).performClick();
        // The name label says the name cannot be changed later.
        assertEquals("姓名：（不可更改）", fieldText(form, addcardactivity_birthday_name));
        assertEquals("名称不能为空", saveRefused(form));
        type(form, addcardactivity_birthday_inputname, "小明");
        assertEquals("请选择日期", saveRefused(form));
        pickDate(form, addcardactivity_birthday_date, new LocalDate(2027, 1, 20));
        // Tapping the lunar field switches the card to lunar, as the stored flag then shows.
        form.findViewById(addcardactivity_birthday_nl).performClick();

        save(form);
        CardInfo stored = DBManager.getDbManager().getCardInfos("生日卡").get(0);
        // The stored date keeps only month and day, as MM-dd.
        assertEquals("01-20", stored.getBirthdayDate());
        assertEquals(1, stored.getIsLunarCalendar());
        ((View) tabs().get(1).getParent()).performClick();
        // The lunar label shown is derived from the picked date.
        assertEquals("农历日期：    腊月十三", text(cards().get(0), item_cardstack_birthday_nl));
    }

    @Test
    public void addACardOfANewTypeGivesItsOwnTab() throws InterruptedException {
        startApp();
        AddCardActivity form = open(main.findViewById(action_title_add));
        // A typed name that is not a fixed type opens the general form.
        chooseType(form, "会员卡");
        assertTrue(form.findViewById(addcardactivity_other_ll).isShown());
        assertEquals("名称不能为空", saveRefused(form));
        type(form, addcardactivity_other_nickname, "超市");
        assertEquals("请选择日期", saveRefused(form));
        pickDate(form, addcardactivity_other_date, new LocalDate(2027, 1, 20));
        type(form, addcardactivity_other_content, "每月积分");

        save(form);
        // Saving a card of the new type adds a tab for it after the fixed ones.
        assertEquals(Arrays.asList("还款卡", "生日卡", "节日卡", "会员卡"), tabNames());
        ((View) tabs().get(3).getParent()).performClick();
        // General cards show their date as yyyy年MM月dd日.
        assertEquals("日期：2027年01月20日", text(cards().get(0), item_cardstack_date));
    }

    @Test
    public void theHintOfAnEmptyPackOpensThatPacksForm() {
        startApp();
        // The hint of the empty first pack opens the form on that pack's type and skips the
        // chooser.
        AddCardActivity form = open(main.findViewById(R.id.fragment_mycard_hint));
        assertEquals("添加还款卡", fieldText(form, action_title_text));
        assertTrue(form.findViewById(addcardactivity_creditcard_ll).isShown());
        assertFalse(form.findViewById(addcardactivity_other_cardtype_ll).isShown());
    }

    @Test
    public void backOnTheFormReturnsToTheClearedChooserAndBackThereCloses() {
        startApp();
        AddCardActivity form = open(main.findViewById(action_title_add));
        chooseType(form, "还款卡");
        type(form, addcardactivity_creditcard_no, "6225880012345678");
        // Back from a type form returns to the chooser and empties the fields, without closing the
        // form.
        form.findViewById(action_title_goback).performClick();
        assertTrue(form.findViewById(addcardactivity_other_cardtype_ll).isShown());
        assertFalse(form.findViewById(addcardactivity_creditcard_ll).isShown());
        assertEquals("", fieldText(form, addcardactivity_creditcard_no));
        assertFalse(form.isFinishing());
        // Back on the chooser closes the form.
        form.findViewById(action_title_goback).performClick();
        assertTrue(form.isFinishing());
    }

    @Test
    public void datePickersFillTheirFieldsAndClearEmptiesThem() {
        startApp();
        AddCardActivity form = open(main.findViewById(action_title_add));
        chooseType(form, "还款卡");
        // A day in next month is refused with a toast, and the field stays empty.
        pickDate(form, addcardactivity_creditcard_refund, LocalDate.now().plusMonths(1));
        assertEquals("只能选择本月为还款月", toast());
        assertEquals("", fieldText(form, addcardactivity_creditcard_refund));
        pickDate(form, addcardactivity_creditcard_refund, LocalDate.now().withDayOfMonth(1));
        // Repayment days show as MM-dd.
        assertEquals(LocalDate.now().toString("MM") + "-01", fieldText(form, addcardactivity_creditcard_refund));
        pickDate(form, addcardactivity_creditcard_refund, null);
        assertEquals("", fieldText(form, addcardactivity_creditcard_refund));

        // Going back resets the form, so the next type starts empty.
        form.findViewById(action_title_goback).performClick();
        chooseType(form, "节日卡");
        // The date also fills the lunar text, which stays hidden until the lunar switch is turned
        // on.
        pickDate(form, addcardactivity_birthday_date, new LocalDate(2026, 2, 17));
        assertEquals("02-17", fieldText(form, addcardactivity_birthday_date));
        assertEquals("正月初一", fieldText(form, addcardactivity_birthday_nlcont));
        assertFalse(form.findViewById(addcardactivity_birthday_nlcont).isShown());
        form.findViewById(addcardactivity_birthday_on_off).performClick();
        assertTrue(form.findViewById(addcardactivity_birthday_nlcont).isShown());
        pickDate(form, addcardactivity_birthday_date, null);
        // Joining the two texts checks that both are empty in one assert.
        assertEquals("", fieldText(form, addcardactivity_birthday_date) + fieldText(form, addcardactivity_birthday_nlcont));

        form.findViewById(action_title_goback).performClick();
        chooseType(form, "会员卡");
        // The general form's date field shows the full date with year.
        pickDate(form, addcardactivity_other_date, new LocalDate(2026, 12, 17));
        assertEquals("2026年12月17日", fieldText(form, addcardactivity_other_date));
    }

    @Test
    public void editOpensTheFilledFormWithIdentityLockedAndSavesTheChanges() throws InterruptedException {
        startApp();
        storeCard("还款卡", "招商银行", false);
        startApp();
        // A card's edit button opens the form filled from that card, titled for editing.
        AddCardActivity form = open(cards().get(0).findViewById(item_cardstack_updata));
        assertEquals("修改还款卡", fieldText(form, action_title_text));
        assertEquals("6225880012345678", fieldText(form, addcardactivity_creditcard_no));
        // Card number and bank are locked, while the limit can still change.
        assertFalse(form.findViewById(addcardactivity_creditcard_no).isEnabled());
        assertFalse(form.findViewById(addcardactivity_creditcard_bank).isEnabled());
        assertTrue(form.findViewById(addcardactivity_creditcard_limit).isEnabled());
        type(form, addcardactivity_creditcard_limit, "20000");
        type(form, addcardactivity_remark, "工资卡");

        save(form);
        View card = cards().get(0);
        assertEquals("额        度：    20000", text(card, item_cardstack_refund_ed));
        assertEquals("工资卡", text(card, layout_remind_bz));
        // The new limit is also written to the database.
        assertEquals("20000", DBManager.getDbManager().getCardInfos("还款卡").get(0).getMaxLimit());
    }

    @Test
    public void deleteAsksFirstAndHidesAUsersTypeWithNoCardLeft() {
        startApp();
        storeCard("会员卡", "超市", false);
        startApp();
        ((View) tabs().get(3).getParent()).performClick();
        // Delete asks first, and the negative answer keeps the card both stored and shown.
        cards().get(0).findViewById(item_cardstack_delect).performClick();
        answerDialog(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, DBManager.getDbManager().getCardInfos("会员卡").size());
        assertEquals(1, cards().size());

        cards().get(0).findViewById(item_cardstack_delect).performClick();
        // Confirming removes the last 会员卡 card, and because 会员卡 is not a fixed type its tab goes
        // too.
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, DBManager.getDbManager().getCardInfos("会员卡").size());
        assertEquals(Arrays.asList("还款卡", "生日卡", "节日卡"), tabNames());
    }

    @Test
    public void confirmingARepaymentMarksTheCardConfirmed() {
        startApp();
        storeCard("还款卡", "招商银行", false);
        startApp();
        // The confirm button asks first, and only the positive answer marks the card.
        cards().get(0).findViewById(item_cardstack_refund_sfqrbutton).performClick();
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        View card = cards().get(0);
        // Once confirmed, the card shows 已确认 and hides its confirm button.
        assertEquals("是否确认：    已确认", text(card, item_cardstack_refund_sfqr));
        assertFalse(shown(card, item_cardstack_refund_sfqrbutton));
        CardInfo stored = DBManager.getDbManager().getCardInfos("还款卡").get(0);
        assertEquals(1, stored.getIsRefund());
        // The stored repayment date moves to the 15th of the next month, taken from the card's
        // repayment day 15 and stored as midnight local time in epoch milliseconds.
        assertEquals(new LocalDate().withDayOfMonth(15).plusMonths(1).toDate().getTime(), stored.getRefundDate());
    }
}
