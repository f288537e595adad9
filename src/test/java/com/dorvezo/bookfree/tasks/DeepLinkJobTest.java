/*
 * Simulates tapping a LinkedME deep link built from control parameters. The link must start
 * MiddleActivity, which finishes at once during setup. A chapter link (type "0" with a non-zero
 * cid) then opens ReadActivity, and a cid of "0" opens BookDetailActivity instead. Channel and
 * referral details go into SharedPreferencesUtil, and an invite link (type "2") stores only its
 * code. setUp starts the app and clears the intents it started, so tapLink reads the link's intent
 * first.
 */
package com.dorvezo.bookfree.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.dorvezo.bookfree.testutil.AppFlow;
import com.dorvezo.bookfree.ui.activity.BookDetailActivity;
import com.dorvezo.bookfree.ui.activity.MiddleActivity;
import com.dorvezo.bookfree.ui.activity.ReadActivity;
import com.microquation.linkedme.android.LinkedME;
import com.microquation.linkedme.android.util.LinkProperties;
import com.zaldavia.dev.libs.base.Constant;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A tapped deep link opens MiddleActivity, which opens the linked chapter or book and closes. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkJobTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        AppFlow.freshProcess();
        app = RuntimeEnvironment.getApplication();
        AppFlow.startApp();
        // Without clearing, the intents started by startApp would be read before the link's own
        // intent.
        shadowOf(app).clearNextStartedActivities();
    }

    /** Taps a link with these control parameters and returns the MiddleActivity it opened. */
    private MiddleActivity tapLink(String... params) {
        LinkProperties link = new LinkProperties();
        // Parameters come in key/value pairs; an odd count throws at params[i + 1].
        for (int i = 0; i < params.length; i += 2) {
            link.getControlParams().put(params[i], params[i + 1]);
        }
        // The link starts its activity through the application, so the intent is read from the
        // application's shadow.
        LinkedME.getInstance().openLink(link);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(MiddleActivity.class.getName(), intent.getComponent().getClassName());
        MiddleActivity middle = Robolectric.buildActivity(MiddleActivity.class, intent).setup().get();
        assertTrue(middle.isFinishing());
        return middle;
    }

    @Test
    public void aChapterLinkOpensTheReaderAndABookLinkTheDetailPage() throws Exception {
        MiddleActivity middle = tapLink("type", "0", "bid", "1001", "cid", "100102",
                "channel_id", "7", "channel_name", "Channel_7", "ref", "share");
        Intent read = shadowOf(middle).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        assertEquals("1001", read.getStringExtra("BookId"));
        assertEquals("100102", read.getStringExtra("BookCid"));
        SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance();
        // A chapter link stores channel_id and ref, and sets hasOpen to true.
        assertEquals("7", sp.getString("channel_id"));
        assertEquals("share", sp.getString("ref"));
        assertTrue(sp.getBoolean("hasOpen", false));

        // the first channel stays; a cid of 0 means the book, not a chapter
        middle = tapLink("type", "0", "bid", "1003", "cid", "0", "channel_id", "9", "channel_name", "Channel_9");
        Intent detail = shadowOf(middle).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1003", detail.getStringExtra("BookId"));
        // A later link with channel "9" leaves the first channel "7" in place.
        assertEquals("7", sp.getString("channel_id"));
        // After idling, nothing else has been started beyond the detail page.
        AppFlow.idleUntil(() -> true);
        assertNull(shadowOf(middle).getNextStartedActivity());
    }

    @Test
    public void anInviteLinkKeepsTheCodeAndOpensNothing() throws Exception {
        MiddleActivity middle = tapLink("type", "2", "inviteCode", "AB12CD34");
        // The default true passed to getBoolean shows that an invite link actively stores hasOpen
        // as false.
        assertEquals("AB12CD34", SharedPreferencesUtil.getInstance().getString(Constant.INVITE_CODE));
        assertFalse(SharedPreferencesUtil.getInstance().getBoolean("hasOpen", true));
        // the install report answers that nothing was shared to this device: no screen opens
        for (int i = 0; i < 20; i++) {
            AppFlow.idleUntil(() -> true);
            Thread.sleep(50);
        }
        assertNull(shadowOf(middle).getNextStartedActivity());
    }
}
