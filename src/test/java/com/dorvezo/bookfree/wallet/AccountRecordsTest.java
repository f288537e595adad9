package com.dorvezo.bookfree.wallet;

import static com.dorvezo.bookfree.wallet.WalletTestSupport.assertRows;
import static com.dorvezo.bookfree.wallet.WalletTestSupport.awaitToast;
import static com.dorvezo.bookfree.wallet.WalletTestSupport.confirmDialog;
import static com.dorvezo.bookfree.wallet.WalletTestSupport.idleUntil;
import static com.dorvezo.bookfree.wallet.WalletTestSupport.rowText;
import static com.dorvezo.bookfree.wallet.WalletTestSupport.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.api.BookApi;
import com.dorvezo.bookfree.bean.UserRecord;
import com.dorvezo.bookfree.bean.base.AbsHashParams;
import com.dorvezo.bookfree.ui.activity.AutoSubRecordActivity;
import com.dorvezo.bookfree.ui.activity.ManageSubRecordActivity;
import com.dorvezo.bookfree.ui.activity.PayRecordActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/**
 * Job 33: the account's records. PersonAccountActivity, which opens these screens, does not compile
 * yet, so each is started by the intent PersonAccountActivity builds for it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountRecordsTest {

    private static final String GATEWAY = "https://pay.example/pay/app/cangshu/gateway.aspx?uid=%s&total=%d&mid=1102";

    @Before
    public void setUp() throws Exception {
        WalletTestSupport.freshApp();
    }

    @Test
    public void payRecordsListTheUnpaidOrdersUnderTheBalances() throws Exception {
        String uid = WalletTestSupport.logIn();
        StubServer.get().addCoins(uid, 500);
        WalletTestSupport.load(String.format(GATEWAY, uid, 30));
        WalletTestSupport.load(String.format(GATEWAY, uid, 50));

        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), PayRecordActivity.class);
        intent.putExtra("vipMoney", "500");
        intent.putExtra("extcredits2", "0");
        Activity screen = Robolectric.buildActivity(PayRecordActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.swipe_target);
        idleUntil(() -> list.getAdapter().getItemCount() == 2);

        assertEquals("500 coins + 0 vouchers", ((TextView) screen.findViewById(R.id.account_money_tv)).getText().toString());
        // Newest first; the gateway never pays, so both orders show as failed.
        assertEquals("￥50.0", rowText(list, 0, R.id.pay_money_tv));
        assertEquals("￥30.0", rowText(list, 1, R.id.pay_money_tv));
        assertEquals("Failed", rowText(list, 1, R.id.pay_status_tv));
        assertEquals(500, StubServer.get().coins(uid));
    }

    @Test
    public void autoSubscribedBooksAreListedAndManagedOnTheServer() throws Exception {
        WalletTestSupport.logIn();
        autoSubscribe("1001");
        autoSubscribe("1002");

        Activity records = Robolectric.buildActivity(AutoSubRecordActivity.class).setup().get();
        RecyclerView list = records.findViewById(R.id.swipe_target);
        idleUntil(() -> list.getAdapter().getItemCount() == 2);
        List<UserRecord> shown = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            UserRecord r = new UserRecord();
            r.setBid(i == 0 ? "1001" : "1002");
            r.setBookTitle(rowText(list, i, R.id.book_name_tv));
            shown.add(r);
        }

        Intent intent = new Intent(records, ManageSubRecordActivity.class);
        intent.putExtra("userRecordList", (Serializable) shown);
        Activity manage = Robolectric.buildActivity(ManageSubRecordActivity.class, intent).setup().get();
        RecyclerView rows = manage.findViewById(R.id.sub_record_rv);
        TextView title = manage.findViewById(R.id.title_tv);
        TextView selectAll = manage.findViewById(R.id.right_text_tv);
        assertFalse(manage.findViewById(R.id.delete_ll).isEnabled());

        // Select all, then the same button clears the selection again.
        manage.findViewById(R.id.right_layout_btn).performClick();
        assertEquals("已选2本", title.getText().toString());
        assertEquals("Deselect all", selectAll.getText().toString());
        manage.findViewById(R.id.right_layout_btn).performClick();
        assertEquals("已选0本", title.getText().toString());
        assertFalse(manage.findViewById(R.id.delete_ll).isEnabled());

        tapRow(rows, 0);
        assertEquals("已选1本", title.getText().toString());
        assertTrue(manage.findViewById(R.id.delete_ll).isEnabled());
        manage.findViewById(R.id.delete_ll).performClick();
        confirmDialog();
        awaitToast("Records deleted");

        assertRows(rows, 1);
        assertEquals(Activity.RESULT_OK, shadowOf(manage).getResultCode());
        Activity again = Robolectric.buildActivity(AutoSubRecordActivity.class).setup().get();
        RecyclerView left = again.findViewById(R.id.swipe_target);
        idleUntil(() -> left.getAdapter().getItemCount() == 1);
        assertEquals(shown.get(1).getBookTitle(), rowText(left, 0, R.id.book_name_tv));
    }

    @Test
    public void signedOutRecordListsStayEmpty() throws Exception {
        Activity screen = Robolectric.buildActivity(AutoSubRecordActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.swipe_target);
        idleUntil(() -> screen.findViewById(R.id.empty_view).getVisibility() == android.view.View.VISIBLE);
        assertRows(list, 0);
    }

    private static void autoSubscribe(String bid) {
        Map<String, String> map = AbsHashParams.getMap();
        map.put("bid", bid);
        map.put("isAuto", "true");
        assertTrue(BookApi.getInstance().autoSubscribe(map).toBlocking().first().isSuccess());
    }
}
