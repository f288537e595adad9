package com.dorvezo.bookfree.bookstore;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvezo.bookfree.testutil.AppFlow;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Shared steps of the bookstore tests: waiting for and reading the screen. */
final class BookstoreTestSupport {

    private BookstoreTestSupport() {
    }

    /** As AppFlow.idleUntil(done); on a timeout the message lists what screen shows. */
    static void idleUntil(View screen, BooleanSupplier done) {
        AppFlow.idleUntil(done, () -> "; it shows " + shownTexts(screen));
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
