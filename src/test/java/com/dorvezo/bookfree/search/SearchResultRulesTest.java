/*
 * Robolectric tests of the search results screen. Each screen is built from an intent with
 * "keywords" and an optional "book" list of recommended books. Besides the stub server's own
 * answer, the tests feed pages straight into SearchResultFragment.showSearchResult, built by
 * entity(n) as n books with ids "0".."n-1" and titles "书0".."书n-1". They check three rules:
 * recommended books stand in when nothing matches, a non-VIP page of more than three books gets an
 * ad row, and a full page lets the list load more.
 */
package com.dorvezo.bookfree.search;

import static com.dorvezo.bookfree.testutil.AppFlow.idleUntil;
import static com.dorvezo.bookfree.testutil.Screens.idle;
import static com.dorvezo.bookfree.testutil.Screens.rows;
import static com.dorvezo.bookfree.testutil.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.bean.SearchRecommendBookInfo;
import com.dorvezo.bookfree.bean.SearchResultEntity;
import com.dorvezo.bookfree.bean.SearchResultInfo;
import com.dorvezo.bookfree.ui.activity.SearchResultActivity;
import com.dorvezo.bookfree.ui.fragment.SearchResultFragment;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** The results screen's rules: no match, ads between results, the next page. */
@RunWith(RobolectricTestRunner.class)
public class SearchResultRulesTest {

    @Before
    public void setUp() {
        StubServer.start();
    }

    @Test
    public void noMatchShowsTheRecommendedBooksInstead() {
        // These recommended books travel in the intent's "book" parcelable list and are shown only
        // when the keyword matches nothing.
        ArrayList<SearchRecommendBookInfo> book = new ArrayList<>();
        book.add(recommended("1003", "剑试云州"));
        book.add(recommended("1002", "青石巷的猫"));
        SearchResultActivity result = open("没有这本书", book);
        // The no-match layout replaces the swipe list, which must then be hidden.
        idleUntil(() -> result.findViewById(R.id.none_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, result.findViewById(R.id.swipeToLoadLayout).getVisibility());
        RecyclerView same = result.findViewById(R.id.recycler_view);
        assertEquals(Arrays.asList("剑试云州", "青石巷的猫"), texts(same, R.id.tv_book_title));

        // Clicking a recommended row opens the detail screen with that row's own id, here "1002"
        // for index 1.
        rows(same).get(1).performClick();
        assertEquals("1002", shadowOf(result).getNextStartedActivity().getStringExtra("BookId"));
    }

    @Test
    public void adsTakeASlotOnlyInAPageOfMoreThanThreeBooks() {
        SearchResultActivity result = open("成长", null);
        RecyclerView list = result.findViewById(R.id.swipe_target);
        // The test waits for the stub's two-book answer before feeding pages of its own.
        idleUntil(() -> list.getAdapter().getItemCount() == 2);
        SearchResultFragment fragment = fragment(result);

        // A three-book page shows exactly three book rows and no ad.
        fragment.showSearchResult(entity(3));
        idle(1500);
        assertEquals(Arrays.asList("书0", "书1", "书2"), texts(list, R.id.tv_book_title));

        // Four books give five rows. Index 2 has no title but an ad container holding one view,
        // and "书2" moves to index 3, so the ad follows the first two books.
        fragment.showSearchResult(entity(4));
        idle(1500);
        List<View> rows = rows(list);
        assertEquals(5, rows.size());
        assertNull(rows.get(2).findViewById(R.id.tv_book_title));
        assertEquals(1, ((ViewGroup) rows.get(2).findViewById(R.id.express_ad_container)).getChildCount());
        assertEquals("书2", ((TextView) rows.get(3).findViewById(R.id.tv_book_title)).getText().toString());

        // Clicking the ad row starts nothing. The row after it still opens book "2", so row
        // positions map to books past the ad.
        rows(list).get(2).performClick();
        assertNull(shadowOf(result).getNextStartedActivity());
        rows(list).get(3).performClick();
        assertEquals("2", shadowOf(result).getNextStartedActivity().getStringExtra("BookId"));
    }

    @Test
    public void aVipSeesNoAdsAndAFullPageAsksForTheNext() {
        // With isHasExpired false the user counts as VIP, so no ad row is added and 20 books give
        // exactly 20 items.
        SharedPreferencesUtil.getInstance().putBoolean("isHasExpired", false);
        SearchResultActivity result = open("成长", null);
        RecyclerView list = result.findViewById(R.id.swipe_target);
        SwipeToLoadLayout swipe = result.findViewById(R.id.swipeToLoadLayout);
        idleUntil(() -> list.getAdapter().getItemCount() == 2);
        // With only two results the list refuses to load more: asking for it leaves isLoadingMore
        // false.
        swipe.setLoadingMore(true);
        assertFalse(swipe.isLoadingMore());
        SearchResultFragment fragment = fragment(result);

        // A 20-book page is treated as full, so the next request for more is accepted.
        fragment.showSearchResult(entity(20));
        idle(1500);
        assertEquals(20, list.getAdapter().getItemCount());

        // the server holds two books for the keyword, so page 2 is empty and the rows stay
        swipe.setLoadingMore(true);
        assertTrue(swipe.isLoadingMore());
        // After the next page finishes loading, the count is still 20 and the list stays visible;
        // an empty next page does not switch to the no-match view.
        idleUntil(() -> !swipe.isLoadingMore());
        assertEquals(20, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, swipe.getVisibility());
    }

    /**
     * A null book list is passed through as a null extra. The short idle after setup lets the
     * first request start.
     */
    private static SearchResultActivity open(String keywords, ArrayList<SearchRecommendBookInfo> book) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class);
        intent.putExtra("keywords", keywords);
        intent.putParcelableArrayListExtra("book", book);
        SearchResultActivity result = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
        idle(100);
        return result;
    }

    private static SearchResultFragment fragment(SearchResultActivity result) {
        // The fragment is looked up in the activity's fragment_container.
        return (SearchResultFragment) result.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private static SearchRecommendBookInfo recommended(String id, String title) {
        SearchRecommendBookInfo info = new SearchRecommendBookInfo();
        info.setId(id);
        info.setBooktitle(title);
        return info;
    }

    private static SearchResultEntity entity(int count) {
        List<SearchResultInfo> data = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            SearchResultInfo info = new SearchResultInfo();
            info.setId(String.valueOf(i));
            info.setBooktitle("书" + i);
            data.add(info);
        }
        SearchResultEntity entity = new SearchResultEntity();
        entity.setData(data);
        return entity;
    }
}
