/*
 * The server stand-in's paths for one part of the app (see StubServer).
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

final class HomeRoutes {
    private HomeRoutes() {
    }

    static void register(StubServer s) {
        // ---- start of the app (FlashActivity, FlashActivity2): version check, APK, splash banner ----
        s.route("appversions/", req -> Req.ok(versions(s)));
        // the package of one version (a small placeholder: it is not a real APK)
        s.route("appversions/apk/", req -> {
            JSONObject v = s.db.find("appversions", "id", req.tail);
            return v == null ? Req.error(404, "no such version") : ("package " + v.getString("appVersion")).getBytes();
        });
        // signed check: is there a version newer than the one sent? appisupdate "0" if not,
        // else the newest version's needUpdate (1 optional, 2 forced)
        s.route("checkappversion/1.0", req -> {
            List<JSONObject> all = versions(s);
            String mine = req.param("appversion", "");
            JSONObject cur = s.db.find("appversions", "appVersion", mine);
            if (all.isEmpty() || cur != null && cur.getIntValue("versionCode") >= all.get(0).getIntValue("versionCode")) {
                return Req.signed(StubServer.obj("appisupdate", "0", "appversion", mine));
            }
            JSONObject n = all.get(0);
            return Req.signed(StubServer.obj("appisupdate", n.getString("needUpdate"), "appversion", n.getString("appVersion"),
                    "appupdatetext", n.getString("appUpdateDesc"), "appUrl", n.getString("appUrl")));
        });
        // signed: up to banercount banners of one banertype (2 book home, 3 splash, 4 live home)
        s.route("getbannerdatainfo/1.0", req -> {
            List<JSONObject> rows = s.db.where("baners", b -> String.valueOf(req.param("banertype")).equals(b.getString("banertype")));
            int n = Math.min(rows.size(), req.intParam("banercount", rows.size()));
            return Req.signed(StubServer.obj("banerlist", rows.subList(0, n)));
        });
        // ---- end of the start of the app ----
        // ---- home tab (MainFragment) and the course lists it opens ----
        // the banners of one place (type 0 home, 1 listen tab, ...), from the same table
        s.route("banneres/", req -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject b : s.db.where("baners", r -> req.param("type", "0").equals(r.getString("banertype")))) {
                out.add(StubServer.obj("id", b.getString("id"), "imageUrl", ListenRoutes.url(s, b.getString("banerurl")),
                        "linkType", b.getString("linktype"), "linkId", b.getString("courseid")));
            }
            return Req.ok(out);
        });
        s.route("notices/", req -> Req.ok(s.db.table("notices")));
        // the course categories shown at one position (1 home, 2 listen tab), with their course counts
        s.route("categories/course", req -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject c : s.db.where("courseCategories", r -> r.getJSONArray("positions").contains(req.param("position", "1")))) {
                out.add(StubServer.obj("id", c.getString("id"), "name", c.getString("name"),
                        "num", s.db.where("courses", k -> c.getString("id").equals(k.getString("categoryId"))).size()));
            }
            return Req.ok(out);
        });
        // the most played courses, and one category's courses, a page at a time
        s.route("courses/hot", req -> Req.ok(ListenRoutes.page(req, ListenRoutes.byPlays(ListenRoutes.courses(s, c -> true)))));
        s.route("courses/category", req -> Req.ok(ListenRoutes.page(req,
                ListenRoutes.courses(s, c -> req.param("categoryId", "").equals(c.getString("categoryId"))))));
    }

    /** The published versions, newest (highest versionCode) first, each with its package's url. */
    static List<JSONObject> versions(StubServer s) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject row : s.db.table("appversions")) {
            JSONObject v = new JSONObject(true);
            v.putAll(row);
            v.put("appUrl", s.baseUrl() + "appversions/apk/" + row.getString("id"));
            out.add(v);
        }
        out.sort((a, b) -> b.getIntValue("versionCode") - a.getIntValue("versionCode"));
        return out;
    }
}
