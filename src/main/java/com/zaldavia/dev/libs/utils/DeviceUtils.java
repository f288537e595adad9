package com.zaldavia.dev.libs.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/**
 * 设备标识. getImei reads the IMEI once permission is granted; getDeviceId prefers it and
 * otherwise uses ANDROID_ID.
 */
public class DeviceUtils {
    private static String imei;

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static void getImei(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                imei = tm.getDeviceId();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("HardwareIds")
    public static String getDeviceId() {
        if (!TextUtils.isEmpty(imei)) {
            return imei;
        }
        String androidId = Settings.Secure.getString(AppUtils.getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId == null ? "" : androidId;
    }

    public static String getMacAddress() {
        return AppUtils.getMac();
    }
}
