package com.dorvezo.bookfree.bookshelf;

import static com.dorvezo.bookfree.bookshelf.ShelfTestSupport.book;
import static com.dorvezo.bookfree.bookshelf.ShelfTestSupport.ids;
import static com.dorvezo.bookfree.bookshelf.ShelfTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.bean.base.AbsHashParams;
import com.dorvezo.bookfree.api.BookApi;
import com.dorvezo.bookfree.db.BookCaseDBManager;
import com.dorvezo.bookfree.db.ReadRecordDBManager;
import com.dorvezo.bookfree.ui.activity.ManageBookShelfActivity;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Batch management of the shelf and of the reading history (ManageBookShelfActivity, request 5). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ManageBookShelfActivityTest {

    @Before
    public void setUp() throws Exception {
        ShelfTestSupport.freshApp();
    }

    @Test
    public void loggedInShelfBatchDeleteRemovesTheBooksOnTheServerAndLocally() throws Exception {
        ShelfTestSupport.logIn(ShelfTestSupport.newPhone());
        Map<String, String> sync = AbsHashParams.getMap();
        sync.put("bids", "1001,1002,1003");
        sync.put("isFir", "true");
        BookApi.getInstance().getBookCase(sync).toBlocking().first();
        BookCaseDBManager.getInstance().saveInfos(Arrays.asList(
                book("1001", "A", 1000), book("1002", "B", 2000), book("1003", "C", 3000)));

        Activity activity = open("0", 2);
        TextView title = activity.findViewById(R.id.title_tv);
        assertEquals("已选0本", title.getText().toString());

        // Delete with nothing picked: the confirmation changes nothing.
        activity.findViewById(R.id.delete_ll).performClick();
        confirm();
        assertEquals(3, BookCaseDBManager.getInstance().queryAllData().size());

        tapBook(activity, 0);
        tapBook(activity, 2);
        assertEquals("已选2本", title.getText().toString());
        assertTrue(activity.findViewById(R.id.delete_ll).isEnabled());

        activity.findViewById(R.id.delete_ll).performClick();
        confirm();
        idleUntil(() -> BookCaseDBManager.getInstance().queryAllData().size() == 1);

        assertEquals(Collections.singletonList("1002"), ids(BookCaseDBManager.getInstance().queryAllData()));
        assertEquals(Collections.singletonList("1002"), ShelfTestSupport.serverShelf());
        assertEquals("已选0本", title.getText().toString());
        assertFalse(activity.findViewById(R.id.delete_ll).isEnabled());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void shelfDeleteRefusedByTheServerKeepsTheBooks() throws Exception {
        ShelfTestSupport.logIn(ShelfTestSupport.newPhone());
        SharedPreferencesUtil.getInstance().putString("token", "stale");
        BookCaseDBManager.getInstance().saveInfos(Arrays.asList(book("1001", "A", 1000), book("1002", "B", 2000)));

        Activity activity = open("0", 3);
        tapBook(activity, 1);
        activity.findViewById(R.id.delete_ll).performClick();
        confirm();
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals(2, BookCaseDBManager.getInstance().queryAllData().size());
        assertEquals("已选1本", ((TextView) activity.findViewById(R.id.title_tv)).getText().toString());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void historySelectAllTogglesAndDeletesOnlyTheReadRecords() throws Exception {
        ReadRecordDBManager.getInstance().saveInfo(book("1001", "A", 1000));
        ReadRecordDBManager.getInstance().saveInfo(book("1004", "D", 4000));
        BookCaseDBManager.getInstance().saveInfo(book("1001", "A", 1000));

        Activity activity = open("1", 3);
        TextView title = activity.findViewById(R.id.title_tv);
        TextView selectAll = activity.findViewById(R.id.right_text_tv);

        activity.findViewById(R.id.right_layout_btn).performClick();
        assertEquals("已选2本", title.getText().toString());
        assertEquals(activity.getString(R.string.cancel_selected_all), selectAll.getText().toString());
        activity.findViewById(R.id.right_layout_btn).performClick();
        assertEquals("已选0本", title.getText().toString());
        assertEquals(activity.getString(R.string.selected_all), selectAll.getText().toString());

        activity.findViewById(R.id.right_layout_btn).performClick();
        activity.findViewById(R.id.delete_ll).performClick();
        confirm();

        assertTrue(ReadRecordDBManager.getInstance().queryAllData().isEmpty());
        assertEquals(Collections.singletonList("1001"), ids(BookCaseDBManager.getInstance().queryAllData()));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    private static Activity open(String bookcase, int modelType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ManageBookShelfActivity.class);
        intent.putExtra("bookcase", bookcase);
        intent.putExtra("modelType", modelType);
        Activity activity = Robolectric.buildActivity(ManageBookShelfActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void tapBook(Activity activity, int position) {
        RecyclerView rv = activity.findViewById(R.id.manage_book_rv);
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tvConfirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
