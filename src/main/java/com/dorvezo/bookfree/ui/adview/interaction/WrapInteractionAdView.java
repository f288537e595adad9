/*
 * Picks one of two interstitial ad sources when built, based on whether the application's chapin
 * rate is 0, then forwards init, load, show and dispose to whichever one exists. init must run
 * before load or show, because it creates the date formatter that the "cha_pin" cap check and the
 * show counter use. Once AdvertUtils reports the cap Constant.INTER_ACTION_MAX_SHOW reached, both
 * load and show return without doing anything.
 */
package com.dorvezo.bookfree.ui.adview.interaction;

import android.content.Context;
import android.util.Log;

import com.zaldavia.dev.libs.base.Constant;
import com.dorvezo.bookfree.ReaderApplication;
import com.dorvezo.bookfree.ui.dialog.ShowInteractionAdDialog;
import com.dorvezo.bookfree.utils.AdvertUtils;

import java.text.SimpleDateFormat;

public class WrapInteractionAdView {
    private BDInteractionAdView interactionAdView;
    private Context mContext;
    private SimpleDateFormat simpleDateFormat;
    private ShowInteractionAdDialog dialog;

    public WrapInteractionAdView(Context context) {
        mContext = context;
        // Exactly one of dialog and interactionAdView is non-null after this branch, so every null
        // check below routes each call to a single source.
        if (ReaderApplication.getInstance().getChapinRate() == 0) {
            dialog = ShowInteractionAdDialog.getInstance();
        } else {
            interactionAdView = new BDInteractionAdView(mContext, Constant.BAIDU_Interaction);
        }
    }

    public void init() {
        if (dialog != null) {
            dialog.init(mContext);
        }
        if (interactionAdView != null) {
            interactionAdView.init();
        }
        // The pattern has day precision and is handed to AdvertUtils together with the "cha_pin"
        // key for both counting and the cap check.
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    }

    public void load() {
        if (hasMax()) {
            return;
        }
        if (dialog != null) {
            Log.e("tt_cha_pin", "load");
            dialog.load();
        }
        if (interactionAdView != null) {
            Log.e("bd_cha_pin", "load");
            interactionAdView.load();
        }
    }

    public void show() {
        if (hasMax()) {
            return;
        }
        if (dialog != null) {
            dialog.show();
        }
        if (interactionAdView != null) {
            interactionAdView.show();
            Log.e("bd_cha_pin", "show。。。");
        }

        // The show is counted, then load preloads the next ad; load checks the cap again, so a
        // show that reaches the limit leaves nothing preloaded.
        AdvertUtils.addCount("cha_pin", simpleDateFormat);
        load();
    }

    /**
     * 处理关闭时销毁
     */
    public void dispose() {
        if (dialog != null) {
            dialog.dispose();
        }
        if (interactionAdView != null) {
            interactionAdView.onDestroy();

        }
    }

    private boolean hasMax() {
        return AdvertUtils.hasMax("cha_pin", Constant.INTER_ACTION_MAX_SHOW, simpleDateFormat);
    }
}
