/*
 * Shows one native ad, taken from the TTAdNative SDK or from the NativeAd SDK depending on a rate
 * read once from ReaderApplication, together with a night overlay, a link to the VIP screen and an
 * optional video prompt. The constructor inflates the layout and prepares the chosen SDK and the
 * video ad; the owner then calls loadAd and receives the outcome through an IAdLoad set with
 * setAdLoadListener. Each SDK path ends in refreshView on success or tryAgain on failure, and both
 * report to the listener 300 ms later. A NativeAd failure switches the view to the TT path at run
 * time, and the current TT ad is destroyed when replaced or when the view is detached.
 */
package com.dorvezo.bookfree.ui.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.zaldavia.dev.libs.base.Constant;
import com.zaldavia.dev.libs.base.view.BaseFrameLayout;
import com.zaldavia.dev.libs.utils.ReadSharedPreferencesUtil;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.myhayo.dsp.listener.NativeAdListener;
import com.myhayo.dsp.model.NativeAdInfo;
import com.myhayo.dsp.view.NativeAd;
import com.myhayo.dsp.widget.NativeContainer;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.ReaderApplication;
import com.dorvezo.bookfree.advert.TTAdManagerHolder;
import com.dorvezo.bookfree.ui.activity.LoginActivity;
import com.dorvezo.bookfree.ui.activity.VipActivity;
import com.dorvezo.bookfree.ui.adview.video.AdBDVideoView;
import com.dorvezo.bookfree.ui.adview.video.AdMYVideoView;
import com.dorvezo.bookfree.ui.adview.video.AdTTVideoView;
import com.dorvezo.bookfree.ui.adview.video.AdVideoView;
import com.dorvezo.bookfree.utils.AdvertUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class SingleAdView extends BaseFrameLayout implements TTAdNative.NativeExpressAdListener {

    private LinearLayout rootView;
    LinearLayout container;
    ImageView defaultImage;
    private View nightRl;
    ImageView clearAdTv;
    TextView showVideoText;

    private Context mContext;

    /**
     * The TT ad currently on screen; this view destroys it when a new one arrives and on detach.
     */
    private TTNativeExpressAd ttNativeExpressAd;
    private AdSlot mAdSlot;
    private TTAdNative mTTAdNative;

    private IAdLoad loadListener;

    /**
     * 0 selects the TT path and 2 the NativeAd path; any other value makes initAdvertSdk and
     * loadAd do nothing.
     */
    private int advertType;
    int videoType;

    private AdVideoView adVideoView;

    @Override
    protected void onDetachedFromWindow() {
        // Destroy errors are logged and swallowed so that super.onDetachedFromWindow still runs in
        // the finally block.
        try {
            if(ttNativeExpressAd != null){
                ttNativeExpressAd.destroy();
            }
        } catch (Exception e) {
            Log.e("single_view_destroy", String.valueOf(e.getMessage()));
        } finally {
            super.onDetachedFromWindow();
        }
    }

    public SingleAdView(Context context) {
        super(context);
        setContentView(context);
    }

    public SingleAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContentView(context);
    }

    public SingleAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setContentView(context);
    }

    private void setContentView(Context context) {
        mContext = context;
        View root = LayoutInflater.from(mContext).inflate(R.layout.view_single_tt_advert, this);
        rootView = root.findViewById(R.id.root_view);
        container = root.findViewById(R.id.container);
        defaultImage = root.findViewById(R.id.default_image);
        nightRl = root.findViewById(R.id.night_fl);
        clearAdTv = root.findViewById(R.id.clear_ad_tv);
        showVideoText = root.findViewById(R.id.tv_show_video);
        nativeContainer = root.findViewById(R.id.container_native);
        titleText = root.findViewById(R.id.tv_my_title);
        descText = root.findViewById(R.id.tv_my_desc);
        advertImage = root.findViewById(R.id.my_iv_image);
        // Read once here, so a later change of the rate does not affect a view that already
        // exists.
        advertType = ReaderApplication.getInstance().getSingleRate();
        initAdvertSdk();
        initVideoAd();
        clearAdTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mContext != null) {
                    Intent intent = new Intent(mContext, VipActivity.class);
                    mContext.startActivity(intent);
                }
            }
        });
        // Runs after initVideoAd, so this underlined label replaces the text that initVideoAd set;
        // the span covers the whole string.
        SpannableString content = new SpannableString("\u89c2\u770b\u89c6\u9891\u514d10\u5206\u949f\u5e7f\u544a");
        content.setSpan(new UnderlineSpan(), 0, "\u89c2\u770b\u89c6\u9891\u514d10\u5206\u949f\u5e7f\u544a".length(), 0);
        showVideoText.setText(content);
        showVideoText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Users without the guide_activity flag go to login instead; the result comes back
                // to the hosting Activity with request code 19, so mContext must be an Activity
                // here.
                if (SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {
                    boolean reach_max = false;
                    @SuppressLint("SimpleDateFormat")
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    // AdvertUtils.hasMax decides from the all_video_count counter,
                    // Constant.FREE_READ_MAX_COUNT and a yyyy-MM-dd formatter whether the limit is
                    // reached; below it the video plays and the counter is increased, at it the
                    // VIP screen opens.
                    reach_max = AdvertUtils.hasMax("all_video_count", Constant.FREE_READ_MAX_COUNT, simpleDateFormat);
                    if (!reach_max) {
                        if (adVideoView != null) {
                            adVideoView.play();
                        }
                        AdvertUtils.addCount("all_video_count", simpleDateFormat);
                    } else {
                        Intent intent = new Intent(mContext, VipActivity.class);
                        mContext.startActivity(intent);
                    }

                } else {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    ((Activity) mContext).startActivityForResult(intent, 19);
                }
            }
        });
        // Applies the stored night flag, defaulting to day mode when isNight is unset.
        setTheme(ReadSharedPreferencesUtil.getInstance().getBoolean("isNight", false));
    }

    public void setTheme(boolean night) {
        if (night) {
            nightRl.setVisibility(View.VISIBLE);
        } else {
            nightRl.setVisibility(View.GONE);
        }
    }

    public void initAdvertSdk(){
        if (advertType == 0) {
            initTTData();
        }else if (advertType == 2){
            initMYData();
        }
    }

    public void loadAd(){
        if (advertType == 0) {
            // Puts the placeholder image back into the container before each TT request so the
            // previous ad is not shown while loading; the NativeAd path shows its own container
            // instead.
            nativeContainer.setVisibility(View.GONE);
            container.setVisibility(View.VISIBLE);
            container.removeAllViews();
            container.addView(defaultImage);
            loadTTAd();
        }else if (advertType == 2){
            nativeContainer.setVisibility(View.VISIBLE);
            container.setVisibility(View.GONE);
            loadMyAd();
        }
    }

    public void initVideoAd() {
        if (!ReaderApplication.getInstance().isOpenVideo()) {
            showVideoText.setVisibility(GONE);
        } else {
            showVideoText.setVisibility(View.VISIBLE);
            showVideoText.setText(Constant.VIDEO_TEXT);
            videoType = ReaderApplication.getInstance().getVideoRate();
            // The video rate picks which video ad implementation is built, each with its own
            // Constant id.
            switch (videoType) {
                case 0:
                    adVideoView = new AdTTVideoView(mContext, Constant.TT_Video);
                    break;
                case 1:
                    adVideoView = new AdBDVideoView(mContext, Constant.BAIDU_Video);
                    break;
                case 2:
                    adVideoView = new AdMYVideoView(mContext, Constant.MY_Video);
                    break;
            }
            adVideoView.init();
            // The video ad is loaded at construction only for users with the guide_activity flag
            // when AdvertUtils.hasExpired returns true; loadVideoAd lets the owner load it later.
            if (SharedPreferencesUtil.getInstance().getBoolean("guide_activity") &&AdvertUtils.hasExpired()){
                adVideoView.load();
            }
        }
    }

    public void loadVideoAd(){
        if (adVideoView != null) {
            adVideoView.load();
        }
    }

    private void initTTData() {
        // The SDK client is created once; a repeat call, as from the NativeAd failure path, only
        // rebuilds the slot.
        if (mTTAdNative == null) {
            mTTAdNative = TTAdManagerHolder.getInstance(ReaderApplication.getInstance()).createAdNative(ReaderApplication.getInstance());
            TTAdManagerHolder.getInstance(ReaderApplication.getInstance()).requestPermissionIfNecessary(ReaderApplication.getInstance());
        }

        // Requests a single express ad with deep links allowed, sized 1080 by 720.
        mAdSlot = new AdSlot.Builder()
                .setCodeId(Constant.TT_SINGLEID)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(1080, 720)
                .setImageAcceptedSize(1080, 720)
                .build();

    }

    private void loadTTAd() {
        // If initTTData never ran, because advertType was not 0 and no fallback happened, this
        // returns without any callback.
        if (mTTAdNative != null) {
            mTTAdNative.loadNativeExpressAd(mAdSlot, this);
        }
    }

    @Override
    public void onError(int code, String message) {
        // The failure reaches the listener through tryAgain after 300 ms; the code and message are
        // only logged.
        tryAgain();
      Log.e("NativeTTAd_Error_TT",String.format("%d,%s",code,message));
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
        try {
            // Only the first ad is used. The previous ad is destroyed before being replaced. An
            // empty list or null first ad is reported as a failure. Any other exception is logged
            // and dropped.
            if (list == null || list.isEmpty() || list.get(0) == null) {
                tryAgain();
                return;
            }
            if (ttNativeExpressAd != null) {
                ttNativeExpressAd.destroy();
            }
            ttNativeExpressAd = list.get(0);
            // The listener is bound before render so that render success or failure reaches this
            // view.
            bindAdListener(ttNativeExpressAd);
            ttNativeExpressAd.render();
        } catch (Exception e) {
            Log.e("single_view_load_error",String.valueOf(e.getMessage()));
        }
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
                tryAgain();
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                try {
                    // Replaces the placeholder with the rendered ad view, then reports rootView,
                    // not the ad view, to the listener.
                    container.removeAllViews();
                    container.addView(view);
                    refreshView(rootView);
                } catch (Exception e) {
                    Log.e("render_error_ex",String.valueOf(e.getMessage()));
                }
            }
        });
    }

    List<NativeAdInfo> myNativeAdInfoList;
    NativeAd nativeAd;
    NativeContainer nativeContainer;
    TextView titleText;
    TextView descText;
    ImageView advertImage;
    final String TAG = "Single_Ad_View";

    /**
     * Receives NativeAd results on the thread that created this view, so the views are updated
     * there; what 0 is the only message sent.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                // Only the first entry is used and an empty or null list counts as a failure; a
                // null first entry leaves the view as it was and reports nothing.
                if (myNativeAdInfoList == null || myNativeAdInfoList.isEmpty()) {
                    tryAgain();
                    return;
                }
                NativeAdInfo nativeAdInfo = myNativeAdInfoList.get(0);
                if (null != nativeAdInfo) {
                    titleText.setText(nativeAdInfo.getTitle());
                    descText.setText(nativeAdInfo.getDescription());
                    List<String> imgUrlList = nativeAdInfo.getImgUrlList();
                    if (imgUrlList != null && imgUrlList.size() > 0) {
                        // Only the first image URL is loaded, with no_ad as placeholder, and only
                        // the image is registered as a click target.
                        Glide.with(mContext).load(imgUrlList.get(0)).apply(new RequestOptions().placeholder(R.mipmap.no_ad)).into(advertImage);
                    }
                    List<View> clickViewList = new ArrayList<>();
                    clickViewList.add(advertImage);
                    nativeAd.registerNative(nativeContainer, clickViewList, nativeAdInfo);
                    refreshView(rootView);
                }
            }
        }
    };

    private void initMYData() {
        nativeAd = new NativeAd((Activity) mContext, new NativeAdListener() {
            @Override
            public void onNativeReady(List<NativeAdInfo> list) {

                Log.d(TAG, "onNativeReady");
                myNativeAdInfoList = list;
                // The list is stored in a field and processed in handleMessage rather than in this
                // callback.
                handler.sendEmptyMessage(0);

            }

            @Override
            public void onAdReady() {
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
                Log.d(TAG, "onAdClose: ");
            }

            @Override
            public void onAdFinish() {
                Log.d(TAG, "onAdFinish: ");
            }

            @Override
            public void onAdFailed(String reason) {
                Log.d(TAG, "onAdFailed: " + reason);
                // Falls back to the TT path: creates its client if needed, swaps the visible
                // container to the placeholder and requests a TT ad, whose outcome then reaches
                // the listener as usual.
                initTTData();
                nativeContainer.setVisibility(View.GONE);
                container.setVisibility(View.VISIBLE);
                container.removeAllViews();
                container.addView(defaultImage);
                loadTTAd();
            }
        });
    }

    private void loadMyAd() {
        nativeAd.setLogoShow(false);
        // Called on the class rather than on nativeAd, asking for one ad before loading with the
        // SINGLEID slot.
        NativeAd.setExpectNum(1);
        nativeAd.loadNative(Constant.MY_SINGLEID);
    }

    public void setAdLoadListener(IAdLoad adLoadListener) {
        loadListener = adLoadListener;
    }

    private void refreshView(final View view) {
        // Reports success 300 ms later on the container's message queue; with no listener set the
        // result is dropped.
        container.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (loadListener != null) {
                    loadListener.loadSuccess(view);
                }
            }
        }, 300);
    }

    private void tryAgain() {
        // Reports failure with the same 300 ms delay, so the owner decides whether to retry; with
        // no listener nothing happens.
        container.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (loadListener != null) {
                    loadListener.loadFail();
                }
            }
        }, 300);
    }

    /**
     * Callback contract through which the owner learns the outcome of loadAd.
     */
    public interface IAdLoad {
        void loadSuccess(View view);
        void reloadSuccess(View view);
        void loadFail();

    }

}
