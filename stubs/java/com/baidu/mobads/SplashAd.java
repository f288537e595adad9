// Stand-in for the Baidu ad SDK's SplashAd: puts a plain "Ad" view in the container at once,
// reports it presented and, after StandInViews.SPLASH_MILLIS, dismissed.
package com.baidu.mobads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import standin.StandInViews;

public class SplashAd {

    /**
     * The ad place id is ignored and no ad is fetched, so this splash always shows and onAdFailed
     * and onLpClosed are never called.
     */
    public SplashAd(Activity activity, ViewGroup container, final SplashLpCloseListener listener,
                    String adPlaceId, boolean canClick) {
        final View view = StandInViews.plain(activity, StandInViews.BAIDU);
        if (canClick) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAdClick();
                }
            });
        }
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        StandInViews.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdPresent();
            }
        });
        StandInViews.postDelayed(new Runnable() {
            @Override
            public void run() {
                StandInViews.remove(view);
                listener.onAdDismissed();
            }
        }, StandInViews.SPLASH_MILLIS);
    }
}
