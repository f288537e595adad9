package com.dorvezo.bookfree.wallet;

import static com.dorvezo.bookfree.wallet.WalletTestSupport.awaitToast;
import static com.dorvezo.bookfree.wallet.WalletTestSupport.confirmDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.api.BookApi;
import com.dorvezo.bookfree.bean.base.AbsHashParams;
import com.dorvezo.bookfree.ui.activity.CancelMonthlyActivity;
import com.dorvezo.bookfree.ui.activity.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/**
 * Job 21: cancelling the VIP auto-renewal (CancelMonthlyActivity, opened from SettingActivity,
 * which does not compile yet, so the screen is started by its own intent).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CancelMonthlyTest {

    @Before
    public void setUp() throws Exception {
        WalletTestSupport.freshApp();
    }

    @Test
    public void vipCancelsTheRenewalOfTheWayHePaidAndStaysVip() throws Exception {
        String uid = WalletTestSupport.logIn();
        Activity screen = Robolectric.buildActivity(CancelMonthlyActivity.class).setup().get();

        // Not a member: the server refuses and the screen shows why.
        screen.findViewById(R.id.cancel_wechat_rl).performClick();
        confirmDialog();
        awaitToast("未开通自动续费");

        StubServer.get().setVip(uid, 30);
        // The wrong row (Alipay, 105) for a WeChat membership (101) is refused too.
        screen.findViewById(R.id.cancel_alipay_rl).performClick();
        confirmDialog();
        awaitToast("未开通自动续费");

        screen.findViewById(R.id.cancel_wechat_rl).performClick();
        confirmDialog();
        awaitToast("已取消自动续费");

        // The membership runs on to its end; only the renewal is gone, so a second cancel fails.
        assertEquals("1", BookApi.getInstance().getUserInfo(AbsHashParams.<String>getMap()).toBlocking().first().getData().getUservip());
        screen.findViewById(R.id.cancel_wechat_rl).performClick();
        confirmDialog();
        awaitToast("未开通自动续费");
    }

    @Test
    public void signedOutReaderIsSentToLoginAndTheScreenClosesWhenHeGivesUp() {
        ActivityController<CancelMonthlyActivity> c = Robolectric.buildActivity(CancelMonthlyActivity.class).setup();
        Intent login = shadowOf(c.get()).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        shadowOf(c.get()).receiveResult(login, Activity.RESULT_CANCELED, null);
        assertTrue(c.get().isFinishing());
    }
}
