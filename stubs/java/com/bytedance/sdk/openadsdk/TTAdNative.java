// Stand-in for the ByteDance ad SDK's TTAdNative: the ad loader. Every load succeeds at once and
// answers on the main looper with plain "Ad" ads.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import standin.StandInViews;

public class TTAdNative {
    private final Context mContext;

    public TTAdNative(Context context) {
        mContext = context;
    }

    /**
     * The timeout is ignored and the load always succeeds, so this stub never calls onTimeout or
     * onError, while the SDK reports failed or slow loads through them.
     */
    public void loadSplashAd(AdSlot adSlot, final SplashAdListener listener, int timeout) {
        StandInViews.post(new Runnable() {
            @Override
            public void run() {
                listener.onSplashAdLoad(new TTSplashAd(mContext));
            }
        });
    }

    public void loadNativeExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        loadExpress(adSlot, listener);
    }

    public void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        loadExpress(adSlot, listener);
    }

    public void loadInteractionExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        loadExpress(adSlot, listener);
    }

    private void loadExpress(AdSlot adSlot, final NativeExpressAdListener listener) {
        final List<TTNativeExpressAd> ads = new ArrayList<>();
        int count = adSlot == null ? 1 : Math.max(1, adSlot.adCount);
        for (int i = 0; i < count; i++) {
            ads.add(new TTNativeExpressAd(mContext, adSlot));
        }
        StandInViews.post(new Runnable() {
            @Override
            public void run() {
                listener.onNativeExpressAdLoad(ads);
            }
        });
    }

    /**
     * The ad is reported cached straight after loading, with no video download.
     */
    public void loadRewardVideoAd(AdSlot adSlot, final RewardVideoAdListener listener) {
        StandInViews.post(new Runnable() {
            @Override
            public void run() {
                listener.onRewardVideoAdLoad(new TTRewardVideoAd());
                listener.onRewardVideoCached();
            }
        });
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    public interface NativeAdListener {
        void onError(int code, String message);

        void onNativeAdLoad(List<TTNativeAd> ads);
    }
}
