/*
 * Plays a rewarded video through the myhayo RewardVideoAd SDK. init() does nothing, so all the
 * work happens in load(): it resolves the ad id, creates the ad for the context cast to Activity,
 * and shows it only after the video is cached. SDK callbacks go to the listener: a failure calls
 * error(), both video completion and finish call playEnd(), and close calls close().
 */
package com.dorvezo.bookfree.advert;

import android.app.Activity;
import android.content.Context;

import com.myhayo.dsp.listener.RewardAdListener;
import com.myhayo.dsp.view.RewardVideoAd;
import com.dorvezo.bookfree.bean.base.AbsHashParams;

public class MYRewardVideoView extends AdRewardVideoView {

    private RewardVideoAd mRewardVideoAd;

    public MYRewardVideoView(Context context, PlayRewardAdListener listener, int adPlatform, int pos) {
        this(context, listener, adPlatform, pos,false);
    }

    public MYRewardVideoView(Context context, PlayRewardAdListener listener, int adPlatform, int pos, boolean autoReq) {
        super(context, listener, adPlatform, pos, autoReq);
    }


    @Override
    public void init() {

    }

    @Override
    public void load() {

        mAdId = getAd();
        // The context must be an Activity, or this cast throws ClassCastException.
        mRewardVideoAd = new RewardVideoAd((Activity) mContext, mAdId, new RewardAdListener() {
            @Override
            public void onAdReady() {
            }

            @Override
            public void onAdShow() {
                if (mOpenRewardPresenter != null) {
                    // Each show is reported through openRewardVideo, with AbsHashParams.getMap()
                    // as the request parameters.
                    mOpenRewardPresenter.openRewardVideo(AbsHashParams.getMap());
                }
            }

            @Override
            public void onAdFailed(String error) {
                if (mListener != null ){
                    mListener.error();
                }
            }

            @Override
            public void onAdVideoComplete() {
                if (mListener != null ){
                    mListener.playEnd();
                }
            }

            @Override
            public void onAdFinish() {
                if (mListener != null ){
                    mListener.playEnd();
                }
            }

            @Override
            public void onAdClick() {
            }

            @Override
            public void onAdClose() {
                //广告关闭
                if (mListener != null ){
                    mListener.close();
                }
            }

            @Override
            public void onVideoCached() {
                //广告缓存完成才显示广告
                mRewardVideoAd.showRewardVideo();
            }
        });

    }

}
