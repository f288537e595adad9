/*
 * Picks one of three ad SDKs for the launch screen and leaves for MainActivity once the chosen ad
 * ends, fails or times out. initAdvert runs from the SplashActivity base. It first sends first-run
 * users to GuideActivity and offline devices straight to main. It then stores the splash_container
 * view that all three loaders draw into and switches on the application's start value. Each loader
 * wires SDK callbacks that end in goToMainActivity, which starts MainActivity and finishes this
 * screen so back cannot return to it.
 */
package com.dorvezo.bookfree.ui.activity;

import android.content.Intent;
import android.support.annotation.MainThread;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.AdSettings;
import com.baidu.mobads.SplashLpCloseListener;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.zaldavia.dev.libs.base.Constant;
import com.zaldavia.dev.libs.utils.LogUtils;
import com.zaldavia.dev.libs.utils.NetworkUtils;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.myhayo.dsp.listener.SplashAdListener;
import com.myhayo.dsp.view.SplashAd;
import com.dorvezo.bookfree.MainActivity;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.ReaderApplication;
import com.dorvezo.bookfree.advert.TTAdManagerHolder;

/**
 * 展示开屏广告
 */
@SuppressWarnings({"FieldCanBeLocal", "unused"})
public class SplashAdvertActivity extends SplashActivity {
    // Set when the TTSplashAd reports a skip, so the later time-over callback does not start
    // MainActivity a second time; it is never cleared.
    private boolean hasSkip = false;
    // Kept in a field, unlike the com.baidu.mobads ad, so the activity keeps a reference to the
    // myhayo ad after loadMySplashAd returns.
    SplashAd mhSplashAd;

    @Override
    public void initAdvert() {
        // Defaults to true, so a device with no stored flag goes to the guide; this branch returns
        // without calling finish, which leaves this activity beneath GuideActivity.
        boolean showFirstGuide = SharedPreferencesUtil.getInstance().getBoolean("show_first_guide", true);
        if (showFirstGuide) {
            startActivity(new Intent(this, GuideActivity.class));
            return;
        }
        // No ad is requested while offline; the user goes straight to main.
        if (!NetworkUtils.isConnected(mContext)) {
            goToMainActivity();
            return;
        }
        // Looked up before the switch because every loader adds its ad view into this container.
        splashContainer = findViewById(R.id.splash_container);
        // 0: 穿山甲, 1: 百度, 2: myhayo
        switch (ReaderApplication.getInstance().getStartData()) {
            // Values other than 0, 1 and 2 match no case, so no ad is requested and this method
            // starts no navigation.
            case 0:
                initTTSdk();
                break;
            case 1:
                fetchSplashAD();
                break;
            case 2:
                loadMySplashAd();
                break;
        }
    }

    private void goToMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    private TTAdNative mTTAdNative;
    private ViewGroup splashContainer;

    /**
     * 请求权限并加载穿山甲开屏广告
     */
    private void initTTSdk() {
        // The permission request runs before the native loader is created, and both calls go
        // through the holder obtained for mContext.
        TTAdManagerHolder.getInstance(mContext).requestPermissionIfNecessary(mContext);
        mTTAdNative = TTAdManagerHolder.getInstance(mContext).createAdNative(mContext);
        loadSplashAd();
    }

    /**
     * 加载应用开屏广告
     */
    private void loadSplashAd() {
        // Requests the TT_SplashPosID slot with deep links allowed and a 1080x1920 accepted image
        // size.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(Constant.TT_SplashPosID)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();

        // The 2000 passed after the listener is the load timeout in milliseconds; exceeding it
        // ends in onTimeout, which goes to main just like onError.
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @MainThread
            @Override
            public void onError(int code, String message) {
                LogUtils.e(message);
                goToMainActivity();
            }

            @MainThread
            @Override
            public void onTimeout() {
                goToMainActivity();
            }

            @MainThread
            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                LogUtils.e("开屏广告请求成功");
                // A null ad returns here, so nothing is added to the container and no interaction
                // listener is set.
                if (ad == null)
                    return;
                //获取SplashView
                View view = ad.getSplashView();
                //把SplashView添加到ViewGroup中,注意开屏广告view：width >=70%屏幕宽；height >=50%屏幕高
                splashContainer.removeAllViews();
                splashContainer.addView(view);
                // Skip and time-over are the only interactions that lead on to main; clicks and
                // impressions need no action here.
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                    }

                    @Override
                    public void onAdSkip() {
                        hasSkip = true;
                        goToMainActivity();
                    }

                    @Override
                    public void onAdTimeOver() {
                        // Guards against opening MainActivity twice when time-over follows a skip.
                        if (!hasSkip) {
                            goToMainActivity();
                        }
                    }
                });
            }
        }, 2000);

    }

    /**
     * 请求百度开屏广告
     */
    private void fetchSplashAD() {
        // Dismissal, failure and landing-page close all send the user to main, while present and
        // click only log or do nothing.
        SplashLpCloseListener splashLpCloseListener = new SplashLpCloseListener() {
            @Override
            public void onAdDismissed() {
                goToMainActivity();
            }

            @Override
            public void onAdFailed(String error) {
                goToMainActivity();
            }

            @Override
            public void onAdPresent() {
                Log.i("RSplashActivity", "onAdPresent");
            }

            @Override
            public void onAdClick() {
            }

            @Override
            public void onLpClosed() {
                goToMainActivity();
            }
        };
        // Set globally before the SplashAd is constructed, so this request is made with that
        // setting.
        AdSettings.setSupportHttps(false);
        String adPlaceId = Constant.BAIDU_Splash;
        // No reference to this ad is kept, and from here on the activity reacts only through
        // splashLpCloseListener.
        new com.baidu.mobads.SplashAd(this, splashContainer, splashLpCloseListener, adPlaceId, true);
    }

    /**
     * 请求myhayo开屏广告
     */
    private void loadMySplashAd() {
        // Failure, close and finish each go to main; ready, show, click and exposure only log
        // under the MY_AD tag.
        mhSplashAd = new SplashAd(this, Constant.MY_SplashID, new SplashAdListener() {
            @Override
            public void onAdReady() {
                Log.e("MY_AD", "onAdReady: " );
            }

            @Override
            public void onAdShow() {
                Log.e("MY_AD", "onAdShow: " );
            }

            @Override
            public void onAdClick() {
                Log.e("MY_AD", "onAdClick: ");
            }

            @Override
            public void onAdFailed(String error) {
                Log.e("MY_AD", "onAdFailed: " + error);
                goToMainActivity();
            }

            @Override
            public void onAdClose() {
                Log.e("MY_AD", "onAdClose: ");
                goToMainActivity();
            }

            @Override
            public void onAdFinish() {
                Log.e("MY_AD", "onAdFinish: ");
                goToMainActivity();
            }

            @Override
            public void onAdExposure() {
                Log.e("MY_AD", "onAdExposure: ");
            }
        });
        // Loading starts only after the listener has been attached in the constructor, and the ad
        // renders into splashContainer.
        mhSplashAd.loadInitial(splashContainer);
    }
}
