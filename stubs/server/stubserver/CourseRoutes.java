/*
 * The server stand-in's paths for a course page and the player (see StubServer): a course with its
 * price and the user's purchase and subscription, its tracks (table audios, by courseId, in order)
 * and their files, a track's details and manuscript, and subscribing. A track may be listened to
 * when its course is free or bought by the user (table paidCourses: userId, courseId) or it is a
 * trial track; nothing here buys a course. Where the app reads data as a boolean, a refusal is an
 * error answer, whose message the app shows.
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

final class CourseRoutes {
    private CourseRoutes() {
    }

    static void register(StubServer s) {
        Db db = s.db;
        s.route("courses/info", req -> {
            JSONObject c = db.find("courses", "id", req.param("courseId"));
            if (c == null) return Req.fail("课程不存在");
            JSONObject u = req.user();
            return Req.ok(StubServer.obj("id", c.getString("id"), "courseName", c.getString("courseName"),
                    "courseAuthor", c.getString("courseAuthor"), "courseDesc", c.getString("courseDesc"),
                    "courseImageUrl", ListenRoutes.url(s, c.getString("courseImageUrl")),
                    "courseBgImageUrl", ListenRoutes.url(s, c.getString("courseBgImageUrl")),
                    "coursePrice", c.getDoubleValue("coursePrice"), "pay", bought(db, u, c),
                    "isCollection", subscribed(db, u, c.getString("id")),
                    "teacherVo", StubServer.obj("name", c.getString("courseAuthor"), "desc", c.getString("teacherDesc"))));
        });
        // a course's tracks, each saying whether this user may listen to it
        s.route("audios/", req -> {
            JSONObject c = db.find("courses", "id", req.param("courseId"));
            if (c == null) return Req.fail("课程不存在");
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject a : db.where("audios", a -> c.getString("id").equals(a.getString("courseId")))) {
                JSONObject o = new JSONObject(true);
                o.putAll(a);
                o.put("audioUrl", s.baseUrl() + "audios/file/" + a.getString("id"));
                o.put("audioImageUrl", ListenRoutes.url(s, a.getString("audioImageUrl")));
                o.put("isAllowListen", mayListen(db, req.user(), a));
                out.add(o);
            }
            return Req.ok(out);
        });
        // the sound of a track (a small placeholder)
        s.route("audios/file/", req -> {
            JSONObject a = db.find("audios", "id", req.tail);
            return a == null ? Req.error(404, "no such audio") : ("audio " + a.getString("audioName")).getBytes();
        });
        // a track chosen on the course page: counted as a play when it may be listened to
        s.route("audios/play", req -> {
            JSONObject a = db.find("audios", "id", req.param("audioId"));
            if (a == null) return Req.error(400, "音频不存在");
            if (!mayListen(db, req.user(), a)) return Req.error(400, "此音频不允许试听，请购买后方可收听");
            a.put("playNum", a.getIntValue("playNum") + 1);
            return Req.ok(true);
        });
        s.route("audios/info", req -> {
            JSONObject a = db.find("audios", "id", req.param("audioId"));
            if (a == null) return Req.fail("音频不存在");
            return Req.ok(StubServer.obj("id", a.getString("id"), "audioName", a.getString("audioName"),
                    "audioImageUrl", ListenRoutes.url(s, a.getString("audioImageUrl")), "docContent", manuscript(s, a),
                    "discussNum", db.where("discusses", d -> a.getString("id").equals(d.getString("audioId"))).size()));
        });
        // a track's manuscript as the page the app's WebView opens: its title and text
        s.route("audios/manuscript/", req -> {
            JSONObject a = db.find("audios", "id", req.tail);
            if (a == null) return Req.error(404, "no such audio");
            String title = html(a.getString("docTitle"));
            return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title
                    + "</h3><p>" + html(a.getString("docContent")).replace("\n", "<br>") + "</p></body></html>";
        });
        // subscribe or, when subscribed, unsubscribe; data true when the state changed
        s.route("courses/subscribe", req -> {
            JSONObject u = req.user();
            String id = req.param("courseId");
            if (u == null) return Req.error(400, "请先登录");
            if (db.find("courses", "id", id) == null) return Req.error(400, "课程不存在");
            if (!db.delete("subscriptions", r -> u.getString("id").equals(r.getString("userId")) && id.equals(r.getString("courseId")))) {
                db.insert("subscriptions", StubServer.obj("userId", u.getString("id"), "courseId", id));
            }
            return Req.ok(true);
        });
        // signed: is personid subscribed to courseid ("1") or not ("0")
        s.route("querycoursecollectioninfo/1.0", req -> Req.signed(StubServer.obj("iscollectioned",
                subscribed(db, db.find("users", "id", req.param("personid")), req.param("courseid")) ? "1" : "0")));
        // signed: a track's manuscript with its course
        s.route("getmanuscriptdatainfo/1.0", req -> {
            JSONObject a = db.find("audios", "id", req.param("audioid"));
            JSONObject c = a == null ? null : db.find("courses", "id", a.getString("courseId"));
            if (c == null) return Req.signedFail("文稿不存在");
            return Req.signed(StubServer.obj("manutitle", a.getString("docTitle"), "manuurl", ListenRoutes.url(s, a.getString("audioImageUrl")),
                    "manutext", manuscript(s, a), "courseid", c.getString("id"), "coursename", c.getString("courseName"),
                    "courseauthor", c.getString("courseAuthor"), "courseimgurl", ListenRoutes.url(s, c.getString("courseImageUrl"))));
        });
    }

    /** The address of a track's manuscript page. */
    static String manuscript(StubServer s, JSONObject audio) {
        return s.baseUrl() + "audios/manuscript/" + audio.getString("id");
    }

    static String html(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    static boolean bought(Db db, JSONObject user, JSONObject course) {
        return user != null && !db.where("paidCourses", r -> user.getString("id").equals(r.getString("userId"))
                && course.getString("id").equals(r.getString("courseId"))).isEmpty();
    }

    static boolean subscribed(Db db, JSONObject user, String courseId) {
        return user != null && !db.where("subscriptions", r -> user.getString("id").equals(r.getString("userId"))
                && String.valueOf(courseId).equals(r.getString("courseId"))).isEmpty();
    }

    static boolean mayListen(Db db, JSONObject user, JSONObject audio) {
        JSONObject c = db.find("courses", "id", audio.getString("courseId"));
        return audio.getBooleanValue("trial") || c != null && (c.getDoubleValue("coursePrice") <= 0 || bought(db, user, c));
    }
}
