/*
 * Checks the rename screen against the stub server. Two phone accounts are logged in, so the
 * second one tries the first one's nickname and must be refused. The test then uses the field's
 * clear picture and types a fresh name. It checks that saving finishes the screen with RESULT_OK
 * and stores the name both in SharedPreferencesUtil and on the server.
 */
package com.dorvezo.bookfree.account;

import static com.dorvezo.bookfree.account.AccountTestSupport.type;
import static com.dorvezo.bookfree.testutil.Accounts.logIn;
import static com.dorvezo.bookfree.testutil.Accounts.newPhone;
import static com.dorvezo.bookfree.testutil.Accounts.serverUser;
import static com.dorvezo.bookfree.testutil.AppFlow.freshProcess;
import static com.dorvezo.bookfree.testutil.AppFlow.idleUntil;
import static com.dorvezo.bookfree.testutil.Screens.awaitToast;
import static com.dorvezo.bookfree.testutil.Screens.tapOn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.EditText;

import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.ui.activity.NicknameActivity;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Rename the reader; a name another reader has is refused. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NicknameTest {

    @Before
    public void setUp() throws Exception {
        freshProcess();
    }

    @Test
    public void renameAfterATakenName() throws Exception {
        // The first account's nickname becomes the taken name. Logging in the second phone
        // afterwards makes that second account the current reader, who does not own the name.
        String taken = logIn(newPhone()).getData().getNickName();
        logIn(newPhone());
        NicknameActivity screen = PersonCenterHost.openNickname();

        type(screen, R.id.nickname_et, "书虫");
        // This entry must leave save disabled, so no request is made for it.
        assertFalse(screen.findViewById(R.id.save_tv).isEnabled());
        type(screen, R.id.nickname_et, taken);
        screen.findViewById(R.id.save_tv).performClick();
        // The server's refusal appears as a toast and leaves the screen open for another try.
        awaitToast("昵称已被使用");
        assertFalse(screen.isFinishing());

        // the clear picture beside the field empties it and hides itself
        View clear = screen.findViewById(R.id.clear_iv);
        tapOn(clear);
        assertEquals("", ((EditText) screen.findViewById(R.id.nickname_et)).getText().toString());
        assertEquals(View.GONE, clear.getVisibility());
        assertFalse(screen.findViewById(R.id.save_tv).isEnabled());

        // % binds tighter than +, so only the remainder is appended: a nanoTime ending in 8123456
        // gives "夜读人3456". The suffix makes a clash with earlier names on the stub server unlikely
        // but not impossible.
        String name = "夜读人" + System.nanoTime() % 10000;
        type(screen, R.id.nickname_et, name);
        assertTrue(screen.findViewById(R.id.save_tv).isEnabled());
        screen.findViewById(R.id.save_tv).performClick();
        idleUntil(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // After the screen finishes, both the local copy and the server copy must hold the new
        // name.
        assertEquals(name, SharedPreferencesUtil.getInstance().getString("nickName"));
        assertEquals(name, serverUser().getData().getNickName());
    }
}
