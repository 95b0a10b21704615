/*
 * Tests the listen tab, the course lists it opens, the collected and bought courses of user 900,
 * and the card fragments, under Robolectric against the inherited server.db. Most list screens go
 * through the pages helper from HomeTest. Each test first seeds rows with add, which fills in
 * name, author and play count, and with subscribe, which records a collection, so that the
 * expected counts and first rows work out. Taps use tapRow and click, which pause before tapping
 * and return the Intent they started.
 */
package com.project.zalvabex.home;

import static com.project.zalvabex.home.HomeTest.assertOpens;
import static com.project.zalvabex.home.HomeTest.click;
import static com.project.zalvabex.home.HomeTest.pages;
import static com.project.zalvabex.home.HomeTest.pause;
import static com.project.zalvabex.home.HomeTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.project.zalvabex.R;
import com.project.zalvabex.activity.BoughtAllActivity;
import com.project.zalvabex.activity.BoughtlreadyActivity;
import com.project.zalvabex.activity.ClassificationListenFrament;
import com.project.zalvabex.activity.GoodListeningFrament;
import com.project.zalvabex.activity.GuessLikeMoreActivity;
import com.project.zalvabex.activity.ListenBookFragment;
import com.project.zalvabex.activity.MoreAudioTopicsActivity;
import com.project.zalvabex.activity.MoreCourseClassificationActivity;
import com.project.zalvabex.activity.MyCollectionActivity;
import com.project.zalvabex.activity.OneclickListenFragment;
import com.project.zalvabex.activity.PlaylistListenActivity;
import com.project.zalvabex.activity.Popularlistening;
import com.project.zalvabex.activity.RecommendedListenFragment;
import com.project.zalvabex.activity.SearchActivity;
import com.project.zalvabex.shop.ShopTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** The listen tab, the course collections it opens and the user's collection. */
@RunWith(RobolectricTestRunner.class)
public class ListenTest extends ShopTestBase {

    /**
     * Course i is named 新课i and has 400 + i plays. kv is read as alternating key and value pairs
     * that add or override fields, so it must have an even length.
     */
    private void add(String table, int n, Object... kv) {
        for (int i = 0; i < n; i++) {
            JSONObject row = new JSONObject().fluentPut("courseName", "新课" + i).fluentPut("courseAuthor", "某")
                    .fluentPut("playNum", 400 + i);
            for (int k = 0; k < kv.length; k += 2) row.put((String) kv[k], kv[k + 1]);
            server.db.insert(table, row);
        }
    }

    private void subscribe(String courseId) {
        // Subscriptions belong to user 900, the user whose collection the screens show and from
        // whose collection the long-press test removes a row.
        server.db.insert("subscriptions", new JSONObject().fluentPut("userId", "900").fluentPut("courseId", courseId));
    }

    @Test
    public void listenTabShowsItsSectionsAndOpensTheirScreens() throws Exception {
        ListenBookFragment tab = host(new ListenBookFragment());
        Activity a = tab.getActivity();
        final AdapterView<?> classes = a.findViewById(R.id.framentlisten_class_gridview), topics = a.findViewById(R.id.listView);
        final ViewPager banner = (ViewPager) ((ViewGroup) a.findViewById(R.id.welfare_view)).getChildAt(0);
        // The banner's adapter is read only after both lists have adapters, because the condition
        // short-circuits.
        idleUntil(() -> classes.getAdapter() != null && topics.getAdapter() != null && banner.getAdapter().getCount() > 0);

        assertEquals(1, banner.getAdapter().getCount());
        assertEquals(Arrays.asList("法律入门 2", "案例课堂 1", "人文课堂 1"), rows(classes));
        assertEquals(Arrays.asList("法律常识十讲 从日常生活讲起的法律入门课 2", "民法典精读 逐编讲解民法典 2", "经典名著导读 一起读经典 1"),
                rows(topics));

        // Row 2 is 人文课堂, which opens with class id 3.
        assertOpens(MoreCourseClassificationActivity.class, "courseclassid", "3", tapRow(a, classes, 2));
        assertOpens(PlaylistListenActivity.class, "courseid", "2", tapRow(a, topics, 1));
        assertOpens(MoreAudioTopicsActivity.class, null, null, click(a, R.id.text_audiotopc));
        assertOpens(GuessLikeMoreActivity.class, null, null, click(a, R.id.text_quesslike));
        assertOpens(Popularlistening.class, null, null, click(a, R.id.hotlistening_more));
        pause();
        // The same touch-down opens search as on the home tab, but here with search type 1.
        a.findViewById(R.id.ed_listen_search).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertOpens(SearchActivity.class, "searchtype", "1", started(a));
    }

    @Test
    public void topicsPageByPage() throws Exception {
        // Nine special courses plus the three seeded topics give 12 rows: a page of 10, then 2.
        add("courses", 9, "special", true);
        pages(MoreAudioTopicsActivity.class, new Intent(), R.id.list_moreaudiotopics, R.id.moreaudiotopics_refreshLayout, 12,
                "法律常识十讲", () -> add("courses", 10, "special", true), PlaylistListenActivity.class);
    }

    @Test
    public void guessYouLikeLeavesOutCollectedCourses() throws Exception {
        // Collecting course 1 takes it out of the list, so 4 seeded courses, less 1, plus 9 added
        // give 12, with 民法典精读 first.
        subscribe("1");
        add("courses", 9);
        pages(GuessLikeMoreActivity.class, new Intent(), R.id.quess_more, R.id.refreshLayout, 12, "民法典精读 李华 2",
                () -> add("courses", 10), PlaylistListenActivity.class);
    }

    @Test
    public void popularCoursesPageByPlays() throws Exception {
        // Four seeded courses plus eight new ones give 12, led by 新课7, which has the most plays
        // (407) of the added ones.
        add("courses", 8);
        pages(Popularlistening.class, new Intent(), R.id.popularlisten_more, R.id.popularlistening_refreshLayout, 12, "新课7",
                () -> add("courses", 10), PlaylistListenActivity.class);
    }

    @Test
    public void myCollectionPagesTheCollectedCourses() throws Exception {
        add("courses", 12);
        // Twelve collected course ids, 5 to 16, give a page of 10 and a last page of 2.
        for (int id = 5; id <= 16; id++) subscribe(String.valueOf(id));
        pages(MyCollectionActivity.class, new Intent(), R.id.mycollection_more, R.id.morecourseclassification_refreshLayout, 12,
                "新课11", () -> {
                    // Ten more collections in all, ids 1 to 4 plus 17 to 22 for the six new
                    // courses, which is enough to fill a further page that must not load.
                    for (int id = 1; id <= 4; id++) subscribe(String.valueOf(id));
                    add("courses", 6);
                    for (int id = 17; id <= 22; id++) subscribe(String.valueOf(id));
                }, PlaylistListenActivity.class);
    }

    @Test
    public void aLongPressDropsACourseFromTheCollection() throws Exception {
        subscribe("2");
        subscribe("4");
        MyCollectionActivity a = Robolectric.setupActivity(MyCollectionActivity.class);
        final ListView list = a.findViewById(R.id.mycollection_more);
        idleUntil(() -> list.getAdapter() != null);
        assertEquals(Arrays.asList("经典名著导读 陈静 1", "民法典精读 李华 2"), rows(list));

        // The long-click listener is called directly with a null view. The confirm dialog it shows
        // is the latest dialog, and its positive button removes the row.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The row leaves both the list and the server: one subscription remains for user 900.
        idleUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals(Arrays.asList("民法典精读 李华 2"), rows(list));
        assertEquals(1, server.db.where("subscriptions", r -> "900".equals(r.getString("userId"))).size());
    }

    @Test
    public void boughtCoursesAreListed() throws Exception {
        // A paidCourses row for user 900 marks course 3, 刑法案例课, as bought.
        server.db.insert("paidCourses", new JSONObject().fluentPut("userId", "900").fluentPut("courseId", "3"));
        BoughtAllActivity a = Robolectric.setupActivity(BoughtAllActivity.class);
        final ListView list = a.findViewById(R.id.boughtall_courses);
        idleUntil(() -> list.getAdapter() != null);
        assertEquals(Arrays.asList("刑法案例课 赵刚 1"), rows(list));
        assertOpens(PlaylistListenActivity.class, "courseid", "3", tapRow(a, list, 0));
        Intent more = click(a, R.id.boughtall_course_more);
        assertEquals(BoughtlreadyActivity.class.getName(), more.getComponent().getClassName());
        // The Intent from the more button builds the full bought list, so any extras it carries
        // reach that screen.
        BoughtlreadyActivity all = Robolectric.buildActivity(BoughtlreadyActivity.class, more).setup().get();
        final ListView bought = all.findViewById(R.id.bought_more_list);
        idleUntil(() -> bought.getAdapter() != null);
        assertEquals(Arrays.asList("刑法案例课 赵刚 1"), rows(bought));
    }

    @Test
    public void theCardAndCategoryFragmentsShowTheirTabsAndItems() {
        // Each of the three card fragments is hosted in turn and must show 5 tabs and 3 cards.
        for (Fragment f : new Fragment[]{new GoodListeningFrament(), new OneclickListenFragment(), new RecommendedListenFragment()}) {
            host(f);
            assertEquals(5, ((TabLayout) f.getView().findViewById(R.id.tabs)).getTabCount());
            assertEquals(3, ((ViewPager) f.getView().findViewById(R.id.vp_card)).getAdapter().getCount());
        }
        ClassificationListenFrament classes = host(new ClassificationListenFrament());
        assertEquals(4, ((RecyclerView) classes.getView().findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        // Index 4, the fifth tab of the category fragment, carries the category label.
        assertTrue(((TabLayout) classes.getView().findViewById(R.id.tabs)).getTabAt(4).getText().equals("分类"));
    }
}
