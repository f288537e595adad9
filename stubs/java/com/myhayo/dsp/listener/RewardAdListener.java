// Stand-in for the myhayo ad SDK's RewardAdListener: reward video callbacks.
package com.myhayo.dsp.listener;

public interface RewardAdListener {
    void onAdReady();

    void onAdShow();

    void onAdFailed(String error);

    void onAdVideoComplete();

    void onAdFinish();

    void onAdClick();

    void onAdClose();

    void onVideoCached();
}
