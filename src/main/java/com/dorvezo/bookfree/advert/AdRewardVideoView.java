/*
 * Base for the rewarded-video providers: stores context, listener, platform code and position, and
 * maps platform and position to an ad unit id from Constant. The constructor builds an
 * OpenRewardVideoPresenter whose view callbacks do nothing, so subclasses use it only to report an
 * ad show. Subclasses fill in init() and load().
 */
package com.dorvezo.bookfree.advert;

import android.content.Context;

import com.zaldavia.dev.libs.base.Constant;
import com.zaldavia.dev.libs.base.entity.BaseEntity;
import com.dorvezo.bookfree.ui.contract.OpenRewardVideoContract;
import com.dorvezo.bookfree.ui.presenter.OpenRewardVideoPresenter;

abstract class AdRewardVideoView {

    protected Context mContext;
    protected int mPos;

    /**
     * 广告平台
     * 0：穿山甲
     * 其他：米娱广告
     */
    protected int mAdPlatform;

    protected String mAdId;
    protected OpenRewardVideoPresenter mOpenRewardPresenter;
    protected PlayRewardAdListener mListener;

    protected boolean mAutoReq;

    protected AdRewardVideoView(Context context, PlayRewardAdListener listener, int adPlatform, int pos, boolean autoReq) {
        this.mContext = context;
        this.mListener = listener;
        this.mAutoReq = autoReq;
        this.mPos = pos;
        this.mAdPlatform = adPlatform;
        initPresenter();
    }

    /**
     * Platform 0 with pos 0 gives TT_Sign_Video, and with any other pos TT_DZP_Video. Every
     * non-zero platform uses the MY ids the same way; for example, platform 2 with pos 1 gives
     * MY_DZP_Video.
     */
    protected String getAd() {
        if (mAdPlatform == 0) {
            if (mPos == 0)  return Constant.TT_Sign_Video;
            else return Constant.TT_DZP_Video;
        } else  {
            if (mPos == 0)  return Constant.MY_Sign_Video;
            else return Constant.MY_DZP_Video;
        }
    }

    private void initPresenter() {
        mOpenRewardPresenter = new OpenRewardVideoPresenter(new OpenRewardVideoContract.View() {
            @Override
            public void showLoading() {

            }

            @Override
            public void hideLoading() {

            }

            @Override
            public void showStatus(BaseEntity baseStatus) {

            }
        });
    }

    public abstract void init();

    public abstract void load();
}
