/*
 * Follows a purchase from the cart through checkout to the order lists, and a course purchase,
 * against server.db rows that belong to user 900. Cart and order rows go in before a fragment is
 * hosted, so its first load sees them. Afterwards the tests read both the screen and the server
 * rows through mine, to see that taps reached the server. No payment completes: every pay attempt
 * here ends in the not-installed toast, and the tests check what was stored by then, such as the
 * unpaid order, the emptied cart and the lowered stock.
 */
package com.project.zalvabex.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.project.zalvabex.R;
import com.project.zalvabex.activity.BookOrderFrament;
import com.project.zalvabex.activity.BookShoppingCartFrament;
import com.project.zalvabex.activity.PayActivity;
import com.project.zalvabex.activity.PayEbookShoppingActivity;
import com.project.zalvabex.activity.ZhiBoFragment;

import com.project.zalvabex.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CartAndOrderTest extends ShopTestBase {
    /**
     * The toast shown when WeChat is not installed; each payment attempt in these tests ends with
     * it.
     */
    private static final String NO_WECHAT = "未安装微信，请先安装微信";

    /** The test user's cart: one copy of book 1 (31.92 after its discount), one of book 2 (28). */
    private void fillCart() {
        for (String book : new String[]{"1", "2"}) {
            server.db.insert("carts", new JSONObject().fluentPut("userId", "900").fluentPut("bookId", book).fluentPut("count", 1));
        }
    }

    /**
     * The cart is filled before hosting, so the fragment's first load lists both books.
     */
    private BookShoppingCartFrament cart() throws Exception {
        fillCart();
        final BookShoppingCartFrament cart = host(new BookShoppingCartFrament());
        idleUntil(() -> list(cart, R.id.bookshoppingcart_list).getAdapter() != null);
        return cart;
    }

    private static ListView list(android.support.v4.app.Fragment f, int id) {
        return f.getView().findViewById(id);
    }

    private static String text(android.support.v4.app.Fragment f, int id) {
        return ((TextView) f.getView().findViewById(id)).getText().toString();
    }

    /** A view of the row at position, bound by the list's adapter (its taps reach the screen). */
    private static View row(ListView list, int position, int id) {
        return list.getAdapter().getView(position, null, list).findViewById(id);
    }

    /**
     * One order for the test user holding a single copy of book 3 at 56 with tracking number
     * SF100. In these tests status 0 counts as pending payment, 2 as pending receipt and 3 as
     * completed.
     */
    private JSONObject order(int status) {
        return server.db.insert("orders", new JSONObject().fluentPut("userId", "900").fluentPut("status", status)
                .fluentPut("orderDate", 1700000000000L).fluentPut("orderPrice", 56).fluentPut("logisticsOrderId", "SF100")
                .fluentPut("items", JSON.parseArray("[{\"bookId\":\"3\",\"num\":1,\"price\":56,\"discount\":10}]")));
    }

    @Test
    public void cartTotalsTheChosenBooksAndFollowsAQuantityChange() throws Exception {
        final BookShoppingCartFrament cart = cart();
        ListView list = list(cart, R.id.bookshoppingcart_list);
        // Each row reads title, price, the minus button, the count and the plus button.
        assertEquals(Arrays.asList("山海之间 ￥ 31.92 - 1 +", "晚风书简 ￥ 28.0 - 1 +"), rows(list));
        tap(cart.getView().findViewById(R.id.bookshoppingcart_pay_selectall));
        // Select all sums the discounted prices: 31.92 + 28.0 = 59.92.
        assertEquals("59.92", text(cart, R.id.bookshoppingcart_paygoing_price));

        // Raising book 2 to two copies gives 31.92 + 2 × 28.0 = 87.92. The new count is also
        // stored on the server, in the second cart row.
        tap(row(list, 1, R.id.itembookshoppingcart_btnIncrease));
        idleUntil(() -> "87.92".equals(text(cart, R.id.bookshoppingcart_paygoing_price)));
        assertEquals("87.92", text(cart, R.id.bookshoppingcart_paygoing_price));
        assertEquals(2, mine("carts").get(1).getIntValue("count"));

        // This tap unselects book 2, leaving only book 1 selected, so the delete in edit mode
        // removes book 1 and keeps book 2 with its two copies.
        tap(row(list, 1, R.id.itembookshoppingcart_img_select));
        tap(cart.getView().findViewById(R.id.bookshoppingcart_edit));
        tap(cart.getView().findViewById(R.id.bookshoppingcart_editlayout_delete));
        // Waits for both the server row and the list, since either could lag the other.
        idleUntil(() -> mine("carts").size() == 1 && rows(list).size() == 1);
        assertEquals(Arrays.asList("晚风书简 ￥ 28.0 - 2 +"), rows(list));
        assertEquals("2", mine("carts").get(0).getString("bookId"));
    }

    /** The books tab's cart page, made again after leaving it, still selects and totals. */
    @Test
    public void cartSelectsAllAfterLeavingItAndComingBack() throws Exception {
        fillCart();
        ZhiBoFragment books = host(new ZhiBoFragment());
        // Opens the cart section, leaves it for the first section, then returns, so the cart page
        // is created again.
        tap(books.getView().findViewById(R.id.frag03));
        tap(books.getView().findViewById(R.id.frag01));
        tap(books.getView().findViewById(R.id.frag03));
        BookShoppingCartFrament cart = null;
        // If the child manager lists more than one cart fragment, the loop keeps the last one.
        for (android.support.v4.app.Fragment f : books.getChildFragmentManager().getFragments()) {
            if (f instanceof BookShoppingCartFrament) cart = (BookShoppingCartFrament) f;
        }
        final ListView list = list(cart, R.id.bookshoppingcart_list);
        idleUntil(() -> list.getAdapter() != null);
        tap(cart.getView().findViewById(R.id.bookshoppingcart_pay_selectall));
        assertEquals("59.92", text(cart, R.id.bookshoppingcart_paygoing_price));
        // Unselecting book 1 leaves only book 2's 28.0 in the total.
        tap(row(list, 0, R.id.itembookshoppingcart_img_select));
        assertEquals("28.0", text(cart, R.id.bookshoppingcart_paygoing_price));
    }

    @Test
    public void checkoutRefusesAnEmptySelection() throws Exception {
        BookShoppingCartFrament cart = cart();
        tap(cart.getView().findViewById(R.id.bookshoppingcart_paygoing));
        assertEquals("请选择需要支付的商品", toast());
        assertNull(started(cart.getActivity()));
    }

    @Test
    public void checkoutMakesAnOrderThatStaysUnpaid() throws Exception {
        // Two addresses: the default one appears first on the pay screen, and the other is picked
        // from the dialog.
        server.db.insert("addresses", new JSONObject().fluentPut("userId", "900").fluentPut("name", "张三").fluentPut("phone", "13900000900")
                .fluentPut("cityArea", "北京市朝阳区").fluentPut("address", "建国路1号").fluentPut("isDefault", true));
        server.db.insert("addresses", new JSONObject().fluentPut("userId", "900").fluentPut("name", "李四").fluentPut("phone", "13900000901")
                .fluentPut("cityArea", "上海市浦东新区").fluentPut("address", "世纪大道2号").fluentPut("isDefault", false));
        BookShoppingCartFrament cart = cart();
        tap(cart.getView().findViewById(R.id.bookshoppingcart_pay_selectall));
        tap(cart.getView().findViewById(R.id.bookshoppingcart_paygoing));
        Intent intent = started(cart.getActivity());

        final Activity pay = Robolectric.buildActivity(PayEbookShoppingActivity.class, intent).setup().get();
        final TextView address = pay.findViewById(R.id.payebook_address);
        idleUntil(() -> address.getText().toString().contains("建国路"));
        assertEquals("59.92", ((TextView) pay.findViewById(R.id.payebook_totalprice)).getText().toString());
        // The address tap opens a list dialog, and choosing item 1 shows the second address as
        // city area and street joined.
        tap(address);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        assertEquals("上海市浦东新区世纪大道2号", address.getText().toString());

        tap(pay.findViewById(R.id.payebook_paygoing));
        idleUntil(() -> NO_WECHAT.equals(toast()));
        assertEquals(NO_WECHAT, toast());
        // The order is stored unpaid (status 0) with the total 59.92 and only the street of the
        // chosen address, and the cart is already emptied.
        JSONObject order = mine("orders").get(0);
        assertEquals(0, order.getIntValue("status"));
        assertEquals(59.92, order.getDoubleValue("orderPrice"), 0.001);
        assertEquals("世纪大道2号", order.getString("receiveAddress"));
        assertTrue(mine("carts").isEmpty());
        // Book 1's stock was 20 and one copy went into the order, leaving 19.
        assertEquals(19, server.db.find("books", "id", "1").getIntValue("storeNum"));
        assertFalse(pay.isFinishing());

        // A freshly hosted orders page counts the new order under pending payment.
        final BookOrderFrament orders = host(new BookOrderFrament());
        idleUntil(() -> "1".equals(text(orders, R.id.bookorder_pendingpayment_count)));
        assertTrue(rows(list(orders, R.id.bookorder_pendingpayment_listview)).get(0).contains("晚风书简"));
    }

    @Test
    public void weChatsAnswerReachesThePayScreen() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayEbookShoppingActivity.class);
        // The pay screen is opened first, so the WeChat entry screen's answer has a screen to
        // reach. A cancelled answer gives the cancel toast and closes the entry screen.
        Robolectric.buildActivity(PayEbookShoppingActivity.class, intent).setup();
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp cancelled = new PayResp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        entry.onResp(cancelled);
        assertEquals("取消支付", toast());
        assertTrue(entry.isFinishing());
    }

    @Test
    public void coursePurchaseStaysUnpaid() throws Exception {
        server.db.insert("courses", new JSONObject().fluentPut("id", "c9").fluentPut("courseName", "测试课").fluentPut("coursePrice", 9.9));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class).putExtra("payforid", "c9")
                .putExtra("paybookname", "测试课").putExtra("payforprice", "9.9").putExtra("typeclass", "0");
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
        // With no payment method chosen, confirming only shows a toast.
        tap(pay.findViewById(R.id.payfor_ok));
        assertEquals("请选择您的支付方式", toast());
        tap(pay.findViewById(R.id.pay_chcked));
        tap(pay.findViewById(R.id.payfor_ok));
        idleUntil(() -> NO_WECHAT.equals(toast()));
        assertEquals(NO_WECHAT, toast());
        assertFalse(pay.isFinishing());
        // The attempt stops at the toast, so no paid-course row is written.
        assertTrue(mine("paidCourses").isEmpty());
    }

    @Test
    public void ordersAreListedByStateAndAnUnpaidOneCanGo() throws Exception {
        // Sets book 3's stock to 7, so that deleting the order's one copy shows as 8.
        server.db.find("books", "id", "3").put("storeNum", 7);
        order(0);
        final BookOrderFrament orders = host(new BookOrderFrament());
        final ListView list = list(orders, R.id.bookorder_pendingpayment_listview);
        idleUntil(() -> list.getAdapter() != null && "1".equals(text(orders, R.id.bookorder_pendingpayment_count)));
        assertTrue(rows(list).get(0).contains("待付款"));
        assertTrue(rows(list).get(0).contains("长河纪年"));

        // Pay now also stops at the toast, and the order stays at status 0.
        tap(row(list, 0, R.id.item_bookorderpendingpay_paynow));
        idleUntil(() -> NO_WECHAT.equals(toast()));
        assertEquals(0, mine("orders").get(0).getIntValue("status"));

        // The edit button deletes the unpaid order: the count drops to 0, the row leaves the
        // server, and its copy returns to stock.
        tap(row(list, 0, R.id.item_bookorderpendingpay_edit));
        idleUntil(() -> "0".equals(text(orders, R.id.bookorder_pendingpayment_count)));
        assertTrue(mine("orders").isEmpty());
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(8, server.db.find("books", "id", "3").getIntValue("storeNum"));
    }

    @Test
    public void confirmingReceiptMovesTheOrderToDone() throws Exception {
        order(2);
        final BookOrderFrament orders = host(new BookOrderFrament());
        // An order at status 2 is counted under pending receipt.
        idleUntil(() -> "1".equals(text(orders, R.id.bookorder_pendingreceipt_count)));
        // Switches to the pending-receipt list, which shows the order's tracking number.
        tap(orders.getView().findViewById(R.id.bookorder_pendingreceipt));
        final ListView list = list(orders, R.id.bookorder_pendingreceipt_listview);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertTrue(rows(list).get(0).contains("SF100"));

        // Confirming receipt sets status 3, moving the order from pending receipt to completed.
        tap(row(list, 0, R.id.item_bookorderpendingpay_receiptbutton));
        idleUntil(() -> "1".equals(text(orders, R.id.bookorder_completed_count)));
        assertEquals(3, mine("orders").get(0).getIntValue("status"));
        assertEquals("0", text(orders, R.id.bookorder_pendingreceipt_count));
        assertEquals(0, list.getAdapter().getCount());
    }
}
