/*
 * Robolectric tests of the book detail screen and of BookDetailPresenter's catalogue loading. The
 * first test opens BookDetailActivity with a "BookId" extra and waits for the title and first
 * chapter. It then checks the intro, the tags, the gvSameBook grid, the catalogue tab and its
 * sort, the shelf toggle, and the launch of ReadActivity. The second test calls the presenter
 * directly for two books, with a TocView that collects every showBookToc callback. It checks that
 * the second book's catalogue never carries the first book's chapters.
 */
package com.dorvezo.bookfree.bookdetail;

import static com.dorvezo.bookfree.bookdetail.DetailTestSupport.click;
import static com.dorvezo.bookfree.bookdetail.DetailTestSupport.string;
import static com.dorvezo.bookfree.testutil.AppFlow.idleUntil;
import static com.dorvezo.bookfree.testutil.Screens.idle;
import static com.dorvezo.bookfree.testutil.Screens.rowText;
import static com.dorvezo.bookfree.testutil.Screens.tapOn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.TextView;

import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.bean.BookChapters;
import com.dorvezo.bookfree.bean.BookDetail;
import com.dorvezo.bookfree.bean.RecommendBook;
import com.dorvezo.bookfree.bean.base.AbsHashParams;
import com.dorvezo.bookfree.db.BookCaseDBManager;
import com.dorvezo.bookfree.ui.activity.BookDetailActivity;
import com.dorvezo.bookfree.ui.activity.ReadActivity;
import com.dorvezo.bookfree.ui.contract.BookDetailContract;
import com.dorvezo.bookfree.ui.fragment.CatalogFragment;
import com.dorvezo.bookfree.ui.presenter.BookDetailPresenter;
import com.dorvezo.bookfree.view.tagview.TagListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BookDetailJobTest {

    /**
     * Kept so tearDown can destroy the activity; it stays null when only the presenter test runs.
     */
    private ActivityController<BookDetailActivity> controller;

    @Before
    public void setUp() throws Exception {
        DetailTestSupport.freshApp();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** The detail page as the book lists open it (a "BookId" extra), through to the reader. */
    @Test
    public void detailShowsTheBookItsCatalogueAndOpensTheReader() throws Exception {
        Bundle bundle = new Bundle();
        bundle.putString("BookId", "1003");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookDetailActivity.class).putExtras(bundle);
        controller = Robolectric.buildActivity(BookDetailActivity.class, intent).setup();
        BookDetailActivity activity = controller.get();

        TextView title = activity.findViewById(R.id.tvBookName);
        TextView chapterTitle = activity.findViewById(R.id.tvChapterTitle);
        // Both texts must be in place before the rest of the page is checked.
        idleUntil(() -> "剑试云州".equals(title.getText().toString())
                && "第一章 云州城外".equals(chapterTitle.getText().toString()));
        assertTrue(((TextView) activity.findViewById(R.id.tvBookInfo)).getText().toString().startsWith("山村少年沈砚"));
        TagListView tags = activity.findViewById(R.id.tag_list_view);
        // The test data gives this book three tags and one book in the gvSameBook grid.
        assertEquals(3, tags.getTagViews().size());
        GridView same = activity.findViewById(R.id.gvSameBook);
        assertEquals(1, same.getAdapter().getCount());
        assertEquals("星河守夜人", ((TextView) same.getAdapter().getView(0, null, same).findViewById(R.id.tvBookTitle)).getText().toString());
        // A new view for row 0 is clicked; the activity it starts must carry "1001" as its BookId.
        same.getAdapter().getView(0, null, same).performClick();
        assertEquals("1001", shadowOf(activity).getNextStartedActivity().getStringExtra("BookId"));

        ViewPager pager = activity.findViewById(R.id.viewPager);
        // Switches to the second page without animation; the fragment at index 1 must then be the
        // CatalogFragment.
        pager.setCurrentItem(1, false);
        Fragment catalog = activity.getSupportFragmentManager().getFragments().get(1);
        assertTrue(catalog instanceof CatalogFragment);
        RecyclerView chapters = catalog.getView().findViewById(R.id.recycler_view);
        // At least three chapters are needed so that, after reversing, the third chapter can be
        // the first row.
        idleUntil(() -> chapters.getAdapter().getItemCount() >= 3);
        // The first tap on the sort turns the catalogue round: the last chapter comes first.
        idle();
        // With three chapters the old row 2 becomes row 0; pending work was drained first so the
        // tap hits laid-out rows.
        tapOn(catalog.getView().findViewById(R.id.tvRanking));
        assertEquals("第三章 夜谈", rowText(chapters, 0, R.id.tvCatalogTitle));

        TextView addButton = activity.findViewById(R.id.tvAddBookCase);
        assertEquals(string(R.string.text_reader_collect), addButton.getText().toString());
        // Each click toggles the shelf: the first adds "1003" and switches the label to the delete
        // text, the second removes it, so isExist returns null.
        click(addButton);
        assertNotNull(BookCaseDBManager.getInstance().isExist("1003"));
        assertEquals(string(R.string.text_reader_delete), addButton.getText().toString());
        click(addButton);
        assertNull(BookCaseDBManager.getInstance().isExist("1003"));

        TextView readerState = activity.findViewById(R.id.tvReaderState);
        assertEquals(string(R.string.text_reader_book), readerState.getText().toString());
        // The read button starts ReadActivity, passing the book as a RecommendBook under
        // "RecommendBooksBean".
        tapOn(readerState);
        Intent read = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        assertEquals("1003", ((RecommendBook) read.getSerializableExtra("RecommendBooksBean")).getId());
    }

    /** The cached catalogue of the book opened before must never be shown for the next one. */
    @Test
    public void catalogueOfTheNextBookIsItsOwn() throws Exception {
        // Book 1001 is loaded first, with four chapters in its first catalogue, so its catalogue
        // already exists when 1003 is asked for.
        assertEquals(4, tocOf("1001").get(0).getChapters().size());
        List<BookChapters> shown = tocOf("1003");
        // Every catalogue delivered for 1003 is checked, not just the first, and each must start
        // with chapter 100301.
        for (BookChapters toc : shown) {
            assertEquals(100301, toc.getChapters().get(0).getId());
        }
    }

    /**
     * Sends only "bid" and waits for onCompleted, then returns every catalogue delivered by that
     * point.
     */
    private static List<BookChapters> tocOf(String bid) throws InterruptedException {
        TocView view = new TocView();
        Map<String, String> params = AbsHashParams.getMap();
        params.put("bid", bid);
        new BookDetailPresenter(view).getBookToc(params);
        idleUntil(() -> view.completed);
        return view.shown;
    }

    /**
     * A stub view that keeps only the catalogue callbacks and whether loading completed.
     */
    private static class TocView implements BookDetailContract.View {
        final List<BookChapters> shown = new ArrayList<>();
        boolean completed;

        @Override
        public void showBookDetail(BookDetail bookDetail) {
        }

        @Override
        public void showBookToc(BookChapters bookChapters) {
            shown.add(bookChapters);
        }

        @Override
        public void onCompleted() {
            completed = true;
        }

        @Override
        public void showLoading() {
        }

        @Override
        public void hideLoading() {
        }
    }
}
