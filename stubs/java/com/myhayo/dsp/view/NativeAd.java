// Stand-in for the myhayo ad SDK's NativeAd: self-rendered native ads; loads at once with plain
// "Ad" material and reports show once the ad is registered on its container.
package com.myhayo.dsp.view;

import android.app.Activity;
import android.view.View;

import com.myhayo.dsp.listener.NativeAdListener;
import com.myhayo.dsp.model.NativeAdInfo;
import com.myhayo.dsp.widget.NativeContainer;

import java.util.ArrayList;
import java.util.List;

import standin.StandInViews;

public class NativeAd {
    private static int sExpectNum = 1;
    private final NativeAdListener mListener;
    private boolean mLogoShow = true;

    public NativeAd(Activity activity, NativeAdListener listener) {
        mListener = listener;
    }

    public static void setExpectNum(int expectNum) {
        sExpectNum = expectNum;
    }

    public void setLogoShow(boolean logoShow) {
        mLogoShow = logoShow;
    }

    public void loadNative(String adId) {
        final List<NativeAdInfo> list = new ArrayList<>();
        for (int i = 0; i < Math.max(1, sExpectNum); i++) {
            list.add(new NativeAdInfo("Ad", "Ad"));
        }
        StandInViews.post(new Runnable() {
            @Override
            public void run() {
                mListener.onNativeReady(list);
                mListener.onAdReady();
            }
        });
    }

    public void registerNative(NativeContainer container, List<View> clickViews, NativeAdInfo info) {
        for (View view : clickViews) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onAdClick();
                }
            });
        }
        StandInViews.post(new Runnable() {
            @Override
            public void run() {
                mListener.onAdShow();
            }
        });
    }
}
