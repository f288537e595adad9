package com.dorvezo.bookfree.wallet;

import static com.dorvezo.bookfree.testutil.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.testutil.AppFlow;
import com.dorvezo.bookfree.testutil.Screens;
import com.dorvezo.bookfree.ui.activity.MyTicketActivity;
import com.dorvezo.bookfree.ui.activity.WebH5Activity;
import com.dorvezo.bookfree.ui.fragment.TicketFragment;
import com.zaldavia.dev.libs.utils.ScreenUtils;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The reader's book coupons (obtained / used / expired tabs), from the "me" tab. */
@RunWith(RobolectricTestRunner.class)
public class MyTicketTest {

    @After
    public void tearDown() {
        WalletTestSupport.closeApp();
    }

    @Test
    public void couponsScreenShowsTheBalanceAndTheLogOfEachTab() throws Exception {
        String uid = WalletTestSupport.logIn();
        StubServer.get().addCoupons(uid, 30, 30);
        StubServer.get().addCoupons(uid, 20, 30);
        // A chapter of 20 is paid from the coupons before any coin.
        WalletTestSupport.buyPaidChapter();

        MyTicketActivity screen = WalletTestSupport.fromMeTab(R.id.ticket_ll, MyTicketActivity.class);
        AppFlow.idleUntil(() -> "30".equals(text(screen, R.id.tv_tickets)));
        assertEquals(View.GONE, screen.findViewById(R.id.limit_ll).getVisibility());
        AppFlow.idleUntil(() -> rows(screen, 0) == 2 && rows(screen, 1) == 1);
        assertEquals(Arrays.asList("20书券", "30书券"), Screens.texts(list(screen, 0), R.id.tv_ticket));
        // The used row shows what is left of the coupons after it.
        assertEquals("20书券", Screens.texts(list(screen, 1), R.id.tv_ticket).get(0));
        assertEquals("30书券", Screens.texts(list(screen, 1), R.id.tv_info).get(0));
        ((ViewPager) screen.findViewById(R.id.viewPager)).setCurrentItem(2);
        AppFlow.idleUntil(() -> rows(screen, 2) == 0 && tab(screen, 2).getView().findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);

        screen.findViewById(R.id.btnGet).performClick();
        WebH5Activity signIn = AppFlow.next(screen, WebH5Activity.class);
        assertFalse(signIn.getIntent().getBooleanExtra("showNavigationBar", true));
    }

    /**
     * Expired coupons leave the balance and are not spent; those soonest to expire are spent first,
     * and what is left of them within three days shows in the expiring banner.
     */
    @Test
    public void expiringCouponsShowInTheBannerAndExpiredOnesAreNotSpent() throws Exception {
        String uid = WalletTestSupport.logIn();
        StubServer.get().addCoupons(uid, 30, 30);
        StubServer.get().addCoupons(uid, 32, 2);
        StubServer.get().addCoupons(uid, 50, -1);
        WalletTestSupport.buyPaidChapter();

        MyTicketActivity screen = WalletTestSupport.fromMeTab(R.id.ticket_ll, MyTicketActivity.class);
        AppFlow.idleUntil(() -> "42".equals(text(screen, R.id.tv_tickets)));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.limit_ll).getVisibility());
        assertEquals("12书券即将过期", text(screen, R.id.tv_limit));
        RecyclerView days = screen.findViewById(R.id.will_recycler_view);
        View coupons = screen.findViewById(R.id.viewPager);
        // The expiring list starts folded; a tap on the banner where it is drawn opens it, 30dp a
        // row, and a second folds it. The coupon list keeps the rest of the page.
        AppFlow.idleUntil(() -> days.getHeight() == 0);
        assertEquals(((View) coupons.getParent()).getHeight(), coupons.getBottom());
        Screens.tapOn(screen.findViewById(R.id.will_ll));
        AppFlow.idleUntil(() -> days.getHeight() == ScreenUtils.dpToPxInt(30));
        assertEquals(days.getHeight(), days.getChildAt(0).getHeight());
        assertEquals(((View) coupons.getParent()).getHeight(), coupons.getBottom());
        Screens.tapOn(screen.findViewById(R.id.will_ll));
        AppFlow.idleUntil(() -> days.getHeight() == 0);
        assertEquals(Arrays.asList("12书券"), Screens.texts(days, R.id.tv_ticket));
        assertEquals(Arrays.asList("2日后过期"), Screens.texts(days, R.id.tv_limit_time));
    }

    /** The tab at this index (its log types run 1 obtained, 3 used, 2 expired), once its page is made. */
    private static Fragment tab(MyTicketActivity screen, int index) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof TicketFragment && f.getView() != null && f.getArguments().getInt("type") == new int[]{1, 3, 2}[index]) {
                return f;
            }
        }
        return null;
    }

    private static RecyclerView list(MyTicketActivity screen, int index) {
        Fragment tab = tab(screen, index);
        return tab == null ? null : tab.getView().findViewById(R.id.swipe_target);
    }

    private static int rows(MyTicketActivity screen, int index) {
        RecyclerView list = list(screen, index);
        return list == null ? -1 : list.getAdapter().getItemCount();
    }
}
