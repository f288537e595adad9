// Stand-in for the myhayo ad SDK's SplashAd: puts a plain "Ad" view in the container at once,
// reports ready, show and exposure and, after StandInViews.SPLASH_MILLIS, finish.
package com.myhayo.dsp.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.myhayo.dsp.listener.SplashAdListener;

import standin.StandInViews;

public class SplashAd {
    private final Activity mActivity;
    private final SplashAdListener mListener;

    public SplashAd(Activity activity, String adId, SplashAdListener listener) {
        mActivity = activity;
        mListener = listener;
    }

    public void loadInitial(ViewGroup container) {
        final View view = StandInViews.plain(mActivity, StandInViews.MYHAYO);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onAdClick();
            }
        });
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        StandInViews.post(new Runnable() {
            @Override
            public void run() {
                mListener.onAdReady();
                mListener.onAdShow();
                mListener.onAdExposure();
            }
        });
        StandInViews.postDelayed(new Runnable() {
            @Override
            public void run() {
                StandInViews.remove(view);
                mListener.onAdFinish();
            }
        }, StandInViews.SPLASH_MILLIS);
    }
}
