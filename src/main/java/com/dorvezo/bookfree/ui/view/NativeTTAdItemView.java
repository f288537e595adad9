/*
 * Loads one native express ad from the openadsdk SDK and shows it inside the container. Each
 * constructor inflates the layout and creates the SDK's ad loader when advertType is 0. loadAd
 * then requests one ad, with this view as the load callback. A loaded ad replaces and destroys any
 * earlier one, gets an interaction listener and is rendered. A successful render puts the ad view
 * into the container and reports loadSuccess to the IAdLoad listener after 500 ms. A load error,
 * an empty result or a render failure reports loadFail(1) after the same delay.
 */
package com.dorvezo.bookfree.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.zaldavia.dev.libs.base.Constant;
import com.zaldavia.dev.libs.base.view.BaseFrameLayout;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.advert.TTAdManagerHolder;

import java.util.List;

/**
 * 穿山甲 Item View
 */
public class NativeTTAdItemView extends BaseFrameLayout implements TTAdNative.NativeExpressAdListener {
    private FrameLayout container;
    private IAdLoad loadListener;
    private TTAdNative mTTAdNative;
    private Context mContext;
    /**
     * Default 0 selects the SDK path in initAdvertSdk and loadAd.
     */
    private int advertType;

    public NativeTTAdItemView(Context context) {
        super(context);
        setContentView(context);
    }

    public NativeTTAdItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContentView(context);
    }

    public NativeTTAdItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setContentView(context);
    }

    /**
     * container must be found before any SDK callback, since success and failure both post through
     * it.
     */
    private void setContentView(Context context) {
        this.mContext = context;
        View itemView = LayoutInflater.from(context).inflate(R.layout.view_single_tt_item_advert, this);
        container = itemView.findViewById(R.id.container);
        initAdvertSdk();
    }

    public void initAdvertSdk() {
        if (advertType == 0) {
            initTTData();
        }
    }

    public void loadAd() {
        if (advertType == 0) {
            loadTTAd();
        }
    }

    private void initTTData() {
        // The loader is created once per view; the permission request runs only together with that
        // first creation.
        if (mTTAdNative == null) {
            mTTAdNative = TTAdManagerHolder.getInstance(mContext).createAdNative(mContext);
            TTAdManagerHolder.getInstance(mContext).requestPermissionIfNecessary(mContext);
        }
    }

    /**
     * 穿山甲 数据加载
     */
    private void loadTTAd() {
        // Requests a single ad with deep links allowed, asking for 480×260 for both the express
        // view and the image.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(Constant.TT_Middle)//代码位
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(480f, 260f)
                .setImageAcceptedSize(480, 260)
                .build();
        // If the loader was never created, no request is made and neither listener callback fires.
        if (mTTAdNative != null) {
            mTTAdNative.loadNativeExpressAd(adSlot, this);
        }
    }

    @Override
    public void onError(int code, String message) {
        // Every load error is reported the same way, as loadFail(1), whatever the code.
        tryAgain(1);
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
        // A null or empty result counts as a failure.
        if (list == null || list.isEmpty()) {
            tryAgain(1);
            return;
        }
        // A null first ad returns without notifying the listener.
        if (list.get(0) == null) return;
        // The previous ad is destroyed before it is replaced so only one is held.
        if (ttNativeExpressAd != null) {
            ttNativeExpressAd.destroy();
        }
        ttNativeExpressAd = list.get(0);
        bindAdListener(ttNativeExpressAd);
        // The outcome arrives in onRenderSuccess or onRenderFail of the listener bound just above.
        ttNativeExpressAd.render();
    }

    private TTNativeExpressAd ttNativeExpressAd;

    /**
     * 穿山甲 绑定广告监听
     */
    private void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
            }

            @Override
            public void onAdShow(View view, int type) {

            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                tryAgain(1);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // Removes any earlier ad view so the container holds only the newly rendered one.
                container.removeAllViews();
                container.addView(view);
                // Passes false as requestSuccess on this success path.
                refreshView(view, false);
            }
        });
    }

    public void setAdLoadListener(IAdLoad loadListener) {
        this.loadListener = loadListener;
    }

    /**
     * 数据加载成功，回调给监听
     */
    private void refreshView(final View view, final boolean requestSuccess) {
        // The listener is read when the delayed runnable runs, so a listener set during the 500 ms
        // delay still gets the result.
        container.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (loadListener != null) {
                    loadListener.loadSuccess(view, requestSuccess);
                }
            }
        }, 500);
    }

    /**
     * 请求失败
     */
    private void tryAgain(final int advertType) {
        // The parameter shadows the advertType field; every caller here passes 1.
        container.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (loadListener != null) {
                    loadListener.loadFail(advertType);
                }
            }
        }, 500);
    }


    /**
     * Receives results from this view: the rendered ad view on success, or a type code on failure.
     */
    public interface IAdLoad {
        void loadSuccess(View view, boolean requestSuccess);

        void loadFail(int advertType);
    }
}
