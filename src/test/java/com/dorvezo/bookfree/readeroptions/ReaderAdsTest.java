/*
 * Robolectric tests for the reader's ads, each starting the app, clearing cached chapters and
 * progress, then opening ReadActivity at a book and chapter and waiting for the page to show it.
 * They tap the ad views and read back the shared preferences the reader writes: isHasExpired,
 * which is true while ads are on; all_video_count, the day's reward videos; and leave_data. They
 * also check which activity the reader starts next. StubServer supplies the accounts and VIP time,
 * and the application timer is stopped after every test.
 */
package com.dorvezo.bookfree.readeroptions;

import static com.dorvezo.bookfree.readeroptions.ReaderScreens.clean;
import static com.dorvezo.bookfree.testutil.AppFlow.idleUntil;
import static com.dorvezo.bookfree.testutil.Accounts.logIn;
import static com.dorvezo.bookfree.readeroptions.ReaderScreens.openAt;
import static com.dorvezo.bookfree.readeroptions.ReaderScreens.showing;
import static com.dorvezo.bookfree.testutil.Screens.tapOn;
import static com.dorvezo.bookfree.testutil.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvezo.bookfree.MainActivity;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.ReaderApplication;
import com.dorvezo.bookfree.testutil.AppFlow;
import com.dorvezo.bookfree.testutil.Screens;
import com.dorvezo.bookfree.ui.activity.LoginActivity;
import com.dorvezo.bookfree.ui.activity.LookVideoEndActivity;
import com.dorvezo.bookfree.ui.activity.ReadActivity;
import com.dorvezo.bookfree.ui.activity.VipActivity;
import com.dorvezo.bookfree.ui.view.ReaderGuideView;
import com.dorvezo.bookfree.ui.view.SingleAdView;
import com.dorvezo.bookfree.view.readview.BaseReadView;
import com.zaldavia.dev.libs.base.Constant;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stubserver.StubServer;

/**
 * The reader's ads: the server's ad switches (store.json) open every slot with the
 * ByteDance source, whose stand-ins show plain ads; a reward video buys ad-free time; VIP time
 * closes the ads.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReaderAdsTest {

    /**
     * A fresh main activity for each test, used only as the context that builds the reader's
     * intent.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        // The app starts before clean() runs, so any chapter files, tables of contents or progress
        // from an earlier test are gone before a reader opens.
        main = AppFlow.startApp();
        clean();
    }

    @After
    public void stopCountdown() {
        // Ends the application-wide timer, so that a timer one test starts does not keep running
        // into the next test.
        ReaderApplication.getInstance().clearTimer();
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    @Test
    public void aRewardVideoInTheReaderGivesAdFreeTimeAndClosesTheBanner() {
        // Every step after this needs the reward video path to be switched on.
        assertTrue(ReaderApplication.getInstance().isOpenVideo());
        assertEquals("887100008", Constant.TT_Video);
        logIn();
        ReadActivity reader = openAt(main, "1002", 100201).get();
        showing(reader, 100201);
        // The account check has to finish before isHasExpired means anything; for a free account
        // it leaves the flag true, so ads show.
        idleUntil(() -> reader.getUserInfo() != null);
        assertTrue(SharedPreferencesUtil.getInstance().getBoolean("isHasExpired", false));
        View banner = reader.findViewById(R.id.banner_view);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // The banner counts as filled once a view inside it shows the text "Ad".
        idleUntil(() -> withText(banner, "Ad") != null);
        assertTrue(((ViewGroup) reader.findViewById(R.id.chapter_root_view)).getChildCount() > 0);

        TextView video = reader.findViewById(R.id.native_view_bottom).findViewById(R.id.tv_show_video);
        assertEquals(View.VISIBLE, video.getVisibility());
        video.performClick();
        // The video and the screen after it come asynchronously, so the test idles until an
        // activity start is recorded.
        idleUntil(() -> shadowOf(reader).peekNextStartedActivity() != null);
        // One watched video on a new day gives the count 1 and clears the expiry flag, turning the
        // ads off.
        assertEquals(today() + "@1", SharedPreferencesUtil.getInstance().getString("all_video_count", ""));
        assertFalse(SharedPreferencesUtil.getInstance().getBoolean("isHasExpired", true));
        // Only a lower bound is checked here, not an exact stored value.
        assertTrue(SharedPreferencesUtil.getInstance().getInt("leave_data", 0) > 1700);

        LookVideoEndActivity end = AppFlow.next(reader, LookVideoEndActivity.class);
        // The end screen formats text_no_ads_times with the count 4.
        assertEquals(String.format(end.getString(R.string.text_no_ads_times), 4),
                ((TextView) end.findViewById(R.id.no_ads_times)).getText().toString());
        end.findViewById(R.id.submit).performClick();
        assertTrue(end.isFinishing());
        // Closing the end screen leaves the reader with its banner gone.
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void atTheDailyCapTheVideoLinkOffersVipAndWithoutAnAccountALogin() {
        // No account is logged in here, so the video link has to ask for a login first.
        ReadActivity reader = openAt(main, "1002", 100201).get();
        showing(reader, 100201);
        TextView video = reader.findViewById(R.id.native_view_bottom).findViewById(R.id.tv_show_video);
        video.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(reader).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // Cleared so that the next getNextStartedActivity sees only what the second tap starts.
        shadowOf(reader).clearNextStartedActivities();

        logIn();
        // Stores today's count at FREE_READ_MAX_COUNT, which puts the account at the daily cap
        // without playing any videos.
        SharedPreferencesUtil.getInstance().putString("all_video_count", today() + "@" + Constant.FREE_READ_MAX_COUNT);
        video.performClick();
        Intent vip = shadowOf(reader).getNextStartedActivity();
        assertEquals(VipActivity.class.getName(), vip.getComponent().getClassName());
        // At the cap only the VIP screen opens: no video plays and leave_data stays 0.
        assertNull(shadowOf(reader).getNextStartedActivity());
        assertEquals(0, SharedPreferencesUtil.getInstance().getInt("leave_data", 0));
    }

    /**
     * After more than ten turns one way, the interaction ad opens over the page; its close button
     * closes it, its slot goes back to the placeholder a second later for the next ad, and the
     * reader turns pages again.
     */
    @Test
    public void theInteractionAdClosesBackToTheBook() {
        ReadActivity reader = openAt(main, "1003", 100301).get();
        BaseReadView page = showing(reader, 100301);
        View root = reader.getWindow().getDecorView();
        // Dismisses the reading guide so that later taps reach the page.
        tapOn(Screens.find(root, ReaderGuideView.class));
        boolean forward = true;
        for (int i = 0; i < 30 && !shown(root.findViewById(R.id.close_iv)); i++) {
            // Chooses the direction of each turn. From (100301, page 0) it goes forward, and it
            // keeps going forward until it reaches 100303 past page 0. From there it goes back,
            // until it reaches 100301 page 0 again. A tap at 90% of the width turns forward and
            // one at 10% turns back. The loop stops as soon as close_iv is shown.
            forward = page.getReadPos()[0] == 100301 && page.getReadPos()[1] == 0
                    || forward && !(page.getReadPos()[0] == 100303 && page.getReadPos()[1] > 0);
            Screens.tap(page, page.getWidth() * (forward ? 0.9f : 0.1f), page.getHeight() / 2f);
        }
        assertTrue("no interaction ad after 30 turns", shown(root.findViewById(R.id.close_iv)));
        tapOn(root.findViewById(R.id.close_iv));
        // Idles longer than the second the slot takes to return to its placeholder.
        Screens.idle(1500);
        assertFalse(shown(root.findViewById(R.id.close_iv)));
        int[] before = page.getReadPos();
        Screens.tap(page, page.getWidth() * 0.9f, page.getHeight() / 2f);
        // A changed read position shows that the page turns again with the ad gone.
        assertFalse(Arrays.equals(before, page.getReadPos()));
    }

    /**
     * Every few turns a page of its own shows the single ad with "Clear ad" and the video link,
     * each answering where the page draws it; turns go on past that page.
     */
    @Test
    public void theSingleAdPageOffersVipAndTheVideoBetweenPages() {
        ReadActivity reader = openAt(main, "1003", 100301).get();
        BaseReadView page = showing(reader, 100301);
        View root = reader.getWindow().getDecorView();
        tapOn(Screens.find(root, ReaderGuideView.class));
        SingleAdView ad = Screens.find(root, SingleAdView.class);
        // Forward turns only, at most ten, stopping once the single ad view is visible.
        for (int i = 0; i < 10 && ad.getVisibility() != View.VISIBLE; i++) {
            Screens.tap(page, page.getWidth() * 0.9f, page.getHeight() / 2f);
        }
        assertEquals("no ad page in 10 turns", View.VISIBLE, ad.getVisibility());
        tapOn(ad.findViewById(R.id.clear_ad_tv));
        // "Clear ad" leads to the VIP screen whether or not an account is logged in.
        assertEquals(VipActivity.class.getName(), shadowOf(reader).getNextStartedActivity().getComponent().getClassName());
        tapOn(ad.findViewById(R.id.tv_show_video));
        assertEquals(LoginActivity.class.getName(), shadowOf(reader).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // Cleared so the later check sees only the start that comes after the login.
        shadowOf(reader).clearNextStartedActivities();

        logIn();
        tapOn(ad.findViewById(R.id.tv_show_video));
        idleUntil(() -> shadowOf(reader).peekNextStartedActivity() != null);
        // With an account, the video link runs a video and opens the end screen.
        assertEquals(LookVideoEndActivity.class.getName(), shadowOf(reader).getNextStartedActivity().getComponent().getClassName());
        int[] before = page.getReadPos();
        Screens.tap(page, page.getWidth() * 0.9f, page.getHeight() / 2f);
        // Two turns from the ad page; a changed position shows the reader moved on past that page.
        Screens.tap(page, page.getWidth() * 0.9f, page.getHeight() / 2f);
        assertFalse(Arrays.equals(before, page.getReadPos()));
    }

    /**
     * A null view counts as hidden. isShown also needs the view and all its ancestors visible and
     * attached to a window.
     */
    private static boolean shown(View view) {
        return view != null && view.isShown();
    }

    @Test
    public void aVipMemberReadsWithoutAds() {
        String uid = logIn();
        // Gives the account 30 units of VIP time on the stub server before the reader loads the
        // user info.
        StubServer.get().setVip(uid, 30);
        ReadActivity reader = openAt(main, "1002", 100201).get();
        showing(reader, 100201);
        idleUntil(() -> reader.getUserInfo() != null);
        // VIP time clears the expiry flag, and the banner is then hidden.
        assertFalse(SharedPreferencesUtil.getInstance().getBoolean("isHasExpired", true));
        idleUntil(() -> reader.findViewById(R.id.banner_view).getVisibility() == View.GONE);

        // The VIP time runs out: the next account check opens the ad slots again.
        StubServer.get().setVip(uid, 0);
        // Runs a fresh account check; with no VIP time left it sets the flag back to true.
        reader.updateUserInfo();
        idleUntil(() -> SharedPreferencesUtil.getInstance().getBoolean("isHasExpired", false));
    }

}
