package com.dorvezo.bookfree.account;

import static com.dorvezo.bookfree.testutil.Accounts.newPhone;
import static com.dorvezo.bookfree.testutil.AppFlow.idleUntil;
import static com.dorvezo.bookfree.testutil.Screens.awaitToast;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.api.BookApi;
import com.dorvezo.bookfree.bean.UserInfoEntity;
import com.dorvezo.bookfree.bean.base.AbsHashParams;
import com.dorvezo.bookfree.manager.UserInfoManager;
import com.dorvezo.bookfree.ui.activity.LoginActivity;

import java.util.Map;
import java.util.Random;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

/** Steps of the account tests only: a WeChat account, opening screens, typing. */
final class AccountTestSupport {

    private static final Random RANDOM = new Random();

    private AccountTestSupport() {
    }

    /** Signs a new reader in through WeChat (no phone bound) and stores the account as the app does. */
    static UserInfoEntity wechatAccount() {
        Map<String, String> map = AbsHashParams.getMap();
        map.put("oType", "4");
        map.put("open_id", "wx-" + RANDOM.nextLong());
        map.put("access_token", "t");
        map.put("nickname", "wx reader");
        map.put("Gender", "0");
        UserInfoEntity user = BookApi.getInstance().thirdLogin(map).toBlocking().first();
        UserInfoManager.getInstance().saveUserInfo(user);
        return user;
    }

    /** Builds, creates and shows the activity an intent names. */
    @SuppressWarnings("unchecked")
    static <A extends Activity> A start(Intent intent) throws ClassNotFoundException {
        Class<A> type = (Class<A>) Class.forName(intent.getComponent().getClassName());
        ActivityController<A> controller = Robolectric.buildActivity(type, intent);
        return controller.setup().get();
    }

    static <A extends Activity> A start(Class<A> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    /** The intent the activity started last, for which it asked for a result with this code. */
    static Intent startedForResult(Activity activity, int requestCode) {
        // plain startActivity calls are listed here too, with request code -1
        org.robolectric.shadows.ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        while (next != null && next.requestCode == -1) {
            next = shadowOf(activity).getNextStartedActivityForResult();
        }
        assertTrue("no activity was started for a result", next != null);
        assertTrue("request code " + next.requestCode, next.requestCode == requestCode);
        return next.intent;
    }

    /** Logs a new reader in on the login screen with the SMS code the server sent; returns the phone. */
    static String logInWithSmsCode(LoginActivity login) {
        String phone = newPhone();
        type(login, R.id.verify_phone_et, phone);
        login.findViewById(R.id.get_verify_code_tv).performClick();
        awaitToast(login.getString(R.string.text_verify_success));
        type(login, R.id.verify_code_et, StubServer.get().lastSmsCode(phone));
        login.findViewById(R.id.login_tv).performClick();
        idleUntil(login::isFinishing);
        return phone;
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
