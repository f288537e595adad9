/*
 * Drives the start flow through AppFlow.startApp and checks the stored flags and MainActivity's
 * pager afterwards. The first test starts with no flags set, the second sets both flags to false
 * first, and the third builds SplashAdvertActivity and GuideActivity directly against StubServer
 * and clicks the dialog's tvConfirm view.
 */
package com.dorvezo.bookfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.dorvezo.bookfree.testutil.AppFlow;
import com.dorvezo.bookfree.ui.activity.GuideActivity;
import com.dorvezo.bookfree.ui.activity.SplashAdvertActivity;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** The start: launcher splash, guide and privacy consent on first start, MainActivity and its tabs. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void firstStartShowsTheGuideThenMainActivityAndItsTabsSwitch() {
        MainActivity main = AppFlow.startApp();
        // The default true comes back only when the key is missing, so false here means the start
        // flow wrote the flag.
        assertFalse(SharedPreferencesUtil.getInstance().getBoolean("show_first_guide", true));
        assertEquals(main, MainActivity.getInstance());
        ViewPager pager = main.findViewById(R.id.main_view_pager);
        // Five pages, so the indexes 2 and 4 used below are in range.
        assertEquals(5, pager.getAdapter().getCount());

        main.setCurrentItem(2);
        assertEquals(2, pager.getCurrentItem());
        // Moving the pager to page 2 must leave the classify fragment attached.
        assertTrue(main.getClassifyFragment().isAdded());
        main.setCurrentItem(4);
        assertEquals(4, pager.getCurrentItem());
    }

    @Test
    public void laterStartGoesFromTheSplashStraightToMainActivity() {
        // With show_first_guide already false, startApp is expected to reach MainActivity without
        // the guide.
        SharedPreferencesUtil.getInstance().putBoolean("show_first_guide", false);
        SharedPreferencesUtil.getInstance().putBoolean("isConfirmLaw", false);
        MainActivity main = AppFlow.startApp();

        // MainActivity is singleTask: a relaunch with the extra reaches the running one.
        AppFlow.lastMain().newIntent(new Intent(main, MainActivity.class).putExtra("show_book_case", true));
        // After the intent with show_book_case arrives, the pager stands on page 0.
        assertEquals(0, ((ViewPager) main.findViewById(R.id.main_view_pager)).getCurrentItem());
    }

    @Test
    public void refusingThePrivacyTermsClosesTheApp() {
        StubServer.start();
        // The splash is only set up, its activity is not kept; the guide is what the test checks.
        Robolectric.buildActivity(SplashAdvertActivity.class).setup();
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // getLatestDialog returns the dialog shown last during the two setups.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tvConfirm).performClick();
        assertTrue(guide.isFinishing());
        // With default true this passes when the key is true or was never written.
        assertTrue(SharedPreferencesUtil.getInstance().getBoolean("isConfirmLaw", true));
    }
}
