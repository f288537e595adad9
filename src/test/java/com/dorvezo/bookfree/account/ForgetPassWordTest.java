/*
 * Tests ForgetPassWordActivity, built directly by Robolectric, against StubServer's SMS codes and
 * accounts. The main test registers a phone with logIn, checks that a seven-digit prefix gets a
 * local error and no code, fetches the real code, fails once with wrong(code), then succeeds and
 * proves the new password with a blocking login call. The other tests cover when confirm is
 * enabled and a phone the server does not know.
 */
package com.dorvezo.bookfree.account;

import static com.dorvezo.bookfree.account.AccountTestSupport.type;
import static com.dorvezo.bookfree.testutil.Accounts.logIn;
import static com.dorvezo.bookfree.testutil.Accounts.newPhone;
import static com.dorvezo.bookfree.testutil.AppFlow.freshProcess;
import static com.dorvezo.bookfree.testutil.AppFlow.idleUntil;
import static com.dorvezo.bookfree.testutil.Screens.awaitToast;
import static com.dorvezo.bookfree.testutil.Screens.tapOn;
import static com.dorvezo.bookfree.testutil.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.api.BookApi;
import com.dorvezo.bookfree.bean.UserInfoEntity;
import com.dorvezo.bookfree.bean.base.AbsHashParams;
import com.dorvezo.bookfree.ui.activity.ForgetPassWordActivity;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Reset a forgotten password by SMS code (the screen is started by its intent). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ForgetPassWordTest {

    @Before
    public void setUp() throws Exception {
        freshProcess();
    }

    @Test
    public void resetPasswordWithSmsCode() throws Exception {
        String phone = newPhone();
        logIn(phone);
        SharedPreferencesUtil.getInstance().putBoolean("guide_activity", false);

        ForgetPassWordActivity screen = Robolectric.buildActivity(ForgetPassWordActivity.class).setup().get();
        // The first seven digits are too short for a phone: the tap only toasts and the server
        // records no code.
        type(screen, R.id.phone_et, phone.substring(0, 7));
        assertEquals(screen.getString(R.string.text_get_verify_code), text(screen, R.id.get_verify_code_tv));
        tapOn(screen.findViewById(R.id.get_verify_code_tv));
        // The toast is read at once, so it must already be shown when the tap returns.
        assertEquals(screen.getString(R.string.text_input_true_phone), ShadowToast.getTextOfLatestToast());
        // null means no code was sent for this phone.
        assertEquals(null, StubServer.get().lastSmsCode(phone));

        type(screen, R.id.phone_et, phone);
        tapOn(screen.findViewById(R.id.get_verify_code_tv));
        awaitToast(screen.getString(R.string.text_verify_success));
        // The real code the server recorded for the full phone, reused below both changed and as
        // is.
        String code = StubServer.get().lastSmsCode(phone);

        type(screen, R.id.password_et, "secret1");
        type(screen, R.id.verify_code_et, wrong(code));
        // The changed code keeps the right length, so confirm is enabled and the click goes
        // through.
        assertTrue(screen.findViewById(R.id.confirm_tv).isEnabled());
        screen.findViewById(R.id.confirm_tv).performClick();
        awaitToast("验证码错误");
        assertFalse(screen.isFinishing());

        type(screen, R.id.verify_code_et, code);
        screen.findViewById(R.id.confirm_tv).performClick();
        idleUntil(screen::isFinishing);
        // On success the screen sets RESULT_OK before finishing.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        Map<String, String> login = AbsHashParams.getMap();
        login.put("account", phone);
        login.put("pwd", "secret1");
        // A blocking login with the new password must succeed and return the uid the server maps
        // to this phone.
        UserInfoEntity user = BookApi.getInstance().login(login).toBlocking().first();
        assertTrue(user.isSuccess());
        assertEquals(StubServer.get().uidOfPhone(phone), user.getData().getUid());
    }

    @Test
    public void confirmNeedsPhoneCodeAndSixCharacterPassword() {
        ForgetPassWordActivity screen = Robolectric.buildActivity(ForgetPassWordActivity.class).setup().get();
        type(screen, R.id.phone_et, newPhone());
        type(screen, R.id.verify_code_et, "1234");
        type(screen, R.id.password_et, "12345");
        // Password 12345 has 5 characters and keeps confirm off; 123456 with 6 turns it on.
        assertFalse(screen.findViewById(R.id.confirm_tv).isEnabled());
        type(screen, R.id.password_et, "123456");
        assertTrue(screen.findViewById(R.id.confirm_tv).isEnabled());
        type(screen, R.id.verify_code_et, "123");
        // Dropping the code from 4 digits to 3 turns confirm off again.
        assertFalse(screen.findViewById(R.id.confirm_tv).isEnabled());
    }

    @Test
    public void unknownPhoneGetsNoCode() throws Exception {
        ForgetPassWordActivity screen = Robolectric.buildActivity(ForgetPassWordActivity.class).setup().get();
        String phone = newPhone();
        type(screen, R.id.phone_et, phone);
        tapOn(screen.findViewById(R.id.get_verify_code_tv));
        // A new phone that was never logged in is refused with this toast and gets no code.
        awaitToast("该手机号未注册");
        assertEquals(null, StubServer.get().lastSmsCode(phone));
    }

    static String wrong(String code) {
        // Changes only the first character and keeps the length: 9 becomes 0, any other digit goes
        // up by one, so 4821 gives 5821 and 9310 gives 0310.
        return code.charAt(0) == '9' ? "0" + code.substring(1) : (char) (code.charAt(0) + 1) + code.substring(1);
    }
}
