package com.dorvezo.bookfree.bookshelf;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dorvezo.bookfree.api.BookApi;
import com.dorvezo.bookfree.bean.RecommendBook;
import com.dorvezo.bookfree.bean.RecommendEntity;
import com.dorvezo.bookfree.bean.UserInfoEntity;
import com.dorvezo.bookfree.bean.base.AbsHashParams;
import com.dorvezo.bookfree.db.BookCaseDBManager;
import com.dorvezo.bookfree.db.ReadRecordDBManager;
import com.zaldavia.dev.libs.utils.AppUtils;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.zaldavia.dev.libs.utils.ToastUtils;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** Shared steps of the bookshelf tests: a fresh app state, the server, a logged-in reader. */
final class ShelfTestSupport {

    private ShelfTestSupport() {
    }

    /** A new application per test: the database helper and preferences bind to it again. */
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
        ReadRecordDBManager.getInstance().deleteAll();
        StubServer.start();
        BookApi.setInstance();
    }

    /** A phone number no account of this run uses yet. */
    static String newPhone() {
        return "137" + String.format("%08d", new Random().nextInt(100000000));
    }

    /** Logs a new reader in by SMS code and stores the account the way the app does after login. */
    static String logIn(String phone) {
        Map<String, String> sms = AbsHashParams.getMap();
        sms.put("mob", phone);
        sms.put("pType", "4");
        BookApi.getInstance().getVerifyCode(sms).toBlocking().first();
        Map<String, String> login = AbsHashParams.getMap();
        login.put("mob", phone);
        login.put("mobKey", StubServer.get().lastSmsCode(phone));
        UserInfoEntity user = BookApi.getInstance().verifyLogin(login).toBlocking().first();
        SharedPreferencesUtil.getInstance().putString("uid", user.getData().getUid());
        SharedPreferencesUtil.getInstance().putString("token", user.getToken());
        SharedPreferencesUtil.getInstance().putBoolean("guide_activity", true);
        return user.getData().getUid();
    }

    /** The ids on the logged-in reader's shelf on the server. */
    static List<String> serverShelf() {
        Map<String, String> params = AbsHashParams.getMap();
        params.put("isFir", "false");
        RecommendEntity answer = BookApi.getInstance().getBookCase(params).toBlocking().first();
        List<String> ids = new ArrayList<>();
        for (RecommendBook b : answer.getData().getBookCase()) {
            ids.add(b.getId());
        }
        return ids;
    }

    static RecommendBook book(String id, String title, long touchTime) {
        RecommendBook b = new RecommendBook();
        b.setId(id);
        b.setBooktitle(title);
        b.setAuthor("author " + id);
        b.setCover("cover/" + id + ".jpg");
        b.setTouchTime(String.valueOf(touchTime));
        b.setRecentReadingTime(String.valueOf(touchTime));
        return b;
    }

    static List<String> ids(List<RecommendBook> books) {
        List<String> out = new ArrayList<>();
        for (RecommendBook b : books) {
            out.add(b.getId());
        }
        return out;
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
