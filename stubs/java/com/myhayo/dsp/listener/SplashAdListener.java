// Stand-in for the myhayo ad SDK's SplashAdListener: splash ad callbacks.
package com.myhayo.dsp.listener;

public interface SplashAdListener {
    void onAdReady();

    void onAdShow();

    void onAdClick();

    void onAdFailed(String error);

    void onAdClose();

    void onAdFinish();

    void onAdExposure();
}
