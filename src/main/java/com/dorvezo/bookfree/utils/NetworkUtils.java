package com.dorvezo.bookfree.utils;

import android.content.Context;

/**
 * Network checks, answered by the library's {@link com.zaldavia.dev.libs.utils.NetworkUtils}.
 */
public class NetworkUtils {

    public static boolean isAvailable(Context context) {
        return com.zaldavia.dev.libs.utils.NetworkUtils.isAvailable(context);
    }
}
