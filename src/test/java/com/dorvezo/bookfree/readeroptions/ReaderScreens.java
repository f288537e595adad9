package com.dorvezo.bookfree.readeroptions;

import static com.dorvezo.bookfree.testutil.AppFlow.idleUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.manager.CacheManager;
import com.dorvezo.bookfree.manager.SettingManager;
import com.dorvezo.bookfree.ui.activity.ReadActivity;
import com.dorvezo.bookfree.ui.view.SubscribeView;
import com.dorvezo.bookfree.utils.BookChaptersCache;
import com.dorvezo.bookfree.view.readview.BaseReadView;
import com.zaldavia.dev.libs.utils.UIHelper;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;


/** Shared steps of the reader-option tests: the reader opened as the detail page opens it, a reader account, taps. */
final class ReaderScreens {

    private ReaderScreens() {
    }

    /** No chapter files, tables of contents or progress left from a test before. */
    static void clean() {
        CacheManager.getInstance().clearBookContent();
        BookChaptersCache.bookChaptersCache.clear();
        SettingManager.getInstance().removeAllReadProgress();
    }

    /** The reader as the book detail page's "read on" opens it: book id and chapter id. */
    static ActivityController<ReadActivity> openAt(Activity from, String bookId, int chapterId) {
        Intent intent = new Intent(from, ReadActivity.class);
        intent.putExtra("BookId", bookId);
        intent.putExtra("BookCid", String.valueOf(chapterId));
        return Robolectric.buildActivity(ReadActivity.class, intent).setup();
    }

    /** Waits until the page view shows the chapter. */
    static BaseReadView showing(ReadActivity reader, int chapterId) {
        idleUntil(() -> pageView(reader) != null && pageView(reader).isPrepared
                && pageView(reader).getReadPos()[0] == chapterId);
        return pageView(reader);
    }

    static BaseReadView pageView(ReadActivity reader) {
        FrameLayout frame = reader.findViewById(R.id.flReadWidget);
        return frame.getChildCount() > 0 ? (BaseReadView) frame.getChildAt(0) : null;
    }

    /** A tap (down and up) at x, y of the view, after which the looper runs on. */
    static void tap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(t, SystemClock.uptimeMillis(), action, x, y, 0);
            view.dispatchTouchEvent(e);
            e.recycle();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    /** The center tap that opens the reader's menu, once the menu shown at the start has hidden itself. */
    static void openMenu(BaseReadView page) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        tap(page, page.getWidth() / 2f, page.getHeight() / 2f);
    }

    /**
     * A tap on the paywall's button: the page hands touches to SubscribeView, which places its
     * button 235dp above the page's bottom, 15dp from the left.
     */
    static void tapPaywallButton(BaseReadView page) {
        SubscribeView paywall = page.getPagefactory().getSubscribeView();
        View button = paywall.findViewById(R.id.tvSubscribe);
        float y = page.getHeight() - UIHelper.dip2px(page.getContext(), 235) + button.getMeasuredHeight() / 2f;
        tap(page, UIHelper.dip2px(page.getContext(), 15) + button.getMeasuredWidth() / 2f, y);
    }
}
