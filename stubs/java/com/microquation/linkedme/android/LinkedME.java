// Stand-in for the LinkedME deep-link SDK's LinkedME: keeps its settings; a link is delivered
// by openLink, which starts the handle activity with the link's parameters as the SDK does.
package com.microquation.linkedme.android;

import android.content.Context;
import android.content.Intent;

import com.microquation.linkedme.android.util.LinkProperties;

public class LinkedME {
    public static final String LM_LINKPROPERTIES = "lmLinkProperties";
    private static LinkedME sInstance;
    private final Context mContext;
    private boolean mImmediate = true;
    private String mHandleActivity;

    private LinkedME(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized LinkedME getInstance(Context context) {
        if (sInstance == null || sInstance.mContext != context.getApplicationContext()) {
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

    /** A tapped link: the handle activity set by the app opens with the link's parameters. */
    public void openLink(LinkProperties properties) {
        if (mHandleActivity == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(mContext, mHandleActivity);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(LM_LINKPROPERTIES, properties);
        mContext.startActivity(intent);
    }
}
