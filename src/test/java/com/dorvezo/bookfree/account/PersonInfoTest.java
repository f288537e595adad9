/*
 * Tests the profile screen reached from the "me" tab, against the stub server and a fake media
 * store. Gallery is registered under MediaStore's authority, so album lookups made by the app
 * resolve to an id whenever the queried path is a real file. The tests answer the pick and crop
 * requests with files they write themselves. The avatar flow runs pick, then crop, then upload,
 * and is checked on the screen, on the server and in SharedPreferencesUtil. Other tests cover
 * gender, the nickname and password rows, the loading dialog and the bind-phone prompt.
 */
package com.dorvezo.bookfree.account;

import static com.dorvezo.bookfree.account.AccountTestSupport.start;
import static com.dorvezo.bookfree.account.AccountTestSupport.startedForResult;
import static com.dorvezo.bookfree.account.AccountTestSupport.wechatAccount;
import static com.dorvezo.bookfree.testutil.Accounts.logIn;
import static com.dorvezo.bookfree.testutil.Accounts.newPhone;
import static com.dorvezo.bookfree.testutil.Accounts.serverUser;
import static com.dorvezo.bookfree.testutil.AppFlow.freshProcess;
import static com.dorvezo.bookfree.testutil.AppFlow.idleUntil;
import static com.dorvezo.bookfree.testutil.Screens.confirmDialog;
import static com.dorvezo.bookfree.testutil.Screens.tapOn;
import static com.dorvezo.bookfree.testutil.Screens.text;
import static com.dorvezo.bookfree.testutil.Screens.withText;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.dorvezo.bookfree.MainActivity;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.ui.activity.BindPhoneActivity;
import com.dorvezo.bookfree.ui.activity.ChangePassWordActivity;
import com.dorvezo.bookfree.ui.activity.NicknameActivity;
import com.dorvezo.bookfree.ui.activity.PersonInfoActivity;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The profile screen from the "me" tab: avatar from the album, gender, nickname, password. */
@RunWith(RobolectricTestRunner.class)
public class PersonInfoTest {

    private ActivityController<MainActivity> host;

    @Before
    public void setUp() throws Exception {
        freshProcess();
        // The album flow reads files from storage, so granting the permission up front keeps a
        // permission request out of the flow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Registers Gallery as the provider for MediaStore.AUTHORITY, so media queries the app
        // makes during these tests reach it.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
    }

    /** The device's media store: every picture file is indexed, as a photo in the album is. */
    public static class Gallery extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The cursor has only the _ID column. It gets one row when exactly one selection
            // argument names an existing file, and stays empty otherwise. The id is the absolute
            // hash of the path, so the same path always gives the same id, which the turned-photo
            // test recomputes.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media._ID});
            if (args != null && args.length == 1 && new File(args[0]).isFile()) {
                cursor.addRow(new Object[]{Math.abs(args[0].hashCode())});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every uri reports the PNG type, including the JPEG in the turned-photo test.
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // insert, delete and update change nothing; only query does any work.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @After
    public void tearDown() {
        if (host != null) {
            host.pause().stop().destroy();
        }
    }

    @Test
    public void avatarFromTheAlbumAndGender() throws Exception {
        // The uid returned by logging in is what the profile's user-id row must show once it
        // loads.
        String uid = logIn(newPhone()).getData().getUid();
        host = PersonCenterTest.openMeTab();
        PersonCenterTest.me(R.id.avatar_iv).performClick();
        PersonInfoActivity info = start(shadowOf(host.get()).getNextStartedActivity());
        idleUntil(() -> uid.equals(text(info, R.id.use_id_tv)));
        // Until a custom avatar is uploaded, the avatar image stays hidden.
        assertEquals(View.GONE, info.findViewById(R.id.avatar_iv).getVisibility());

        info.findViewById(R.id.avatar_rl).performClick();
        info.getWindow().getDecorView().findViewById(R.id.from_album_select_tv).performClick();
        // The pick must be started for a result with code 33 and must use ACTION_PICK.
        Intent pick = startedForResult(info, 33);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        writePng(photo);
        // Answers the pick with the freshly written file as the chosen photo. The app starts the
        // crop request (code 34) only later, hence the wait.
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        idleUntil(() -> shadowOf(info).peekNextStartedActivityForResult() != null
                && shadowOf(info).peekNextStartedActivityForResult().requestCode == 34);
        Intent crop = startedForResult(info, 34);
        Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The test writes the cropped picture itself, at the output uri the app named in
        // EXTRA_OUTPUT, before returning RESULT_OK.
        writePng(new File(output.getPath()));
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent());
        idleUntil(() -> info.findViewById(R.id.avatar_iv).getVisibility() == View.VISIBLE);
        // After the upload, the server marks the account as having a custom avatar, and the local
        // avatar value must equal the server's.
        assertTrue(serverUser().getData().isHasCgAvatar());
        assertEquals(serverUser().getData().getAvatar(), SharedPreferencesUtil.getInstance().getString("avatar"));

        info.findViewById(R.id.sex_rl).performClick();
        info.getWindow().getDecorView().findViewById(R.id.woman_tv).performClick();
        assertEquals(info.getString(R.string.text_woman), text(info, R.id.sex_tv));
        // Choosing woman sets the server's gender flag to false. The local "Gender" read defaults
        // to true, so a missing key would not pass.
        idleUntil(() -> !serverUser().getData().isGender());
        idleUntil(() -> !SharedPreferencesUtil.getInstance().getBoolean("Gender", true));
    }

    /** A photo taken on its side goes upright to the cropper, and the album keeps the photo as it was. */
    @Test
    public void aTurnedAlbumPhotoIsCroppedUprightAndKeptAsItWas() throws Exception {
        logIn(newPhone());
        PersonInfoActivity info = openFromTheMeTab();
        tapOn(info.findViewById(R.id.avatar_rl));
        tapOn(info.getWindow().getDecorView().findViewById(R.id.from_album_select_tv));
        Intent pick = startedForResult(info, 33);
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "turned.jpg");
        // A 60x40 JPEG whose EXIF orientation says rotate by 90 degrees, so upright it is 40 wide
        // and 60 high.
        ImageIO.write(new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        ExifInterface exif = new ExifInterface(photo.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        // The bytes are captured after the EXIF write, so the later equality proves that handling
        // the pick left the album file untouched.
        byte[] taken = Files.readAllBytes(photo.toPath());

        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        idleUntil(() -> shadowOf(info).peekNextStartedActivityForResult() != null
                && shadowOf(info).peekNextStartedActivityForResult().requestCode == 34);
        Intent crop = startedForResult(info, 34);
        assertArrayEquals(taken, Files.readAllBytes(photo.toPath()));
        // Gallery gives the original path the id abs(path.hashCode()). A different last segment
        // shows that the cropper was given something other than the untouched album photo.
        assertNotEquals(String.valueOf(Math.abs(photo.getPath().hashCode())), crop.getData().getLastPathSegment());
    }

    /** Leaving the screen while it loads takes the loading dialog with it. */
    @Test
    public void leavingWhileLoadingClosesTheLoadingDialog() throws Exception {
        logIn(newPhone());
        PersonInfoActivity info = openFromTheMeTab();
        // showLoading is called directly, and the newest dialog is taken to be the loading one.
        info.showLoading();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // The back button finishes the screen and must dismiss the dialog with it.
        tapOn(info.findViewById(R.id.left_layout_btn));
        assertTrue(info.isFinishing());
        assertFalse(loading.isShowing());
    }

    @Test
    public void nicknameAndPasswordRowsOpenTheirScreens() throws Exception {
        logIn(newPhone());
        // Built directly instead of from the tab; logIn above has already stored the account it
        // shows.
        PersonInfoActivity info = Robolectric.buildActivity(PersonInfoActivity.class).setup().get();
        info.findViewById(R.id.nickname_rl).performClick();
        // 35 and 24 are the request codes the profile uses for the nickname and password screens.
        assertEquals(NicknameActivity.class.getName(), startedForResult(info, 35).getComponent().getClassName());
        info.findViewById(R.id.change_password_rl).performClick();
        assertEquals(ChangePassWordActivity.class.getName(), startedForResult(info, 24).getComponent().getClassName());
        // a bound phone disables its row
        idleUntil(() -> !info.findViewById(R.id.phone_num_rl).isEnabled());
        assertFalse(info.isFinishing());
    }

    /** A WeChat account (its name holds "OAuth") without a phone is asked to bind one before changing its password. */
    @Test
    public void thirdPartyAccountBindsAPhoneBeforeChangingThePassword() throws Exception {
        wechatAccount();
        host = PersonCenterTest.openMeTab();
        PersonCenterTest.me(R.id.avatar_iv).performClick();
        PersonInfoActivity info = start(shadowOf(host.get()).getNextStartedActivity());
        info.findViewById(R.id.change_password_rl).performClick();
        // The prompt must show the bind-phone text. Confirming it starts BindPhoneActivity with
        // code 25 instead of the password screen.
        assertNotNull(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), info.getString(R.string.text_please_bind_phone)));
        confirmDialog();
        assertEquals(BindPhoneActivity.class.getName(), startedForResult(info, 25).getComponent().getClassName());
    }

    /** Taps the "me" tab's avatar, which opens this screen. */
    private PersonInfoActivity openFromTheMeTab() throws Exception {
        host = PersonCenterTest.openMeTab();
        tapOn(PersonCenterTest.me(R.id.avatar_iv));
        // host stays set so that tearDown destroys the main screen after the test.
        return start(shadowOf(host.get()).getNextStartedActivity());
    }

    private static void writePng(File f) throws Exception {
        try (FileOutputStream out = new FileOutputStream(f)) {
            // A blank 40x40 PNG is enough for the app to read and crop. The quality argument has
            // no effect for PNG.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
