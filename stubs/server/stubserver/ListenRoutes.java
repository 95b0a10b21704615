/*
 * The server stand-in's paths for the listen tab and the course lists: topics, the signed-in
 * user's collection (the courses subscribed on a course page) and paid courses, and the older
 * signed per-person lists. Tables: courses (categoryId, coursePrice, playNum, special: a topic),
 * audios (courseId; see CourseRoutes), subscriptions and paidCourses (userId, courseId).
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

final class ListenRoutes {
    private ListenRoutes() {
    }

    static void register(StubServer s) {
        s.route("courses/special", req -> Req.ok(page(req, courses(s, c -> c.getBooleanValue("special")))));
        s.route("courses/collection", req -> {
            JSONObject u = req.user();
            return u == null ? Req.error(401, "请先登录") : Req.ok(page(req, mine(s, "subscriptions", u.getString("id"))));
        });
        s.route("courses/queryPaymentCourses", req -> {
            JSONObject u = req.user();
            return u == null ? Req.error(401, "请先登录") : Req.ok(page(req, mine(s, "paidCourses", u.getString("id"))));
        });
        // signed: guess-you-like, the courses the person has not collected yet
        s.route("getpersonlikecoursedata/1.0", req -> {
            String pid = req.param("personid", "");
            return Req.signed(StubServer.obj("courselist", signedPage(req, courses(s, c -> s.db.where("subscriptions",
                    k -> pid.equals(k.getString("userId")) && c.getString("id").equals(k.getString("courseId"))).isEmpty()))));
        });
        s.route("getpopularlistencoursedata/1.0", req ->
                Req.signed(StubServer.obj("courselist", signedPage(req, byPlays(courses(s, c -> true))))));
        // signed: collect (opertype 0) or drop (1) a course for a person
        s.route("coursecollectiondatainfo/1.0", req -> {
            String pid = req.param("personid", ""), cid = req.param("courseid", "");
            if (s.db.find("users", "id", pid) == null || s.db.find("courses", "id", cid) == null) return Req.signedFail("参数错误");
            s.db.delete("subscriptions", k -> pid.equals(k.getString("userId")) && cid.equals(k.getString("courseId")));
            if ("1".equals(req.param("opertype"))) return Req.signed(StubServer.obj("data", "取消成功"));
            s.db.insert("subscriptions", StubServer.obj("userId", pid, "courseId", cid));
            return Req.signed(StubServer.obj("data", "保存成功"));
        });
    }

    /** The courses that pass test, each as the course lists show it. */
    static List<JSONObject> courses(StubServer s, java.util.function.Predicate<JSONObject> test) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : s.db.where("courses", test)) {
            JSONObject o = new JSONObject(true);
            o.putAll(c);
            o.put("courseImageUrl", url(s, c.getString("courseImageUrl")));
            o.put("courseItemNum", s.db.where("audios", a -> c.getString("id").equals(a.getString("courseId"))).size());
            out.add(o);
        }
        return out;
    }

    static List<JSONObject> byPlays(List<JSONObject> list) {
        list.sort((a, b) -> b.getIntValue("playNum") - a.getIntValue("playNum"));
        return list;
    }

    /** The courses that table (subscriptions, paidCourses) links to the user, latest first. */
    static List<JSONObject> mine(StubServer s, String table, String pid) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject k : s.db.where(table, r -> pid.equals(r.getString("userId")))) {
            out.addAll(0, courses(s, c -> c.getString("id").equals(k.getString("courseId"))));
        }
        return out;
    }

    /** data.list: page pageNum of pageSize. */
    static JSONObject page(Req req, List<JSONObject> all) {
        return StubServer.obj("list", req.page(all));
    }

    /** Page pageindex of pagesize (the signed paths' names), in the signed lists' field names. */
    static List<JSONObject> signedPage(Req req, List<JSONObject> all) {
        int size = Math.max(1, req.intParam("pagesize", 10)), from = (Math.max(1, req.intParam("pageindex", 1)) - 1) * size;
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()))) {
            out.add(StubServer.obj("id", c.getString("id"), "coursename", c.getString("courseName"),
                    "courseauthor", c.getString("courseAuthor"), "imgurl", c.getString("courseImageUrl"),
                    "courseprice", c.getString("coursePrice"), "audiocount", c.getString("courseItemNum")));
        }
        return out;
    }

    /** A file path of this server as a whole URL (empty and whole URLs stay as they are). */
    static String url(StubServer s, String path) {
        return path == null || path.isEmpty() || path.startsWith("http") ? path : s.baseUrl() + path;
    }
}
