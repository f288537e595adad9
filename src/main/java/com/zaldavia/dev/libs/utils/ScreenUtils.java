/*
 * Converts between dp and pixels and reads screen sizes from the app context's DisplayMetrics. It
 * also sets brightness on a single Activity window through its layout params.
 */
package com.zaldavia.dev.libs.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * 屏幕尺寸与亮度
 */
public class ScreenUtils {

    private static DisplayMetrics metrics() {
        return AppUtils.getAppContext().getResources().getDisplayMetrics();
    }

    public static float dpToPx(float dp) {
        return dp * metrics().density;
    }

    public static int dpToPxInt(float dp) {
        // Adding 0.5 before the cast rounds positive values to the nearest pixel, e.g. 1.5 dp at
        // density 2.75 is 4.125 px, which gives 4.
        return (int) (dpToPx(dp) + 0.5f);
    }

    public static int pxToDpInt(float px) {
        return (int) (px / metrics().density + 0.5f);
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    /**
     * Full display size, including system bars.
     */
    public static void getScreenSize(Point point) {
        WindowManager wm = (WindowManager) AppUtils.getAppContext().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getRealSize(point);
    }

    /**
     * 设置当前窗口亮度, brightness 0..100 (0 is kept just above black).
     */
    public static void setScreenBrightness(int brightness, Activity activity) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Clamps to 1..100 before scaling to 0.01..1.0, so 0 becomes 0.01 and 150 becomes 1.0; a
        // window value of 0 would mean the darkest setting.
        lp.screenBrightness = Math.max(1, Math.min(brightness, 100)) / 100f;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * 窗口亮度跟随系统
     */
    public static void setSystemScreenBrightness(Activity activity) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // BRIGHTNESS_OVERRIDE_NONE removes the window's own value, so the system brightness
        // applies again.
        lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        activity.getWindow().setAttributes(lp);
    }
}
