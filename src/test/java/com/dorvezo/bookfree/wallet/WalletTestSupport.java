package com.dorvezo.bookfree.wallet;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.dorvezo.bookfree.MainActivity;
import com.dorvezo.bookfree.api.BookApi;
import com.dorvezo.bookfree.bean.base.AbsHashParams;
import com.dorvezo.bookfree.testutil.Accounts;
import com.dorvezo.bookfree.testutil.AppFlow;
import com.dorvezo.bookfree.testutil.Screens;
import com.dorvezo.bookfree.ui.fragment.PersonCenterFragment;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import org.robolectric.shadows.ShadowToast;

/** Shared steps of the wallet tests: a signed-in reader, the "me" tab, the pages the app loads. */
final class WalletTestSupport {

    private static MainActivity main;

    private WalletTestSupport() {
    }

    /** A fresh process with a new reader signed in; returns the uid. */
    static String logIn() {
        AppFlow.freshProcess();
        return Accounts.logIn();
    }

    /** The signed-in reader buys the paid chapter 4 of book 1001 (20 coins) through the app's API. */
    static void buyPaidChapter() {
        Map<String, String> buy = AbsHashParams.getMap();
        buy.put("bid", "1001");
        buy.put("cids", "100104");
        assertTrue(BookApi.getInstance().buyChapter(buy).toBlocking().first().isSuccess());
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

    /** Taps a view and lets the main looper run (ButterKnife's click handlers take one tap per pass). */
    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
