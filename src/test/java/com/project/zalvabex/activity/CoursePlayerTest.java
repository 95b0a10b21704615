/*
 * Exercises the course page, the shared AudioPlayer, the player screen, the manuscript screen and
 * the playlist under Robolectric against a StubServer. Each test seeds two courses: a price-0
 * course of three tracks, none flagged trial, and a paid course whose first track is a trial and
 * whose second is not. course() also registers each track's file URL with ShadowMediaPlayer as 60
 * s of media, so tracks can prepare and play with no real audio. Queue and current title are read
 * from AudioPlayer.get() and DBManager.get() rather than from views. The static helpers row,
 * waitFor, pause and tap are also used by other tests.
 */
package com.project.zalvabex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.project.zalvabex.R;
import com.project.zalvabex.account.AccountTest;
import com.project.zalvabex.javaBean.AudioListBean;
import com.project.zalvabex.javaBean.Music;
import com.project.zalvabex.service.AudioPlayer;
import com.project.zalvabex.storage.db.DBManager;
import com.project.zalvabex.storage.preference.Preferences;
import com.zalvabex.common.utils.http.RHttpConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/** Course page, player, player screen and playlist against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CoursePlayerTest {
    private StubServer server;
    /**
     * Course ids of the two seeded courses. firstFreeAudio is set only by the first track ever
     * inserted, which is track 1 of the free course because that course is created first.
     */
    private String free, paid, firstFreeAudio;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        RHttpConfig.setBaseUrl(server.baseUrl());
        free = course("免费课", 0, false, false, false);
        paid = course("付费课", 9.9, true, false);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    static JSONObject row(Object... kv) {
        JSONObject o = new JSONObject(true);
        // Keys and values alternate: row("a", 1, "b", 2) gives {a:1, b:2}. The true flag keeps
        // keys in insert order. An odd count of arguments throws at kv[i + 1], and a non-String
        // key throws a ClassCastException.
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    /** A course with one 60 s track per flag (true: a trial track), its sounds known to the player. */
    private String course(String name, double price, boolean... trial) {
        String id = server.db.insert("courses", row("courseName", name, "courseAuthor", "王老师", "coursePrice", price)).getString("id");
        // One track per flag. A new boolean[12] gives twelve tracks, none of them trial tracks.
        for (int i = 0; i < trial.length; i++) {
            JSONObject a = server.db.insert("audios", row("courseId", id, "audioName", name + (i + 1), "audioTime", 60,
                    "trial", trial[i], "docTitle", "文稿" + (i + 1), "docContent", name + (i + 1) + "的文稿"));
            if (firstFreeAudio == null) firstFreeAudio = a.getString("id");
            // MediaInfo(60000, 0) means a 60000 ms duration with no preparation delay; this is
            // what makes the player show 00:01:00.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.baseUrl() + "audios/file/" + a.getString("id")),
                    new ShadowMediaPlayer.MediaInfo(60000, 0));
        }
        return id;
    }

    static void waitFor(Callable<Boolean> done) throws Exception {
        // Up to 250 rounds, each running the main looper's due tasks and then sleeping 20 ms so
        // background HTTP replies can land, for about 5 s in all. The assertTrue after the loop
        // fails the test if the condition never held.
        for (int i = 0; i < 250 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.call());
    }

    /** Lets the double-tap guard (ClickEventUtil) accept the next tap. */
    static void pause() {
        // Moves the main looper's clock forward 600 ms and runs what falls due; no real time
        // passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    static String title() {
        Music m = AudioPlayer.get().getPlayMusic();
        // Null while nothing has been loaded, which tests use to show that nothing played.
        return m == null ? null : m.getTitle();
    }

    private PlaylistListenActivity page(String course, int tracks) throws Exception {
        final PlaylistListenActivity page = Robolectric.buildActivity(PlaylistListenActivity.class,
                new Intent().putExtra("courseid", course)).setup().get();
        final ListView list = page.findViewById(R.id.listView);
        // The adapter has one row more than there are tracks, and track rows start at position 1,
        // which is why tap counts from 1.
        waitFor(() -> list.getAdapter().getCount() == tracks + 1);
        return page;
    }

    /** Taps track number n (from 1) on the course page. */
    static void tap(Activity page, int n) {
        pause();
        ListView list = page.findViewById(R.id.listView);
        // No item view is passed; the position and the id are both n.
        list.performItemClick(null, n, n);
    }

    private List<String> queue() {
        List<String> out = new ArrayList<>();
        for (Music m : AudioPlayer.get().getMusicList()) out.add(m.getTitle());
        return out;
    }

    @Test
    public void coursePageSubscribesReversesAndPlaysFreeTrack() throws Exception {
        final JSONObject me = server.db.insert("users", row("phone", "13900000008", "password", "", "userName", "听友乙"));
        AccountTest.logIn(server, "13900000008");
        final PlaylistListenActivity page = page(free, 3);
        assertEquals("免费课", ((TextView) page.findViewById(R.id.text_bookname)).getText().toString());
        final TextView subscribe = page.findViewById(R.id.coursecollection);
        subscribe.performClick();
        // The button text changes only after the server has answered the subscribe request.
        waitFor(() -> "取消订阅".equals(subscribe.getText().toString()));
        assertEquals(1, server.db.where("subscriptions", r -> me.getString("id").equals(r.getString("userId"))).size());
        // Reversing makes row 1 track 3 and labels the first spinner page "3~1".
        page.findViewById(R.id.play_order).performClick();
        ListView list = page.findViewById(R.id.listView);
        assertEquals("免费课3", ((AudioListBean.DataBean) list.getAdapter().getItem(1)).getAudioName());
        assertEquals("3~1", ((Spinner) page.findViewById(R.id.spinner_page)).getAdapter().getItem(0));
        // In the reversed order [3, 2, 1], position 2 is still track 2.
        tap(page, 2);
        // Playback and the start of the player screen are both awaited before the recorded Intent
        // is read.
        waitFor(() -> AudioPlayer.get().isPlaying() && shadowOf(page).peekNextStartedActivity() != null);
        assertEquals("免费课2", title());
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(ListeningBookPlay.class.getName(), next.getComponent().getClassName());

        ListeningBookPlay player = Robolectric.buildActivity(ListeningBookPlay.class, next).setup().get();
        TextView shown = player.findViewById(R.id.tv_title);
        // From track 2 in the order [3, 2, 1], next gives 1, and two prevs then give 2 and then 3.
        player.findViewById(R.id.iv_next).performClick(); // the queue is in the page's (reversed) order
        assertEquals("免费课1", shown.getText().toString());
        player.findViewById(R.id.iv_prev).performClick();
        player.findViewById(R.id.iv_prev).performClick();
        assertEquals("免费课3", shown.getText().toString());
        waitFor(() -> AudioPlayer.get().isPlaying());
    }

    @Test
    public void queueSurvivesRestart() throws Exception {
        tap(page(free, 3), 2);
        waitFor(() -> AudioPlayer.get().isPlaying());
        // After the re-init, playback stops but the stored queue and the current track come back.
        DBManager.get().init(RuntimeEnvironment.getApplication()); // what a new start of the app does
        assertFalse(AudioPlayer.get().isPlaying());
        assertEquals(java.util.Arrays.asList("免费课1", "免费课2", "免费课3"), queue());
        assertEquals("免费课2", title());
    }

    @Test
    public void spinnerPageRowsPlayTheirOwnTracks() throws Exception {
        // With 12 tracks, the second spinner page starts at track 11. Row 1 there plays track 11,
        // row 1 on the last page gives the same, and row 0 changes nothing.
        PlaylistListenActivity page = page(course("长课", 0, new boolean[12]), 12);
        Spinner pages = page.findViewById(R.id.spinner_page);
        pages.setSelection(1);
        // The spinner's selection listener only runs once the looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        tap(page, 1);
        assertEquals("长课11", title());
        pages.setSelection(pages.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        tap(page, 1);
        assertEquals("长课11", title());
        tap(page, 0);
        assertEquals("长课11", title());
    }

    @Test
    public void paidTrackStaysLocked() throws Exception {
        PlaylistListenActivity page = page(paid, 2);
        // Position 2 is the paid course's locked track, so a toast is shown and nothing is loaded.
        tap(page, 2);
        assertEquals("此音频不允许试听，请点击购买，完成支付后方可收听", ShadowToast.getTextOfLatestToast());
        assertNull(title());
        tap(page, 1); // the trial track plays, with the whole course queued
        waitFor(() -> AudioPlayer.get().isPlaying());
        // Next moves onto the locked track: its title becomes current, but it neither plays nor
        // prepares.
        AudioPlayer.get().next();
        assertEquals("付费课2", title());
        assertFalse(AudioPlayer.get().isPlaying() || AudioPlayer.get().isPreparing());
    }

    @Test
    public void playerScreenShowsTrackDetailsModeSpeedAndManuscript() throws Exception {
        // One comment on track 1, so the player's count should read 1.
        server.db.insert("discusses", row("audioId", firstFreeAudio, "userId", "0", "content", "好", "time", "2024-05-01 10:00:00"));
        tap(page(free, 3), 1);
        // Built with no Intent, so the screen takes its track from AudioPlayer.
        final ListeningBookPlay player = Robolectric.buildActivity(ListeningBookPlay.class).setup().get();
        waitFor(() -> "1".equals(((TextView) player.findViewById(R.id.comment_count)).getText().toString()));
        assertEquals("00:01:00", ((TextView) player.findViewById(R.id.tv_total_time)).getText().toString());
        player.findViewById(R.id.iv_mode).performClick();
        assertEquals(1, Preferences.getPlayMode()); // LOOP -> SHUFFLE
        pause();
        // In the speed dialog, item 2 is the 1.5x choice.
        player.findViewById(R.id.text_playshunxu).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2);
        assertEquals("1.5倍", ((TextView) player.findViewById(R.id.text_playshunxu)).getText().toString());

        pause();
        player.findViewById(R.id.text_boook_reading).performClick();
        Intent doc = shadowOf(player).getNextStartedActivity();
        final ManuscriptActivity manuscript = Robolectric.buildActivity(ManuscriptActivity.class, doc).setup().get();
        waitFor(() -> "文稿1".equals(((TextView) manuscript.findViewById(R.id.manuscript_bookname)).getText().toString()));
    }

    private static String served(String url) throws Exception {
        // Fetches the page over real HTTP from the server and decodes it as UTF-8.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Both manuscript views load the server's page of the track's own manuscript. */
    @Test
    public void manuscriptViewsLoadTheTracksOwnPage() throws Exception {
        tap(page(free, 3), 1);
        final WebView panel = Robolectric.buildActivity(ListeningBookPlay.class).setup().get().findViewById(R.id.cp_manuscripr_webview);
        waitFor(() -> !TextUtils.isEmpty(shadowOf(panel).getLastLoadedUrl()));
        // The player's panel must load the page of the playing track, whose manuscript text the
        // server wraps in a paragraph.
        assertTrue(served(shadowOf(panel).getLastLoadedUrl()).contains("<p>免费课1的文稿</p>"));
        // Every track of the free course is opened in its own manuscript screen, which must load
        // that track's own page.
        for (JSONObject track : server.db.where("audios", a -> free.equals(a.getString("courseId")))) {
            final WebView page = Robolectric.buildActivity(ManuscriptActivity.class, new Intent().putExtra("musicid", track.getString("id")))
                    .setup().get().findViewById(R.id.manuscripr_webview);
            waitFor(() -> !TextUtils.isEmpty(shadowOf(page).getLastLoadedUrl()));
            assertTrue(served(shadowOf(page).getLastLoadedUrl()).contains("<p>" + track.getString("docContent") + "</p>"));
        }
    }

    /** Player and manuscript screens left before their replies come stay as left, also when the track changes. */
    @Test
    public void leftPlayerScreensIgnoreLateRepliesAndTrackChanges() throws Exception {
        PlaylistListenActivity page = page(free, 3);
        tap(page, 1);
        ActivityController<ListeningBookPlay> player;
        ActivityController<ManuscriptActivity> doc;
        // Holding the db lock delays the server's replies until both screens have been built and
        // destroyed.
        synchronized (server.db) { // the server answers once both screens are gone
            player = Robolectric.buildActivity(ListeningBookPlay.class).setup();
            doc = Robolectric.buildActivity(ManuscriptActivity.class, new Intent().putExtra("musicid", firstFreeAudio)).setup();
            player.pause().stop().destroy();
            doc.pause().stop().destroy();
        }
        // About 1 s of idling lets the late replies reach the destroyed screens.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        tap(page, 2);
        assertEquals("免费课2", title());
        // The destroyed player keeps the title it was given and ignores the later track change.
        assertEquals("免费课1", ((TextView) player.get().findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void playlistPlaysTappedTrackAndRemovesOne() throws Exception {
        tap(page(free, 3), 1);
        AudioPlaylist playlist = Robolectric.buildActivity(AudioPlaylist.class).setup().get();
        ListView list = playlist.findViewById(R.id.view_playlist);
        // The playlist has exactly the queued tracks, with no extra row, so positions count from
        // 0.
        assertEquals(3, list.getAdapter().getCount());
        list.performItemClick(null, 2, 2);
        assertEquals("免费课3", title());
        // Item 0 of the more-menu for the first entry removes it from the queue.
        playlist.onMoreClick(0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        assertEquals(java.util.Arrays.asList("免费课2", "免费课3"), queue());
        // The removal also reaches the stored queue, not only the list in memory.
        assertEquals(2, DBManager.get().getMusicDao().count());
        assertEquals("免费课3", title());
    }
}
