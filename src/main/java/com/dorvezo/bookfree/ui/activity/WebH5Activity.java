/*
 * Hosts one web page in a WebView and links it to the app's native screens, to payment apps and to
 * rewarded video ads. configViews sets up the WebView, its link router and the "android" script
 * bridge. initData then builds the start URL from the intent's action or url extra, appends
 * account and device query parameters, writes matching cookies through setHeadParams and loads the
 * page. Links the page follows pass through shouldOverrideUrlLoading, which hands payment,
 * download and other-host links to other apps and loads same-host links here. Bridge calls from
 * the page open screens, report payments, or start an ad whose outcome dealHandler reports back by
 * running script functions in the page.
 */
package com.dorvezo.bookfree.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.zaldavia.dev.libs.base.eventbus.MessageEvent;
import com.zaldavia.dev.libs.manager.ApkManager;
import com.zaldavia.dev.libs.utils.AppUtils;
import com.zaldavia.dev.libs.utils.DeviceUtils;
import com.zaldavia.dev.libs.utils.MD5Utils;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.zaldavia.dev.libs.utils.UIHelper;
import com.zaldavia.dev.libs.utils.UrlUtil;
import com.tencent.mm.opensdk.modelbiz.OpenWebview;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tendcloud.appcpa.TalkingDataAppCpa;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;
import com.dorvezo.bookfree.MainActivity;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.advert.AdRewardUtils;
import com.dorvezo.bookfree.advert.PlayRewardAdListener;
import com.dorvezo.bookfree.bean.RecommendBook;
import com.dorvezo.bookfree.db.ReadRecordDBManager;
import com.dorvezo.bookfree.manager.ChannelConfigManager;
import com.dorvezo.bookfree.view.TitleLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class WebH5Activity extends BaseActivity {

    @BindView(R.id.status_bar)
    View statusBarView;
    @BindView(R.id.title_layout)
    TitleLayout titleLayout;
    @BindView(R.id.webview)
    WebView mWebView;
    @BindView(R.id.webview_super)
    LinearLayout allLayout;

    /**
     * Set by initData only in game mode. The game client's doUpdateVisitedHistory then clears
     * history once, on the first history update, and resets the flag.
     */
    private boolean needClearHistory = false;
    /**
     * intent and action are captured in configViews and read by initData and the WebView clients,
     * so configViews must run before initData.
     */
    private Intent intent;
    private String action;
    /**
     * The URL this activity was opened with, plus its appended query parameters. The link router
     * compares each link's host against it.
     */
    private String url;
    /**
     * Passed to AdRewardUtils when the ad is shown: 1 for the "startVideo" bridge path, 0 for
     * "signStartVideo".
     */
    private int adPosition = 1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On success the page is rebuilt and reloaded through initData and OK is passed up. On any
        // other result OK is still returned and the activity closes.
        if (requestCode == 19) {
            if (resultCode == RESULT_OK) {
                initData();
                setResult(RESULT_OK);
            } else {
                setResult(RESULT_OK);
                finish();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @TargetApi(Build.VERSION_CODES.KITKAT)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void configViews() {
        // Both bars stay hidden until a page title arrives in onReceivedTitle or setTitleLayout
        // finds showNavigationBar set.
        titleLayout.setVisibility(View.GONE);
        statusBarView.setVisibility(View.GONE);
        intent = getIntent();
        action = intent.getAction();
        mWebView.getSettings().setAllowFileAccess(true);
        // The WebView itself may load file URLs, but scripts running on a file URL may not read
        // other files or other origins.
        mWebView.getSettings().setAllowFileAccessFromFileURLs(false);
        mWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setGeolocationEnabled(true);
        // The mixed content mode exists only from API 21. ALWAYS_ALLOW lets an https page load
        // http sub-resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // Routing client for every mode except "game", where a later setWebViewClient call
        // replaces it.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // After each finished load only the current entry is kept, so the back handlers
                // see an earlier page only while a newer one is still loading.
                mWebView.clearHistory();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Any link containing ".apk" or "pkgname" goes to the system as ACTION_VIEW and is
                // not loaded here.
                if (url.contains(".apk") || url.contains("pkgname")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                } else if (url.toLowerCase().contains("alipays://platformapi/startApp?".toLowerCase())) {
                    // 判断是否安装支付宝，如果安装支付宝请求手机安全支付
                    if (checkAliPayInstalled(mContext)) {
                        try {
                            Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                            // Adding BROWSABLE and clearing the component keeps the parsed intent
                            // limited to activities that accept browsable links, not a component
                            // named in the URI.
                            intent.addCategory("android.intent.category.BROWSABLE");
                            intent.setComponent(null);
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.showToast(R.string.text_alipay_tips);
                        }
                    } else {
                        // 本地不安装支付宝，调用H5支付组件
                        String appPayRequestUrl = UrlUtil.getURLDecoderString(url);
                        // Example: a decoded URL holding h5_route_token="abc"&is_h5_route="true"
                        // gives a start index just past the first quote and an end index at the
                        // quote before &is_h5_route, so routeToken is abc.
                        if (appPayRequestUrl.contains("h5_route_token=\"")) {
                            int routeTokenStartIndex = appPayRequestUrl.indexOf("h5_route_token=\"") + "h5_route_token=\"".length();
                            int routeTokenEndIndex = appPayRequestUrl.indexOf("\"&is_h5_route=\"");
                            String routeToken = appPayRequestUrl.substring(routeTokenStartIndex, routeTokenEndIndex);
                            // The token is moved into the payment service's own H5 continue page,
                            // which AlipaysWebActivity opens with the current title text.
                            String appUrl = "https://mclient.alipay.com/h5Continue.htm?h5_route_token=" + routeToken + "&is_h5_route=true";
                            Bundle bundle = new Bundle();
                            bundle.putString("common_title_layout", titleLayout.getTitleTv().getText().toString());
                            bundle.putString("url", appUrl);
                            baseStartActivity(AlipaysWebActivity.class, bundle);
                        } else {
                            ToastUtils.showToast(R.string.text_alipay_tips);
                        }
                    }
                } else if (url.startsWith("weixin://wap/pay?")) {
                    // 如果支持微信支付,就直接调起微信支付
                    try {
                        // If no installed app handles the weixin link, startActivity throws; the
                        // catch turns that into a toast.
                        Intent weiXinIntent = new Intent();
                        weiXinIntent.setAction(Intent.ACTION_VIEW);
                        weiXinIntent.setData(Uri.parse(url));
                        startActivity(weiXinIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.showToast(R.string.text_weixin_tips);
                    }
                } else if (url.contains("index/payIndex")) {
                    // Dots become underscores, e.g. version 3.2.1 is sent as
                    // client_ver=ANDROID_3_2_1.
                    String versionName = ApkManager.getInstance().getVersionName(AppUtils.getAppContext()).replace(".", "_");
                    // A link with no '?' gains one, and the parameters start with '&', giving e.g.
                    // ...payIndex?&uid=7&username=....
                    if (!url.contains("?")) {
                        url += "?";
                    }
                    String deviceId = DeviceUtils.getDeviceId();
                    String urlParams = "&uid=" + SharedPreferencesUtil.getInstance().getString("uid")
                            + "&username=" + SharedPreferencesUtil.getInstance().getString("account")
                            + "&avatar=" + SharedPreferencesUtil.getInstance().getString("avatar")
                            + "&client_ver=ANDROID_" + versionName
                            + "&device_id=" + deviceId
                            + "&channel_id=" + ChannelConfigManager.getInstance().getChannelId()
                            + "&app_scheme=dorvezo&token=" + SharedPreferencesUtil.getInstance().getString("token", "");
                    url += urlParams;
                    // The payment page opens in a new WebH5Activity with the navigation bar, not
                    // in this WebView; the parameter url was rewritten locally above.
                    Intent intentWeb = new Intent(mContext, WebH5Activity.class);
                    intentWeb.putExtra("url", url);
                    intentWeb.putExtra("showNavigationBar", true);
                    startActivity(intentWeb);
                } else if (url.contains("clawloginout")) {
                    // Closes with RESULT_OK and no data intent, so the caller gets no isShow
                    // extra.
                    setResult(RESULT_OK);
                    finish();
                } else if (TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(WebH5Activity.this.url).getHost())) {
                    // Cookies are rewritten for the link before it loads, so its first request
                    // carries the fresh timestamp and login values.
                    setHeadParams(url);
                    view.loadUrl(url);
                } else {
                    // A page of another host opens in the browser, away from the bridge.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
                // Every link is handled above, so the WebView never navigates on its own.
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

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Every reported load error shows the same toast, whatever its errorCode.
                ToastUtils.showToast(R.string.network_not_connect);
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Here a missing showNavigationBar extra counts as true, unlike setTitleLayout,
                // where it counts as false. A page titled later can therefore still reveal the
                // bars.
                if (!TextUtils.isEmpty(title) && intent.getBooleanExtra("showNavigationBar", true)) {
                    titleLayout.setVisibility(View.VISIBLE);
                    statusBarView.setVisibility(View.VISIBLE);
                    titleLayout.getTitleTv().setVisibility(View.VISIBLE);
                    titleLayout.getTitleTv().setText(title);
                }
            }
        });
        if ("game".equals(action)) {
            // In game mode this client replaces the routing client, so links load in place and
            // pages are not cleared on finish.
            mWebView.setWebViewClient(new WebViewClient() {
                @Override
                public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                    super.doUpdateVisitedHistory(view, url, isReload);
                    if (needClearHistory) {
                        needClearHistory = false;
                        view.clearHistory();
                    }
                }
            });
        }
        // Page scripts reach JavaScriptInterface as window.android. Its methods run on a WebView
        // background thread, not the main thread.
        mWebView.addJavascriptInterface(new JavaScriptInterface(), "android");
    }

    /*
     * 判断支付宝客户端是否已安装
     * @return true 已经安装支付宝，否则为false
     */
    public static boolean checkAliPayInstalled(Context context) {
        // Any activity that resolves the alipays scheme counts as installed; a null ComponentName
        // means none does.
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }

    /*
     * 检测url是否为支付宝scheme
     */
    public boolean parseScheme(String url) {
        return url.contains("alipays://platformapi");
    }

    /**
     * An inner class, so each bridge method can use the activity's fields, handlers and start
     * methods directly.
     */
    public class JavaScriptInterface {
        /*
         * H5页面跳转入口，参数为JSON，按"path"分发
         */
        @JavascriptInterface
        public void open(String json) {
            // Malformed JSON is only logged and nothing opens. Missing keys read as "" through
            // optString.
            try {
                JSONObject jsonObject = new JSONObject(json);
                String path = jsonObject.optString("path");
                if ("/book/detail".equals(path)) {
                    String bookId = jsonObject.optString("bookId");
                    Bundle bundle = new Bundle();
                    bundle.putString("BookId", bookId);
                    baseStartActivity(BookDetailActivity.class, bundle, false);
                } else if ("/read/book".equals(path)) {
                    // Reading needs bid and cid, which are passed as BookId and BookCid.
                    String bookId = jsonObject.optString("bid");
                    String bookCid = jsonObject.optString("cid");
                    Bundle bundle = new Bundle();
                    bundle.putString("BookId", bookId);
                    bundle.putString("BookCid", bookCid);
                    baseStartActivity(ReadActivity.class, bundle);
                } else if ("/pay/vip".equals(path)) {
                    // The "monthly" action makes initData load the monthly store page with account
                    // parameters.
                    Intent monthlyIntent = new Intent(WebH5Activity.this, WebH5Activity.class);
                    monthlyIntent.setAction("monthly");
                    startActivity(monthlyIntent);
                } else if ("/pay/charge".equals(path)) {
                    Intent intent = new Intent(WebH5Activity.this, WebH5Activity.class);
                    intent.setAction("pay");
                    startActivity(intent);
                } else if ("/index".equals(path)) {
                    // Posted to mHandler, which runs on the main thread, because the bridge call
                    // arrives on a background thread.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (MainActivity.getInstance() != null) {
                                // Switches the existing main screen to tab index 1 before bringing
                                // it forward.
                                MainActivity.getInstance().setCurrentItem(1);
                            }
                            Intent intent = new Intent(mContext, MainActivity.class);
                            // CLEAR_TOP closes the activities above MainActivity in its task, this
                            // one included, when MainActivity is already running there.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            mContext.startActivity(intent);
                        }
                    });
                } else if ("/webview".equals(path)) {
                    String urlString = jsonObject.optString("URLString");
                    String navTitle = jsonObject.optString("navTitle");
                    String navbarTintColor = jsonObject.optString("navbarTintColor");
                    String navbarBackgroundColor = jsonObject.optString("navbarBackgroundColor");
                    // optBoolean gives false for a missing key, so the new page hides its bar
                    // unless the JSON asks for it.
                    boolean showNavigationBar = jsonObject.optBoolean("showNavigationBar");
                    if (!TextUtils.isEmpty(urlString)) {
                        Intent intent = new Intent(mContext, WebH5Activity.class);
                        intent.putExtra("url", urlString);
                        intent.putExtra("navTitle", TextUtils.isEmpty(navTitle) ? "" : navTitle);
                        intent.putExtra("showNavigationBar", showNavigationBar);
                        intent.putExtra("navbarBackgroundColor", navbarBackgroundColor);
                        intent.putExtra("navbarTintColor", navbarTintColor);
                        startActivity(intent);
                    }
                } else if ("/webview".equals(path) || "/webviewSearch".equals(path)) {
                    String urlString = jsonObject.optString("URLString");
                    String navTitle = jsonObject.optString("navTitle");
                    boolean showNavigationBar = jsonObject.optBoolean("showNavigationBar");
                    if (!TextUtils.isEmpty(urlString)) {
                        Intent intent = new Intent(mContext, WebH5Activity.class);
                        intent.putExtra("url", urlString);
                        intent.putExtra("navTitle", navTitle);
                        intent.putExtra("showNavigationBar", showNavigationBar);
                        // Only the search path adds the webViewSearch extra; the rest of the
                        // intent matches a plain web page.
                        if ("/webviewSearch".equals(path)) {
                            intent.putExtra("webViewSearch", true);
                        }
                        startActivity(intent);
                    }
                } else if ("/index/more".equals(path)) {
                    // optInt gives 0 when mids is missing.
                    int mids = jsonObject.optInt("mids");
                    String commonTitleLayout = jsonObject.optString("common_title_layout");
                    Bundle bundle = new Bundle();
                    bundle.putString(RecommondBookActivity.INTENT_BEAN, commonTitleLayout);
                    bundle.putInt(RecommondBookActivity.INTENT_BEAN_ID, mids);
                    baseStartActivity(RecommondBookActivity.class, bundle);
                } else if ("/book/rank".equals(path)) {
                    startActivity(new Intent(WebH5Activity.this, RankListActivity.class));
                } else if ("/pay/wxMonthly".equals(path)) {
                    String wxUrl = jsonObject.optString("url");
                    if (!TextUtils.isEmpty(wxUrl)) {
                        // Asks WeChat to open the given page in its own web view instead of in
                        // this activity.
                        IWXAPI api = WXAPIFactory.createWXAPI(mContext, "WECHAT_APP_ID_PLACEHOLDER");
                        // 在微信中打开网页
                        OpenWebview.Req req = new OpenWebview.Req();
                        req.url = wxUrl;
                        api.sendReq(req);
                    }
                } else if ("/prize/like".equals(path)) {
                    // Opens the reader with a book id only, with no chapter id.
                    String bookId = jsonObject.optString("bid");
                    Bundle bundle = new Bundle();
                    bundle.putString("BookId", bookId);
                    baseStartActivity(ReadActivity.class, bundle);
                } else if ("startVideo".equals(path)) {
                    // 开始看视频
                    if (dealHandler != null) {
                        // The ad starts after a 100 ms delay through dealHandler message 0, which
                        // checks location permission first.
                        adPosition = 1;
                        dealHandler.sendEmptyMessageDelayed(0, 100);
                    }
                } else if ("signStartVideo".equals(path)) {
                    // 开始签到视频
                    if (dealHandler != null) {
                        adPosition = 0;
                        dealHandler.sendEmptyMessageDelayed(0, 100);
                    }
                } else if ("bigTurntable".equals(path)) {
                    // 开启大转盘页面
                    Intent intent = new Intent(mContext, WebH5Activity.class);
                    // A fixed game page opened without a navigation bar.
                    intent.putExtra("url", "https://operate.bookapp.example/game/lottery");
                    intent.putExtra("showNavigationBar", false);
                    startActivity(intent);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * 充值成功
         */
        @JavascriptInterface
        public void success(String json) {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(json);
                String orderNumber = jsonObject.optString("orderNumber");
                String payAmount = jsonObject.optString("payAmount");
                String pType = jsonObject.optString("pType");
                String uid = jsonObject.optString("uid");

                // The amount is converted to cents, e.g. payAmount "12.5" gives 1250.
                TalkingDataAppCpa.onPay(uid, orderNumber,
                        (int) (Float.valueOf(payAmount) * 100), "CNY", pType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // These events and the close below run after the catch, so they happen even when the
            // JSON fails to parse.
            EventBus.getDefault().post(new MessageEvent("RechargeSuccessAndSubscribe"));
            EventBus.getDefault().post(new MessageEvent("RechargeSuccess"));
            EventBus.getDefault().post(new MessageEvent("payLogin"));
            Intent intent = new Intent();
            intent.putExtra("isShow", false);
            // isShow false marks a finished payment; every back exit sends true.
            setResult(RESULT_OK, intent);
            finish();
        }

        /**
         * 返回
         */
        @JavascriptInterface
        public void back(String json) {
            Intent intent = new Intent();
            intent.putExtra("isShow", true);
            setResult(RESULT_OK, intent);
            finish();
        }

        /**
         * 返回，回调
         */
        @JavascriptInterface
        public void back() {
            Intent intent = new Intent();
            intent.putExtra("isShow", true);
            setResult(RESULT_OK, intent);
            finish();
        }

        @JavascriptInterface
        public int headHeight() {
            // Status bar height, so the page can pad its own header.
            return UIHelper.getStatusHeight(WebH5Activity.this);
        }

        @JavascriptInterface
        public String historyInfo() {
            List<RecommendBook> arrList = ReadRecordDBManager.getInstance().queryAllDataByTime();
            // Returns the first record of the time-ordered query as a JSON string of bid, title
            // and cover prefixed with the resource host, or "" when there are no records.
            if (arrList != null && arrList.size() > 0) {
                RecommendBook recommendBook = arrList.get(0);
                if (recommendBook != null) {
                    return "{\"bid\":" + recommendBook.getId() + ",\"title\":\"" + recommendBook.getBooktitle() + "\",\"cover\":\"https://res.bookapp.example/" + recommendBook.getCover() + "\"}";
                }
            }
            return "";
        }

        @JavascriptInterface
        public String appToken() {
            // The token is exposed only once the guide_activity flag is set; otherwise the page
            // gets "".
            if (SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {
                return SharedPreferencesUtil.getInstance().getString("token", "");
            }
            return "";
        }

        @JavascriptInterface
        public String signParam(String param) {
            // The key is appended, the string is URL-decoded and hashed with MD5, and that hex
            // result is hashed again. For example "a=1&b=2" is signed as
            // MD5(MD5("a=1&b=2&key=…")).
            String signNewMd5Str = param + "&key=SIGN_KEY_PLACEHOLDER";
            String newMd5Str = MD5Utils.getMD5String(MD5Utils.getMD5String(UrlUtil.getURLDecoderString(signNewMd5Str)));
            return newMd5Str;
        }

        private void uiThread(final String url, final String message) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mWebView.loadUrl(url);
                    ToastUtils.showToast(message);
                }
            });
        }
    }

    @Override
    public void initData() {
        // With an action, the bars are shown at once and the URL comes from a fixed store address
        // or the extra, depending on the action.
        if (!TextUtils.isEmpty(action)) {
            titleLayout.setVisibility(View.VISIBLE);
            statusBarView.setVisibility(View.VISIBLE);
            // All account and device parameters, and the URL choice itself, depend on the
            // guide_activity flag.
            if (SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {
                if ("monthly".equals(action)) {
                    titleLayout.getTitleTv().setText(R.string.text_my_vip);
                    url = "http://pay.bookapp.example/pay/app/store/monthly.aspx?";
                } else if ("game".equals(action)) {
                    // Game pages take their URL from the extra and arm the one-time history clear.
                    needClearHistory = true;
                    url = intent.getStringExtra("url");
                } else if ("pay".equals(action)) {
                    titleLayout.getTitleTv().setText(R.string.text_pay);
                    url = "http://pay.bookapp.example/pay/app/store?";
                    titleLayout.getTitleTv().setText(R.string.text_pay);
                } else {
                    // Other actions keep the url extra when it is present and not empty.
                    if (intent.hasExtra("url") && !TextUtils.isEmpty(intent.getStringExtra("url"))) {
                        url = intent.getStringExtra("url");
                    }
                    // 默认每个地址后都添加?
                    if (!url.contains("?")) {
                        url += "?";
                    }
                }
                // Dots become underscores, e.g. 3.2.1 gives ANDROID_3_2_1.
                String versionName = ApkManager.getInstance().getVersionName(AppUtils.getAppContext()).replace(".", "_");
                String deviceId = DeviceUtils.getDeviceId();
                // No leading '&' here, so after a trailing '?' the URL reads e.g.
                // ...store?uid=7&username=....
                String urlParams = "uid=" + SharedPreferencesUtil.getInstance().getString("uid")
                        + "&username=" + SharedPreferencesUtil.getInstance().getString("account")
                        + "&client_ver=ANDROID_" + versionName
                        + "&device_id=" + deviceId
                        + "&channel_id=" + ChannelConfigManager.getInstance().getChannelId()
                        + "&app_scheme=cangshu&token=" + SharedPreferencesUtil.getInstance().getString("token", "");
                url += urlParams;
            }
        } else {
            // Without an action the url extra supplies the page. Parameters are added only when
            // the guide flag is set; otherwise the URL ends in a bare '?'.
            if (intent.hasExtra("url") && !TextUtils.isEmpty(intent.getStringExtra("url"))) {
                url = intent.getStringExtra("url");
            }
            // 默认每个地址后都添加?
            if (!url.contains("?")) {
                url += "?";
            }
            if (SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {
                String versionName = ApkManager.getInstance().getVersionName(AppUtils.getAppContext()).replace(".", "_");
                String deviceId = DeviceUtils.getDeviceId();
                String urlParams = "uid=" + SharedPreferencesUtil.getInstance().getString("uid")
                        + "&username=" + SharedPreferencesUtil.getInstance().getString("account")
                        + "&client_ver=ANDROID_" + versionName
                        + "&device_id=" + deviceId
                        + "&channel_id=" + ChannelConfigManager.getInstance().getChannelId()
                        + "&app_scheme=dorvezo&token=" + SharedPreferencesUtil.getInstance().getString("token", "");
                url += urlParams;
            }
        }
        // Cookies are written before the first load, so the first request carries them.
        setHeadParams(url);
        mWebView.loadUrl(url);
        setTitleLayout();
        // Clears whatever history existed before this load started.
        mWebView.clearHistory();
    }

    /**
     * 设置标题布局
     */
    public void setTitleLayout() {
        // A missing showNavigationBar extra counts as false here. navTitle replaces the title text
        // only when the extra exists.
        if (intent.getBooleanExtra("showNavigationBar", false) && titleLayout != null) {
            titleLayout.setVisibility(View.VISIBLE);
            statusBarView.setVisibility(View.VISIBLE);
            titleLayout.getTitleTv().setVisibility(View.VISIBLE);
            if (intent.hasExtra("navTitle")) {
                titleLayout.getTitleTv().setText(intent.getStringExtra("navTitle"));
            }
        }
    }

    @Override
    public void bindEvent() {
        // The title's back icon behaves like onBackPressed: it steps back in the WebView if it
        // can, otherwise it closes with isShow true.
        titleLayout.getLeftImageIv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("isShow", true);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void endVideoJS() {
        // Message 1 makes dealHandler call page.startReward() in the page.
        dealHandler.sendEmptyMessage(1);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void videoFailJS() {
        // Message 2 makes dealHandler call page.videoFail().
        dealHandler.sendEmptyMessage(2);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void videoNoEndJS() {
        // Message 3 makes dealHandler call page.videoNoEnd().
        dealHandler.sendEmptyMessage(3);
    }

    /**
     * Built during field initialisation on the main thread, so its messages run where WebView
     * calls must be made.
     */
    private Handler dealHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case 0:
                    // The ad plays only when both coarse and fine location are granted; otherwise
                    // permission is requested first.
                    boolean hasPermission = AndPermission.hasPermission(WebH5Activity.this.mContext,
                            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
                    if (hasPermission) {
                        playRewardAd();
                    } else {
                        applyLocationPermission();
                    }
                    break;
                case 1:
                    // 标识看完视频
                    if (mWebView != null) {
                        // Each case checks mWebView and then runs a script function the page is
                        // expected to define.
                        mWebView.loadUrl("javascript:page.startReward()");
                    }
                    break;
                case 2:
                    // 标识看视频失败
                    if (mWebView != null) {
                        mWebView.loadUrl("javascript:page.videoFail()");
                    }
                    break;
                case 3:
                    // 标识没看完视频
                    if (mWebView != null) {
                        mWebView.loadUrl("javascript:page.videoNoEnd()");
                    }
                    break;
            }
        }
    };

    /**
     * Main-thread handler used by the bridge; its pending posts are dropped in onDestroy.
     */
    private Handler mHandler = new Handler();
    /**
     * Set by playEnd and read by close to tell a finished video from one closed early.
     */
    private boolean isPlayEnd = false;
    private Handler.Callback mCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 2) {
                setHeadParams(url);
                mWebView.loadUrl("javascript:if(window.loginCallBack) window.loginCallBack();");
                EventBus.getDefault().post(new MessageEvent("BookDetail"));
            }
            return false;
        }
    };

    private void playRewardAd() {
        // Reset before each show, so an earlier ad's completion cannot count for this one.
        isPlayEnd = false;
        new AdRewardUtils(mContext, new PlayRewardAdListener() {
            @Override
            public void playEnd() {
                isPlayEnd = true;
            }

            @Override
            public void close() {
                // A close after playEnd reports a reward; a close before it reports an unfinished
                // video.
                if (isPlayEnd) {
                    endVideoJS();
                } else {
                    videoNoEndJS();
                }
                // Cleared after reporting, so a second close without a new playEnd reports
                // unfinished.
                isPlayEnd = false;
            }

            @Override
            public void error() {
                // A failed ad reports videoFail to the page and calls neither playEnd nor close
                // here.
                videoFailJS();
            }

            @Override
            public void callBack() {

            }
        }, adPosition).show();
    }

    private void applyLocationPermission() {
        // Request code 100 ties this request to the @PermissionYes(100) and @PermissionNo(100)
        // methods below.
        AndPermission.with(this)
                .requestCode(100)
                .permission(Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION)
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                        AndPermission.rationaleDialog(WebH5Activity.this.mContext, rationale).show();
                    }
                })
                .send();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // AndPermission dispatches the grant result to the annotated methods only through this
        // forward.
        AndPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @PermissionYes(100)
    private void getSucceed(List<String> grantPermissions) {
        playRewardAd();
    }

    @PermissionNo(100)
    private void getDefeated(List<String> deniedPermissions) {
        // A denial sends the request again, so the ad waits until both permissions are granted.
        applyLocationPermission();
    }

    @Override
    public void onBackPressed() {
        // Steps back inside the WebView when it can; otherwise it closes with isShow true, like
        // the bridge back methods.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            Intent intent = new Intent();
            intent.putExtra("isShow", true);
            setResult(RESULT_OK, intent);
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Posted on every destroy, whatever the page did.
        EventBus.getDefault().post(new MessageEvent("Refresh_Sign_Data"));
        if (mHandler != null) {
            // Dropping pending messages keeps a late ad result or bridge post from touching the
            // WebView after destroy.
            mHandler.removeCallbacksAndMessages(null);
        }
        if (dealHandler != null) {
            dealHandler.removeCallbacksAndMessages(null);
        }
        try {
            if (mWebView != null) {
                // Detached from its parent before the cleanup and destroy below.
                allLayout.removeView(mWebView);
                mWebView.removeAllViews();
                // CookieManager is shared across the app, so this removes cookies for every
                // WebView, not just this page.
                clearCookie(mContext);
                mWebView.clearFormData();
                mWebView.clearHistory();
                mWebView.clearCache(true);
            }
        } catch (Exception e) {
            // 清理失败时仍继续销毁WebView
        } finally {
            // Runs even if cleanup throws, so the WebView is always destroyed and super.onDestroy
            // always called.
            if (mWebView != null) {
                mWebView.destroy();
            }
            super.onDestroy();
        }
    }

    /**
     * 同步一下cookie 要确保cookie与请求操作的域名要一致
     */
    public void setHeadParams(String url) {
        // Each call writes one name=value cookie for the URL. The timestamp is in milliseconds and
        // is refreshed on every call.
        synCookies(this, url, "channel_id=" + ChannelConfigManager.getInstance().getChannelId());
        synCookies(this, url, "app_version=" + ApkManager.getInstance().getVersionName(AppUtils.getAppContext()));
        synCookies(this, url, "timestamp=" + System.currentTimeMillis());
        synCookies(this, url, "platform=Android");
        String packageName = ApkManager.getInstance().getPackageName(mContext);
        synCookies(this, url, "from=" + (TextUtils.isEmpty(packageName) ? "dorvezo" : packageName));
        synCookies(this, url, "mac=" + DeviceUtils.getMacAddress());
        synCookies(this, url, "device_id=" + DeviceUtils.getDeviceId());
        String imei = SharedPreferencesUtil.getInstance().getString("imei");
        String imei2 = SharedPreferencesUtil.getInstance().getString("imei2");
        String oaid = SharedPreferencesUtil.getInstance().getString("oaid");
        synCookies(this, url, "imei=" + imei);
        synCookies(this, url, "imei2=" + imei2);
        synCookies(this, url, "oaid=" + oaid);
        // With the guide flag set, the real token, uid (default "0") and nickname are sent.
        if (SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {
            synCookies(mContext, url, "token=" + SharedPreferencesUtil.getInstance().getString("token", ""));
            synCookies(mContext, url, "uid=" + SharedPreferencesUtil.getInstance().getString("uid", "0"));
            synCookies(mContext, url, "nickname=" + SharedPreferencesUtil.getInstance().getString("nickName", ""));
        } else {
            // Without the guide flag, an empty token and uid 0 are written, replacing any earlier
            // login cookies for this URL.
            synCookies(mContext, url, "token=");
            synCookies(mContext, url, "uid=0");
        }
    }

    public void synCookies(Context context, String url, String params) {
        try {
            // createInstance must come before CookieSyncManager.getInstance, which the sync call
            // below relies on.
            CookieSyncManager.createInstance(context);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            // setCookie takes a single cookie string, which is why setHeadParams calls this once
            // per pair.
            cookieManager.setCookie(url, params);
            CookieSyncManager.getInstance().sync();
        } catch (Exception e) {
            // A failed cookie is only logged, so the page still loads without it.
            e.printStackTrace();
        }
    }

    public void clearCookie(Context context) {
        try {
            CookieSyncManager.createInstance(context);
            // No callback is passed; flush then writes the cleared store to disk.
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
