/*
 * Robolectric tests that drive the search screen against a stub server started before each test.
 * They cover opening search from the home page, refusing a blank keyword, trimming a keyword and
 * passing it to the results screen, and keeping search history. History is a semicolon-joined
 * string under "last_search_list": tests seed it before building the screen and read it back after
 * idling. The helpers build SearchActivity directly, fill the search field with focus set, and
 * read tag titles from a SearchTagListView. The offline test swaps the shadow
 * ConnectivityManager's active network and restores it within the same test.
 */
package com.dorvezo.bookfree.search;

import static com.dorvezo.bookfree.testutil.AppFlow.idleUntil;
import static com.dorvezo.bookfree.testutil.Screens.idle;
import static com.dorvezo.bookfree.testutil.Screens.rows;
import static com.dorvezo.bookfree.testutil.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvezo.bookfree.MainActivity;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.testutil.AppFlow;
import com.dorvezo.bookfree.testutil.Screens;
import com.dorvezo.bookfree.ui.activity.BookDetailActivity;
import com.dorvezo.bookfree.ui.activity.SearchActivity;
import com.dorvezo.bookfree.ui.activity.SearchResultActivity;
import com.dorvezo.bookfree.ui.fragment.HomePageFragment;
import com.dorvezo.bookfree.view.tagview.SearchTagListView;
import com.dorvezo.bookfree.view.tagview.TagView;
import com.zaldavia.dev.libs.utils.ReadSharedPreferencesUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Searching books by keyword from the search screen, its hot words and its history. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobTest {

    @Before
    public void setUp() {
        // The assertions below rely on this server's fixed data: five hot words in a set order,
        // three similar books, and two books for the keyword "成长".
        StubServer.start();
    }

    @Test
    public void aKeywordListsItsBooksAndOpensTheirDetail() {
        MainActivity main = AppFlow.startApp();
        // Tab index 1 is selected and the test idles briefly before HomePageFragment's view is
        // read for its search button.
        main.setCurrentItem(1);
        idle(100);
        HomePageFragment.getInstance().getView().findViewById(R.id.btn_search).performClick();
        SearchActivity search = AppFlow.next(main, SearchActivity.class);
        // Hot words load asynchronously, so the test polls until the list holds exactly these five
        // titles in this order, not merely five items.
        idleUntil(() -> tags(search, R.id.hot_list_view).equals(Arrays.asList("剑客", "星际", "治愈", "推理", "雾港")));
        RecyclerView same = search.findViewById(R.id.recycler_view);
        assertEquals(Arrays.asList("剑试云州", "星河守夜人", "青石巷的猫"), texts(same, R.id.tv_book_title));
        // No history has been saved in this test, so the history section stays hidden.
        assertEquals(View.GONE, search.findViewById(R.id.last_layout).getVisibility());

        // A keyword of only spaces counts as empty: a toast shows the search hint text and no
        // activity is started.
        type(search, "   ");
        search.findViewById(R.id.btn_search).performClick();
        assertEquals(search.getString(R.string.text_search_hint), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(search).getNextStartedActivity());

        // Surrounding spaces are trimmed, so " 成长 " reaches the results screen as "成长" in the
        // "keywords" extra, and the search screen finishes itself.
        type(search, " 成长 ");
        search.findViewById(R.id.btn_search).performClick();
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("成长", next.getStringExtra("keywords"));
        assertTrue(search.isFinishing());
        // The history is read only after idling 1100 ms. Starting from empty history, the stored
        // value is the bare keyword with no separator.
        idle(1100);
        assertEquals("成长", ReadSharedPreferencesUtil.getInstance().getString("last_search_list"));

        // Robolectric records the started intent but does not launch it, so the results activity
        // is built from that intent by hand.
        SearchResultActivity result = Robolectric.buildActivity(SearchResultActivity.class, next).setup().get();
        assertEquals("成长", ((TextView) result.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView list = result.findViewById(R.id.swipe_target);
        // For this keyword the stub returns two books, and they arrive asynchronously, so the test
        // polls for them before asserting.
        idleUntil(() -> texts(list, R.id.tv_book_title).equals(Arrays.asList("剑试云州", "星河守夜人")));
        assertEquals("林远舟", ((TextView) rows(list).get(1).findViewById(R.id.tv_book_author)).getText().toString());
        assertEquals(View.GONE, result.findViewById(R.id.none_layout).getVisibility());

        // Row index 1 is "星河守夜人", so the detail intent must carry its id "1001" under "BookId".
        rows(list).get(1).performClick();
        Intent detail = shadowOf(result).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1001", detail.getStringExtra("BookId"));
        Screens.close(main);
    }

    @Test
    public void aTappedTagIsSearchedAndMovesToTheFrontOfTheHistory() {
        // The seeded history keeps its stored order when shown as tags, and a non-empty history
        // makes the section visible.
        ReadSharedPreferencesUtil.getInstance().putString("last_search_list", "推理;剑客;星际");
        SearchActivity search = openSearch();
        assertEquals(Arrays.asList("推理", "剑客", "星际"), tags(search, R.id.last_list_view));
        assertEquals(View.VISIBLE, search.findViewById(R.id.last_layout).getVisibility());
        // The test waits for the hot words first, because tag() throws an AssertionError when no
        // tag has the title.
        idleUntil(() -> tags(search, R.id.hot_list_view).size() == 5);

        // "剑客" is already second in the history. Searching it moves it to the front without a
        // duplicate, so "推理;剑客;星际" becomes "剑客;推理;星际", and the visible tags follow.
        tag(search, R.id.hot_list_view, "剑客").performClick();
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("剑客", next.getStringExtra("keywords"));
        idle(1100);
        assertEquals("剑客;推理;星际", ReadSharedPreferencesUtil.getInstance().getString("last_search_list"));
        assertEquals(Arrays.asList("剑客", "推理", "星际"), tags(search, R.id.last_list_view));
    }

    @Test
    public void theHistoryIsClearedOnlyOnConfirmation() {
        ReadSharedPreferencesUtil.getInstance().putString("last_search_list", "推理;星际");
        SearchActivity search = openSearch();

        // The delete button opens a confirmation dialog. Cancelling leaves both the tags and the
        // stored string untouched.
        search.findViewById(R.id.btn_delete).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.tvCancel).performClick();
        assertEquals(Arrays.asList("推理", "星际"), tags(search, R.id.last_list_view));
        assertEquals("推理;星际", ReadSharedPreferencesUtil.getInstance().getString("last_search_list"));

        search.findViewById(R.id.btn_delete).performClick();
        // Confirming empties the tag list, hides the history section and stores an empty string.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm).performClick();
        assertEquals(0, tags(search, R.id.last_list_view).size());
        assertEquals(View.GONE, search.findViewById(R.id.last_layout).getVisibility());
        assertEquals("", ReadSharedPreferencesUtil.getInstance().getString("last_search_list"));
    }

    @Test
    public void offlineTheErrorViewRetriesOnceTheNetworkIsBack() {
        // The current active network is kept so the same object can be put back later to bring the
        // device online.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // A null active network makes the device offline, so opening search shows the error view
        // in place of the content container.
        shadowOf(cm).setActiveNetworkInfo(null);
        SearchActivity search = openSearch();
        idle(500);
        assertEquals(View.VISIBLE, search.findViewById(R.id.error_view).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.container).getVisibility());

        // Retrying while still offline keeps the error view.
        search.findViewById(R.id.errorView_tv).performClick();
        assertEquals(View.VISIBLE, search.findViewById(R.id.error_view).getVisibility());

        // With the network restored, a retry loads the five hot words, shows the container and
        // hides the error view.
        shadowOf(cm).setActiveNetworkInfo(online);
        search.findViewById(R.id.errorView_tv).performClick();
        idleUntil(() -> search.findViewById(R.id.container).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, search.findViewById(R.id.error_view).getVisibility());
        assertEquals(5, tags(search, R.id.hot_list_view).size());
    }

    /**
     * The screen is built directly and taken through setup, not reached from the main activity.
     */
    private static SearchActivity openSearch() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class);
        return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    }

    private static void type(SearchActivity search, String text) {
        EditText edit = search.findViewById(R.id.edit_search);
        edit.requestFocus();
        // Robolectric's activity reports only the focus a test sets, where a device reports the
        // field the user typed into
        shadowOf(search).setCurrentFocus(edit);
        edit.setText(text);
    }

    /**
     * Returns the titles in the order of the list's tag views, or an empty list when there are
     * none. The cast fails if listId is not a SearchTagListView.
     */
    static List<String> tags(android.app.Activity screen, int listId) {
        List<String> out = new ArrayList<>();
        for (TagView tagView : ((SearchTagListView) screen.findViewById(listId)).getTagViews()) {
            out.add(tagView.getTagItem().getTitle());
        }
        return out;
    }

    /**
     * Returns the first tag view whose title matches exactly.
     */
    private static TagView tag(android.app.Activity screen, int listId, String title) {
        for (TagView tagView : ((SearchTagListView) screen.findViewById(listId)).getTagViews()) {
            if (tagView.getTagItem().getTitle().equals(title)) {
                return tagView;
            }
        }
        throw new AssertionError("no tag " + title);
    }
}
