package com.dorvezo.bookfree.bookshelf;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dorvezo.bookfree.MainActivity;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.api.BookApi;
import com.dorvezo.bookfree.bean.RecommendBook;
import com.dorvezo.bookfree.bean.RecommendEntity;
import com.dorvezo.bookfree.bean.base.AbsHashParams;
import com.dorvezo.bookfree.testutil.AppFlow;
import com.dorvezo.bookfree.testutil.Screens;
import com.dorvezo.bookfree.ui.fragment.BookCaseFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Shared steps of the bookshelf tests: the shelf tab, its popup and dialogs, the server's shelf. */
final class ShelfTestSupport {

    private ShelfTestSupport() {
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
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Screens.confirmDialog();
        settle();
    }

    static void settle() {
        Screens.idle(1000);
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
