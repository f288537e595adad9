/*
 * Exercises the categories tab of MainActivity (index 2) and the ClassifyListActivity a category
 * opens. Each list has a latest and a popular tab whose book lists are read from the fragments of
 * its ViewPager. The filter panel is driven by pick, which opens it, taps a chip in a state,
 * length or category row, and checks it closes again. One test opens the list from an intent the
 * way the H5 category page does, with a parent type and nested rows. Another test takes the
 * network away through the shadow ConnectivityManager and checks the error view and its retry.
 */
package com.dorvezo.bookfree.classify;

import static com.dorvezo.bookfree.testutil.AppFlow.idleUntil;
import static com.dorvezo.bookfree.testutil.Screens.tapRow;
import static com.dorvezo.bookfree.testutil.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorvezo.bookfree.MainActivity;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.testutil.AppFlow;
import com.dorvezo.bookfree.testutil.Screens;
import com.dorvezo.bookfree.bean.ClassifyListInfo;
import com.dorvezo.bookfree.ui.activity.BookDetailActivity;
import com.dorvezo.bookfree.ui.activity.ClassifyListActivity;
import com.dorvezo.bookfree.ui.fragment.ClassifyFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * The categories tab lists the girls' and boys' categories; a category opens its book list,
 * whose two tabs (latest, popular) follow the type, length and state filters.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassifyJobTest {

    private MainActivity main;

    @After
    public void tearDown() {
        Screens.close(main);
    }

    @Test
    public void categoriesTabOpensACategoryAndItsFiltersNarrowTheBooks() {
        main = AppFlow.startApp();
        main.setCurrentItem(2);
        // getInstance is expected to return the fragment tab 2 shows, with its view built.
        ClassifyFragment classify = ClassifyFragment.getInstance();
        ViewPager sexes = classify.getView().findViewById(R.id.viewPager);
        // Waits on the boys' page, index 1; until its fragment has a view, categories returns an
        // empty list, so the wait keeps polling.
        idleUntil(() -> sexes.getAdapter() != null && texts(categories(sexes, 1), R.id.title_tv).size() == 3);

        assertEquals(Arrays.asList("温馨治愈", "悬疑推理", "古代言情"), texts(categories(sexes, 0), R.id.title_tv));
        assertEquals(Arrays.asList("武侠仙侠", "科幻未来", "都市生活"), texts(categories(sexes, 1), R.id.title_tv));

        // The pager is moved to the boys' page before its first row is tapped.
        sexes.setCurrentItem(1);
        tapRow(categories(sexes, 1), 0);
        ClassifyListActivity list = AppFlow.next(main, ClassifyListActivity.class);

        assertEquals("武侠仙侠", ((android.widget.TextView) list.findViewById(R.id.tv_title)).getText().toString());
        TabLayout tabs = list.findViewById(R.id.tabLayout);
        // The tab titles come from the string resources, so the check holds in any locale.
        assertEquals(list.getString(R.string.text_last), tabs.getTabAt(0).getText().toString());
        assertEquals(list.getString(R.string.text_people), tabs.getTabAt(1).getText().toString());
        idleUntil(() -> books(list, 0).equals(Collections.singletonList("剑试云州"))
                && books(list, 1).equals(Collections.singletonList("剑试云州")));

        // Completed books only: this category has none, so both tabs show their empty view.
        pick(list, R.id.state_recycler_view, 2);
        idleUntil(() -> books(list, 0).isEmpty() && books(list, 1).isEmpty());
        // An empty result shows the none_layout view on the latest tab.
        assertEquals(View.VISIBLE, page(list, 0).findViewById(R.id.none_layout).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.classify_select).getVisibility());

        // Position 1 of the state row widens the filter again, so the book comes back and the
        // empty view goes.
        pick(list, R.id.state_recycler_view, 1);
        idleUntil(() -> books(list, 0).equals(Collections.singletonList("剑试云州")));
        assertEquals(View.GONE, page(list, 0).findViewById(R.id.none_layout).getVisibility());

        // Over a million characters: none of the books is that long.
        pick(list, R.id.text_count_recycler_view, 3);
        idleUntil(() -> books(list, 0).isEmpty() && books(list, 1).isEmpty());
        // Back to position 1 of the length row; the check waits on the popular tab, whose row is
        // tapped next.
        pick(list, R.id.text_count_recycler_view, 1);
        idleUntil(() -> books(list, 1).equals(Collections.singletonList("剑试云州")));

        // Taps the first row of the popular tab's list.
        tapRow(list(list, 1), 0);
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1003", detail.getStringExtra("BookId"));
    }

    @Test
    public void aSubcategoryPanelDrillsDownAndThePickedCategoryFiltersBothTabs() {
        // This test builds the activity without starting the app, so it starts the stub server
        // itself.
        StubServer.start();
        // As the H5 category page opens it: a parent type (0 = the whole channel) and its rows.
        ArrayList<ClassifyListInfo> rows = new ArrayList<>();
        // A parent row, id 9, with two children; row 103 has none.
        ClassifyListInfo fantasy = category(9, "幻想");
        fantasy.setChildren(new ArrayList<>(Arrays.asList(category(101, "武侠仙侠"), category(102, "科幻未来"))));
        rows.add(fantasy);
        rows.add(category(103, "都市生活"));
        Bundle extras = new Bundle();
        extras.putString("classifyTitle", "男生");
        extras.putInt("type", 0);
        // Channel 1, the same channelId that category gives every row.
        extras.putInt("channelId", 1);
        extras.putParcelableArrayList("classifyList", (ArrayList<? extends Parcelable>) rows);
        Intent intent = new Intent().putExtras(extras);
        ClassifyListActivity list = Robolectric.buildActivity(ClassifyListActivity.class,
                intent.setClassName("com.dorvezo.bookfree", ClassifyListActivity.class.getName())).setup().get();

        // The whole channel; the popular tab ranks by readers.
        idleUntil(() -> books(list, 1).size() == 2);
        assertEquals(Arrays.asList("剑试云州", "星河守夜人"), books(list, 1));
        assertEquals(2, books(list, 0).size());
        RecyclerView chips = list.findViewById(R.id.classify_recycler_view);
        // The chip row shows "All" followed by the top-level rows only; children appear once their
        // parent is picked.
        assertEquals(Arrays.asList("All", "幻想", "都市生活"), texts(chips, R.id.tv_title));

        // A row with children turns into "All" plus the children and changes no list yet.
        pick(list, R.id.classify_recycler_view, 1);
        assertEquals(Arrays.asList("All", "武侠仙侠", "科幻未来"), texts(chips, R.id.tv_title));
        // The latest tab still holds both books after the drill-down.
        assertEquals(2, books(list, 0).size());

        // In the drilled-down row, position 2 is 科幻未来; both tabs then narrow to its one book.
        pick(list, R.id.classify_recycler_view, 2);
        idleUntil(() -> books(list, 0).equals(Collections.singletonList("星河守夜人"))
                && books(list, 1).equals(Collections.singletonList("星河守夜人")));
        // Only the picked chip is marked selected.
        assertEquals(Arrays.asList(false, false, true), selected(chips));
    }

    @Test
    public void offlineTheTabShowsTheErrorViewAndItsRetryLoadsTheCategories() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be restored for the retry below.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // A null active network leaves the app offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        main = AppFlow.startApp();
        main.setCurrentItem(2);
        Screens.idle();
        View tab = ClassifyFragment.getInstance().getView();
        ViewPager sexes = tab.findViewById(R.id.viewPager);
        assertEquals(View.VISIBLE, tab.findViewById(R.id.error_view).getVisibility());
        // While offline the pager is hidden and the error view shown in its place.
        assertEquals(View.GONE, sexes.getVisibility());

        // Still offline: the retry keeps the error view and asks for nothing.
        tab.findViewById(R.id.errorView_tv).performClick();
        Screens.idle();
        assertEquals(View.VISIBLE, tab.findViewById(R.id.error_view).getVisibility());
        // The adapter is still null, so no categories were loaded by the retry.
        assertTrue(sexes.getAdapter() == null);

        // Restores the saved network; the next retry finds the app online.
        shadowOf(connectivity).setActiveNetworkInfo(online);
        tab.findViewById(R.id.errorView_tv).performClick();
        // Waits on the girls' page, index 0, for its three categories.
        idleUntil(() -> sexes.getAdapter() != null && texts(categories(sexes, 0), R.id.title_tv).size() == 3);
        assertEquals(View.GONE, tab.findViewById(R.id.error_view).getVisibility());
        assertEquals(View.VISIBLE, sexes.getVisibility());
    }

    /**
     * Builds one category row with channelId 1, the channel the intent names.
     */
    private static ClassifyListInfo category(int id, String title) {
        ClassifyListInfo info = new ClassifyListInfo();
        info.setId(id);
        info.setTitle(title);
        info.setChannelId(1);
        return info;
    }

    /**
     * instantiateItem starts adding the page fragment and finishUpdate commits that transaction,
     * so the fragment is attached. If its view does not exist yet, a new empty RecyclerView stands
     * in, so texts returns an empty list instead of failing.
     */
    private static RecyclerView categories(ViewPager sexes, int page) {
        Fragment fragment = (Fragment) sexes.getAdapter().instantiateItem(sexes, page);
        sexes.getAdapter().finishUpdate(sexes);
        return fragment.getView() == null ? new RecyclerView(sexes.getContext())
                : (RecyclerView) fragment.getView().findViewById(R.id.recycler_view);
    }

    /**
     * Returns the tab fragment's view, which can be null if that fragment has no view yet.
     */
    private static View page(ClassifyListActivity list, int tab) {
        ViewPager pager = list.findViewById(R.id.viewPager);
        return ((Fragment) pager.getAdapter().instantiateItem(pager, tab)).getView();
    }

    private static RecyclerView list(ClassifyListActivity list, int tab) {
        return page(list, tab).findViewById(R.id.swipe_target);
    }

    /**
     * A missing page gives the one-item list "(no page)" rather than an empty list, so a wait for
     * an empty result cannot pass before the page exists.
     */
    private static List<String> books(ClassifyListActivity list, int tab) {
        View page = page(list, tab);
        return page == null ? Collections.singletonList("(no page)") : texts(list(list, tab), R.id.tv_book_title);
    }

    /** Opens the filter panel and taps a chip in one of its rows. */
    private static void pick(ClassifyListActivity list, int rowId, int position) {
        // btn_classify opens the filter panel; the assertion after it checks the panel is shown
        // before the chip is tapped.
        list.findViewById(R.id.btn_classify).performClick();
        assertEquals(View.VISIBLE, list.findViewById(R.id.classify_select).getVisibility());
        tapRow((RecyclerView) list.findViewById(rowId), position);
        // Any visibility other than VISIBLE counts as closed.
        assertTrue(list.findViewById(R.id.classify_select).getVisibility() != View.VISIBLE);
    }

    /**
     * Reads the selected flag of each row's title, in row order, for the laid-out rows.
     */
    private static List<Boolean> selected(RecyclerView chips) {
        List<Boolean> out = new ArrayList<>();
        for (View row : Screens.rows(chips)) {
            out.add(row.findViewById(R.id.tv_title).isSelected());
        }
        return out;
    }
}
