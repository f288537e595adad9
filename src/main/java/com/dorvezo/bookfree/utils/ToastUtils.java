package com.dorvezo.bookfree.utils;

/**
 * Toasts, shown through the library's {@link com.zaldavia.dev.libs.utils.ToastUtils}.
 */
public class ToastUtils {

    public static void showToast(Object msg) {
        com.zaldavia.dev.libs.utils.ToastUtils.showToast(String.valueOf(msg));
    }

    public static void showSingleToast(String msg) {
        com.zaldavia.dev.libs.utils.ToastUtils.showSingleToast(msg);
    }
}
