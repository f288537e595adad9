// Stand-in for the myhayo ad SDK's RewardVideoAd: loads as soon as it is built (ready, cached);
// when shown, covers the activity with a plain "Ad" view and reports show, video complete,
// finish and close.
package com.myhayo.dsp.view;

import android.app.Activity;
import android.view.View;

import com.myhayo.dsp.listener.RewardAdListener;

import standin.StandInViews;

public class RewardVideoAd {
    private final Activity mActivity;
    private final RewardAdListener mListener;

    public RewardVideoAd(Activity activity, String adId, RewardAdListener listener) {
        mActivity = activity;
        mListener = listener;
        StandInViews.post(new Runnable() {
            @Override
            public void run() {
                mListener.onAdReady();
                mListener.onVideoCached();
            }
        });
    }

    public void showRewardVideo() {
        final View view = StandInViews.overlay(mActivity, StandInViews.MYHAYO);
        StandInViews.post(new Runnable() {
            @Override
            public void run() {
                mListener.onAdShow();
            }
        });
        StandInViews.post(new Runnable() {
            @Override
            public void run() {
                mListener.onAdVideoComplete();
                mListener.onAdFinish();
                StandInViews.remove(view);
                mListener.onAdClose();
            }
        });
    }
}
