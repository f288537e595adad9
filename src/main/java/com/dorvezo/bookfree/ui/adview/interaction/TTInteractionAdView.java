/*
 * Requests one template interstitial from the bytedance ad SDK and places the rendered view into a
 * container supplied by the caller. The constructor fixes the requested size, and init creates the
 * ad client and the slot. load must follow init because it uses both without checks. When an ad
 * arrives, the previous one is destroyed, a listener is bound and render is started. The view is
 * added only in the render-success callback, and dispose destroys the current ad.
 */
package com.dorvezo.bookfree.ui.adview.interaction;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.zaldavia.dev.libs.utils.ScreenUtils;
import com.dorvezo.bookfree.advert.TTAdManagerHolder;

import java.util.List;

/**
 * 穿山甲模板插屏广告
 */
public class TTInteractionAdView extends InteractionAdView {
    private Context mContext;
    private String mAdId;
    private TTAdNative mTTAdNative;
    private int width, height;
    private AdSlot mAdSlot;
    private ViewGroup mContainer;
    // 原生广告
    private TTNativeExpressAd nativeExpressAd;

    public TTInteractionAdView(Context mContext, String adId, ViewGroup container) {
        this.mContext = mContext;
        this.mAdId = adId;
        this.mContainer = container;
        // Width in dp is the screen width minus 25 dp of margin on each side, converted back from
        // pixels. For example, on a 1080 px screen where 25 dp is 75 px, 1080 - 150 = 930 px,
        // which at 3 px per dp gives 310 dp.
        this.width = ScreenUtils.pxToDpInt(ScreenUtils.getScreenWidth() - ScreenUtils.dpToPxInt(25.0F) * 2);
        // Height keeps a 2:3 width-to-height ratio using integer division, so a width of 310 dp
        // gives a height of 465 dp.
        this.height = width * 3 / 2;
    }

    @Override
    public void init() {
        // The ad client is created, and permission requested, only on the first init; the slot is
        // rebuilt on every call.
        if (mTTAdNative == null) {
            mTTAdNative = TTAdManagerHolder.getInstance(mContext).createAdNative(mContext);
            TTAdManagerHolder.getInstance(mContext).requestPermissionIfNecessary(mContext);
        }
        mAdSlot = new AdSlot.Builder()
                .setCodeId(mAdId) // 广告位id
                .setSupportDeepLink(true)
                .setAdCount(1) // 请求广告数量为1条
                .setExpressViewAcceptedSize(width, height) //期望模板广告view的size,单位dp
                .setImageAcceptedSize(width, height) //与模板参数一致
                .build();
    }

    @Override
    public void load() {
        // 加载广告
        mTTAdNative.loadInteractionExpressAd(mAdSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e("tt_chap_pin", String.format("load failed:code:%d,msg:%s", code, message));
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                try {
                    // A null or empty result leaves any earlier ad in place.
                    if (list == null || list.size() == 0) {
                        return;
                    }
                    // The previous ad is destroyed before the reference is replaced, so at most
                    // one ad is held at a time.
                    if (nativeExpressAd != null) {
                        nativeExpressAd.destroy();
                    }
                    nativeExpressAd = list.get(0);
                    // The listener is bound before render so that the render-success callback is
                    // received.
                    bindAdListener(nativeExpressAd);
                    //调用render发起渲染
                    nativeExpressAd.render();
                } catch (Exception e) {
                    Log.e("inter_view_error", String.valueOf(e.getMessage()));
                }
            }
        });
    }

    private void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, int i) {
            }

            @Override
            public void onAdShow(View view, int i) {
            }

            @Override
            public void onRenderFail(View view, String s, int i) {
            }

            @Override
            public void onRenderSuccess(View view, float expressWidth, float expressHeight) {
                // 在渲染成功的回调时展示广告
                try {
                    // Clearing the container first means it shows only the newest ad view;
                    // failures are logged instead of thrown.
                    mContainer.removeAllViews();
                    mContainer.addView(view);
                } catch (Exception e) {
                    Log.e("render_error_ex", String.valueOf(e.getMessage()));
                }
            }

            @Override
            public void onAdDismiss() {
            }
        });
    }

    @Override
    public void dispose() {
        try {
            // SDK exceptions are caught and logged, so dispose does not throw.
            if (nativeExpressAd != null) {
                nativeExpressAd.destroy();
            }
        } catch (Exception e) {
            Log.e("inter_view", String.valueOf(e.getMessage()));
        }
    }
}
