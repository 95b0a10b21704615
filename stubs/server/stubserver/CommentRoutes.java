/*
 * The server stand-in's paths for comments on audio tracks (see StubServer): a track's comments
 * (table discusses: audioId, userId, content, time), newest first, each with its writer and likes
 * (table discussStars: discussId, userId, one per user); replies to a comment (table
 * discussReplies: discussId, userId, text, time), oldest first. The REST paths act for the user of
 * the token, the signed ones for the personid they carry; a refused REST call is an error answer,
 * whose message the app shows.
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

final class CommentRoutes {
    private CommentRoutes() {
    }

    static void register(StubServer s) {
        Db db = s.db;
        s.route("audios/discusses", req -> {
            JSONObject u = req.user();
            String text = req.param("content", "").trim();
            if (u == null) return Req.error(400, "请先登录");
            if (db.find("audios", "id", req.param("audioId")) == null) return Req.error(400, "音频不存在");
            if (text.isEmpty()) return Req.error(400, "评论内容不能为空");
            db.insert("discusses", StubServer.obj("audioId", req.param("audioId"), "userId", u.getString("id"),
                    "content", text, "time", now()));
            return Req.ok(true);
        });
        s.route("audios/discusses/", req -> {
            JSONObject u = req.user();
            List<JSONObject> all = db.where("discusses", d -> String.valueOf(req.param("audioId")).equals(d.getString("audioId")));
            Collections.reverse(all);
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject d : req.page(all)) {
                JSONObject w = writer(db, d);
                list.add(StubServer.obj("id", d.getString("id"), "discussContent", d.getString("content"),
                        "discussTime", d.getString("time"), "starNum", stars(db, d).size(), "isStar", starredBy(db, d, u),
                        "personVo", StubServer.obj("userName", w.getString("userName"), "profilePicture", w.getString("profilePicture"))));
            }
            return Req.ok(StubServer.obj("total", all.size(), "list", list));
        });
        // like or, when liked already, take the like back; data true when it changed
        s.route("audios/star", req -> {
            JSONObject u = req.user(), d = db.find("discusses", "id", req.param("discuccId"));
            if (u == null) return Req.error(400, "请先登录");
            if (d == null) return Req.error(400, "评论不存在");
            star(db, d, u, !starredBy(db, d, u));
            return Req.ok(true);
        });
        // signed like (opertype "0") or unlike ("1") of discussid by personid
        s.route("getcoursedzdatainfo/1.0", req -> {
            JSONObject u = db.find("users", "id", req.param("personid")), d = db.find("discusses", "id", req.param("discussid"));
            if (u == null || d == null) return Req.signedFail("评论或用户不存在");
            star(db, d, u, "0".equals(req.param("opertype")));
            return Req.signed(StubServer.obj("data", "0".equals(req.param("opertype")) ? "点赞成功" : "取消成功"));
        });
        // signed reply of personid to discussid
        s.route("discussreplydatainfo/1.0", req -> {
            JSONObject u = db.find("users", "id", req.param("personid"));
            String text = req.param("replytext", "").trim();
            if (u == null) return Req.signedFail("请先登录");
            if (db.find("discusses", "id", req.param("discussid")) == null) return Req.signedFail("评论不存在");
            if (text.isEmpty()) return Req.signedFail("回复内容不能为空");
            db.insert("discussReplies", StubServer.obj("discussId", req.param("discussid"), "userId", u.getString("id"),
                    "text", text, "time", now()));
            return Req.signed(StubServer.obj("data", "保存成功"));
        });
        // signed: page pageindex (pagesize replies) of discussid's replies
        s.route("getdiscussreplydatainfo/1.0", req -> {
            List<JSONObject> all = db.where("discussReplies", r -> String.valueOf(req.param("discussid")).equals(r.getString("discussId")));
            int size = Math.max(1, req.intParam("pagesize", 10)), from = Math.max(0, (req.intParam("pageindex", 1) - 1) * size);
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject r : all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()))) {
                JSONObject w = writer(db, r);
                list.add(StubServer.obj("id", r.getString("id"), "personid", r.getString("userId"), "personname", w.getString("userName"),
                        "imgurl", w.getString("profilePicture"), "replytext", r.getString("text"), "replydate", r.getString("time")));
            }
            return Req.signed(StubServer.obj("replytotalcount", String.valueOf(all.size()), "replylist", list));
        });
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** The user who wrote a comment or reply (an empty one if no longer stored). */
    static JSONObject writer(Db db, JSONObject row) {
        JSONObject u = db.find("users", "id", row.getString("userId"));
        return u == null ? new JSONObject() : u;
    }

    static List<JSONObject> stars(Db db, JSONObject d) {
        return db.where("discussStars", r -> d.getString("id").equals(r.getString("discussId")));
    }

    static boolean starredBy(Db db, JSONObject d, JSONObject u) {
        return u != null && stars(db, d).stream().anyMatch(r -> u.getString("id").equals(r.getString("userId")));
    }

    /** Sets whether u likes d; a user's like counts once. */
    static void star(Db db, JSONObject d, JSONObject u, boolean on) {
        db.delete("discussStars", r -> d.getString("id").equals(r.getString("discussId")) && u.getString("id").equals(r.getString("userId")));
        if (on) db.insert("discussStars", StubServer.obj("discussId", d.getString("id"), "userId", u.getString("id")));
    }
}
