/*
 * Shows a reward video from the myhayo DSP SDK. load fetches nothing. Each play by a logged-in
 * user dismisses the optional dialog and builds a new RewardVideoAd whose listener shows the video
 * as soon as it is cached. When the video is closed, the shared AdUtils is called with the
 * context. Users who are not logged in are sent to the login screen instead.
 */
package com.dorvezo.bookfree.ui.adview.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.myhayo.dsp.listener.RewardAdListener;
import com.myhayo.dsp.view.RewardVideoAd;
import com.orhanobut.dialogplus.DialogPlus;
import com.dorvezo.bookfree.ui.activity.LoginActivity;

public class AdMYVideoView extends AdVideoView {
    private AdUtils adUtils;
    private RewardVideoAd rewardVideoView;
    private Context mContext;
    private String mAdId;
    private static final String TAG = "MY_RewardVideoAd";
    private DialogPlus mDialog;

    public AdMYVideoView(Context context, String adId) {
        this(context, adId, null);
    }

    public AdMYVideoView(Context context, String adId, DialogPlus dialog) {
        this.mContext = context;
        this.mAdId = adId;
        this.mDialog = dialog;
    }


    public void init() {
        // init only fetches the shared AdUtils; play also fetches it if init was skipped.
        adUtils = AdUtils.getInstance();
    }

    @Override
    public void reload() {
    }

    public void load() {

    }

    public void play() {
        boolean isLogin = SharedPreferencesUtil.getInstance().getBoolean("guide_activity");
        if (isLogin) {
            if (adUtils == null) {
                adUtils = AdUtils.getInstance();
            }
            // The optional dialog is closed before the ad request starts.
            if (mDialog != null) {
                mDialog.dismiss();
            }
            // A new ad object replaces any earlier one on each play, and mContext must be an
            // Activity for the cast.
            rewardVideoView = new RewardVideoAd((Activity) mContext, mAdId, new RewardAdListener() {
                @Override
                public void onAdFinish() {
                    Log.d(TAG, "onAdFinish: ");
                }

                @Override
                public void onAdReady() {
                    Log.d(TAG, "onAdReady: ");
                }

                @Override
                public void onAdFailed(String reason) {
                    Log.d(TAG, "onAdFailed: " + reason);
                }

                @Override
                public void onAdShow() {
                    Log.d(TAG, "onAdShow: ");
                }

                @Override
                public void onAdVideoComplete() {
                    Log.d(TAG, "onAdVideoComplete: ");
                }

                @Override
                public void onAdClick() {
                    Log.d(TAG, "onAdClick: ");
                }

                @Override
                public void onAdClose() {
                    Log.d(TAG, "onAdClose: ");
                    // Closing the ad hands mContext to AdUtils.call, which starts the presenter
                    // request.
                    if (adUtils != null) {
                        adUtils.call(mContext);
                    }
                }

                // This callback is the only place the video is displayed, so nothing shows until
                // caching completes.
                @Override
                public void onVideoCached() {
                    Log.d(TAG, "onVideoCached: ");
                    // 展示视频广告
                    rewardVideoView.showRewardVideo();
                }
            });
        } else {
            // Request code 19 is the same one used by the other video wrappers.
            Intent intent = new Intent(mContext, LoginActivity.class);
            ((Activity) mContext).startActivityForResult(intent, 19);
        }

    }
}
