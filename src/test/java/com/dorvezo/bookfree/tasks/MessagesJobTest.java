/*
 * Robolectric tests of push handling. push() sends the broadcasts the push SDK would send, limited
 * to the app's package, and idles the main looper so the receivers finish before the test reads
 * anything. Received notices are expected to be listed in the message centre, and opened notices
 * to start the matching screen together with MainActivity. A registration id is expected to reach
 * the server only when the stored uid is not "0". drain empties the application's queue of started
 * activities, and pick returns the intent for a given class or fails.
 */
package com.dorvezo.bookfree.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.dorvezo.bookfree.MainActivity;
import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.bean.PushInfo;
import com.dorvezo.bookfree.manager.CollectionsManager;
import com.dorvezo.bookfree.testutil.Accounts;
import com.dorvezo.bookfree.testutil.AppFlow;
import com.dorvezo.bookfree.testutil.Screens;
import com.dorvezo.bookfree.ui.activity.LoginActivity;
import com.dorvezo.bookfree.ui.activity.MyMessageActivity;
import com.dorvezo.bookfree.ui.activity.ReadActivity;
import com.dorvezo.bookfree.ui.activity.WebH5Activity;
import com.dorvezo.bookfree.ui.fragment.SystemMessageFragment;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** Push notifications reach the message centre; opening one shows its book or page over the home screen. */
@RunWith(RobolectricTestRunner.class)
public class MessagesJobTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        AppFlow.freshProcess();
        // The application sends the broadcasts and records the activities started from it, which
        // drain reads.
        app = RuntimeEnvironment.getApplication();
    }

    /** A broadcast as the push client sends it for an arriving or a tapped notification. */
    private void push(String action, String title, String alert, String extra) {
        Intent intent = new Intent(action);
        // The intent carries the app's package both as its target package and as a category, as
        // the doc comment's push client sends it.
        intent.setPackage(app.getPackageName());
        intent.addCategory(app.getPackageName());
        intent.putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, title);
        intent.putExtra(JPushInterface.EXTRA_ALERT, alert);
        intent.putExtra(JPushInterface.EXTRA_EXTRA, extra);
        app.sendBroadcast(intent);
        // Broadcast receivers run on the main looper, so idling it delivers the broadcast before
        // push returns.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void pushedBookNoticesAreListedNewestFirstAndOpenTheReader() throws Exception {
        Accounts.logIn();
        MainActivity main = AppFlow.startApp();
        // Four received notices: two book notices with bid and cid, one web notice of type 1, and
        // one whose extra is not JSON.
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "新章节", "星河守夜人更新了", "{\"type\":\"0\",\"bid\":\"1001\",\"cid\":\"100102\"}");
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "活动", "限时活动开始", "{\"type\":\"1\",\"value\":\"https://operate.example/a\"}");
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "推荐", "剑试云州", "{\"type\":\"0\",\"bid\":\"1003\",\"cid\":\"100301\"}");
        // An extra that is not JSON must not stop the notices sent before it from being listed.
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "坏消息", "no json", "not json");

        main.setCurrentItem(4);
        Screens.tapOn(main.findViewById(R.id.message_iv));
        MyMessageActivity messages = AppFlow.next(main, MyMessageActivity.class);
        ViewPager pager = messages.findViewById(R.id.viewPager);
        // The message centre has two pages and opens on the second, the push-message list.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());

        RecyclerView list = messages.findViewById(R.id.push_msg_rv);
        // Only the two book notices are listed, newest first: the last one sent is at row 0 and
        // the first at row 1.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("推荐", Screens.rowText(list, 0, R.id.title_tv));
        assertEquals("星河守夜人更新了", Screens.rowText(list, 1, R.id.content_tv));

        Screens.row(list, 1).performClick();
        // The reader receives the notice's bid and cid as BookId and BookCid.
        Intent read = shadowOf(messages).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        assertEquals("1001", read.getStringExtra("BookId"));
        assertEquals("100102", read.getStringExtra("BookCid"));

        pager.setCurrentItem(0);
        // The system-message fragment is found among the activity's fragments after switching to
        // page 0; if there are several, the last match wins.
        SystemMessageFragment system = null;
        for (Fragment f : messages.getSupportFragmentManager().getFragments()) {
            if (f instanceof SystemMessageFragment) {
                system = (SystemMessageFragment) f;
            }
        }
        assertNotNull(system);
        assertEquals(messages.getString(R.string.text_system_message), pager.getAdapter().getPageTitle(0));
        TextView systemEmpty = system.getView().findViewById(R.id.empty_tv);
        // The system page shows its empty text, because none of the pushes above is listed there.
        assertEquals(messages.getString(R.string.text_none_push_message), systemEmpty.getText().toString());
    }

    @Test
    public void theMessageCentreNeedsLoginAndStartsEmpty() throws Exception {
        MainActivity main = AppFlow.startApp();
        main.setCurrentItem(4);
        Screens.tapOn(main.findViewById(R.id.message_iv));
        // With no reader signed in, the message icon opens LoginActivity instead of the message
        // centre.
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        // With the guide_activity flag set, the same tap opens the message centre, although no
        // reader logged in during this test.
        SharedPreferencesUtil.getInstance().putBoolean("guide_activity", true);
        Screens.tapOn(main.findViewById(R.id.message_iv));
        MyMessageActivity messages = AppFlow.next(main, MyMessageActivity.class);
        RecyclerView list = messages.findViewById(R.id.push_msg_rv);
        // A new install has no stored notices, so the list is empty and the empty view is visible.
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(android.view.View.VISIBLE, messages.findViewById(R.id.empty_view).getVisibility());
    }

    @Test
    public void theDeviceRegistrationIsUploadedOnlyForASignedInReader() throws Exception {
        // startApp calls freshProcess itself, so the reader logs in only after it.
        AppFlow.startApp();
        String uid = Accounts.logIn();
        Intent registered = new Intent(JPushInterface.ACTION_REGISTRATION_ID).setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_REGISTRATION_ID, JPushInterface.getRegistrationID(app));
        // With the uid set to "0", the registration broadcast must upload nothing.
        SharedPreferencesUtil.getInstance().putString("uid", "0");
        app.sendBroadcast(registered);
        // The absence of an upload cannot be waited for. idleUntil with a true condition returns
        // at once, so the half-second sleep gives any background request time to reach the server
        // before the check.
        AppFlow.idleUntil(() -> true);
        Thread.sleep(500);
        AppFlow.idleUntil(() -> true);
        assertNull(StubServer.get().pushRegistration(uid));

        SharedPreferencesUtil.getInstance().putString("uid", uid);
        app.sendBroadcast(registered);
        String id = JPushInterface.getRegistrationID(app);
        // With the real uid back, the same broadcast uploads the registration id, and the server
        // then holds it under that uid.
        AppFlow.idleUntil(() -> id.equals(StubServer.get().pushRegistration(uid)));
    }

    @Test
    public void tappedNotificationsOpenTheirScreenOverTheHomeScreen() {
        AppFlow.startApp();
        // Activities started during startApp are cleared, so drain sees only those started by the
        // opened notice.
        shadowOf(app).clearNextStartedActivities();
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "新章节", "x", "{\"type\":\"0\",\"bid\":\"1002\",\"cid\":\"100201\"}");
        List<Intent> started = drain();
        // A tapped book notice starts exactly two activities, MainActivity and the reader, in
        // either order.
        assertEquals(2, started.size());
        assertTrue(started.get(0).getComponent().getClassName().equals(MainActivity.class.getName())
                || started.get(1).getComponent().getClassName().equals(MainActivity.class.getName()));
        Intent read = pick(started, ReadActivity.class);
        assertEquals("1002", read.getStringExtra("BookId"));
        assertEquals("100201", read.getStringExtra("BookCid"));

        // A tapped type-1 notice starts the web page with the notice's value as its url extra.
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "活动", "x", "{\"type\":\"1\",\"value\":\"https://operate.example/a\"}");
        assertEquals("https://operate.example/a", pick(drain(), WebH5Activity.class).getStringExtra("url"));

        // a book notice without its chapter opens nothing; a tapped notice is not stored
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "坏", "x", "{\"type\":\"0\",\"bid\":\"1002\"}");
        // A book notice without cid starts nothing, and opened notices, valid or not, leave the
        // stored push list absent or empty.
        assertEquals(0, drain().size());
        List<PushInfo> stored = CollectionsManager.getInstance().getPushList(app, "pushList");
        assertTrue(stored == null || stored.isEmpty());
    }

    private List<Intent> drain() {
        List<Intent> out = new ArrayList<>();
        Intent next;
        // Each call removes the intent it returns, so the loop leaves the queue empty and later
        // calls see only new starts.
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            out.add(next);
        }
        return out;
    }

    private static Intent pick(List<Intent> intents, Class<?> type) {
        for (Intent i : intents) {
            if (type.getName().equals(i.getComponent().getClassName())) {
                return i;
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " started");
    }
}
