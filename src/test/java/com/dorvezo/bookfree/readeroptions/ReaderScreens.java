package com.dorvezo.bookfree.readeroptions;

import static com.dorvezo.bookfree.testutil.AppFlow.idleUntil;
import static com.dorvezo.bookfree.testutil.Screens.tap;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.manager.CacheManager;
import com.dorvezo.bookfree.manager.SettingManager;
import com.dorvezo.bookfree.ui.activity.ReadActivity;
import com.dorvezo.bookfree.ui.view.SubscribeView;
import com.dorvezo.bookfree.utils.BookChaptersCache;
import com.dorvezo.bookfree.view.readview.BaseReadView;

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

    /** The center tap that opens the reader's menu, once the menu shown at the start has hidden itself. */
    static void openMenu(BaseReadView page) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        tap(page, page.getWidth() / 2f, page.getHeight() / 2f);
    }

    /**
     * A tap on the paywall's button where the page draws it: the page draws SubscribeView laid out
     * at its own full size, so the button's laid-out bounds are its place on the page.
     */
    static void tapPaywallButton(BaseReadView page) {
        SubscribeView paywall = page.getPagefactory().getSubscribeView();
        View button = paywall.findViewById(R.id.tvSubscribe);
        Rect drawn = new Rect(0, 0, button.getWidth(), button.getHeight());
        paywall.offsetDescendantRectToMyCoords(button, drawn);
        tap(page, drawn.exactCenterX(), drawn.exactCenterY());
    }
}
