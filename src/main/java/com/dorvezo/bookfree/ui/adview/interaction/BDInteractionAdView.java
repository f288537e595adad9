/*
 * Wraps a Baidu interstitial ad: init creates the ad once and registers this object as its
 * listener, load requests it, and show displays it only when the SDK reports it ready. The
 * listener callbacks only write log lines or do nothing.
 */
package com.dorvezo.bookfree.ui.adview.interaction;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.baidu.mobads.InterstitialAd;
import com.baidu.mobads.InterstitialAdListener;

/**
 * 百度插屏广告
 */
public class BDInteractionAdView extends InteractionAdView implements InterstitialAdListener {
    private Context mContext;
    private String mAdId;
    private InterstitialAd mInterAd;

    public BDInteractionAdView(Context mContext, String mAdId) {
        this.mContext = mContext;
        this.mAdId = mAdId;
    }

    @Override
    public void init() {
        // The null check keeps repeated init calls from creating a second ad and listener.
        if (mInterAd == null) {
            mInterAd = new InterstitialAd(mContext, mAdId);
            mInterAd.setListener(this);
        }
    }

    @Override
    public void load() {
        if (null != mInterAd) {
            mInterAd.loadAd();
        }
    }

    /**
     * 展示插屏
     */
    public void show() {
        // Nothing happens if loading has not finished, and mContext must be an Activity for the
        // cast to succeed.
        if (mInterAd != null && mInterAd.isAdReady()) {
            mInterAd.showAd((Activity) mContext);
        }
    }

    @Override
    public void dispose() {

        if (mInterAd != null) {
            mInterAd.destroy();
        }
    }

    @Override
    public void onAdReady() {
        Log.e("bd_cha_pin", "onAdReady");
    }

    @Override
    public void onAdPresent() {
        Log.e("bd_cha_pin", "onAdPresent");
    }

    @Override
    public void onAdClick(InterstitialAd interstitialAd) {
    }

    @Override
    public void onAdDismissed() {
        Log.e("bd_cha_pin", "onAdDismissed");
    }

    @Override
    public void onAdFailed(String reason) {
        Log.e("bd_cha_pin_error", reason);
    }

    /**
     * Releases the ad in the same way as dispose.
     */
    public void onDestroy() {
        if (mInterAd != null) {
            mInterAd.destroy();
        }
    }
}
