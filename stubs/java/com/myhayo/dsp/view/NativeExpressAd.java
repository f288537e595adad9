// Stand-in for the myhayo ad SDK's NativeExpressAd: template native ads; loads at once and hands
// over plain "Ad" DspNativeExpressAdViews.
package com.myhayo.dsp.view;

import android.app.Activity;

import com.myhayo.dsp.listener.NativeExpressListener;
import com.myhayo.dsp.widget.DspNativeExpressAdView;

import java.util.ArrayList;
import java.util.List;

import standin.StandInViews;

public class NativeExpressAd {
    private final Activity mActivity;
    private final NativeExpressListener mListener;
    private int mAdMaxNum = 1;

    public NativeExpressAd(Activity activity, String adId, NativeExpressListener listener) {
        mActivity = activity;
        mListener = listener;
    }

    public void setAdMaxNm(int adMaxNum) {
        mAdMaxNum = adMaxNum;
    }

    public void loadAd() {
        final List<DspNativeExpressAdView> views = new ArrayList<>();
        for (int i = 0; i < Math.max(1, mAdMaxNum); i++) {
            views.add(new DspNativeExpressAdView(mActivity, mListener));
        }
        StandInViews.post(new Runnable() {
            @Override
            public void run() {
                mListener.onAdViewLoaded(views);
            }
        });
    }
}
