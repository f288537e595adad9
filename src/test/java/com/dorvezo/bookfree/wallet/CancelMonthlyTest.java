package com.dorvezo.bookfree.wallet;

import static com.dorvezo.bookfree.testutil.Screens.confirmDialog;
import static com.dorvezo.bookfree.wallet.WalletTestSupport.awaitToast;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.testutil.Accounts;
import com.dorvezo.bookfree.testutil.AppFlow;
import com.dorvezo.bookfree.ui.activity.CancelMonthlyActivity;
import com.dorvezo.bookfree.ui.activity.SettingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** Cancelling the VIP auto-renewal, from the "me" tab's settings. */
@RunWith(RobolectricTestRunner.class)
public class CancelMonthlyTest {

    @After
    public void tearDown() {
        WalletTestSupport.closeApp();
    }

    @Test
    public void vipCancelsTheRenewalOfTheWayHePaidAndStaysVip() throws Exception {
        String uid = WalletTestSupport.logIn();
        SettingActivity settings = WalletTestSupport.fromMeTab(R.id.set_rl, SettingActivity.class);
        settings.findViewById(R.id.cancel_monthly_rl).performClick();
        Activity screen = AppFlow.next(settings, CancelMonthlyActivity.class);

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
        assertEquals("1", Accounts.serverUser().getData().getUservip());
        screen.findViewById(R.id.cancel_wechat_rl).performClick();
        confirmDialog();
        awaitToast("未开通自动续费");
    }
}
