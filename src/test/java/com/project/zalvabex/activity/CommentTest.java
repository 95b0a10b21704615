/*
 * Drives the comment screens under Robolectric against a StubServer, checking that comments and
 * replies are listed under the signed-in user, that blank input is refused, and that a like
 * toggles and belongs to the viewer. Each test starts a new server, points RHttpConfig at it,
 * seeds one track and one user, and logs that user in. The server's db is both the fixture and
 * what the assertions read back. Robolectric only records started activities, so each next screen
 * is built from the Intent the previous one recorded. List reads wait for the adapter to reach the
 * expected count, and taps first advance the clock through the shared helpers of CoursePlayerTest.
 */
package com.project.zalvabex.activity;

import static com.project.zalvabex.activity.CoursePlayerTest.pause;
import static com.project.zalvabex.activity.CoursePlayerTest.row;
import static com.project.zalvabex.activity.CoursePlayerTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.project.zalvabex.MainActivity;
import com.project.zalvabex.R;
import com.project.zalvabex.Util.DigitalProcessingUtil;
import com.project.zalvabex.account.AccountTest;
import com.project.zalvabex.account.MineTest;
import com.project.zalvabex.adapter.CommentReplayAdapter;
import com.project.zalvabex.javaBean.CommenReplyDiscusslist;
import com.zalvabex.common.utils.http.RHttpConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import stubserver.StubServer;

/** Comments on a track, replies and likes, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CommentTest {
    private StubServer server;
    /**
     * Id of the seeded track, used as "musicid" in every screen Intent and as audioId in every
     * comment row.
     */
    private String audio;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server take any free port, so the base URL is only known afterwards and
        // must be set before any screen sends a request.
        server = StubServer.start(0);
        RHttpConfig.setBaseUrl(server.baseUrl());
        // The db assigns the id and returns it in the inserted row. The track must exist before
        // comments can point at it.
        audio = server.db.insert("audios", row("courseId", "1", "audioName", "第一讲")).getString("id");
        server.db.insert("users", row("phone", "13900000009", "password", "", "userName", "听友甲", "profilePicture", ""));
        // Must follow the user insert, because the tests expect names and like owners to come from
        // this user.
        AccountTest.logIn(server, "13900000009");
    }

    @After
    public void tearDown() throws Exception {
        // A new server per test gives each test an empty db and frees the port.
        server.stop();
    }

    /**
     * Writes a comment straight into the db, bypassing the UI, always as userId "1" with a fixed
     * time, and returns its new id.
     */
    private String comment(String text) {
        return server.db.insert("discusses", row("audioId", audio, "userId", "1", "content", text, "time", "2024-05-01 10:00:00")).getString("id");
    }

    /**
     * setup() runs the activity through create, start and resume, so its views exist and its
     * onCreate requests have been sent.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * setText still fires any text watchers on the input, which is what refreshes the character
     * counter the tests check next.
     */
    private static void type(Activity screen, int input, String text) {
        ((EditText) screen.findViewById(input)).setText(text);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The comment list of the track, once it shows n comments. */
    private ListView comments(int n) throws Exception {
        // Opens a fresh screen on each call, so the list is always loaded from the server's
        // current rows.
        final ListView list = open(CommentReplyActivity.class, new Intent().putExtra("musicid", audio)).findViewById(R.id.comments_list);
        // Waits for the exact count rather than any data, so a load that misses the newest comment
        // fails the test after waitFor's roughly 5 s.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == n);
        return list;
    }

    private static View line(ListView list, int i) {
        // Builds the row from the adapter's current data with no recycled view, so calling it
        // again after a server answer shows the new state.
        return list.getAdapter().getView(i, null, list);
    }

    private static void tap(View row, int id) {
        // Without the pause, a tap made soon after the previous one could be dropped by the
        // double-tap guard.
        pause();
        row.findViewById(id).performClick();
    }

    @Test
    public void writtenCommentIsListedFirstWithUserName() throws Exception {
        // The older comment makes the list two long, so finding the new one at index 0 shows that
        // new comments sort first.
        comment("旧评论");
        final StartCommentActivity write = open(StartCommentActivity.class, new Intent().putExtra("musicid", audio));
        type(write, R.id.comment_input, "讲得很好");
        // The counter shows characters typed against the 40 limit: four characters give 4/40.
        assertEquals("您输入了4/40", ((TextView) write.findViewById(R.id.startcomment_prompt_message)).getText().toString());
        tap(write.getWindow().getDecorView(), R.id.comment_submit);
        // Finishing is the sign that the post went through; the list is only opened after that.
        waitFor(write::isFinishing);
        View first = line(comments(2), 0);
        assertEquals("听友甲", text(first, R.id.comments_username));
        assertEquals("讲得很好", text(first, R.id.comments_content));
    }

    @Test
    public void emptyCommentIsRefused() throws Exception {
        StartCommentActivity write = open(StartCommentActivity.class, new Intent().putExtra("musicid", audio));
        tap(write.getWindow().getDecorView(), R.id.comment_submit);
        assertEquals("您输入的为空，请重新填写", ShadowToast.getTextOfLatestToast());
        type(write, R.id.comment_input, "   ");
        // Without the count, the latest-toast text would still match the first refusal even if no
        // new toast appeared.
        int shown = ShadowToast.shownToastCount();
        tap(write.getWindow().getDecorView(), R.id.comment_submit);
        assertEquals(shown + 1, ShadowToast.shownToastCount());
        assertEquals("您输入的为空，请重新填写", ShadowToast.getTextOfLatestToast());
        assertFalse(write.isFinishing());
        // Nothing may be stored for this track after either refused submit.
        assertTrue(server.db.where("discusses", d -> audio.equals(d.getString("audioId"))).isEmpty());
    }

    @Test
    public void replyAppearsUnderComment() throws Exception {
        comment("好课");
        ListView list = comments(1);
        tap(line(list, 0), R.id.ite_reply);
        // getNextStartedActivity removes the Intent it returns, so the later call at the
        // watch-replies tap gets the next one.
        final ReplyCommentActivity reply = open(ReplyCommentActivity.class, shadowOf((Activity) list.getContext()).getNextStartedActivity());
        type(reply, R.id.comment_input_replay, "同意");
        // Two characters against the reply limit of 30.
        assertEquals("您输入了2/30", ((TextView) reply.findViewById(R.id.replycomment_prompt_message)).getText().toString());
        tap(reply.getWindow().getDecorView(), R.id.comment_reply);
        waitFor(reply::isFinishing);

        // The old row view is tapped again; it still starts the all-replies screen for the same
        // comment.
        tap(line(list, 0), R.id.watch_replay);
        ViewAllResponsesActivity all = open(ViewAllResponsesActivity.class, shadowOf((Activity) list.getContext()).getNextStartedActivity());
        assertEquals("好课", ((TextView) all.findViewById(R.id.viewallresponses_content)).getText().toString());
        final ListView replies = all.findViewById(R.id.viewallresponses_list);
        // Replies load asynchronously, so the count is awaited before reading the rows.
        waitFor(() -> replies.getAdapter() != null && replies.getAdapter().getCount() == 1);
        assertEquals("听友甲", text(line(replies, 0), R.id.viewallreponsesecond_username));
        assertEquals("同意", text(line(replies, 0), R.id.viewallreponsesecond_content));
    }

    @Test
    public void likeRaisesCountOnce() throws Exception {
        final String id = comment("好课");
        final ListView list = comments(1);
        tap(line(list, 0), R.id.comment_like_img);
        // A fresh row view is built on each check, because the count changes only after the server
        // has answered.
        waitFor(() -> "1".equals(text(line(list, 0), R.id.comment_like_count)));
        tap(line(list, 0), R.id.comment_like_img); // the same user again: the like is taken back
        waitFor(() -> "0".equals(text(line(list, 0), R.id.comment_like_count)));
        // The second tap must delete the star row on the server, not just reset the number shown.
        assertTrue(server.db.where("discussStars", s -> id.equals(s.getString("discussId"))).isEmpty());
    }

    /** The signed comment list: a count not given reads 0, and a like is the signed-in user's, not the writer's. */
    @Test
    public void signedCommentListCountsAndLikesForTheUser() throws Exception {
        // An empty count string must read as "0".
        assertEquals("0", DigitalProcessingUtil.processing(""));
        final String id = comment("好课");
        // The item is built by hand, not loaded, and gives the writer's id as "1".
        CommenReplyDiscusslist discuss = new CommenReplyDiscusslist();
        discuss.setId(id);
        discuss.setPersonid("1");
        discuss.setIsdiscussdz("0");
        discuss.setDiscussdate("2024-05-01 10:00:00");
        // The adapter gets a running screen as its context, while the screen's own list is not
        // used.
        ListView list = new ListView(open(CommentReplyActivity.class, new Intent().putExtra("musicid", audio)));
        tap(new CommentReplayAdapter(list.getContext(), Collections.singletonList(discuss)).getView(0, null, list), R.id.comment_like_img);
        waitFor(() -> !server.db.where("discussStars", s -> id.equals(s.getString("discussId"))).isEmpty());
        // The star must carry the signed-in user's id taken from the users table, not the writer
        // id put in the item.
        assertEquals(server.db.find("users", "phone", "13900000009").getString("id"), server.db.find("discussStars", "discussId", id).getString("userId"));
    }

    /** A password login acts for its user (here in a reply) until log out. */
    @Test
    public void passwordLoginRepliesAsItsUserUntilLogOut() throws Exception {
        MainActivity main = MineTest.loginToMine(); // 张三, user 1 of the seed
        comment("好课");
        ListView list = comments(1);
        tap(line(list, 0), R.id.ite_reply);
        final ReplyCommentActivity reply = open(ReplyCommentActivity.class, shadowOf((Activity) list.getContext()).getNextStartedActivity());
        type(reply, R.id.comment_input_replay, "同意");
        tap(reply.getWindow().getDecorView(), R.id.comment_reply);
        waitFor(reply::isFinishing);
        // The reply row is stored under the password-login user, id "1".
        assertEquals("1", server.db.find("discussReplies", "text", "同意").getString("userId"));

        // Logging out from the Mine page must end the session the reply screen used.
        MineTest.page(main).findViewById(R.id.dropout).performClick();
        // A fresh comment list is opened; after logout the reply tap gives the login toast instead
        // of opening a screen.
        tap(line(comments(1), 0), R.id.ite_reply);
        assertEquals("请先登录APP帐号", ShadowToast.getTextOfLatestToast());
    }
}
