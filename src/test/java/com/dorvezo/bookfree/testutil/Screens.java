package com.dorvezo.bookfree.testutil;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Reading the screen, tapping rows and dialogs, waiting for toasts, and closing an activity the app started. */
public final class Screens {

    private Screens() {
    }

    /** Runs the main looper half a second on. */
    public static void idle() {
        idle(500);
    }

    /** Runs the main looper, moving its clock {@code millis} on. */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * A finger's tap on the middle of the view where its window shows it: the touch goes to the
     * window's root, so it reaches whichever view there takes it.
     */
    public static void tapOn(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        tap(view.getRootView(), at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f);
    }

    /** A tap (down and up) at x, y of the view, after which the looper runs on. */
    public static void tap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(t, SystemClock.uptimeMillis(), action, x, y, 0);
            view.dispatchTouchEvent(e);
            e.recycle();
        }
        idle();
    }

    /** Waits until a toast with this text was shown. */
    public static void awaitToast(String text) {
        AppFlow.idleUntil(() -> ShadowToast.showedToast(text));
    }

    /** Confirms the app's common two-button dialog shown last, once its button shows its whole label. */
    public static void confirmDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        idle();
        TextView confirm = dialog.findViewById(com.gong.libcore.R.id.tvConfirm);
        String label = confirm.getText().toString();
        assertFalse("the dialog's confirm button has no label", label.isEmpty());
        assertTrue("the dialog's confirm button has no room for " + label,
                confirm.getPaint().measureText(label) <= confirm.getWidth() - confirm.getTotalPaddingLeft() - confirm.getTotalPaddingRight());
        confirm.performClick();
    }

    /** The text of view {@code id} of the activity. */
    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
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
        layOut(list);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            out.add(list.findViewHolderForAdapterPosition(i).itemView);
        }
        return out;
    }

    /** Row {@code position} of the list, scrolled into view. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        layOut(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The text of view {@code id} in row {@code position} of the list, scrolled into view. */
    public static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    private static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
    }

    /** The first view of this type under root, the root included (dialogs of DialogPlus are added to the activity's window). */
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first TextView under root that shows exactly this text. */
    public static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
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
