package com.dorvezo.bookfree.classify;

import static com.dorvezo.bookfree.classify.Screens.idleUntil;
import static com.dorvezo.bookfree.classify.Screens.rows;
import static com.dorvezo.bookfree.classify.Screens.tapRow;
import static com.dorvezo.bookfree.classify.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.ui.activity.BookDetailActivity;
import com.dorvezo.bookfree.ui.activity.BookLabelListActivity;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** Job 10: the books of a tag, opened as the detail page's tag tap opens them. */
@RunWith(RobolectricTestRunner.class)
public class BookLabelListJobTest {

    @Before
    public void setUp() {
        StubServer.start();
    }

    @Test
    public void aTagListsItsBooksAndOpensTheirDetail() {
        BookLabelListActivity tag = open("成长");
        assertEquals("成长", ((TextView) tag.findViewById(R.id.searchTitle)).getText().toString());
        RecyclerView list = tag.findViewById(R.id.swipe_target);
        idleUntil(() -> texts(list, R.id.tv_book_title).equals(Arrays.asList("剑试云州", "星河守夜人")));
        assertEquals("林远舟", ((TextView) rows(list).get(1).findViewById(R.id.tv_book_author)).getText().toString());
        assertEquals("连载", ((TextView) rows(list).get(1).findViewById(R.id.book_state)).getText().toString());

        tapRow(list, 1);
        Intent detail = shadowOf(tag).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1001", detail.getStringExtra("BookId"));
    }

    @Test
    public void anEmptyTagAsksForNothing() {
        BookLabelListActivity tag = open("");
        Screens.idle();
        assertEquals(0, ((RecyclerView) tag.findViewById(R.id.swipe_target)).getAdapter().getItemCount());
        assertEquals("", ((TextView) tag.findViewById(R.id.searchTitle)).getText().toString());
        assertNull(shadowOf(tag).getNextStartedActivity());
    }

    private static BookLabelListActivity open(String label) {
        Intent intent = new Intent().setClassName("com.dorvezo.bookfree", BookLabelListActivity.class.getName());
        intent.putExtra("tag", label);
        return Robolectric.buildActivity(BookLabelListActivity.class, intent).setup().get();
    }
}
