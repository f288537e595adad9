/*
 * Drives the balance screen's record screens end to end against the stub server, with each test
 * logging in and seeding it through the server and API before opening any screen. The first test
 * builds 41 failed top-ups to check paging by 40 and that the balance is left alone. The second
 * auto-subscribes two books, selects and deletes one on the management screen, then reopens the
 * list to check the deletion reached the server. Both tests reach the balance screen from the "me"
 * tab.
 */
package com.dorvezo.bookfree.wallet;

import static com.dorvezo.bookfree.testutil.Screens.confirmDialog;
import static com.dorvezo.bookfree.testutil.Screens.rowText;
import static com.dorvezo.bookfree.testutil.Screens.text;
import static com.dorvezo.bookfree.wallet.WalletTestSupport.awaitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.api.BookApi;
import com.dorvezo.bookfree.bean.UserRecord;
import com.dorvezo.bookfree.bean.base.AbsHashParams;
import com.dorvezo.bookfree.testutil.AppFlow;
import com.dorvezo.bookfree.testutil.Screens;
import com.dorvezo.bookfree.ui.activity.AutoSubRecordActivity;
import com.dorvezo.bookfree.ui.activity.ManageSubRecordActivity;
import com.dorvezo.bookfree.ui.activity.PayRecordActivity;
import com.dorvezo.bookfree.ui.activity.PersonAccountActivity;
import com.dorvezo.bookfree.view.recyclerview.adapter.RecyclerArrayAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The top-up records (paged by 40) and the auto-subscribed books, opened from the balance screen. */
@RunWith(RobolectricTestRunner.class)
public class AccountRecordsTest {

    /**
     * Takes the user id and a total in yuan through String.format; the test loads it once per
     * amount from 1 to 41, so the server logs 41 top-up records.
     */
    private static final String GATEWAY = "https://pay.example/pay/app/cangshu/gateway.aspx?uid=%s&total=%d&mid=1102";

    /**
     * JUnit runs this after each test, whether it passed or failed.
     */
    @After
    public void tearDown() {
        WalletTestSupport.closeApp();
    }

    @Test
    public void topUpRecordsArePagedByFortyAndNoneIsPaid() throws Exception {
        String uid = WalletTestSupport.logIn();
        // 500 coins are set before any top-up, so an unchanged 500 at the end shows that none of
        // the 41 top-ups added coins.
        StubServer.get().addCoins(uid, 500);
        for (int yuan = 1; yuan <= 41; yuan++) {
            WalletTestSupport.load(String.format(GATEWAY, uid, yuan));
        }
        // PersonAccountActivity shows the balance only after its own request returns, so the next
        // line waits for "500" rather than reading it at once.
        PersonAccountActivity account = WalletTestSupport.fromMeTab(R.id.ll_account, PersonAccountActivity.class);
        AppFlow.idleUntil(() -> "500".equals(text(account, R.id.zaldavia_money_tv)));
        account.findViewById(R.id.pay_record_rl).performClick();
        PayRecordActivity records = AppFlow.next(account, PayRecordActivity.class);
        RecyclerView list = records.findViewById(R.id.swipe_target);
        // The first page stops at 40 of the 41 records. Row 0 is ￥41.0, so the newest record comes
        // first.
        AppFlow.idleUntil(() -> list.getAdapter().getItemCount() == 40);
        assertEquals("500 coins + 0 vouchers", text(records, R.id.account_money_tv));
        assertEquals("￥41.0", rowText(list, 0, R.id.pay_money_tv));

        // Swiping up fetches page 2, then there is no page 3.
        records.onLoadMore();
        // Page 2 holds only the 41st record, the oldest one at ￥1.0, and it is appended at
        // position 40.
        AppFlow.idleUntil(() -> list.getAdapter().getItemCount() == 41);
        assertEquals("￥1.0", rowText(list, 40, R.id.pay_money_tv));
        assertEquals("Failed", rowText(list, 40, R.id.pay_status_tv));
        records.onLoadMore();
        // A third load finds no page 3, and the screen says so with a toast instead of adding
        // rows.
        awaitToast("No more items");
        assertEquals(500, StubServer.get().coins(uid));
    }

    @Test
    public void autoSubscribedBooksAreListedAndManagedOnTheServer() throws Exception {
        WalletTestSupport.logIn();
        autoSubscribe("1001");
        autoSubscribe("1002");
        PersonAccountActivity account = WalletTestSupport.fromMeTab(R.id.ll_account, PersonAccountActivity.class);
        account.findViewById(R.id.auto_sub_rl).performClick();
        RecyclerView list = AppFlow.next(account, AutoSubRecordActivity.class).findViewById(R.id.swipe_target);
        // Both books from autoSubscribe must be listed before the list's data is copied into the
        // intent below.
        AppFlow.idleUntil(() -> list.getAdapter().getItemCount() == 2);

        // Nothing in the app opens the management screen; it is started as its intent asks.
        Intent intent = new Intent(account, ManageSubRecordActivity.class);
        // getAllData is copied into an ArrayList, which is Serializable, so the rows travel as the
        // "userRecordList" extra.
        intent.putExtra("userRecordList", (Serializable) new ArrayList<UserRecord>(((RecyclerArrayAdapter<UserRecord>) list.getAdapter()).getAllData()));
        // setup() takes the activity through create, start and resume, so its views are ready to
        // use at once.
        Activity manage = Robolectric.buildActivity(ManageSubRecordActivity.class, intent).setup().get();
        RecyclerView rows = manage.findViewById(R.id.sub_record_rv);
        // Delete stays disabled while nothing is selected.
        assertFalse(manage.findViewById(R.id.delete_ll).isEnabled());
        // Select all, then the same button clears the selection again.
        manage.findViewById(R.id.right_layout_btn).performClick();
        // The title counts the selected rows, and the right button's label flips between select
        // all and deselect all.
        assertEquals("已选2本", text(manage, R.id.title_tv));
        assertEquals("Deselect all", text(manage, R.id.right_text_tv));
        manage.findViewById(R.id.right_layout_btn).performClick();
        assertEquals("已选0本", text(manage, R.id.title_tv));

        // With the selection cleared, tapping row 0 selects just that book, which enables delete.
        Screens.tapRow(rows, 0);
        assertEquals("已选1本", text(manage, R.id.title_tv));
        assertTrue(manage.findViewById(R.id.delete_ll).isEnabled());
        manage.findViewById(R.id.delete_ll).performClick();
        // confirmDialog also asserts that the confirm button's label fits its width before
        // clicking it.
        confirmDialog();
        awaitToast("Records deleted");
        assertEquals(1, rows.getAdapter().getItemCount());
        // The management screen returns RESULT_OK, so whoever started it can reload.
        assertEquals(Activity.RESULT_OK, shadowOf(manage).getResultCode());

        // Reopening the list from the balance screen fetches it from the server again.
        account.findViewById(R.id.auto_sub_rl).performClick();
        RecyclerView left = AppFlow.next(account, AutoSubRecordActivity.class).findViewById(R.id.swipe_target);
        AppFlow.idleUntil(() -> left.getAdapter().getItemCount() == 1);
        // The old list still holds both rows, so its row 1 names the book that was not deleted,
        // and that must be the only one left.
        assertEquals(rowText(list, 1, R.id.book_name_tv), rowText(left, 0, R.id.book_name_tv));
    }

    /**
     * Calls the API directly, with no screen involved. toBlocking().first() waits for the first
     * reply, and the assertion fails the test unless the server reports success.
     */
    private static void autoSubscribe(String bid) {
        Map<String, String> map = AbsHashParams.getMap();
        map.put("bid", bid);
        map.put("isAuto", "true");
        assertTrue(BookApi.getInstance().autoSubscribe(map).toBlocking().first().isSuccess());
    }
}
