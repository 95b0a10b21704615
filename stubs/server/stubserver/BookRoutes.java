/*
 * The server stand-in's paths for the book shop (see StubServer): book categories, a category's
 * books, the recommended books, one book's details and adding a book to the user's cart. Stock is
 * each book's storeNum; orders (OrderRoutes) take from it.
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

final class BookRoutes {
    private BookRoutes() {
    }

    static void register(StubServer s) {
        Db db = s.db;
        // every category with the number of its books
        s.route("categories/book", req -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject c : db.table("bookCategories")) {
                int num = db.where("books", b -> c.getString("id").equals(b.getString("categoryId"))).size();
                out.add(StubServer.obj("id", c.getString("id"), "name", c.getString("name"), "num", num));
            }
            return Req.ok(out);
        });
        s.route("bookes/category", req -> Req.ok(StubServer.obj("list", rows(req.page(
                db.where("books", b -> b.getString("categoryId").equals(req.param("categoryId"))))))));
        s.route("bookes/recommend", req -> Req.ok(StubServer.obj("list", rows(req.page(
                db.where("books", b -> b.getBooleanValue("recommend")))))));
        // the details; the description goes out as a page (a data: address) for the WebView
        s.route("bookes/info", req -> {
            JSONObject b = db.find("books", "id", req.param("id"));
            if (b == null) return Req.fail("图书不存在");
            JSONObject d = new JSONObject(true);
            d.putAll(b);
            d.remove("description");
            d.put("contentUrl", "data:text/html;charset=utf-8," + URLEncoder.encode("<p>"
                    + b.getString("description") + "</p>", StandardCharsets.UTF_8).replace("+", "%20"));
            return Req.ok(d);
        });
        // one more copy of the book in the user's cart, as far as the stock goes
        s.route("bookes/addcart", req -> {
            JSONObject u = req.user();
            if (u == null) return Req.fail("请先登录");
            JSONObject b = db.find("books", "id", req.param("bookId"));
            if (b == null) return Req.fail("图书不存在");
            JSONObject row = cartRow(db, u.getString("id"), b.getString("id"));
            int count = row == null ? 1 : row.getIntValue("count") + 1;
            if (count > b.getIntValue("storeNum")) return Req.fail("库存不足");
            if (row == null) {
                db.insert("carts", StubServer.obj("userId", u.getString("id"), "bookId", b.getString("id"), "count", 1));
            } else {
                row.put("count", count);
            }
            return Req.ok(true);
        });
    }

    /** A book as lists show it. */
    static JSONObject row(JSONObject b) {
        return StubServer.obj("id", b.getString("id"), "title", b.getString("title"), "author", b.getString("author"),
                "coverImage", b.getString("coverImage"), "price", b.getDoubleValue("price"), "discount", b.getDoubleValue("discount"));
    }

    static List<JSONObject> rows(List<JSONObject> books) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject b : books) out.add(row(b));
        return out;
    }

    /** The user's cart line of a book, or null. */
    static JSONObject cartRow(Db db, String userId, String bookId) {
        List<JSONObject> rows = db.where("carts", r -> userId.equals(r.getString("userId")) && bookId.equals(r.getString("bookId")));
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** The price of one copy: a discount between 0 and 10 (in tenths) applies, else the list price. */
    static BigDecimal unitPrice(JSONObject b) {
        BigDecimal price = b.getBigDecimal("price");
        double d = b.getDoubleValue("discount");
        if (d > 0 && d < 10) price = price.multiply(BigDecimal.valueOf(d)).divide(BigDecimal.TEN);
        return price.setScale(2, RoundingMode.HALF_UP);
    }
}
