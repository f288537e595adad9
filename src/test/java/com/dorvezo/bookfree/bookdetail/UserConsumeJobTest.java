/*
 * Drives the tip, vote and rate dialog of a shelf book against the stub server. openFromShelf
 * stores book 1002, launches MainActivity, long-presses that book's row and picks the sheet entry
 * that adds UserConsumeDialogFragment among the shelf fragment's children. The dialog's tabs are
 * found by class through page. The server's final counts are read back with consumeInfo over the
 * app's own BookApi. The controller field is set inside openFromShelf and torn down after each
 * test.
 */
package com.dorvezo.bookfree.bookdetail;

import static com.dorvezo.bookfree.bookdetail.DetailTestSupport.awaitToast;
import static com.dorvezo.bookfree.bookdetail.DetailTestSupport.click;
import static com.dorvezo.bookfree.bookdetail.DetailTestSupport.settle;
import static com.dorvezo.bookfree.bookdetail.DetailTestSupport.string;
import static com.dorvezo.bookfree.testutil.AppFlow.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dorvezo.bookfree.MainActivity;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.testutil.Accounts;
import com.dorvezo.bookfree.testutil.AppFlow;
import com.dorvezo.bookfree.api.BookApi;
import com.dorvezo.bookfree.bean.RecommendBook;
import com.dorvezo.bookfree.bean.UserConsumeInfo;
import com.dorvezo.bookfree.bean.base.AbsHashParams;
import com.dorvezo.bookfree.db.BookCaseDBManager;
import com.dorvezo.bookfree.testutil.Screens;
import com.dorvezo.bookfree.ui.activity.LoginActivity;
import com.dorvezo.bookfree.ui.fragment.BookShelfFragment;
import com.dorvezo.bookfree.ui.fragment.MonthTicketFragment;
import com.dorvezo.bookfree.ui.fragment.RecommendTicketFragment;
import com.dorvezo.bookfree.ui.fragment.RewardAuthorFragment;
import com.dorvezo.bookfree.ui.fragment.StarRatingFragment;
import com.dorvezo.bookfree.ui.fragment.UserConsumeDialogFragment;
import com.dorvezo.bookfree.view.recyclerview.adapter.RecyclerArrayAdapter;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class UserConsumeJobTest {

    /**
     * Set by openFromShelf and left null if a test fails before MainActivity is launched, which is
     * why tearDown checks it.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        DetailTestSupport.freshApp();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** The shelf sheet's tip entry opens the dialog; tip, vote, recommend and rate from its tabs. */
    @Test
    public void tipVoteRecommendAndRateFromTheShelfSheet() throws Exception {
        // The stub server credits the logged-in account with 600 coins and with tickets 1 and 2;
        // the tabs below show 1 as the month-ticket count and 2 as the recommend-ticket count.
        String uid = Accounts.logIn();
        StubServer.get().addCoins(uid, 600);
        StubServer.get().addTickets(uid, 1, 2);
        UserConsumeDialogFragment dialog = openFromShelf();
        View root = dialog.getView();

        TextView money = root.findViewById(R.id.tvMoney);
        // The balance arrives asynchronously, so the test waits until the formatted label shows
        // 600 rather than reading it at once.
        idleUntil(() -> money.getText().toString().equals(String.format(string(R.string.text_reward_money), "600")));
        GridView props = root.findViewById(R.id.gvProp);
        assertEquals(3, props.getAdapter().getCount());
        // Tipping with no prop picked only shows the select prompt and spends nothing.
        click(root.findViewById(R.id.btnReward));
        awaitToast(R.string.text_reward_select);
        // Prop 1 costs 500 coins: 600 − 500 leaves the 100 checked on the server just after.
        click(props.getAdapter().getView(1, null, props));
        click(root.findViewById(R.id.btnReward));
        awaitToast(R.string.text_reward_success);
        assertEquals(100, StubServer.get().coins(uid));
        idleUntil(() -> money.getText().toString().equals(String.format(string(R.string.text_reward_money), "100")));
        // A second tip of the same prop needs 500 but only 100 remain, so it is refused and the
        // balance stays at 100.
        click(root.findViewById(R.id.btnReward));
        awaitToast(R.string.text_reward_not_enough);
        assertEquals(100, StubServer.get().coins(uid));

        View month = page(dialog, MonthTicketFragment.class).getView();
        assertEquals("1", ((TextView) month.findViewById(R.id.tvTicket)).getText().toString());
        // The second option asks for more month tickets than the one held, so it is refused; the
        // first option then spends the single ticket.
        click(month.findViewById(R.id.itemLayout2));
        click(month.findViewById(R.id.btnTicket));
        awaitToast(R.string.text_month_ticket_not_enough);
        click(month.findViewById(R.id.itemLayout1));
        click(month.findViewById(R.id.btnTicket));
        awaitToast(R.string.text_month_ticket_success);

        // The recommend tab shows both tickets; voting succeeds, and consumeInfo below reports
        // none left.
        View recommend = page(dialog, RecommendTicketFragment.class).getView();
        assertEquals("2", ((TextView) recommend.findViewById(R.id.tvTicket)).getText().toString());
        click(recommend.findViewById(R.id.btnTicket));
        awaitToast(R.string.text_recomm_success);

        View rating = page(dialog, StarRatingFragment.class).getView();
        // Grading with no stars set is refused; after setting 4 stars the grade is accepted and
        // the server records 4.
        click(rating.findViewById(R.id.btnGrade));
        awaitToast(R.string.text_rating_empty);
        ((RatingBar) rating.findViewById(R.id.ratingBar)).setRating(4);
        click(rating.findViewById(R.id.btnGrade));
        awaitToast(R.string.text_rating_success);

        // Reads the book's counts from the server rather than the dialog, so the checks cover what
        // was really stored.
        UserConsumeInfo info = consumeInfo("1002");
        assertEquals(0, info.getTicket().getAmount());
        assertEquals(0, info.getRecomm().getAmount());
        assertEquals(4, info.getGrade().getGrade());
    }

    /** A logged-out reader's tip button opens the login screen and closes the dialog. */
    @Test
    public void loggedOutTipOpensLogin() throws Exception {
        // No logIn here, so the dialog opens for a guest and the tip button carries the login
        // label.
        UserConsumeDialogFragment dialog = openFromShelf();
        settle();
        assertEquals(string(R.string.text_reward_login), ((TextView) dialog.getView().findViewById(R.id.btnReward)).getText().toString());
        click(page(dialog, RewardAuthorFragment.class).getView().findViewById(R.id.btnReward));
        assertEquals(LoginActivity.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
        // isAdded false shows the dialog has dismissed itself after starting the login screen.
        assertFalse(dialog.isAdded());
    }

    private UserConsumeDialogFragment openFromShelf() throws Exception {
        // Touch and reading time 3000 put the book on the local shelf that the shelf tab loads at
        // launch.
        RecommendBook book = new RecommendBook();
        book.setId("1002");
        book.setBooktitle("青石巷的猫");
        book.setTouchTime("3000");
        book.setRecentReadingTime("3000");
        BookCaseDBManager.getInstance().saveInfo(book);
        controller = AppFlow.launchMain();
        MainActivity host = controller.get();
        host.setCurrentItem(0);
        // The shelf list is found through the view of the fragment BookShelfFragment.newInstance()
        // returns, which must be the one on screen for getView to be non-null.
        RecyclerView rv = BookShelfFragment.newInstance().getView().findViewById(R.id.recycler_view);
        // The shelf fills in asynchronously and may hold other books ahead of 1002, so the test
        // waits for its position and long-presses that row.
        idleUntil(() -> position(rv) >= 0);
        Screens.row(rv, position(rv)).performLongClick();
        settle();
        GridView actions = host.findViewById(R.id.book_operate_gv);
        // Entry 3 of the long-press sheet opens the dialog; the position is passed again as the
        // item id.
        actions.performItemClick(actions.getAdapter().getView(3, null, actions), 3, 3);
        settle();
        UserConsumeDialogFragment dialog = null;
        // The dialog is a child of the shelf fragment; if several are present the last one found
        // is kept, and none fails the assert.
        for (Fragment f : BookShelfFragment.newInstance().getChildFragmentManager().getFragments()) {
            if (f instanceof UserConsumeDialogFragment) {
                dialog = (UserConsumeDialogFragment) f;
            }
        }
        assertNotNull(dialog);
        return dialog;
    }

    @SuppressWarnings("unchecked")
    private static int position(RecyclerView rv) {
        List<RecommendBook> books = ((RecyclerArrayAdapter<RecommendBook>) rv.getAdapter()).getAllData();
        for (int i = 0; i < books.size(); i++) {
            if ("1002".equals(books.get(i).getId())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the dialog's first child fragment of the given class, and fails the test with the
     * class name when that tab is missing.
     */
    private static <F extends Fragment> F page(UserConsumeDialogFragment dialog, Class<F> type) {
        for (Fragment f : dialog.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }


    /**
     * Builds the request map from AbsHashParams.getMap plus the book id and blocks on the
     * observable's first emission, so the server's reply is read synchronously.
     */
    private static UserConsumeInfo consumeInfo(String bid) {
        Map<String, String> params = AbsHashParams.getMap();
        params.put("bid", bid);
        return BookApi.getInstance().userConsumeData(params).toBlocking().first().getData();
    }
}
