package com.dorvezo.bookfree.account;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.dorvezo.bookfree.api.BookApi;
import com.dorvezo.bookfree.bean.UserInfoEntity;
import com.dorvezo.bookfree.bean.base.AbsHashParams;
import com.zaldavia.dev.libs.utils.AppUtils;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.zaldavia.dev.libs.utils.ToastUtils;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.Random;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Shared steps of the account tests: a fresh app, the server replacement, accounts, waiting. */
final class AccountTestSupport {

    private static final Random RANDOM = new Random();

    private AccountTestSupport() {
    }

    /** Binds the library singletons to this test's application and starts the server. */
    static void freshApp() throws Exception {
        AppUtils.init(RuntimeEnvironment.getApplication());
        SharedPreferencesUtil.init(RuntimeEnvironment.getApplication());
        Field toast = ToastUtils.class.getDeclaredField("singleToast");
        toast.setAccessible(true);
        toast.set(null, null);
        Field helper = Class.forName("com.dorvezo.bookfree.db.BookDBHelper").getDeclaredField("sInstance");
        helper.setAccessible(true);
        helper.set(null, null);
        StubServer.start();
        BookApi.setInstance();
    }

    /** A phone number no account of this run uses yet. */
    static String newPhone() {
        return "139" + String.format("%08d", RANDOM.nextInt(100000000));
    }

    /** Signs a new reader in by SMS code through the API and stores the account as the app does. */
    static UserInfoEntity phoneAccount(String phone) {
        Map<String, String> sms = AbsHashParams.getMap();
        sms.put("mob", phone);
        sms.put("pType", "4");
        BookApi.getInstance().getVerifyCode(sms).toBlocking().first();
        Map<String, String> login = AbsHashParams.getMap();
        login.put("mob", phone);
        login.put("mobKey", StubServer.get().lastSmsCode(phone));
        return store(BookApi.getInstance().verifyLogin(login).toBlocking().first());
    }

    /** Signs a new reader in through WeChat (no phone bound) and stores the account. */
    static UserInfoEntity wechatAccount() {
        Map<String, String> map = AbsHashParams.getMap();
        map.put("oType", "4");
        map.put("open_id", "wx-" + RANDOM.nextLong());
        map.put("access_token", "t");
        map.put("nickname", "wx reader");
        map.put("Gender", "0");
        return store(BookApi.getInstance().thirdLogin(map).toBlocking().first());
    }

    private static UserInfoEntity store(UserInfoEntity user) {
        SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance();
        sp.putString("uid", user.getData().getUid());
        sp.putString("token", user.getToken());
        sp.putString("nickName", user.getData().getNickName());
        sp.putString("phone", user.getData().getMob());
        sp.putString("account", user.getData().getAccount());
        sp.putBoolean("guide_activity", true);
        return user;
    }

    /** The account as the server has it now. */
    static UserInfoEntity serverUser() {
        return BookApi.getInstance().getUserInfo(AbsHashParams.<String>getMap()).toBlocking().first();
    }

    /** Runs the main looper, moving its clock on, until done holds (presenters answer on io()). */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertTrue("the screen did not show the answer in time", done.getAsBoolean());
    }

    /** Waits until a toast with this text was shown. */
    static void awaitToast(String text) throws InterruptedException {
        idleUntil(() -> ShadowToast.showedToast(text));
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

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Confirms the app's common two-button dialog shown last. */
    static void confirmDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(com.gong.libcore.R.id.tvConfirm).performClick();
    }
}
