// Stand-in helper for the myhayo ad SDK (com.myhayo.dsp): plain "Ad" views and
// main-looper posting shared by the stand-in ad classes of this SDK.
package com.myhayo.dsp;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public final class StandInViews {
    /** How long a splash ad stays before its time is over. */
    public static final long SPLASH_MILLIS = 3000;

    private StandInViews() {
    }

    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static void postDelayed(Runnable r, long millis) {
        new Handler(Looper.getMainLooper()).postDelayed(r, millis);
    }

    public static TextView plain(Context context) {
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(0x00, 0x96, 0x88));
        view.setGravity(Gravity.CENTER);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    /** Covers the activity's content with a plain ad view. */
    public static View overlay(Activity activity) {
        View view = plain(activity);
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content != null) {
            content.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return view;
    }

    public static void remove(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
