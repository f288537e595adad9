/*
 * Custom frame layout that shows one express ad from the TTAdNative SDK, plus an optional VIP link
 * and an optional "watch video" link. Construction inflates the layout, applies the night overlay,
 * reads the ad type once and sets up the SDK and the video ad. loadAd sends an AdSlot request with
 * this object as listener; a loaded ad is rendered, and a successful render places its view in the
 * container. Each result reaches the IAdLoad listener 500 ms later: loadSuccess for a render or a
 * theme change, loadFail for a load or render error.
 */
package com.dorvezo.bookfree.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.zaldavia.dev.libs.base.Constant;
import com.zaldavia.dev.libs.base.view.BaseFrameLayout;
import com.zaldavia.dev.libs.utils.ReadSharedPreferencesUtil;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.ReaderApplication;
import com.dorvezo.bookfree.advert.TTAdManagerHolder;
import com.dorvezo.bookfree.bean.AdvertFlow;
import com.dorvezo.bookfree.ui.activity.LoginActivity;
import com.dorvezo.bookfree.ui.activity.ReadActivity;
import com.dorvezo.bookfree.ui.adview.video.AdBDVideoView;
import com.dorvezo.bookfree.ui.adview.video.AdTTVideoView;
import com.dorvezo.bookfree.ui.adview.video.AdVideoView;
import com.dorvezo.bookfree.utils.AdvertUtils;

import java.util.List;

public class NativeTTAdBmView extends BaseFrameLayout implements TTAdNative.NativeExpressAdListener {
    FrameLayout container;
    TextView clearAdTv;
    TextView showVideoText;
    private FrameLayout nightFl;
    private TTAdNative mTTAdNative;
    private LinearLayout rootView;
    private TTNativeExpressAd ttNativeExpressAd;
    private Context mContext;
    private int advertType;
    int videoType;

    /**
     * Read only when a delayed callback runs, so it can be set after construction; while it is
     * null, results are dropped.
     */
    private IAdLoad loadListener;
    private AdVideoView adVideoView;

    public NativeTTAdBmView(Context context) {
        super(context);
        setContentView(context);
    }

    public NativeTTAdBmView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContentView(context);
    }

    public NativeTTAdBmView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setContentView(context);
    }

    private void setContentView(Context context) {
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.view_single_tt_advert, this);
        rootView = view.findViewById(R.id.root_view);
        container = view.findViewById(R.id.container);
        nightFl = view.findViewById(R.id.night_fl);
        clearAdTv = view.findViewById(R.id.clear_ad_tv);
        showVideoText = view.findViewById(R.id.tv_show_video);
        // The overlay follows the stored "isNight" flag, which defaults to false; setTheme repeats
        // this check when the theme changes.
        if (ReadSharedPreferencesUtil.getInstance().getBoolean("isNight", false)) {
            nightFl.setVisibility(VISIBLE);
        } else {
            nightFl.setVisibility(GONE);
        }
        // Read only once. Only the value 0 creates the SDK client and sends requests; any other
        // value leaves mTTAdNative null, so loadAd then does nothing.
        advertType = ReaderApplication.getInstance().getSingleRate();
        initAdvertSdk();
        initVideoAd();
        // The VIP link appears only when a flow config exists and is open, and its label comes
        // from that config.
        AdvertFlow advertFlow = ReaderApplication.getInstance().getAdvertFlow();
        if (advertFlow != null && advertFlow.isOpen()) {
            clearAdTv.setVisibility(VISIBLE);
            clearAdTv.setText(advertFlow.getSignle());
        } else {
            clearAdTv.setVisibility(GONE);
        }
        clearAdTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The static ReadActivity instance can be null, and a click then does nothing.
                if (ReadActivity.getInstance() != null) {
                    ReadActivity.getInstance().showOpenVipDialog();
                }
            }
        });

        //视频下划线
        showVideoText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        showVideoText.getPaint().setAntiAlias(true);
        showVideoText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // With the "guide_activity" flag set, the video plays; otherwise LoginActivity is
                // started for a result with request code 19, which requires the context to be an
                // Activity.
                if (SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {
                    adVideoView.play();
                } else {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    ((Activity) mContext).startActivityForResult(intent, 19);
                }
            }
        });
    }

    public void setTheme() {
        if (ReadSharedPreferencesUtil.getInstance().getBoolean("isNight", false)) {
            nightFl.setVisibility(VISIBLE);
        } else {
            nightFl.setVisibility(GONE);
        }
        // Reports rootView with isNull true, after the same 500 ms delay as a render success.
        refreshView(rootView, true);
    }

    public void initAdvertSdk() {
        if (advertType == 0) {
            initTTData();
        }
    }

    public void loadAd() {
        Log.e("NativeTTAdView", "load_ad。。。");
        if (advertType == 0) {
            loadTTAd();
        }
    }

    public void initVideoAd() {
        if (!ReaderApplication.getInstance().isOpenVideo()) {
            showVideoText.setVisibility(GONE);
        } else {
            showVideoText.setVisibility(VISIBLE);
            showVideoText.setText(Constant.VIDEO_TEXT);
            videoType = ReaderApplication.getInstance().getVideoRate();
            // Value 1 builds an AdBDVideoView and value 0 an AdTTVideoView; any other value builds
            // neither, so the null checks below skip both init and load.
            switch (videoType) {
                case 1:
                    adVideoView = new AdBDVideoView(mContext, Constant.BAIDU_Video);
                    break;
                case 0:
                    adVideoView = new AdTTVideoView(mContext, Constant.TT_Video);
                    break;
            }
            if (adVideoView != null) {
                adVideoView.init();
            }
            // The video is preloaded only when the "guide_activity" flag is set and
            // AdvertUtils.hasExpired() returns true.
            if (adVideoView != null && SharedPreferencesUtil.getInstance().getBoolean("guide_activity") && AdvertUtils.hasExpired()) {
                adVideoView.load();
            }

        }
    }

    public void loadVideoAd() {
        if (adVideoView != null) {
            adVideoView.load();
        }
    }

    /**
     * 穿山甲初始化
     */
    private void initTTData() {
        // The client is created only once, so later calls reuse it and do not ask for permission
        // again.
        if (mTTAdNative == null) {
            mTTAdNative = TTAdManagerHolder.getInstance(mContext).createAdNative(mContext);
            TTAdManagerHolder.getInstance(mContext).requestPermissionIfNecessary(mContext);
        }
    }

    /**
     * 创建一个ADSlot
     */
    private void loadTTAd() {
        // Requests one ad with an accepted size of 480 by 280 for both the express view and the
        // image.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(Constant.TT_SINGLEID)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(480, 280)
                .setImageAcceptedSize(480, 280)
                .build();

        // The client is null unless the ad type is 0, so the request is then skipped without any
        // callback.
        if (mTTAdNative != null) {
            mTTAdNative.loadNativeExpressAd(adSlot, this);
        }
    }

    //回调实现
    @Override
    public void onError(int code, String message) {
        //加载失败，通知重新加载
        tryAgain(1);
        Log.e("NativeTTAd_Error_TT", String.format("%d,%s", code, message));
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
        // Only the first ad in the list is used; a null first entry keeps the current ad in place.
        if (list.get(0) == null) {
            return;
        }
        // The previous ad is destroyed before it is replaced, so the view holds one ad at a time.
        if (ttNativeExpressAd != null) {
            ttNativeExpressAd.destroy();
        }
        ttNativeExpressAd = list.get(0);
        bindAdListener(ttNativeExpressAd);
        ttNativeExpressAd.render();
    }

    private void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {

            }

            @Override
            public void onAdShow(View view, int type) {
                //广告展示
                Log.e("NativeTTAdView", "show。。。");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                tryAgain(1);
                Log.e("NativeTTAdView", "onRenderFail。。。");
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Log.e("NativeTTAdView", "onRenderSuccess。。。");
                // Clears the previous ad view so that the container shows only the newly rendered
                // one.
                container.removeAllViews();
                container.addView(view);
                // isNull false tells the listener that a rendered ad is now showing.
                refreshView(rootView, false);
            }
        });
    }

    public void setAdLoadListener(IAdLoad loadListener) {
        this.loadListener = loadListener;
    }

    public interface IAdLoad {
        void loadSuccess(View view, boolean isNull);

        void loadFail(int advertType);
    }

    /**
     * Both delayed helpers post on the container, so the callback runs on the UI thread 500 ms
     * after it is posted.
     */
    private void refreshView(final View view, final boolean isNull) {
        //延迟500毫秒回调
        container.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (loadListener != null) {
                    loadListener.loadSuccess(view, isNull);
                }
            }
        }, 500);
    }

    /**
     * The parameter shadows the advertType field, so the listener gets the value passed in, not
     * the value read at construction.
     */
    private void tryAgain(final int advertType) {
        container.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (loadListener != null) {
                    loadListener.loadFail(advertType);
                }
            }
        }, 500);
    }
}
