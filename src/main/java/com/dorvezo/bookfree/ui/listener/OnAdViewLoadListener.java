/*
 * Callbacks for when an ad view or a banner ad loads, or fails to load.
 */
package com.dorvezo.bookfree.ui.listener;

/**
 * describe： 广告加载View监听器
 */
public interface OnAdViewLoadListener {
    void onAdViewLoadListener();

    void onBannerAdViewLoadListener();

    void onAdViewLoadFailedListener();
}
