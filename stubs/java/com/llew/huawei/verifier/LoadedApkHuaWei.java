// Stand-in for HuaWeiVerifier's LoadedApkHuaWei: the receiver-count workaround for Huawei devices
// is not needed here, so the hook does nothing.
package com.llew.huawei.verifier;

import android.content.Context;

public class LoadedApkHuaWei {

    public static void hookHuaWeiVerifier(Context context) {
    }
}
