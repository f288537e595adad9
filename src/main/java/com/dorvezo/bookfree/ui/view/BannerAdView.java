/*
 * Shows a bottom banner ad in a reading screen, using one of three ad sources chosen by the
 * application's bottom-ad setting. init inflates the layout only when AdvertUtils.hasExpired() and
 * the application's bottom switch are both true. It then calls initAdvertSdk, which sizes the root
 * for the chosen source and calls loadBannerAdView to request the ad and place it in a container.
 * Failed TT loads or renders retry through the shared hasTryCount, and a failing myDSP banner
 * switches advertType to 0 and restarts on the TT path. Both ad objects are destroyed when the
 * view leaves the window.
 */
package com.dorvezo.bookfree.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.zaldavia.dev.libs.base.Constant;
import com.zaldavia.dev.libs.base.view.BaseFrameLayout;
import com.zaldavia.dev.libs.utils.ReadSharedPreferencesUtil;
import com.zaldavia.dev.libs.utils.ScreenUtils;
import com.myhayo.dsp.listener.BannerAdListener;
import com.myhayo.dsp.view.BannerAd;
import com.umeng.analytics.MobclickAgent;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.ReaderApplication;
import com.dorvezo.bookfree.advert.TTAdManagerHolder;
import com.dorvezo.bookfree.ui.activity.ReadActivity;
import com.dorvezo.bookfree.ui.activity.VipActivity;
import com.dorvezo.bookfree.utils.AdvertUtils;

import java.util.List;
import java.util.Timer;

import org.json.JSONObject;

public class BannerAdView extends BaseFrameLayout {


    public static final String TAG = "BannerView";
    private RelativeLayout rootView;
    private ViewGroup bannerContainer;
    private ImageView defaultImage;
    /**
     * The TT express ad currently loaded. The previous one is destroyed before a newly loaded ad
     * replaces it, and onDetachedFromWindow also destroys it.
     */
    private TTNativeExpressAd mTTAd;
    private Context mContext;
    /**
     * Set only by initTTSdk, so loadBannerAdView does nothing for type 0 until that method has
     * run.
     */
    private TTAdNative mTTAdNative;
    private AdSlot mAdSlot;
    /**
     * Copied from AdvertUtils.hasExpired() in init, where a false value stops init before any view
     * is inflated. refreshExpired can also replace it.
     */
    private boolean mHasExpired;
    private boolean mIsOpen;
    /**
     * Set at the end of a completed init, so later init calls do not inflate the layout a second
     * time.
     */
    private boolean mIsInit;
    private int advertType; //0:头条 1:百度 2:myDSP
    /**
     * Night overlay, shown or hidden by setBannerAdTheme.
     */
    private View viewBg;
    private BannerAd bannerAd;
    private Timer mTime;


    public BannerAdView(Context context) {
        super(context);
        setContentView(context);
    }

    public BannerAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContentView(context);
    }

    public BannerAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setContentView(context);
    }

    private void setContentView(Context context) {
        init(context);
    }

    /**
     * Shared by the TT onError and onRenderFail retries and only ever incremented. With the <=
     * check against MAX_TRY_COUNT, this allows at most four retries (counts 0 to 3) over the life
     * of this view.
     */
    private int hasTryCount = 0;
    private static final int MAX_TRY_COUNT = 3;

    /**
     * Each early return leaves mIsInit false, so a later call made after the flags change can
     * still complete. Every constructor calls this, and mContext must be an Activity when
     * advertType is 2, because loadMyAd casts it.
     */
    public void init(Context context) {
        mHasExpired = AdvertUtils.hasExpired();
        if (!mHasExpired) return;
        mIsOpen = ReaderApplication.getInstance().isOpenBottom();
        if (!mIsOpen) return;
        if (mIsInit) return;
        mContext = context;
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_banner_adview, this);
        rootView = view.findViewById(R.id.root_view);
        bannerContainer = view.findViewById(R.id.bannerContainer);
        defaultImage = view.findViewById(R.id.default_image);
        viewBg = findViewById(R.id.view_bg);
        // The values 0, 1 and 2 select a source below; any other value leaves the root unsized and
        // loads nothing.
        advertType = ReaderApplication.getInstance().getBottomData();
        initAdvertSdk();
        mIsInit = true;
    }

    /**
     * Only updates the flag that setBannerAdTheme reads; it does not inflate or load anything.
     */
    public void refreshExpired(boolean hasExpired) {
        mHasExpired = hasExpired;
    }

    public void clearTimer() {
        if (mTime != null) {
            mTime.cancel();
            mTime = null;
        }

    }

    /**
     * Sizes rootView for the chosen source before loading, then applies the saved night setting.
     * The myDSP failure callback also runs this again after it switches advertType to 0.
     */
    private void initAdvertSdk() {
        if (advertType == 0) {
            initTTSdk();
        } else if (advertType == 1) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rootView.getLayoutParams();   //取控件rootView当前的布局参数
            if (layoutParams != null) {
                // Multiplying before dividing keeps integer precision: a 1080 px wide screen gives
                // 1080 * 3 / 20 = 162 px.
                layoutParams.height = ScreenUtils.getScreenWidth() * 3 / 20;// 控件的高强制设成屏宽的3/20
                rootView.setLayoutParams(layoutParams);
            }
        } else if (advertType == 2) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rootView.getLayoutParams();   //取控件rootView当前的布局参数
            if (layoutParams != null) {
                layoutParams.height = ScreenUtils.dpToPxInt(65);// 控件的高强制设成65dp
                rootView.setLayoutParams(layoutParams);
            }
        }

        loadBannerAdView();
        boolean isNight = ReadSharedPreferencesUtil.getInstance().getBoolean("isNight", false);
        setBannerAdTheme(isNight);
    }

    /**
     * Does nothing unless both flags read in init are true. In night mode the overlay is shown;
     * otherwise it is removed from layout.
     */
    public void setBannerAdTheme(boolean isNight) {
        if (mHasExpired && mIsOpen) {
            viewBg.setVisibility(isNight ? VISIBLE : GONE);
        }
    }

    /**
     * Type 0 loads through the TT SDK and waits for render callbacks, type 1 swaps in a new Baidu
     * AdView, and type 2 builds a myDSP BannerAd.
     */
    private void loadBannerAdView() {
        if (advertType == 0) {
            if (mTTAdNative != null) {
                mTTAdNative.loadBannerExpressAd(mAdSlot, new TTAdNative.NativeExpressAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        Log.e(TAG, String.format("onError>>:code:%d,msg:%s", code, message));
                        // Puts the default image in the container while the retry runs, so the bar
                        // shows it instead of its previous content.
                        bannerContainer.removeAllViews();
                        bannerContainer.addView(defaultImage);
                        if (hasTryCount <= MAX_TRY_COUNT) {
                            hasTryCount++;
                            loadBannerAdView();
                        }
                    }

                    @Override
                    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                        try {
                            if (ads == null || ads.size() == 0) {
                                return;
                            }
                            // Frees the ad from an earlier load before the field is overwritten.
                            if (mTTAd != null) {
                                mTTAd.destroy();
                            }
                            // The slot asks for one ad, so only the first element is used.
                            mTTAd = ads.get(0);
                            if (mTTAd != null) {
                                // The SDK rotates the carousel every 30 * 1000 = 30000 ms.
                                mTTAd.setSlideIntervalTime(30 * 1000);
                                bindAdListener(mTTAd);
                                // Rendering is asynchronous: the result arrives in the
                                // onRenderSuccess or onRenderFail callback that bindAdListener set
                                // up.
                                mTTAd.render();
                            }
                        } catch (Exception e) {
                            Log.e("Banner_load_error", String.valueOf(e.getMessage()));
                        }
                    }
                });
            }
        } else if (advertType == 1) {
            bindBannerView(bannerContainer, Constant.BAIDU_Banner);
        } else if (advertType == 2) {
            loadMyAd();
        }
    }

    private void loadMyAd() {
        // Requires mContext to be an Activity, or the cast throws.
        bannerAd = new BannerAd((Activity) mContext, new BannerAdListener() {
            @Override
            public void onAdReady() {
                Log.d(TAG, "onAdReady: ");
            }

            @Override
            public void onAdShow() {
                Log.d(TAG, "onAdShow: ");
            }

            @Override
            public void onAdClick() {
                Log.d(TAG, "onAdClick: ");
            }

            @Override
            public void onAdClose() {
                Log.d(TAG, "onAdClose");
                // Each close removes the old BannerAd and builds and adds a new one.
                if (bannerAd != null) {
                    rootView.removeView(bannerAd);
                    bannerAd.destroy();
                }
                loadMyAd();
            }

            @Override
            public void onAdFinish() {
                Log.d(TAG, "onAdFinish");
            }

            @Override
            public void onAdFailed(String reason) {
                Log.d(TAG, "onAdFailed: " + reason);
                // Falls back to the TT source, so initAdvertSdk runs initTTSdk and then loads a TT
                // banner into bannerContainer.
                advertType = 0;
                initAdvertSdk();
            }
        });
        // Added to rootView, not bannerContainer, which is why onAdClose removes it from rootView.
        rootView.addView(bannerAd);//添加到某个ViewGroup中
        bannerAd.setAdSize(ScreenUtils.getScreenWidth(), ScreenUtils.dpToPxInt(65));//设置尺寸
        bannerAd.setRefreshTime(30);//设置切换频率
        bannerAd.loadBanner(Constant.MY_Banner);//传入广告位代码
    }


    /**
     * Clears the container and adds a new AdView for the given slot id. The listener only logs
     * each event.
     */
    private void bindBannerView(ViewGroup container, String adId) {

        AdView adView = new AdView(mContext, adId);
        container.removeAllViews();
        adView.setListener(new AdViewListener() {
            public void onAdSwitch() {
                Log.w(TAG, "onAdSwitch");
            }

            public void onAdShow(JSONObject info) {
                Log.w(TAG, "onAdShow " + info.toString());
            }

            @Override
            public void onAdReady(AdView adView) {
                Log.w(TAG, "onAdReady " + adView);
            }

            public void onAdFailed(String reason) {
                Log.w(TAG, "onAdFailed " + reason);
            }

            public void onAdClick(JSONObject info) {
                Log.w(TAG, "onAdClick " + info.toString());
            }

            @Override
            public void onAdClose(JSONObject info) {
                Log.w(TAG, "onAdClose");
            }

        });
        container.addView(adView);
    }


    /**
     * Must run before loadBannerAdView for type 0, because it creates mTTAdNative and the AdSlot
     * that the load uses.
     */
    private void initTTSdk() {
        viewBg = findViewById(R.id.view_bg);
        mTTAdNative = TTAdManagerHolder.getInstance(mContext).createAdNative(mContext);
        TTAdManagerHolder.getInstance(mContext).requestPermissionIfNecessary(mContext);
        // Requests one 720 x 65 express ad; the rendered view comes back through onRenderSuccess.
        mAdSlot = new AdSlot.Builder()
                .setCodeId(Constant.TT_BannerNativePosID)
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(720, 65)
                .setImageAcceptedSize(720, 65)
                .setAdCount(1)
                .build();
    }

    /**
     * Registers the dislike handler and the render callbacks on a newly loaded ad, before render()
     * is called.
     */
    private void bindAdListener(TTNativeExpressAd ad) {
        bindDislike(ad);
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
            }

            @Override
            public void onAdShow(View view, int type) {
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                // Uses the same counter as onError, so load failures and render failures share one
                // retry limit.
                if (hasTryCount <= MAX_TRY_COUNT) {
                    hasTryCount++;
                    loadBannerAdView();
                }
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                try {
                    // The rendered view replaces whatever the container held, including the
                    // default image that onError added.
                    bannerContainer.removeAllViews();
                    bannerContainer.addView(view);
                } catch (Exception ex) {
                    Log.e("render_error_ex", String.valueOf(ex.getMessage()));
                }
            }
        });

    }

    /**
     * The dislike dialog is attached to ReadActivity.getInstance() rather than to mContext.
     */
    private void bindDislike(TTNativeExpressAd ad) {
        ad.setDislikeCallback(ReadActivity.getInstance(), new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int i, String s) {
                // Choosing a dislike reason and cancelling the dialog both record the same
                // analytics event and open VipActivity; onRefuse does nothing.
                MobclickAgent.onEvent(mContext, "ad_close1", "关闭广告");
                if (mContext != null) {
                    Intent intent = new Intent(mContext, VipActivity.class);
                    mContext.startActivity(intent);
                }
            }

            @Override
            public void onCancel() {
                MobclickAgent.onEvent(mContext, "ad_close1", "关闭广告");
                if (mContext != null) {
                    Intent intent = new Intent(mContext, VipActivity.class);
                    mContext.startActivity(intent);
                }
            }

            @Override
            public void onRefuse() {

            }
        });
    }

    /**
     * Destroys both ad objects as the view leaves the window.
     */
    @Override
    protected void onDetachedFromWindow() {
        clearTimer();
        try {
            if (mTTAd != null) {
                mTTAd.destroy();
            }
            if (bannerAd != null) {
                bannerAd.destroy();
            }
        } catch (Exception e) {
            Log.e("Banner_destroy_error", String.valueOf(e.getMessage()));
        } finally {
            // Runs in finally, so the superclass still detaches even if an ad's destroy throws.
            super.onDetachedFromWindow();
        }

    }

}
