// Stand-in for the myhayo ad SDK's MhAdManagerHolder: SDK start-up; keeps the app id in memory.
package com.myhayo.dsp.manager;

import android.app.Application;

public class MhAdManagerHolder {
    private static Application sApplication;
    private static String sAppId;

    public static void init(Application application, String appId) {
        sApplication = application;
        sAppId = appId;
    }
}
