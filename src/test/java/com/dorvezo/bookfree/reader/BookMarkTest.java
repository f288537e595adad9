/*
 * Checks the bookmark list of book 1001 against marks written straight into the reader preferences
 * under "1001-marks", in the JSON list form SettingManager reads back. The reader is opened first
 * so that a tap on a row has a page view to move. A second list is then used to delete the newest
 * mark through its confirm dialog. The test checks the deletion both in SettingManager's storage
 * and in the rows left on screen.
 */
package com.dorvezo.bookfree.reader;

import static com.dorvezo.bookfree.reader.ReaderTestSupport.openReader;
import static com.dorvezo.bookfree.reader.ReaderTestSupport.opened;
import static com.dorvezo.bookfree.testutil.AppFlow.idleUntil;
import static com.dorvezo.bookfree.testutil.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.bean.support.BookMark;
import com.dorvezo.bookfree.manager.SettingManager;
import com.dorvezo.bookfree.ui.activity.ReadActivity;
import com.dorvezo.bookfree.view.readview.BaseReadView;
import com.google.gson.Gson;
import com.zaldavia.dev.libs.utils.ReadSharedPreferencesUtil;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The bookmark list of a book, a jump to a mark in the open reader, a mark deleted. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BookMarkTest {

    /**
     * Each test starts from a fresh process with no shelf, history, cached chapters or progress,
     * so marks and positions from other tests never leak in.
     */
    @Before
    public void setUp() throws Exception {
        ReaderTestSupport.start();
    }

    /**
     * Two marks are stored: chapter 100101 from offset 514 and chapter 100102 from offset 529. A
     * tap on the second mark must move the page to {100102, 529}. Deleting the first row must then
     * leave only the chapter 100101 mark.
     */
    @Test
    public void listsJumpsToAndDeletesTheBookmarksOfTheBook() throws Exception {
        // Nothing in the app adds a bookmark: they are stored here as SettingManager keeps them.
        ReadSharedPreferencesUtil.getInstance().putString("1001-marks", new Gson().toJson(Arrays.asList(
                mark(100101, "第一章 灯塔站", 514, 939), mark(100102, "第二章 旧巡逻艇", 529, 1000))));
        // setup() runs the reader through its start lifecycle, and opened() waits until its page
        // view reports isPrepared.
        ReadActivity reader = openReader("1001", "星河守夜人").get();
        BaseReadView view = opened(reader);

        // The list host receives only the book id, so it must find the marks from the "1001-marks"
        // key written above.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookMarkHost.class).putExtra("BookId", "1001");
        BookMarkHost host = Robolectric.buildActivity(BookMarkHost.class, intent).setup().get();
        View list = host.findViewById(R.id.recycler_view);
        // Rows fill in after the activity is set up, so the test idles until the second title
        // appears before checking the first.
        idleUntil(() -> withText(list, "第二章 旧巡逻艇") != null);
        assertNotNull(withText(list, "第一章 灯塔站"));

        ((View) withText(list, "第二章 旧巡逻艇").getParent()).performClick();
        // The jump is applied to the open reader's page view later, so the test waits for the
        // chapter id. It then checks that the offset equals the mark's start position, 529, rather
        // than its end, 1000.
        idleUntil(() -> view.getReadPos()[0] == 100102);
        assertEquals(529, view.getReadPos()[1]);

        // A second host is built from the same intent, and every deletion check below runs against
        // its list.
        BookMarkHost again = Robolectric.buildActivity(BookMarkHost.class, intent).setup().get();
        View rows = again.findViewById(R.id.recycler_view);
        idleUntil(() -> withText(rows, "第一章 灯塔站") != null);
        // The newest mark is listed first: the first row's delete item removes chapter 2's mark.
        ((View) withText(rows, again.getString(R.string.text_bookmark_delete)).getParent()).performClick();
        // The delete row opens a confirm dialog; nothing is removed until its tvConfirm button is
        // clicked.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tvConfirm).performClick();
        // Storage is checked right after the click, before any idling, so the removal must already
        // have happened when the click returns.
        assertEquals(1, SettingManager.getInstance().getBookMarks("1001").size());
        assertEquals(100101, SettingManager.getInstance().getBookMarks("1001").get(0).getChapter());
        // The list's rows are updated afterwards, so the test waits for chapter 2's row to leave
        // the list.
        idleUntil(() -> withText(rows, "第二章 旧巡逻艇") == null);
        assertNotNull(withText(rows, "第一章 灯塔站"));
    }

    /**
     * Builds a mark in the shape the list and the jump read: the chapter id, a start and end
     * offset, and a description that is the title after two full-width spaces. The creation time
     * is the current clock, and the type is "1".
     */
    private static BookMark mark(int chapter, String title, int start, int end) {
        BookMark mark = new BookMark();
        mark.setChapter(chapter);
        mark.setTitle(title);
        mark.setStartPos(start);
        mark.setEndPos(end);
        mark.setDesc("　　" + title);
        mark.setCreateTime(System.currentTimeMillis());
        mark.setType("1");
        return mark;
    }
}
