package com.zaldavia.dev.libs.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zaldavia.dev.libs.utils.LogUtils;

/**
 * Receives ACTION_CLOSE_SYSTEM_DIALOGS while a BaseActivity is registered, to notice a Home or
 * recent-apps press.
 */
public class AdsHomeReceiver extends BroadcastReceiver {
    private static final String SYSTEM_DIALOG_REASON_KEY = "reason";
    private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
    private static final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
            return;
        }
        String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
        if (TextUtils.equals(reason, SYSTEM_DIALOG_REASON_HOME_KEY)) {
            LogUtils.d("home key pressed");
        } else if (TextUtils.equals(reason, SYSTEM_DIALOG_REASON_RECENT_APPS)) {
            LogUtils.d("recent apps key pressed");
        }
    }
}
