// Stand-in for the ByteDance ad SDK's TTNativeExpressAd: a template ad whose render() succeeds at
// once with a plain "Ad" view and then reports it shown.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import standin.StandInViews;

public class TTNativeExpressAd {
    private static final int INTERACTION_TYPE = 0;
    private final View mView;
    private final float mWidth;
    private final float mHeight;
    private ExpressAdInteractionListener mListener;
    private TTAdDislike.DislikeInteractionCallback mDislikeCallback;
    private int mSlideIntervalTime;
    private boolean mDestroyed;

    TTNativeExpressAd(Context context, AdSlot adSlot) {
        mView = StandInViews.plain(context, StandInViews.BYTEDANCE);
        mWidth = adSlot == null ? 0 : adSlot.expressWidth;
        mHeight = adSlot == null ? 0 : adSlot.expressHeight;
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onAdClicked(v, INTERACTION_TYPE);
                }
            }
        });
    }

    public View getExpressAdView() {
        return mView;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        mListener = listener;
    }

    /**
     * The callback is only stored, so this stub shows no dislike dialog and never calls it.
     */
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        mDislikeCallback = callback;
    }

    public void setSlideIntervalTime(int slideIntervalTime) {
        mSlideIntervalTime = slideIntervalTime;
    }

    /**
     * Rendering always succeeds here, so onRenderFail is never called, while the SDK renders the
     * template itself and can fail.
     */
    public void render() {
        StandInViews.post(new Runnable() {
            @Override
            public void run() {
                if (mDestroyed || mListener == null) {
                    return;
                }
                mListener.onRenderSuccess(mView, mWidth, mHeight);
                mListener.onAdShow(mView, INTERACTION_TYPE);
            }
        });
    }

    public void destroy() {
        mDestroyed = true;
        mListener = null;
        mDislikeCallback = null;
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }
}
