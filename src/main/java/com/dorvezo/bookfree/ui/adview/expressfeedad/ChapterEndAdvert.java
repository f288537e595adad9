/*
 * Builds the chapter-end ad page. It inflates the layout, wires a remove-ads button that opens the
 * VIP screen and a continue-reading button, and picks a TT or Baidu ad view for the video area
 * from the application's chapter rate (0 gives TT, any other value Baidu). init must run before
 * show and setChapterName, which use the views it finds; load fetches an ad and show starts the
 * three-second countdown that keeps continue-reading disabled. Continue-reading posts a
 * Continue_Read event, and one second later it puts the placeholder image back and loads a new ad.
 */
package com.dorvezo.bookfree.ui.adview.expressfeedad;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldavia.dev.libs.base.Constant;
import com.zaldavia.dev.libs.base.eventbus.MessageEvent;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.ReaderApplication;
import com.dorvezo.bookfree.ui.activity.VipActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * 章节结束
 */
public class ChapterEndAdvert {
    private View mView;
    private TextView mChapterName;

    private RelativeLayout rootView;

    private TextView mClearAdJx;

    public View getView() {
        return mView;
    }

    private ExpressFeedAdView mExpressFeedAdView;

    public void init(final Context context) {
        mView = LayoutInflater.from(context).inflate(R.layout.dialog_show_chapter_video, null);
        mChapterName = mView.findViewById(R.id.chapter_name);
        rootView = mView.findViewById(R.id.video_view);
        TextView clearAd = mView.findViewById(R.id.clear_ad_tv);
        mClearAdJx = mView.findViewById(R.id.clear_ad_jx);
        defaultImage = mView.findViewById(R.id.default_image);
        clearAd.setOnClickListener(new View.OnClickListener() {//去除广告
            @Override
            public void onClick(View v) {
                if (context != null) {
                    Intent intent = new Intent(context, VipActivity.class);
                    context.startActivity(intent);
                }

            }
        });

        mClearAdJx.setOnClickListener(new View.OnClickListener() {//继续阅读
            @Override
            public void onClick(View v) {

                // Disabled at once so repeated taps cannot post the event or queue the reload
                // twice; show enables it again only when its countdown ends.
                mClearAdJx.setEnabled(false);
                EventBus.getDefault().post(new MessageEvent("Continue_Read"));
                // After 1000 ms the old ad view is cleared and the placeholder put back before a
                // new ad is requested.
                rootView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rootView.removeAllViews();
                        rootView.addView(defaultImage);
                        load();
                    }
                },1000);


            }
        });
        //根据不同渠道加载广告
        if(ReaderApplication.getInstance().getChapterRate()==0){
            //TT广告
            mExpressFeedAdView = new TTExpressFeedAdView(context, Constant.TT_Chapter,rootView);
            mExpressFeedAdView.init();
        }else{
            //百度广告
            mExpressFeedAdView = new BDExpressFeedAdView(context, Constant.BAIDU_Chapter, rootView);
            mExpressFeedAdView.init();
        }

    }

    public void setChapterName(String name) {
        mChapterName.setText(name);
    }

    private int mCountDown = 3;

    private CountDownTimer mCountDownTimer;

    private ImageView defaultImage;

    public void load() {
        if (mExpressFeedAdView != null) {
            mExpressFeedAdView.load();
        }
    }

    public void show() {
        mClearAdJx.setEnabled(false);
        // A new call cancels the old timer so two countdowns never write to the same button.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        // The countdown runs 3 × 1000 ms with 1000 ms ticks; the label shows whole seconds by
        // integer division, so 2999 ms left shows as 2.
        mCountDownTimer = new CountDownTimer(mCountDown * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mClearAdJx.setText(String.format("继续阅读（%d秒）", millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                mClearAdJx.setText("继续阅读");
                mClearAdJx.setEnabled(true);
            }
        };
        mCountDownTimer.start();
    }

    public void release() {
        if (mExpressFeedAdView != null) {
            mExpressFeedAdView.release();
        }
    }
}
