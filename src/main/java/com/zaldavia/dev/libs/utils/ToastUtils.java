/*
 * Shows toasts on the application context from AppUtils, from text or from a string resource that
 * the int overloads resolve first. showToast and showLongToast make a new Toast on each call
 * through show, while showSingleToast keeps one static Toast. Null or empty text shows nothing.
 */
package com.zaldavia.dev.libs.utils;

import android.text.TextUtils;
import android.widget.Toast;

/**
 * Toast工具. showSingleToast reuses one Toast, so a new message replaces the one on screen instead
 * of queueing behind it. Empty messages are not shown.
 */
public class ToastUtils {
    /**
     * Made on the first non-empty showSingleToast call; later calls only set its text and show it
     * again, keeping the short duration it was made with.
     */
    private static Toast singleToast;

    public static void showToast(String text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showToast(int resId) {
        showToast(AppUtils.getAppContext().getString(resId));
    }

    public static void showLongToast(String text) {
        show(text, Toast.LENGTH_LONG);
    }

    public static void showLongToast(int resId) {
        showLongToast(AppUtils.getAppContext().getString(resId));
    }

    public static void showSingleToast(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (singleToast == null) {
            singleToast = Toast.makeText(AppUtils.getAppContext(), text, Toast.LENGTH_SHORT);
        } else {
            singleToast.setText(text);
        }
        singleToast.show();
    }

    public static void showSingleToast(int resId) {
        showSingleToast(AppUtils.getAppContext().getString(resId));
    }

    private static void show(String text, int duration) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        Toast.makeText(AppUtils.getAppContext(), text, duration).show();
    }
}
