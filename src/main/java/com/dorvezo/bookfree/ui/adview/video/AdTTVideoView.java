/*
 * Requests and shows a bytedance reward video each time play is called. init creates the ad client
 * and the slot. play checks the login flag, dismisses the optional dialog and calls reload, which
 * fetches one ad and shows it immediately once loaded. load does nothing, so init must run before
 * play; without it, mTTVideoNative stays null and reload requests nothing. When the video closes,
 * AdUtils.call is made with the context.
 */
package com.dorvezo.bookfree.ui.adview.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.orhanobut.dialogplus.DialogPlus;
import com.dorvezo.bookfree.advert.TTAdManagerHolder;
import com.dorvezo.bookfree.ui.activity.LoginActivity;

public class AdTTVideoView extends AdVideoView {

    private AdUtils adUtils;

    private String mAdId;

    private Context mContext;

    // 视频广告
    private TTRewardVideoAd mttRewardVideoAd;

    private TTAdNative mTTVideoNative;

    private AdSlot adSlot;
    private DialogPlus mDialog;

    public AdTTVideoView(Context context, String adId) {
        this(context, adId, null);
    }

    public AdTTVideoView(Context context, String adId, DialogPlus dialog) {
        this.mContext = context;
        this.mAdId = adId;
        this.mDialog = dialog;
    }

    @Override
    public void init() {
        // Each init creates a new ad client and requests permission again, unlike the interstitial
        // wrapper, which does so only once.
        mTTVideoNative = TTAdManagerHolder.getInstance(mContext).createAdNative(mContext);
        TTAdManagerHolder.getInstance(mContext).requestPermissionIfNecessary(mContext);
        // The slot asks for one ad at 1080 x 1920 with an empty user id.
        adSlot = new AdSlot.Builder()
                .setCodeId(mAdId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setImageAcceptedSize(1080, 1920)
                .setUserID("")//用户id
                .setOrientation(2)//期望视频的播放方向
                .setMediaExtra("media_extra")
                .build();
    }

    @Override
    public void reload() {
        // Builds the same slot as init when init has not run.
        if (adSlot == null) {
            adSlot = new AdSlot.Builder()
                    .setCodeId(mAdId)
                    .setSupportDeepLink(true)
                    .setAdCount(1)
                    .setImageAcceptedSize(1080, 1920)
                    .setUserID("")//用户id
                    .setOrientation(2)//期望视频的播放方向
                    .setMediaExtra("media_extra")
                    .build();
        }
        // Without a client from init, no request is made and play has no visible effect.
        if (mTTVideoNative != null) {
            mTTVideoNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
                @Override
                public void onError(int code, String message) {
                }

                /**
                 * 视频广告物料缓存成功
                 */
                @Override
                public void onRewardVideoCached() {
                }

                /**
                 * 视频广告加载到后设置监听并立即展示
                 */
                @Override
                public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                    // Each loaded ad replaces the previous reference, and the listener is set
                    // before showing so that close events are received.
                    mttRewardVideoAd = ad;
                    mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                        @Override
                        public void onAdShow() {
                        }

                        @Override
                        public void onAdVideoBarClick() {
                        }

                        @Override
                        public void onAdClose() {
                            // play sets adUtils before calling reload, and the load callback also
                            // sets it, so a close after either path reaches AdUtils.
                            if (adUtils != null) {
                                adUtils.call(mContext);
                            }
                        }

                        @Override
                        public void onVideoComplete() {
                        }

                        @Override
                        public void onVideoError() {
                        }

                        @Override
                        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        }

                        @Override
                        public void onSkippedVideo() {

                        }
                    });
                    // The ad is shown as soon as it loads instead of waiting for
                    // onRewardVideoCached, and mContext must be an Activity.
                    mttRewardVideoAd.showRewardVideoAd((Activity) mContext);
                    // This covers reload being called directly without play, and it runs before
                    // the ad can be closed.
                    if (adUtils == null) {
                        adUtils = AdUtils.getInstance();
                    }
                }
            });
        }
    }

    @Override
    public void play() {
        boolean isLogin = SharedPreferencesUtil.getInstance().getBoolean("guide_activity");
        if (isLogin) {
            if (adUtils == null) {
                adUtils = AdUtils.getInstance();
            }
            if (mDialog != null) {
                mDialog.dismiss();
            }
            reload();
        } else {
            Intent intent = new Intent(mContext, LoginActivity.class);
            ((Activity) mContext).startActivityForResult(intent, 19);
        }
    }

    @Override
    public void load() {
    }
}
