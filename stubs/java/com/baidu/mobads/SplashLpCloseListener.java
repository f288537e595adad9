// Stand-in for the Baidu ad SDK's SplashLpCloseListener: splash ad callbacks.
package com.baidu.mobads;

public interface SplashLpCloseListener {
    void onAdDismissed();

    void onAdFailed(String reason);

    void onAdPresent();

    void onAdClick();

    void onLpClosed();
}
