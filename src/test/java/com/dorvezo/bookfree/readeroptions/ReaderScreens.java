package com.dorvezo.bookfree.readeroptions;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.api.BookApi;
import com.dorvezo.bookfree.bean.UserInfoEntity;
import com.dorvezo.bookfree.bean.base.AbsHashParams;
import com.dorvezo.bookfree.manager.CacheManager;
import com.dorvezo.bookfree.manager.SettingManager;
import com.dorvezo.bookfree.ui.activity.ReadActivity;
import com.dorvezo.bookfree.ui.view.SubscribeView;
import com.dorvezo.bookfree.utils.BookChaptersCache;
import com.dorvezo.bookfree.view.readview.BaseReadView;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.zaldavia.dev.libs.utils.UIHelper;

import java.time.Duration;
import java.util.Map;
import java.util.Random;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

/** Shared steps of the reader-option tests: the reader opened as the detail page opens it, a reader account, taps. */
final class ReaderScreens {

    private static final Random RANDOM = new Random();

    private ReaderScreens() {
    }

    /** No chapter files, tables of contents or progress left from a test before. */
    static void clean() {
        CacheManager.getInstance().clearBookContent();
        BookChaptersCache.bookChaptersCache.clear();
        SettingManager.getInstance().removeAllReadProgress();
    }

    /** Signs a new reader in by SMS code and stores the account as the app does; returns the uid. */
    static String logIn() {
        String phone = "135" + String.format("%08d", RANDOM.nextInt(100000000));
        Map<String, String> sms = AbsHashParams.getMap();
        sms.put("mob", phone);
        sms.put("pType", "4");
        BookApi.getInstance().getVerifyCode(sms).toBlocking().first();
        Map<String, String> login = AbsHashParams.getMap();
        login.put("mob", phone);
        login.put("mobKey", StubServer.get().lastSmsCode(phone));
        UserInfoEntity user = BookApi.getInstance().verifyLogin(login).toBlocking().first();
        SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance();
        sp.putString("uid", user.getData().getUid());
        sp.putString("token", user.getToken());
        sp.putString("account", user.getData().getAccount());
        sp.putBoolean("guide_activity", true);
        return user.getData().getUid();
    }

    /** The reader as the book detail page's "read on" opens it: book id and chapter id. */
    static ActivityController<ReadActivity> openAt(Activity from, String bookId, int chapterId) {
        Intent intent = new Intent(from, ReadActivity.class);
        intent.putExtra("BookId", bookId);
        intent.putExtra("BookCid", String.valueOf(chapterId));
        return Robolectric.buildActivity(ReadActivity.class, intent).setup();
    }

    /** Waits until the page view shows the chapter. */
    static BaseReadView showing(ReadActivity reader, int chapterId) {
        idleUntil(() -> pageView(reader) != null && pageView(reader).isPrepared
                && pageView(reader).getReadPos()[0] == chapterId);
        return pageView(reader);
    }

    static BaseReadView pageView(ReadActivity reader) {
        FrameLayout frame = reader.findViewById(R.id.flReadWidget);
        return frame.getChildCount() > 0 ? (BaseReadView) frame.getChildAt(0) : null;
    }

    /** A tap (down and up) at x, y of the view, after which the looper runs on. */
    static void tap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(t, SystemClock.uptimeMillis(), action, x, y, 0);
            view.dispatchTouchEvent(e);
            e.recycle();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    /** The center tap that opens the reader's menu, once the menu shown at the start has hidden itself. */
    static void openMenu(BaseReadView page) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        tap(page, page.getWidth() / 2f, page.getHeight() / 2f);
    }

    /**
     * A tap on the paywall's button: the page hands touches to SubscribeView, which places its
     * button 235dp above the page's bottom, 15dp from the left.
     */
    static void tapPaywallButton(BaseReadView page) {
        SubscribeView paywall = page.getPagefactory().getSubscribeView();
        View button = paywall.findViewById(R.id.tvSubscribe);
        float y = page.getHeight() - UIHelper.dip2px(page.getContext(), 235) + button.getMeasuredHeight() / 2f;
        tap(page, UIHelper.dip2px(page.getContext(), 15) + button.getMeasuredWidth() / 2f, y);
    }

    /** The view of this type in the activity's window (dialogs of DialogPlus are added there). */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Runs the main looper, moving its clock on, until done holds (presenters answer on io()). */
    static void idleUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        assertTrue("the reader did not show the answer in time", done.getAsBoolean());
    }
}
