/*
 * Reads the device IMEIs through TelephonyManager, using the per-slot getImei on API 26 and above
 * and getDeviceId before that. Any exception, such as a missing phone-state permission, is caught
 * and what was collected so far is returned.
 */
package com.zaldavia.dev.libs.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/**
 * 系统信息
 */
public class GetSystemInfoUtil {

    /**
     * IMEIs of every SIM slot joined by ",", "" when none can be read (no permission or no
     * telephony).
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(Context context) {
        StringBuilder sb = new StringBuilder();
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm == null) {
                return "";
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Inside the API 26 branch the M check is always true, so every slot reported by
                // getPhoneCount() is read.
                int count = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? tm.getPhoneCount() : 1;
                for (int i = 0; i < count; i++) {
                    String imei = tm.getImei(i);
                    if (!TextUtils.isEmpty(imei)) {
                        // A comma goes in only between non-empty IMEIs, so an empty slot leaves no
                        // stray separator, e.g. "A,B" for two readable slots.
                        if (sb.length() > 0) sb.append(",");
                        sb.append(imei);
                    }
                }
            } else {
                String imei = tm.getDeviceId();
                if (imei != null) sb.append(imei);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }
}
