/*
 * Asks the device-identifier SDK for the OAID and forwards it to a caller-supplied listener.
 * getDeviceIds starts the SDK with this object as its callback, and the SDK later calls OnSupport
 * with an IdSupplier.
 */
package com.dorvezo.bookfree.utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

public class OAIDHelper implements IIdentifierListener {
    private AppIdsUpdater _listener;

    public OAIDHelper(AppIdsUpdater listener) {
        _listener = listener;
    }

    public interface AppIdsUpdater {
        void onIdsValid(@NonNull String ids);
    }

    // 获取设备信息
    public void getDeviceIds(Context context) {
        int errCode = initSdk(context);
        // Only the SDK's return code is logged here. The identifier itself arrives later through
        // OnSupport.
        Log.d(getClass().getSimpleName(), "return value: " + String.valueOf(errCode));
    }

    private int initSdk(Context context) {
        return MdidSdkHelper.InitSdk(context, true, this);
    }

    @Override
    public void OnSupport(boolean idSupported, IdSupplier _supplier) {
        // A null supplier ends the call without notifying the listener. idSupported is not
        // checked, so whatever getOAID returns is forwarded.
        if (_supplier == null) {
            return;
        }
        String oaid = _supplier.getOAID();
        if (_listener != null) {
            _listener.onIdsValid(oaid);
        }
    }
}
