/*
 * Runs the book-detail and chapter-list presenters against the server replacement, under a plain
 * Application rather than the app's own. Each presenter reports to a small view that only stores
 * the delivered result in a volatile field, and the test polls that field with idleUntil. The
 * detail's first chapter id is checked against the chapter list, so the two requests must agree.
 * freshProcess runs before each test, and BookApi.setInstance() runs after each.
 */
package com.dorvezo.bookfree.server;

import static com.dorvezo.bookfree.testutil.AppFlow.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.dorvezo.bookfree.api.BookApi;
import com.dorvezo.bookfree.bean.BookChapters;
import com.dorvezo.bookfree.bean.BookDetail;
import com.dorvezo.bookfree.bean.Chapters;
import com.dorvezo.bookfree.bean.base.AbsHashParams;
import com.dorvezo.bookfree.testutil.AppFlow;
import com.dorvezo.bookfree.ui.contract.BookDetailContract;
import com.dorvezo.bookfree.ui.contract.GetChaptersContract;
import com.dorvezo.bookfree.ui.presenter.BookDetailPresenter;
import com.dorvezo.bookfree.ui.presenter.GetChaptersPresenter;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The book-detail job against the server replacement: the app's presenters, BookApi's own client
 * and signing, and the real host name (pointed at the server by the test JVM's hosts file).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ServerBookDetailTest {

    @Before
    public void setUp() {
        AppFlow.freshProcess();
    }

    @After
    public void tearDown() {
        BookApi.setInstance();
    }

    @Test
    public void bookDetailAndItsChapterListComeFromTheServer() throws Exception {
        DetailView detailView = new DetailView();
        // Each request starts from its own map from AbsHashParams.getMap() and adds the book id
        // "bid".
        Map<String, String> params = AbsHashParams.getMap();
        params.put("bid", "1001");
        new BookDetailPresenter(detailView).getBookInfo(params);
        // The result only arrives through the view callback, so the test polls until the field is
        // set.
        idleUntil(() -> detailView.detail != null);

        BookDetail detail = detailView.detail;
        assertEquals("星河守夜人", detail.getBook().getBooktitle());
        assertEquals("林远舟", detail.getBook().getAuthor());
        // "100101" must match the id of the first chapter from the chapter list fetched below.
        assertEquals("100101", detail.getBook().getFirstCid());
        assertFalse(detail.getSamebook().isEmpty());

        TocView tocView = new TocView();
        Map<String, String> tocParams = AbsHashParams.getMap();
        tocParams.put("bid", "1001");
        new GetChaptersPresenter(tocView).getBookToc(tocParams);
        idleUntil(() -> tocView.toc != null);

        List<Chapters> chapters = tocView.toc.getChapters();
        // Four chapters: the first is free, and the fourth is VIP-only at a price of 20.
        assertEquals(4, chapters.size());
        assertEquals(detail.getBook().getFirstCid(), String.valueOf(chapters.get(0).getId()));
        assertFalse(chapters.get(0).isVip());
        Chapters paid = chapters.get(3);
        assertTrue(paid.isVip());
        assertEquals(20, paid.getChapterMoney());
    }

    /**
     * Only showBookDetail stores anything; every other callback is a no-op.
     */
    private static class DetailView implements BookDetailContract.View {
        /**
         * volatile, so a value written from a callback thread is seen by the polling thread.
         */
        volatile BookDetail detail;

        @Override
        public void showBookDetail(BookDetail bookDetail) {
            detail = bookDetail;
        }

        @Override
        public void showBookToc(BookChapters bookchaters) {
        }

        @Override
        public void onCompleted() {
        }

        @Override
        public void showLoading() {
        }

        @Override
        public void hideLoading() {
        }
    }

    /**
     * Only showBookToc stores anything; the loading callbacks are no-ops.
     */
    private static class TocView implements GetChaptersContract.View {
        volatile BookChapters toc;

        @Override
        public void showBookToc(BookChapters chapters) {
            toc = chapters;
        }

        @Override
        public void showLoading() {
        }

        @Override
        public void hideLoading() {
        }
    }
}
