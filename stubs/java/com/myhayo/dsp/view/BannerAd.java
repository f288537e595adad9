// Stand-in for the myhayo ad SDK's BannerAd: a banner view that loads at once, shows a plain
// "Ad" view and reports ready and show.
package com.myhayo.dsp.view;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.myhayo.dsp.listener.BannerAdListener;

import standin.StandInViews;

public class BannerAd extends FrameLayout {
    private BannerAdListener mListener;
    private int mWidth = LayoutParams.MATCH_PARENT;
    private int mHeight = LayoutParams.WRAP_CONTENT;
    private int mRefreshTime;

    public BannerAd(Activity activity, BannerAdListener listener) {
        super(activity);
        mListener = listener;
    }

    public void setAdSize(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    public void setRefreshTime(int refreshTime) {
        mRefreshTime = refreshTime;
    }

    public void loadBanner(String adId) {
        StandInViews.post(new Runnable() {
            @Override
            public void run() {
                if (mListener == null) {
                    return;
                }
                removeAllViews();
                View ad = StandInViews.plain(getContext(), StandInViews.MYHAYO);
                ad.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            mListener.onAdClick();
                        }
                    }
                });
                addView(ad, new LayoutParams(mWidth, mHeight));
                mListener.onAdReady();
                mListener.onAdShow();
            }
        });
    }

    public void destroy() {
        mListener = null;
        removeAllViews();
    }
}
