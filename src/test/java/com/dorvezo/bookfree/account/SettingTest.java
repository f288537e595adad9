/*
 * Drives the settings screen under Robolectric: logging out from the Me tab of MainActivity,
 * clearing the cache, opening the agreement page and the update check. setUp resets the process
 * and sets the installed version name to "1.0.0". A test that needs another version calls
 * installedVersion again before it builds the activity. The update tests expect "1.0.0" to be
 * offered, so "0.9.2" gets an offer and "1.0.0" does not. Only the logout test goes through
 * MainActivity; it keeps that controller in host so tearDown can destroy it.
 */
package com.dorvezo.bookfree.account;

import static com.dorvezo.bookfree.account.AccountTestSupport.start;
import static com.dorvezo.bookfree.account.PersonCenterTest.me;
import static com.dorvezo.bookfree.account.PersonCenterTest.meText;
import static com.dorvezo.bookfree.account.PersonCenterTest.next;
import static com.dorvezo.bookfree.testutil.Accounts.logIn;
import static com.dorvezo.bookfree.testutil.Accounts.newPhone;
import static com.dorvezo.bookfree.testutil.AppFlow.freshProcess;
import static com.dorvezo.bookfree.testutil.AppFlow.idleUntil;
import static com.dorvezo.bookfree.testutil.Screens.awaitToast;
import static com.dorvezo.bookfree.testutil.Screens.confirmDialog;
import static com.dorvezo.bookfree.testutil.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;

import com.dorvezo.bookfree.MainActivity;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.bean.RecommendBook;
import com.dorvezo.bookfree.db.BookCaseDBManager;
import com.dorvezo.bookfree.ui.activity.SettingActivity;
import com.dorvezo.bookfree.ui.activity.WebH5Activity;
import com.zaldavia.dev.libs.utils.FileUtils;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Log out from the settings; clear the cache, update the app, the agreement. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    /**
     * Only the logout test sets this; it stays null elsewhere, which is why tearDown checks it.
     */
    private ActivityController<MainActivity> host;

    @Before
    public void setUp() throws Exception {
        freshProcess();
        installedVersion("1.0.0");
    }

    @After
    public void tearDown() {
        if (host != null) {
            // Pause, stop and destroy in that order, so the tab's activity does not carry into the
            // next test.
            host.pause().stop().destroy();
        }
    }

    @Test
    public void logOutFromTheSettings() throws Exception {
        logIn(newPhone());
        // A book is put on the shelf first, so the empty-shelf check after logout shows that
        // logging out wipes the shelf database.
        RecommendBook book = new RecommendBook();
        book.setId("1001");
        book.setBooktitle("星河守夜人");
        BookCaseDBManager.getInstance().saveInfo(book);
        host = PersonCenterTest.openMeTab();
        MainActivity tab = host.get();

        me(R.id.set_rl).performClick();
        // The intent taken here is reused below to hand RESULT_OK back to the tab as the answer to
        // this same request.
        Intent settingIntent = next(tab, 39, SettingActivity.class);
        SettingActivity settings = start(settingIntent);
        settings.findViewById(R.id.switch_login_tv).performClick();
        assertTrue(settings.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());

        SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance();
        // After logout the guide flag must be false, uid and token must read as empty strings, and
        // the shelf must hold no rows.
        assertFalse(sp.getBoolean("guide_activity"));
        assertEquals("", sp.getString("uid"));
        assertEquals("", sp.getString("token"));
        assertTrue(BookCaseDBManager.getInstance().queryAllData().isEmpty());

        // The result is delivered to the tab by hand, then a pause and resume make the Me tab
        // refresh: it must show the logged-out name and hide the VIP badge.
        shadowOf(tab).receiveResult(settingIntent, Activity.RESULT_OK, null);
        host.pause().resume();
        assertEquals(tab.getString(R.string.text_none_login), meText(R.id.user_name_tv));
        assertEquals(View.GONE, me(R.id.vip_iv).getVisibility());
    }

    @Test
    public void clearTheCacheAndOpenTheAgreement() throws Exception {
        logIn(newPhone());
        // 4096 bytes in the cache directory make the shown size non-zero, so the "(0.00K)" text
        // can tell the state before clearing from the state after it.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cover.jpg");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[4096]);
        }
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        String label = settings.getString(R.string.text_cache_size);
        // The size text fills in later, so the test waits until it reads the label followed by "
        // (" before judging the number.
        idleUntil(() -> text(settings, R.id.cache_size_tv).startsWith(label + " ("));
        assertFalse(text(settings, R.id.cache_size_tv).endsWith("(0.00K)"));

        settings.findViewById(R.id.clear_cache_rl).performClick();
        // Clearing only happens after the dialog is confirmed; then the text must be exactly the
        // label plus " (0.00K)" and the file must be gone.
        confirmDialog();
        idleUntil(() -> text(settings, R.id.cache_size_tv).equals(label + " (0.00K)"));
        assertFalse(cached.exists());

        settings.findViewById(R.id.agree_rl).performClick();
        Intent agreement = shadowOf(settings).getNextStartedActivity();
        assertEquals(WebH5Activity.class.getName(), agreement.getComponent().getClassName());
        // The agreement opens WebH5Activity, with a "url" extra ending in agreement.html.
        assertTrue(agreement.getStringExtra("url").endsWith("agreement.html"));
    }

    @Test
    public void aNewerVersionIsOfferedAndDownloadedOnce() throws Exception {
        // This overrides the "1.0.0" from setUp; with 0.9.2 installed, 1.0.0 is offered and the
        // last-version label is INVISIBLE rather than GONE.
        installedVersion("0.9.2");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        idleUntil(() -> settings.findViewById(R.id.update_version_ll).getVisibility() == View.VISIBLE);
        assertTrue(text(settings, R.id.new_version_tv).endsWith("1.0.0"));
        assertEquals(View.INVISIBLE, settings.findViewById(R.id.last_version_tv).getVisibility());

        settings.findViewById(R.id.update_version_rl).performClick();
        confirmDialog();
        assertEquals("正在后台下载中...", ShadowToast.getTextOfLatestToast());
        // The confirmed update must start a background download. The file is expected under
        // FileUtils.createRootPath() plus "/apk", named after the offered version, and the test
        // waits until it has content.
        File apk = new File(FileUtils.createRootPath() + "/apk", "bookfree-1.0.0.apk");
        idleUntil(() -> apk.length() > 0);

        // A second confirmed tap while the download runs must only show the other toast text, not
        // start again.
        settings.findViewById(R.id.update_version_rl).performClick();
        confirmDialog();
        awaitToast("亲，正在后台下载中...");
    }

    @Test
    public void theInstalledVersionIsNotOfferedAgain() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // When the installed and offered versions match, the last-version label shows and the
        // old-version text reads "1.0.0".
        idleUntil(() -> settings.findViewById(R.id.last_version_tv).getVisibility() == View.VISIBLE
                && "1.0.0".equals(text(settings, R.id.old_version_tv)));
        assertEquals(View.INVISIBLE, settings.findViewById(R.id.update_version_ll).getVisibility());
        settings.findViewById(R.id.update_version_rl).performClick();
        // Tapping update here must leave DOWNLOAD_STATUS false, so no download begins.
        assertFalse(SharedPreferencesUtil.getInstance().getBoolean("DOWNLOAD_STATUS", false));
    }

    /**
     * Edits versionName on the PackageInfo that Robolectric keeps for this package, so later reads
     * through the package manager see the new name.
     */
    private static void installedVersion(String name) {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.versionName = name;
    }
}
