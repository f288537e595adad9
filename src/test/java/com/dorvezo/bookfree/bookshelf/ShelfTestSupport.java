package com.dorvezo.bookfree.bookshelf;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dorvezo.bookfree.MainActivity;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.api.BookApi;
import com.dorvezo.bookfree.bean.RecommendBook;
import com.dorvezo.bookfree.bean.RecommendEntity;
import com.dorvezo.bookfree.bean.UserInfoEntity;
import com.dorvezo.bookfree.bean.base.AbsHashParams;
import com.dorvezo.bookfree.manager.UserInfoManager;
import com.dorvezo.bookfree.testutil.AppFlow;
import com.dorvezo.bookfree.testutil.Screens;
import com.dorvezo.bookfree.ui.fragment.BookCaseFragment;
import com.zaldavia.dev.libs.utils.ToastUtils;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** Shared steps of the bookshelf tests: a fresh app state, a logged-in reader, the server's shelf. */
final class ShelfTestSupport {

    private ShelfTestSupport() {
    }

    /** Each test has a new application: the database helper, toast and client bind to it again. */
    static void freshApp() throws Exception {
        Field helper = Class.forName("com.dorvezo.bookfree.db.BookDBHelper").getDeclaredField("sInstance");
        helper.setAccessible(true);
        helper.set(null, null);
        Field toast = ToastUtils.class.getDeclaredField("singleToast");
        toast.setAccessible(true);
        toast.set(null, null);
        BookApi.setInstance();
        StubServer.start();
    }

    /** Starts the app and opens page 0 (shelf) or 1 (history) of the bookshelf tab. */
    static MainActivity openShelf(int page) {
        MainActivity main = AppFlow.startApp();
        main.setCurrentItem(0);
        ((ViewPager) BookCaseFragment.getInstance().getView().findViewById(R.id.viewPager)).setCurrentItem(page);
        Screens.idle();
        return main;
    }

    /** Taps entry {@code position} of the open page's popup (action_model_iv); -1 the last. */
    static void popupAction(int position) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = popup.getContentView().findViewById(R.id.popup_window_list_view);
        int at = position < 0 ? list.getAdapter().getCount() - 1 : position;
        list.performItemClick(list.getAdapter().getView(at, null, list), at, at);
        settle();
    }

    /** Confirms the dialog on screen. */
    static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tvConfirm).performClick();
        settle();
    }

    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Logs a new reader in by SMS code; the app's UserInfoManager stores the account. */
    static String logIn() {
        String phone = "137" + String.format("%08d", new Random().nextInt(100000000));
        Map<String, String> sms = AbsHashParams.getMap();
        sms.put("mob", phone);
        sms.put("pType", "4");
        BookApi.getInstance().getVerifyCode(sms).toBlocking().first();
        Map<String, String> login = AbsHashParams.getMap();
        login.put("mob", phone);
        login.put("mobKey", StubServer.get().lastSmsCode(phone));
        UserInfoEntity user = BookApi.getInstance().verifyLogin(login).toBlocking().first();
        UserInfoManager.getInstance().saveUserInfo(user);
        return user.getData().getUid();
    }

    /** The ids on the logged-in reader's shelf on the server. */
    static List<String> serverShelf() {
        Map<String, String> params = AbsHashParams.getMap();
        params.put("isFir", "false");
        RecommendEntity answer = BookApi.getInstance().getBookCase(params).toBlocking().first();
        return ids(answer.getData().getBookCase());
    }

    static RecommendBook book(String id, String title, long touchTime) {
        RecommendBook b = new RecommendBook();
        b.setId(id);
        b.setBooktitle(title);
        b.setAuthor("author " + id);
        b.setCover("cover/" + id + ".jpg");
        b.setTouchTime(String.valueOf(touchTime));
        b.setRecentReadingTime(String.valueOf(touchTime));
        return b;
    }

    static List<String> ids(List<RecommendBook> books) {
        List<String> out = new ArrayList<>();
        for (RecommendBook b : books) {
            out.add(b.getId());
        }
        return out;
    }
}
