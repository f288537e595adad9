/*
 * Tests the paywall drawn on the paid chapter 100104 of book 1001. The reader is opened the way
 * the detail page opens it, on top of the MainActivity that AppFlow.startApp returns. Each test
 * waits until the page draws the paywall with the expected button text, then taps that button
 * where it is drawn. The outcome is checked in the coin balances kept by StubServer, in the
 * paywall state (isChapterVip), and in the chapter file cached after a purchase.
 */
package com.dorvezo.bookfree.readeroptions;

import static com.dorvezo.bookfree.readeroptions.ReaderScreens.clean;
import static com.dorvezo.bookfree.testutil.Screens.find;
import static com.dorvezo.bookfree.testutil.AppFlow.idleUntil;
import static com.dorvezo.bookfree.testutil.Accounts.logIn;
import static com.dorvezo.bookfree.readeroptions.ReaderScreens.openAt;
import static com.dorvezo.bookfree.readeroptions.ReaderScreens.showing;
import static com.dorvezo.bookfree.readeroptions.ReaderScreens.tapPaywallButton;
import static com.dorvezo.bookfree.testutil.Screens.tapOn;
import static com.dorvezo.bookfree.testutil.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dorvezo.bookfree.MainActivity;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.manager.CacheManager;
import com.dorvezo.bookfree.testutil.AppFlow;
import com.dorvezo.bookfree.ui.activity.ReadActivity;
import com.dorvezo.bookfree.ui.activity.RechargeDialogActivity;
import com.dorvezo.bookfree.ui.view.RechargeNormalView;
import com.dorvezo.bookfree.view.readview.BaseReadView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The paywall of a paid chapter (book 1001, chapter 4, 20 coins): subscribe, or recharge first. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaidChapterTest {

    /**
     * Chapter id of the paid chapter; it costs 20 coins, as the balances checked below show.
     */
    private static final int PAID = 100104;

    /**
     * Used as the starting activity for the reader intent that openAt builds.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        // The app is started first and the chapter caches and progress are cleared after that, so
        // no chapter file is left from an earlier test.
        main = AppFlow.startApp();
        clean();
    }

    /**
     * Waits until the page shows the paid chapter, marks it as a VIP chapter, and draws the
     * subscribe view with the given button text. The text tells the two cases apart: a subscribe
     * button when the balance is enough, and a recharge button when it is not.
     */
    private BaseReadView paywall(ReadActivity reader, String buttonText) {
        BaseReadView page = showing(reader, PAID);
        idleUntil(() -> page.isChapterVip() && page.getPagefactory().getSubscribeView() != null
                && buttonText.equals(((TextView) page.getPagefactory().getSubscribeView().findViewById(R.id.tvSubscribe)).getText().toString()));
        return page;
    }

    @Test
    public void withCoinsEnoughTheReaderSubscribesAndShowsTheWholeChapter() {
        // Each test signs in a new account with a fresh phone number, so its balance starts from
        // what the test adds.
        String uid = logIn();
        // 30 coins cover the 20-coin chapter, so the paywall offers to subscribe directly.
        StubServer.get().addCoins(uid, 30);
        ReadActivity reader = openAt(main, "1001", PAID).get();
        BaseReadView page = paywall(reader, reader.getString(R.string.text_reader_subscribe));
        // The user info arrives after the reader opens. The balance text on the paywall is checked
        // only once that info holds the 30 coins.
        idleUntil(() -> "30".equals(reader.getUserInfo().getData().getVipMoney()));
        TextView balance = page.getPagefactory().getSubscribeView().findViewById(R.id.tvMoney);
        assertTrue(balance.getText().toString().contains("30"));

        // The subscription leaves 30 - 20 = 10 coins. The page stays on chapter 100104 with the
        // paywall gone, and the chapter's full text is cached as a file over 1500 bytes.
        tapPaywallButton(page);
        idleUntil(() -> !page.isChapterVip() && ShadowToast.showedToast(reader.getString(R.string.text_reader_subscribe_success)));
        assertEquals(10, StubServer.get().coins(uid));
        assertEquals(PAID, page.getReadPos()[0]);
        idleUntil(() -> CacheManager.getInstance().getChapterFile("1001", PAID).length() > 1500);
    }

    /** On the app's screen size the panel shows both packages and its pay button. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void shortOfCoinsTheButtonOpensTheRechargePanelAndOnlyAPaidRechargeBuysTheChapter() {
        String uid = logIn();
        // 5 coins are short of the 20 needed, so the paywall shows the recharge button instead of
        // subscribing.
        StubServer.get().addCoins(uid, 5);
        ReadActivity reader = openAt(main, "1001", PAID).get();
        BaseReadView page = paywall(reader, reader.getString(R.string.text_book_no_money_recharge));

        tapPaywallButton(page);
        // The recharge panel is a view added to the reader's window, not a new activity, so it is
        // searched for in the decor view.
        RechargeNormalView recharge = find(reader.getWindow().getDecorView(), RechargeNormalView.class);
        assertNotNull("no recharge panel", recharge);
        RecyclerView amounts = recharge.findViewById(R.id.gridViewRecharge);
        idleUntil(() -> amounts.getAdapter() != null && amounts.getAdapter().getItemCount() == 2);

        // Pay before an amount is chosen: the panel asks for one and opens nothing.
        recharge.findViewById(R.id.tv_pay).performClick();
        // Idling 400 ms lets the toast be shown and lets any start of an activity be queued before
        // the two checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertTrue(ShadowToast.showedToast(reader.getString(R.string.text_recharge_select_tips)));
        assertNull(shadowOf(reader).getNextStartedActivity());

        // Again, choosing the 30 yuan package beside the 6 yuan one: the pay screen opens for it.
        assertNull(find(reader.getWindow().getDecorView(), RechargeNormalView.class));
        // The failed pay removed the panel, so the paywall button is tapped again for a new one.
        tapPaywallButton(page);
        recharge = find(reader.getWindow().getDecorView(), RechargeNormalView.class);
        RecyclerView list = recharge.findViewById(R.id.gridViewRecharge);
        // The packages must be laid out as child rows, because withText and the taps below only
        // reach rows on screen. The message reports how many rows were present if the wait fails.
        idleUntil(() -> rowOrNull(list, "600 书币") != null && rowOrNull(list, "3000 书币") != null,
                () -> ": the packages on screen are " + list.getChildCount());
        tapOn(withText(list, "3000 书币"));
        // Choosing the 3000-coin package shows ¥30 as the amount to pay, and that amount goes into
        // the pay intent as totalMoney.
        assertEquals("¥30", ((TextView) recharge.findViewById(R.id.tv_pay_money)).getText().toString());
        tapOn(recharge.findViewById(R.id.tv_pay));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        Intent pay = shadowOf(reader).getNextStartedActivity();
        assertEquals(RechargeDialogActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(30, pay.getIntExtra("totalMoney", 0));
        // Opening the pay screen alone changes nothing: the balance stays at 5 and the paywall
        // stays.
        assertEquals(5, StubServer.get().coins(uid));
        assertTrue(page.isChapterVip());

        // The gateway's success, which billing never gives here, is the test's own call: the panel
        // closed before paying still hears it, and the chapter is bought with the new coins.
        StubServer.get().addCoins(uid, 3000);
        // The pay screen is built from the very intent the panel started, so the success call
        // carries the same order context.
        RechargeDialogActivity payScreen = Robolectric.buildActivity(RechargeDialogActivity.class, pay).setup().get();
        // The success JSON names the signed-in uid and a pay amount of 30, matching the package
        // chosen above.
        payScreen.new JavaScriptInterface().success("{\"orderNumber\":\"BF3\",\"payAmount\":\"30\",\"pType\":\"1102\",\"uid\":\"" + uid + "\"}");
        idleUntil(() -> !page.isChapterVip());
        // The balance is 5 + 3000 - 20 = 2985, so the chapter was bought once with the recharged
        // coins.
        assertEquals(2985, StubServer.get().coins(uid));
    }

    /**
     * Looks only at the list's attached child rows and returns null when no row on screen has the
     * text, so it can be polled while the list is still filling.
     */
    private static android.view.View rowOrNull(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (withText(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void withoutAnAccountThePurchaseIsRefusedAndThePaywallStays() {
        // No account is signed in here, so with no user the paywall still shows the subscribe
        // button.
        ReadActivity reader = openAt(main, "1001", PAID).get();
        BaseReadView page = paywall(reader, reader.getString(R.string.text_reader_subscribe));
        tapPaywallButton(page);
        // The purchase is refused with a login toast. The paywall stays, and no full chapter file
        // over 1500 bytes is cached.
        idleUntil(() -> ShadowToast.showedToast("请先登录"));
        assertTrue(page.isChapterVip());
        assertFalse(CacheManager.getInstance().getChapterFile("1001", PAID).length() > 1500);
    }
}
