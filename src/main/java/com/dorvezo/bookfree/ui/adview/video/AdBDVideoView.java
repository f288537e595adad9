/*
 * Wraps a Baidu reward video ad. init creates the ad with the main activity as host and this
 * object as its listener, and load starts fetching. play shows the ad once it is ready, or shows a
 * toast otherwise. play first checks a stored flag and sends the user to the login screen when the
 * flag is false. Closing the ad hands the context to the shared AdUtils, which only happens after
 * play has fetched that instance.
 */
package com.dorvezo.bookfree.ui.adview.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.baidu.mobads.rewardvideo.RewardVideoAd;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.dorvezo.bookfree.MainActivity;
import com.dorvezo.bookfree.ui.activity.LoginActivity;

public class AdBDVideoView extends AdVideoView implements RewardVideoAd.RewardVideoAdListener {
    public RewardVideoAd mRewardVideoAd;
    private Context mContext;
    private String mAdId;
    private AdUtils adUtils;
    public static final String TAG = "RewardVideoActivity";

    public AdBDVideoView(Context context, String adId) {
        this.mContext = context;
        this.mAdId = adId;
    }

    @Override
    public void init() {
        // The ad is hosted by MainActivity.getInstance() rather than by mContext.
        mRewardVideoAd = new RewardVideoAd(MainActivity.getInstance(), mAdId, this, false);
    }

    @Override
    public void load() {
        if (mRewardVideoAd != null) {
            mRewardVideoAd.load();
        }
    }

    @Override
    public void play() {
        // The boolean preference "guide_activity" is taken as the login state.
        boolean isLogin = SharedPreferencesUtil.getInstance().getBoolean("guide_activity");
        if (isLogin) {
            // adUtils is fetched only here, so onAdClose reports to AdUtils only after a play by a
            // logged-in user.
            if (adUtils == null) {
                adUtils = AdUtils.getInstance();
            }
            // 展示广告
            if (mRewardVideoAd != null && mRewardVideoAd.isReady()) {
                mRewardVideoAd.show();
            } else {
                ToastUtils.showToast("视频还没加载完成!");
            }
        } else {
            // When the user is not logged in, LoginActivity is started for a result with request
            // code 19, which requires mContext to be an Activity.
            Intent intent = new Intent(mContext, LoginActivity.class);
            ((Activity) mContext).startActivityForResult(intent, 19);
        }

    }

    @Override
    public void onAdShow() {
    }

    @Override
    public void onAdClick() {
    }

    @Override
    public void onAdClose(float playScale) {
        // playScale is not used; any close after play triggers the call, whether or not the video
        // was watched to the end.
        if (adUtils != null) {
            adUtils.call(mContext);
        }
    }

    @Override
    public void playCompletion() {
    }

    @Override
    public void onVideoDownloadSuccess() {
        // 激励广告下载完成
        Log.i(TAG, "onVideoDownloadSuccess,isReady=" + mRewardVideoAd.isReady());
    }

    @Override
    public void onVideoDownloadFailed() {
        // 激励广告下载失败
        Log.i(TAG, "onVideoDownloadFailed");
    }

    @Override
    public void onAdFailed(String reason) {
        Log.i(TAG, "load_error" + reason);
    }

    @Override
    public void reload() {
    }
}
