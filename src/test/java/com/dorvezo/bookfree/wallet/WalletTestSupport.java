package com.dorvezo.bookfree.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorvezo.bookfree.api.BookApi;
import com.dorvezo.bookfree.bean.UserInfoEntity;
import com.dorvezo.bookfree.bean.base.AbsHashParams;
import com.zaldavia.dev.libs.utils.AppUtils;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.zaldavia.dev.libs.utils.ToastUtils;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.Map;
import java.util.Random;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Shared steps of the wallet tests: a fresh app, the server replacement, a signed-in reader. */
final class WalletTestSupport {

    private static final Random RANDOM = new Random();

    private WalletTestSupport() {
    }

    static void freshApp() throws Exception {
        AppUtils.init(RuntimeEnvironment.getApplication());
        SharedPreferencesUtil.init(RuntimeEnvironment.getApplication());
        Field toast = ToastUtils.class.getDeclaredField("singleToast");
        toast.setAccessible(true);
        toast.set(null, null);
        StubServer.start();
        BookApi.setInstance();
    }

    /** Signs a new reader in by SMS code and stores the account as the app does; returns the uid. */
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
        sp.putBoolean("guide_activity", true);
        return user.getData().getUid();
    }

    /** Loads a page the way the app's web view would (the page's own requests included). */
    static String load(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestProperty("Cookie", "token=" + SharedPreferencesUtil.getInstance().getString("token", ""));
        try (InputStream in = c.getInputStream()) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] b = new byte[4096];
            for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
            return out.toString("UTF-8");
        }
    }

    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertTrue("the screen did not show the answer in time", done.getAsBoolean());
    }

    static void awaitToast(String text) throws InterruptedException {
        idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Confirms the app's common two-button dialog shown last. */
    static void confirmDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(com.gong.libcore.R.id.tvConfirm).performClick();
    }

    /** Lays the list out and returns its row views' texts for the given child id, in order. */
    static String rowText(RecyclerView list, int position, int id) {
        layout(list);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static void tapRow(RecyclerView list, int position) {
        layout(list);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    static void assertRows(RecyclerView list, int n) {
        assertEquals(n, list.getAdapter().getItemCount());
    }
}
