/*
 * Drives the login screen against the stub server. Each test opens LoginActivity directly, types
 * into its fields, taps its buttons and waits for toasts or for the screen to finish. Phone login
 * asks for an SMS code, and the test reads that code back from the stub server. Success is checked
 * through the values the app writes to SharedPreferencesUtil and through what the server then
 * holds. The WeChat and Weibo pictures are checked for signing in one account per platform, and
 * the phone and code fields for the checks made before any request.
 */
package com.dorvezo.bookfree.account;

import static com.dorvezo.bookfree.account.AccountTestSupport.type;
import static com.dorvezo.bookfree.testutil.Accounts.newPhone;
import static com.dorvezo.bookfree.testutil.Accounts.serverUser;
import static com.dorvezo.bookfree.testutil.AppFlow.freshProcess;
import static com.dorvezo.bookfree.testutil.AppFlow.idleUntil;
import static com.dorvezo.bookfree.testutil.Screens.awaitToast;
import static com.dorvezo.bookfree.testutil.Screens.tapOn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.api.BookApi;
import com.dorvezo.bookfree.bean.base.AbsHashParams;
import com.dorvezo.bookfree.ui.activity.LoginActivity;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Log in by phone and SMS code or through WeChat; the first-login gift and preference. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginTest {

    @Before
    public void setUp() throws Exception {
        freshProcess();
        // Runs before every test, so the WeChat test below always starts after this unbind call,
        // whatever order the tests run in.
        StubServer.get().unbindOauth("wechat-user-1");
    }

    @Test
    public void phoneLoginAfterOneWrongCodeStoresTheAccount() throws Exception {
        // The preference is stored before login so that the end of the test can see it reach the
        // server. The login flow, not this line, is what sends it.
        SharedPreferencesUtil.getInstance().putString("preference", "female");
        String phone = newPhone();
        LoginActivity login = PersonCenterHost.openLogin();

        type(login, R.id.verify_phone_et, phone);
        login.findViewById(R.id.get_verify_code_tv).performClick();
        awaitToast(login.getString(R.string.text_verify_success));
        // The stub server records the code it issued for this phone, so the test can type the real
        // code without an SMS.
        String code = StubServer.get().lastSmsCode(phone);

        // A wrong code must leave the screen open and must not set guide_activity. A successful
        // login sets that flag, so its later true value proves the second attempt succeeded.
        type(login, R.id.verify_code_et, ForgetPassWordTest.wrong(code));
        login.findViewById(R.id.login_tv).performClick();
        awaitToast("验证码错误");
        assertFalse(login.isFinishing());
        assertFalse(SharedPreferencesUtil.getInstance().getBoolean("guide_activity"));

        type(login, R.id.verify_code_et, code);
        assertTrue(login.findViewById(R.id.login_tv).isEnabled());
        login.findViewById(R.id.login_tv).performClick();
        // The screen finishes only after the login request returns, so the preferences are read
        // after this wait and not before.
        idleUntil(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());

        SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance();
        assertTrue(sp.getBoolean("guide_activity"));
        // The stored uid must be the one the stub server gave this phone, which ties the local
        // session to that server account.
        assertEquals(StubServer.get().uidOfPhone(phone), sp.getString("uid"));
        assertEquals(phone, sp.getString("phone"));
        assertFalse(sp.getString("token").isEmpty());
        // the first-login gift is claimed once, and the preference chosen before login is sent
        idleUntil(() -> !SharedPreferencesUtil.getInstance().getBoolean("isFirstLogin", true));
        // serverUser() reads the account back from the server, so this waits until the "female"
        // preference saved before login has been uploaded.
        idleUntil(() -> "female".equals(serverUser().getData().getPreference()));
        // Calling firstLogin again directly through BookApi must fail, which shows that the gift
        // the app claimed after login cannot be claimed a second time.
        assertFalse(BookApi.getInstance().firstLogin(AbsHashParams.<String>getMap()).toBlocking().first().isSuccess());
    }

    @Test
    public void wechatSignsInTheSameAccountEachTimeAndWeiboItsOwn() throws Exception {
        // No phone is typed: the WeChat picture alone signs in, and the empty stored phone shows
        // that the account has none bound.
        LoginActivity login = PersonCenterHost.openLogin();
        tapOn(login.findViewById(R.id.wx_login_iv));
        idleUntil(login::isFinishing);
        SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance();
        String uid = sp.getString("uid");
        assertEquals("Wechat", sp.getString("platformName"));
        assertTrue(sp.getBoolean("guide_activity"));
        assertEquals("", sp.getString("phone"));

        // guide_activity is cleared after each sign-in, so every later check that it is true
        // proves that the latest sign-in set it again.
        sp.putBoolean("guide_activity", false);
        LoginActivity again = PersonCenterHost.openLogin();
        tapOn(again.findViewById(R.id.wx_login_iv));
        idleUntil(again::isFinishing);
        // The second WeChat sign-in must land on the same uid, so the platform reuses its account
        // instead of making a new one.
        assertEquals(uid, SharedPreferencesUtil.getInstance().getString("uid"));

        // the Weibo picture beside it signs in the Weibo account
        StubServer.get().unbindOauth("sinaweibo-user-1");
        sp.putBoolean("guide_activity", false);
        LoginActivity weibo = PersonCenterHost.openLogin();
        tapOn(weibo.findViewById(R.id.sina_login_iv));
        idleUntil(weibo::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(weibo).getResultCode());
        assertEquals("SinaWeibo", sp.getString("platformName"));
        assertTrue(sp.getBoolean("guide_activity"));
        // A different uid shows that Weibo maps to its own account and not to the WeChat one.
        assertFalse(uid.equals(sp.getString("uid")));
    }

    @Test
    public void codeIsAskedOnlyForAValidPhoneAndLoginNeedsFourDigits() throws Exception {
        LoginActivity login = PersonCenterHost.openLogin();
        String phone = newPhone();
        // Swapping the first digit for 2 keeps the length but must be refused. The null below
        // shows that no SMS was requested for that number.
        type(login, R.id.verify_phone_et, "2" + phone.substring(1));
        login.findViewById(R.id.get_verify_code_tv).performClick();
        assertEquals(login.getString(R.string.text_input_true_phone), ShadowToast.getTextOfLatestToast());
        assertNull(StubServer.get().lastSmsCode("2" + phone.substring(1)));

        type(login, R.id.verify_phone_et, phone);
        // Three digits keep login disabled and four enable it, whatever the digits are, since no
        // code was ever requested for this phone.
        type(login, R.id.verify_code_et, "123");
        assertFalse(login.findViewById(R.id.login_tv).isEnabled());
        type(login, R.id.verify_code_et, "1234");
        assertTrue(login.findViewById(R.id.login_tv).isEnabled());
    }
}
