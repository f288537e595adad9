// Stand-in for the myhayo ad SDK's DeviceUtil: holds the device OAID handed to the SDK.
package com.myhayo.madsdk.util;

public class DeviceUtil {
    private static String sOaId;

    public static void setOaId(String oaId) {
        sOaId = oaId;
    }
}
