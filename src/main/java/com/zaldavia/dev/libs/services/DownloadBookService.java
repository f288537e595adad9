/*
 * A service that returns no binder; cancel() sets a process-wide static flag that nothing in this
 * class ever resets.
 */
package com.zaldavia.dev.libs.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

public class DownloadBookService extends Service {

    public static boolean canceled = false;

    public static void cancel(){
        canceled = true;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

}
