/*
 * Shared steps for the book-detail tests. freshApp restarts the process and empties the local
 * shelf, string reads a resource through the Robolectric application, and click and awaitToast act
 * and then let Screens.idle run through settle, so queued UI work finishes first.
 */
package com.dorvezo.bookfree.bookdetail;

import android.view.View;

import com.dorvezo.bookfree.db.BookCaseDBManager;
import com.dorvezo.bookfree.testutil.AppFlow;
import com.dorvezo.bookfree.testutil.Screens;

import org.robolectric.RuntimeEnvironment;

/** Steps of the book-detail tests: a fresh app with an empty shelf, resource strings, taps. */
final class DetailTestSupport {

    private DetailTestSupport() {
    }

    static void freshApp() {
        AppFlow.freshProcess();
        BookCaseDBManager.getInstance().deleteAll();
    }

    static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    static void click(View view) {
        view.performClick();
        settle();
    }

    static void settle() {
        Screens.idle(300);
    }

    static void awaitToast(int id) {
        Screens.awaitToast(string(id));
    }
}
