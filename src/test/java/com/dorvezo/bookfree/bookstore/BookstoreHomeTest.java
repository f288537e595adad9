/*
 * Tests the bookstore tab of MainActivity: the channel pager under HomePageFragment, the modules
 * of the "女生" page, the SexPageMoreActivity lists they open, the "换一换" swap and the floating
 * reward ball. Each test resets the app with freshProcess and launches MainActivity through
 * AppFlow, keeping the controller in main for tearDown. The tall screen set by @Config gives the
 * lists room to lay out rows far down the page. Channel pages are FreePageFragment children of
 * HomePageFragment, found by their "title" argument. Waits poll with idleUntil until the expected
 * text shows, and "more" lists are built from the intent the page started.
 */
package com.dorvezo.bookfree.bookstore;

import static com.dorvezo.bookfree.bookstore.BookstoreTestSupport.idleUntil;
import static com.dorvezo.bookfree.bookstore.BookstoreTestSupport.shows;
import static com.dorvezo.bookfree.testutil.AppFlow.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorvezo.bookfree.MainActivity;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.testutil.AppFlow;
import com.dorvezo.bookfree.testutil.Screens;
import com.dorvezo.bookfree.bean.ChoiceInfo;
import com.dorvezo.bookfree.bean.ChoiceModulesInfo;
import com.dorvezo.bookfree.bean.SexPageData;
import com.dorvezo.bookfree.ui.activity.BookDetailActivity;
import com.dorvezo.bookfree.ui.activity.LoginActivity;
import com.dorvezo.bookfree.ui.activity.SexPageMoreActivity;
import com.dorvezo.bookfree.ui.activity.VipActivity;
import com.dorvezo.bookfree.ui.fragment.HomePageFragment;
import com.dorvezo.bookfree.ui.fragment.homepage.FreePageFragment;
import com.zaldavia.dev.libs.base.Constant;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The bookstore tab (MainActivity tab 1) with its channels, modules, "more" and swaps. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1000dp-h4000dp")
public class BookstoreHomeTest {

    /**
     * Null until a test launches MainActivity, hence the check in tearDown.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() {
        AppFlow.freshProcess();
    }

    @After
    public void tearDown() {
        if (main != null) {
            main.pause().stop().destroy();
        }
    }

    @Test
    public void bookstoreTabShowsChannelModulesAndOpensMore() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the connection can be restored after the offline launch.
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        // With null active network info, the app sees no connection at launch.
        shadowOf(cm).setActiveNetworkInfo(null);
        main = AppFlow.launchMain();
        View home = HomePageFragment.getInstance().getView();
        ViewPager channels = home.findViewById(R.id.viewPager);
        // offline: the nav list is not asked for and the error view stands in for the pager
        assertEquals(View.VISIBLE, home.findViewById(R.id.error_view).getVisibility());
        assertEquals(View.GONE, channels.getVisibility());

        shadowOf(cm).setActiveNetworkInfo(online);
        // Tapping the error text retries once the network is back; the wait ends when the pager
        // holds both channels.
        home.findViewById(R.id.errorView_tv).performClick();
        idleUntil(() -> channels.getAdapter() != null && channels.getAdapter().getCount() == 2);
        assertEquals(View.VISIBLE, channels.getVisibility());
        assertTrue(shows(home.findViewById(R.id.tabLayout), "男生"));
        assertTrue(shows(home.findViewById(R.id.tabLayout), "女生"));
        // no stored preference counts as female, so the "女生" channel is shown first
        assertEquals(1, channels.getCurrentItem());

        FreePageFragment girls = channelPage("女生");
        idleUntil(girls.getView(), () -> shows(girls.getView(), "青石巷的猫") && shows(girls.getView(), "雾港谜案"));
        View page = girls.getView();

        // A finger on a book of the editors' picks lands in its row's tap area and opens the book.
        View tapped = page.findViewById(R.id.item_sex_page_xbjx_book_title);
        // Walks up from the book title to the first ancestor with a click listener, the view a
        // real touch would reach; running past the root leaves null and fails the assert.
        while (tapped != null && !tapped.hasOnClickListeners()) {
            tapped = tapped.getParent() instanceof View ? (View) tapped.getParent() : null;
        }
        assertNotNull("the book's title is outside its tap area", tapped);
        tapped.performClick();
        assertEquals(BookDetailActivity.class.getName(),
                shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());

        // The "more" of 主编力荐 sends rid 22 and the rechistory path to the list screen.
        page.findViewById(R.id.fragment_sex_page_zblj_more).performClick();
        Intent more = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(SexPageMoreActivity.class.getName(), more.getComponent().getClassName());
        assertEquals(22, more.getExtras().getInt("rid"));
        assertEquals("api/Bookstorage/rechistory", more.getExtras().getString("url"));

        // The list screen is built from the captured intent, so it loads with the same extras; its
        // error view must stay hidden.
        SexPageMoreActivity list = Robolectric.buildActivity(SexPageMoreActivity.class, more).setup().get();
        View listRoot = list.findViewById(android.R.id.content);
        idleUntil(listRoot, () -> shows(listRoot, "青石巷的猫") && shows(listRoot, "雾港谜案"));
        assertTrue(shows(listRoot, "主编力荐"));
        assertFalse(list.findViewById(R.id.errorView_tv).isShown());
    }

    /**
     * The 完结榜 card lists the channel's finished books only; its "more" and 最新签约's "more" (both
     * sent with rid 0) list the channel's books by their cate.
     */
    @Test
    public void rankCardsAndTheirMoreListsFollowTheirTitles() throws Exception {
        FreePageFragment girls = girlsChannel();
        idleUntil(() -> girls.getView() != null && shows(girls.getView(), "周人气榜"));
        RecyclerView cards = girls.getView().findViewById(R.id.sex_page_rmbd_recycler_view);
        // Card 2 of the rank row is 完结榜: it holds 青石巷的猫 but not 雾港谜案.
        View finished = Screens.row(cards, 2);
        assertTrue(shows(finished, "完结榜"));
        assertTrue(shows(finished, "青石巷的猫"));
        assertFalse(shows(finished, "雾港谜案"));

        // The card's "more" list applies the same filter.
        finished.findViewById(R.id.item_sex_page_rmbd_more).performClick();
        View finishedList = moreList();
        idleUntil(finishedList, () -> shows(finishedList, "青石巷的猫"));
        assertFalse(shows(finishedList, "雾港谜案"));

        girls.getView().findViewById(R.id.fragment_sex_page_zxqy_more).performClick();
        View latest = moreList();
        idleUntil(latest, () -> shows(latest, "青石巷的猫") && shows(latest, "雾港谜案"));
        // shownTexts returns texts in screen order, so comparing indexes checks that the newer
        // book comes first.
        List<String> shown = BookstoreTestSupport.shownTexts(latest);
        assertTrue("newest first", shown.indexOf("雾港谜案") < shown.indexOf("青石巷的猫"));
    }

    /** The list screen the page started last. */
    private View moreList() {
        // Takes the last intent MainActivity started and builds the list screen from it, returning
        // its content view.
        Intent more = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(SexPageMoreActivity.class.getName(), more.getComponent().getClassName());
        return Robolectric.buildActivity(SexPageMoreActivity.class, more).setup().get().findViewById(android.R.id.content);
    }

    /**
     * "换一换" pages through a shuffled module three books at a time: with seven books there are
     * two pages, and every swap shows the other one.
     */
    @Test
    public void swapBatchShowsTheNextThreeBooksOfTheModule() throws Exception {
        FreePageFragment girls = girlsChannel();
        idleUntil(() -> girls.getView() != null && shows(girls.getView(), "青石巷的猫"));

        // Replaces the page's data with three modules; only the third holds books, seven of them
        // shown three at a time, and it feeds the grid checked below.
        SexPageData data = new SexPageData();
        ArrayList<ChoiceModulesInfo> modules = new ArrayList<>();
        modules.add(module(0));
        modules.add(module(0));
        modules.add(module(7));
        data.setModules(modules);
        girls.showHomeSexInfo(data);
        View page = girls.getView();
        View swap = page.findViewById(R.id.fragment_sex_page_xbjx_hyh);
        View grid = page.findViewById(R.id.sex_page_xbjx_recycler_view);

        // Waits for a first batch of three distinct titles; books keeps only texts starting with
        // 书.
        idleUntil(() -> books(grid).size() == 3);
        Set<String> first = books(grid);
        swap.performClick();
        idleUntil(() -> !books(grid).equals(first));
        Set<String> second = books(grid);
        assertEquals(3, second.size());
        // The second batch shares no title with the first.
        for (String b : second) {
            assertFalse(first.contains(b));
        }
        // A second swap brings the first batch back.
        swap.performClick();
        idleUntil(() -> books(grid).equals(first));
    }

    /**
     * The floating video ball shows while ads are on; a tap asks a guest to log in first, and once
     * today's video count is used up a tap opens the VIP page instead.
     */
    @Test
    public void rewardBallAsksForLoginAndOpensVipAtTheDailyCap() throws Exception {
        main = AppFlow.launchMain();
        // A fresh process has ads on, so the ball is visible.
        View ball = HomePageFragment.getInstance().getView().findViewById(R.id.main_ads);
        assertEquals(View.VISIBLE, ball.getVisibility());

        ball.performClick();
        Intent login = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        // Stores today's date with the maximum count in "date@count" form, using up today's
        // allowance; the same guest's next tap then opens VipActivity instead of login.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        SharedPreferencesUtil.getInstance().putString("all_video_count", today + "@" + Constant.FREE_READ_MAX_COUNT);
        ball.performClick();
        Intent vip = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(VipActivity.class.getName(), vip.getComponent().getClassName());
    }

    @Test
    public void rewardBallIsHiddenWhileAdsAreOff() {
        // With isHasExpired stored as false before launch, the ball stays hidden.
        SharedPreferencesUtil.getInstance().putBoolean("isHasExpired", false);
        main = AppFlow.launchMain();
        assertEquals(View.GONE, HomePageFragment.getInstance().getView().findViewById(R.id.main_ads).getVisibility());
    }

    /** Starts MainActivity and waits for the bookstore's two channels; returns the "女生" page. */
    private FreePageFragment girlsChannel() {
        main = AppFlow.launchMain();
        ViewPager channels = HomePageFragment.getInstance().getView().findViewById(R.id.viewPager);
        idleUntil(() -> channels.getAdapter() != null && channels.getAdapter().getCount() == 2);
        return channelPage("女生");
    }

    /**
     * Matches a child fragment's "title" argument and fails the test when no page carries it.
     */
    private FreePageFragment channelPage(String title) {
        for (Fragment f : HomePageFragment.getInstance().getChildFragmentManager().getFragments()) {
            if (f instanceof FreePageFragment && title.equals(f.getArguments().getString("title"))) {
                return (FreePageFragment) f;
            }
        }
        throw new AssertionError("no channel page " + title);
    }

    /**
     * Builds a module whose books have ids 2001 upward and titles 书1 to 书N, showing three at a
     * time; 0 gives an empty module.
     */
    private static ChoiceModulesInfo module(int books) {
        ChoiceModulesInfo m = new ChoiceModulesInfo();
        List<ChoiceInfo> items = new ArrayList<>();
        for (int i = 1; i <= books; i++) {
            ChoiceInfo c = new ChoiceInfo();
            c.setId(2000 + i);
            c.setBooktitle("书" + i);
            items.add(c);
        }
        m.setItems(items);
        m.setShowCount(3);
        return m;
    }

    /**
     * Collects the shown texts that start with 书, the prefix module gives its titles, so other
     * page texts are ignored and repeats collapse in the set.
     */
    private static Set<String> books(View grid) {
        Set<String> out = new HashSet<>();
        for (String t : BookstoreTestSupport.shownTexts(grid)) {
            if (t.startsWith("书")) {
                out.add(t);
            }
        }
        return out;
    }
}
