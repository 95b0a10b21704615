/*
 * Tests the books home screens hosted in a bare FragmentActivity through host: the books tab's
 * recommended grid and section pager, the more-recommended page with its paging, and the category
 * page. Tests insert rows into server.db before hosting, so the first load sees them, then wait on
 * the main looper for adapters. Book rows compare as rows() strings of title, author, currency
 * sign and price.
 */
package com.project.zalvabex.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.project.zalvabex.R;
import com.project.zalvabex.activity.BookHomeFrament;
import com.project.zalvabex.activity.BookeClassificationFrament;
import com.project.zalvabex.activity.MorePreferredProductActivity;
import com.project.zalvabex.activity.ZhiBoFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BookHomeTest extends ShopTestBase {

    @Test
    public void booksTabShowsTheRecommendedBooksAndSwitchesSections() throws Exception {
        ZhiBoFragment tab = host(new ZhiBoFragment());
        // The grid may not exist yet when the tab is first laid out, so the wait checks for the
        // view before its adapter.
        idleUntil(() -> tab.getView().findViewById(R.id.main_gridview) != null
                && ((GridView) tab.getView().findViewById(R.id.main_gridview)).getAdapter() != null);
        GridView grid = tab.getView().findViewById(R.id.main_gridview);
        assertEquals(Arrays.asList("山海之间 林一舟 ￥ 39.9", "晚风书简 王知秋 ￥ 28.0", "长河纪年 陈远 ￥ 56.0", "小钱大用 周一白 ￥ 32.0"), rows(grid));

        ViewPager pager = tab.getView().findViewById(R.id.viewpager_bookshoping);
        assertEquals(4, pager.getAdapter().getCount());
        // Tapping the second section label moves the pager to index 1 and colours that label with
        // the theme colour.
        tab.getView().findViewById(R.id.frag02).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(tab.getResources().getColor(R.color.theme_color), ((TextView) tab.getView().findViewById(R.id.frag02)).getCurrentTextColor());
    }

    @Test
    public void moreOpensAllRecommendedBooksPageByPage() throws Exception {
        // Seven more recommended books, so the recommended list outgrows the more page's first ten
        // rows.
        for (int i = 0; i < 7; i++) {
            server.db.insert("books", new JSONObject().fluentPut("title", "新书" + i).fluentPut("categoryId", "3")
                    .fluentPut("price", 10).fluentPut("recommend", true).fluentPut("author", "某"));
        }
        BookHomeFrament home = host(new BookHomeFrament());
        home.getView().findViewById(R.id.recommendedbooks_more).performClick();
        Intent intent = started(home.getActivity());
        assertEquals(MorePreferredProductActivity.class.getName(), intent.getComponent().getClassName());

        MorePreferredProductActivity more = Robolectric.buildActivity(MorePreferredProductActivity.class, intent).setup().get();
        final GridView grid = more.findViewById(R.id.morepreferredproducct_gridview);
        idleUntil(() -> grid.getAdapter() != null);
        assertEquals(10, grid.getAdapter().getCount());
        ((SmartRefreshLayout) more.findViewById(R.id.morepreferredproducct_refreshLayout)).autoLoadmore();
        // The wait needs exactly 11 rows: ten from the first page and one from the next. The last
        // row is the last book inserted, "新书6".
        idleUntil(() -> grid.getAdapter().getCount() == 11);
        assertEquals(11, grid.getAdapter().getCount());
        assertTrue(rows(grid).get(10).startsWith("新书6"));
    }

    @Test
    public void aCategoryShowsOnlyItsBooks() throws Exception {
        BookeClassificationFrament classes = host(new BookeClassificationFrament());
        final android.widget.ListView list = classes.getView().findViewById(R.id.bookclassification_listview);
        final GridView grid = classes.getView().findViewById(R.id.bookclassification_gridview);
        idleUntil(() -> grid.getAdapter() != null);
        // Each category row shows its name and book count, and the grid starts with the first
        // category's two books.
        assertEquals(Arrays.asList("文学 2本", "历史 2本", "经济 1本"), rows(list));
        assertEquals(2, grid.getAdapter().getCount());

        list.performItemClick(null, 1, 1);
        // Both categories hold two books, so the count cannot show the switch; the wait also
        // checks that the first row is now a history book.
        idleUntil(() -> rows(grid).size() == 2 && rows(grid).get(0).startsWith("长河纪年"));
        assertEquals(Arrays.asList("长河纪年 陈远 ￥ 56.0", "宋代市井 赵明远 ￥ 45.0"), rows(grid));
    }

    @Test
    public void noCategoriesLeaveTheCategoryPageEmpty() throws Exception {
        server.db.delete("bookCategories", c -> true);
        BookeClassificationFrament classes = host(new BookeClassificationFrament());
        // The condition never holds, so this runs all 100 rounds of idleUntil before checking that
        // the grid never got an adapter.
        idleUntil(() -> false);
        assertNull(((GridView) classes.getView().findViewById(R.id.bookclassification_gridview)).getAdapter());
    }
}
