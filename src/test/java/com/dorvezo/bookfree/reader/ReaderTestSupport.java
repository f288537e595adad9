package com.dorvezo.bookfree.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.api.BookApi;
import com.dorvezo.bookfree.bean.RecommendBook;
import com.dorvezo.bookfree.db.BookCaseDBManager;
import com.dorvezo.bookfree.db.ReadRecordDBManager;
import com.dorvezo.bookfree.manager.CacheManager;
import com.dorvezo.bookfree.manager.SettingManager;
import com.dorvezo.bookfree.ui.activity.ReadActivity;
import com.dorvezo.bookfree.utils.BookChaptersCache;
import com.dorvezo.bookfree.view.readview.BaseReadView;
import com.zaldavia.dev.libs.utils.AppUtils;
import com.zaldavia.dev.libs.utils.ReadSharedPreferencesUtil;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

/** Shared steps of the reader tests: the server, the shelf's intent, the page view, page taps. */
final class ReaderTestSupport {

    private ReaderTestSupport() {
    }

    /** The server, and no chapter files, tables of contents or progress left from a test before. */
    static void start() throws Exception {
        AppUtils.init(RuntimeEnvironment.getApplication());
        // A new application per test: the database helper binds to it again.
        Field helper = Class.forName("com.dorvezo.bookfree.db.BookDBHelper").getDeclaredField("sInstance");
        helper.setAccessible(true);
        helper.set(null, null);
        BookCaseDBManager.getInstance().deleteAll();
        ReadRecordDBManager.getInstance().deleteAll();
        SharedPreferencesUtil.init(RuntimeEnvironment.getApplication());
        ReadSharedPreferencesUtil.init(RuntimeEnvironment.getApplication());
        StubServer.start();
        BookApi.setInstance();
        CacheManager.getInstance().clearBookContent();
        BookChaptersCache.bookChaptersCache.clear();
        SettingManager.getInstance().removeAllReadProgress();
    }

    /** The intent BookShelfFragment builds when a book on the shelf is tapped. */
    static Intent shelfIntent(String bookId, String title) {
        RecommendBook book = new RecommendBook();
        book.setId(bookId);
        book.setBooktitle(title);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReadActivity.class);
        intent.putExtra("RecommendBooksBean", book);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        return intent;
    }

    static ActivityController<ReadActivity> openReader(String bookId, String title) {
        return Robolectric.buildActivity(ReadActivity.class, shelfIntent(bookId, title)).setup();
    }

    /** Waits until the page view has opened the book. */
    static BaseReadView opened(ReadActivity activity) throws InterruptedException {
        idleUntil(() -> pageView(activity) != null && pageView(activity).isPrepared);
        return pageView(activity);
    }

    static BaseReadView pageView(ReadActivity activity) {
        FrameLayout frame = activity.findViewById(R.id.flReadWidget);
        return frame.getChildCount() > 0 ? (BaseReadView) frame.getChildAt(0) : null;
    }

    /** A tap at the right edge (next page) or the left edge (previous page); the turn runs out. */
    static void tap(BaseReadView view, boolean next) {
        float x = next ? view.getWidth() * 0.9f : view.getWidth() * 0.1f;
        float y = view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        touch(view, MotionEvent.ACTION_DOWN, t, x, y);
        touch(view, MotionEvent.ACTION_UP, t, x, y);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    /** A finger drawn across half the page, right to left for the next page. */
    static void drag(BaseReadView view, boolean next) {
        float from = next ? view.getWidth() * 0.8f : view.getWidth() * 0.2f;
        float to = next ? view.getWidth() * 0.2f : view.getWidth() * 0.8f;
        float y = view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        touch(view, MotionEvent.ACTION_DOWN, t, from, y);
        for (int i = 1; i <= 5; i++) {
            touch(view, MotionEvent.ACTION_MOVE, t, from + (to - from) * i / 5, y);
        }
        touch(view, MotionEvent.ACTION_UP, t, to, y);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    private static void touch(View view, int action, long downTime, float x, float y) {
        MotionEvent e = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(e);
        e.recycle();
    }

    /** Turns pages forward until the reader shows the chapter, at most 20 turns. */
    static void readInto(BaseReadView view, int chapter) {
        for (int i = 0; i < 20 && view.getReadPos()[0] != chapter; i++) {
            tap(view, true);
        }
        assertEquals(chapter, view.getReadPos()[0]);
    }

    /** The activity that from started last, created from its intent. */
    static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started from " + from.getClass().getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    static View viewWithText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = viewWithText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Runs the main looper, moving its clock on, until done holds (presenters answer on io()). */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertTrue("the reader did not show the answer in time", done.getAsBoolean());
    }
}
