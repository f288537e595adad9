/*
 * Drives the VIP tab of MainActivity (index 3) and the screens it opens, on a tall 1000x4000 dp
 * screen so the module RecyclerView lays out its modules as children that moduleView can scan.
 * Each test sets the reading preference, launches MainActivity into the main field, waits on the
 * page's shown texts, then clicks a view and checks the Intent popped from the Robolectric
 * shadow's started-activity queue. Some tests build the follow-up activity from that same Intent,
 * so it gets exactly the extras the tap produced. Others feed a screen directly, through
 * MemberFragment.showVipNavList, a BaseWebViewFragment with its arguments, or a standalone
 * ImageCycleView. tearDown closes main only when a test launched it.
 */
package com.dorvezo.bookfree.bookstore;

import static com.dorvezo.bookfree.bookstore.BookstoreTestSupport.idleUntil;
import static com.dorvezo.bookfree.bookstore.BookstoreTestSupport.shows;
import static com.dorvezo.bookfree.testutil.AppFlow.idleUntil;
import static com.dorvezo.bookfree.testutil.Screens.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dorvezo.bookfree.MainActivity;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.testutil.AppFlow;
import com.dorvezo.bookfree.testutil.Screens;
import com.dorvezo.bookfree.bean.ChoiceInfo;
import com.dorvezo.bookfree.bean.NavListWrapEntity;
import com.dorvezo.bookfree.ui.activity.BookDetailActivity;
import com.dorvezo.bookfree.ui.activity.WebH5Activity;
import com.dorvezo.bookfree.ui.activity.RecommondBookActivity;
import com.dorvezo.bookfree.ui.activity.SearchActivity;
import com.dorvezo.bookfree.ui.activity.VipLimitBookMoreActivity;
import com.dorvezo.bookfree.ui.fragment.BaseWebViewFragment;
import com.dorvezo.bookfree.ui.fragment.MemberFragment;
import com.dorvezo.bookfree.ui.fragment.homepage.VipFreePageFragment;
import com.dorvezo.bookfree.ui.view.BestSellingView;
import com.dorvezo.bookfree.ui.view.ImageCycleView;
import com.dorvezo.bookfree.ui.view.VipAllLikeView;
import com.dorvezo.bookfree.ui.view.VipLimitBookView;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

/** The VIP zone (MainActivity tab 3), its limited-free list and editors' lists. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1000dp-h4000dp")
public class VipZoneTest {

    /**
     * Set by openVipChannel or by a test itself; stays null in the test that only builds
     * RecommondBookActivity, which is why tearDown checks it.
     */
    private ActivityController<MainActivity> main;

    /**
     * Runs before every test, so each test starts from whatever state AppFlow.freshProcess sets
     * up.
     */
    @Before
    public void setUp() {
        AppFlow.freshProcess();
    }

    @After
    public void tearDown() {
        if (main != null) {
            // Walks the launched activity down through pause, stop and destroy, in that order, so
            // it does not outlive the test.
            main.pause().stop().destroy();
        }
    }

    @Test
    public void vipTabShowsModulesAndOpensTheLimitedFreeList() throws Exception {
        // Set before the app launches, so the female channel 女生 is the current page of the VIP
        // pager that openVipChannel checks.
        SharedPreferencesUtil.getInstance().putString("preference", "female");
        VipFreePageFragment girls = openVipChannel("女生");
        View page = girls.getView();
        // Two-argument idleUntil, from BookstoreTestSupport: on a timeout its message lists the
        // texts the page shows.
        idleUntil(page, () -> shows(page, "限免书单") && shows(page, "猜你喜欢"));

        VipLimitBookView limited = moduleView(page, VipLimitBookView.class);
        assertTrue(shows(limited, "青石巷的猫"));
        assertTrue(shows(limited, "雾港谜案"));
        // the count text is the third part of the module's "sex|seconds|count" extendData
        assertTrue(shows(limited, "2本"));
        limited.findViewById(R.id.text_more).performClick();
        // getNextStartedActivity removes the intent it returns, so each later call sees only
        // intents started after this one.
        Intent more = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(VipLimitBookMoreActivity.class.getName(), more.getComponent().getClassName());
        // The sex value is passed along as a String extra.
        assertEquals("2", more.getStringExtra("sex"));

        // The list is built from the intent the click started, so it runs with the same extras the
        // module passed.
        VipLimitBookMoreActivity list = Robolectric.buildActivity(VipLimitBookMoreActivity.class, more).setup().get();
        View root = list.findViewById(android.R.id.content);
        idleUntil(root, () -> shows(root, "青石巷的猫") && shows(root, "雾港谜案"));
        assertTrue(shows(root, "限免书单"));
        // tapOn taps the search icon where it is drawn; the check that follows reads the list's
        // own started-activity queue.
        Screens.tapOn(list.findViewById(R.id.recommondbook_iv));
        assertEquals(SearchActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void editorsListOpensFromAVipModuleWithItsBooks() throws Exception {
        // The male preference makes 男生 the current channel and brings the 热门排行 module onto its
        // page.
        SharedPreferencesUtil.getInstance().putString("preference", "male");
        VipFreePageFragment boys = openVipChannel("男生");
        View page = boys.getView();
        idleUntil(page, () -> shows(page, "热门排行"));

        // Clicks the BestSellingView module's "more" view; moduleView fails with an AssertionError
        // if that module is not laid out.
        moduleView(page, BestSellingView.class).findViewById(R.id.text_more).performClick();
        Intent more = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(RecommondBookActivity.class.getName(), more.getComponent().getClassName());

        // The activity gets the intent as started, including whatever book list the module put in
        // it.
        RecommondBookActivity list = Robolectric.buildActivity(RecommondBookActivity.class, more).setup().get();
        View root = list.findViewById(android.R.id.content);
        idleUntil(root, () -> shows(root, "星河守夜人") && shows(root, "剑试云州"));
        assertTrue(shows(root, "热门排行"));

        // a tap on a book's row where it is drawn opens that book
        Screens.tapOn(Screens.withText(root, "剑试云州"));
        Intent book = shadowOf(list).getNextStartedActivity();
        assertNotNull("the tap on the row opened nothing", book);
        assertEquals(BookDetailActivity.class.getName(), book.getComponent().getClassName());
        // 剑试云州 has BookId 1003, the same id the categories test expects for it.
        assertEquals("1003", book.getStringExtra("BookId"));
        // the header's search label opens search
        Screens.tapOn(list.findViewById(R.id.textView3));
        assertEquals(SearchActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    /** 猜你喜欢 is the VIP page's own like list, the one a pull-up adds the next page of MoreLikesBookList to. */
    @Test
    public void guessYouLikeTakesThePullUpPages() throws Exception {
        // Female preference, so the current VIP page is 女生 and its like list shows the other
        // channel's books.
        SharedPreferencesUtil.getInstance().putString("preference", "female");
        VipFreePageFragment girls = openVipChannel("女生");
        View page = girls.getView();
        idleUntil(page, () -> shows(page, "猜你喜欢"));
        VipAllLikeView like = moduleView(page, VipAllLikeView.class);
        // the other channel's books, best rated first
        assertEquals(Arrays.asList("剑试云州", "星河守夜人"), Screens.texts(find(like, RecyclerView.class), R.id.tv_book_title));

        // The pull-up is started by hand through the SwipeToLoadLayout rather than by a swipe
        // gesture.
        SwipeToLoadLayout swipe = page.findViewById(R.id.swipeToLoadLayout);
        swipe.setLoadingMore(true);
        // page 2 (books 11-20) of four books is empty: nothing is added, and a later pull-up does nothing
        idleUntil(() -> {
            swipe.setLoadingMore(true);
            return !swipe.isLoadingMore();
        });
        // Still the two books from the first page: the empty page 2 added no rows.
        assertEquals(2, find(like, RecyclerView.class).getAdapter().getItemCount());
    }

    /** Without books in the intent the list asks the server for the module's books by its id. */
    @Test
    public void editorsListWithoutBooksAsksTheServerByModuleId() throws Exception {
        // The intent carries only a title and module id 22, with no book list.
        Intent intent = new Intent()
                .putExtra(RecommondBookActivity.INTENT_BEAN, "主编力荐")
                .putExtra(RecommondBookActivity.INTENT_BEAN_ID, 22);
        RecommondBookActivity list = Robolectric.buildActivity(RecommondBookActivity.class, intent).setup().get();
        View root = list.findViewById(android.R.id.content);
        // Both books come back from the server for module 22, in no order the check requires.
        idleUntil(root, () -> shows(root, "青石巷的猫") && shows(root, "雾港谜案"));
        assertTrue(shows(root, "主编力荐"));
    }

    /** When the server switches the VIP zone to its web store, the tab holds one web page. */
    @Test
    public void serverSwitchShowsTheWebStoreInstead() throws Exception {
        // Launched without going through openVipChannel, since this test replaces the channel
        // pages itself.
        main = AppFlow.launchMain();
        main.get().setCurrentItem(3);
        // The test expects the instance newInstance returns to be the one shown in tab 3, with a
        // view already created.
        MemberFragment member = MemberFragment.newInstance();
        ViewPager pages = member.getView().findViewById(R.id.viewPager);
        // Waits for the first adapter so the switch below replaces an existing set of pages.
        idleUntil(() -> pages.getAdapter() != null);

        // A nav list with the VIP switch on, a store URL and no channels, handed straight to
        // showVipNavList instead of coming from the server.
        NavListWrapEntity store = new NavListWrapEntity();
        store.setVipOnOff(true);
        store.setUrl("https://www.reader.example/vip/store");
        store.setData(new ArrayList<>());
        member.showVipNavList(store);
        // Polls until the page at the current position is the web fragment.
        idleUntil(() -> current(pages) instanceof BaseWebViewFragment);
        assertEquals(1, pages.getAdapter().getCount());
        Fragment web = current(pages);
        assertEquals("https://www.reader.example/vip/store", web.getArguments().getString("url"));
        // The web page gets the store URL and the action "isPay" as its arguments.
        assertEquals("isPay", web.getArguments().getString("action"));
        // With the web store in place the tab's head layout is hidden.
        assertEquals(View.GONE, member.getView().findViewById(R.id.head_layout).getVisibility());
    }

    /** On the web store, a link within the store stays with the bridge; one to another site opens in the browser. */
    @Test
    public void theWebStoreOpensOtherSitesInTheBrowser() throws Exception {
        main = AppFlow.launchMain();
        // The fragment is built with the same url, action and isBlack arguments the switch test
        // checks.
        BaseWebViewFragment web = new BaseWebViewFragment();
        Bundle args = new Bundle();
        args.putString("url", "https://www.reader.example/vip/store");
        args.putString("action", "isPay");
        args.putBoolean("isBlack", true);
        web.setArguments(args);
        // commitNow adds the fragment at once, so its view and WebView exist on the next line.
        main.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, web).commitNow();
        WebView view = web.getView().findViewById(R.id.swipe_target);
        WebViewClient client = shadowOf(view).getWebViewClient();
        // A store link is handled (true) and loaded into the same WebView, as the last loaded URL
        // shows.
        assertTrue(client.shouldOverrideUrlLoading(view, "https://www.reader.example/vip/book?id=1002"));
        assertEquals("https://www.reader.example/vip/book?id=1002", shadowOf(view).getLastLoadedUrl());
        // An outside link is also reported handled, but the WebView keeps its last URL and an
        // ACTION_VIEW intent for the link is started instead.
        assertTrue(client.shouldOverrideUrlLoading(view, "https://elsewhere.example/page"));
        assertEquals("https://www.reader.example/vip/book?id=1002", shadowOf(view).getLastLoadedUrl());
        Intent browser = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://elsewhere.example/page", browser.getDataString());
    }

    /** Banner taps: type 1 opens the book, type 2 the web page, any other type the web store. */
    @Test
    public void bannerTapsOpenTheBookTheWebPageOrTheStore() throws Exception {
        main = AppFlow.launchMain();
        // Built directly with MainActivity as its context, outside any layout.
        ImageCycleView cycle = new ImageCycleView(main.get());
        List<ChoiceInfo> banners = new ArrayList<>();
        banners.add(banner("1", "1002"));
        banners.add(banner("2", "https://www.reader.example/act"));
        banners.add(banner("5", "https://www.reader.example/pay"));
        cycle.setImageCycleView(banners);
        ViewPager pager = find(cycle, ViewPager.class);
        // Exactly one page per banner: three banners give three pages.
        assertEquals(3, pager.getAdapter().getCount());

        Intent book = tap(pager, 0);
        assertEquals(BookDetailActivity.class.getName(), book.getComponent().getClassName());
        assertEquals("1002", book.getStringExtra("BookId"));
        Intent web = tap(pager, 1);
        assertEquals(WebH5Activity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://www.reader.example/act", web.getStringExtra("url"));
        // The null action tells a type 2 page apart from the store, whose intent carries the
        // action "isPay".
        assertNull(web.getAction());
        Intent store = tap(pager, 2);
        assertEquals(WebH5Activity.class.getName(), store.getComponent().getClassName());
        assertEquals("isPay", store.getAction());
    }

    /**
     * instantiateItem returns the page view for position, whose click starts the banner's target;
     * the intent is then popped from MainActivity's queue.
     */
    private Intent tap(ViewPager pager, int position) {
        ((View) pager.getAdapter().instantiateItem(pager, position)).performClick();
        return shadowOf(main.get()).getNextStartedActivity();
    }

    /**
     * The cover path is built from extendData's hash, so the banners' covers differ when their
     * extendData does.
     */
    private static ChoiceInfo banner(String type, String extendData) {
        ChoiceInfo c = new ChoiceInfo();
        c.setType(type);
        c.setExtendData(extendData);
        c.setCover("cover/" + extendData.hashCode() + ".png");
        return c;
    }

    /**
     * Launches MainActivity, switches to tab 3 and waits for its channel pager to hold two pages.
     * It then checks that title is shown in the tab strip and is the current page's "title"
     * argument, and returns that page.
     */
    private VipFreePageFragment openVipChannel(String title) throws Exception {
        main = AppFlow.launchMain();
        main.get().setCurrentItem(3);
        MemberFragment member = MemberFragment.newInstance();
        ViewPager pages = member.getView().findViewById(R.id.viewPager);
        idleUntil(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 2);
        assertTrue(shows(member.getView().findViewById(R.id.tabLayout), title));
        Fragment shown = current(pages);
        assertEquals(title, shown.getArguments().getString("title"));
        return (VipFreePageFragment) shown;
    }

    /**
     * Reads the fragment for the current position from the adapter, which must be a
     * FragmentPagerAdapter or the cast fails.
     */
    private static Fragment current(ViewPager pages) {
        return ((FragmentPagerAdapter) pages.getAdapter()).getItem(pages.getCurrentItem());
    }

    /**
     * Scans only the RecyclerView's laid-out children and returns the first of the given type. A
     * module scrolled out of view is not found, and then the AssertionError names the missing
     * type.
     */
    private static <V extends View> V moduleView(View page, Class<V> type) {
        RecyclerView modules = page.findViewById(R.id.recycler_view);
        for (int i = 0; i < modules.getChildCount(); i++) {
            if (type.isInstance(modules.getChildAt(i))) {
                return type.cast(modules.getChildAt(i));
            }
        }
        throw new AssertionError("no module " + type.getSimpleName());
    }
}
