// Stand-in for the LinkedME deep-link SDK's LinkedME: keeps its settings; no links arrive.
package com.microquation.linkedme.android;

import android.content.Context;

public class LinkedME {
    private static LinkedME sInstance;
    private final Context mContext;
    private boolean mImmediate = true;
    private String mHandleActivity;

    private LinkedME(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized LinkedME getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new LinkedME(context);
        }
        return sInstance;
    }

    public static synchronized LinkedME getInstance() {
        return sInstance;
    }

    public void setImmediate(boolean immediate) {
        mImmediate = immediate;
    }

    public void setHandleActivity(String activityName) {
        mHandleActivity = activityName;
    }
}
