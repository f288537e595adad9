/*
 * Tests binding third-party accounts through BindAccountActivity against StubServer, with the
 * plain android.app.Application in place of the app's own. Each test starts from freshProcess, and
 * setUp unbinds the two fixed open ids so a binding from another test cannot carry over. Results
 * are read from the rows' visibility and from a blocking checkBind call; answered() waits for the
 * screen's loading dialog to close before any row is touched.
 */
package com.dorvezo.bookfree.account;

import static com.dorvezo.bookfree.account.AccountTestSupport.logInWithSmsCode;
import static com.dorvezo.bookfree.account.AccountTestSupport.start;
import static com.dorvezo.bookfree.account.AccountTestSupport.startedForResult;
import static com.dorvezo.bookfree.testutil.Accounts.logIn;
import static com.dorvezo.bookfree.testutil.Accounts.newPhone;
import static com.dorvezo.bookfree.testutil.AppFlow.freshProcess;
import static com.dorvezo.bookfree.testutil.AppFlow.idleUntil;
import static com.dorvezo.bookfree.testutil.Screens.awaitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.dorvezo.bookfree.MainActivity;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.api.BookApi;
import com.dorvezo.bookfree.bean.UserInfo;
import com.dorvezo.bookfree.bean.base.AbsHashParams;
import com.dorvezo.bookfree.testutil.AppFlow;
import com.dorvezo.bookfree.ui.activity.BindAccountActivity;
import com.dorvezo.bookfree.ui.activity.LoginActivity;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** Bind WeChat and Weibo accounts to the logged-in reader (OAuthCheck / OAuthBind). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BindAccountTest {

    @Before
    public void setUp() throws Exception {
        freshProcess();
        // the sign-in stand-in answers with one account per platform: free them for this test
        StubServer.get().unbindOauth("sinaweibo-user-1");
        StubServer.get().unbindOauth("wechat-user-1");
    }

    @Test
    public void bindWeiboAndWechatThenSignInWithWechat() throws Exception {
        // The me tab's row asks for a login first and opens the binding screen after it.
        MainActivity tab = PersonCenterTest.openMeTab().get();
        PersonCenterTest.me(R.id.bind_account_rl).performClick();
        // The login intent the me tab's row started, expected to be for LoginActivity.
        Intent loginIntent = PersonCenterTest.next(tab, 25, LoginActivity.class);
        LoginActivity login = start(loginIntent);
        // logInWithSmsCode returns the phone, and its uid is kept to compare after the wx sign-in
        // at the end.
        String uid = StubServer.get().uidOfPhone(logInWithSmsCode(login));
        // The tab goes on to BindAccountActivity only after a RESULT_OK comes back for the login
        // intent it started.
        shadowOf(tab).receiveResult(loginIntent, Activity.RESULT_OK, null);
        BindAccountActivity screen = answered(AppFlow.next(tab, BindAccountActivity.class));
        // A new reader: the bind labels show and the sina unbind group is hidden.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.wx_bind_tv).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.sina_unbind_ll).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.qq_bind_tv).getVisibility());

        screen.findViewById(R.id.sina_rl).performClick();
        // Binding answers asynchronously, so the test idles until the unbind group appears instead
        // of asserting right after the click.
        idleUntil(() -> screen.findViewById(R.id.sina_unbind_ll).getVisibility() == View.VISIBLE);
        screen.findViewById(R.id.wx_rl).performClick();
        idleUntil(() -> screen.findViewById(R.id.wx_unbind_ll).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.wx_bind_tv).getVisibility());

        // check() asks the server directly, so these flags reflect stored bindings rather than
        // what the screen drew; the qq row was never tapped.
        UserInfo bound = check();
        assertTrue(bound.isSina());
        assertTrue(bound.isWechat());
        assertFalse(bound.isQq());

        // the bound WeChat account now signs in to this reader
        SharedPreferencesUtil.getInstance().putBoolean("guide_activity", false);
        // The wx icon signs in as the wx account bound a moment ago.
        LoginActivity wechatLogin = PersonCenterHost.openLogin();
        wechatLogin.findViewById(R.id.wx_login_iv).performClick();
        idleUntil(wechatLogin::isFinishing);
        // The stored uid is the phone reader's uid, so the sign-in reached that reader and did not
        // create a new one.
        assertEquals(uid, SharedPreferencesUtil.getInstance().getString("uid"));
    }

    @Test
    public void anAccountBoundToAnotherReaderIsRefused() throws Exception {
        logIn(newPhone());
        Map<String, String> bind = AbsHashParams.getMap();
        bind.put("oType", "2");
        bind.put("open_id", "sinaweibo-user-1");
        // The first reader takes sinaweibo-user-1 straight through the API, without the screen.
        BookApi.getInstance().bindAccount(bind).toBlocking().first();

        // A second reader logs in; the sina row will sign in as sinaweibo-user-1 again, which the
        // first reader now holds.
        logIn(newPhone());
        BindAccountActivity screen = answered(PersonCenterHost.openBindAccount());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.sina_bind_tv).getVisibility());
        screen.findViewById(R.id.sina_rl).performClick();
        // The refusal comes as this toast, and the row keeps its bind label afterwards.
        awaitToast("该账号已绑定其他用户");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.sina_bind_tv).getVisibility());
        // The server records no sina binding for the second reader.
        assertFalse(check().isSina());
    }

    @Test
    public void withoutAnAccountLoginOpensAndCancellingItCloses() {
        // No logIn here, so the screen has no account and asks for a login with request code 19.
        BindAccountActivity screen = PersonCenterHost.openBindAccount();
        startedForResult(screen, 19);
        // Cancelling that login must finish the binding screen.
        org.robolectric.Shadows.shadowOf(screen).receiveResult(
                new android.content.Intent(screen, LoginActivity.class), android.app.Activity.RESULT_CANCELED, null);
        assertTrue(screen.isFinishing());
    }

    /**
     * The screen once checkBind has answered (its loading dialog closes then): until then the rows
     * do nothing, and the unbound rows look the same as before the answer.
     */
    private static BindAccountActivity answered(BindAccountActivity screen) {
        // Taken before waiting, so the wait watches this loading dialog even if another one opens
        // later.
        Dialog loading = ShadowDialog.getLatestDialog();
        idleUntil(() -> !loading.isShowing());
        return screen;
    }

    private static UserInfo check() {
        // Blocking call on the test thread; getData holds the binding flags of the reader logged
        // in now.
        return BookApi.getInstance().checkBind(AbsHashParams.<String>getMap()).toBlocking().first().getData();
    }
}
