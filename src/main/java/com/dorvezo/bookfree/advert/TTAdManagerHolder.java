package com.dorvezo.bookfree.advert;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdNative;

/**
 * Holds the ad SDK set up once for the application and hands out its ad loaders.
 */
public class TTAdManagerHolder {

    private static volatile TTAdManagerHolder sInstance;

    private final Context mAppContext;

    private TTAdManagerHolder(Context context) {
        mAppContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static TTAdManagerHolder getInstance(Context context) {
        if (sInstance == null) {
            synchronized (TTAdManagerHolder.class) {
                if (sInstance == null) {
                    sInstance = new TTAdManagerHolder(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * A loader bound to the given context (an Activity for splash and interstitial ads), or to the
     * application when none is given.
     */
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context != null ? context : mAppContext);
    }

    /**
     * The SDK in use asks for no runtime permission, so there is nothing to request.
     */
    public void requestPermissionIfNecessary(Context context) {
    }
}
