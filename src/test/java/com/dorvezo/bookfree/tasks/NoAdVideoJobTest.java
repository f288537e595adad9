/*
 * Robolectric tests of the ad-free reward, where a video started from the home ball, the shelf or
 * the history page ends on LookVideoEndActivity. The state lives in shared preferences:
 * isHasExpired is true while ads show, leave_data counts down the ad-free time left, and
 * all_video_count stores today's plays as date@count. The server keeps its own daily cap, which
 * one test exhausts through the API directly. tearDown clears the application's timer so a
 * countdown cannot carry over into the next test.
 */
package com.dorvezo.bookfree.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.dorvezo.bookfree.MainActivity;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.ReaderApplication;
import com.dorvezo.bookfree.testutil.Accounts;
import com.dorvezo.bookfree.testutil.AppFlow;
import com.dorvezo.bookfree.testutil.Screens;
import com.dorvezo.bookfree.ui.activity.LookVideoEndActivity;
import com.dorvezo.bookfree.ui.activity.VipActivity;
import com.dorvezo.bookfree.ui.fragment.BookCaseFragment;
import com.dorvezo.bookfree.ui.fragment.BookShelfFragment;
import com.dorvezo.bookfree.ui.fragment.ReadRcordFragment;
import com.dorvezo.bookfree.api.BookApi;
import com.dorvezo.bookfree.bean.base.AbsHashParams;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Watching a reward video from the home ball or the shelf buys 30 ad-free minutes, five times a day. */
@RunWith(RobolectricTestRunner.class)
public class NoAdVideoJobTest {

    private static SharedPreferencesUtil sp() {
        return SharedPreferencesUtil.getInstance();
    }

    @Before
    public void setUp() throws Exception {
        AppFlow.freshProcess();
    }

    @After
    public void tearDown() {
        // The countdown belongs to the application object, which outlives each test, so it is
        // cleared here.
        ReaderApplication.getInstance().clearTimer();
    }

    /** Waits for the screen the video's end opens and shows it. */
    private static LookVideoEndActivity videoEnd(MainActivity main) throws InterruptedException {
        // A one-element array lets the lambda keep the intent it polled, since a lambda cannot
        // assign a local variable.
        Intent[] started = new Intent[1];
        // Each poll takes one intent off the queue, so intents of other activities are dropped
        // while waiting.
        AppFlow.idleUntil(() -> (started[0] = shadowOf(main).getNextStartedActivity()) != null
                && LookVideoEndActivity.class.getName().equals(started[0].getComponent().getClassName()));
        return Robolectric.buildActivity(LookVideoEndActivity.class, started[0]).setup().get();
    }

    @Test
    public void theHomeBallVideoGivesAdFreeTimeAndTheShelfAreaHides() throws Exception {
        Accounts.logIn();
        MainActivity main = AppFlow.startApp();
        // A fresh install starts with ads on.
        assertTrue(sp().getBoolean("isHasExpired", true));
        View ball = main.findViewById(R.id.main_ads);
        assertEquals(View.VISIBLE, ball.getVisibility());

        ball.performClick();
        LookVideoEndActivity end = videoEnd(main);
        // This is the first play of the day, so four of the five daily plays remain.
        assertEquals(end.getString(R.string.text_no_ads_times, 4), ((TextView) end.findViewById(R.id.no_ads_times)).getText().toString());
        assertFalse(sp().getBoolean("isHasExpired", true));
        // leave_data is filled as the grant starts counting down; waiting until it passes 1700
        // checks that nearly the full half hour was granted, with room for time already counted.
        AppFlow.idleUntil(() -> sp().getInt("leave_data", 0) > 1700);

        end.findViewById(R.id.submit).performClick();
        assertTrue(end.isFinishing());
        AppFlow.idleUntil(() -> ball.getVisibility() == View.GONE);
        main.setCurrentItem(0);
        // The test reads the view of the fragment that newInstance returns, relying on it being
        // the shelf MainActivity shows.
        View area = BookShelfFragment.newInstance().getView().findViewById(R.id.ads_ll);
        AppFlow.idleUntil(() -> area.getVisibility() == View.GONE);
    }

    @Test
    public void theShelfVideoCountsPlaysAndOpensVipOnceTheDailyCapIsReached() throws Exception {
        Accounts.logIn();
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // Five plays today, the daily cap, stored as date@5.
        sp().putString("all_video_count", today + "@5");
        MainActivity main = AppFlow.startApp();
        main.setCurrentItem(0);
        View area = BookShelfFragment.newInstance().getView().findViewById(R.id.ads_ll);
        // The entry gets its click listener asynchronously, so the test waits for both the
        // visibility and the listener.
        AppFlow.idleUntil(() -> area.getVisibility() == View.VISIBLE && area.hasOnClickListeners());
        // The entry shows the bookstore ball's label; a tap where it is drawn reaches it, not the recommended book.
        assertNotNull(Screens.withText(area, main.getString(R.string.label_main_ads)));

        // At the cap, a tap opens VipActivity instead of a video and leaves the count at 5.
        Screens.tapOn(area);
        Intent vip = shadowOf(main).getNextStartedActivity();
        assertEquals(VipActivity.class.getName(), vip.getComponent().getClassName());
        assertEquals(today + "@5", sp().getString("all_video_count"));

        // With three plays recorded, the tap counts the fourth at once, before the video ends:
        // date@3 becomes date@4.
        sp().putString("all_video_count", today + "@3");
        Screens.tapOn(area);
        assertEquals(today + "@4", sp().getString("all_video_count"));
        LookVideoEndActivity end = videoEnd(main);
        // The end screen shows the same four remaining as in the first test, where no plays were
        // recorded before.
        assertEquals(end.getString(R.string.text_no_ads_times, 4), ((TextView) end.findViewById(R.id.no_ads_times)).getText().toString());
    }

    @Test
    public void fromTheHistoryPageAVideoPastTheServersDailyCapGivesNoTime() throws Exception {
        Accounts.logIn();
        // Five no-ad calls straight to the API use up the server's daily cap while all_video_count
        // stays unset.
        for (int i = 0; i < 5; i++) {
            BookApi.getInstance().setNoAd(AbsHashParams.getMap()).toBlocking().first();
        }
        MainActivity main = AppFlow.startApp();
        main.setCurrentItem(0);
        ((ViewPager) BookCaseFragment.getInstance().getView().findViewById(R.id.viewPager)).setCurrentItem(1, false);
        View history = ReadRcordFragment.newInstance().getView();
        View area = history.findViewById(R.id.ads_ll);
        AppFlow.idleUntil(() -> area.hasOnClickListeners());
        Screens.idle(1000);

        Screens.tapOn(area);
        // The server refuses a sixth play: a toast says today's plays are used up, ads stay on and
        // no video screen starts.
        AppFlow.idleUntil(() -> "今日次数已用完".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(sp().getBoolean("isHasExpired", true));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void theAdFreeCountdownEndsWithAdsBack() throws Exception {
        ReaderApplication app = ReaderApplication.getInstance();
        // A countdown of 2 starts, and isHasExpired turns false at once.
        app.reckonTime(2);
        assertFalse(sp().getBoolean("isHasExpired", true));
        // a second start while one runs is ignored
        app.reckonTime(600);
        // The wait polls with real sleeps for up to five seconds, because the countdown is
        // expected to end in real time without the looper being run.
        long end = System.currentTimeMillis() + 5_000;
        while (!(sp().getBoolean("isHasExpired", false) && sp().getInt("leave_data", -1) == 0) && System.currentTimeMillis() < end) {
            Thread.sleep(100);
        }
        assertTrue(sp().getBoolean("isHasExpired", false));
        // If the second start had replaced the first, 600 would be counting and leave_data would
        // not reach 0 in time.
        assertEquals(0, sp().getInt("leave_data", -1));
    }
}
