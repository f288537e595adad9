/*
 * Tests FeedBackActivity's picture picking, its checks and submission, reading what arrived from
 * StubServer's feedback list. The picker is answered with an intent whose ClipData lists PNG files
 * that picked(n) writes to the cache dir; the counter text and the adapter's item count are
 * checked as pictures are added and deleted. A too short text or a missing contact is refused by a
 * toast, and a valid submission must show up as the server's last feedback entry with the text,
 * the uid and the remaining pictures.
 */
package com.dorvezo.bookfree.account;

import static com.dorvezo.bookfree.account.AccountTestSupport.startedForResult;
import static com.dorvezo.bookfree.account.AccountTestSupport.type;
import static com.dorvezo.bookfree.testutil.Accounts.logIn;
import static com.dorvezo.bookfree.testutil.Accounts.newPhone;
import static com.dorvezo.bookfree.testutil.AppFlow.freshProcess;
import static com.dorvezo.bookfree.testutil.AppFlow.idleUntil;
import static com.dorvezo.bookfree.testutil.Screens.awaitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.testutil.Screens;
import com.dorvezo.bookfree.ui.activity.FeedBackActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/** Send feedback with up to four pictures from the picker. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FeedBackTest {

    @Before
    public void setUp() throws Exception {
        freshProcess();
    }

    @Test
    public void feedbackWithPicturesReachesTheServer() throws Exception {
        String uid = logIn(newPhone()).getData().getUid();
        FeedBackActivity screen = PersonCenterHost.openFeedBack();
        RecyclerView pictures = screen.findViewById(R.id.fb_rv);
        TextView counter = screen.findViewById(R.id.upload_num_tv);
        // Before any picking the list holds one item, the add tile.
        assertEquals(1, pictures.getAdapter().getItemCount());

        // the add tile opens the picker; five picked pictures are cut to four
        pictures.getChildAt(0).performClick();
        // 188 is the request code the picker must be started with, and it must allow several files
        // back.
        Intent pick = startedForResult(screen, 188);
        assertTrue(pick.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, picked(5));
        // Five files go in and the counter reads 4/4, so the screen keeps four.
        assertEquals("4/4", counter.getText().toString());
        assertEquals(4, pictures.getAdapter().getItemCount());

        // the delete shown under a picture, tapped where it is drawn
        shadowOf(Looper.getMainLooper()).idle();
        Screens.tapOn(pictures.getChildAt(1).findViewById(R.id.ll_del));
        assertEquals("3/4", counter.getText().toString());
        // The count stays 4 while the counter drops to 3/4: three pictures plus the add tile that
        // returns gives 3 + 1 = 4.
        assertEquals(4, pictures.getAdapter().getItemCount());

        type(screen, R.id.editText, "太短了");
        type(screen, R.id.edit_mobile, "13800000000");
        screen.findViewById(R.id.submit).performClick();
        // A three-character text is refused with this toast.
        awaitToast("输入内容必须大于10个字!");

        String text = "第二章的段落重复了两次，请修正一下";
        type(screen, R.id.editText, text);
        // The counter shows the text length over 250; this text has 17 characters, so it reads
        // 17/250.
        assertEquals(text.length() + "/250", ((TextView) screen.findViewById(R.id.count)).getText().toString());
        screen.findViewById(R.id.submit).performClick();
        idleUntil(screen::isFinishing);

        List<Map<String, Object>> received = StubServer.get().feedback();
        // The newest entry is taken, since earlier entries may come from other submissions.
        Map<String, Object> last = received.get(received.size() - 1);
        assertEquals(text, last.get("text"));
        assertEquals(uid, last.get("uid"));
        // Three images: five picked, cut to four, one deleted.
        assertEquals(3, ((List<?>) last.get("images")).size());
    }

    @Test
    public void feedbackNeedsAContact() throws Exception {
        logIn(newPhone());
        FeedBackActivity screen = PersonCenterHost.openFeedBack();
        // Counted before the click, to show afterwards that nothing was sent.
        int before = StubServer.get().feedback().size();
        type(screen, R.id.editText, "阅读器翻页的时候偶尔会闪一下");
        screen.findViewById(R.id.submit).performClick();
        // edit_mobile was left empty, so the contact check refuses the submission.
        awaitToast("输入内容必须是手机号或者QQ号!");
        assertFalse(screen.isFinishing());
        assertEquals(before, StubServer.get().feedback().size());
    }

    /** A picker answer with n picture files. */
    private static Intent picked(int n) throws Exception {
        // The ClipData is made from the first item and later items are added to it.
        ClipData clip = null;
        for (int i = 0; i < n; i++) {
            File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(f)) {
                // Each file is 20+i pixels wide, so for n=5 the widths run 20 to 24 and no two
                // files are the same.
                Bitmap.createBitmap(20 + i, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            ClipData.Item item = new ClipData.Item(Uri.fromFile(f));
            if (clip == null) {
                clip = new ClipData("pictures", new String[]{"image/png"}, item);
            } else {
                clip.addItem(item);
            }
        }
        Intent data = new Intent();
        data.setClipData(clip);
        return data;
    }
}
