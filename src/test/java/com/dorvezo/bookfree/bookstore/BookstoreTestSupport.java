package com.dorvezo.bookfree.bookstore;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvezo.bookfree.api.BookApi;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Shared steps of the bookstore tests: the server replacement, waiting, reading the screen. */
final class BookstoreTestSupport {

    private BookstoreTestSupport() {
    }

    static void startServer() {
        StubServer.start();
        BookApi.setInstance();
    }

    /** Runs the main looper, moving its clock on, until done holds (presenters answer on io()). */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        idleUntil(null, done);
    }

    /** As idleUntil(done); on a timeout the message lists what screen shows. */
    static void idleUntil(View screen, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertTrue("the screen did not show the answer in time"
                + (screen == null ? "" : "; it shows " + shownTexts(screen)), done.getAsBoolean());
    }

    /** The texts of all shown TextViews under root, in layout order. */
    static List<String> shownTexts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) {
                out.add(t.toString());
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    static boolean shows(View root, String text) {
        return shownTexts(root).contains(text);
    }
}
