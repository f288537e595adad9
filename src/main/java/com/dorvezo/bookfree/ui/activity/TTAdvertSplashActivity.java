/*
 * Launch screen that moves old preferences into the app's preference store, then either shows a
 * TTAdNative splash ad or goes straight on. When IS_NEW_VERSION is false, it starts the ad load
 * and posts MSG_GO_MAIN on a WeakHandler as a 2000 ms fallback. The ad callbacks set mHasLoaded,
 * which turns that fallback into a no-op, and onSplashAdLoad also drops the pending message.
 * Otherwise, the migrated "preference" value chooses SetSexActivity when empty and MainActivity
 * when not. onStop and onResume together send a user who left and came back straight to main,
 * while the presenter's callbacks store ad timing and ad config for the app.
 */
package com.dorvezo.bookfree.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.MainThread;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.zaldavia.dev.libs.base.Constant;
import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.zaldavia.dev.libs.utils.LogUtils;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.dorvezo.bookfree.MainActivity;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.ReaderApplication;
import com.dorvezo.bookfree.advert.TTAdManagerHolder;
import com.dorvezo.bookfree.advert.WeakHandler;
import com.dorvezo.bookfree.bean.AdvertInfoData;
import com.dorvezo.bookfree.bean.AdvertTimeEntity;
import com.dorvezo.bookfree.ui.contract.AdvertTimeContract;
import com.dorvezo.bookfree.ui.presenter.AdvertPresenter;

@SuppressWarnings("ALL")
public class TTAdvertSplashActivity extends BaseActivity<AdvertPresenter> implements WeakHandler.IHandler, AdvertTimeContract.View {

    /**
     * Found and hidden in onCreate and not used anywhere else here.
     */
    private TextView skipView;
    private WeakHandler mHandler = new WeakHandler(this);
    private TTAdNative mTTAdNative;
    private ViewGroup splashContainer;
    private static final int AD_TIME_OUT = 2000;
    private static final int MSG_GO_MAIN = 1;
    /**
     * Set by onStop and read by onResume.
     */
    private boolean mForceGoMain;
    /**
     * True once any load callback has fired, which makes the handler's fallback do nothing.
     */
    private boolean mHasLoaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash2);
        ButterKnife.bind(this);
        splashContainer = findViewById(R.id.splash_container);
        //隐藏跳过按钮，做个性化定制
        skipView = findViewById(R.id.skip_view);
        skipView.setVisibility(View.GONE);
        /***版本判断，首次安装运行，判断是否版本更新 */
        String localData = getOldVersionData();
        // Defaults to true, so unless false has been stored the ad branch is skipped.
        boolean versionUPD = SharedPreferencesUtil.getInstance().getBoolean("IS_NEW_VERSION", true);
        if (!versionUPD) {
            //创建TTAdNative对象,createAdNative(Context context) banner广告context需要传入Activity对象
            mTTAdNative = TTAdManagerHolder.getInstance(getApplicationContext()).createAdNative(this);
            // Fallback: if no load callback fires within AD_TIME_OUT, handleMsg opens main.
            mHandler.sendEmptyMessageDelayed(MSG_GO_MAIN, AD_TIME_OUT);
            loadSplashAd();
        } else {
            // Empty preference data leads to SetSexActivity and anything else to MainActivity;
            // finish keeps this screen off the back stack.
            if (TextUtils.isEmpty(localData)) {
                startActivity(new Intent(this, SetSexActivity.class));
            } else {
                startActivity(new Intent(this, MainActivity.class));
            }
            finish();
        }
    }

    @Override
    protected void onResume() {
        // After a stop, such as when another screen covered this one, returning goes straight to
        // main; clearing messages first stops the delayed fallback from opening main again.
        if (mForceGoMain) {
            mHandler.removeCallbacksAndMessages(null);
            goToMainActivity();
        }
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mForceGoMain = true;
    }

    @Override
    public void configViews() {
        hideStatusBar();
    }

    @Override
    public void initData() {
        // The activity passes itself as both context and contract view, so the presenter's results
        // arrive in showAdvertShowTimes and showAdvertScreen.
        initPresenter(new AdvertPresenter(this, this));
    }

    /**
     * 从旧版本获取旧数据
     */
    private String getOldVersionData() {
        // Mode 0 is MODE_PRIVATE, and the file named after the package with "_preferences" is the
        // one PreferenceManager uses by default.
        SharedPreferences sharedPreferences = getSharedPreferences(getPackageName() + "_preferences", 0);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        /* 引导界面 */
        if (sharedPreferences.getBoolean("guide_activity", false)) {
            SharedPreferencesUtil.getInstance().putBoolean("guide_activity", true);
        }

        /* 用户 */
        String uid = sharedPreferences.getString("uid", "0");
        if (!"0".equals(uid)) {
            SharedPreferencesUtil.getInstance().putString("uid", uid);
        }
        String token = sharedPreferences.getString("token", "");
        if (!TextUtils.isEmpty(token)) {
            SharedPreferencesUtil.getInstance().putString("token", token);
        }
        /* 是否是首次登录 */
        if (!sharedPreferences.getBoolean("isFirstLogin", true)) {
            SharedPreferencesUtil.getInstance().putBoolean("isFirstLogin", false);
        }
        String isLoginTip = sharedPreferences.getString("isLoginTip", "");
        if (!TextUtils.isEmpty(isLoginTip)) {
            SharedPreferencesUtil.getInstance().putString("isLoginTip", isLoginTip);
        }
        // Read from the new store and written straight back to it, so its value is unchanged; it
        // is the value this method returns.
        String data = SharedPreferencesUtil.getInstance().getString("preference");
        SharedPreferencesUtil.getInstance().putString("preference", data);

        // Clears the whole old file after copying; apply updates memory at once and writes to disk
        // in the background, so later reads in this process already see the file empty.
        edit.clear();
        edit.apply();

        return data;
    }

    /**
     * 加载开屏广告
     */
    private void loadSplashAd() {
        //创建广告请求参数AdSlot,具体参数含义参考文档
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(Constant.TT_SplashPosID) //广告位id
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)//这个参数设置即可，不影响开屏广告的接口
                .build();
        //请求广告，对请求回调的广告作渲染处理
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @MainThread
            @Override
            public void onError(int code, String message) {
                LogUtils.e(message);
                // Every load callback sets mHasLoaded before navigating, so a late fallback
                // message cannot open main a second time.
                mHasLoaded = true;
                goToMainActivity();
            }

            @MainThread
            @Override
            public void onTimeout() {
                mHasLoaded = true;
                goToMainActivity();
            }

            @MainThread
            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                LogUtils.e("开屏广告请求成功");
                mHasLoaded = true;
                // Drops the pending fallback now that an ad result has arrived; the ad's own skip
                // and time-over callbacks take over navigation.
                mHandler.removeCallbacksAndMessages(null);
                if (ad == null) {
                    return;
                }
                View view = ad.getSplashView();
                splashContainer.removeAllViews();
                //把SplashView 添加到ViewGroup中,注意开屏广告view：width >=70%屏幕宽；height >=50%屏幕高
                splashContainer.addView(view);
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        LogUtils.e("onAdClicked");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        LogUtils.e("onAdShow");
                    }

                    @Override
                    public void onAdSkip() {
                        LogUtils.e("onAdSkip");
                        goToMainActivity();
                    }

                    @Override
                    public void onAdTimeOver() {
                        LogUtils.e("onAdTimeOver");
                        goToMainActivity();
                    }
                });
            }
        }, AD_TIME_OUT);
    }

    /**
     * Finishes after starting MainActivity so back does not return to the splash.
     */
    private void goToMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public void handleMsg(Message msg) {
        switch (msg.what) {
            case MSG_GO_MAIN:
                // Acts only when no load callback has run yet.
                if (!mHasLoaded)
                    goToMainActivity();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes back and home presses, so these keys cannot dismiss the splash.
        if ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_HOME)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void showAdvertShowTimes(AdvertTimeEntity advertTimeData) {
        if (advertTimeData != null) {
            // Empty data falls back to 600, and the value is multiplied by 1000 into
            // Constant.RANGE: "30" gives 30000 and empty gives 600000. Text that is not an integer
            // makes Integer.valueOf throw NumberFormatException.
            int number = TextUtils.isEmpty(advertTimeData.getData()) ?  600 : Integer.valueOf(advertTimeData.getData());
            Constant.RANGE = number * 1000;
        }
    }

    @Override
    public void showAdvertScreen(AdvertInfoData advertInfoData) {
        // A null result is ignored, which keeps whatever config the application already holds.
        if (advertInfoData != null) {
            ReaderApplication.getInstance().setAdvertConfigData(advertInfoData);
        }
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void bindEvent() {
    }
}
