/*
 * Drives the recharge and VIP screens under Robolectric against StubServer, and checks what each
 * screen hands to the pay gateway activity and what the server records. The two tests that start
 * the app do it through WalletTestSupport.logIn and then fromMeTab, which keeps the MainActivity
 * in a static field. tearDown closes that activity, so a later test does not inherit its tab
 * fragments. Taps go through click, which idles the main looper after each one. AppFlow.idleUntil
 * waits for asynchronous loads, such as the package list, before any row is read.
 */
package com.dorvezo.bookfree.wallet;

import static com.dorvezo.bookfree.testutil.Screens.rowText;
import static com.dorvezo.bookfree.testutil.Screens.text;
import static com.dorvezo.bookfree.wallet.WalletTestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.api.BookApi;
import com.dorvezo.bookfree.bean.UserRecordEntity;
import com.dorvezo.bookfree.bean.base.AbsHashParams;
import com.dorvezo.bookfree.testutil.AppFlow;
import com.dorvezo.bookfree.testutil.Screens;
import com.dorvezo.bookfree.ui.activity.PaymentActivity;
import com.dorvezo.bookfree.ui.activity.RechargeDialogActivity;
import com.dorvezo.bookfree.ui.activity.VipActivity;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * Topping up coins and buying VIP from the "me" tab, both handing over to the pay
 * gateway page in RechargeDialogActivity. The gateway opens orders and never pays them.
 */
@RunWith(RobolectricTestRunner.class)
public class RechargeAndVipTest {

    @After
    public void tearDown() {
        WalletTestSupport.closeApp();
    }

    @Test
    public void rechargeOpensAnUnpaidOrderAndTheGatewaysSuccessGivesNoCoins() throws Exception {
        String uid = WalletTestSupport.logIn();
        PaymentActivity payment = WalletTestSupport.fromMeTab(R.id.btnRecharge, PaymentActivity.class);
        RecyclerView amounts = payment.findViewById(R.id.pay_recycler_view);
        // Rows are read only after the adapter exists and holds both packages, since getChildAt(1)
        // would find no view before the list is filled.
        AppFlow.idleUntil(() -> amounts.getAdapter() != null && amounts.getAdapter().getItemCount() == 2);
        assertEquals("¥30", rowText(amounts, 1, R.id.tv_price));
        assertEquals("充值说明", text(payment, R.id.activity_payment_tip_title));
        // Confirms that logging in stored a non-empty auth_id in the app's preferences before any
        // order is opened.
        assertFalse(SharedPreferencesUtil.getInstance().getString("auth_id", "").isEmpty());

        // No amount chosen yet: paying does nothing.
        click(payment, R.id.activity_payment_pay_btn);
        assertNull(shadowOf(payment).getNextStartedActivity());

        // Each package enlarges its amount and leaves the unit small; a tap where one is drawn chooses it.
        View thirtyYuan = amounts.getChildAt(1);
        Spanned coins = (Spanned) ((TextView) thirtyYuan.findViewById(R.id.tv_money)).getText();
        // Takes the first RelativeSizeSpan in the coin text. For "3000 书币" that span must cover
        // exactly "3000", so everything after its end is the unit, including its leading space.
        RelativeSizeSpan amount = coins.getSpans(0, coins.length(), RelativeSizeSpan.class)[0];
        assertEquals("3000", coins.subSequence(coins.getSpanStart(amount), coins.getSpanEnd(amount)).toString());
        assertEquals(" 书币", coins.subSequence(coins.getSpanEnd(amount), coins.length()).toString());
        Screens.tapOn(thirtyYuan.findViewById(R.id.iv_coins));
        click(payment, R.id.activity_payment_alipay_pay);
        click(payment, R.id.activity_payment_pay_btn);
        RechargeDialogActivity gateway = AppFlow.next(payment, RechargeDialogActivity.class);
        assertEquals(1107, gateway.getIntent().getIntExtra("payType", 0));
        String url = shadowOf((WebView) gateway.findViewById(R.id.webview)).getLastLoadedUrl();
        // The uid comes first in the gateway query.
        assertTrue(url, url.startsWith("https://pay.example/pay/app/cangshu/gateway.aspx?uid=" + uid + "&"));
        // total is the row's yuan price, 30, not its 3000 coins. mid repeats the payType code 1107
        // that the intent carried.
        assertTrue(url, url.contains("&total=30&mid=1107&"));
        // Fetching the page with the reader's token cookie shows the order is still unpaid.
        assertTrue(WalletTestSupport.load(url).contains("未支付"));
        UserRecordEntity log = BookApi.getInstance().getPayRecord(AbsHashParams.<String>getMap()).toBlocking().first();
        // The pay record holds exactly one entry, the order just opened, and that entry is not
        // successful.
        assertEquals(1, log.getData().size());
        assertFalse(log.getData().get(0).isSuccess());

        // The page reports success: both recharge screens close, and still no coin is credited.
        gateway.new JavaScriptInterface().success("{\"orderNumber\":\"BF1\",\"payAmount\":\"30\",\"pType\":\"alipay\",\"uid\":\"" + uid + "\"}");
        assertTrue(gateway.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(gateway).getResultCode());
        // Finishing the gateway also finishes the PaymentActivity behind it, so the reader lands
        // back on the "me" tab.
        assertTrue(payment.isFinishing());
        // The code used for this order is kept in preferences under pay_type.
        assertEquals(1107, SharedPreferencesUtil.getInstance().getInt("pay_type", 0));
        // The server still counts 0 coins, so the success callback by itself credits nothing.
        assertEquals(0, StubServer.get().coins(uid));
    }

    @Test
    public void gatewayWithoutAnAmountClosesAtOnce() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RechargeDialogActivity.class);
        // Only payType is supplied and no amount. setup() runs create, start and resume, and the
        // activity must already be finishing afterwards.
        intent.putExtra("payType", 1102);
        assertTrue(Robolectric.buildActivity(RechargeDialogActivity.class, intent).setup().get().isFinishing());
    }

    @Test
    public void vipShowsOnlyAfterTheServerGrantsItAndPlansGoOutWithTheirPayCodes() throws Exception {
        String uid = WalletTestSupport.logIn();
        VipActivity vip = WalletTestSupport.fromMeTab(R.id.vip_ll, VipActivity.class);
        RecyclerView plans = vip.findViewById(R.id.pay_recycler_view);
        AppFlow.idleUntil(() -> plans.getAdapter() != null && plans.getAdapter().getItemCount() == 2);
        // For a reader without VIP, the info row becomes visible and the expiry text stays empty.
        AppFlow.idleUntil(() -> vip.findViewById(R.id.tv_info).getVisibility() == View.VISIBLE);
        assertEquals("", text(vip, R.id.vip_date_tv));

        // The monthly plan on WeChat goes out with WeChat's monthly code and the monthly flag.
        Screens.tapRow(plans, 0);
        click(vip, R.id.activity_payment_weixin_pay);
        click(vip, R.id.activity_payment_pay_btn);
        RechargeDialogActivity gateway = AppFlow.next(vip, RechargeDialogActivity.class);
        // Plan row 0 with WeChat sends code 101, both as the payType extra and as mid in the URL.
        assertEquals(101, gateway.getIntent().getIntExtra("payType", 0));
        String url = shadowOf((WebView) gateway.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(url, url.contains("&total=15&mid=101&"));
        // The monthly plan's URL must end with the monthly action and isMonthly=1.
        assertTrue(url, url.endsWith("&action=monthly&isMonthly=1"));

        // A one-off plan on Alipay uses Alipay's plain code.
        Screens.tapRow(plans, 1);
        click(vip, R.id.activity_payment_alipay_pay);
        click(vip, R.id.activity_payment_pay_btn);
        // The intent is taken without building the second gateway activity; only its extras are
        // checked.
        Intent quarter = shadowOf(vip).getNextStartedActivity();
        // The same Alipay method gives code 2 for this plan, where the coin package gave 1107, so
        // the code depends on the plan as well as the method.
        assertEquals(2, quarter.getIntExtra("payType", 0));
        // The default of true makes this fail if the extra is missing, so the one-off plan must
        // send monthly as false.
        assertFalse(quarter.getBooleanExtra("monthly", true));

        // The server grants this reader 30 days of VIP. The screen is then opened again from the
        // tab so that it loads membership afresh.
        StubServer.get().setVip(uid, 30);
        VipActivity member = WalletTestSupport.tapMe(R.id.vip_ll, VipActivity.class);
        AppFlow.idleUntil(() -> text(member, R.id.vip_date_tv).endsWith(" 到期"));
        // Once the expiry date ending in " 到期" shows, the non-member info row is gone.
        assertEquals(View.GONE, member.findViewById(R.id.tv_info).getVisibility());
    }
}
