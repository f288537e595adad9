/*
 * Follows a tag from a book's detail page: from the bookstore's ranking to the first boys' book,
 * its detail page, and its second tag, 成长. It then checks the tag's book list for title order,
 * author and state, a row tap opening that book's detail, and the search button. A second test
 * opens the tag list alone with an empty tag and expects an empty list, an empty title and no
 * activity started.
 */
package com.dorvezo.bookfree.classify;

import static com.dorvezo.bookfree.testutil.AppFlow.idleUntil;
import static com.dorvezo.bookfree.testutil.Screens.rows;
import static com.dorvezo.bookfree.testutil.Screens.tapRow;
import static com.dorvezo.bookfree.testutil.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dorvezo.bookfree.MainActivity;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.testutil.AppFlow;
import com.dorvezo.bookfree.testutil.Screens;
import com.dorvezo.bookfree.ui.activity.BookDetailActivity;
import com.dorvezo.bookfree.ui.activity.BookLabelListActivity;
import com.dorvezo.bookfree.ui.activity.RankListActivity;
import com.dorvezo.bookfree.ui.activity.SearchActivity;
import com.dorvezo.bookfree.view.tagview.TagListView;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The books of a tag, opened by a tag of the book detail page. */
@RunWith(RobolectricTestRunner.class)
public class BookLabelListJobTest {

    /**
     * Stays null in the test that opens the tag list alone.
     */
    private MainActivity main;

    @After
    public void tearDown() {
        Screens.close(main);
    }

    @Test
    public void aTagListsItsBooksAndOpensTheirDetail() {
        // A reader of boys' books: the ranking's first book, its detail page, its tag 成长.
        SharedPreferencesUtil.getInstance().putString("preference", "male");
        main = AppFlow.startApp();
        // Reaches the ranking screen by the same route RankListJobTest takes from the bookstore.
        RankListActivity rank = RankListJobTest.fromBookstore(main);
        RecyclerView ranked = rank.findViewById(R.id.swipe_target);
        idleUntil(() -> texts(ranked, R.id.rankinglist_right_book_title_tv).contains("剑试云州"));
        // Taps the row at the index where 剑试云州 appears, so the check does not depend on where it
        // ranks.
        tapRow(ranked, texts(ranked, R.id.rankinglist_right_book_title_tv).indexOf("剑试云州"));
        BookDetailActivity book = AppFlow.next(rank, BookDetailActivity.class);
        TagListView tags = book.findViewById(R.id.tag_list_view);
        // The tags come in asynchronously; the test waits until all three are laid out before
        // tapping one.
        idleUntil(() -> tags.getTagViews().size() == 3);
        // Index 1 is the second tag, the one the next check expects to be 成长.
        tags.getTagViews().get(1).performClick();
        BookLabelListActivity tag = AppFlow.next(book, BookLabelListActivity.class);
        assertEquals("成长", ((TextView) tag.findViewById(R.id.searchTitle)).getText().toString());
        RecyclerView list = tag.findViewById(R.id.swipe_target);
        // Waits for the exact list in order, not just for both books to be present.
        idleUntil(() -> texts(list, R.id.tv_book_title).equals(Arrays.asList("剑试云州", "星河守夜人")));
        assertEquals("林远舟", ((TextView) rows(list).get(1).findViewById(R.id.tv_book_author)).getText().toString());
        assertEquals("连载", ((TextView) rows(list).get(1).findViewById(R.id.book_state)).getText().toString());

        tapRow(list, 1);
        Intent detail = shadowOf(tag).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The second row, 星河守夜人, has BookId 1001.
        assertEquals("1001", detail.getStringExtra("BookId"));
        // the header's search button, where it is drawn, opens search
        Screens.tapOn(tag.findViewById(R.id.search_iv));
        assertEquals(SearchActivity.class.getName(), shadowOf(tag).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anEmptyTagAsksForNothing() {
        // The activity is opened without starting the app, so the stub server is started here.
        StubServer.start();
        BookLabelListActivity tag = open("");
        // Lets pending work finish before checking that nothing was loaded.
        Screens.idle();
        assertEquals(0, ((RecyclerView) tag.findViewById(R.id.swipe_target)).getAdapter().getItemCount());
        assertEquals("", ((TextView) tag.findViewById(R.id.searchTitle)).getText().toString());
        // Nothing was started by the list on its own.
        assertNull(shadowOf(tag).getNextStartedActivity());
    }

    private static BookLabelListActivity open(String label) {
        // The class name is set with the app's package so the intent names its component
        // explicitly.
        Intent intent = new Intent().setClassName("com.dorvezo.bookfree", BookLabelListActivity.class.getName());
        intent.putExtra("tag", label);
        return Robolectric.buildActivity(BookLabelListActivity.class, intent).setup().get();
    }
}
