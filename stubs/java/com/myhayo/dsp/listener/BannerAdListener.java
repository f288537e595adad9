// Stand-in for the myhayo ad SDK's BannerAdListener: banner ad callbacks.
package com.myhayo.dsp.listener;

public interface BannerAdListener {
    void onAdReady();

    void onAdShow();

    void onAdClick();

    void onAdClose();

    void onAdFinish();

    void onAdFailed(String error);
}
