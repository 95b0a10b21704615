/*
 * The server stand-in's paths for search and the help centre (see StubServer).
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

final class SearchRoutes {
    private SearchRoutes() {
    }

    static void register(StubServer s) {
        Db db = s.db;
        // each search keeps the items whose name holds the key
        s.route("bookes/search", req -> Req.ok(StubServer.obj("list", BookRoutes.rows(req.page(books(db, req))))));
        s.route("courses/search", req -> Req.ok(ListenRoutes.page(req, courses(s, req))));
        s.route("videos/search", req -> Req.ok(StubServer.obj("list", req.page(videos(db, req)))));
        s.route("index/search", req -> Req.ok(StubServer.obj("course", req.page(courses(s, req)),
                "video", req.page(videos(db, req)), "book", BookRoutes.rows(req.page(books(db, req))))));
        s.route("questions/common", req -> Req.ok(db.table("questions")));
        s.route("categories/question", req -> Req.ok(db.table("questionCategories")));
        s.route("questions/servicestaffs", req -> Req.ok(db.table("servicestaffs")));
        s.route("questions/category", req -> Req.ok(db.where("categoryQuestions",
                q -> q.getString("categoryId").equals(req.param("categoryId")))));
        // signed paths: pagesize/pageindex paging, and the answers of one question by qsid
        s.route("getonlinequestiondatalist/1.0", req -> {
            req.params.put("pageSize", req.param("pagesize", "10"));
            req.params.put("pageNum", req.param("pageindex", "1"));
            List<JSONObject> page = new ArrayList<>();
            for (JSONObject q : req.page(db.table("onlineQuestions"))) {
                page.add(StubServer.obj("id", q.getString("id"), "qsnname", q.getString("qsnname")));
            }
            return Req.signed(StubServer.obj("onlinelist", page));
        });
        s.route("getonlineanswerdatalist/1.0", req -> {
            JSONObject q = db.find("onlineQuestions", "id", req.param("qsid"));
            if (q == null) return Req.signedFail("问题不存在");
            List<JSONObject> answers = new ArrayList<>();
            for (Object a : q.getJSONArray("answers")) answers.add(StubServer.obj("ansname", a));
            return Req.signed(StubServer.obj("onlinelist", answers));
        });
    }

    private static boolean holds(JSONObject row, String field, Req req) {
        String key = req.param("key", "");
        return !key.isEmpty() && String.valueOf(row.getString(field)).contains(key);
    }

    private static List<JSONObject> books(Db db, Req req) {
        return db.where("books", b -> holds(b, "title", req));
    }

    private static List<JSONObject> courses(StubServer s, Req req) {
        return ListenRoutes.courses(s, c -> holds(c, "courseName", req));
    }

    private static List<JSONObject> videos(Db db, Req req) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject v : db.where("videos", v -> holds(v, "videoName", req))) out.add(LiveRoutes.row(db, v, req.user()));
        return out;
    }
}
