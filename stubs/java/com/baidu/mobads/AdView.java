// Stand-in for the Baidu ad SDK's AdView: a banner that loads at once, shows a plain "Ad" view and
// reports ready, then shown once it is on screen.
package com.baidu.mobads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import org.json.JSONObject;

import standin.StandInViews;

public class AdView extends RelativeLayout {
    private AdViewListener mListener;
    private boolean mReady;
    private boolean mShown;

    /**
     * The ad place id is ignored and every load succeeds without a request, so this stub never
     * calls onAdFailed, while the SDK reports failed loads there.
     */
    public AdView(Context context, String adPlaceId) {
        super(context);
        View ad = StandInViews.plain(context, StandInViews.BAIDU);
        ad.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onAdClick(new JSONObject());
                }
            }
        });
        addView(ad, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        StandInViews.post(new Runnable() {
            @Override
            public void run() {
                mReady = true;
                if (mListener != null) {
                    mListener.onAdReady(AdView.this);
                }
                reportShown();
            }
        });
    }

    public void setListener(AdViewListener listener) {
        mListener = listener;
    }

    public void destroy() {
        mListener = null;
        removeAllViews();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        reportShown();
    }

    private void reportShown() {
        if (mReady && !mShown && getWindowToken() != null) {
            mShown = true;
            if (mListener != null) {
                mListener.onAdShow(new JSONObject());
            }
        }
    }
}
