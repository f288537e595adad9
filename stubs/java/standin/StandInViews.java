// Shared by the ad SDK stand-ins (ByteDance, Baidu, myhayo): plain "Ad" views in each network's
// colour and main-looper posting, as the real SDKs answer on the main thread.
package standin;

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
    /** The colour of each ad network's plain view, so a screen shows which one answered. */
    public static final int BYTEDANCE = Color.rgb(0x60, 0x7d, 0x8b);
    public static final int BAIDU = Color.rgb(0x3f, 0x51, 0xb5);
    public static final int MYHAYO = Color.rgb(0x00, 0x96, 0x88);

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

    public static TextView plain(Context context, int color) {
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(color);
        view.setGravity(Gravity.CENTER);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    /** Covers the activity's content with a plain ad view. */
    public static View overlay(Activity activity, int color) {
        View view = plain(activity, color);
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
