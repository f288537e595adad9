/*
 * Drives the "me" tab of MainActivity. Each test launches the main screen, taps the fifth tab, and
 * then reads and taps views of the PersonCenterFragment reached through getInstance(). Screens the
 * tab starts are checked through the intents Robolectric records, with request codes masked down
 * to the fragment's own. Signed out, every tested row leads to login; signed in, the rows open
 * their own screens and the profile shows coins, name and the VIP badge.
 */
package com.dorvezo.bookfree.account;

import static com.dorvezo.bookfree.account.AccountTestSupport.logInWithSmsCode;
import static com.dorvezo.bookfree.account.AccountTestSupport.start;
import static com.dorvezo.bookfree.account.AccountTestSupport.wechatAccount;
import static com.dorvezo.bookfree.testutil.AppFlow.freshProcess;
import static com.dorvezo.bookfree.testutil.AppFlow.idleUntil;
import static com.dorvezo.bookfree.testutil.Screens.tapOn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvezo.bookfree.MainActivity;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.testutil.AppFlow;
import com.dorvezo.bookfree.ui.activity.BindPhoneActivity;
import com.dorvezo.bookfree.ui.activity.FeedBackActivity;
import com.dorvezo.bookfree.ui.activity.LoginActivity;
import com.dorvezo.bookfree.ui.activity.PaymentActivity;
import com.dorvezo.bookfree.ui.activity.PersonInfoActivity;
import com.dorvezo.bookfree.ui.activity.SetSexActivity;
import com.dorvezo.bookfree.ui.activity.SettingActivity;
import com.dorvezo.bookfree.ui.fragment.PersonCenterFragment;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import stubserver.StubServer;

/** The "me" tab: logging in from it, the profile it shows, and the account screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class PersonCenterTest {

    /**
     * Set by openTab and destroyed in tearDown; it stays null when a test never opens the tab.
     */
    private ActivityController<MainActivity> host;

    @Before
    public void setUp() throws Exception {
        freshProcess();
    }

    /** Closing the tab lets the next test's host get a new fragment from getInstance(). */
    @After
    public void tearDown() {
        if (host != null) {
            host.pause().stop().destroy();
        }
    }

    @Test
    public void logInFromTheTabAndSeeTheProfile() throws Exception {
        MainActivity tab = openTab();
        // Signed out, the name row shows the not-logged-in text. With no stored preference, the
        // reading row shows its default label.
        assertEquals(tab.getString(R.string.text_none_login), meText(R.id.user_name_tv));
        assertEquals("我不告诉你", meText(R.id.tv_read_setting));

        me(R.id.avatar_iv).performClick();
        // 36 is the request code the fragment uses for login, and next() also checks that
        // LoginActivity is the screen started.
        Intent loginIntent = next(tab, 36, LoginActivity.class);
        // The login runs in its own activity, started from the recorded intent. The stub server's
        // uid for the phone used there is what the tab must then show.
        String uid = StubServer.get().uidOfPhone(logInWithSmsCode(start(loginIntent)));
        StubServer.get().addCoins(uid, 30);
        // Robolectric does not return results by itself. The test delivers RESULT_OK and then
        // cycles pause and resume so the tab reloads and sees the 30 coins added on the server.
        shadowOf(tab).receiveResult(loginIntent, Activity.RESULT_OK, null);
        host.pause().resume();
        idleUntil(() -> "30".equals(meText(R.id.zaldavia_money_tv)));
        // For this fresh account the tab shows "读者" followed by the uid.
        assertEquals("读者" + uid, meText(R.id.user_name_tv));
        idleUntil(() -> me(R.id.rl_bind_phone).getVisibility() == View.GONE);
        // The badge hidden while signed out shows again: "not a member" now, "member" once VIP.
        assertEquals(View.VISIBLE, me(R.id.vip_iv).getVisibility());
        assertEquals(R.mipmap.vip_n, shadowOf(((ImageView) me(R.id.vip_iv)).getDrawable()).getCreatedFromResId());
        // A VIP change on the server shows only after another pause and resume, which reloads the
        // profile and swaps the badge to vip_y.
        StubServer.get().setVip(uid, 30);
        host.pause().resume();
        idleUntil(() -> shadowOf(((ImageView) me(R.id.vip_iv)).getDrawable()).getCreatedFromResId() == R.mipmap.vip_y);

        me(R.id.avatar_iv).performClick();
        // Once signed in, the avatar opens the profile screen with a plain start instead of
        // opening login.
        assertEquals(PersonInfoActivity.class.getName(), shadowOf(tab).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rowsOpenTheAccountScreens() throws Exception {
        // A WeChat account is signed in before the tab opens, so the tab starts signed in. The
        // stored "female" preference then shows as "小仙女" on the reading row.
        wechatAccount();
        SharedPreferencesUtil.getInstance().putString("preference", "female");
        MainActivity tab = openTab();
        assertEquals("小仙女", meText(R.id.tv_read_setting));
        // a WeChat reader has no phone yet: the bind-phone row shows
        idleUntil(() -> me(R.id.rl_bind_phone).getVisibility() == View.VISIBLE);

        me(R.id.rl_bind_phone).performClick();
        // These rows open their screens with a plain start, so nextClass reads the plain-start
        // queue.
        assertEquals(BindPhoneActivity.class.getName(), nextClass(tab));
        me(R.id.account_read_setting).performClick();
        assertEquals(SetSexActivity.class.getName(), nextClass(tab));
        me(R.id.feedback_rl).performClick();
        assertEquals(FeedBackActivity.class.getName(), nextClass(tab));
        me(R.id.set_rl).performClick();
        // Settings is started for a result with code 39. next() skips the -1 entries that the
        // plain starts above left in the for-result queue.
        next(tab, 39, SettingActivity.class);
        tapOn(me(R.id.btnRecharge));
        assertEquals(PaymentActivity.class.getName(), nextClass(tab));
    }

    @Test
    public void loggedOutRowsAskForLogin() throws Exception {
        MainActivity tab = openTab();
        me(R.id.feedback_rl).performClick();
        // Signed out, each row, and the recharge button too, starts LoginActivity for a result
        // with the same code 36 instead of its own screen.
        next(tab, 36, LoginActivity.class);
        me(R.id.account_read_setting).performClick();
        next(tab, 36, LoginActivity.class);
        me(R.id.set_rl).performClick();
        next(tab, 36, LoginActivity.class);
        tapOn(me(R.id.btnRecharge));
        next(tab, 36, LoginActivity.class);
    }

    private MainActivity openTab() {
        host = openMeTab();
        return host.get();
    }

    /** Starts the app's main screen and taps the "me" tab (the fifth). */
    static ActivityController<MainActivity> openMeTab() {
        // The caller owns the returned controller and must pause, stop and destroy it, as the
        // tearDown methods here and in PersonInfoTest do.
        ActivityController<MainActivity> main = AppFlow.launchMain();
        ViewGroup tabBar = main.get().findViewById(R.id.main_tab_bar);
        tabBar.getChildAt(4).performClick();
        return main;
    }

    /** View id of the "me" tab. */
    static View me(int id) {
        // getInstance() is read on every call, so this reaches whichever fragment the current host
        // holds; getView() is null until that fragment's view exists.
        return PersonCenterFragment.getInstance().getView().findViewById(id);
    }

    /** The intent the tab started for a result with this request code (the fragment's own). */
    static Intent next(Activity tab, int requestCode, Class<?> screen) {
        ShadowActivity.IntentForResult started = shadowOf(tab).getNextStartedActivityForResult();
        // Robolectric also logs plain startActivity calls in the for-result list, with request
        // code -1, so those entries are skipped until a real for-result start turns up.
        while (started != null && started.requestCode == -1) {
            started = shadowOf(tab).getNextStartedActivityForResult();
        }
        assertTrue("nothing was started for a result", started != null);
        // A request from a fragment goes through its activity with the fragment's index packed
        // above the low 16 bits. Masking with 0xffff recovers the fragment's own code: 65572,
        // which is (1 << 16) + 36, masks to 36.
        assertEquals(requestCode, started.requestCode & 0xffff);
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        return started.intent;
    }

    private static String nextClass(Activity tab) {
        // Reads the plain-start queue, which is separate from the for-result queue that next()
        // drains.
        return shadowOf(tab).getNextStartedActivity().getComponent().getClassName();
    }

    static String meText(int id) {
        return ((TextView) me(id)).getText().toString();
    }
}
