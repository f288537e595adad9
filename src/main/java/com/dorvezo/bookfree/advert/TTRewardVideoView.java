/*
 * Plays a rewarded video through the bytedance open ad SDK. init() creates the TTAdNative loader,
 * requests permissions if needed and builds a single-ad AdSlot for the resolved ad id. load()
 * requests the ad with that slot. Once loaded, the ad gets an interaction listener and is shown at
 * once on the context cast to Activity. A load or playback error calls the listener's error(),
 * completion calls playEnd(), close calls close(), and each show is reported through the
 * presenter.
 */
package com.dorvezo.bookfree.advert;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.dorvezo.bookfree.bean.base.AbsHashParams;

public class TTRewardVideoView extends AdRewardVideoView {

    private AdSlot adSlot;
    private TTAdNative mTTVideoNative;
    private TTRewardVideoAd mttRewardVideoAd;
    public TTRewardVideoView(Context context, PlayRewardAdListener listener, int adPlatform, int pos) {
        this(context, listener, adPlatform, pos,false);
    }

    public TTRewardVideoView(Context context, PlayRewardAdListener listener, int adPlatform, int pos, boolean autoReq) {
        super(context, listener, adPlatform, pos, autoReq);
    }

    @Override
    public void init() {
        //创建TTAdNative对象,用于调用广告请求接口
        mTTVideoNative = TTAdManagerHolder.getInstance(mContext).createAdNative(mContext);
        TTAdManagerHolder.getInstance(mContext).requestPermissionIfNecessary(mContext);
        //创建广告请求参数AdSlot,具体参数含义参考文档

        mAdId = getAd();

        // One ad is requested with fixed 1080 by 1920 express and image sizes, an empty user id
        // and orientation 1.
        adSlot = new AdSlot.Builder()
                .setCodeId(mAdId) //广告位id
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(1080, 1920) //期望模板广告view的size,单位dp
                .setImageAcceptedSize(1080, 1920)//这个参数设置即可，不影响模板广告的size
                .setUserID("")//用户id,必传参数
                .setOrientation(1).setMediaExtra("media_extra") //附加参数，可选
                .build();
    }

    @Override
    public void load() {
        //请求广告对象
        mTTVideoNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {

            // The log records only a fixed tag, not the code or message; the listener hears
            // error() with no details.
            @Override
            public void onError(int code, String message) {
                Log.e("Ads_TT_onError", "onError");
                if (mListener != null ){
                    mListener.error();
                }
            }

            //视频广告加载后，视频资源缓存到本地的回调，在此回调后，播放本地视频，流畅不阻塞。
            @Override
            public void onRewardVideoCached() {

            }

            //视频广告素材加载到，如title,视频url等
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {

                mttRewardVideoAd = ad;
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {

                        Log.e("Ads_TT_onAdShow","onAdShow");
                        if (mOpenRewardPresenter != null) {
                            mOpenRewardPresenter.openRewardVideo(AbsHashParams.getMap());
                        }

                    }

                    @Override
                    public void onAdVideoBarClick() {
                    }

                    @Override
                    public void onAdClose() {
                        if (mListener != null ){
                            mListener.close();
                        }
                    }

                    //视频播放完成回调
                    @Override
                    public void onVideoComplete() {
                        // 视频播放完成
                        if (mListener != null ){
                            mListener.playEnd();
                        }
                    }

                    @Override
                    public void onVideoError() {
                        // 播放出错
                        if (mListener != null ){
                            mListener.error();
                        }
                        Log.e("Ads_TT_VideoError","onVideoError");
                    }

                    //视频播放完成后，奖励验证回调，rewardVerify：是否有效，rewardAmount：奖励数量，rewardName：奖励名称,errorCode:验证失败code
                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName,int errorCode ,String errorMsg) {
                    }

                    @Override
                    public void onSkippedVideo() {
                    }

                });
                // The ad is shown right after loading instead of from onRewardVideoCached, which
                // is empty, so playback does not wait for the cache callback. The context must be
                // an Activity, or this cast throws.
                mttRewardVideoAd.showRewardVideoAd((Activity) mContext);
            }
        });
    }
}
