package com.dorvezo.bookfree.reader;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.bean.RecommendBook;
import com.dorvezo.bookfree.db.BookCaseDBManager;
import com.dorvezo.bookfree.db.ReadRecordDBManager;
import com.dorvezo.bookfree.manager.CacheManager;
import com.dorvezo.bookfree.manager.SettingManager;
import com.dorvezo.bookfree.testutil.AppFlow;
import com.dorvezo.bookfree.testutil.Screens;
import com.dorvezo.bookfree.ui.activity.ReadActivity;
import com.dorvezo.bookfree.utils.BookChaptersCache;
import com.dorvezo.bookfree.view.readview.BaseReadView;
import com.zaldavia.dev.libs.utils.ReadSharedPreferencesUtil;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Shared steps of the reader tests: the server, the shelf's intent, the page view, page taps. */
final class ReaderTestSupport {

    private ReaderTestSupport() {
    }

    /** The server, and no chapter files, tables of contents or progress left from a test before. */
    static void start() {
        AppFlow.freshProcess();
        BookCaseDBManager.getInstance().deleteAll();
        ReadRecordDBManager.getInstance().deleteAll();
        ReadSharedPreferencesUtil.init(RuntimeEnvironment.getApplication());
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
    static BaseReadView opened(ReadActivity activity) {
        AppFlow.idleUntil(() -> pageView(activity) != null && pageView(activity).isPrepared);
        return pageView(activity);
    }

    static BaseReadView pageView(ReadActivity activity) {
        FrameLayout frame = activity.findViewById(R.id.flReadWidget);
        return frame.getChildCount() > 0 ? (BaseReadView) frame.getChildAt(0) : null;
    }

    /** A tap at the right edge (next page) or the left edge (previous page); the turn runs out. */
    static void tap(BaseReadView view, boolean next) {
        float x = next ? view.getWidth() * 0.9f : view.getWidth() * 0.1f;
        Screens.tap(view, x, view.getHeight() / 2f);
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

}
