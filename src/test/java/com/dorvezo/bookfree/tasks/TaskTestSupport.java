package com.dorvezo.bookfree.tasks;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorvezo.bookfree.api.BookApi;
import com.dorvezo.bookfree.bean.UserInfoEntity;
import com.dorvezo.bookfree.bean.base.AbsHashParams;
import com.dorvezo.bookfree.testutil.AppFlow;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;

import java.time.Duration;
import java.util.Map;
import java.util.Random;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Shared steps of the task tests: a fresh app state, the server, logged-in readers, waiting. */
final class TaskTestSupport {

    private static final Random RANDOM = new Random();

    private TaskTestSupport() {
    }

    /** A fresh process for this test: the shared reset (AppFlow.freshProcess) and the server. */
    static void freshApp() {
        AppFlow.freshProcess();
    }

    /** Signs a new reader in by SMS code and stores the account the way the app does after login. */
    static String logIn() {
        String phone = "136" + String.format("%08d", RANDOM.nextInt(100000000));
        Map<String, String> sms = AbsHashParams.getMap();
        sms.put("mob", phone);
        sms.put("pType", "4");
        BookApi.getInstance().getVerifyCode(sms).toBlocking().first();
        Map<String, String> login = AbsHashParams.getMap();
        login.put("mob", phone);
        login.put("mobKey", StubServer.get().lastSmsCode(phone));
        UserInfoEntity user = BookApi.getInstance().verifyLogin(login).toBlocking().first();
        SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance();
        sp.putString("uid", user.getData().getUid());
        sp.putString("token", user.getToken());
        sp.putString("account", user.getData().getAccount());
        sp.putString("nickName", user.getData().getNickName());
        sp.putBoolean("guide_activity", true);
        return user.getData().getUid();
    }

    /** Runs the main looper, moving its clock on, until done holds (presenters answer on io()). */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        boolean held;
        while (!(held = done.getAsBoolean()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertTrue("the screen did not show the answer in time", held);
    }

    /** Lays the list out at phone size and taps the row at position. */
    static void clickRow(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Lays the list out at phone size and reads the text of the view with this id in a row. */
    static String rowText(RecyclerView list, int position, int id) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }
}
