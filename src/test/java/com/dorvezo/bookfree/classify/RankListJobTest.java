/*
 * Robolectric tests of RankListActivity reached two ways: through the bookstore tab's ranking
 * button after the whole app starts, or built directly from an intent carrying ChannelId and, for
 * the VIP boards, ISVIP. Book loads are asynchronous, so each check on the list polls with
 * idleUntil on the titles that books reads in row order, and only then asserts row labels, board
 * highlighting, the channel picker, the detail intent or the error view. The main field links the
 * first test to tearDown.
 */
package com.dorvezo.bookfree.classify;

import static com.dorvezo.bookfree.testutil.AppFlow.idleUntil;
import static com.dorvezo.bookfree.testutil.Screens.rows;
import static com.dorvezo.bookfree.testutil.Screens.tapRow;
import static com.dorvezo.bookfree.testutil.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorvezo.bookfree.MainActivity;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.testutil.AppFlow;
import com.dorvezo.bookfree.testutil.Screens;
import com.dorvezo.bookfree.ui.activity.BookDetailActivity;
import com.dorvezo.bookfree.ui.activity.RankListActivity;
import com.dorvezo.bookfree.ui.fragment.HomePageFragment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/**
 * The ranking lists, from the bookstore tab's ranking button (three boards), and as the VIP
 * zone's hot list opens them (seven boards, intent with ISVIP); either entry asks for all books.
 */
@RunWith(RobolectricTestRunner.class)
public class RankListJobTest {

    /**
     * Set only by the test that starts the whole app; the VIP test builds its activity directly
     * and leaves it unset.
     */
    private MainActivity main;

    @After
    public void tearDown() {
        Screens.close(main);
    }

    @Test
    public void freeRankingsFollowTheBoardAndTheChannelPicked() {
        main = AppFlow.startApp();
        RankListActivity rank = fromBookstore(main);
        assertEquals("排行榜·女生", ((TextView) rank.findViewById(R.id.select_tv)).getText().toString());
        RecyclerView boards = rank.findViewById(R.id.ranklist_tv_recycle);
        assertEquals(Arrays.asList("人气榜", "完本榜", "畅销榜"), texts(boards, R.id.ranking_left_tv));
        // The titles arrive after a request, so the test polls until both are shown in this order.
        idleUntil(() -> books(rank).equals(Arrays.asList("青石巷的猫", "雾港谜案")));
        RecyclerView list = rank.findViewById(R.id.swipe_target);
        assertEquals("完结", ((TextView) rows(list).get(0).findViewById(R.id.rankinglist_right_book_tv2)).getText().toString());
        assertEquals("连载", ((TextView) rows(list).get(1).findViewById(R.id.rankinglist_right_book_tv2)).getText().toString());
        // Both rows are checked, so the rank marker is pinned to the first row rather than being
        // shown on every row.
        assertEquals(View.VISIBLE, rows(list).get(0).findViewById(R.id.ranking_choice_rank).getVisibility());
        assertEquals(View.GONE, rows(list).get(1).findViewById(R.id.ranking_choice_rank).getVisibility());

        // Finished books only.
        rows(boards).get(1).findViewById(R.id.ranking_left_tv).performClick();
        // Board 1 reloads the list, and the check polls until only the finished book is left.
        idleUntil(() -> books(rank).equals(Collections.singletonList("青石巷的猫")));
        assertEquals(View.VISIBLE, rows(boards).get(1).findViewById(R.id.ranking_color).getVisibility());
        assertEquals(View.GONE, rows(boards).get(0).findViewById(R.id.ranking_color).getVisibility());

        // Returning to board 0 and waiting for its two books means the channel switch below starts
        // from a loaded list.
        rows(boards).get(0).findViewById(R.id.ranking_left_tv).performClick();
        idleUntil(() -> books(rank).size() == 2);
        rank.findViewById(R.id.select_ll).performClick();
        // Lets the picker show before its visibility is checked.
        Screens.idle();
        assertEquals(View.VISIBLE, rank.findViewById(R.id.sexSelect_ll).getVisibility());
        rank.findViewById(R.id.male_tv).performClick();
        // The VIP book is listed too: the request asks for all books.
        idleUntil(() -> books(rank).equals(Arrays.asList("剑试云州", "星河守夜人")));
        assertEquals("排行榜·男生", ((TextView) rank.findViewById(R.id.select_tv)).getText().toString());
        assertEquals(View.GONE, rank.findViewById(R.id.sexSelect_ll).getVisibility());

        // Row 0 is now 剑试云州, so the started intent must carry its id, 1003, as the BookId extra.
        tapRow(list, 0);
        Intent detail = shadowOf(rank).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1003", detail.getStringExtra("BookId"));
    }

    @Test
    public void vipRankingsListAllTheChannelsBooksAndAnEmptyBoardShowsTheErrorView() {
        // The activity below is built directly with open, and the stub server is started first.
        StubServer.start();
        RankListActivity rank = open(1, true);
        assertEquals("VIP排行榜·男生", ((TextView) rank.findViewById(R.id.select_tv)).getText().toString());
        // Seven boards here, against three from the bookstore entry.
        assertEquals(7, ((RecyclerView) rank.findViewById(R.id.ranklist_tv_recycle)).getAdapter().getItemCount());
        idleUntil(() -> books(rank).equals(Arrays.asList("剑试云州", "星河守夜人")));

        // No boys' book is finished yet.
        RecyclerView boards = rank.findViewById(R.id.ranklist_tv_recycle);
        // Board 6 is the last of the seven, and its empty answer replaces the list with
        // error_view.
        rows(boards).get(6).findViewById(R.id.ranking_left_tv).performClick();
        idleUntil(() -> rank.findViewById(R.id.error_view).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, rank.findViewById(R.id.swipeToLoadLayout).getVisibility());
    }

    /** The bookstore tab's ranking button, once the tab has its channel pages. */
    static RankListActivity fromBookstore(MainActivity main) {
        main.setCurrentItem(1);
        View store = HomePageFragment.getInstance().getView();
        ViewPager channels = store.findViewById(R.id.viewPager);
        idleUntil(() -> channels.getAdapter() != null && channels.getAdapter().getCount() > 1);
        store.findViewById(R.id.btn_ranking).performClick();
        return AppFlow.next(main, RankListActivity.class);
    }

    /**
     * ISVIP is put only for vip, so a free entry carries no such extra. setup runs the activity's
     * creation steps before it is returned.
     */
    private static RankListActivity open(int channelId, boolean vip) {
        Intent intent = new Intent().setClassName("com.dorvezo.bookfree", RankListActivity.class.getName());
        intent.putExtra("ChannelId", channelId);
        if (vip) {
            intent.putExtra("ISVIP", true);
        }
        return Robolectric.buildActivity(RankListActivity.class, intent).setup().get();
    }

    private static List<String> books(RankListActivity rank) {
        return texts((RecyclerView) rank.findViewById(R.id.swipe_target), R.id.rankinglist_right_book_title_tv);
    }
}
