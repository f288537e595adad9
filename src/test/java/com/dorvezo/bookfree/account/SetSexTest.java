/*
 * Tests the reading-preference screen under Robolectric, once logged in and once without an
 * account. Each test starts from freshProcess, opens the screen through PersonCenterHost, clicks
 * one of the two choice views and reads the "preference" key back from SharedPreferencesUtil. The
 * logged-in test also waits for the screen to finish, then checks its RESULT_OK and the preference
 * on the user record that serverUser returns.
 */
package com.dorvezo.bookfree.account;

import static com.dorvezo.bookfree.testutil.Accounts.logIn;
import static com.dorvezo.bookfree.testutil.Accounts.newPhone;
import static com.dorvezo.bookfree.testutil.Accounts.serverUser;
import static com.dorvezo.bookfree.testutil.AppFlow.freshProcess;
import static com.dorvezo.bookfree.testutil.AppFlow.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.ui.activity.SetSexActivity;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Choose the reading preference; a logged-in reader's choice is also sent to the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SetSexTest {

    @Before
    public void setUp() throws Exception {
        freshProcess();
    }

    @Test
    public void loggedInChoiceIsStoredAndSent() throws Exception {
        logIn(newPhone());
        // The stored value is seeded before the screen opens, so the selected-state check below
        // shows that the screen marks the stored choice on start.
        SharedPreferencesUtil.getInstance().putString("preference", "male");
        SetSexActivity screen = PersonCenterHost.openSetSex();
        assertTrue(screen.findViewById(R.id.male_tv).isSelected());

        screen.findViewById(R.id.female_tv).performClick();
        assertEquals("female", SharedPreferencesUtil.getInstance().getString("preference"));
        // The check waits until the screen is finishing, which gives the send to the server time
        // to land before the result code and the server's copy are read.
        idleUntil(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("female", serverUser().getData().getPreference());
    }

    @Test
    public void withoutAnAccountTheChoiceStaysOnTheDevice() {
        SetSexActivity screen = PersonCenterHost.openSetSex();
        screen.findViewById(R.id.male_tv).performClick();
        assertEquals("male", SharedPreferencesUtil.getInstance().getString("preference"));
        // No idling here, so the screen must already be finishing straight after the click.
        assertTrue(screen.isFinishing());
    }
}
