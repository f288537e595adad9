/*
 * Drives ReadActivity as a reader would, through the intent the shelf builds and through taps and
 * drags on the page view. Positions are read from getReadPos(), whose first two entries are the
 * chapter id and the offset in that chapter. Every test starts from ReaderTestSupport.start(), so
 * each book opens at its first chapter unless the test itself stores progress or a cached chapter
 * first. The checks cover the flip styles and saved progress, the chapter-end ad, the shelf prompt
 * on leaving, the end-of-book page, the comment entries, the catalogue, a blocked book, and a
 * cached chapter that is too short.
 */
package com.dorvezo.bookfree.reader;

import static com.dorvezo.bookfree.reader.ReaderTestSupport.drag;
import static com.dorvezo.bookfree.reader.ReaderTestSupport.openReader;
import static com.dorvezo.bookfree.reader.ReaderTestSupport.opened;
import static com.dorvezo.bookfree.reader.ReaderTestSupport.readInto;
import static com.dorvezo.bookfree.reader.ReaderTestSupport.tap;
import static com.dorvezo.bookfree.testutil.AppFlow.idleUntil;
import static com.dorvezo.bookfree.testutil.AppFlow.next;
import static com.dorvezo.bookfree.testutil.Screens.tapOn;
import static com.dorvezo.bookfree.testutil.Screens.withText;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.bean.ChapterRead;
import com.dorvezo.bookfree.db.BookCaseDBManager;
import com.dorvezo.bookfree.db.ReadRecordDBManager;
import com.dorvezo.bookfree.manager.CacheManager;
import com.dorvezo.bookfree.manager.SettingManager;
import com.dorvezo.bookfree.testutil.Screens;
import com.dorvezo.bookfree.ui.activity.BookCommentActivity;
import com.dorvezo.bookfree.ui.activity.BookDetailActivity;
import com.dorvezo.bookfree.ui.activity.CatalogActivity;
import com.dorvezo.bookfree.ui.activity.NoDisplayActivity;
import com.dorvezo.bookfree.ui.activity.ReadActivity;
import com.dorvezo.bookfree.ui.activity.ReaderFinishActivity;
import com.dorvezo.bookfree.ui.activity.SearchActivity;
import com.dorvezo.bookfree.ui.view.ReaderGuideView;
import com.dorvezo.bookfree.view.readview.BaseReadView;
import com.dorvezo.bookfree.view.readview.OverlappedWidget;
import com.dorvezo.bookfree.view.readview.PageWidget;
import com.dorvezo.bookfree.view.readview.SlideWidget;
import com.zaldavia.dev.libs.utils.FileUtils;
import com.zaldavia.dev.libs.utils.ReadSharedPreferencesUtil;

import com.google.gson.Gson;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Reading a book from the shelf, its catalogue, progress and end page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReadBookTest {

    /**
     * The index into this array is the "flipStyle" preference value: 0 must give a PageWidget, 1
     * an OverlappedWidget and 2 a SlideWidget, as the loop asserts.
     */
    private static final Class<?>[] STYLES = {PageWidget.class, OverlappedWidget.class, SlideWidget.class};

    @Before
    public void setUp() throws Exception {
        ReaderTestSupport.start();
    }

    @Test
    public void readsFromChapterOneIntoChapterTwoInEveryFlipStyleAndReopensWhereItStopped() throws Exception {
        // Each pass uses one style and runs the same reading path with a reader opened from
        // scratch.
        for (int style = 0; style < STYLES.length; style++) {
            // Progress is cleared on each pass; without this, the second style would reopen in
            // chapter 2, where the first pass stopped.
            SettingManager.getInstance().removeAllReadProgress();
            ReadSharedPreferencesUtil.getInstance().putInt("flipStyle", style);
            ActivityController<ReadActivity> reader = openReader("1001", "星河守夜人");
            BaseReadView view = opened(reader.get());
            assertEquals(STYLES[style], view.getClass());
            // Only the first two entries, the chapter id and the offset, are compared here,
            // because a fresh book must open at {100101, 0}.
            assertArrayEquals(new int[]{100101, 0}, new int[]{view.getReadPos()[0], view.getReadPos()[1]});

            tap(view, true);
            // The second page's position is kept so that the later turn back can be shown to land
            // further into chapter 1 than this page.
            int[] second = view.getReadPos();
            assertEquals(100101, second[0]);
            assertTrue(second[1] > 0);
            readInto(view, 100102);
            // Crossing a chapter boundary by turning forward lands on the new chapter's first
            // page, at offset 0.
            assertEquals(0, view.getReadPos()[1]);
            // Back over the chapter start to the last page of chapter 1, then forward by a drag.
            tap(view, false);
            assertEquals(100101, view.getReadPos()[0]);
            // One turn back from the start of chapter 2 must give the last page of chapter 1,
            // whose offset lies past the second page's offset.
            assertTrue(view.getReadPos()[1] > second[1]);
            drag(view, true);
            int[] stopped = view.getReadPos();
            assertEquals(100102, stopped[0]);
            tap(view, true);
            // The position is read after the final turn, since that is the position the reader
            // must have saved when it is destroyed.
            stopped = view.getReadPos();
            // The first reader is run through pause, stop and destroy before a second one opens.
            // The reopened reader must then return the same full position array, with no progress
            // written by the test.
            reader.pause().stop().destroy();

            ActivityController<ReadActivity> again = openReader("1001", "星河守夜人");
            assertArrayEquals(stopped, opened(again.get()).getReadPos());
            again.pause().stop().destroy();
        }
    }

    /**
     * From the second chapter end on, the chapter-end ad lies over the page on a panel of its own;
     * after its countdown, "继续阅读" closes it, its ad slot goes back to the placeholder a second
     * later for the next ad to load, and the reader goes on with the next chapter.
     */
    @Test
    public void theChapterEndAdLetsTheReaderGoOnAfterItsCountdown() throws Exception {
        // This reader shows its guide overlay, which must be tapped away before page taps reach
        // the page view.
        ReadActivity reader = openReader("1001", "星河守夜人").get();
        BaseReadView view = opened(reader);
        // A first reader shows its guide over the page until it is touched.
        tapOn(Screens.find(reader.getWindow().getDecorView(), ReaderGuideView.class));
        // After the first chapter end the ad panel must still be hidden; it first shows when the
        // reader crosses into chapter 100103.
        readInto(view, 100102);
        View panel = reader.findViewById(R.id.chapter_root_view);
        assertEquals(View.GONE, panel.getVisibility());
        readInto(view, 100103);
        // The panel turns visible some time after the turn, so the test idles until it does.
        idleUntil(() -> panel.getVisibility() == View.VISIBLE);
        assertNotNull("the chapter-end ad is drawn with no background over the page",
                ((ViewGroup) panel).getChildAt(0).getBackground());
        TextView goOn = panel.findViewById(R.id.clear_ad_jx);
        // The go-on button stays disabled while the countdown runs, so this wait covers the whole
        // countdown.
        idleUntil(() -> goOn.isEnabled());
        assertEquals("继续阅读", goOn.getText().toString());
        tapOn(goOn);
        // Idling 1500 ms covers the one second after the close in which the ad slot is reset.
        Screens.idle(1500);
        assertEquals(View.GONE, panel.getVisibility());
        // A forward tap after the close must turn a page inside chapter 100103, which shows that
        // the page view receives touches again.
        tap(view, true);
        assertEquals(100103, view.getReadPos()[0]);
        assertTrue(view.getReadPos()[1] > 0);
    }

    @Test
    public void leavingOffersTheShelfAndKeepsTheBookInTheHistory() throws Exception {
        ActivityController<ReadActivity> controller = openReader("1001", "星河守夜人");
        ReadActivity reader = controller.get();
        readInto(opened(reader), 100102);
        // Leaving a book that is not on the shelf brings up a prompt dialog instead of closing at
        // once.
        reader.onBackPressed();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        prompt.findViewById(R.id.tvConfirm).performClick();
        assertTrue(reader.isFinishing());
        controller.pause().stop().destroy();
        idleUntil(() -> BookCaseDBManager.getInstance().isExist("1001") != null
                && ReadRecordDBManager.getInstance().isExist("1001") != null);
        // The shelf row stores chapters as strings. The reader left from the second chapter, and
        // book 1001 has four chapters, the last being the paid chapter 100104 used in
        // PaidChapterTest.
        assertEquals("2", BookCaseDBManager.getInstance().isExist("1001").getCurrentChapter());
        assertEquals("4", BookCaseDBManager.getInstance().isExist("1001").getTotalChapter());
    }

    @Test
    public void turningPastTheLastPageOpensTheEndOfBookPage() throws Exception {
        // Book 1004 ends with chapter 100402, so the forward turns below run off the last page of
        // that chapter.
        ReadActivity reader = openReader("1004", "雾港谜案").get();
        BaseReadView view = opened(reader);
        // The test waits for the book detail to load before reading toward the end.
        idleUntil(() -> reader.getBookDetail() != null);
        readInto(view, 100402);
        // The loop turns at most 20 pages and stops once any activity has been started.
        // peekNextStartedActivity leaves that intent in place, so next() can still pick it up.
        for (int i = 0; i < 20 && shadowOf(reader).peekNextStartedActivity() == null; i++) {
            tap(view, true);
        }
        // Reaching the end does not move the page view past the last chapter.
        assertEquals(100402, view.getReadPos()[0]);
        ReaderFinishActivity finish = next(reader, ReaderFinishActivity.class);
        assertEquals("雾港谜案", ((TextView) finish.findViewById(R.id.tvTitle)).getText().toString());

        // A finger on the similar book's title opens that book's detail page.
        GridView same = finish.findViewById(R.id.gridView);
        // The similar-books grid fills in after the page opens, so the test waits for its first
        // child.
        idleUntil(() -> same.getChildCount() > 0);
        tapOn(withText(same, "青石巷的猫"));
        // The detail page is opened for the tapped book's own id, 1002, not for the book just
        // finished.
        assertEquals("1002", next(finish, BookDetailActivity.class).getIntent().getStringExtra("BookId"));

        // One similar book fills the page, so there is no other page to refresh to; the search
        // picture in the header opens the search.
        assertEquals(View.GONE, finish.findViewById(R.id.ivRefresh).getVisibility());
        tapOn(finish.findViewById(R.id.ivSearch));
        // getNextStartedActivity takes the search intent off the started list, so the next() call
        // at the comment tap looks at the intent started after it.
        assertEquals(SearchActivity.class.getName(),
                shadowOf(finish).getNextStartedActivity().getComponent().getClassName());
        // The comment picture opens the book's comments ready for writing one.
        tapOn(finish.findViewById(R.id.ivComment));
        // The comment picture on the end page sets BookCommentEdit to true; the menu entry in the
        // next test leaves it false.
        assertTrue(next(finish, BookCommentActivity.class).getIntent().getBooleanExtra("BookCommentEdit", false));
    }

    /** The menu's comment entry opens the book's comments; its comment picture opens them for writing. */
    @Test
    public void theMenuOpensTheBooksCommentsAndItsPictureOpensThemForWriting() throws Exception {
        ReadActivity reader = openReader("1001", "星河守夜人").get();
        BaseReadView view = opened(reader);
        idleUntil(() -> reader.getBookDetail() != null);
        // The guide overlay is tapped away first. The following one-second idle lets the menu
        // shown at the start hide itself, so the center tap opens the menu instead of closing it.
        tapOn(Screens.find(reader.getWindow().getDecorView(), ReaderGuideView.class));
        Screens.idle(1000);
        // A tap at the center of the page opens the reader's menu, which holds btnComment.
        Screens.tap(view, view.getWidth() / 2f, view.getHeight() / 2f);
        tapOn(reader.findViewById(R.id.btnComment));
        // The menu entry opens the comments with BookCommentEdit false, so they are not opened for
        // writing.
        assertFalse(next(reader, BookCommentActivity.class).getIntent().getBooleanExtra("BookCommentEdit", false));
        tapOn(reader.findViewById(R.id.ivComment));
        assertTrue(next(reader, BookCommentActivity.class).getIntent().getBooleanExtra("BookCommentEdit", false));
    }

    @Test
    public void catalogueJumpsToTheChosenChapter() throws Exception {
        ReadActivity reader = openReader("1001", "星河守夜人").get();
        BaseReadView view = opened(reader);
        // The catalogue opens as a separate activity, and the chapter is chosen there.
        reader.findViewById(R.id.tvCatalog).performClick();
        CatalogActivity catalog = next(reader, CatalogActivity.class);
        RecyclerView list = catalog.findViewById(R.id.recycler_view);
        // Catalogue rows load after the activity starts, so the test waits for the third chapter's
        // row.
        idleUntil(() -> withText(list, "第三章 平台深处") != null);
        assertNotNull(withText(list, "第一章 灯塔站"));

        TextView row = (TextView) withText(list, "第三章 平台深处");
        ((View) row.getParent()).performClick();
        // The chosen chapter is applied to the reader's page view later and opens at offset 0. The
        // catalogue finishes, and SettingManager records 100103 as the book's chapter.
        idleUntil(() -> view.getReadPos()[0] == 100103);
        assertEquals(0, view.getReadPos()[1]);
        assertTrue(catalog.isFinishing());
        assertEquals(100103, SettingManager.getInstance().getChapter("1001"));
    }

    @Test
    public void aBlockedBookClosesTheReader() throws Exception {
        ReadActivity reader = openReader("1001", "星河守夜人").get();
        opened(reader);
        // The answer the server gives for a chapter of a book taken off the shelves.
        ChapterRead blocked = new Gson().fromJson("{\"isDisplay\":true,\"chapter\":[]}", ChapterRead.class);
        reader.showChapterRead(blocked, true, 0);
        assertTrue(reader.isFinishing());
        // The reader finishes and opens NoDisplayActivity, which shows the blocked book's title.
        NoDisplayActivity notice = next(reader, NoDisplayActivity.class);
        assertNotNull(withText(notice.getWindow().getDecorView(), "星河守夜人"));
    }

    @Test
    public void aShortCachedChapterIsFetchedAgain() throws Exception {
        // A chapter file holding one short line is written for chapter 100101, and progress is set
        // to that chapter, so the reader opens on this cached file.
        File file = FileUtils.getChapterFile("1001", 100101);
        FileUtils.writeFile(file.getAbsolutePath(), "　　林澈醒来的时候。\n", false);
        SettingManager.getInstance().setChapter("1001", 100101);
        ReadActivity reader = openReader("1001", "星河守夜人").get();
        BaseReadView view = opened(reader);
        // After opening, the cached file is over 1500 bytes long, which shows the short file was
        // replaced by a fetched chapter.
        assertTrue(CacheManager.getInstance().getChapterFile("1001", 100101).length() > 1500);
        // A forward turn that stays in chapter 100101 at an offset over 100 needs more text than
        // the short line, so the reader pages through the fetched text.
        tap(view, true);
        assertEquals(100101, view.getReadPos()[0]);
        assertTrue(view.getReadPos()[1] > 100);
    }
}
