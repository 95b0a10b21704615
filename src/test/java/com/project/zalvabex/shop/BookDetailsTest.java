/*
 * Opens BookDetailsActivity for a book id, waits until the stock count shows, and checks the
 * fields, the description and the two buttons. Adding to the cart writes a carts row for the test
 * user, then the screen finishes with a toast. Buy now hands PayEbookShoppingActivity a one-item
 * list. For book 4, whose stock is 0, both buttons refuse and nothing is written.
 */
package com.project.zalvabex.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.project.zalvabex.R;
import com.project.zalvabex.activity.BookDetailsActivity;
import com.project.zalvabex.activity.PayEbookShoppingActivity;
import com.project.zalvabex.javaBean.PayEbookShoppingBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BookDetailsTest extends ShopTestBase {

    /**
     * The stock count is the last field the assertions rely on, so a non-empty stock text marks
     * the details as arrived.
     */
    private BookDetailsActivity open(String id) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookDetailsActivity.class).putExtra("ebookid", id);
        final BookDetailsActivity page = Robolectric.buildActivity(BookDetailsActivity.class, intent).setup().get();
        idleUntil(() -> text(page, R.id.bookdetails_instockcount).length() > 0);
        return page;
    }

    private static String text(BookDetailsActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheBookAndAddsItToTheCart() throws Exception {
        BookDetailsActivity page = open("1");
        // The real price is the list price after the discount: 39.9 × 0.8 = 31.92, shown as
        // "8.0折".
        assertEquals("31.92", text(page, R.id.bookdetails_realprice));
        assertEquals("39.9", text(page, R.id.bookdetails_pricing));
        assertEquals("8.0折", text(page, R.id.bookdetails_discount));
        assertEquals("20", text(page, R.id.bookdetails_instockcount));
        assertEquals("林一舟", text(page, R.id.bookdetails_author));
        assertEquals("978-7-0000-0001-1", text(page, R.id.bookdetais_isbn));
        assertEquals("平装", text(page, R.id.bookdetails_ebookpack));
        // The description reaches the WebView inside the last loaded URL, percent-encoded, so it
        // is decoded as UTF-8 before the text is searched.
        String description = shadowOf((WebView) page.findViewById(R.id.bookdetails_webview)).getLastLoadedUrl();
        assertTrue(URLDecoder.decode(description, "UTF-8").contains("一部关于山村与海港的长篇小说"));

        tap(page.findViewById(R.id.bookdetails_shoppingcart));
        idleUntil(() -> !mine("carts").isEmpty());
        assertEquals("1", mine("carts").get(0).getString("bookId"));
        // The screen closes itself after the cart write, and the success toast is read after that.
        idleUntil(page::isFinishing);
        assertEquals("添加成功", toast());
    }

    @Test
    public void buyNowGoesToCheckoutWithTheBook() throws Exception {
        BookDetailsActivity page = open("1");
        tap(page.findViewById(R.id.bookdetails_buynow));
        Intent next = started(page);
        assertEquals(PayEbookShoppingActivity.class.getName(), next.getComponent().getClassName());
        // The checkout list carries strings: the discounted price 31.92 and a count of "1".
        List<PayEbookShoppingBean> items = (List<PayEbookShoppingBean>) next.getSerializableExtra("payEbookList");
        assertEquals(1, items.size());
        assertEquals("1", items.get(0).getId());
        assertEquals("31.92", items.get(0).getPrice());
        assertEquals("1", items.get(0).getCount());
    }

    @Test
    public void aBookOutOfStockIsNeitherBoughtNorAdded() throws Exception {
        BookDetailsActivity page = open("4");
        assertEquals("0", text(page, R.id.bookdetails_instockcount));
        tap(page.findViewById(R.id.bookdetails_buynow));
        assertEquals("库存不足", toast());
        assertNull(started(page));
        // Clears the buy-now toast so the next wait ends only when the cart button shows its own
        // toast; otherwise toast() would already be non-null.
        ShadowToast.reset();
        tap(page.findViewById(R.id.bookdetails_shoppingcart));
        idleUntil(() -> toast() != null);
        assertEquals("库存不足", toast());
        assertTrue(mine("carts").isEmpty());
    }
}
