// Stand-in for the Baidu ad SDK's InterstitialAd: loads at once; when shown, covers the activity
// with a plain "Ad" view that is dismissed by a tap.
package com.baidu.mobads;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import standin.StandInViews;

public class InterstitialAd {
    private InterstitialAdListener mListener;
    private boolean mReady;
    private View mShowing;

    /**
     * This stub ignores the context and the ad place id, and loads always succeed; a tap dismisses
     * the view, so onAdFailed and onAdClick are never called.
     */
    public InterstitialAd(Context context, String adPlaceId) {
    }

    public void setListener(InterstitialAdListener listener) {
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

    public boolean isAdReady() {
        return mReady;
    }

    public void showAd(Activity activity) {
        mReady = false;
        final View view = StandInViews.overlay(activity, StandInViews.BAIDU);
        mShowing = view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StandInViews.remove(view);
                mShowing = null;
                if (mListener != null) {
                    mListener.onAdDismissed();
                }
            }
        });
        StandInViews.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onAdPresent();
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
