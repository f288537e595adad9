/*
 * Launch screen that stores screen measurements once. It then either moves on to MainActivity or
 * stays on the advert path, depending on ReaderApplication's isOpenStart. As the advert view,
 * showAdvertShowTimes turns a server interval in seconds into Constant.RANGE in milliseconds, and
 * showAdvertScreen hands advert data to ReaderApplication. Back and home key events are consumed.
 */
package com.dorvezo.bookfree.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.zaldavia.dev.libs.base.Constant;
import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.zaldavia.dev.libs.utils.UIHelper;
import com.dorvezo.bookfree.MainActivity;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.ReaderApplication;
import com.dorvezo.bookfree.bean.AdvertInfoData;
import com.dorvezo.bookfree.bean.AdvertTimeEntity;
import com.dorvezo.bookfree.bean.base.AbsHashParams;
import com.dorvezo.bookfree.ui.contract.AdvertTimeContract;
import com.dorvezo.bookfree.ui.presenter.AdvertPresenter;

import java.util.Map;

import notchtools.geek.com.notchtools.NotchTools;

public class SplashActivity extends BaseActivity<AdvertPresenter> implements AdvertTimeContract.View {

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the activity was started inside an existing task rather than as its root, it closes
        // at once and does no setup.
        if (!isTaskRoot()) {
            finish();
            return;
        }
        // requestWindowFeature only works before content is added, so it must come before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash2);
        ButterKnife.bind(this);
        // This runs before the branch, so the measurements are stored even when the screen goes
        // straight to MainActivity.
        initScreenArgs();
        if (ReaderApplication.getInstance().isOpenStart()) {
            initAdvert();
        } else {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    //初始化屏幕相关参数
    private void initScreenArgs() {
        // "screen_init" is written last below, so the measuring repeats on each launch until it
        // completes once, and then it is skipped.
        if (SharedPreferencesUtil.getInstance().getBoolean("screen_init",false)){
            return;
        }
        boolean hasNotch = NotchTools.getFullScreenTools().isNotchScreen(getWindow());
        //刘海屏相关的一些初始化
        int statusHeight = 0;
        // On a notch screen NotchTools supplies the status height and the notch height is stored
        // too. Otherwise UIHelper supplies the status height and "notch_height" is not written.
        if (hasNotch) {
            int notchHeight = NotchTools.getFullScreenTools().getNotchHeight(getWindow());
            SharedPreferencesUtil.getInstance().putInt("notch_height",notchHeight);
            statusHeight = NotchTools.getFullScreenTools().getStatusHeight(getWindow());
        }else {
            statusHeight = UIHelper.getStatusHeight(this);
        }
        SharedPreferencesUtil.getInstance().putInt("status_bar_height",statusHeight);
        boolean hasNavigation = UIHelper.checkDeviceHasNavigationBar(mContext);
        // "navigation_bar_height" is written only when a bar exists, so code that reads it should
        // check "has_navigation" first.
        if (hasNavigation) {
            int navigationBarHeight = UIHelper.getNavigationBarHeight(this);
            SharedPreferencesUtil.getInstance().putInt("navigation_bar_height",navigationBarHeight);
        }
        SharedPreferencesUtil.getInstance().putBoolean("has_navigation",hasNavigation);
        SharedPreferencesUtil.getInstance().putBoolean("has_notch",hasNotch);
        SharedPreferencesUtil.getInstance().putBoolean("screen_init",true);
    }



    @Override
    public void configViews() {
        hideStatusBar();
        initPresenter(new AdvertPresenter(this, this));
    }

    public void bindEvent() {

    }

    /**
     * Sends the common request parameters, with nothing added, to fetch the advert screen through
     * the presenter passed to initPresenter in configViews.
     */
    public void initData() {
        Map<String, String> map = AbsHashParams.getMap();
        mPresenter.getAdvertScreen(map);
    }

    public void initAdvert() {

    }

    public void onCompleted() {

    }

    /**
     * when back & home was press,not action
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true marks the key as handled, so back does nothing on this screen.
        if ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_HOME)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void showAdvertShowTimes(AdvertTimeEntity advertTimeEntity) {
        if (advertTimeEntity != null) {
            String time = advertTimeEntity.getData();
            // An empty or null value falls back to 600 seconds, and a non-numeric one makes
            // Integer.parseInt throw NumberFormatException. Example: "30" gives a RANGE of 30000,
            // and an empty value gives 600000.
            int range = TextUtils.isEmpty(time) ? 600 : Integer.parseInt(time);
            Constant.RANGE = range * 1000;
        }
    }

    @Override
    public void showAdvertScreen(AdvertInfoData advertInfoData) {
        // A null response leaves any advert config already held by ReaderApplication in place.
        if (advertInfoData!=null){
            ReaderApplication.getInstance().setAdvertConfigData(advertInfoData);
        }
    }


}
