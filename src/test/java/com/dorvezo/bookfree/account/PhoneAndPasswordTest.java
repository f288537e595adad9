/*
 * Covers binding a phone to a WeChat account and then changing its password. The bind screen is
 * reached from the change-password screen, which starts it for a result. Its phone and code fields
 * are checked on the screen before the stub server sends and checks an SMS code. Once RESULT_OK is
 * delivered back, the password screen drops its old-password field, and the new password is proved
 * by logging in through BookApi directly. Other tests cover a phone already bound to another
 * account and the old-password rule when no phone is bound.
 */
package com.dorvezo.bookfree.account;

import static com.dorvezo.bookfree.account.AccountTestSupport.start;
import static com.dorvezo.bookfree.account.AccountTestSupport.startedForResult;
import static com.dorvezo.bookfree.account.AccountTestSupport.type;
import static com.dorvezo.bookfree.account.AccountTestSupport.wechatAccount;
import static com.dorvezo.bookfree.testutil.Accounts.logIn;
import static com.dorvezo.bookfree.testutil.Accounts.newPhone;
import static com.dorvezo.bookfree.testutil.AppFlow.freshProcess;
import static com.dorvezo.bookfree.testutil.AppFlow.idleUntil;
import static com.dorvezo.bookfree.testutil.Screens.awaitToast;
import static com.dorvezo.bookfree.testutil.Screens.confirmDialog;
import static com.dorvezo.bookfree.testutil.Screens.tapOn;
import static com.dorvezo.bookfree.testutil.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.api.BookApi;
import com.dorvezo.bookfree.bean.base.AbsHashParams;
import com.dorvezo.bookfree.ui.activity.BindPhoneActivity;
import com.dorvezo.bookfree.ui.activity.ChangePassWordActivity;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/** Bind a phone number (asked for when changing the password) and change it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PhoneAndPasswordTest {

    @Before
    public void setUp() throws Exception {
        freshProcess();
    }

    @Test
    public void bindPhoneThenChangePasswordWithoutTheOldOne() throws Exception {
        String uid = wechatAccount().getData().getUid();
        ChangePassWordActivity change = PersonCenterHost.openChangePassword();
        // A WeChat account starts with no phone, so the old-password field shows.
        assertEquals(View.VISIBLE, change.findViewById(R.id.old_password_ll).getVisibility());

        change.findViewById(R.id.forget_old_password_tv).performClick();
        // Confirming the forgotten-password dialog starts BindPhoneActivity with code 25, and the
        // bind screen is then opened from that intent.
        confirmDialog();
        Intent bindIntent = startedForResult(change, 25);
        BindPhoneActivity bind = start(bindIntent);

        String phone = newPhone();
        // Eight digits are too few: the error line shows and the get-code button stays disabled.
        type(bind, R.id.phone_et, phone.substring(0, 8));
        TextView error = bind.findViewById(R.id.tv_error);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertFalse(bind.findViewById(R.id.get_verify_code_tv).isEnabled());
        type(bind, R.id.phone_et, phone);
        assertEquals(View.GONE, error.getVisibility());
        // Completing the number hides the error, and the button still shows its idle text rather
        // than a countdown.
        assertEquals(bind.getString(R.string.text_get_verify_code), text(bind, R.id.get_verify_code_tv));
        tapOn(bind.findViewById(R.id.get_verify_code_tv));
        awaitToast(bind.getString(R.string.text_verify_success));
        String code = StubServer.get().lastSmsCode(phone);

        type(bind, R.id.verify_code_et, ForgetPassWordTest.wrong(code));
        bind.findViewById(R.id.confirm_tv).performClick();
        awaitToast("验证码错误");
        // A wrong code keeps the bind screen open; only the real code finishes it.
        assertFalse(bind.isFinishing());
        type(bind, R.id.verify_code_et, code);
        bind.findViewById(R.id.confirm_tv).performClick();
        idleUntil(bind::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
        assertEquals(phone, SharedPreferencesUtil.getInstance().getString("phone"));
        // The server must bind the phone to the WeChat uid and must not create a second account.
        assertEquals(uid, StubServer.get().uidOfPhone(phone));

        // The password screen hides the old-password field once this bind result arrives, so only
        // the two new fields are needed.
        shadowOf(change).receiveResult(bindIntent, Activity.RESULT_OK, null);
        assertEquals(View.GONE, change.findViewById(R.id.old_password_ll).getVisibility());
        type(change, R.id.new_password_et, "newpass1");
        type(change, R.id.check_password_et, "newpass2");
        change.findViewById(R.id.confirm_tv).performClick();
        // Mismatched new passwords are rejected on the screen with a toast, and the screen stays
        // open.
        awaitToast("两次输入的密码不一致");
        assertFalse(change.isFinishing());
        type(change, R.id.check_password_et, "newpass1");
        change.findViewById(R.id.confirm_tv).performClick();
        idleUntil(change::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(change).getResultCode());
        // Logging in with the phone and the new password returns the same uid, so the change
        // reached the server.
        assertEquals(uid, passwordLogin(phone, "newpass1"));
    }

    @Test
    public void phoneBoundToAnotherAccountGetsNoCode() throws Exception {
        String taken = newPhone();
        logIn(taken);
        wechatAccount();
        // The stored phone is blanked so the bind screen sees the WeChat reader as having none,
        // whatever wechatAccount stored.
        SharedPreferencesUtil.getInstance().putString("phone", "");
        BindPhoneActivity bind = start(BindPhoneActivity.class);
        type(bind, R.id.phone_et, taken);
        // A two-digit code keeps confirm disabled before any code has been asked for.
        type(bind, R.id.verify_code_et, "12");
        assertFalse(bind.findViewById(R.id.confirm_tv).isEnabled());
        tapOn(bind.findViewById(R.id.get_verify_code_tv));
        awaitToast("该手机号已绑定其他账号");
        // After the refusal the get-code button is still clickable, so no countdown started for
        // the refused number.
        assertTrue(bind.findViewById(R.id.get_verify_code_tv).isClickable());
    }

    @Test
    public void withoutAPhoneTheOldPasswordIsNeeded() throws Exception {
        wechatAccount();
        ChangePassWordActivity change = PersonCenterHost.openChangePassword();
        type(change, R.id.new_password_et, "newpass1");
        type(change, R.id.check_password_et, "newpass1");
        // With no bound phone the old password is required: two matching new passwords alone keep
        // confirm disabled.
        assertFalse(change.findViewById(R.id.confirm_tv).isEnabled());
        type(change, R.id.old_password_et, "oldpass");
        assertTrue(change.findViewById(R.id.confirm_tv).isEnabled());
    }

    private static String passwordLogin(String account, String password) {
        Map<String, String> login = AbsHashParams.getMap();
        login.put("account", account);
        login.put("pwd", password);
        // Blocks on the first response of a password login and returns that response's uid.
        return BookApi.getInstance().login(login).toBlocking().first().getData().getUid();
    }
}
