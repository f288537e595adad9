// Stand-in for the myhayo ad SDK's NativeExpressListener: template native ad callbacks.
package com.myhayo.dsp.listener;

import com.myhayo.dsp.widget.DspNativeExpressAdView;

import java.util.List;

public interface NativeExpressListener {
    void onAdFailed(String error);

    void onAdViewLoaded(List<DspNativeExpressAdView> list);

    void onAdViewShow(DspNativeExpressAdView view);

    void onAdViewClick(DspNativeExpressAdView view);

    void onAdViewClose(DspNativeExpressAdView view);

    void onRenderSuccess(DspNativeExpressAdView view);

    void onRenderFail(DspNativeExpressAdView view);
}
