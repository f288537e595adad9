/*
 * A logged-in user selects a book's chapter groups on BookDownloadActivity and downloads them.
 * Completion is awaited through the static Constant.DOWN_STATE and the button's text, and chapter
 * files are checked on disk via FileUtils.getChapterFile. The downloads are then reached from the
 * main activity's tab 4 as DownloadListActivity, where a book can be opened in the reader or
 * deleted.
 */
package com.dorvezo.bookfree.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dorvezo.bookfree.MainActivity;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.bean.RecommendBook;
import com.dorvezo.bookfree.manager.CollectionsManager;
import com.dorvezo.bookfree.testutil.Accounts;
import com.dorvezo.bookfree.testutil.AppFlow;
import com.dorvezo.bookfree.testutil.Screens;
import com.dorvezo.bookfree.ui.activity.BookDownloadActivity;
import com.dorvezo.bookfree.ui.activity.DownloadListActivity;
import com.dorvezo.bookfree.ui.activity.ReadActivity;
import com.dorvezo.bookfree.ui.adapter.BookDownloadAdapter;
import com.zaldavia.dev.libs.base.Constant;
import com.zaldavia.dev.libs.utils.FileUtils;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Download a book's chapters for offline reading, then open them from "my downloads". */
@RunWith(RobolectricTestRunner.class)
public class DownloadsJobTest {

    @Before
    public void setUp() throws Exception {
        AppFlow.freshProcess();
        // DOWN_STATE is static and outlives a test, so it is reset to keep downloadAll's wait
        // independent of earlier tests.
        Constant.DOWN_STATE = 0;
    }

    private static BookDownloadActivity openDownload(String bid) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookDownloadActivity.class).putExtra("BookId", bid);
        BookDownloadActivity screen = Robolectric.buildActivity(BookDownloadActivity.class, intent).setup().get();
        RecyclerView groups = screen.findViewById(R.id.rvDownload);
        // Chapter groups load asynchronously; the test waits for at least one.
        AppFlow.idleUntil(() -> groups.getAdapter().getItemCount() > 0);
        return screen;
    }

    /** Selects every chapter group, downloads them and waits for the end. */
    private static void downloadAll(BookDownloadActivity screen) throws InterruptedException {
        TextView download = screen.findViewById(R.id.tvDownload);
        // Download stays disabled until a group is selected. The top-right button selects all, and
        // every book used here has a single group, so the count reads 1.
        assertFalse(download.isEnabled());
        screen.findViewById(R.id.right_layout_btn).performClick();
        assertEquals("已选：1 任务", ((TextView) screen.findViewById(R.id.tvSelectedNum)).getText().toString());
        download.performClick();
        assertEquals("下载中", download.getText().toString());
        // A finished download sets DOWN_STATE back to 0 and the button text back to "下载", followed
        // by a "下载完成" toast.
        AppFlow.idleUntil(() -> Constant.DOWN_STATE == 0);
        AppFlow.idleUntil(() -> "下载".contentEquals(download.getText()));
        assertEquals("下载完成", ShadowToast.getTextOfLatestToast());
    }

    private static File chapter(String bid, int cid) {
        return FileUtils.getChapterFile(bid, cid);
    }

    @Test
    public void downloadedBooksAreListedAndOpenInTheReader() throws Exception {
        Accounts.logIn();
        MainActivity main = AppFlow.startApp();

        BookDownloadActivity screen = openDownload("1001");
        RecyclerView groups = screen.findViewById(R.id.rvDownload);
        // Book 1001's four chapters form one group, labelled "第1-4章".
        assertEquals("第1-4章", Screens.rowText(groups, 0, R.id.tvChapterNum));
        downloadAll(screen);
        downloadAll(openDownload("1002"));
        // Files are written after the download reports done, so the test polls until chapter 3 of
        // each book has content.
        AppFlow.idleUntil(() -> chapter("1001", 100103).length() > 0 && chapter("1002", 100203).length() > 0);
        // the paid chapter 4 is not bought, so it is not downloaded
        assertFalse(chapter("1001", 100104).length() > 0);

        main.setCurrentItem(4);
        main.findViewById(R.id.download_rl).performClick();
        DownloadListActivity downloads = AppFlow.next(main, DownloadListActivity.class);
        RecyclerView books = downloads.findViewById(R.id.rvDownloadList);
        assertEquals(2, books.getAdapter().getItemCount());
        assertEquals("星河守夜人", Screens.rowText(books, 0, R.id.tvBookName));
        // "已下载3章" counts the three free chapters, since the unbought paid one was skipped.
        assertEquals("已下载3章", Screens.rowText(books, 0, R.id.tvDownNum));
        assertEquals("青石巷的猫", Screens.rowText(books, 1, R.id.tvBookName));

        Screens.row(books, 1).performClick();
        // Opening a downloaded book passes a serializable RecommendBook, whose id is "1002" for
        // row 1.
        Intent read = shadowOf(downloads).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        assertEquals("1002", ((RecommendBook) read.getSerializableExtra("RecommendBooksBean")).getId());
    }

    @Test
    public void aDownloadedGroupCannotBeChosenAgainAndDeletingRemovesTheFiles() throws Exception {
        Accounts.logIn();
        downloadAll(openDownload("1003"));
        AppFlow.idleUntil(() -> chapter("1003", 100301).length() > 0);

        BookDownloadActivity again = openDownload("1003");
        RecyclerView groups = again.findViewById(R.id.rvDownload);
        // An already downloaded group cannot be selected again: tapping it leaves the selection
        // empty and Download disabled.
        Screens.row(groups, 0).performClick();
        assertTrue(((BookDownloadAdapter) groups.getAdapter()).getSelectedItems().isEmpty());
        assertFalse(again.findViewById(R.id.tvDownload).isEnabled());

        DownloadListActivity downloads = Robolectric.buildActivity(DownloadListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DownloadListActivity.class)).setup().get();
        RecyclerView books = downloads.findViewById(R.id.rvDownloadList);
        assertEquals(1, books.getAdapter().getItemCount());
        // The delete icon is tapped, not the row. This removes the list entry and the chapter
        // files, and isDownLoad then returns null for the book.
        Screens.tapOn(books.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivDownDel));
        assertEquals(0, books.getAdapter().getItemCount());
        assertFalse(chapter("1003", 100301).exists());
        assertNull(CollectionsManager.getInstance().isDownLoad("1003"));
    }
}
