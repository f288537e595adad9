package com.dorvezo.bookfree.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.dorvezo.bookfree.R;

/**
 * Base of the ad splash screens: shows the splash layout, then lets the subclass pick and load an
 * ad into splashContainer through initAdvert. The screen closes itself when the ad ends.
 */
public abstract class AdsSplashActivity extends BaseActivity {

    protected ViewGroup splashContainer;

    public abstract void initAdvert();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash2);
        splashContainer = findViewById(R.id.splash_container);
        //隐藏跳过按钮，由广告自身提供
        findViewById(R.id.skip_view).setVisibility(View.GONE);
        initAdvert();
    }

    /**
     * The GDT SDK is not part of this build, so this source has no ad to show and the splash
     * closes at once.
     */
    public void initGdtSdk() {
        finish();
    }

    @Override
    public void configViews() {
        hideStatusBar();
    }

    @Override
    public void initData() {
    }

    @Override
    public void bindEvent() {
    }
}
