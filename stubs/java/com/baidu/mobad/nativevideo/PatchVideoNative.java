// Stand-in for the Baidu ad SDK's PatchVideoNative: a patch (pre-roll) video ad that fills the
// container with a plain "Ad" view and reports load, show and play completion.
package com.baidu.mobad.nativevideo;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.baidu.mobad.feeds.NativeErrorCode;
import com.baidu.mobad.feeds.RequestParameters;

import standin.StandInViews;

public class PatchVideoNative {
    private final Context mContext;
    private final RelativeLayout mContainer;
    private final IPatchVideoNativeListener mListener;

    public PatchVideoNative(Context context, String adPlaceId, RelativeLayout container, IPatchVideoNativeListener listener) {
        mContext = context;
        mContainer = container;
        mListener = listener;
    }

    /**
     * The ad place id and the request parameters are ignored, and every request loads with type
     * "video" and finishes playback at once, so this stub never calls onAdFailed or playError.
     */
    public void requestAd(RequestParameters requestParameters) {
        StandInViews.post(new Runnable() {
            @Override
            public void run() {
                mListener.onAdLoad("video");
                View view = StandInViews.plain(mContext, StandInViews.BAIDU);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListener.onAdClick();
                    }
                });
                mContainer.removeAllViews();
                mContainer.addView(view, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                mListener.onAdShow();
            }
        });
        StandInViews.post(new Runnable() {
            @Override
            public void run() {
                mListener.playCompletion();
            }
        });
    }

    public interface IPatchVideoNativeListener {
        void onAdLoad(String videoType);

        void onAdFailed(NativeErrorCode errorCode);

        void playCompletion();

        void playError();

        void onAdShow();

        void onAdClick();
    }
}
