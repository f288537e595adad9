package com.dorvezo.bookfree.testutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dorvezo.bookfree.MainActivity;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.api.BookApi;
import com.dorvezo.bookfree.ui.activity.GuideActivity;
import com.dorvezo.bookfree.ui.activity.SplashAdvertActivity;
import com.zaldavia.dev.libs.base.Constant;
import com.zaldavia.dev.libs.utils.AppUtils;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.zaldavia.dev.libs.utils.ToastUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/**
 * Walks the app's own navigation in Robolectric, as a user would: the launcher splash, on first
 * start the privacy consent and the guide pages, then MainActivity. Shared by the tests and the
 * start command (AppStart).
 */
public final class AppFlow {

    private static final List<ActivityController<?>> launchedMains = new ArrayList<>();

    private AppFlow() {
    }

    /**
     * Runs the main looper, moving its clock on, until the condition holds (presenters answer on
     * io()); fails after twenty seconds.
     */
    public static void idleUntil(BooleanSupplier condition) {
        idleUntil(condition, () -> "");
    }

    /** As idleUntil(condition); a timeout's message ends with what {@code details} tells. */
    public static void idleUntil(BooleanSupplier condition, Supplier<String> details) {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the screen did not show the answer in time" + details.get());
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** The activity that {@code from} started last, created and resumed from its intent. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started from " + from.getClass().getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return launch(expected, intent).get();
    }

    /**
     * Creates and resumes an activity. MainActivity's tab fragments are process-wide singletons
     * until their views are destroyed, so a MainActivity left by an earlier test is destroyed
     * before a new one starts.
     */
    public static <T extends Activity> ActivityController<T> launch(Class<T> type, Intent intent) {
        if (type == MainActivity.class) {
            for (int i = launchedMains.size() - 1; i >= 0; i--) {
                try {
                    launchedMains.get(i).pause().stop().destroy();
                } catch (RuntimeException alreadyGone) {
                    // destroyed by its test already
                }
            }
            launchedMains.clear();
        }
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        if (type == MainActivity.class) {
            launchedMains.add(controller);
        }
        return controller;
    }

    /** The controller of the MainActivity started last, to deliver it a new intent. */
    @SuppressWarnings("unchecked")
    public static ActivityController<MainActivity> lastMain() {
        return (ActivityController<MainActivity>) launchedMains.get(launchedMains.size() - 1);
    }

    /** MainActivity started as the launcher would after the splash. */
    public static ActivityController<MainActivity> launchMain() {
        return launch(MainActivity.class, null);
    }

    /**
     * Makes the JVM look like a new process of the app: binds the library singletons to this
     * test's application, drops the database helper, toast, reader dialogs, tab fragments and
     * event subscribers that an earlier test's screens kept, and starts the server.
     */
    public static void freshProcess() {
        try {
            AppUtils.init(RuntimeEnvironment.getApplication());
            SharedPreferencesUtil.init(RuntimeEnvironment.getApplication());
            clearStatic(Class.forName("com.dorvezo.bookfree.db.BookDBHelper"), "sInstance");
            clearStatic(ToastUtils.class, "singleToast");
            // The reader's interstitials are single dialogs until the reader that built them closes.
            clearStatic(Class.forName("com.dorvezo.bookfree.ui.dialog.ShowInteractionAdDialog"), "INSTANCE");
            clearStatic(Class.forName("com.dorvezo.bookfree.ui.dialog.ShowVideoDialog"), "INSTANCE");
            for (String name : new String[]{"BookCaseFragment", "BookShelfFragment", "ReadRcordFragment",
                    "HomePageFragment", "ClassifyFragment", "MemberFragment", "PersonCenterFragment"}) {
                Class<?> type = Class.forName("com.dorvezo.bookfree.ui.fragment." + name);
                for (Field f : type.getDeclaredFields()) {
                    if (Modifier.isStatic(f.getModifiers()) && f.getType() == type) {
                        clearStatic(type, f.getName());
                    }
                }
            }
            clearStatic(EventBus.class, "defaultInstance");
            restoreConstants();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        StubServer.start();
        BookApi.setInstance();
    }

    /** Constant's settings as the first test of this sandbox found them. */
    private static Map<Field, Object> constantDefaults;

    /** Puts Constant's process-wide settings (download state, ad switches, ids) back to their start values. */
    private static void restoreConstants() throws IllegalAccessException {
        if (constantDefaults == null) {
            constantDefaults = new HashMap<>();
            for (Field f : Constant.class.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
                    f.setAccessible(true);
                    constantDefaults.put(f, f.get(null));
                }
            }
        }
        for (Map.Entry<Field, Object> e : constantDefaults.entrySet()) {
            e.getKey().set(null, e.getValue());
        }
    }

    private static void clearStatic(Class<?> type, String field) throws ReflectiveOperationException {
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    /** Starts the launcher and follows the app to MainActivity. */
    public static MainActivity startApp() {
        freshProcess();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
        SplashAdvertActivity splash = Robolectric.buildActivity(SplashAdvertActivity.class).setup().get();
        Intent intent = waitForStart(splash);
        if (GuideActivity.class.getName().equals(intent.getComponent().getClassName())) {
            GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, intent).setup().get();
            agreeToPrivacy();
            ViewPager pages = guide.findViewById(R.id.splash_vp);
            View start = guide.findViewById(R.id.splash_start);
            assertFalse("the guide offers Start before its last page", start.isShown());
            pages.setCurrentItem(pages.getAdapter().getCount() - 1);
            Screens.idle();
            Screens.tapOn(start);
            return next(guide, MainActivity.class);
        }
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        return launch(MainActivity.class, intent).get();
    }

    /**
     * The privacy dialog's agree button is its cancel view (GuideActivity's initDialog call). The
     * dialog is looked up among those shown, since a screen of an earlier test may still answer
     * late with a dialog of its own.
     */
    public static void agreeToPrivacy() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            View agree = shown.get(i).findViewById(R.id.tvCancel);
            if (shown.get(i).isShowing() && agree != null) {
                agree.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no privacy dialog");
    }

    private static Intent waitForStart(Activity from) {
        Intent[] started = new Intent[1];
        idleUntil(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        return started[0];
    }
}
