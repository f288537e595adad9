/*
 * Shared singleton that, after a reward video closes, asks NoAdPresenter to record the view and
 * then applies the reply. call stores the context weakly and sends the request. The View callback
 * set up in the constructor uses the returned seconds to restart the application's timer. If the
 * context is still alive, it then opens the no-ad view with the remaining free-read count.
 */
package com.dorvezo.bookfree.ui.adview.video;

import android.content.Context;

import java.lang.ref.WeakReference;

import com.zaldavia.dev.libs.base.Constant;
import com.dorvezo.bookfree.ReaderApplication;
import com.dorvezo.bookfree.bean.NoAdData;
import com.dorvezo.bookfree.bean.base.AbsHashParams;
import com.dorvezo.bookfree.ui.contract.NoAdContract;
import com.dorvezo.bookfree.ui.presenter.NoAdPresenter;

public class AdUtils {
    private NoAdPresenter noAdPresenter;
    private WeakReference<Context> mContextRef;

    /**
     * The holder class is loaded on the first getInstance call, so the instance is created lazily
     * and only once, with JVM class initialisation making this thread-safe.
     */
    private static class Inner {
        private static final AdUtils instance = new AdUtils();
    }

    public static AdUtils getInstance() {
        return Inner.instance;
    }

    private AdUtils() {
        NoAdContract.View mView = new NoAdContract.View() {
            @Override
            public void showData(NoAdData data) {
                // data.getSecond() is a string, and a non-numeric value makes parseInt throw.
                ReaderApplication.getInstance().reckonTime(Integer.parseInt(data.getSecond()));
                // For example, if the maximum were 5 and 2 had been used, the count would be 3. No
                // lower bound is applied, so more uses than the maximum give a negative count.
                int count = Constant.FREE_READ_MAX_COUNT - data.getUsed_times();
                // The weak reference lets the activity be collected while the request is pending,
                // in which case the view is skipped.
                Context context = mContextRef == null ? null : mContextRef.get();
                if (context != null) {
                    ReaderApplication.getInstance().startNoAdView(context, count);
                }
            }

            @Override
            public void showLoading() {
            }

            @Override
            public void hideLoading() {
            }
        };
        noAdPresenter = new NoAdPresenter(mView);
    }

    void call(Context context) {
        // Each call replaces the stored context, so a reply is applied to the most recent caller's
        // context.
        mContextRef = new WeakReference<>(context);
        noAdPresenter.setNoAd(AbsHashParams.getMap());
    }
}
