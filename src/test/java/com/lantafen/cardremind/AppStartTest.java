/*
 * Robolectric tests of the launcher screen as first seen: the title, the three fixed pack tabs,
 * the empty-pack hint, tab styling on selection, pressing back twice to leave, the first page
 * fragment and the console date program. Setup from AppTestSupport installs a calendar provider
 * and grants calendar permissions before each test.
 */
package com.lantafen.cardremind;

import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.example.modulecardremind.entity.CardTypeInfo;
import com.example.modulecardremind.fragment.FirstPageFragment;
import com.example.modulecardremind.text;
import com.lantafen.cardremind.activity.MyActivity;

import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AppStartTest extends AppTestSupport {

    @Test
    public void startShowsTheRepaymentPackAndStoresTheFixedTypesOnce() {
        startApp();
        // The first pack, 还款卡, is selected and empty, so its hint is shown and the card stack is
        // not.
        assertEquals("我的卡包", text(R.id.action_title_text));
        assertEquals(View.GONE, main.findViewById(R.id.layoutmain_btf).getVisibility());
        assertEquals(Arrays.asList("还款卡", "生日卡", "节日卡"), tabNames());
        assertTrue(main.findViewById(R.id.fragment_mycard_hint).isShown());
        assertEquals("没有找到对应的 还款卡 信息", text(R.id.fragment_mycard_hint));
        assertFalse(main.findViewById(R.id.fragment_mycard_csv).isShown());

        // A second launch must not store the fixed types again, so the count stays at three.
        Robolectric.buildActivity(MyActivity.class).setup();
        assertEquals(3, DataSupport.where("isFixation = ?", "1").count(CardTypeInfo.class));
    }

    @Test
    public void aTabTapShowsThatPackAndMarksItsTab() {
        startApp();
        ((View) tabs().get(1).getParent()).performClick();
        // The click went to the parent row of the tab title, and idling runs the work the click
        // posted before the checks.
        idle();
        assertEquals("没有找到对应的 生日卡 信息", text(R.id.fragment_mycard_hint));
        TextView chosen = tabs().get(1), other = tabs().get(0);
        // The chosen tab is bold, dark blue and underlined; the other is normal and grey, with its
        // line INVISIBLE, which keeps its space.
        assertEquals(Typeface.BOLD, chosen.getTypeface().getStyle());
        assertEquals(Color.parseColor("#00008B"), chosen.getCurrentTextColor());
        assertEquals(View.VISIBLE, ((View) chosen.getParent()).findViewById(R.id.item_cardtype_line).getVisibility());
        assertEquals(Typeface.NORMAL, other.getTypeface().getStyle());
        assertEquals(Color.parseColor("#808080"), other.getCurrentTextColor());
        assertEquals(View.INVISIBLE, ((View) other.getParent()).findViewById(R.id.item_cardtype_line).getVisibility());
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() {
        startApp();
        // The first press only shows the toast and leaves the screen open.
        main.onBackPressed();
        assertEquals("再按一次退出", toast());
        assertFalse(main.isFinishing());
        // Moves the main looper's clock 2100 ms ahead, past the two-second window, so the next
        // press only warns again.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        main.onBackPressed();
        assertFalse(main.isFinishing());
        // A second press inside the window closes the screen.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void firstPageFragmentOpensWithItsListAndHint() {
        // A bare FragmentActivity hosts the fragment, so it is checked without the main screen.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow adds the fragment at once, so its views exist for the checks.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FirstPageFragment()).commitNow();
        assertTrue(host.findViewById(R.id.fragment_firstpage_rv).isShown());
        assertEquals(host.getString(R.string.firstpage_hint), ((TextView) host.findViewById(R.id.fragment_firstpage_hint)).getText().toString());
    }

    @Test
    public void consoleProgramPrintsItsDateUtilsResults() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // System.out is swapped for a buffer while the program runs and put back in finally, even
        // if main throws.
        System.setOut(new PrintStream(printed, true));
        try {
            text.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        String[] lines = printed.toString().split("\n");
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // The first line starts with the label and today's date as yyyy-MM-dd.
        assertTrue(lines[0].startsWith("测试：" + today));
        // split drops a trailing empty piece, so the last two entries are the final two printed
        // lines.
        assertEquals("提醒：04:55:00", lines[lines.length - 2]);
        assertEquals(today, lines[lines.length - 1]);
    }
}
