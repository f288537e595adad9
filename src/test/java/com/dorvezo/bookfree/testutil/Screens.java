package com.dorvezo.bookfree.testutil;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Reading lists off the screen, tapping rows, and closing an activity the app started. */
public final class Screens {

    private Screens() {
    }

    /** Runs the main looper half a second on. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** The text of view {@code textId} in each row the list shows, in order. */
    public static List<String> texts(RecyclerView list, int textId) {
        List<String> out = new ArrayList<>();
        for (View row : rows(list)) {
            out.add(((TextView) row.findViewById(textId)).getText().toString());
        }
        return out;
    }

    /** Taps row {@code position} of the list, as a finger would. */
    public static void tapRow(RecyclerView list, int position) {
        rows(list).get(position).performClick();
        idle();
    }

    /** The list's rows after a layout pass (a list in a hidden page or panel gets none). */
    public static List<View> rows(RecyclerView list) {
        List<View> out = new ArrayList<>();
        if (list.getAdapter() == null) {
            return out;
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            out.add(list.findViewHolderForAdapterPosition(i).itemView);
        }
        return out;
    }

    /**
     * Pauses, stops and destroys an activity, so the tabs' single shared fragments (getInstance)
     * let go of it before the next test starts the app again.
     */
    public static void close(Activity activity) {
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(activity);
        instrumentation.callActivityOnStop(activity);
        instrumentation.callActivityOnDestroy(activity);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
