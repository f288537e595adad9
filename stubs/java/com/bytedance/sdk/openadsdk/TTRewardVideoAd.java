// Stand-in for the ByteDance ad SDK's TTRewardVideoAd: shows a plain "Ad" view over the activity
// and reports show, video complete, verified reward and close, in that order.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.View;

import standin.StandInViews;

public class TTRewardVideoAd {
    private static final int REWARD_AMOUNT = 1;
    private static final String REWARD_NAME = "reward";
    private RewardAdInteractionListener mListener;

    TTRewardVideoAd() {
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        mListener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        final View view = StandInViews.overlay(activity, StandInViews.BYTEDANCE);
        StandInViews.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onAdShow();
                }
            }
        });
        StandInViews.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onVideoComplete();
                    // The reward is always verified here with a fixed amount and name, while the
                    // SDK reports the result of its own reward verification.
                    mListener.onRewardVerify(true, REWARD_AMOUNT, REWARD_NAME, 0, "");
                }
                StandInViews.remove(view);
                if (mListener != null) {
                    mListener.onAdClose();
                }
            }
        });
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onSkippedVideo();
    }
}
