/*
 * Shows one native ad on a detail page (pageType 0) or a catalog page (pageType 1), from one of
 * three providers. setId inflates the layout and, when the application's switch for that page is
 * on and AdvertUtils.hasExpired() is true, stores the ad ids and starts loading; otherwise it
 * hides the container. The application's rate value picks the provider: 0 loads a TTAdNative
 * express ad, 1 places an AdView banner in container, and 2 loads a NativeExpressAd whose view is
 * added to frameLayout through the handler. A failed type 2 load falls back to type 0. destroyView
 * drops pending messages and releases the ad objects.
 */
package com.dorvezo.bookfree.ui.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.zaldavia.dev.libs.base.view.BaseFrameLayout;
import com.zaldavia.dev.libs.utils.ScreenUtils;
import com.myhayo.dsp.listener.NativeExpressListener;
import com.myhayo.dsp.view.NativeExpressAd;
import com.myhayo.dsp.widget.AdViewContainer;
import com.myhayo.dsp.widget.DspNativeExpressAdView;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.ReaderApplication;
import com.dorvezo.bookfree.advert.TTAdManagerHolder;
import com.dorvezo.bookfree.utils.AdvertUtils;

import java.util.List;

import org.json.JSONObject;

public class Common_NativeTTAdView extends BaseFrameLayout implements TTAdNative.NativeExpressAdListener {

    private Context mContext;
    private TTAdNative mTTAdNative;

    AdViewContainer frameLayout;
    private FrameLayout container;
    public NativeExpressAd nativeExpressAd;
    public List<DspNativeExpressAdView> nativeExpressAdViewList;

    private int advertType;
    private String mTTId;
    private String mBdId;
    private String mMYId;

    private TTNativeExpressAd ttNativeExpressAd;

    private AdView mBdAdView;

    private AdSlot mAdSlot;

    private int mPageType;

    public Common_NativeTTAdView(Context context) {
        super(context);
        this.mContext = context;
    }

    public Common_NativeTTAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public Common_NativeTTAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
    }

    /**
     * Must be called before any loading. A pageType other than 0 or 1 inflates the layout but
     * loads nothing and leaves the container's visibility unchanged.
     */
    public void setId(String TTId, String BdId, String MYId, int pageType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.view_book_detail_advert, this);
        container = view.findViewById(R.id.container);
        frameLayout = view.findViewById(R.id.fLayout);
        if (pageType == 0) {
            if (ReaderApplication.getInstance().isOpenDetail() &&
                    AdvertUtils.hasExpired()) {
                container.setVisibility(VISIBLE);
                this.mTTId = TTId;
                this.mBdId = BdId;
                this.mMYId = MYId;
                this.mPageType = pageType;
                initAdvertSdk();
            }else {
                container.setVisibility(GONE);
            }
        }
        if (pageType == 1) {
            if (ReaderApplication.getInstance().isOpenCatalog() &&
                    AdvertUtils.hasExpired()) {
                container.setVisibility(VISIBLE);
                this.mTTId = TTId;
                this.mBdId = BdId;
                this.mMYId = MYId;
                this.mPageType = pageType;
                initAdvertSdk();
            } else {
                container.setVisibility(GONE);
            }
        }

    }

    /**
     * mPageType 0 reads the detail rate. Any other value reads the catalog rate.
     */
    public void initAdvertSdk() {
        if (mPageType == 0) {
            advertType = ReaderApplication.getInstance().getDetailRate();
        } else {
            advertType = ReaderApplication.getInstance().getCatalogRate();
        }
        load();
    }

    /**
     * Type 0 goes through initTTData, because loadAdView's type 0 branch needs the mTTAdNative and
     * mAdSlot it creates. Types outside 0–2 load nothing.
     */
    private void load() {
        if (advertType == 0) {
            initTTData();
        } else if (advertType == 1) {
            loadAdView();
        } else if (advertType == 2) {
            loadAdView();
        }
    }

    private void initTTData() {
        mTTAdNative = TTAdManagerHolder.getInstance(mContext).createAdNative(mContext);
        TTAdManagerHolder.getInstance(mContext).requestPermissionIfNecessary(mContext);

        // Asks for one ad. The template view size is the screen width minus 360 by 120, e.g. a
        // width of 1080 gives 720 × 120.
        mAdSlot = new AdSlot.Builder()
                .setCodeId(mTTId) //广告位id
                .setSupportDeepLink(true)
                .setAdCount(1)                      //请求广告数量为1条
                .setExpressViewAcceptedSize(ScreenUtils.getScreenWidth() - 360, 120)   //期望模板广告view的size
                .setImageAcceptedSize(360, 120)
                .build();
        loadAdView();
    }

    private void loadAdView() {
        if (advertType == 0) {
            mTTAdNative.loadNativeExpressAd(mAdSlot, this);
        } else if (advertType == 1) {
            bindBannerView(container, mBdId);
        } else if (advertType == 2) {
            myAdLoad(mMYId);
        }
    }

    private void myAdLoad(String adId) {
        // The cast requires the view's context to be an Activity.
        nativeExpressAd = new NativeExpressAd((Activity) mContext, adId, new NativeExpressListener() {
            @Override
            public void onAdFailed(String message) {
                // On failure the provider is switched to type 0 and loading restarts on that path.
                advertType = 0;
                load();
            }

            @Override
            public void onAdViewLoaded(List<DspNativeExpressAdView> nativeExpressAdView) {
                nativeExpressAdViewList = nativeExpressAdView;
                // The list is kept in a field and message 11 is posted, so the view is added on
                // the handler's thread rather than in the callback.
                handler.sendEmptyMessage(11);
            }

            @Override
            public void onAdViewShow(DspNativeExpressAdView nativeExpressAdView) {
            }

            @Override
            public void onAdViewClick(DspNativeExpressAdView nativeExpressAdView) {
            }

            @Override
            public void onAdViewClose(DspNativeExpressAdView nativeExpressAdView) {
            }

            @Override
            public void onRenderSuccess(DspNativeExpressAdView nativeExpressAdView) {
            }

            @Override
            public void onRenderFail(DspNativeExpressAdView nativeExpressAdView) {
            }
        });
        // Limits the request to a single ad view.
        nativeExpressAd.setAdMaxNm(1);
        //调用load方法
        nativeExpressAd.loadAd();
    }

    @Override
    public void onError(int code, String message) {
        // Any type 0 load error hides the whole container.
        container.setVisibility(GONE);
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        try {
            // Only the first ad is used. Any earlier ad is destroyed before the new one replaces
            // it.
            if (ads.get(0) == null) {
                return;
            }

            if (ttNativeExpressAd != null) {
                ttNativeExpressAd.destroy();
            }
            ttNativeExpressAd = ads.get(0);
            showAd(ttNativeExpressAd);
        } catch (Exception ex) {
            Log.e("common_view_load_error", String.valueOf(ex.getMessage()));
        }
    }

    private void showAd(TTNativeExpressAd ad) {
        bindAdListener(ad);
        // The ad is rendered here, but its view is only added to the container in onRenderSuccess.
        ad.render();
    }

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

            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                try {
                    // Any previous content is removed first, so only one ad view stays in the
                    // container.
                    container.removeAllViews();
                    container.addView(view);
                }catch (Exception ex){
                    Log.e("render_error_ex",String.valueOf(ex.getMessage()));
                }
            }
        });
    }

    private void bindBannerView(ViewGroup layoutContainer, String adId) {
        // The AdView is kept in mBdAdView so destroyView can release it. Its listener callbacks
        // are empty, so a failed banner leaves an empty view in the container.
        AdView adView = new AdView(mContext, adId);
        mBdAdView = adView;
        layoutContainer.removeAllViews();
        // 设置监听器
        adView.setListener(new AdViewListener() {
            public void onAdReady(AdView adView) {
            }

            public void onAdShow(JSONObject info) {
            }

            public void onAdClick(JSONObject info) {
            }

            public void onAdFailed(String reason) {
            }

            public void onAdSwitch() {
            }

            public void onAdClose(JSONObject info) {
            }
        });
        layoutContainer.addView(adView);
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 11:
                    if (frameLayout != null) {
                        frameLayout.removeAllViews();
                        frameLayout.addView(nativeExpressAdViewList.get(0));
                        nativeExpressAdViewList.get(0).render();
                    }
                    break;
            }
        }

    };

    /**
     * Pending messages are removed first, so message 11 is not handled after teardown. Errors are
     * logged rather than thrown.
     */
    public void destroyView(){
        try {
            if(handler != null){
                handler.removeCallbacksAndMessages(null);
            }
            if(nativeExpressAdViewList != null){
                for (int i=0;i <nativeExpressAdViewList.size();i++){
                    nativeExpressAdViewList.get(i).destroy();
                }
            }
            if(ttNativeExpressAd != null) {
                ttNativeExpressAd.destroy();
            }
            if(mBdAdView != null) {
                mBdAdView.destroy();
                // Cleared after destroy, so a repeated destroyView skips the banner.
                mBdAdView = null;
            }
        }catch (Exception ex){
            Log.e("common_view_error",String.valueOf(ex.getMessage()));
        }
    }
}
