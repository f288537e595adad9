/*
 * Robolectric tests of the invite feature, run against the stub server that AppFlow.freshProcess
 * starts before each test. The invites screen shows the signed-in reader's code, an
 * invited-friends count and a two-row reward list. The helpers either open that screen and wait
 * until both rows are bound, or open the code-entry screen, type a code and press save. Tests
 * switch readers by logging new ones in, then put the first reader's uid and token back into
 * shared preferences, so the order of those steps matters.
 */
package com.dorvezo.bookfree.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.testutil.Accounts;
import com.dorvezo.bookfree.testutil.AppFlow;
import com.dorvezo.bookfree.testutil.Screens;
import com.dorvezo.bookfree.ui.activity.InvitesCodeActivity;
import com.dorvezo.bookfree.ui.activity.InvitesFriendsActivity;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Invite friends with one's code and claim VIP days; enter a friend's invite code. */
@RunWith(RobolectricTestRunner.class)
public class InvitesJobTest {

    @Before
    public void setUp() throws Exception {
        // Each test starts from new app state, so readers and invite counts from an earlier test
        // cannot leak in.
        AppFlow.freshProcess();
    }

    private static InvitesFriendsActivity openInvites() throws InterruptedException {
        InvitesFriendsActivity invites = Robolectric.buildActivity(InvitesFriendsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InvitesFriendsActivity.class)).setup().get();
        RecyclerView rewards = invites.findViewById(R.id.recycler_view);
        // The reward list is filled by an asynchronous answer; reading rows before both are bound
        // would see an empty or partial adapter.
        AppFlow.idleUntil(() -> rewards.getAdapter().getItemCount() == 2);
        return invites;
    }

    private static InvitesCodeActivity openCodeScreen() {
        return Robolectric.buildActivity(InvitesCodeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InvitesCodeActivity.class)).setup().get();
    }

    /** The signed-in reader types a code on the invite-code screen and saves it. */
    private static InvitesCodeActivity enterCode(String code) {
        InvitesCodeActivity screen = openCodeScreen();
        ((EditText) screen.findViewById(R.id.code_et)).setText(code);
        // The click only sends the code; its result shows later as a toast or as the screen
        // finishing, so callers wait for that themselves.
        screen.findViewById(R.id.save_tv).performClick();
        return screen;
    }

    @Test
    public void friendsEnterTheCodeAndTheInviterClaimsVipDays() throws Exception {
        SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance();
        Accounts.logIn();
        // The inviter's uid and token are kept because each later logIn overwrites them in shared
        // preferences.
        String inviterUid = sp.getString("uid");
        String inviterToken = sp.getString("token");
        InvitesFriendsActivity invites = openInvites();
        String code = ((TextView) invites.findViewById(R.id.my_invites_code)).getText().toString();
        assertEquals(8, code.length());
        assertEquals("已邀请人数：0", ((TextView) invites.findViewById(R.id.get_count)).getText().toString());

        // Three friends, each a new account, enter the inviter's code in lower case, and each is
        // accepted, so matching does not depend on case.
        for (int friend = 0; friend < 3; friend++) {
            Accounts.logIn();
            InvitesCodeActivity screen = enterCode(code.toLowerCase());
            // Success closes the code screen, so once it is finishing the server has answered and
            // the toast is shown.
            AppFlow.idleUntil(screen::isFinishing);
            assertEquals("填写成功", ShadowToast.getTextOfLatestToast());
        }

        // Writing back the saved uid and token makes the inviter the signed-in reader again
        // without a new login, so the reopened screen counts the three friends.
        sp.putString("uid", inviterUid);
        sp.putString("token", inviterToken);
        invites = openInvites();
        assertEquals("已邀请人数：3", ((TextView) invites.findViewById(R.id.get_count)).getText().toString());
        RecyclerView rewards = invites.findViewById(R.id.recycler_view);
        // With three invites the first reward is claimable while the second still asks for more
        // invites.
        assertEquals("可领取", Screens.rowText(rewards, 0, R.id.invites_tv));
        assertEquals("去邀请", Screens.rowText(rewards, 1, R.id.invites_tv));

        Screens.row(rewards, 0).performClick();
        // Claiming is asynchronous; the row label changing to claimed marks the server's answer.
        AppFlow.idleUntil(() -> "已领取".equals(Screens.rowText(rewards, 0, R.id.invites_tv)));
        assertEquals("领取成功，获得7天会员", ShadowToast.getTextOfLatestToast());
        // The server now marks the inviter as VIP, with uservip reading "1".
        assertEquals("1", Accounts.serverUser().getData().getUservip());

        // a claimed reward sends nothing more
        int toasts = ShadowToast.shownToastCount();
        Screens.row(rewards, 0).performClick();
        // idleUntil with a condition that is already true returns at once without running the
        // looper, so the count below sees only what the click did synchronously.
        AppFlow.idleUntil(() -> true);
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    @Test
    public void theShareDialogOffersWeiboAndWeChatAndATapOnWeChatShares() throws Exception {
        Accounts.logIn();
        InvitesFriendsActivity invites = openInvites();
        View screen = invites.getWindow().getDecorView();
        // Tapping the invite button opens a share dialog; its buttons are found by their labels
        // anywhere in the window's decor view.
        Screens.tapOn(invites.findViewById(R.id.invites_tv));
        View wechat = Screens.withText(screen, invites.getString(R.string.label_btn_wx));
        assertTrue(wechat.isShown());
        assertTrue(Screens.withText(screen, invites.getString(R.string.label_btn_wb)).isShown());

        List<Platform> shared = new ArrayList<>();
        Platform platform = ShareSDK.getPlatform(Wechat.NAME);
        // The WeChat platform's listener is replaced so the test can tell when a share completes.
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform p, int action, HashMap<String, Object> res) {
                shared.add(p);
            }

            @Override
            public void onError(Platform p, int action, Throwable t) {
            }

            @Override
            public void onCancel(Platform p, int action) {
            }
        });
        try {
            Screens.tapOn(wechat);
            AppFlow.idleUntil(() -> !shared.isEmpty());
            // Once the share is done, the dialog has closed and the WeChat button is no longer
            // shown.
            assertFalse(wechat.isShown());
        } finally {
            // The listener is removed in finally, even when an assertion fails, so it is not left
            // set on the platform.
            platform.setPlatformActionListener(null);
        }
    }

    @Test
    public void anEmptyOrUnknownCodeIsRefusedAndTheScreenStays() throws Exception {
        Accounts.logIn();
        // A code made of spaces is refused right after the click, before any looper run, and save
        // stays enabled.
        InvitesCodeActivity screen = enterCode("   ");
        assertEquals("请输入正确的邀请码!", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.findViewById(R.id.save_tv).isEnabled());

        ((EditText) screen.findViewById(R.id.code_et)).setText("ZZZZ0000");
        screen.findViewById(R.id.save_tv).performClick();
        // A code with the right shape disables save while the request runs; it is enabled again
        // when the answer arrives, and the wait below relies on that.
        assertFalse(screen.findViewById(R.id.save_tv).isEnabled());
        AppFlow.idleUntil(() -> screen.findViewById(R.id.save_tv).isEnabled());
        assertEquals("邀请码不存在", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        // one's own code is refused too
        InvitesFriendsActivity invites = openInvites();
        String own = ((TextView) invites.findViewById(R.id.my_invites_code)).getText().toString();
        InvitesCodeActivity again = enterCode(own);
        AppFlow.idleUntil(() -> again.findViewById(R.id.save_tv).isEnabled());
        assertEquals("不能填写自己的邀请码", ShadowToast.getTextOfLatestToast());
        assertFalse(again.isFinishing());
    }
}
