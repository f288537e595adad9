/*
 * Shows a Baidu patch-video ad at the screen's full width in a 16:9 shape. init sizes the
 * container, creates the video ad bound to it and builds the request parameters; load then sends
 * that stored request. The listener only logs each ad event. init must run before load, because
 * load uses the objects that init creates.
 */
package com.dorvezo.bookfree.ui.adview.expressfeedad;

import android.content.Context;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.baidu.mobad.feeds.NativeErrorCode;
import com.baidu.mobad.feeds.RequestParameters;
import com.baidu.mobad.nativevideo.PatchVideoNative;
import com.zaldavia.dev.libs.utils.ScreenUtils;

public class BDExpressFeedAdView extends ExpressFeedAdView {

    private static final String TAG = "VideoPatchAdActivity";

    private Context mContext;
    private String mAdId;
    private RelativeLayout mContainer;

    public BDExpressFeedAdView(Context context, String adId, RelativeLayout container) {
        mContext = context;
        mAdId = adId;
        mContainer = container;
    }

    private PatchVideoNative mPrerollView;

    private RequestParameters requestParameters;

    @Override
    public void init() {
        //设置广告展示的宽和高，16:9,单位为像素
        int width = ScreenUtils.getScreenWidth();
        // Integer division rounds down: a screen 1080 px wide gives 1080 * 9 / 16 = 607 px.
        int height = width * 9 /16;

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                width,
                height);

        // The container takes the same pixel size that the request later asks for, so the ad area
        // matches the requested slot.
        mContainer.setLayoutParams(layoutParams);
        mPrerollView = new PatchVideoNative(mContext,
                mAdId,
                mContainer,
                new PatchVideoNative.IPatchVideoNativeListener() {
                    @Override
                    public void onAdLoad(String videoType) {
                        Log.i(TAG, "onAdLoad,广告请求成功");
                    }

                    @Override
                    public void onAdFailed(NativeErrorCode nativeErrorCode) {
                        Log.i(TAG, "onAdFailed,广告请求失败");
                    }

                    @Override
                    public void playCompletion() {
                        Log.i(TAG, "playCompletion,视频播放完成");
                    }

                    @Override
                    public void playError() {
                        Log.i(TAG, "playError,视频播放错误");

                    }

                    @Override
                    public void onAdShow() {
                        Log.i(TAG, "onAdShow,视频第一帧展示，或者图片渲染成功展示");
                    }

                    @Override
                    public void onAdClick() {
                        Log.i(TAG, "onAdClick,被点击");
                    }
                });

        // Built once here and reused by every load call.
        requestParameters = new RequestParameters.Builder()
                .setWidth(width)
                .setHeight(height)
                .downloadAppConfirmPolicy(1)
                .build();
    }

    @Override
    public void load() {
        mPrerollView.requestAd(requestParameters);
    }

    /**
     * Nothing is torn down here; the video ad created in init is left as it is.
     */
    @Override
    public void release() {

    }
}
