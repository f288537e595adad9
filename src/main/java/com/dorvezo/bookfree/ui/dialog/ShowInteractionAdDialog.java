/*
 * Shows interstitial ads through a lazily created singleton, picking the ad source from the
 * application's chapin rate in init. A rate of 2 uses an InterstitialAd that recreates itself
 * after each close. Otherwise a centered, non-cancelable DialogPlus wraps an ad container, and a
 * rate of 0 fills that container from a TTInteractionAdView. load and show both stop once
 * AdvertUtils reports the daily cap for the cha_pin key as reached, and show adds one to that
 * count. init must run before load or show, since the cap check and counter use the date format
 * init creates.
 */
package com.dorvezo.bookfree.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zaldavia.dev.libs.base.Constant;
import com.zaldavia.dev.libs.utils.ScreenUtils;
import com.myhayo.dsp.listener.InterstitialListener;
import com.myhayo.dsp.view.InterstitialAd;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.ReaderApplication;
import com.dorvezo.bookfree.ui.adview.interaction.InteractionAdView;
import com.dorvezo.bookfree.ui.adview.interaction.TTInteractionAdView;
import com.dorvezo.bookfree.utils.AdvertUtils;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 插页显示dialog
 */
public class ShowInteractionAdDialog {
    private static final String TAG = "MY_InteractionAd";
    private InteractionAdView interactionAdView;//插页广告
    private InterstitialAd interstitialAd;//预约插页广告
    private DialogPlus mDialog;
    private LinearLayout container;//广告素材容器
    private ImageView defaultImage;
    private SimpleDateFormat simpleDateFormat;

    /**
     * Shared singleton; dispose sets it back to null so the next getInstance builds a fresh
     * object.
     */
    private static ShowInteractionAdDialog INSTANCE;
    /**
     * Context from init; createInterstitialAd casts it to Activity, so a rate of 2 needs an
     * Activity here.
     */
    private Context mContext;

    private ShowInteractionAdDialog() {
    }

    public static ShowInteractionAdDialog getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new ShowInteractionAdDialog();
        }
        return INSTANCE;
    }

    /**
     * One call sets up one ad object: rate 2 creates the interstitial, and rate 0 creates the
     * dialog-hosted view. Any other rate builds the dialog but no ad view.
     */
    public void init(Context context) {
        mContext = context;
        int chapinRate=ReaderApplication.getInstance().getChapinRate();
        if (chapinRate==2){
            createInterstitialAd();
        }else {
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_show_interaction_layout, null);
            container = view.findViewById(R.id.container);
            defaultImage = view.findViewById(R.id.default_image);
            ImageView mClose = view.findViewById(R.id.close_iv);
            // The dialog is built only on the first call, while later calls still inflate a new
            // view and rebind the container, default image and close button fields.
            if (mDialog == null) {
                mDialog = DialogPlus.newDialog(context)
                        .setContentHolder(new ViewHolder(view))
                        .setContentWidth(ScreenUtils.getScreenWidth())
                        .setContentBackgroundResource(context.getResources().getColor(R.color.transparent))
                        .setOutMostMargin(0, 0, 0, 0)
                        .setMargin(0, 0, 0, 0)
                        .setPadding(0, 0, 0, 0)
                        .setCancelable(false)
                        .setGravity(Gravity.CENTER)
                        .create();
            }

            mClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mDialog != null) {
                        mDialog.dismiss();
                    }
                    // After a one second delay the container is reset to just the default image
                    // and the next ad is loaded, so the closed creative is gone before the dialog
                    // opens again.
                    container.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            container.removeAllViews();
                            container.addView(defaultImage);
                            load();
                        }
                    }, 1000);
                }
            });

            if (chapinRate==0) {
                interactionAdView = new TTInteractionAdView(context, Constant.TT_Interaction, container);
            }
            if (interactionAdView != null) {
                interactionAdView.init();
            }
        }
        // Date pattern for the per-day counters used by hasMax and AdvertUtils.addCount.
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    }

    /**
     * Prefetches the next ad from whichever source init set up; nothing is requested once today's
     * cap is reported reached.
     */
    public void load() {
        if (hasMax()){
            return;
        }
        if (interactionAdView != null) {
            interactionAdView.load();
        }
        if (interstitialAd != null) {
            interstitialAd.loadAd();
        }
    }

    /**
     * Opens the dialog or the interstitial, whichever exists, then counts the display under
     * cha_pin toward the daily limit.
     */
    public void show() {
        if (hasMax()){
            return;
        }
        if (mDialog != null) {
            mDialog.show();
        }
        if (interstitialAd != null) {
            interstitialAd.showAD();
        }
        AdvertUtils.addCount("cha_pin", simpleDateFormat);
    }

    public void dispose() {
        if (interactionAdView != null) {
            interactionAdView.dispose();
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        if (INSTANCE != null) {
            INSTANCE = null;
        }
    }

    /**
     * Delegates the daily cap check for the cha_pin key to AdvertUtils, with the limit
     * Constant.INTER_ACTION_MAX_SHOW.
     */
    private boolean hasMax(){
        return AdvertUtils.hasMax("cha_pin", Constant.INTER_ACTION_MAX_SHOW,simpleDateFormat);
    }

    private void createInterstitialAd(){
        interstitialAd = new InterstitialAd((Activity) mContext, Constant.MY_Interaction, new InterstitialListener() {
            @Override
            public void onAdReady() {
                Log.e(TAG, "onAdReady: ");
            }

            @Override
            public void onAdFailed(String error) {
                Log.e(TAG, "onAdFailed: " + String.format(Locale.getDefault(), "onNoAD, error msg: %s", error));
            }

            @Override
            public void onAdClick() {
                Log.e(TAG, "onAdClick: ");
            }

            // A closed interstitial is destroyed and replaced by a new one, which load requests at
            // once unless the cap is reached, so the next show has a fresh ad ready.
            @Override
            public void onAdClose() {
                Log.e(TAG, "onAdClose: ");
                if (interstitialAd != null) {
                    interstitialAd.destroy();
                }
                interstitialAd = null;
                createInterstitialAd();
                load();
            }

            @Override
            public void onAdFinish() {
                Log.e(TAG, "onAdFinish: ");
            }

            @Override
            public void onAdShow() {
                Log.e(TAG, "onAdShow: ");
            }
        });
    }
}
