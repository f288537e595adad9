/*
 * Hosts a web page in a WebView that sits inside a pull-to-refresh layout under a title bar.
 * configViews styles the bar and sets up the WebView; initData then builds the target URL from the
 * fragment arguments, sets cookies for it and loads it. Pull-to-refresh, result code 48 and the
 * "payLogin" event all reload through initData. Link clicks are intercepted: Alipay links and
 * WeChat pay links go to outside apps or an H5 page, same-host links stay here, and other hosts
 * open externally. Page script calls back through the "android" bridge object, whose back requests
 * reach the WebView through the fragment's Handler.
 */
package com.dorvezo.bookfree.ui.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.zaldavia.dev.libs.base.eventbus.MessageEvent;
import com.zaldavia.dev.libs.base.fragment.BaseFragment;
import com.zaldavia.dev.libs.manager.ApkManager;
import com.zaldavia.dev.libs.utils.AppUtils;
import com.zaldavia.dev.libs.utils.MD5Utils;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.zaldavia.dev.libs.utils.UrlUtil;
import com.tencent.mm.opensdk.modelbiz.OpenWebview;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tendcloud.appcpa.TalkingDataAppCpa;
import com.dorvezo.bookfree.MainActivity;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.ReaderApplication;
import com.dorvezo.bookfree.bean.ClassifyListInfo;
import com.dorvezo.bookfree.manager.ChannelConfigManager;
import com.dorvezo.bookfree.ui.activity.AlipaysWebActivity;
import com.dorvezo.bookfree.ui.activity.BookDetailActivity;
import com.dorvezo.bookfree.ui.activity.ClassifyListActivity;
import com.dorvezo.bookfree.ui.activity.LoginActivity;
import com.dorvezo.bookfree.ui.activity.RankListActivity;
import com.dorvezo.bookfree.ui.activity.ReadActivity;
import com.dorvezo.bookfree.ui.activity.RecommondBookActivity;
import com.dorvezo.bookfree.ui.activity.SearchActivity;
import com.dorvezo.bookfree.ui.activity.WebH5Activity;
import com.dorvezo.bookfree.view.TitleLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The deprecation warning is suppressed for the CookieSyncManager calls used when cookies are set
 * and removed.
 */
@SuppressWarnings("deprecation")
public class BaseWebViewFragment extends BaseFragment implements OnRefreshListener {

    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @BindView(R.id.title_layout)
    TitleLayout titleLayout;
    @BindView(R.id.swipe_target)
    WebView mWebView;

    /**
     * The fragment arguments, cached in configViews and read again on every initData call; null
     * when the fragment was created without arguments.
     */
    private Bundle bundle;
    /**
     * url is both the page that initData loads and the reference host for keeping links inside the
     * WebView; action picks the payment branch in initData.
     */
    private String url, action;
    /**
     * Set from the "isBlack" argument, which defaults to false; when true the title bar gets a
     * black theme.
     */
    private boolean showBlack;

    @Override
    public void configViews() {
        // This registration is paired with the unregister in onDestroyView, so each configViews
        // call needs a matching view teardown.
        EventBus.getDefault().register(this);
        titleLayout.getLeftImageIv().setVisibility(View.GONE);
        bundle = getArguments();
        if (bundle != null) {
            showBlack = bundle.getBoolean("isBlack", false);
        }
        if (showBlack) {
            titleLayout.getAllRelative().setBackgroundColor(Color.parseColor("#000000"));
            titleLayout.getLeftImageIv().setImageResource(R.mipmap.back_icon);
            titleLayout.getTitleTv().setTextColor(Color.parseColor("#ffffff"));
            titleLayout.getLine().setBackgroundColor(Color.parseColor("#000000"));
        }
        // Settings, the client and the bridge must be in place before initData issues the first
        // loadUrl.
        initWebView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 48 is the request code that the bridge's "/pay/vip" route passes to
            // startActivityForResult; the page reloads only when the guide_activity flag is set.
            case 48:
                if (SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {
                    initData();
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMessageEventPostThread(MessageEvent event) {
        // A "payLogin" message rebuilds the URL, so a payment page picks up the uid and token
        // stored after login.
        if (event.getMessage().equals("payLogin")) {
            initData();
        }
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @TargetApi(19)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void initWebView() {
        mWebView.getSettings().setAllowFileAccess(true); // 设置可以访问文件
        mWebView.getSettings().setAllowFileAccessFromFileURLs(false);   //禁止 file URL 中的 js 读取其他本地文件
        mWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);//禁止 file URL 中的 js 访问任意来源

        // Needed for the page script and for the "android" bridge object added at the end of this
        // method.
        mWebView.getSettings().setJavaScriptEnabled(true); // 让WebView支持JavaScript脚本

        mWebView.getSettings().setDomStorageEnabled(true);//javascript调用localStorage存储数据
        mWebView.getSettings().setGeolocationEnabled(true);//JavaScript调用gps

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // An empty page title leaves the existing text, for example the VIP label set by
                // initData, and the Alipay check below compares against that text.
                if (titleLayout != null && titleLayout.getTitleTv() != null) {
                    String title = view.getTitle();
                    if (!TextUtils.isEmpty(title)) {
                        titleLayout.getTitleTv().setText(title);
                    }
                }
                // Ends the spinner that onRefresh started, once the reloaded page has finished.
                if (mSwipeToLoadLayout != null && mSwipeToLoadLayout.isRefreshing()) {
                    mSwipeToLoadLayout.setRefreshing(false);
                }
                // Measures the WebView with UNSPECIFIED specs so it takes its content size after
                // every load.
                int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                view.measure(w, h);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 支付宝 scheme 的处理
                if (parseScheme(url)) {
                    // True when the bar shows the VIP label, which initData sets for the "monthly"
                    // action unless a page title has replaced it.
                    boolean isVipOrCharge = mContext.getResources().getString(R.string.text_my_vip).equals(titleLayout.getTitleTv().getText().toString().trim());
                    // Without the Alipay app, and off the VIP page, the link is turned into an H5
                    // continuation page. Example: a decoded link holding
                    // h5_route_token="abc"&is_h5_route="true" gives subString "abc" and the URL
                    // ...h5Continue.htm?h5_route_token=abc&is_h5_route=true.
                    if (!checkAliPayInstalled(mContext) && !isVipOrCharge) {
                        String decode = UrlUtil.getURLDecoderString(url);
                        int beginIndex;
                        int endIndex;
                        String subString;
                        String h5PayUrl;
                        // The link must hold both quoted markers. If the token is absent nothing
                        // is opened, and the method still returns true.
                        if (decode.contains("h5_route_token=\"")) {
                            beginIndex = decode.indexOf("h5_route_token=\"");
                            endIndex = decode.indexOf("\"&is_h5_route=\"");
                            subString = decode.substring(beginIndex + "h5_route_token=\"".length(), endIndex);
                            h5PayUrl = "https://mclient.alipay.com/h5Continue.htm?h5_route_token=" + subString + "&is_h5_route=true";
                            Bundle b = new Bundle();
                            b.putString("title", titleLayout.getTitleTv().getText().toString());
                            b.putString("url", h5PayUrl);
                            Intent intent = new Intent(mContext, AlipaysWebActivity.class);
                            intent.putExtras(b);
                            startActivity(intent, b);
                        }
                    } else {
                        try {
                            // Parses the link as an intent URI. The browsable category and the
                            // cleared component mean the intent is resolved through intent filters
                            // rather than an explicit target. Any failure, such as no matching
                            // app, shows the Alipay hint toast.
                            Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            intent.setComponent(null);
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.showSingleToast(R.string.text_alipay_tips);
                        }
                    }
                } else if (url.startsWith("weixin://wap/pay?")) {
                    try {
                        final Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.showSingleToast(R.string.text_weixin_tips);
                    }
                } else if (TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(BaseWebViewFragment.this.url).getHost())) {
                    view.loadUrl(url);
                } else {
                    // A page of another host opens in the browser, away from the bridge.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
                // Every branch returns true, so the WebView never follows a link by itself;
                // same-host pages load only through the explicit loadUrl above.
                return true;
            }

            // Both interception overloads defer to the default, so no request is served locally.
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                return super.shouldInterceptRequest(view, url);
            }

            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return super.shouldInterceptRequest(view, request);
            }
        });
        // The page script reaches the inner class as window.android, and only methods marked
        // @JavascriptInterface are exposed to it. Bridge calls arrive on a WebView background
        // thread, not the UI thread.
        mWebView.addJavascriptInterface(new JavaScriptInterface(), "android"); //注册js映射器
    }

    /**
     * True when some installed activity resolves the alipays startApp URI. It is static and uses
     * only the given context.
     */
    public static boolean checkAliPayInstalled(Context context) {
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }

    // 是否是Alipay的scheme
    public boolean parseScheme(String url) {
        if (url.contains("alipays://platformapi")) {
            return true;
        }
        return false;
    }

    @Override
    public void initData() {
        try {
            // Both fields are re-read from the arguments on every call, so the query built below
            // starts fresh each time instead of piling onto the last URL.
            if (bundle != null) {
                action = bundle.getString("action");
                url = bundle.getString("url");
            }
            // The action branch shows the title bar. User parameters are added only when
            // guide_activity is set; otherwise the argument URL loads unchanged.
            if (!TextUtils.isEmpty(action)) {
                titleLayout.setVisibility(View.VISIBLE);
                if (SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {
                    String uid = SharedPreferencesUtil.getInstance().getString("uid");
                    String userAccount = SharedPreferencesUtil.getInstance().getString("account");
                    if ("monthly".equals(action)) {
                        titleLayout.getTitleTv().setText(R.string.text_my_vip);
                        // The fixed monthly and pay endpoints replace any URL from the arguments;
                        // other actions keep the argument URL.
                        url = "http://pay.example/pay/app/cangshu/monthly.aspx?";
                    } else if ("pay".equals(action)) {
                        titleLayout.getTitleTv().setText(R.string.text_pay);
                        url = "http://pay.example/pay/app/cangshu?";
                    }
                    if (!url.endsWith("?")) {
                        url = url + "?";
                    }
                    // Dots become underscores, so version 1.2.3 is sent as
                    // client_ver=ANDROID_1_2_3.
                    String versionName = ApkManager.getInstance().getVersionName(AppUtils.getAppContext()).replace(".", "_");
                    url = url + "uid=" + uid + "&username=" + userAccount + "&avatar=" + SharedPreferencesUtil.getInstance().getString("avatar")
                            + "&client_ver=" + "ANDROID_" + versionName + "&device_id=" + ReaderApplication.getInstance().getMac()
                            + "&channel_id=" + ChannelConfigManager.getInstance().getChannelId() + "&app_scheme=" + "cangshu"
                            + "&token=" + SharedPreferencesUtil.getInstance().getString("token", "");
                }
            } else {
                // Without an action, the arguments can turn on the title bar, set its text from
                // navTitle and add a search icon when webViewSearch holds a non-empty string.
                if (bundle.getBoolean("showNavigationBar", false)) {
                    titleLayout.setVisibility(View.VISIBLE);
                    titleLayout.getTitleTv().setVisibility(View.VISIBLE);
                    String title = bundle.getString("navTitle", "");
                    if (!title.equals("")) {
                        titleLayout.getTitleTv().setText(bundle.getString("navTitle"));
                    }
                    String isNavigation = bundle.getString("webViewSearch", "");
                    if (!isNavigation.equals("")) {
                        titleLayout.getRightImageIv().setVisibility(View.VISIBLE);
                        titleLayout.getRightImageIv().setImageResource(R.mipmap.cz_icon);
                        titleLayout.getRightImageIv().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mContext.baseStartActivity(SearchActivity.class, new Bundle(), false);
                            }
                        });
                    }
                }
            }
            // Clearing history before the reload keeps back navigation from reaching pages of the
            // previous load.
            mWebView.clearFormData();
            mWebView.clearHistory();
            // Cookies are written before loadUrl so that the first request already carries them.
            // Any exception in this method is caught and ignored, so the current page stays.
            setHeadParams(url);
            mWebView.loadUrl(url);
        } catch (Exception e) {

        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void bindEvent() {
        // A pull gesture calls onRefresh, which reloads through initData.
        mSwipeToLoadLayout.setOnRefreshListener(this);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_base_webview;
    }

    @Override
    public void onRefresh() {
        initData();
    }

    @Override
    public void onDestroyView() {
        // Drops queued back messages so that no message reaches the WebView after it has been
        // destroyed below.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        EventBus.getDefault().unregister(this);
        if (mWebView != null) {
            // The WebView is destroyed before super.onDestroyView.
            mWebView.destroy();
        }
        super.onDestroyView();
    }

    /**
     * Returns true when the WebView has no history, so the caller may handle back itself.
     * Otherwise it goes back, rebuilds and loads the URL through initData, and returns false.
     */
    public boolean onBackPressed() {
        if (mWebView.canGoBack()) {
            if (!mWebView.getUrl().equals(mWebView)) {
                mWebView.goBack();
                initData();
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * Message 0 comes from the bridge's success and back calls. This Handler carries those
     * background calls over to the WebView work, with the same steps as onBackPressed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                if (mWebView.canGoBack() && !mWebView.getUrl().equals(mWebView)) {
                    mWebView.goBack();
                    initData();
                }
            }
        }
    };

    /**
     * Sets each value as its own name=value cookie scoped to url. device_id is the MD5 of the MAC
     * address, or of "test" when there is none. uid defaults to "0" and token to an empty string.
     */
    public void setHeadParams(String url) {
        synCookies(mContext, url, "channel_id=" + ChannelConfigManager.getInstance().getChannelId());
        synCookies(mContext, url, "app_version=" + ApkManager.getInstance().getVersionName(AppUtils.getAppContext()));
        synCookies(mContext, url, "timestamp=" + System.currentTimeMillis());
        synCookies(mContext, url, "platform=" + "Android");
        synCookies(mContext, url, "token=" + SharedPreferencesUtil.getInstance().getString("token", ""));
        String deviceId = MD5Utils.getMD5String(ReaderApplication.getInstance().getMac() != null ? ReaderApplication.getInstance().getMac() : "test");
        synCookies(mContext, url, "device_id=" + deviceId);
        synCookies(mContext, url, "uid=" + SharedPreferencesUtil.getInstance().getString("uid", "0"));
        synCookies(mContext, url, "pkgname=" + ApkManager.getInstance().getPackageName(ReaderApplication.getInstance()));
    }

    /**
     * 同步cookie
     */
    public void synCookies(Context context, String url, String cookie) {
        // createInstance must come before CookieSyncManager.getInstance, which otherwise throws.
        // sync flushes the stored cookies.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(url, cookie);
        CookieSyncManager.getInstance().sync();
    }

    /**
     * 清除cookie
     */
    public static void removeCookie(Context context) {
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
    }

    /**
     * A non-static inner class, so bridge methods can reach mContext, the handler and the
     * fragment's startActivity.
     */
    public class JavaScriptInterface{

        /*
     * js 在支付成功后回调
     */
        @JavascriptInterface
        public void success(String inStr) {

            try {
                // Missing keys come back as empty strings. payAmount is taken as a decimal and
                // sent in hundredths, so "12.5" becomes 1250.
                JSONObject jsonObj = new JSONObject(inStr);
                String orderNumber = jsonObj.optString("orderNumber");
                String payAmount = jsonObj.optString("payAmount");
                String pType = jsonObj.optString("pType");
                String uid = jsonObj.optString("uid");

                TalkingDataAppCpa.onPay(uid, orderNumber, (int) (Float.valueOf(payAmount) * 100), "CNY", pType);
                // Announces the recharge to subscribers, then queues the same back step that the
                // back call uses.
                org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent("RechargeSuccess"));
                if (handler != null) {
                    handler.sendEmptyMessage(0);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        /**
         * Both back overloads exist so that script may call back with or without an argument; the
         * argument is ignored.
         */
        @JavascriptInterface
        public void back() {
            if (handler != null) {
                handler.sendEmptyMessage(0);
            }
        }

        @JavascriptInterface
        public void back(String json) {
            if (handler != null) {
                handler.sendEmptyMessage(0);
            }
        }

        @JavascriptInterface
        public String signParam(String p) {

            String decodeP = UrlUtil.getURLDecoderString(p + "&key=" + "SIGN_KEY_PLACEHOLDER");
            String md5 = MD5Utils.getMD5String(decodeP);
            return MD5Utils.getMD5String(md5);
        }

        /*
    * js 唤起操作处理 原生跳转
    * */
        @JavascriptInterface
        public void open(String json) {

            // Dispatches on the "path" field. An unknown path does nothing, and malformed JSON is
            // only logged.
            try {
                JSONObject jsonObj = new JSONObject(json);
                String path = jsonObj.optString("path");
                if("/book/search".equals(path)){
                    if (mContext != null) {

                        mContext.baseStartActivity(SearchActivity.class,false);

                    }
                }else if("/book/detail".equals(path)){
                    if (mContext != null) {
                        // A missing bookId is passed as an empty string.
                        String bookId = jsonObj.optString("bookId");
                        Bundle bundle = new Bundle();
                        bundle.putString("BookId",bookId);
                        mContext.baseStartActivity(BookDetailActivity.class,bundle);
                    }
                }else if("/read/book".equals(path)){
                    if (mContext != null) {
                        // The reading route uses the keys "bid" and "cid", not the "bookId" key of
                        // the detail route.
                        String bookId = jsonObj.optString("bid");
                        String cid = jsonObj.optString("cid");


                        Bundle bundle = new Bundle();
                        bundle.putString("BookId",bookId);
                        bundle.putString("BookCid",cid);
                        mContext.baseStartActivity(ReadActivity.class,bundle);
                    }


                }else if("/pay/vip".equals(path)){

                        // The "monthly" action matches the VIP branch of initData, and 48 is the
                        // code that onActivityResult checks.
                        Intent intent=new Intent(mContext, WebH5Activity.class);
                        intent.setAction("monthly");
                        mContext.startActivityForResult(intent,48);

                }else if("/pay/charge".equals(path)){

                    Intent intent=new Intent(mContext, WebH5Activity.class);
                    intent.setAction("pay");
                    startActivity(intent);

                }else if("/pay/wxMonthly".equals(path)){//微信VIP

                    String url = jsonObj.optString("url");



                    // An empty url skips the request, so WeChat is never asked to open a blank
                    // page.
                    if(!TextUtils.isEmpty(url)){
                        IWXAPI api = WXAPIFactory.createWXAPI(mContext, "WECHAT_APP_ID_PLACEHOLDER");

                        OpenWebview.Req req = new OpenWebview.Req();

                        req.url = url;

                        api.sendReq(req);
                    }
                }else if("/webview".equals(path) || "/webviewSearch".equals(path)){

                    // URLString, navTitle and showNavigationBar are forwarded as extras of the
                    // same names; showNavigationBar defaults to false when absent.
                    String URLString = jsonObj.optString("URLString");
                    String navTitle = jsonObj.optString("navTitle");
                    boolean showNavigationBar = jsonObj.optBoolean("showNavigationBar");


                    if(!TextUtils.isEmpty(URLString)){
                        Intent intent = new Intent(mContext, WebH5Activity.class);
                        intent.putExtra("url",URLString);
                        intent.putExtra("navTitle",navTitle);
                        intent.putExtra("showNavigationBar",showNavigationBar);
                        if("/webviewSearch".equals(path)) {
                            intent.putExtra("webViewSearch",true);
                        }
                        startActivity(intent);
                    }
                }else if("/index/more".equals(path)){

                    // A missing mids becomes 0.
                    int mids = jsonObj.optInt("mids");
                    String title = jsonObj.optString("title");



                    Bundle bundle = new Bundle();
                    bundle.putString(RecommondBookActivity.INTENT_BEAN,title);
                    bundle.putInt(RecommondBookActivity.INTENT_BEAN_ID,mids);
                    mContext.baseStartActivity(RecommondBookActivity.class,bundle);
                }else if("/category".equals(path)){

                    // Switches the main screen to page index 2.
                    MainActivity.getInstance().setCurrentItem(2);
                }else if("/category/detail".equals(path)){

                    String classifyTitle = jsonObj.optString("title");
                    int channelId = jsonObj.optInt("channelId");
                    int type = jsonObj.optInt("type");
                        String level1Data = jsonObj.optString("level1Data");

                        Bundle bundle = new Bundle();
                    bundle.putString("classifyTitle",classifyTitle);
                    bundle.putInt("channelId",channelId);
                    bundle.putInt("type",type);
                    // level1Data arrives as a string and is parsed into the list. The cast
                    // requires the parser to return an ArrayList.
                    List<ClassifyListInfo> classifyListInfos = ClassifyListInfo.arrayClassifyListInfoFromData(level1Data);
                    bundle.putParcelableArrayList("classifyList",(ArrayList<? extends Parcelable>) classifyListInfos);
                    mContext.baseStartActivity(ClassifyListActivity.class,bundle);
                }else if("/book/rank".equals(path)){

                    mContext.baseStartActivity(RankListActivity.class,false);
                }else if("/user/login".equals(path)){
                    // REORDER_TO_FRONT brings an existing login screen forward instead of stacking
                    // a new one. Request code 19 has no case in onActivityResult.
                    Intent intent = new Intent();
                    intent.setClass(getContext(), LoginActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivityForResult(intent,19);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

}


}
