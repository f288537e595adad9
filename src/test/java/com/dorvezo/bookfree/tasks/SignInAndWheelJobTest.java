/*
 * Robolectric tests that drive the sign-in and wheel pages the way their scripts would, by calling
 * the bridge object registered on the web view. watchVideo makes that call and waits for two
 * effects in order: the web view loading javascript:page.startReward(), then the stored token
 * changing. loadPage fetches the web view's last URL over HTTP with the web view's cookies, so a
 * test can read the page the server builds for the signed-in reader. setUp starts new app state
 * and grants location permissions before any screen opens.
 */
package com.dorvezo.bookfree.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.dorvezo.bookfree.MainActivity;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.ReaderApplication;
import com.dorvezo.bookfree.api.BookApi;
import com.dorvezo.bookfree.bean.AdvertInfoData;
import com.dorvezo.bookfree.bean.base.AbsHashParams;
import com.dorvezo.bookfree.testutil.Accounts;
import com.dorvezo.bookfree.testutil.AppFlow;
import com.dorvezo.bookfree.testutil.Screens;
import com.dorvezo.bookfree.ui.activity.LoginActivity;
import com.dorvezo.bookfree.ui.activity.WebH5Activity;
import com.dorvezo.bookfree.ui.fragment.BookShelfFragment;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Daily sign-in and the prize wheel: H5 pages in WebH5Activity whose "watch a video" buttons call
 * the page bridge; the app plays a reward video and answers the page.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInAndWheelJobTest {

    @Before
    public void setUp() throws Exception {
        AppFlow.freshProcess();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    private static WebView webView(WebH5Activity page) {
        return page.findViewById(R.id.webview);
    }

    /** What the page's script calls: the bridge the activity put on the web view as "android". */
    private static WebH5Activity.JavaScriptInterface bridge(WebH5Activity page) {
        // Robolectric's shadow web view keeps the objects added as JavaScript interfaces; the
        // page's bridge is found by the name "android".
        return (WebH5Activity.JavaScriptInterface) shadowOf(webView(page)).getJavascriptInterface("android");
    }

    /** Loads the page's address with the web view's cookies, as the web view would, and returns the body. */
    private static String loadPage(WebH5Activity page) throws Exception {
        String url = shadowOf(webView(page)).getLastLoadedUrl();
        HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
        // The request carries the cookies CookieManager holds for that URL, the ones the web view
        // itself would send.
        http.setRequestProperty("Cookie", CookieManager.getInstance().getCookie(url));
        try (InputStream in = http.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // read returns -1 at the end of the stream, which ends the loop; each chunk read is
            // appended as it arrives.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            // The body is decoded as UTF-8 whatever charset the response declares.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Calls the bridge as the page's video button does and waits until the page is told the video
     * ended; a shown video also renews the session token, which the app keeps.
     */
    private static void watchVideo(WebH5Activity page, String path) throws InterruptedException {
        // The token from before the video is kept so the second wait can see it change.
        String token = SharedPreferencesUtil.getInstance().getString("token");
        // The argument is the JSON the page's button passes, with path naming the action.
        bridge(page).open("{\"path\":\"" + path + "\"}");
        AppFlow.idleUntil(() -> "javascript:page.startReward()".equals(shadowOf(webView(page)).getLastLoadedUrl()));
        AppFlow.idleUntil(() -> !token.equals(SharedPreferencesUtil.getInstance().getString("token")));
    }

    @Test
    public void signingInFromTheShelfPlaysTheVideoAndTheBannerCountsTheDay() throws Exception {
        Accounts.logIn();
        MainActivity main = AppFlow.startApp();
        main.setCurrentItem(0);
        View shelf = BookShelfFragment.newInstance().getView();
        TextView banner = shelf.findViewById(R.id.sign_text);
        // The banner is filled by an asynchronous request; a new reader starts at zero days.
        AppFlow.idleUntil(() -> banner.getText().toString().startsWith("已签到0天"));
        assertEquals("领书币", ((TextView) shelf.findViewById(R.id.text_skip)).getText().toString());

        shelf.findViewById(R.id.text_skip).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(WebH5Activity.class.getName(), intent.getComponent().getClassName());
        // The controller is kept so the page can be taken through pause, stop and destroy later.
        ActivityController<WebH5Activity> controller = Robolectric.buildActivity(WebH5Activity.class, intent).setup();
        WebH5Activity page = controller.get();
        assertTrue(shadowOf(webView(page)).getLastLoadedUrl().startsWith("https://operate.books.example/hamster/signIn?uid="));
        // The served page already reports one day signed in this cycle, while the shelf banner
        // read zero.
        assertTrue(loadPage(page).contains("本周期累计签到 1 天"));

        watchVideo(page, "signStartVideo");

        // back() from the bridge finishes the page; after it is destroyed, the shelf banner is
        // expected to show one day.
        bridge(page).back();
        assertTrue(page.isFinishing());
        controller.pause().stop().destroy();
        AppFlow.idleUntil(() -> banner.getText().toString().startsWith("已签到1天"));
    }

    @Test
    public void theWheelNeedsLoginThenItsVideoRewardsThePageAndOpensTheBigWheel() throws Exception {
        MainActivity main = AppFlow.startApp();
        main.setCurrentItem(4);
        // Without a login, the wheel icon opens LoginActivity.
        Screens.tapOn(main.findViewById(R.id.iv_dzp));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        Accounts.logIn();
        // After logIn, the same MainActivity opens the wheel page, with no restart needed.
        Screens.tapOn(main.findViewById(R.id.iv_dzp));
        WebH5Activity page = AppFlow.next(main, WebH5Activity.class);
        assertTrue(shadowOf(webView(page)).getLastLoadedUrl().startsWith("https://operate.novelsite.example/hamster/lottery?"));

        watchVideo(page, "startVideo");

        // The bigTurntable path starts another WebH5Activity for the big-wheel page with its
        // navigation bar hidden.
        bridge(page).open("{\"path\":\"bigTurntable\"}");
        Intent big = shadowOf(page).getNextStartedActivity();
        assertEquals("https://operate.bookapp.example/game/lottery", big.getStringExtra("url"));
        assertFalse(big.getBooleanExtra("showNavigationBar", true));
    }

    @Test
    public void withTheOtherVideoSourceTheSignInVideoAlsoRewardsThePage() throws Exception {
        Accounts.logIn();
        // The ad configuration is fetched straight from the server and then edited in memory.
        AdvertInfoData config = BookApi.getInstance().getAdvertScreen(AbsHashParams.getMap()).toBlocking().first().getData();
        // With Buad's double rate at 0 and Maiyou's at 1, the application picks source 2 for the
        // sign-in video once it is given the edited config.
        config.getSignin_video().getAndroid().getBuad().setDoubleRate(0.0);
        config.getSignin_video().getAndroid().getMaiyou().setDoubleRate(1.0);
        ReaderApplication.getInstance().setAdvertConfigData(config);
        assertEquals(2, ReaderApplication.getInstance().getSignVideoRate());

        // The sign-in page is opened directly with its url and showNavigationBar extras, without
        // going through the shelf.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebH5Activity.class)
                .putExtra("url", "https://operate.novelsite.example/hamster/signIn").putExtra("showNavigationBar", false);
        WebH5Activity page = Robolectric.buildActivity(WebH5Activity.class, intent).setup().get();
        // With this source, the page must be answered and the token renewed just as with the
        // default source.
        watchVideo(page, "signStartVideo");
    }
}
