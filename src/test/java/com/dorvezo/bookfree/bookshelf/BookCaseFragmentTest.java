/*
 * Tests the bookshelf tab of MainActivity, where page 0 is the shelf and page 1 the reading
 * history. Each test resets the app with freshProcess and seeds BookCaseDBManager or
 * ReadRecordDBManager with books whose touch time sets their order. It then opens a page through
 * ShelfTestSupport.openShelf and keeps the activity in main so tearDown closes it. Rows are tapped
 * and long-pressed; the long-press sheet is driven by sheetAction, the page popup by popupAction
 * and confirmations by confirm. Expected orders are read from the adapter's data with shown, and
 * the account's server shelf with ShelfTestSupport.serverShelf.
 */
package com.dorvezo.bookfree.bookshelf;

import static com.dorvezo.bookfree.bookshelf.ShelfTestSupport.book;
import static com.dorvezo.bookfree.bookshelf.ShelfTestSupport.confirm;
import static com.dorvezo.bookfree.bookshelf.ShelfTestSupport.ids;
import static com.dorvezo.bookfree.bookshelf.ShelfTestSupport.popupAction;
import static com.dorvezo.bookfree.testutil.AppFlow.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.dorvezo.bookfree.MainActivity;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.bean.RecommendBook;
import com.dorvezo.bookfree.db.BookCaseDBManager;
import com.dorvezo.bookfree.db.ReadRecordDBManager;
import com.dorvezo.bookfree.testutil.Accounts;
import com.dorvezo.bookfree.testutil.AppFlow;
import com.dorvezo.bookfree.testutil.Screens;
import com.dorvezo.bookfree.ui.activity.ManageBookShelfActivity;
import com.dorvezo.bookfree.ui.activity.ReadActivity;
import com.dorvezo.bookfree.ui.adapter.BookShelfCoverAdapter;
import com.dorvezo.bookfree.ui.adapter.BookShelfListAdapter;
import com.dorvezo.bookfree.ui.fragment.BookShelfFragment;
import com.dorvezo.bookfree.ui.fragment.ReadRcordFragment;
import com.dorvezo.bookfree.view.recyclerview.adapter.RecyclerArrayAdapter;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Tab 0: the bookshelf page (sync, open, pin, delete, modes, batch manage) and the reading history. */
@RunWith(RobolectricTestRunner.class)
public class BookCaseFragmentTest {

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
    public void loggedInShelfSyncsThenOpensPinsAndDeletesBooks() throws Exception {
        Accounts.logIn();
        // Touch time 2000 puts 1002 ahead of 1004 at 1000, newest touch first.
        BookCaseDBManager.getInstance().saveInfo(book("1002", "青石巷的猫", 2000));
        BookCaseDBManager.getInstance().saveInfo(book("1004", "雾港谜案", 1000));

        Activity host = open(0);
        View shelf = BookShelfFragment.newInstance().getView();
        RecyclerView rv = shelf.findViewById(R.id.recycler_view);
        // Two stored books plus two server books make four entries, so the wait ends once the sync
        // has merged them.
        idleUntil(() -> shown(rv).size() == 4);

        // Hot books not on the shelf come first, flagged as recommended, then the stored books.
        assertEquals(Arrays.asList("1003", "1001", "1002", "1004"), ids(shown(rv)));
        assertEquals("1", shown(rv).get(0).getIsRecommend());
        // The adapter counts one row more than its four books, so one row in cover mode is not a
        // book entry.
        assertEquals(5, rv.getAdapter().getItemCount());
        // The first logged-in sync sends the local books up to the account's shelf.
        assertEquals(Arrays.asList("1002", "1004"), ShelfTestSupport.serverShelf());
        // The sign-in banner asks the sign-in host; this week's card has a day marked today.
        idleUntil(() -> "领书币".equals(text(shelf, R.id.text_skip)));
        assertEquals("已签到0天，连续签到有更多惊喜哦~", text(shelf, R.id.sign_text));
        assertEquals("剑试云州", text(shelf, R.id.book_title));

        // Row 3 is 1004, the last stored book; tapping it starts ReadActivity with the book passed
        // as a Serializable extra.
        item(rv, 3).performClick();
        Intent read = shadowOf(host).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        assertEquals("1004", ((RecommendBook) read.getSerializableExtra("RecommendBooksBean")).getId());

        // A recommended book cannot be deleted.
        item(rv, 0).performLongClick();
        // Sheet entry 1 is delete; the confirmation is accepted, yet a toast refuses it and the
        // list keeps four entries.
        sheetAction(host, 1);
        confirm();
        assertEquals("推荐书籍暂不支持删除!", ShadowToast.getTextOfLatestToast());
        assertEquals(4, shown(rv).size());

        // Pinning 1004 with sheet entry 0 moves it ahead of 1002 and writes the pin flag to the
        // local database.
        item(rv, 3).performLongClick();
        sheetAction(host, 0);
        idleUntil(() -> ids(shown(rv)).equals(Arrays.asList("1003", "1001", "1004", "1002")));
        assertTrue(BookCaseDBManager.getInstance().isExist("1004").isTop());

        // After the pin, 1002 sits at position 3; deleting it while logged in removes it locally
        // and from the server, leaving only 1004 there.
        item(rv, 3).performLongClick();
        sheetAction(host, 1);
        confirm();
        idleUntil(() -> shown(rv).size() == 3 && BookCaseDBManager.getInstance().isExist("1002") == null);
        assertEquals(Arrays.asList("1004"), ShelfTestSupport.serverShelf());
    }

    @Test
    public void shelfSwitchesToListModeAndReloadsAfterBatchManage() throws Exception {
        // No logIn here, so the shelf belongs to a guest.
        BookCaseDBManager.getInstance().saveInfo(book("1002", "青石巷的猫", 2000));
        BookCaseDBManager.getInstance().saveInfo(book("1004", "雾港谜案", 1000));
        Activity host = open(0);
        View shelf = BookShelfFragment.newInstance().getView();
        RecyclerView rv = shelf.findViewById(R.id.recycler_view);
        idleUntil(() -> shown(rv).size() == 4);
        // Before any mode change the shelf shows the cover adapter.
        assertTrue(rv.getAdapter() instanceof BookShelfCoverAdapter);
        // A guest's banner asks nothing and invites to sign in.
        assertEquals("去签到", text(shelf, R.id.text_skip));

        Screens.tapOn(host.findViewById(R.id.action_model_iv));
        // Popup entry 0 switches to list mode and stores modelType 3 in shared preferences; the
        // read's default of 2 would show if nothing had been written.
        popupAction(0);
        assertTrue(rv.getAdapter() instanceof BookShelfListAdapter);
        // In list mode the adapter counts exactly the four books, without the extra row of cover
        // mode.
        assertEquals(4, rv.getAdapter().getItemCount());
        assertEquals(3, SharedPreferencesUtil.getInstance().getInt("modelType", 2));

        // Batch manage, request 5: the stored books only, in list mode; delete 1004.
        Screens.tapOn(host.findViewById(R.id.action_model_iv));
        popupAction(1);
        // The manage request carries the current mode, 3.
        Intent request = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(3, request.getIntExtra("modelType", 0));
        ManageBookShelfActivity manage = AppFlow.next(host, ManageBookShelfActivity.class);
        // The wait below shows that row 1 of the manage list held 1004.
        Screens.tapRow(manage.findViewById(R.id.manage_book_rv), 1);
        manage.findViewById(R.id.delete_ll).performClick();
        confirm();
        // The manage screen's result code is handed back to the shelf by hand through
        // receiveResult; the shelf then reloads without 1004.
        shadowOf(host).receiveResult(request, shadowOf(manage).getResultCode(), null);
        idleUntil(() -> !ids(shown(rv)).contains("1004"));
        assertEquals(3, shown(rv).size());

        // A guest's delete from the sheet stays on this device.
        item(rv, 2).performLongClick();
        sheetAction(host, 1);
        confirm();
        assertEquals(Arrays.asList("1003", "1001"), ids(shown(rv)));
        assertNull(BookCaseDBManager.getInstance().isExist("1002"));
    }

    @Test
    public void readingHistoryResumesPinsAndDeletes() throws Exception {
        // Reading times 1000, 2000 and 3000 give the history order 1004, 1002, 1001, newest first.
        ReadRecordDBManager.getInstance().saveInfo(book("1001", "星河守夜人", 1000));
        ReadRecordDBManager.getInstance().saveInfo(book("1002", "青石巷的猫", 2000));
        ReadRecordDBManager.getInstance().saveInfo(book("1004", "雾港谜案", 3000));
        Activity host = open(1);
        RecyclerView rv = ReadRcordFragment.newInstance().getView().findViewById(R.id.recycler_view);
        idleUntil(() -> shown(rv).size() == 3);
        assertEquals(Arrays.asList("1004", "1002", "1001"), ids(shown(rv)));

        // Row 1 is 1002, which the read intent carries.
        item(rv, 1).performClick();
        Intent read = shadowOf(host).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        assertEquals("1002", ((RecommendBook) read.getSerializableExtra("RecommendBooksBean")).getId());

        // Pinning 1001 from row 2 moves it to the top, and the history database returns it first
        // as well.
        item(rv, 2).performLongClick();
        sheetAction(host, 0);
        assertEquals(Arrays.asList("1001", "1004", "1002"), ids(shown(rv)));
        assertEquals("1001", ReadRecordDBManager.getInstance().queryAllData().get(0).getId());

        // Row 2 is now 1002; no confirm is called, so a history delete takes effect straight from
        // the sheet.
        item(rv, 2).performLongClick();
        sheetAction(host, 1);
        assertEquals(Arrays.asList("1001", "1004"), ids(shown(rv)));
        assertNull(ReadRecordDBManager.getInstance().isExist("1002"));
    }

    /**
     * Also keeps the activity in main so tearDown can close it.
     */
    private Activity open(int page) {
        return main = ShelfTestSupport.openShelf(page);
    }

    @SuppressWarnings("unchecked")
    private static List<RecommendBook> shown(RecyclerView rv) {
        return ((RecyclerArrayAdapter<RecommendBook>) rv.getAdapter()).getAllData();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static View item(RecyclerView rv, int position) {
        return Screens.rows(rv).get(position);
    }

    /** Taps an entry of the long-press sheet: 0 pin, 1 delete. */
    private static void sheetAction(Activity host, int position) {
        // Waits first so the sheet opened by the long press is laid out before its grid is looked
        // up.
        ShelfTestSupport.settle();
        GridView actions = host.findViewById(R.id.book_operate_gv);
        // Clicks the grid entry at position, passing the position again as the item id.
        actions.performItemClick(actions.getAdapter().getView(position, null, actions), position, position);
        ShelfTestSupport.settle();
    }
}
