/*
 * Tests ManageBookShelfActivity, opened from the last entry of the bookshelf page's popup with
 * request code 5. Each test seeds the shelf or history database, opens the page with
 * ShelfTestSupport.openShelf and reaches the manage screen through manage. It picks rows with
 * tapBook and deletes through delete_ll followed by confirm. The title counts the picked books as
 * "已选N本", and the result code left for MainActivity tells whether anything was removed. Logged-in
 * shelf deletes go through the server, so the server shelf is checked alongside the local
 * database.
 */
package com.dorvezo.bookfree.bookshelf;

import static com.dorvezo.bookfree.bookshelf.ShelfTestSupport.book;
import static com.dorvezo.bookfree.bookshelf.ShelfTestSupport.confirm;
import static com.dorvezo.bookfree.bookshelf.ShelfTestSupport.ids;
import static com.dorvezo.bookfree.testutil.AppFlow.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.dorvezo.bookfree.MainActivity;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.db.BookCaseDBManager;
import com.dorvezo.bookfree.db.ReadRecordDBManager;
import com.dorvezo.bookfree.testutil.Accounts;
import com.dorvezo.bookfree.testutil.AppFlow;
import com.dorvezo.bookfree.testutil.Screens;
import com.dorvezo.bookfree.ui.activity.ManageBookShelfActivity;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;

import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Batch management of the shelf and of the reading history (ManageBookShelfActivity, request 5). */
@RunWith(RobolectricTestRunner.class)
public class ManageBookShelfActivityTest {

    /**
     * The MainActivity behind the manage screen; tearDown closes it.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        AppFlow.freshProcess();
    }

    @After
    public void tearDown() {
        Screens.close(main);
    }

    @Test
    public void loggedInShelfBatchDeleteRemovesTheBooksOnTheServerAndLocally() throws Exception {
        Accounts.logIn();
        BookCaseDBManager.getInstance().saveInfos(Arrays.asList(
                book("1001", "A", 1000), book("1002", "B", 2000), book("1003", "C", 3000)));

        main = ShelfTestSupport.openShelf(0);
        // The first logged-in sync sends the stored books up to the account's shelf.
        idleUntil(() -> ShelfTestSupport.serverShelf().size() == 3);
        Activity activity = manage();
        // Without a mode change the request carries modelType 2.
        assertEquals(2, activity.getIntent().getIntExtra("modelType", 0));
        TextView title = activity.findViewById(R.id.title_tv);
        assertEquals("已选0本", title.getText().toString());

        // Delete with nothing picked: the confirmation changes nothing.
        activity.findViewById(R.id.delete_ll).performClick();
        confirm();
        assertEquals(3, BookCaseDBManager.getInstance().queryAllData().size());

        // The final check shows that rows 0 and 2 held 1001 and 1003, leaving 1002.
        tapBook(activity, 0);
        tapBook(activity, 2);
        assertEquals("已选2本", title.getText().toString());
        assertTrue(activity.findViewById(R.id.delete_ll).isEnabled());

        activity.findViewById(R.id.delete_ll).performClick();
        confirm();
        // The logged-in delete waits on the server, so the test polls until one local book is
        // left.
        idleUntil(() -> BookCaseDBManager.getInstance().queryAllData().size() == 1);

        assertEquals(Collections.singletonList("1002"), ids(BookCaseDBManager.getInstance().queryAllData()));
        assertEquals(Collections.singletonList("1002"), ShelfTestSupport.serverShelf());
        // After the delete the picks are cleared, the delete button is disabled and RESULT_OK is
        // left for the shelf.
        assertEquals("已选0本", title.getText().toString());
        assertFalse(activity.findViewById(R.id.delete_ll).isEnabled());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void shelfDeleteRefusedByTheServerKeepsTheBooks() throws Exception {
        Accounts.logIn();
        BookCaseDBManager.getInstance().saveInfos(Arrays.asList(book("1001", "A", 1000), book("1002", "B", 2000)));

        main = ShelfTestSupport.openShelf(0);
        idleUntil(() -> ShelfTestSupport.serverShelf().size() == 2);
        Activity activity = manage();
        // Overwriting the stored token after the sync makes the server refuse the delete.
        SharedPreferencesUtil.getInstance().putString("token", "stale");
        tapBook(activity, 1);
        // The toast count is taken before the tap, so the wait below ends on the new error toast
        // whatever its text.
        int toasts = ShadowToast.shownToastCount();
        activity.findViewById(R.id.delete_ll).performClick();
        confirm();
        idleUntil(() -> ShadowToast.shownToastCount() > toasts);

        // Both books, the single pick and the cancelled result all stay as they were.
        assertEquals(2, BookCaseDBManager.getInstance().queryAllData().size());
        assertEquals("已选1本", ((TextView) activity.findViewById(R.id.title_tv)).getText().toString());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void historySelectAllTogglesAndDeletesOnlyTheReadRecords() throws Exception {
        ReadRecordDBManager.getInstance().saveInfo(book("1001", "A", 1000));
        ReadRecordDBManager.getInstance().saveInfo(book("1004", "D", 4000));
        // 1001 is both in history and on the shelf, so the test can show that the history delete
        // leaves the shelf copy in place.
        BookCaseDBManager.getInstance().saveInfo(book("1001", "A", 1000));

        main = ShelfTestSupport.openShelf(1);
        Activity activity = manage();
        TextView title = activity.findViewById(R.id.title_tv);
        TextView selectAll = activity.findViewById(R.id.right_text_tv);

        // The right-hand button toggles between picking every history entry and none, and its
        // label swaps between the two strings.
        activity.findViewById(R.id.right_layout_btn).performClick();
        assertEquals("已选2本", title.getText().toString());
        assertEquals(activity.getString(R.string.cancel_selected_all), selectAll.getText().toString());
        activity.findViewById(R.id.right_layout_btn).performClick();
        assertEquals("已选0本", title.getText().toString());
        assertEquals(activity.getString(R.string.selected_all), selectAll.getText().toString());

        // Picks all again and deletes with no wait: the history delete runs locally.
        activity.findViewById(R.id.right_layout_btn).performClick();
        activity.findViewById(R.id.delete_ll).performClick();
        confirm();

        assertTrue(ReadRecordDBManager.getInstance().queryAllData().isEmpty());
        assertEquals(Collections.singletonList("1001"), ids(BookCaseDBManager.getInstance().queryAllData()));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    /** The page's popup, its last entry "batch manage": ManageBookShelfActivity with request 5. */
    private Activity manage() {
        Screens.tapOn(main.findViewById(R.id.action_model_iv));
        ShelfTestSupport.popupAction(-1);
        // A fragment's request code travels in the low 16 bits of the activity's code, with the
        // support library's fragment index above it, so the mask recovers 5.
        assertEquals(5, shadowOf(main).getNextStartedActivityForResult().requestCode & 0xffff);
        return AppFlow.next(main, ManageBookShelfActivity.class);
    }

    /**
     * Taps a row of the manage list, toggling that book's pick and the count in the title.
     */
    private static void tapBook(Activity activity, int position) {
        Screens.tapRow(activity.findViewById(R.id.manage_book_rv), position);
    }
}
