/*
 * Tests the balance screen reached from the "me" tab. The first test buys one paid chapter out of
 * 500 coins and checks the balances, the intents each row starts, and the week and year purchase
 * records. The record screen opens for a result, and tapping a record opens the reader. The second
 * test opens the screen while signed out: it asks for login and finishes when the login is
 * cancelled. Two helpers find a tab's record list through the fragment manager, since tab pages
 * exist only once they are made.
 */
package com.dorvezo.bookfree.wallet;

import static com.dorvezo.bookfree.testutil.Screens.rowText;
import static com.dorvezo.bookfree.testutil.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.testutil.AppFlow;
import com.dorvezo.bookfree.testutil.Screens;
import com.dorvezo.bookfree.ui.activity.AutoSubRecordActivity;
import com.dorvezo.bookfree.ui.activity.LoginActivity;
import com.dorvezo.bookfree.ui.activity.PayRecordActivity;
import com.dorvezo.bookfree.ui.activity.PaymentActivity;
import com.dorvezo.bookfree.ui.activity.PersonAccountActivity;
import com.dorvezo.bookfree.ui.activity.ReadActivity;
import com.dorvezo.bookfree.ui.activity.SubscribeRecordActivity;
import com.dorvezo.bookfree.ui.fragment.WeekRecordFragment;
import com.dorvezo.bookfree.ui.fragment.YearRecordFragment;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import stubserver.StubServer;

/** The balance screen the "me" tab opens, the screens it leads to, and the week / year purchase records. */
@RunWith(RobolectricTestRunner.class)
public class PersonAccountTest {

    /**
     * JUnit runs this after each test, whether it passed or failed.
     */
    @After
    public void tearDown() {
        WalletTestSupport.closeApp();
    }

    @Test
    public void balancesAndTheChapterBoughtThisWeekAndThisYear() throws Exception {
        String uid = WalletTestSupport.logIn();
        StubServer.get().addCoins(uid, 500);
        WalletTestSupport.buyPaidChapter();

        PersonAccountActivity account = WalletTestSupport.fromMeTab(R.id.ll_account, PersonAccountActivity.class);
        // 500 coins minus the 20-coin chapter leaves 480, the same 20 the week record shows below.
        AppFlow.idleUntil(() -> "480".equals(text(account, R.id.zaldavia_money_tv)));
        assertEquals("0", text(account, R.id.read_money2_tv));
        account.findViewById(R.id.pay_record_rl).performClick();
        // getNextStartedActivity removes the intent from the queue, so each later click is checked
        // against its own intent.
        Intent records = shadowOf(account).getNextStartedActivity();
        assertEquals(PayRecordActivity.class.getName(), records.getComponent().getClassName());
        // The balance screen passes its balance on as the "vipMoney" extra.
        assertEquals("480", records.getStringExtra("vipMoney"));
        account.findViewById(R.id.auto_sub_rl).performClick();
        assertEquals(AutoSubRecordActivity.class.getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());
        account.findViewById(R.id.pay_tv).performClick();
        assertEquals(PaymentActivity.class.getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());

        account.findViewById(R.id.sub_record_rl).performClick();
        // peek leaves the intent in the queue for AppFlow.next to start. Request code 50 is what
        // the balance screen uses for the record screen.
        assertEquals(50, shadowOf(account).peekNextStartedActivityForResult().requestCode);
        FragmentActivity tabs = AppFlow.next(account, SubscribeRecordActivity.class);
        // rows returns -1 until the week tab's view exists, so this waits for both the page and
        // its single record.
        AppFlow.idleUntil(() -> rows(tabs, WeekRecordFragment.class) == 1);
        RecyclerView week = list(tabs, WeekRecordFragment.class);
        assertEquals("20", rowText(week, 0, R.id.sub_money_tv));
        assertEquals("第四章 回程的航线", rowText(week, 0, R.id.chapter_tv));

        // A record opens its chapter in the reader, and the account screen is told to refresh.
        Screens.tapRow(week, 0);
        Intent read = shadowOf(tabs).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        assertEquals("1001", read.getExtras().getString("BookId"));
        assertEquals("100104", read.getExtras().getString("BookCid"));
        // Tapping a record also sets RESULT_OK on the record screen, so the balance screen can
        // refresh.
        assertEquals(Activity.RESULT_OK, shadowOf(tabs).getResultCode());

        ((ViewPager) tabs.findViewById(R.id.viewPager)).setCurrentItem(2);
        AppFlow.idleUntil(() -> rows(tabs, YearRecordFragment.class) == 1);
    }

    @Test
    public void signedOutReaderIsSentToLoginAndTheScreenClosesWhenHeGivesUp() {
        // No logIn here, so resuming the screen starts LoginActivity for result with request code
        // 19.
        ActivityController<PersonAccountActivity> c = Robolectric.buildActivity(PersonAccountActivity.class).setup();
        ShadowActivity.IntentForResult login = shadowOf(c.get()).getNextStartedActivityForResult();
        assertEquals(19, login.requestCode);
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        // A cancelled login makes the balance screen finish itself.
        shadowOf(c.get()).receiveResult(login.intent, Activity.RESULT_CANCELED, null);
        assertTrue(c.get().isFinishing());
    }

    /** The record list of the tab of this type, once its page is made. */
    private static RecyclerView list(FragmentActivity tabs, Class<? extends Fragment> type) {
        // Returns the first fragment of the given type that has a view; tabs without a made page
        // are skipped.
        for (Fragment f : tabs.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                return f.getView().findViewById(R.id.swipe_target);
            }
        }
        // Reached when no such tab has a view yet.
        return null;
    }

    private static int rows(FragmentActivity tabs, Class<? extends Fragment> type) {
        RecyclerView list = list(tabs, type);
        // -1 tells a page that is not made apart from an empty list, which gives 0.
        return list == null ? -1 : list.getAdapter().getItemCount();
    }
}
