// Stand-in for the Baidu ad SDK's RewardVideoAd: loads at once; when shown, covers the activity
// with a plain "Ad" view and reports show, play completion and close.
package com.baidu.mobads.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import standin.StandInViews;


public class RewardVideoAd {
    private final Context mContext;
    private final RewardVideoAdListener mListener;
    private boolean mReady;

    public RewardVideoAd(Context context, String adPlaceId, RewardVideoAdListener listener, boolean useSurfaceView) {
        mContext = context;
        mListener = listener;
    }

    public void load() {
        StandInViews.post(new Runnable() {
            @Override
            public void run() {
                mReady = true;
                mListener.onVideoDownloadSuccess();
            }
        });
    }

    public boolean isReady() {
        return mReady;
    }

    /**
     * No video plays in this stub: completion and a close with play scale 1 follow right after the
     * show, and clicks, failures and download failures are never reported.
     */
    public void show() {
        mReady = false;
        final View view = mContext instanceof Activity ? StandInViews.overlay((Activity) mContext, StandInViews.BAIDU) : null;
        StandInViews.post(new Runnable() {
            @Override
            public void run() {
                mListener.onAdShow();
            }
        });
        StandInViews.post(new Runnable() {
            @Override
            public void run() {
                mListener.playCompletion();
                StandInViews.remove(view);
                mListener.onAdClose(1f);
            }
        });
    }

    public interface RewardVideoAdListener {
        void onAdShow();

        void onAdClick();

        void onAdClose(float playScale);

        void onAdFailed(String reason);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void playCompletion();
    }
}
