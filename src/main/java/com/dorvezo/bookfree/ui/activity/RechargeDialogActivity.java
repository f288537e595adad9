/*
 * Hosts a WebView checkout. It builds a payment-gateway URL from the intent extras and the stored
 * session values, copies the same values into cookies for that URL, and loads the page. The
 * WebViewClient hands Alipay and WeChat pay links to their apps, or, when Alipay is missing, to an
 * in-app H5 page. The page talks back through a JavaScript bridge named "android": it can report
 * success, open a WeChat web view, or close the screen. Every cookie is cleared when the activity
 * is destroyed.
 */
package com.dorvezo.bookfree.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zaldavia.dev.libs.base.eventbus.MessageEvent;
import com.zaldavia.dev.libs.manager.ApkManager;
import com.zaldavia.dev.libs.utils.AppUtils;
import com.zaldavia.dev.libs.utils.DeviceUtils;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.zaldavia.dev.libs.utils.UrlUtil;
import com.tencent.mm.opensdk.modelbiz.OpenWebview;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tendcloud.appcpa.TalkingDataAppCpa;
import com.umeng.analytics.MobclickAgent;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.manager.ChannelConfigManager;
import com.dorvezo.bookfree.view.TitleLayout;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callers pass the int extras payType and totalMoney, an optional action string and a monthly
 * flag. A caller waiting for a result gets RESULT_OK only from the page's success callback.
 */
public class RechargeDialogActivity extends Activity {
    WebView webview;
    TitleLayout titleLayout;
    Context mContext;
    /**
     * Read from the intent in initData and written to preferences as "pay_type" when the page
     * reports success.
     */
    private int mPayType;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = RechargeDialogActivity.this;
        // Window features must be requested before setContentView, so this call has to stay above
        // it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        // -1 is MATCH_PARENT, so the window fills the screen in both width and height.
        getWindow().setLayout(-1, -1);
        setContentView(R.layout.activity_web);
        // configViews must run first because initData loads the URL into the webview it finds.
        configViews();
        initData();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void configViews() {
        webview = findViewById(R.id.webview);
        webview.getSettings().setAllowFileAccess(true);
        webview.getSettings().setAllowFileAccessFromFileURLs(false);
        webview.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setDisplayZoomControls(false);
        webview.getSettings().setDomStorageEnabled(true);
        webview.getSettings().setGeolocationEnabled(true);
        webview.setWebViewClient(webViewClient);
        // Pages reach the bridge as window.android, for example android.success(jsonString).
        webview.addJavascriptInterface(new JavaScriptInterface(),"android");
        titleLayout = findViewById(R.id.title_layout);
        titleLayout.getTitleTv().setText(R.string.text_pay);
        titleLayout.getLeftImageIv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back arrow marks the result as cancelled first. It then steps back through
                // the page history and closes only when there is none.
                setResult(RESULT_CANCELED);
                if (webview.canGoBack()) {
                    webview.goBack();
                } else {
                    finish();
                }
            }
        });
    }

    public void initData() {
        mPayType= getIntent().getIntExtra("payType", 0);
        int totalMoney = getIntent().getIntExtra("totalMoney", 0);
        String action = getIntent().getStringExtra("action");
        boolean isMonthly = getIntent().getBooleanExtra("monthly", false);
        // A missing extra reads as 0. For example, payType 3 with totalMoney 0 closes the screen
        // at once.
        if (mPayType==0||totalMoney==0){
            finish();
            return;
        }
        // The page loads only when the "guide_activity" flag is stored as true. Otherwise the
        // WebView stays blank.
        if (SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {
            String uid = SharedPreferencesUtil.getInstance().getString("uid");
            String userName = SharedPreferencesUtil.getInstance().getString("account");
            String auth_id = SharedPreferencesUtil.getInstance().getString("auth_id","0");
            String deviceId = DeviceUtils.getDeviceId();
            // Dots become underscores, so version 2.3.1 is sent as client_ver=ANDROID_2_3_1.
            String version = ApkManager.getInstance().getVersionName(AppUtils.getAppContext()).replace(".", "_");
            // When nothing is stored, token defaults to an empty string and auth_id to "0".
            String url = "https://pay.example/pay/app/cangshu/gateway.aspx" + "?uid=" + uid + "&username=" + userName + "&total=" + totalMoney + "" +
                    "&mid=" + mPayType + "&client_ver=ANDROID_" + version + "&channel_id=" + ChannelConfigManager.getInstance().getChannelId() + "" +
                    "&token=" + SharedPreferencesUtil.getInstance().getString("token", "") + "&auth_id=" + auth_id + "&app_scheme=" + "cangshu" + "&device_id=" + deviceId;

            // action and isMonthly are added only for a non-empty action. The flag is sent as 1
            // for true and 0 for false.
            if (action != null && !action.equals("")) {
                String isMonthlyUserString = "";
                if (isMonthly) {
                    isMonthlyUserString = "1";
                } else {
                    isMonthlyUserString = "0";
                }
                url=url+"&action="+action+"&isMonthly="+isMonthlyUserString;
            }
            // Cookies are written before loadUrl so that the first request already carries them.
            setHeadParams(url);
            webview.loadUrl(url);
        }

    }

    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

        }


        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            if (url.toLowerCase().contains("alipays://platformapi/startApp?".toLowerCase())) {
                boolean isInstalled = checkAliPayInstalled(RechargeDialogActivity.this);
                if (isInstalled) {
                    try {
                        // The link is parsed as an intent: URI. Clearing the component drops any
                        // explicit target the URI named, so the system resolves it like a
                        // browsable link.
                        Intent intent = Intent.parseUri(url,
                                Intent.URI_INTENT_SCHEME);
                        intent.addCategory("android.intent.category.BROWSABLE");
                        intent.setComponent(null);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any parse or launch failure ends here and shows the Alipay hint instead.
                        ToastUtils.showToast(R.string.text_alipay_tips);
                    }
                } else {
                    // Alipay client missing: continue the payment in the mobile web page
                    String newUrl = UrlUtil.getURLDecoderString(url);
                    // The token is the text between h5_route_token=" and "&is_h5_route=". For
                    // example, ...h5_route_token="abc"&is_h5_route="true"... yields abc, and the
                    // page opened is h5Continue.htm?h5_route_token=abc&is_h5_route=true. Without
                    // the marker, nothing happens.
                    if (newUrl.contains("h5_route_token=\"")) {

                        String receiveUrl = "https://mclient.alipay.com/h5Continue.htm?h5_route_token=";

                        int fromIndex = newUrl.indexOf("h5_route_token=\"");
                        String earliestRouteToken = newUrl.substring(fromIndex + "h5_route_token=\"".length(), newUrl.indexOf("\"&is_h5_route=\""));
                        receiveUrl = receiveUrl + earliestRouteToken + "&is_h5_route=true";
                        Bundle bundle = new Bundle();
                        bundle.putString("common_title_layout", titleLayout.getTitleTv().getText().toString());
                        bundle.putString("url", receiveUrl);
                        Intent intent = new Intent();
                        intent.setClass(RechargeDialogActivity.this, AlipaysWebActivity.class);
                        intent.putExtras(bundle);
                        // REORDER_TO_FRONT reuses an AlipaysWebActivity already in the task
                        // instead of stacking a new one.
                        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        startActivity(intent);
                    }
                }
            } else if (url
                    .startsWith("weixin://wap/pay?")) {
                Intent intent = new Intent();
                try {
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    RechargeDialogActivity.this.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showToast(R.string.text_weixin_tips);
                }

            } else {
                // Every other link is loaded back into this same WebView.
                view.loadUrl(url);
            }

            // Returning true means the WebView never navigates on its own. Each branch above
            // either hands the link off or loads it explicitly.
            return true;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            return super.shouldInterceptRequest(view, request);
        }
    };

    /**
     * 检测支付宝客户端是否安装
     */
    public static boolean checkAliPayInstalled(Context context) {
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // resolveActivity returns null when no installed app handles the alipays scheme, so the
        // result is false.
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }

    @Override
    public void onBackPressed() {
        // While the WebView has history, back normally steps within the page history instead of
        // leaving.
        if (webview.canGoBack()) {
            String currentUrl = webview.getUrl();
            if (currentUrl.equals(webview)) {
                super.onBackPressed();
            } else {
                webview.goBack();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng page and session tracking, paired with the calls in onPause.
        MobclickAgent.onPageStart(getClass().getName());
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName());
        MobclickAgent.onPause(this);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This clears every cookie in the app-wide CookieManager, not only the ones setHeadParams
        // wrote.
        removeCookie(this);
    }

    /**
     * Each value becomes its own cookie scoped to the gateway URL. When no action extra was
     * passed, Java string joining makes the cookie read action=null.
     */
    public void setHeadParams(String url) {
        // channel_id
        synCookies(this, url, "channel_id=" + ChannelConfigManager.getInstance().getChannelId());
        // app_version
        synCookies(this, url, "app_version=" + ApkManager.getInstance().getVersionName(AppUtils.getAppContext()));
        // timestamp
        synCookies(this, url, "timestamp=" + System.currentTimeMillis());
        // platform
        synCookies(this, url, "platform=" + "Android");
        // auth_id
        String auth_id = SharedPreferencesUtil.getInstance().getString("auth_id","0");
        synCookies(this, url, "auth_id=" + auth_id);
        // action
        String action = getIntent().getStringExtra("action");
        // device_id
        String deviceId = DeviceUtils.getDeviceId();
        synCookies(this, url, "device_id=" + deviceId);
        synCookies(this, url, "action=" + action);
        // token
        synCookies(this, url, "token=" + SharedPreferencesUtil.getInstance().getString("token",""));
        // uid
        synCookies(this, url, "uid=" + SharedPreferencesUtil.getInstance().getString("uid","0"));
    }

    /**
     * 向WebView中添加Cookie
     *
     * @param context 上下文
     * @param url     url
     * @param cookie  cookie字符串
     */
    public void synCookies(Context context, String url, String cookie) {
        // createInstance must come before CookieSyncManager.getInstance(), which throws if no
        // instance exists. sync() then flushes the cookie store.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // setCookie takes one name=value pair per call, which is why setHeadParams calls this
        // method once per field.
        cookieManager.setCookie(url, cookie);
        CookieSyncManager.getInstance().sync();
    }

    /**
     * 移除全部cookie
     */
    public void removeCookie(Context context) {
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
    }
    public class JavaScriptInterface {


        @JavascriptInterface
        public void open(String data) {
            try {
                JSONObject object = new JSONObject(data);

                String url = object.optString("path");
                // Only the path "/pay/wxMonthly" with a non-empty url acts. It asks the WeChat app
                // to open that url in its own web view.
                if (("/pay/wxMonthly").equals(url)) {
                    try {
                        String weixinUrl = object.optString("url");

                        if (!TextUtils.isEmpty(weixinUrl)) {
                            IWXAPI api = WXAPIFactory.createWXAPI(getApplicationContext(), "YOUR_WECHAT_APP_ID");
                            OpenWebview.Req req = new OpenWebview.Req();
                            req.url = weixinUrl;
                            api.sendReq(req);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void success(String data) {
            try {
                JSONObject object = new JSONObject(data);
                String orderNumber = object.optString("orderNumber");
                String payAmount = object.optString("payAmount");
                String pType = object.optString("pType");
                String uid = object.optString("uid");
                // payAmount must hold an integer string. It is reported with currency CNY.
                TalkingDataAppCpa.onPay(uid, orderNumber, Integer.parseInt(payAmount), "CNY", pType); //充值成功时调用

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // These steps sit outside the try, so they still run when the JSON fails to parse.
            SharedPreferencesUtil.getInstance().putInt("pay_type",mPayType);
            setResult(RESULT_OK);
            // Subscribers listening for "RechargeSuccess" are notified before the screen closes.
            EventBus.getDefault().post(new MessageEvent("RechargeSuccess"));
            finish();
        }

        @JavascriptInterface
        public void back(String data) {
            // The data argument is ignored. The screen closes with whatever result was last set,
            // which is RESULT_CANCELED unless success ran.
            finish();
        }

    }
}
