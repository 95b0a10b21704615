/*
 * Tests the search screens and the help centre, built from Intents against the in-process server
 * that ShopTestBase starts before each test. Each test waits on the main looper with idleUntil
 * until an adapter or text appears. It then reads rows through rows, texts or firstTexts and
 * checks the screen each tap opened through started. The search history outlives the
 * SearchActivity that wrote it, so the history test runs its two searches before it builds the
 * second screen.
 */
package com.project.zalvabex.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.project.zalvabex.R;
import com.project.zalvabex.activity.HelpCenterActivity;
import com.project.zalvabex.activity.HelpCenterClassDeatilActivity;
import com.project.zalvabex.activity.HelpCenterDeatilActivity;
import com.project.zalvabex.activity.NewHelpCenterActivity;
import com.project.zalvabex.activity.NewSearchResultsActivity;
import com.project.zalvabex.activity.SearchActivity;
import com.project.zalvabex.activity.SearchResultsActivity;
import com.project.zalvabex.shop.ShopTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

/** Search with its history and results, and the help centre. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest extends ShopTestBase {

    /**
     * Types the word, lets the main looper run a second as tap does, then presses commit. Returns
     * the Intent the screen started, or null if it started none.
     */
    private static Intent search(SearchActivity a, String word) {
        ((EditText) a.findViewById(R.id.ed_search)).setText(word);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        a.findViewById(R.id.search_commit).performClick();
        return started(a);
    }

    @Test
    public void historyListsPastQueriesNewestFirstAndForgetsADeletedOne() {
        // With the type extra "1", a search opens NewSearchResultsActivity and passes the word on
        // as searchcontent.
        SearchActivity a = Robolectric.buildActivity(SearchActivity.class, new Intent().putExtra("type", "1")).setup().get();
        Intent results = search(a, "法律");
        assertEquals(NewSearchResultsActivity.class.getName(), results.getComponent().getClassName());
        assertEquals("法律", results.getStringExtra("searchcontent"));
        // This intent is not checked; the second query only gives the history two entries, with
        // the later one first.
        search(a, "案例");

        // A fresh screen with no type extra. The history it shows was written by the earlier
        // instance, and its result clicks open SearchResultsActivity instead.
        a = Robolectric.buildActivity(SearchActivity.class, new Intent()).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        a.findViewById(R.id.ed_search).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        ListView tips = a.findViewById(R.id.search_tips);
        assertEquals(View.VISIBLE, tips.getVisibility());
        assertEquals(Arrays.asList("案例", "法律"), rows(tips));
        // getView with a null convert view binds a fresh row for position 0 ("案例"). Its delete
        // button's click reaches the screen, which drops that entry.
        tips.getAdapter().getView(0, null, tips).findViewById(R.id.item_search_local_delete).performClick();
        assertEquals(Collections.singletonList("法律"), rows(tips));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // After a one-second pause, clicking the remaining row runs its search again; with no type
        // extra it lands on SearchResultsActivity.
        tips.performItemClick(tips.getAdapter().getView(0, null, tips), 0, 0);
        assertEquals(SearchResultsActivity.class.getName(), started(a).getComponent().getClassName());
    }

    /**
     * Opens the older results screen for a word and waits for listView3's adapter; the tests then
     * also read listView1.
     */
    private SearchResultsActivity results(String word) throws Exception {
        SearchResultsActivity a = Robolectric.buildActivity(SearchResultsActivity.class,
                new Intent().putExtra("searchcontent", word)).setup().get();
        final AdapterView<?> courses = a.findViewById(R.id.serchresult_listen_listView3);
        idleUntil(() -> courses.getAdapter() != null);
        return a;
    }

    @Test
    public void aWordFindsExactlyTheItemsThatHoldIt() throws Exception {
        SearchResultsActivity a = results("刑法");
        // firstTexts keeps only each row's first text, so other row fields stay out of the
        // comparison. "刑法" is in one title only.
        assertEquals(Collections.singletonList("刑法案例课"), firstTexts(a.findViewById(R.id.serchresult_listen_listView3)));
        a = results("法");
        assertEquals(Arrays.asList("法律常识十讲", "民法典精读", "刑法案例课"), firstTexts(a.findViewById(R.id.serchresult_listen_listView3)));
        // Book rows are only checked to contain the word, not listed exactly.
        for (String book : rows(a.findViewById(R.id.serchresult_listen_listView1))) assertTrue(book, book.contains("法"));
        a = results("无此词");
        // A word with no match still sets both adapters, each with zero rows, so getAdapter() is
        // not null here.
        assertEquals(0, ((AdapterView<?>) a.findViewById(R.id.serchresult_listen_listView1)).getAdapter().getCount());
        assertEquals(0, ((AdapterView<?>) a.findViewById(R.id.serchresult_listen_listView3)).getAdapter().getCount());
    }

    @Test
    public void oneKindOfResultsPagesByItsOwnSearch() throws Exception {
        // Eleven more videos whose names hold "回顾", so the matches overflow a first page of ten.
        for (int i = 0; i < 11; i++) server.db.insert("videos", new com.alibaba.fastjson.JSONObject().fluentPut("videoName", "回顾：第" + i + "讲").fluentPut("videoDateTime", "1700000000000"));
        NewSearchResultsActivity a = Robolectric.buildActivity(NewSearchResultsActivity.class,
                new Intent().putExtra("type", "2").putExtra("searchcontent", "回顾")).setup().get();
        final ListView list = a.findViewById(R.id.serchresult_listen_listView);
        idleUntil(() -> list.getAdapter() != null);
        assertEquals(10, list.getAdapter().getCount());
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) a.findViewById(R.id.morepopularcourse_refreshLayout)).autoLoadmore();
        // The wait ends once the rows grow past ten; the next page brings three more, 13 in all.
        idleUntil(() -> list.getAdapter().getCount() > 10);
        assertEquals(13, list.getAdapter().getCount());
    }

    private static java.util.List<String> firstTexts(AdapterView<?> list) {
        java.util.List<String> out = new java.util.ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) out.add(texts(list.getAdapter().getView(i, null, list)).get(0));
        return out;
    }

    @Test
    public void helpCentreShowsQuestionsCategoriesAndStaff() throws Exception {
        final NewHelpCenterActivity a = Robolectric.setupActivity(NewHelpCenterActivity.class);
        final AdapterView<?> common = a.findViewById(R.id.grid_main_ebook), classes = a.findViewById(R.id.listview_tu);
        final TextView time = a.findViewById(R.id.tv_time);
        idleUntil(() -> common.getAdapter() != null && classes.getAdapter() != null && time.length() > 0);
        assertEquals("客服时间：09:00-18:00", time.getText().toString());
        // rows joins a row's texts with a space. Each category row ends in a space because its
        // second text is empty: "账号与登录" + " " + "".
        assertEquals(Arrays.asList("账号与登录 ", "课程与收听 "), rows(classes));
        assertEquals(4, common.getAdapter().getCount());

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The click works with a null view, so the position alone picks the first common question.
        common.performItemClick(null, 0, 0);
        Intent detail = started(a);
        assertEquals(HelpCenterDeatilActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("支付问题", detail.getStringExtra("title"));
        classes.performItemClick(null, 0, 0);
        Intent category = started(a);
        // The first category's id, "1", travels in this intent, which then opens that category's
        // detail screen.
        assertEquals("1", category.getStringExtra("id"));

        HelpCenterClassDeatilActivity c = Robolectric.buildActivity(HelpCenterClassDeatilActivity.class, category).setup().get();
        final ListView questions = c.findViewById(R.id.bought_more_list);
        idleUntil(() -> questions.getAdapter() != null);
        // Each row joins question and answer, because texts also reads hidden views.
        assertEquals(Arrays.asList("忘记密码怎么办 在登录页点忘记密码，用验证码重设。", "如何修改头像 在我的页面点头像。"), rows(questions));
        View answer = questions.getAdapter().getView(0, null, questions).findViewById(R.id.item_help_class_answer);
        assertEquals(View.GONE, answer.getVisibility());
        // Clicking row 0 expands it. The adapter keeps that state, so a row bound afresh now shows
        // its answer.
        questions.performItemClick(null, 0, 0);
        answer = questions.getAdapter().getView(0, null, questions).findViewById(R.id.item_help_class_answer);
        assertEquals(View.VISIBLE, answer.getVisibility());
    }

    @Test
    public void onlineQuestionsExpandToTheirAnswers() throws Exception {
        Activity a = Robolectric.setupActivity(HelpCenterActivity.class);
        final ListView list = a.findViewById(R.id.helpcenter_list);
        idleUntil(() -> list.getAdapter() != null);
        assertEquals(3, list.getAdapter().getCount());
        // Clicking the second question makes its row's nested list load the answers, which are
        // read through a freshly bound row view.
        list.performItemClick(null, 1, 1);
        final ListView answers = list.getAdapter().getView(1, null, list).findViewById(R.id.item_helpcenter_listview);
        idleUntil(() -> answers.getAdapter() != null);
        assertEquals(Arrays.asList("下单后两天内发货。", "偏远地区另加一天。"), rows(answers));
    }
}
