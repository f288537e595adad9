package com.dorvezo.bookfree.wallet;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorvezo.bookfree.MainActivity;
import com.dorvezo.bookfree.api.BookApi;
import com.dorvezo.bookfree.bean.UserInfoEntity;
import com.dorvezo.bookfree.bean.base.AbsHashParams;
import com.dorvezo.bookfree.testutil.AppFlow;
import com.dorvezo.bookfree.testutil.Screens;
import com.dorvezo.bookfree.ui.fragment.PersonCenterFragment;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.zaldavia.dev.libs.utils.ToastUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.Random;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Shared steps of the wallet tests: a signed-in reader, the "me" tab, the pages the app loads. */
final class WalletTestSupport {

    private static final Random RANDOM = new Random();
    private static MainActivity main;

    private WalletTestSupport() {
    }

    /** Signs a new reader in by SMS code through the API and stores the account as the app does; returns the uid. */
    static String logIn() throws Exception {
        StubServer.start();
        Field toast = ToastUtils.class.getDeclaredField("singleToast");
        toast.setAccessible(true);
        toast.set(null, null);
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

    /** Starts the app, opens the "me" tab and taps the row {@code rowId}; returns the screen it opens. */
    static <T extends Activity> T fromMeTab(int rowId, Class<T> screen) {
        main = AppFlow.startApp();
        main.setCurrentItem(4);
        return tapMe(rowId, screen);
    }

    /** Taps the row {@code rowId} of the open "me" tab again; returns the screen it opens. */
    static <T extends Activity> T tapMe(int rowId, Class<T> screen) {
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof PersonCenterFragment) tab.getView().findViewById(rowId).performClick();
        }
        return AppFlow.next(main, screen);
    }

    /**
     * Closes the app within the test that opened it (a MainActivity left to a later test cannot be
     * destroyed there, so its tab fragments would stay the shared instances).
     */
    static void closeApp() {
        Screens.close(main);
        main = null;
    }

    /** Loads a page as the app's web view would, with the signed-in reader's token cookie. */
    static String load(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestProperty("Cookie", "token=" + SharedPreferencesUtil.getInstance().getString("token", ""));
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
            return out.toString("UTF-8");
        }
    }

    /** Waits for a toast with this text, then forgets the toasts shown so far. */
    static void awaitToast(String text) {
        AppFlow.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
    }

    /** Confirms the app's common two-button dialog shown last. */
    static void confirmDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(com.gong.libcore.R.id.tvConfirm).performClick();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps a view and lets the main looper run (ButterKnife's click handlers take one tap per pass). */
    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text {@code id} of row {@code position}, scrolled into view. */
    static String rowText(RecyclerView list, int position, int id) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }
}
