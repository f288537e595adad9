// Stand-in for the myhayo ad SDK's InterstitialAd: loads at once; when shown, covers the activity
// with a plain "Ad" view that is closed by a tap.
package com.myhayo.dsp.view;

import android.app.Activity;
import android.view.View;

import com.myhayo.dsp.listener.InterstitialListener;

import standin.StandInViews;

public class InterstitialAd {
    private final Activity mActivity;
    private InterstitialListener mListener;
    private boolean mReady;
    private View mShowing;

    public InterstitialAd(Activity activity, String adId, InterstitialListener listener) {
        mActivity = activity;
        mListener = listener;
    }

    public void loadAd() {
        StandInViews.post(new Runnable() {
            @Override
            public void run() {
                mReady = true;
                if (mListener != null) {
                    mListener.onAdReady();
                }
            }
        });
    }

    public void showAD() {
        if (!mReady || mShowing != null) {
            return;
        }
        mReady = false;
        final View view = StandInViews.overlay(mActivity, StandInViews.MYHAYO);
        mShowing = view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StandInViews.remove(view);
                mShowing = null;
                if (mListener != null) {
                    mListener.onAdClose();
                }
            }
        });
        StandInViews.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onAdShow();
                }
            }
        });
    }

    public void destroy() {
        StandInViews.remove(mShowing);
        mShowing = null;
        mReady = false;
        mListener = null;
    }
}
