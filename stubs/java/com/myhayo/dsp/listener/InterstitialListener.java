// Stand-in for the myhayo ad SDK's InterstitialListener: interstitial ad callbacks.
package com.myhayo.dsp.listener;

public interface InterstitialListener {
    void onAdReady();

    void onAdFailed(String error);

    void onAdClick();

    void onAdClose();

    void onAdFinish();

    void onAdShow();
}
