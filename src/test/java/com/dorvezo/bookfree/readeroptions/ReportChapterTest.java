/*
 * Robolectric tests for the chapter report dialog, opened from the reader's "more" menu.
 * reportDialog waits for chapter 100202, opens the menu, picks the report entry with
 * ReadingOptionsTest.clickMenuItem and returns the dialog now showing. Each test then checks what
 * reached the stub server's reports list: the book id, chapter id, reason text and description.
 * They also check when nothing is sent: when the "other" reason has no description, and when no
 * account is logged in.
 */
package com.dorvezo.bookfree.readeroptions;

import static com.dorvezo.bookfree.readeroptions.ReaderScreens.clean;
import static com.dorvezo.bookfree.testutil.AppFlow.idleUntil;
import static com.dorvezo.bookfree.testutil.Accounts.logIn;
import static com.dorvezo.bookfree.readeroptions.ReaderScreens.openAt;
import static com.dorvezo.bookfree.readeroptions.ReaderScreens.openMenu;
import static com.dorvezo.bookfree.readeroptions.ReaderScreens.showing;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvezo.bookfree.MainActivity;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.testutil.AppFlow;
import com.dorvezo.bookfree.ui.activity.LoginActivity;
import com.dorvezo.bookfree.ui.activity.ReadActivity;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Reporting the chapter being read, from the reader's "more" menu. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReportChapterTest {

    /**
     * A fresh main activity for each test, the context that opens the reader.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        main = AppFlow.startApp();
        // Removes chapter files, contents and reading progress left by an earlier test.
        clean();
    }

    /**
     * Waits on chapter 100202, so every caller must open the reader at that chapter.
     */
    private Dialog reportDialog(ReadActivity reader) {
        openMenu(showing(reader, 100202));
        reader.findViewById(R.id.ivMore).performClick();
        ReadingOptionsTest.clickMenuItem(reader.getString(R.string.text_report));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void aReasonAndATextAreReportedForTheChapterRead() {
        logIn();
        ReadActivity reader = openAt(main, "1002", 100202).get();
        Dialog dialog = reportDialog(reader);
        TextView reason = dialog.findViewById(R.id.btn_report_3);
        reason.performClick();
        // A chosen reason button becomes disabled.
        assertFalse(reason.isEnabled());
        ((EditText) dialog.findViewById(R.id.edit_report)).setText("第二段重复了两次");
        dialog.findViewById(R.id.btn_sure).performClick();

        idleUntil(() -> ShadowToast.showedToast(reader.getString(R.string.book_jb_success)));
        assertFalse(dialog.isShowing());
        Map<String, Object> report = last(StubServer.get().reports());
        // The book id arrives as the number 1002, though the reader was opened with the string
        // "1002".
        assertEquals(1002, report.get("bid"));
        assertEquals(100202, report.get("cid"));
        // The reported type is the text of the chosen reason button.
        assertEquals(reason.getText().toString(), report.get("type"));
        assertEquals("第二段重复了两次", report.get("text"));
    }

    @Test
    public void theReasonOtherNeedsADescription() {
        logIn();
        ReadActivity reader = openAt(main, "1002", 100202).get();
        Dialog dialog = reportDialog(reader);
        // The report count is taken before submitting, so the test can check that nothing new is
        // sent.
        int before = StubServer.get().reports().size();
        dialog.findViewById(R.id.btn_report_6).performClick();
        dialog.findViewById(R.id.btn_sure).performClick();
        idleUntil(() -> ShadowToast.showedToast(reader.getString(R.string.text_report_hint)));
        // Without a description the dialog stays open and only the hint toast appears.
        assertTrue(dialog.isShowing());
        assertEquals(before, StubServer.get().reports().size());

        ((EditText) dialog.findViewById(R.id.edit_report)).setText("封面与内容不符");
        dialog.findViewById(R.id.btn_sure).performClick();
        // Once a description is filled in, exactly one report arrives, typed with the "other"
        // reason text.
        idleUntil(() -> StubServer.get().reports().size() == before + 1);
        assertEquals(reader.getString(R.string.text_report_radio_6), last(StubServer.get().reports()).get("type"));
    }

    @Test
    public void withoutAnAccountTheReportAsksForALogin() {
        ReadActivity reader = openAt(main, "1002", 100202).get();
        Dialog dialog = reportDialog(reader);
        int before = StubServer.get().reports().size();
        dialog.findViewById(R.id.btn_sure).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult login = shadowOf(reader).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        // The login is started for a result with request code 19, and no report is sent.
        assertEquals(19, login.requestCode);
        assertEquals(before, StubServer.get().reports().size());
    }

    /**
     * Returns the newest report; the list must not be empty.
     */
    private static Map<String, Object> last(List<Map<String, Object>> list) {
        return list.get(list.size() - 1);
    }
}
