// Stand-in for the ByteDance ad SDK's TTSplashAd: a plain "Ad" splash view that reports itself
// shown and, after StandInViews.SPLASH_MILLIS, its time over.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

import standin.StandInViews;

public class TTSplashAd {
    private static final int INTERACTION_TYPE = 0;
    private final View mView;
    private AdInteractionListener mListener;

    TTSplashAd(Context context) {
        mView = StandInViews.plain(context, StandInViews.BYTEDANCE);
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onAdClicked(v, INTERACTION_TYPE);
                }
            }
        });
    }

    public View getSplashView() {
        return mView;
    }

    /**
     * Here it is setting the listener that starts the show and time-over reports, and onAdSkip is
     * never called, since this view has no skip button, unlike the SDK's splash.
     */
    public void setSplashInteractionListener(AdInteractionListener listener) {
        mListener = listener;
        StandInViews.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onAdShow(mView, INTERACTION_TYPE);
                }
            }
        });
        StandInViews.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onAdTimeOver();
                }
            }
        }, StandInViews.SPLASH_MILLIS);
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
