// Stand-in for the myhayo ad SDK's DspNativeExpressAdView: one template ad view; render() fills it
// with a plain "Ad" view and reports render success and show.
package com.myhayo.dsp.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.myhayo.dsp.listener.NativeExpressListener;

import standin.StandInViews;

public class DspNativeExpressAdView extends FrameLayout {
    private NativeExpressListener mListener;

    public DspNativeExpressAdView(Context context, NativeExpressListener listener) {
        super(context);
        mListener = listener;
    }

    public void render() {
        removeAllViews();
        View ad = StandInViews.plain(getContext(), StandInViews.MYHAYO);
        ad.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onAdViewClick(DspNativeExpressAdView.this);
                }
            }
        });
        addView(ad, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        StandInViews.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onRenderSuccess(DspNativeExpressAdView.this);
                    mListener.onAdViewShow(DspNativeExpressAdView.this);
                }
            }
        });
    }

    public void destroy() {
        mListener = null;
        removeAllViews();
    }
}
