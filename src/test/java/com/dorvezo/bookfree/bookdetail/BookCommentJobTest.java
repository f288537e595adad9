/*
 * Robolectric tests of the book comment screens. Each test starts from DetailTestSupport.freshApp
 * and launches activities through start, which keeps every controller so tearDown can destroy them
 * all. What the screens show is compared with what BookApi itself returns, through the blocking
 * comments and replies helpers. The first test goes from reading comments, through an empty send
 * and a post with an emoji, to the reply area, the reply screen and sharing. The second checks
 * that a send while logged out opens login and posts nothing.
 */
package com.dorvezo.bookfree.bookdetail;

import static com.dorvezo.bookfree.bookdetail.DetailTestSupport.awaitToast;
import static com.dorvezo.bookfree.bookdetail.DetailTestSupport.click;
import static com.dorvezo.bookfree.bookdetail.DetailTestSupport.settle;
import static com.dorvezo.bookfree.testutil.AppFlow.idleUntil;
import static com.dorvezo.bookfree.testutil.Screens.tapOn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.api.BookApi;
import com.dorvezo.bookfree.bean.BookComment;
import com.dorvezo.bookfree.bean.base.AbsHashParams;
import com.dorvezo.bookfree.testutil.Accounts;
import com.dorvezo.bookfree.ui.activity.BookCommentActivity;
import com.dorvezo.bookfree.ui.activity.CommentActivity;
import com.dorvezo.bookfree.ui.activity.LoginActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BookCommentJobTest {

    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        DetailTestSupport.freshApp();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : controllers) {
            c.pause().stop().destroy();
        }
    }

    /** Comments as the shelf sheet opens them: read, post with an emoji, reply, and share. */
    @Test
    public void readPostAndReplyToCommentsThenShare() throws Exception {
        Accounts.logIn();
        // The server's count is taken before opening the screen, so "before + 1" later shows
        // exactly one comment was added.
        int before = comments("1003").size();
        BookCommentActivity activity = start(commentIntent("1003"));
        // The comment list lives in the activity's first fragment; its adapter count must match
        // the server's count before anything is posted.
        RecyclerView list = activity.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.swipe_target);
        idleUntil(() -> list.getAdapter().getItemCount() == before);

        EditText edit = activity.findViewById(R.id.editText);
        // Spaces alone count as empty: the send must show text_comment_empty.
        edit.setText("   ");
        click(activity.findViewById(R.id.tvSend));
        awaitToast(R.string.text_comment_empty);

        edit.setText("老伙计的名字真好");
        // The cursor goes to the end so the emoji lands after the text. The first face of the
        // first page then adds "[em=emoji_01]", which the posted content must end with.
        edit.setSelection(edit.length());
        tapOn(activity.findViewById(R.id.tvEmoji));
        GridView faces = (GridView) ((ViewGroup) activity.findViewById(R.id.face_viewpager)).getChildAt(0);
        faces.performItemClick(faces.getAdapter().getView(0, null, faces), 0, 0);
        click(activity.findViewById(R.id.tvSend));
        idleUntil(() -> list.getAdapter().getItemCount() == before + 1);
        List<String> posted = new ArrayList<>();
        for (BookComment c : comments("1003")) {
            posted.add(c.getContents());
        }
        // The posted contents are used as the assertion message, so a failure shows what the
        // server returned.
        assertTrue(posted.toString(), posted.contains("老伙计的名字真好[em=emoji_01]"));

        // The comment with replies shows them in its reply area; a tap there opens its replies,
        // a tap on its reply button opens them ready to write.
        View replayLayout = shownInList(list, withReplies(list));
        // The row used is the first attached row whose reply area is visible; its first reply line
        // must contain the expected text.
        assertTrue(((TextView) replayLayout.findViewById(R.id.tvReplayComment1)).getText().toString().contains("期待第二轮对剑"));
        // A tap on the reply area opens CommentActivity for comment "1" with BookCommentEdit
        // false.
        tapOn(replayLayout);
        Intent replyIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), replyIntent.getComponent().getClassName());
        assertFalse(replyIntent.getBooleanExtra("BookCommentEdit", false));
        String tid = ((BookComment) replyIntent.getParcelableExtra("BookComment")).getId();
        assertEquals("1", tid);
        // The reply button sits in the same row as the reply area, its parent; tapping it opens
        // the same comment with BookCommentEdit true.
        View replyButton = ((View) replayLayout.getParent()).findViewById(R.id.ivReplay);
        tapOn(shownInList(list, replyButton));
        Intent editIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), editIntent.getComponent().getClassName());
        assertTrue(editIntent.getBooleanExtra("BookCommentEdit", false));
        assertEquals(tid, ((BookComment) editIntent.getParcelableExtra("BookComment")).getId());
        // Replies are counted on the server before the reply screen opens, so the list starts at
        // that count and must reach one more.
        int replies = replies(tid);
        CommentActivity reply = start(replyIntent);
        RecyclerView replyList = reply.findViewById(R.id.swipe_target);
        idleUntil(() -> replyList.getAdapter().getItemCount() == replies);
        ((EditText) reply.findViewById(R.id.editText)).setText("同感，期待第二轮");
        click(reply.findViewById(R.id.tvSend));
        idleUntil(() -> replyList.getAdapter().getItemCount() == replies + 1);
        // The server's reply count must rise too, not only the list.
        assertEquals(replies + 1, replies(tid));

        TextView title = activity.findViewById(R.id.tvTitle);
        // The share is tried only once the header shows the book title.
        idleUntil(() -> title.getText().toString().contains("剑试云州"));
        tapOn(activity.findViewById(R.id.ivMore));
        // The share sheet is the latest PopupWindow; its first child is tapped, and the test waits
        // for the success toast.
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(((ViewGroup) share.getContentView()).getChildAt(0));
        idleUntil(() -> ShadowToast.showedToast("分享成功"));
    }

    /** Sending while logged out opens the login screen and posts nothing. */
    @Test
    public void sendingWhileLoggedOutOpensLogin() throws Exception {
        int before = comments("1002").size();
        BookCommentActivity activity = start(commentIntent("1002"));
        ((EditText) activity.findViewById(R.id.editText)).setText("想看后续");
        click(activity.findViewById(R.id.tvSend));
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // settle lets any pending work finish, so a wrongly sent post would already show in the
        // count.
        settle();
        assertEquals(before, comments("1002").size());
    }

    /** The reply area of the first comment row that shows one. */
    private static View withReplies(RecyclerView list) {
        // Looks only at rows attached to the list, so a comment with replies must be on screen;
        // otherwise an AssertionError is thrown.
        for (int i = 0; i < list.getChildCount(); i++) {
            View replies = list.getChildAt(i).findViewById(R.id.replayLayout);
            if (replies.getVisibility() == View.VISIBLE) {
                return replies;
            }
        }
        throw new AssertionError("no comment shows its replies");
    }

    /** Scrolls the list, as a finger would, until the view's top is at the list's top. */
    private static View shownInList(RecyclerView list, View view) {
        int[] at = new int[2];
        int[] top = new int[2];
        view.getLocationInWindow(at);
        list.getLocationInWindow(top);
        // For example, a view top at window y 900 and a list top at y 120 give scrollBy(0, 780),
        // which brings the view's top to the list's top.
        list.scrollBy(0, at[1] - top[1]);
        settle();
        return view;
    }

    private static Intent commentIntent(String bookId) {
        Bundle bundle = new Bundle();
        bundle.putString("BookId", bookId);
        return new Intent(RuntimeEnvironment.getApplication(), BookCommentActivity.class).putExtras(bundle);
    }

    @SuppressWarnings("unchecked")
    private <A extends Activity> A start(Intent intent) throws ClassNotFoundException {
        // The activity class comes from the intent's component, so intents taken from
        // getNextStartedActivity can be started directly; the cast is unchecked.
        Class<A> type = (Class<A>) Class.forName(intent.getComponent().getClassName());
        ActivityController<A> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        return controller.get();
    }


    private static List<BookComment> comments(String bid) {
        Map<String, String> params = AbsHashParams.getMap();
        params.put("bid", bid);
        params.put("pageIndex", "1");
        // One page of 50 is read, so the counts hold only while a book has at most 50 comments.
        params.put("pageSize", "50");
        // toBlocking().first() waits on the test thread for the first result of the request.
        return BookApi.getInstance().getTopic(params).toBlocking().first().getData();
    }

    private static int replies(String tid) {
        Map<String, String> params = AbsHashParams.getMap();
        params.put("tid", tid);
        params.put("pageIndex", "1");
        params.put("pageSize", "50");
        return BookApi.getInstance().getReply(params).toBlocking().first().getData().size();
    }
}
