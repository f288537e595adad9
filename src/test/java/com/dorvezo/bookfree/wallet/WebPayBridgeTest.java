package com.dorvezo.bookfree.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.testutil.Accounts;
import com.dorvezo.bookfree.testutil.AppFlow;
import com.dorvezo.bookfree.ui.activity.WebH5Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/**
 * Topping up coins and buying VIP through the web pages: a page of the app (the "me" tab's sign-in
 * page) sends the reader to the H5 charge and VIP pages through the bridge `android`; the test
 * calls the bridge as the page would, since the page itself needs a browser engine.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPayBridgeTest {

    @After
    public void tearDown() {
        WalletTestSupport.closeApp();
    }

    @Test
    public void pageOpensTheChargeAndVipPagesAndTheirSuccessGrantsNothing() throws Exception {
        String uid = WalletTestSupport.logIn();
        WebH5Activity page = WalletTestSupport.fromMeTab(R.id.tv_sign, WebH5Activity.class);
        WebH5Activity.JavaScriptInterface bridge = page.new JavaScriptInterface();

        bridge.open("{\"path\":\"/pay/charge\"}");
        WebH5Activity charge = AppFlow.next(page, WebH5Activity.class);
        assertTrue(url(charge), url(charge).startsWith("http://pay.bookapp.example/pay/app/store?uid=" + uid + "&"));

        bridge.open("{\"path\":\"/pay/vip\"}");
        WebH5Activity vip = AppFlow.next(page, WebH5Activity.class);
        assertTrue(url(vip), url(vip).startsWith("http://pay.bookapp.example/pay/app/store/monthly.aspx?uid=" + uid + "&"));
        assertTrue(WalletTestSupport.load(url(vip)).contains("未支付"));

        vip.new JavaScriptInterface().success("{\"orderNumber\":\"BF2\",\"payAmount\":\"15\",\"pType\":\"monthly\",\"uid\":\"" + uid + "\"}");
        assertTrue(vip.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(vip).getResultCode());
        assertFalse(shadowOf(vip).getResultIntent().getBooleanExtra("isShow", true));
        assertEquals(0, StubServer.get().coins(uid));
        assertEquals("0", Accounts.serverUser().getData().getUservip());
    }

    /** A link on the app's page stays with the bridge only on the page's own host. */
    @Test
    public void aLinkToAnotherSiteOpensInTheBrowser() throws Exception {
        WalletTestSupport.logIn();
        WebH5Activity page = WalletTestSupport.fromMeTab(R.id.tv_sign, WebH5Activity.class);
        WebView view = page.findViewById(R.id.webview);
        WebViewClient client = shadowOf(view).getWebViewClient();
        String rules = Uri.parse(url(page)).buildUpon().path("/rules").clearQuery().build().toString();
        assertTrue(client.shouldOverrideUrlLoading(view, rules));
        assertEquals(rules, url(page));
        assertTrue(client.shouldOverrideUrlLoading(view, "https://elsewhere.example/page"));
        assertEquals(rules, url(page));
        Intent browser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://elsewhere.example/page", browser.getDataString());
    }

    private static String url(Activity web) {
        return shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl();
    }
}
