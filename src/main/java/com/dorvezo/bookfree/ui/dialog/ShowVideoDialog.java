/*
 * Offers a video ad inside a centered, non-cancelable DialogPlus, held in a lazily created
 * singleton. init builds the dialog, picks one of three video view classes from the application's
 * video rate (0, 1 or 2), and wires the dialog's taps to playback. load and showDialog stop once
 * the daily cha_pin_video cap is reported reached, and showDialog counts each opening under that
 * key. init must run before load or showDialog, because they rely on the date format and video
 * view it sets.
 */
package com.dorvezo.bookfree.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldavia.dev.libs.base.Constant;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.ReaderApplication;
import com.dorvezo.bookfree.ui.activity.VipActivity;
import com.dorvezo.bookfree.ui.adview.video.AdBDVideoView;
import com.dorvezo.bookfree.ui.adview.video.AdMYVideoView;
import com.dorvezo.bookfree.ui.adview.video.AdTTVideoView;
import com.dorvezo.bookfree.ui.adview.video.AdVideoView;
import com.dorvezo.bookfree.utils.AdvertUtils;

import java.text.SimpleDateFormat;

/**
 * custom dialog 显示视频广告
 */
public class ShowVideoDialog {
    /**
     * Video ad source chosen in init; only the rate 0 view is also handed the dialog.
     */
    private AdVideoView mAdVideoView;
    private DialogPlus mDialog;
    private SimpleDateFormat simpleDateFormat;

    private static ShowVideoDialog INSTANCE;

    private ShowVideoDialog() {
    }

    public static ShowVideoDialog getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new ShowVideoDialog();
        }
        return INSTANCE;
    }

    public void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_show_video_layout, null);
        LinearLayout mainLl = view.findViewById(R.id.main_ll);
        ImageView closeImage = view.findViewById(R.id.close_iv);
        TextView showTv = view.findViewById(R.id.tv_show);
        // The dialog is built only on the first call; later calls still inflate a new view and
        // attach listeners to it.
        if (mDialog == null) {
            mDialog = DialogPlus.newDialog(context)
                    .setContentHolder(new ViewHolder(view))
                    .setCancelable(false)
                    .setContentBackgroundResource(context.getResources().getColor(R.color.transparent))
                    .setGravity(Gravity.CENTER)
                    .create();
        }
        // The video rate picks both the ad view class and its placement constant.
        switch (ReaderApplication.getInstance().getVideoRate()) {
            case 0:
                mAdVideoView = new AdTTVideoView(context, Constant.TT_Dialog_Video, mDialog);
                break;
            case 1:
                mAdVideoView = new AdBDVideoView(context, Constant.BAIDU_Dialog_Video);
                break;
            case 2:
                mAdVideoView = new AdMYVideoView(context, Constant.MY_Dialog_Video);
                break;
        }
        mAdVideoView.init();
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // A tap on the main area plays the video without touching any counter.
        mainLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mAdVideoView != null) {
                    mAdVideoView.play();
                }
            }
        });
        // This button plays the video while the separate all_video_count total for today is under
        // Constant.FREE_READ_MAX_COUNT, and adds one to that total. Once the cap is reported
        // reached, it opens VipActivity instead.
        showTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds its own date format, so this check does not depend on the field set in
                // init.
                SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                if (!AdvertUtils.hasMax("all_video_count", Constant.FREE_READ_MAX_COUNT, mSimpleDateFormat)) {
                    if (mAdVideoView != null) {
                        mAdVideoView.play();
                    }
                    AdvertUtils.addCount("all_video_count", mSimpleDateFormat);
                } else {
                    Intent intent = new Intent(context, VipActivity.class);
                    context.startActivity(intent);
                }
            }
        });
        // Closing dismisses the dialog and preloads the next video, so a later showDialog finds
        // one ready unless the cap is reached.
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                load();
            }
        });
    }

    public void load() {
        if (hasMax()){
            return;
        }
        if (mAdVideoView != null) {
            Log.e("cha_pin_video", "load");
            mAdVideoView.load();
        }
    }

    /**
     * Counts each opening under cha_pin_video, not each play; plays from the show button are
     * counted separately under all_video_count.
     */
    public void showDialog() {
        if (hasMax()){
            return;
        }
        if (mDialog != null) {
            mDialog.show();
        }
        AdvertUtils.addCount("cha_pin_video", simpleDateFormat);
    }

    /**
     * Delegates the daily cap check for cha_pin_video to AdvertUtils, with the limit
     * Constant.INTER_VIDEO_MAX_SHOW.
     */
    private boolean hasMax(){
        return AdvertUtils.hasMax("cha_pin_video", Constant.INTER_VIDEO_MAX_SHOW,simpleDateFormat);
    }

    /**
     * Only clears the singleton, so the next getInstance builds a fresh object.
     */
    public void dispose() {
        if (INSTANCE != null) {
            INSTANCE = null;
        }
    }

}
