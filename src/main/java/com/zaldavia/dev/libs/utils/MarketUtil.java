package com.zaldavia.dev.libs.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * 跳转应用市场评分/下载
 */
public class MarketUtil {

    /**
     * @param appPkg    要打开的应用包名
     * @param marketPkg 指定的市场包名, null lets the system choose
     */
    public static void toMarket(Context context, String appPkg, String marketPkg) {
        if (TextUtils.isEmpty(appPkg)) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPkg));
            if (!TextUtils.isEmpty(marketPkg)) {
                intent.setPackage(marketPkg);
            }
            // The context may not be an Activity, and starting an activity from a non-Activity
            // context needs a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            // Any failure, such as no app handling the market scheme or the named store not being
            // installed, ends in a toast instead of a crash.
            ToastUtils.showToast("未找到应用市场");
        }
    }
}
