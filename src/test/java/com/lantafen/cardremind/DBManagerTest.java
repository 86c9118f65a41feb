/*
 * Checks that DBManager's type list and repayment flag follow the stored cards. Each test starts
 * the app, works on the DBManager singleton, and reads or writes rows directly through DataSupport
 * to check or set what DBManager's listing methods return. shownTypes turns getCardTypes into
 * names so a test can check which types are listed.
 */
package com.lantafen.cardremind;

import android.content.ContentValues;

import com.example.modulecardremind.entity.CardInfo;
import com.example.modulecardremind.entity.CardTypeInfo;
import com.example.modulecardremind.entity.DBManager;

import org.joda.time.LocalDate;
import org.junit.Test;
import org.litepal.crud.DataSupport;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class DBManagerTest extends AppTestSupport {

    /**
     * Names are kept in getCardTypes order and duplicates are not removed, so the row count below
     * is checked through DataSupport instead.
     */
    static List<String> shownTypes() {
        List<String> names = new ArrayList<>();
        for (CardTypeInfo type : DBManager.getDbManager().getCardTypes()) {
            names.add(type.getName());
        }
        return names;
    }

    @Test
    public void aUsersTypeIsHiddenWithItsLastCardAndListedAgainWithANewOneWhileFixedTypesStay() {
        startApp();
        DBManager db = DBManager.getDbManager();
        CardInfo first = storeCard("会员卡", "超市", false);
        CardInfo second = storeCard("会员卡", "书店", false);
        db.delectCardInfo(first);
        // The second card of the same type keeps the type listed after the first card is deleted.
        assertTrue(shownTypes().contains("会员卡"));
        db.delectCardInfo(second);
        assertFalse(shownTypes().contains("会员卡"));

        storeCard("会员卡", "药店", false);
        assertTrue(shownTypes().contains("会员卡"));
        // Exactly one row carries the name, so listing the type again with a new card must not
        // store a second type row.
        assertEquals(1, DataSupport.where("name = ?", "会员卡").count(CardTypeInfo.class));

        // Unlike the user's type above, 生日卡 stays listed after its only card is deleted.
        db.delectCardInfo(storeCard("生日卡", "小明", false));
        assertTrue(shownTypes().contains("生日卡"));
    }

    @Test
    public void aConfirmedRepaymentStaysUntilItsDateThenResetsOnListing() {
        startApp();
        DBManager db = DBManager.getDbManager();
        CardInfo card = storeCard("还款卡", "招商银行", false);
        db.updataCardInfo(card, card.getId() + "", 1);
        // The last argument of updataCardInfo is the value that getIsRefund then reads back, here
        // 1.
        assertEquals(1, db.getCardInfos("还款卡").get(0).getIsRefund());

        // Writes a repayment date one second in the past straight into the table, so the next
        // listing sees a due date that has already passed.
        ContentValues passed = new ContentValues();
        passed.put("refundDate", System.currentTimeMillis() - 1000);
        passed.put("refundMoonDay", "01-15");
        DataSupport.updateAll(CardInfo.class, passed, "id = ?", card.getId() + "");
        assertEquals(0, db.getCardInfos("还款卡").get(0).getIsRefund());
        // the reset is stored: the row itself is unpaid again, its repayment day moved to this month
        CardInfo stored = db.getCardInfos("还款卡").get(0);
        assertEquals(0, stored.getIsRefund());
        // Only the month part is replaced and the day is kept; in March, for example, 01-15
        // becomes 03-15.
        assertEquals(LocalDate.now().toString("MM") + "-15", stored.getRefundMoonDay());
    }
}
