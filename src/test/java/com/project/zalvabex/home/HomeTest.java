/*
 * Tests the home tab and the course and live lists it opens, under Robolectric, against rows kept
 * in the inherited server.db. Each check first waits with idleUntil until the asynchronous loads
 * have filled the adapters. It then compares the text of the rows, taps rows or buttons, and
 * checks the Intent of the screen each tap starts with assertOpens. The three list tests add rows
 * to the database and hand them to pages, which takes one list through its first page, its short
 * last page, a load-more that adds nothing and a refresh.
 */
package com.project.zalvabex.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.project.zalvabex.R;
import com.project.zalvabex.activity.BookDetailsActivity;
import com.project.zalvabex.activity.LiveInterfaceActivity;
import com.project.zalvabex.activity.MainFragment;
import com.project.zalvabex.activity.MoreCourseClassificationActivity;
import com.project.zalvabex.activity.MorePopularCourse;
import com.project.zalvabex.activity.MorePreferredProductActivity;
import com.project.zalvabex.activity.Moreclassroomstoday;
import com.project.zalvabex.activity.PlaylistListenActivity;
import com.project.zalvabex.activity.SearchActivity;
import com.project.zalvabex.shop.ShopTestBase;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/** The home tab and the course and live lists it opens. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends ShopTestBase {

    /** Lets the double-tap guard (ClickEventUtil) take the next tap. */
    static void pause() {
        // Advances the main looper clock by one second, so any delayed work due in that time runs
        // first.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** Taps a row of an adapter view; returns what it started. */
    static Intent tapRow(Activity a, AdapterView<?> list, int position) {
        pause();
        // Builds a fresh view for the row from the adapter and passes the position as both
        // position and id, as a real tap on that row would.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        return started(a);
    }

    /**
     * Does the same as tapRow for a plain view found by id, with the pause first so a tap right
     * after another one is still taken.
     */
    static Intent click(Activity a, int id) {
        pause();
        a.findViewById(id).performClick();
        return started(a);
    }

    /**
     * Compares the started component by class name. A null key checks only the screen, for buttons
     * that open it without an extra worth comparing.
     */
    static void assertOpens(Class<?> screen, String key, String value, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        if (key != null) assertEquals(value, intent.getStringExtra(key));
    }

    @Test
    public void homeTabShowsItsSectionsAndOpensTheirScreens() throws Exception {
        MainFragment home = host(new MainFragment());
        Activity a = home.getActivity();
        // The four lists and the notice are filled by separate loads, so the wait below needs all
        // of them before anything is read.
        final AdapterView<?> hot = a.findViewById(R.id.grid_main_1), classes = a.findViewById(R.id.main_class_gridview),
                lives = a.findViewById(R.id.listview_tu), books = a.findViewById(R.id.grid_main_ebook);
        final TextView notice = a.findViewById(R.id.main_xiaoxi);
        idleUntil(() -> hot.getAdapter() != null && classes.getAdapter() != null && lives.getAdapter() != null
                && books.getAdapter() != null && notice.length() > 0);

        assertEquals("新课上线： 民法典精读已全部更新； 直播预告： 每周三晚八点直播答疑； ", notice.getText().toString());
        assertEquals(Arrays.asList("法律入门 2", "案例课堂 1"), rows(classes));
        assertEquals(Arrays.asList("民法典精读 李华 2 ￥19.9", "法律常识十讲 王明 2 免费", "刑法案例课 赵刚 1 ￥29.9",
                "经典名著导读 陈静 1 免费"), rows(hot));
        assertTrue(rows(lives).size() > 0);
        assertTrue(rows(books).get(0).startsWith("山海之间"));
        // The banner widget holds its ViewPager as its first child, and its page count is the
        // number of banner entries loaded.
        ViewPager banner = (ViewPager) ((ViewGroup) a.findViewById(R.id.banner)).getChildAt(0);
        assertEquals(2, banner.getAdapter().getCount());

        // Row 0 of the hot list is 民法典精读, so it opens course 2; row 1 of the categories is 案例课堂,
        // with class id 2.
        assertOpens(PlaylistListenActivity.class, "courseid", "2", tapRow(a, hot, 0));
        assertOpens(MoreCourseClassificationActivity.class, "courseclassid", "2", tapRow(a, classes, 1));
        assertOpens(LiveInterfaceActivity.class, null, null, tapRow(a, lives, 0));
        assertOpens(BookDetailsActivity.class, "ebookid", "1", tapRow(a, books, 0));
        // The banner page is clicked directly rather than through click, so pause is called by
        // hand.
        pause();
        banner.getChildAt(0).performClick();
        assertOpens(PlaylistListenActivity.class, "courseid", "2", started(a));
        assertOpens(MorePopularCourse.class, null, null, click(a, R.id.more_popular_course));
        assertOpens(Moreclassroomstoday.class, null, null, click(a, R.id.more_classroom_today));
        assertOpens(MorePreferredProductActivity.class, "titlename", "优选商品", click(a, R.id.main_preferredproduct_more));
        pause();
        // The search box opens on a touch-down rather than a click, so a raw ACTION_DOWN is
        // dispatched; the home tab passes search type 0.
        a.findViewById(R.id.ed_main_search).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertOpens(SearchActivity.class, "searchtype", "0", started(a));
    }

    /**
     * Loads the list screen and pages it: a full page, then the short last page; after that no
     * more pages even when more rows (added by more) would fill one, until a refresh starts over.
     */
    static <T extends Activity> void pages(Class<T> screen, Intent intent, int list, int refresh, int total, String first,
                                            Runnable more, Class<?> opens) throws Exception {
        // setup() takes the screen through create, start and resume, which starts its first load.
        T a = Robolectric.buildActivity(screen, intent).setup().get();
        final ListView rows = a.findViewById(list);
        SmartRefreshLayout layout = a.findViewById(refresh);
        idleUntil(() -> rows.getAdapter() != null);
        // The first page always holds 10 rows, so every caller seeds enough rows for a second
        // page.
        assertEquals(10, rows.getAdapter().getCount());
        assertTrue(rows(rows).get(0).startsWith(first));
        // autoLoadmore starts the same load a pull-up would; total is the count after the last
        // page, e.g. 11 in the category test, which is 10 rows plus 1.
        layout.autoLoadmore();
        idleUntil(() -> rows.getAdapter().getCount() == total);
        assertEquals(total, rows.getAdapter().getCount());
        more.run();
        // Moves the clock two seconds past the finished load before the next load-more is asked
        // for.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        layout.autoLoadmore();
        idleUntil(() -> false);
        assertEquals(total, rows.getAdapter().getCount());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // A refresh loads the first page again, so the list falls back to 10 rows even though the
        // database now holds more.
        layout.autoRefresh();
        idleUntil(() -> rows.getAdapter().getCount() == 10);
        assertEquals(10, rows.getAdapter().getCount());
        assertOpens(opens, null, null, tapRow(a, rows, 0));
    }

    /**
     * Course i gets 400 + i plays, so the last course added has the most plays of those added.
     */
    void courses(int n, String category) {
        for (int i = 0; i < n; i++) {
            server.db.insert("courses", new JSONObject().fluentPut("courseName", "新课" + i).fluentPut("categoryId", category)
                    .fluentPut("courseAuthor", "某").fluentPut("coursePrice", 1).fluentPut("playNum", 400 + i));
        }
    }

    @Test
    public void aCategoryListsItsCoursesPageByPage() throws Exception {
        // The one seeded course in category 2, 刑法案例课, plus these 10 gives 11 rows: a page of 10,
        // then a last page of 1.
        courses(10, "2");
        Intent intent = new Intent().putExtra("courseclassid", "2").putExtra("courseclassname", "案例课堂");
        pages(MoreCourseClassificationActivity.class, intent, R.id.morecourseclassification_listmore,
                R.id.morecourseclassification_refreshLayout, 11, "刑法案例课", () -> courses(10, "2"), PlaylistListenActivity.class);
    }

    @Test
    public void hotCoursesPageByPlays() throws Exception {
        // The four seeded courses plus eight new ones make 12 rows, and 新课7, with 407 plays, is
        // expected at the top.
        courses(8, "1");
        pages(MorePopularCourse.class, new Intent(), R.id.morepopularcourse_more, R.id.morepopularcourse_refreshLayout, 12, "新课7",
                () -> courses(10, "1"), PlaylistListenActivity.class);
    }

    private void lives(int n) {
        for (int i = 0; i < n; i++) {
            // Each live is stamped with the current time, which makes it one of today's lives.
            server.db.insert("videos", new JSONObject().fluentPut("videoName", "今日直播" + i).fluentPut("anchorId", "3")
                    .fluentPut("videoDateTime", String.valueOf(System.currentTimeMillis())));
        }
    }

    @Test
    public void todaysLivesPageByPage() throws Exception {
        // Clearing every video first leaves exactly the 12 added, so the list shows a page of 10
        // and then a last page of 2.
        server.db.delete("videos", v -> true);
        lives(12);
        pages(Moreclassroomstoday.class, new Intent(), R.id.moreclassroomstoday_listmore, R.id.moreclassroomstoday_refreshLayout,
                12, "今日直播0", () -> lives(10), LiveInterfaceActivity.class);
    }
}
