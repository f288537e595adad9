/*
 * Loads a TT native express ad into a given container. init creates the ad client, asks for needed
 * permissions and builds a square slot for one ad. load requests an ad with that slot, keeps the
 * first ad returned and renders it; once rendering succeeds, the container's contents are replaced
 * with the ad view, centred. The loaded ad is held in a field so that the next load and release
 * can destroy it.
 */
package com.dorvezo.bookfree.ui.adview.expressfeedad;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.zaldavia.dev.libs.utils.ScreenUtils;
import com.dorvezo.bookfree.advert.TTAdManagerHolder;

import java.util.List;

public class TTExpressFeedAdView extends ExpressFeedAdView {

    private Context mContext;
    private String mAdId;
    private RelativeLayout mContainer;

    public TTExpressFeedAdView(Context context, String adId, RelativeLayout container) {
        mContext = context;
        mAdId = adId;
        mContainer = container;
    }

    private TTAdNative mTTAdNative;
    private AdSlot adSlot;
    @Override
    public void init() {
        //创建TTAdNative对象
        mTTAdNative = TTAdManagerHolder.getInstance(mContext).createAdNative(mContext);
        //申请部分权限
        TTAdManagerHolder.getInstance(mContext).requestPermissionIfNecessary(mContext);

        // The slot sizes are in dp, so this is the screen width minus a 15 dp margin on each side,
        // converted to dp: at density 3, a 1080 px screen gives 1080 - 90 = 990 px, which is 330
        // dp.
        int width = ScreenUtils.pxToDpInt(ScreenUtils.getScreenWidth()-2*ScreenUtils.dpToPxInt(15));
        // The image size and the express size are both width by width, so the slot asks for a
        // square ad.
        adSlot = new AdSlot.Builder()
                .setCodeId(mAdId)
                .setSupportDeepLink(true)
                .setAdCount(1) //请求广告数量为1
                .setImageAcceptedSize(width,width)
                .setExpressViewAcceptedSize(width,width)//期望模版广告view的size,单位dp
                .build();
    }

    @Override
    public void load() {
        // Does nothing when init has not run.
        if (mTTAdNative != null) {
            mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int code, String msg) {
                    Log.e("TT_Chapter_End", String.format("load failed:code:%d,msg:%s",code,msg));
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                    // A null or empty result leaves the current ad and the container unchanged.
                    if (ads == null || ads.size() == 0) {
                        return;
                    }
                    // The previous ad is destroyed before it is replaced, so at most one loaded ad
                    // is kept.
                    if (nativeExpressAd != null) {
                        nativeExpressAd.destroy();
                    }
                    nativeExpressAd = ads.get(0);
                    nativeExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int type) {
                        }

                        @Override
                        public void onAdShow(View view, int type) {
                        }

                        @Override
                        public void onRenderFail(View view, String msg, int code) {
                        }

                        @Override
                        public void onRenderSuccess(View view, float width, float height) {
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                            // Clearing first drops the placeholder or the previous ad view, so
                            // only the new ad stays in the container.
                            mContainer.removeAllViews();
                            mContainer.addView(view, layoutParams);
                        }
                    });

                    nativeExpressAd.render();
                }
            });
        }
    }

    private TTNativeExpressAd nativeExpressAd;

    @Override
    public void release() {
        if (nativeExpressAd != null) {
            nativeExpressAd.destroy();
        }
    }
}
