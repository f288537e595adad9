// Stand-in for the myhayo ad SDK's NativeAdListener: self-rendered native ad callbacks.
package com.myhayo.dsp.listener;

import com.myhayo.dsp.model.NativeAdInfo;

import java.util.List;

public interface NativeAdListener {
    void onNativeReady(List<NativeAdInfo> list);

    void onAdReady();

    void onAdShow();

    void onAdClick();

    void onAdClose();

    void onAdFinish();

    void onAdFailed(String error);
}
