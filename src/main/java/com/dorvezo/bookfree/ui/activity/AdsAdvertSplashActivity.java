/*
 * Shows a splash ad, then closes the splash screen. initAdvert picks an ad path from the
 * application's silence value: 1 takes the TTAdNative path, and 0 or any other value calls
 * initGdtSdk. The TTAdNative path posts a delayed MSG_GO_MAIN fallback, then requests the ad. Each
 * load callback sets mHasLoaded and either finishes the activity or puts the ad view into
 * splashContainer. handleMsg finishes the activity only when no callback has set mHasLoaded by the
 * time the fallback fires.
 */
package com.dorvezo.bookfree.ui.activity;

import android.os.Message;
import android.support.annotation.MainThread;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.zaldavia.dev.libs.base.Constant;
import com.zaldavia.dev.libs.utils.LogUtils;
import com.dorvezo.bookfree.ReaderApplication;
import com.dorvezo.bookfree.advert.TTAdManagerHolder;
import com.dorvezo.bookfree.advert.WeakHandler;

public class AdsAdvertSplashActivity extends AdsSplashActivity implements WeakHandler.IHandler {

    private TTAdNative mTTAdNative;
    /**
     * Delayed messages posted here come back to this activity through handleMsg.
     */
    private WeakHandler mHandler = new WeakHandler(this);

    private static final int MSG_GO_MAIN = 1;

    /**
     * Set by every load callback, so the fallback message knows a result already arrived and
     * leaves the activity alone.
     */
    private boolean mHasLoaded;
    /**
     * In milliseconds; used both as the fallback message delay and as the timeout passed to
     * loadSplashAd.
     */
    private static final int AD_TIME_OUT = 2000;

    @Override
    public void initAdvert() {
        int silenceData = ReaderApplication.getInstance().getSilenceData();
        switch (silenceData) {
            case 0:
                initGdtSdk();
                break;
            case 1:
                initTTSdk();
                break;
            // Any value other than 0 or 1 takes the same path as 0.
            default:
                initGdtSdk();
                break;
        }
    }

    public void initTTSdk() {
        //创建TTAdNative对象
        mTTAdNative = TTAdManagerHolder.getInstance(this.getApplicationContext())
                .createAdNative(this);
        //超时仍未加载到广告则结束开屏页
        mHandler.sendEmptyMessageDelayed(MSG_GO_MAIN, AD_TIME_OUT);
        loadSplashAd();
    }

    /**
     * 加载开屏广告
     */
    private void loadSplashAd() {
        //创建开屏广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(Constant.TT_InsterSplashPosID) //广告位id
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();
        //请求广告，对请求回调的广告作渲染处理
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @MainThread
            @Override
            public void onError(int code, String message) {
                LogUtils.e(message);
                mHasLoaded = true;
                finish();
            }

            @MainThread
            @Override
            public void onTimeout() {
                mHasLoaded = true;
                finish();
            }

            @MainThread
            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                LogUtils.e("开屏广告请求成功");
                mHasLoaded = true;
                // Drops the pending MSG_GO_MAIN, so the fallback cannot close the activity while
                // the ad is on screen.
                mHandler.removeCallbacksAndMessages(null);
                if (ad == null) {
                    return;
                }
                //获取SplashView
                View view = ad.getSplashView();
                //把SplashView 添加到ViewGroup中
                splashContainer.removeAllViews();
                splashContainer.addView(view);
                //设置广告互动监听回调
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
                        // Skipping the ad closes the splash screen.
                        finish();
                    }

                    @Override
                    public void onAdTimeOver() {
                        LogUtils.e("onAdTimeOver");
                        // When the ad's countdown ends, the splash screen closes.
                        finish();
                    }
                });
            }
        }, AD_TIME_OUT);
    }

    @Override
    public void handleMsg(Message msg) {
        switch (msg.what) {
            case MSG_GO_MAIN:
                // If a callback has already handled the result, the fallback does nothing.
                if (!mHasLoaded) {
                    finish();
                }
                break;
        }
    }
}
