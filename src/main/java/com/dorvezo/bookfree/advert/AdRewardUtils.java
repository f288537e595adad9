/*
 * Chooses and starts a rewarded-video provider: pos 0 reads the sign video rate and any other pos
 * reads the lottery rate. A rate of 2 selects MYRewardVideoView, and any other value selects
 * TTRewardVideoView.
 */
package com.dorvezo.bookfree.advert;

import android.content.Context;
import android.util.Log;

import com.dorvezo.bookfree.ReaderApplication;

public class AdRewardUtils {

    private AdRewardVideoView mAdRewardView;

    public AdRewardUtils(Context context, PlayRewardAdListener listener, int pos) {
        init(context, listener, pos);
    }

    private void init(Context context, PlayRewardAdListener listener, int pos) {
        int type = pos ==0? ReaderApplication.getInstance().getSignVideoRate() : ReaderApplication.getInstance().getLotteryVideoRate();

        Log.e("Ads_type",String.valueOf(type));

        switch (type) {
            case 2:
                //米娱广告
                mAdRewardView = new MYRewardVideoView(context, listener, 2, pos);
                break;
            default:
                //穿山甲广告
                mAdRewardView = new TTRewardVideoView(context, listener, 0, pos);
                break;
        }
        // init() runs here at construction, so show() only needs to call load() on the chosen
        // view.
        mAdRewardView.init();
    }

    public void show() {
        if (mAdRewardView != null)
            mAdRewardView.load();
    }
}
