package com.dorvezo.bookfree.bookdetail;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.dorvezo.bookfree.api.BookApi;
import com.dorvezo.bookfree.bean.UserInfoEntity;
import com.dorvezo.bookfree.bean.base.AbsHashParams;
import com.dorvezo.bookfree.db.BookCaseDBManager;
import com.dorvezo.bookfree.manager.UserInfoManager;
import com.zaldavia.dev.libs.utils.AppUtils;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.zaldavia.dev.libs.utils.ToastUtils;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.Random;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Shared steps of the book-detail tests: a fresh app state, the server, a logged-in reader. */
final class DetailTestSupport {

    private DetailTestSupport() {
    }

    static void freshApp() throws Exception {
        AppUtils.init(RuntimeEnvironment.getApplication());
        SharedPreferencesUtil.init(RuntimeEnvironment.getApplication());
        Field helper = Class.forName("com.dorvezo.bookfree.db.BookDBHelper").getDeclaredField("sInstance");
        helper.setAccessible(true);
        helper.set(null, null);
        Field toast = ToastUtils.class.getDeclaredField("singleToast");
        toast.setAccessible(true);
        toast.set(null, null);
        BookCaseDBManager.getInstance().deleteAll();
        StubServer.start();
        BookApi.setInstance();
    }

    /** Logs a new reader in by SMS code; the app's UserInfoManager stores the account. */
    static String logIn() {
        String phone = "136" + String.format("%08d", new Random().nextInt(100000000));
        Map<String, String> sms = AbsHashParams.getMap();
        sms.put("mob", phone);
        sms.put("pType", "4");
        BookApi.getInstance().getVerifyCode(sms).toBlocking().first();
        Map<String, String> login = AbsHashParams.getMap();
        login.put("mob", phone);
        login.put("mobKey", StubServer.get().lastSmsCode(phone));
        UserInfoEntity user = BookApi.getInstance().verifyLogin(login).toBlocking().first();
        UserInfoManager.getInstance().saveUserInfo(user);
        return user.getData().getUid();
    }

    static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    static void click(View view) throws InterruptedException {
        view.performClick();
        settle();
    }

    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    static void awaitToast(int id) throws InterruptedException {
        String text = string(id);
        idleUntil(() -> ShadowToast.showedToast(text));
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
}
