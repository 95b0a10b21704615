/*
 * The server stand-in's paths for the cart, orders and WeChat payment (see StubServer). An order
 * (status 0 to pay, 1 to ship, 2 to receive, 3 done) takes its books from the stock and out of the
 * user's cart; deleting an unpaid one gives the stock back. Payment is only prepared: the pay
 * parameters go to the app, whose WeChat SDK pays or not; nothing here marks an order paid.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

final class OrderRoutes {
    /** The app id the app pays with (Util.WXUtils) and the stand-in merchant's id and key. */
    static final String APP_ID = "YOUR_WECHAT_APP_ID", MCH_ID = "stub-merchant", MCH_KEY = "stub-merchant-key";

    private OrderRoutes() {
    }

    static void register(StubServer s) {
        Db db = s.db;
        s.route("bookes/cart", req -> {
            JSONObject u = req.user();
            if (u == null) return Req.fail("请先登录");
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject r : req.page(db.where("carts", r -> u.getString("id").equals(r.getString("userId"))))) {
                JSONObject b = db.find("books", "id", r.getString("bookId"));
                if (b == null) continue;
                int count = r.getIntValue("count");
                out.add(StubServer.obj("id", r.getString("id"), "count", count,
                        "totalPrice", BookRoutes.unitPrice(b).multiply(BigDecimal.valueOf(count)), "bookVo", BookRoutes.row(b)));
            }
            return Req.ok(StubServer.obj("list", out));
        });
        // the new count of a book in the cart, from 1 up to the stock
        s.route("bookes/editcart", req -> {
            JSONObject u = req.user();
            if (u == null) return Req.fail("请先登录");
            JSONObject row = BookRoutes.cartRow(db, u.getString("id"), String.valueOf(req.param("bookId")));
            if (row == null) return Req.fail("购物车中没有该商品");
            int num = req.intParam("num", 0);
            if (num < 1) return Req.fail("购买商品个数最少为1");
            if (num > db.find("books", "id", row.getString("bookId")).getIntValue("storeNum")) return Req.fail("库存不足");
            row.put("count", num);
            return Req.ok(true);
        });
        // the body is a JSON array of cart-row ids; data tells whether any went
        s.route("bookes/deletecart", req -> {
            JSONObject u = req.user();
            if (u == null) return Req.fail("请先登录");
            String body = req.bodyText.trim();
            List<String> ids = JSON.parseArray(body.startsWith("[") ? body : "[]", String.class);
            return Req.ok(db.delete("carts", r -> u.getString("id").equals(r.getString("userId")) && ids.contains(r.getString("id"))));
        });
        s.route("bookes/submitorder", req -> {
            JSONObject u = req.user();
            if (u == null) return Req.fail("请先登录");
            JSONArray details = JSON.parseArray(req.param("submitOrderDetails", "[]"));
            if (details.isEmpty()) return Req.fail("请选择需要购买的商品");
            if (req.param("receiveAddress", "").isEmpty()) return Req.fail("请增添收货地址");
            List<JSONObject> items = new ArrayList<>();
            BigDecimal total = BigDecimal.ZERO;
            for (int i = 0; i < details.size(); i++) {
                JSONObject d = details.getJSONObject(i);
                JSONObject b = db.find("books", "id", d.getString("bookId"));
                int num = d.getIntValue("num");
                if (b == null || num < 1) return Req.fail("商品有误");
                if (num > b.getIntValue("storeNum")) return Req.fail(b.getString("title") + " 库存不足");
                total = total.add(BookRoutes.unitPrice(b).multiply(BigDecimal.valueOf(num)));
                items.add(StubServer.obj("bookId", b.getString("id"), "num", num,
                        "price", b.getDoubleValue("price"), "discount", b.getDoubleValue("discount")));
            }
            for (JSONObject it : items) {
                JSONObject b = db.find("books", "id", it.getString("bookId"));
                b.put("storeNum", b.getIntValue("storeNum") - it.getIntValue("num"));
                db.delete("carts", r -> u.getString("id").equals(r.getString("userId")) && it.getString("bookId").equals(r.getString("bookId")));
            }
            JSONObject order = db.insert("orders", StubServer.obj("userId", u.getString("id"), "status", 0,
                    "orderDate", System.currentTimeMillis(), "orderPrice", total, "logisticsOrderId", "",
                    "receiveAddress", req.param("receiveAddress"), "receiveName", req.param("receiveName"),
                    "receivePhone", req.param("receivePhone"), "items", items));
            return Req.ok(order.getString("id"));
        });
        s.route("bookes/order", req -> {
            JSONObject u = req.user();
            if (u == null) return Req.fail("请先登录");
            List<JSONObject> mine = db.where("orders", o -> u.getString("id").equals(o.getString("userId"))
                    && o.getString("status").equals(req.param("orderStatus")));
            mine.sort((a, b) -> Long.compare(b.getLongValue("orderDate"), a.getLongValue("orderDate")));
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject o : req.page(mine)) {
                List<JSONObject> books = new ArrayList<>();
                for (Object x : o.getJSONArray("items")) {
                    JSONObject it = (JSONObject) x, b = db.find("books", "id", it.getString("bookId"));
                    books.add(StubServer.obj("id", it.getString("bookId"), "title", b == null ? "" : b.getString("title"),
                            "coverImage", b == null ? "" : b.getString("coverImage"), "price", it.get("price"),
                            "discount", it.get("discount"), "buyCount", it.getString("num")));
                }
                out.add(StubServer.obj("id", o.getString("id"), "orderDate", o.getLongValue("orderDate"),
                        "orderPrice", o.get("orderPrice"), "logisticsOrderId", o.getString("logisticsOrderId"), "bookItems", books));
            }
            return Req.ok(StubServer.obj("list", out));
        });
        s.route("bookes/queryOrderCount", req -> {
            JSONObject u = req.user();
            if (u == null) return Req.fail("请先登录");
            JSONObject counts = new JSONObject(true);
            for (int i = 0; i < 4; i++) counts.put("status" + i, 0);
            for (JSONObject o : db.where("orders", o -> u.getString("id").equals(o.getString("userId")))) {
                String k = "status" + o.getString("status");
                counts.put(k, counts.getIntValue(k) + 1);
            }
            return Req.ok(counts);
        });
        // an unpaid or finished order may go; an unpaid one gives its books back to the stock
        s.route("bookes/deleteOrder", req -> {
            JSONObject o = ownOrder(req, db);
            if (o == null) return Req.fail("订单不存在");
            int status = o.getIntValue("status");
            if (status == 1 || status == 2) return Req.fail("订单正在配送，不能删除");
            if (status == 0) {
                for (Object x : o.getJSONArray("items")) {
                    JSONObject b = db.find("books", "id", ((JSONObject) x).getString("bookId"));
                    if (b != null) b.put("storeNum", b.getIntValue("storeNum") + ((JSONObject) x).getIntValue("num"));
                }
            }
            return Req.ok(db.delete("orders", r -> r == o));
        });
        // confirm receipt: a shipped order (2) becomes done (3)
        s.route("bookes/finishOrder", req -> {
            JSONObject o = ownOrder(req, db);
            if (o == null) return Req.fail("订单不存在");
            if (o.getIntValue("status") != 2) return Req.fail("订单尚未发货");
            o.put("status", 3);
            return Req.ok(true);
        });
        s.route("bookes/wxPay", req -> {
            JSONObject o = ownOrder(req, db);
            if (o == null) return Req.fail("订单不存在");
            if (o.getIntValue("status") != 0) return Req.fail("订单已支付");
            return Req.ok(payParams("order" + o.getString("id")));
        });
        // a course to buy: not free and not bought yet (table paidCourses, which only a payment would fill)
        s.route("courses/wxPay", req -> {
            JSONObject u = req.user(), c = db.find("courses", "id", req.param("courseId"));
            if (u == null) return Req.fail("请先登录");
            if (c == null) return Req.fail("课程不存在");
            if (c.getDoubleValue("coursePrice") <= 0) return Req.fail("免费课程无需购买");
            if (!db.where("paidCourses", p -> u.getString("id").equals(p.getString("userId"))
                    && c.getString("id").equals(p.getString("courseId"))).isEmpty()) return Req.fail("已购买该课程");
            return Req.ok(payParams("course" + c.getString("id")));
        });
    }

    /** The order named by orderId if it is the signed-in user's, else null. */
    static JSONObject ownOrder(Req req, Db db) {
        JSONObject u = req.user(), o = db.find("orders", "id", req.param("orderId"));
        return u == null || o == null || !u.getString("id").equals(o.getString("userId")) ? null : o;
    }

    /** The fields of a WeChat app payment (PayReq) for a prepared payment, signed as WeChat asks. */
    static JSONObject payParams(String what) throws Exception {
        // The prepay id is made here from a SHA-1 hash of what plus a random UUID, cut to 30 hex
        // digits after "wx". A merchant server instead takes the prepay id from WeChat's
        // unified-order response, so WeChat has no payment behind this one.
        String prepay = "wx" + hex("SHA-1", what + UUID.randomUUID()).substring(0, 30);
        String nonce = UUID.randomUUID().toString().replace("-", "");
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        String sign = hex("MD5", "appid=" + APP_ID + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=" + MCH_ID
                + "&prepayid=" + prepay + "&timestamp=" + time + "&key=" + MCH_KEY).toUpperCase();
        return StubServer.obj("partnerid", MCH_ID, "prepayid", prepay, "noncestr", nonce, "timestamp", time, "sign", sign);
    }

    static String hex(String algorithm, String text) throws Exception {
        byte[] d = MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%0" + d.length * 2 + "x", new BigInteger(1, d));
    }
}
