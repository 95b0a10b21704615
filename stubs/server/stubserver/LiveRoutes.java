/*
 * The server stand-in's paths for lives: the live tab's lists, the live room (detail, speakers'
 * posts, chat, reservation), replays and an anchor's own lives. Table "videos" holds one row per
 * live: anchorId (the user who broadcasts it), startsIn (its start in minutes from the server's
 * start, made into videoDateTime, epoch ms, at start) and ended (over, with a recording, so a
 * replay). "videoSubscribes" holds who reserved which live, "videoChats" the chat messages and
 * "videoMainInfos" the speakers' posts of each live.
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

final class LiveRoutes {
    private LiveRoutes() {
    }

    static void register(StubServer s) {
        Db db = s.db;
        String base = s.baseUrl();
        long start = System.currentTimeMillis();
        for (JSONObject v : db.table("videos")) {
            String id = v.getString("id");
            v.putIfAbsent("videoDateTime", String.valueOf(start + v.getLongValue("startsIn") * 60000));
            v.put("imageUrl", ListenRoutes.url(s, v.getString("imageUrl")));
            v.put("pullUrl", base + "videos/stream/" + id);
            v.put("pushUrl", base + "videos/push/" + id);
            v.put("channelId", "channel" + id);
            v.put("videoUrl", v.getBooleanValue("ended") ? base + "videos/file/" + id + ".mp4" : "");
        }
        for (JSONObject m : db.table("videoMainInfos")) m.put("imageUrl", ListenRoutes.url(s, m.getString("imageUrl")));

        // the live tab: today's lives not yet over, lives still to come, replays newest first
        s.route("videos/today", req -> list(s, req, v -> !ended(v) && LocalDate.now().equals(day(v)), false));
        s.route("videos/advances", req -> list(s, req, v -> !ended(v) && time(v) > System.currentTimeMillis(), false));
        s.route("videos/back", req -> list(s, req, LiveRoutes::ended, true));
        // the signed-in anchor's own lives
        s.route("videos/my", req -> {
            JSONObject u = req.user();
            if (u == null) return Req.fail("请先登录");
            return list(s, req, v -> u.getString("id").equals(v.getString("anchorId")), true);
        });
        // GET: the lives the user reserved; PUT videoId: reserve it, or cancel the reservation
        s.route("videos/subscribes", req -> {
            JSONObject u = req.user();
            if (u == null) return Req.fail("请先登录");
            String uid = u.getString("id");
            if (!"PUT".equals(req.method)) {
                return list(s, req, v -> subscribed(db, uid, v.getString("id")), false);
            }
            String vid = req.param("videoId");
            JSONObject v = db.find("videos", "id", vid);
            if (v == null) return Req.fail("直播不存在");
            if (subscribed(db, uid, vid)) {
                db.delete("videoSubscribes", x -> uid.equals(x.getString("userId")) && vid.equals(x.getString("videoId")));
                return Req.ok(StubServer.obj("isSubscribe", false));
            }
            if (ended(v)) return Req.fail("直播已结束");
            db.insert("videoSubscribes", StubServer.obj("userId", uid, "videoId", vid));
            return Req.ok(StubServer.obj("isSubscribe", true));
        });
        s.route("videos/info", req -> {
            JSONObject v = db.find("videos", "id", req.param("videoId"));
            return v == null ? Req.fail("直播不存在") : Req.ok(row(db, v, req.user()));
        });
        s.route("videos/backInfo", req -> {
            JSONObject v = db.find("videos", "id", req.param("videoId"));
            return v == null || !ended(v) ? Req.fail("回放不存在") : Req.ok(row(db, v, req.user()));
        });
        s.route("videos/maininfo", req -> Req.ok(StubServer.obj("list",
                req.page(db.where("videoMainInfos", m -> m.getString("videoId").equals(req.param("videoId")))))));
        // the chat of a live, newest first, each message with its sender
        s.route("videos/interactiones", req -> {
            List<JSONObject> all = db.where("videoChats", c -> c.getString("videoId").equals(req.param("videoId")));
            Collections.reverse(all);
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject c : req.page(all)) {
                JSONObject p = db.find("users", "id", c.getString("userId"));
                out.add(StubServer.obj("id", c.get("id"), "chatContent", c.getString("chatContent"), "chatPerson",
                        p == null ? null : StubServer.obj("userName", p.getString("userName"), "profilePicture", p.getString("profilePicture"))));
            }
            return Req.ok(StubServer.obj("list", out));
        });
        s.route("videos/interaction", req -> {
            JSONObject u = req.user();
            if (u == null) return Req.fail("请先登录");
            String content = req.param("content", "").trim();
            if (content.isEmpty()) return Req.fail("请输入内容");
            if (db.find("videos", "id", req.param("videoId")) == null) return Req.fail("直播不存在");
            return Req.ok(db.insert("videoChats", StubServer.obj("videoId", req.param("videoId"), "userId", u.getString("id"),
                    "chatContent", content, "chatTime", System.currentTimeMillis())));
        });
        // recordings and pictures: small placeholders
        s.route("videos/file/", req -> ("video file " + req.tail).getBytes());
    }

    /** One page of the lives that pass the test, by start time (newest first if asked). */
    private static Object list(StubServer s, Req req, Predicate<JSONObject> test, boolean newestFirst) {
        List<JSONObject> rows = s.db.where("videos", test);
        rows.sort(Comparator.comparingLong(LiveRoutes::time));
        if (newestFirst) Collections.reverse(rows);
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject v : req.page(rows)) out.add(row(s.db, v, req.user()));
        return Req.ok(StubServer.obj("list", out));
    }

    /** A live as the app reads it: the row with its reservation count and the user's reservation. */
    static JSONObject row(Db db, JSONObject v, JSONObject user) {
        String id = v.getString("id");
        JSONObject o = new JSONObject(true);
        o.putAll(v);
        o.put("reserveCount", db.where("videoSubscribes", x -> id.equals(x.getString("videoId"))).size());
        o.put("isSubscribe", user != null && subscribed(db, user.getString("id"), id));
        return o;
    }

    private static boolean subscribed(Db db, String userId, String videoId) {
        return !db.where("videoSubscribes", x -> userId.equals(x.getString("userId")) && videoId.equals(x.getString("videoId"))).isEmpty();
    }

    private static boolean ended(JSONObject v) {
        return v.getBooleanValue("ended");
    }

    private static long time(JSONObject v) {
        return v.getLongValue("videoDateTime");
    }

    private static LocalDate day(JSONObject v) {
        return Instant.ofEpochMilli(time(v)).atZone(ZoneId.systemDefault()).toLocalDate();
    }
}
