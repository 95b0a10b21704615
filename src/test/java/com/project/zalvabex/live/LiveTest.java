/*
 * Tests the live tab's pages, the live room, replays, the user's own lives and the anchor screen
 * under Robolectric. Each test gets its own StubServer and resets the stored preferences, and
 * signIn adds a user and logs in when a test needs one. Loads run off the main thread, so every
 * check waits through until, which sleeps briefly and advances the main looper between polls.
 * Views are read as text through text and rows, which join the TextViews with "|" and end each row
 * with a newline. Screens opened by taps are caught with next.
 */
package com.project.zalvabex.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.project.zalvabex.R;
import com.project.zalvabex.Util.PreferenceUtils;
import com.project.zalvabex.account.AccountTest;
import com.project.zalvabex.activity.BroadCastFragment;
import com.project.zalvabex.activity.LiveBroadcastNoticeFrament;
import com.project.zalvabex.activity.LiveHomepageFrament;
import com.project.zalvabex.activity.LiveInterfaceActivity;
import com.project.zalvabex.activity.LiveReminisceMoreActivity;
import com.project.zalvabex.activity.LiveReservationFrament;
import com.project.zalvabex.activity.MineLiveActivity;
import com.project.zalvabex.activity.PhotoViewActivity;
import com.project.zalvabex.activity.SearchActivity;
import com.project.zalvabex.wylive.LiveBroadcastActivity;
import com.project.zalvabex.wyplayer.VodActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zalvabex.common.utils.http.RHttpConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

/** The live tab's pages, the live room, replays and the anchor's screen, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LiveTest {
    /**
     * Started in setUp and stopped in tearDown, so no rows carry over between tests.
     */
    private StubServer server;
    /**
     * The id of the user added by signIn; it is set only in tests that sign in.
     */
    private String userId;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        // Points the app's HTTP base url at this test's server.
        RHttpConfig.setBaseUrl(server.baseUrl());
        // Clearing preferences drops any login left by an earlier test; reservationsAskToSignIn
        // depends on that.
        PreferenceUtils.getInstance().clear();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject();
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    private void signIn() throws Exception {
        // insert returns the stored row, which carries the id it was given.
        JSONObject user = server.db.insert("users", obj("phone", "13900000009", "password", "",
                "userName", "观众甲", "profilePicture", ""));
        userId = user.getString("id");
        AccountTest.logIn(server, "13900000009");
    }

    private static void until(Callable<Boolean> done) throws Exception {
        // Polls up to 150 times. Each miss sleeps 20 ms so background replies can arrive, then
        // runs 100 ms of main looper time: at most about 3 s of real time and 15 s of looper time.
        for (int i = 0; !done.call(); i++) {
            assertTrue("timed out", i < 150);
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    private static <F extends Fragment> F host(F fragment) {
        FragmentActivity a = Robolectric.setupActivity(FragmentActivity.class);
        // commitNow adds the fragment at once, so its view exists when host returns.
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /** The text of every TextView under root, in order, joined by "|". */
    private static String text(View root) {
        // Any TextView, including buttons and edit fields, is a leaf. A layout with a title "A"
        // and a button "B" gives "A|B|".
        if (root instanceof TextView) return ((TextView) root).getText() + "|";
        StringBuilder b = new StringBuilder();
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) b.append(text(((ViewGroup) root).getChildAt(i)));
        }
        return b.toString();
    }

    /** The rows a list shows, as text. */
    private static String rows(ListView list) {
        StringBuilder b = new StringBuilder();
        // A list with no adapter yet yields an empty string instead of failing.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            b.append(text(list.getAdapter().getView(i, null, list))).append("\n");
        }
        return b.toString();
    }

    private static int count(ListView list) {
        // Counts 0 while the adapter is unset, so wait conditions can be tried before the first
        // load.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    private static void tap(View v) {
        // Advances the clock 600 ms before clicking, so a tap soon after another is not dropped.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        v.performClick();
    }

    /** The next screen the app opens. */
    private static Intent next() throws Exception {
        final Intent[] next = new Intent[1];
        // The array lets the lambda hand back the Intent. getNextStartedActivity removes it from
        // the queue, so each started screen is returned once.
        until(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    private static void click(ListView list, int row) {
        // Uses a fresh row view and passes the row as both position and id.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
    }

    /**
     * Depth-first search that returns the first view whose text matches exactly, or null.
     */
    private static View withText(View root, String s) {
        if (root instanceof TextView && s.equals(((TextView) root).getText().toString())) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View v = withText(((ViewGroup) root).getChildAt(i), s);
            if (v != null) return v;
        }
        return null;
    }

    @Test
    public void liveTabHasFourPagesTabsAndSearch() throws Exception {
        BroadCastFragment tab = host(new BroadCastFragment());
        View v = tab.getView();
        ViewPager pager = v.findViewById(R.id.viewpager_live);
        assertEquals(4, pager.getAdapter().getCount());
        // Tapping the fourth tab selects page index 3 and moves the underline from the first tab
        // to the fourth.
        tap(v.findViewById(R.id.live_frag04));
        assertEquals(3, pager.getCurrentItem());
        assertEquals(View.VISIBLE, v.findViewById(R.id.live_frag04_heng).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.live_frag01_heng).getVisibility());

        long t = SystemClock.uptimeMillis();
        // The search box opens on a touch-down, so a raw event is dispatched; the live tab passes
        // type "2".
        v.findViewById(R.id.ed_zhibo_search).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        Intent search = next();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("2", search.getStringExtra("type"));
    }

    @Test
    public void liveHomeShowsTodaysLiveAndReplaysAndOpensThem() throws Exception {
        LiveHomepageFrament home = host(new LiveHomepageFrament());
        View v = home.getView();
        ListView replays = v.findViewById(R.id.livehome_listview);
        // Waits for both the two replays and today's live name, since they come from separate
        // loads.
        until(() -> count(replays) == 2 && "文学漫谈：读懂红楼梦".equals(((TextView) v.findViewById(R.id.livehomepage_name)).getText().toString()));
        ViewPager banners = (ViewPager) ((ViewGroup) v.findViewById(R.id.welfare_view)).getChildAt(0);
        until(() -> banners.getAdapter().getCount() == 1);
        assertTrue(((TextView) v.findViewById(R.id.livehome_time)).getText().toString().startsWith("今日"));
        assertEquals(View.GONE, v.findViewById(R.id.ll_none_zb).getVisibility());
        // The first replay's title and description come first in the list's text.
        assertTrue(rows(replays).startsWith("回顾：如何读一本书|精读与略读的方法|"));

        tap(v.findViewById(R.id.livehome_tiaozhuanyuyue));
        Intent room = next();
        assertEquals(LiveInterfaceActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("1", room.getStringExtra("liveinterfaceid"));
        // Row 1 is the replay whose file is 5.mp4, and its path is the server's base url plus
        // videos/file/.
        click(replays, 1);
        Intent vod = next();
        assertEquals(VodActivity.class.getName(), vod.getComponent().getClassName());
        assertEquals(server.baseUrl() + "videos/file/5.mp4", vod.getStringExtra("videoPath"));
    }

    @Test
    public void liveHomeShowsEmptyCardWithoutALiveToday() throws Exception {
        // Marking video 1 as ended leaves no live for today.
        server.db.find("videos", "id", "1").put("ended", true);
        LiveHomepageFrament home = host(new LiveHomepageFrament());
        until(() -> home.getView().findViewById(R.id.ll_none_zb).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, home.getView().findViewById(R.id.livehome_tiaozhuanyuyue).getVisibility());
    }

    @Test
    public void subscriptionOnNoticesShowsOnReservations() throws Exception {
        signIn();
        LiveBroadcastNoticeFrament notices = host(new LiveBroadcastNoticeFrament());
        ListView list = notices.getView().findViewById(R.id.livebroadcastnotice_listview);
        // Row 0's title shows twice in its text; the first row is live 2, which has 1 reservation
        // before the tap.
        until(() -> rows(list).startsWith("诗词之夜：唐诗里的月亮|诗词之夜：唐诗里的月亮|"));
        assertEquals(2, count(list));
        assertTrue(rows(list).contains("|1|人已预约|预约|"));

        // The subscribe button inside a fresh row view is tapped; the list then shows 2
        // reservations and the cancel label.
        tap(list.getAdapter().getView(0, null, list).findViewById(R.id.tv_subscribe));
        until(() -> rows(list).contains("|2|人已预约|取消预约|"));
        assertFalse(server.db.where("videoSubscribes", s -> userId.equals(s.getString("userId")) && "2".equals(s.getString("videoId"))).isEmpty());

        // The reservations fragment lists only the live just reserved.
        LiveReservationFrament mine = host(new LiveReservationFrament());
        ListView reserved = mine.getView().findViewById(R.id.livereservation_listview);
        until(() -> count(reserved) == 1);
        assertTrue(rows(reserved).startsWith("诗词之夜：唐诗里的月亮|"));
    }

    @Test
    public void reservationsAskToSignIn() throws Exception {
        LiveReservationFrament mine = host(new LiveReservationFrament());
        TextView noData = mine.getView().findViewById(R.id.tv_no_data);
        // With no login, the sign-in message shows at once, without waiting for a load.
        assertEquals("请先登录账号", noData.getText().toString());
        assertEquals(View.VISIBLE, noData.getVisibility());
    }

    @Test
    public void replaysPageAndOpen() throws Exception {
        for (int i = 0; i < 10; i++) {
            // Ten ended replays with times in the past; with the 2 seeded replays they make 12
            // rows, a page of 10 and a last page of 2.
            server.db.insert("videos", obj("videoName", "旧回放" + i, "videoDesc", "", "ended", true,
                    "videoDateTime", String.valueOf(1600000000000L + i), "videoUrl", "old" + i + ".mp4"));
        }
        LiveReminisceMoreActivity more = Robolectric.setupActivity(LiveReminisceMoreActivity.class);
        ListView list = more.findViewById(R.id.livereminisemore_listview);
        until(() -> count(list) == 10);
        ((SmartRefreshLayout) more.findViewById(R.id.livereminisemore_refreshLayout)).autoLoadmore();
        until(() -> count(list) == 12);
        // The leading newline shows that 旧回放0 begins a row other than the first.
        assertTrue(rows(list).contains("\n旧回放0|"));
        click(list, 0);
        Intent vod = next();
        assertEquals(VodActivity.class.getName(), vod.getComponent().getClassName());
        assertEquals("回顾：如何读一本书", vod.getStringExtra("videoname"));
        // Row 0 is still the seeded replay 回顾：如何读一本书, with video id 4.
        assertEquals("4", vod.getStringExtra("videoId"));
    }

    @Test
    public void myLivesOpenTheAnchorScreenOnceStarted() throws Exception {
        signIn();
        long now = System.currentTimeMillis();
        // One live started a minute ago and carries a push url; the other is 86400000 ms, one day,
        // ahead.
        server.db.insert("videos", obj("anchorId", userId, "videoName", "我的直播", "videoDateTime", String.valueOf(now - 60000),
                "pushUrl", "rtmp://push/9"));
        server.db.insert("videos", obj("anchorId", userId, "videoName", "明天的直播", "videoDateTime", String.valueOf(now + 86400000)));
        MineLiveActivity mine = Robolectric.setupActivity(MineLiveActivity.class);
        ListView list = mine.findViewById(R.id.bought_more_list);
        until(() -> count(list) == 2);
        // Tomorrow's live is listed first, so row 0 is the one not yet due.
        assertTrue(rows(list).startsWith("明天的直播|"));

        click(list, 0);
        // A tap before the start time only shows a toast and opens nothing.
        assertEquals("未到直播时间", ShadowToast.getTextOfLatestToast());
        click(list, 1);
        Intent anchor = next();
        assertEquals(LiveBroadcastActivity.class.getName(), anchor.getComponent().getClassName());
        assertEquals("rtmp://push/9", anchor.getStringExtra("pushUrl"));
        assertEquals("我的直播", anchor.getStringExtra("videoname"));
    }

    @Test
    public void liveRoomPlaysShowsSpeakersAndChats() throws Exception {
        signIn();
        LiveInterfaceActivity room = Robolectric.buildActivity(LiveInterfaceActivity.class,
                new Intent().putExtra("liveinterfaceid", "1")).setup().get();
        // The first-frame toast shows that the room's player has parsed live 1's stream.
        until(() -> "视频第一帧已解析".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, room.findViewById(R.id.render_layout).getVisibility());
        ListView speakers = room.findViewById(R.id.liveinterface_speaker_listview);
        until(() -> count(speakers) == 2);
        assertTrue(rows(speakers).startsWith("欢迎来到直播间"));
        // Row 1 of the speaker list holds a picture, and a click on it opens the picture viewer
        // with its url.
        View picture = speakers.getAdapter().getView(1, null, speakers).findViewById(R.id.iv);
        picture.performClick();
        Intent photo = next();
        assertEquals(PhotoViewActivity.class.getName(), photo.getComponent().getClassName());
        assertEquals(server.baseUrl() + "videos/file/relations.png", photo.getStringExtra("imgUrl"));

        // The chat panel loads the one existing message for live 1.
        tap(room.findViewById(R.id.liveinterface_interactive));
        ListView chat = room.findViewById(R.id.liveinterface_interactive_listview);
        until(() -> rows(chat).equals("张三|老师好！|\n"));
        ((TextView) room.findViewById(R.id.liveinterface_interactive_edittext)).setText("讲得真好");
        tap(room.findViewById(R.id.liveinterface_interactive_sendtext));
        // The sent message appears first with the signed-in user's name and is stored beside the
        // existing one, making 2 chats for live 1.
        until(() -> rows(chat).startsWith("观众甲|讲得真好|\n"));
        assertEquals(2, server.db.where("videoChats", c -> "1".equals(c.getString("videoId"))).size());
        room.finish();
    }

    @Test
    public void liveRoomReportsAStreamItCannotPlay() throws Exception {
        signIn();
        // This live has no stream, and its start is a minute in the past.
        JSONObject live = server.db.insert("videos", obj("videoName", "无流直播", "videoDesc", "",
                "videoDateTime", String.valueOf(System.currentTimeMillis() - 60000)));
        LiveInterfaceActivity room = Robolectric.buildActivity(LiveInterfaceActivity.class,
                new Intent().putExtra("liveinterfaceid", live.getString("id"))).setup().get();
        until(() -> "视频解析出错".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, room.findViewById(R.id.render_layout).getVisibility());
        room.finish();
    }

    @Test
    public void liveRoomReservesAnUpcomingLive() throws Exception {
        signIn();
        LiveInterfaceActivity room = Robolectric.buildActivity(LiveInterfaceActivity.class,
                new Intent().putExtra("liveinterfaceid", "3")).setup().get();
        TextView reserve = room.findViewById(R.id.liveinterface_reservation);
        until(() -> room.findViewById(R.id.liveinterface_reservationlayout).getVisibility() == View.VISIBLE);
        assertEquals("预约", reserve.getText().toString());
        tap(reserve);
        // Each tap flips the label and adds or removes the user's single videoSubscribes row.
        until(() -> "取消预约".equals(reserve.getText().toString()));
        assertEquals(1, server.db.where("videoSubscribes", s -> userId.equals(s.getString("userId"))).size());
        tap(reserve);
        until(() -> "预约".equals(reserve.getText().toString()));
        assertTrue(server.db.where("videoSubscribes", s -> userId.equals(s.getString("userId"))).isEmpty());
    }

    @Test
    public void replayOpensByIdAndPlays() throws Exception {
        // The replay is opened by id alone and loads its own title before playing.
        VodActivity vod = Robolectric.buildActivity(VodActivity.class, new Intent().putExtra("id", "4")).setup().get();
        View root = vod.findViewById(android.R.id.content);
        until(() -> text(root).equals("回顾：如何读一本书|播放中|"));
    }

    @Test
    public void anchorScreenStartsAndStopsThePush() throws Exception {
        LiveBroadcastActivity anchor = Robolectric.buildActivity(LiveBroadcastActivity.class,
                new Intent().putExtra("pushUrl", "rtmp://push/1").putExtra("videoname", "文学漫谈")).setup().get();
        View root = anchor.findViewById(android.R.id.content);
        // The buttons have no ids used here, so they are found by their label; start and end
        // toggle the status text and the button label.
        tap(withText(root, "开始直播"));
        until(() -> text(root).equals("文学漫谈|直播中|结束直播|"));
        tap(withText(root, "结束直播"));
        until(() -> text(root).equals("文学漫谈|直播已结束|开始直播|"));
    }
}
