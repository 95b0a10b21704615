/*
 * The server stand-in's paths of the account page: saving the token's user's profile, uploading
 * and serving the avatar (table "avatars", the image as Base64), logging out, and the user's
 * delivery addresses (table "addresses"; one of them may be the default, which is listed first).
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

final class MineRoutes {
    private MineRoutes() {
    }

    static void register(StubServer s) {
        s.route("persons/", req -> {
            JSONObject u = req.user();
            if (!req.tail.isEmpty() || !"PUT".equals(req.method)) return Req.error(404, "no such path: " + req.path);
            if (u == null) return Req.fail("请先登录");
            String name = req.param("userName", "");
            if (name.isEmpty() || name.contains("管理员")) return Req.fail("昵称不能为空或包含管理员");
            String email = req.param("email", "");
            if (!email.isEmpty() && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return Req.fail("邮箱格式不正确");
            String birth = req.param("birthDate", "");
            if (!birth.isEmpty()) {
                try {
                    SimpleDateFormat f = new SimpleDateFormat("yyyy-M-d");
                    f.setLenient(false);
                    birth = String.valueOf(f.parse(birth).getTime());
                } catch (Exception e) {
                    return Req.fail("出生日期格式不正确");
                }
            }
            u.put("userName", name);
            u.put("email", email);
            u.put("birthDate", birth);
            u.put("gender", req.param("gender", u.getString("gender")));
            u.put("education", req.param("education", ""));
            u.put("career", req.param("career", ""));
            u.put("profileDesc", req.param("profileDesc", ""));
            return Req.ok(null);
        });
        s.route("persons/uploadProfilePicture", req -> {
            JSONObject u = req.user();
            if (u == null) return Req.fail("请先登录");
            byte[] file = req.files.get("file");
            if (file == null || file.length == 0) return Req.fail("请选择图片");
            JSONObject row = s.db.insert("avatars", StubServer.obj("userId", u.getString("id"),
                    "data", Base64.getEncoder().encodeToString(file)));
            String url = s.baseUrl() + "persons/avatar/" + row.getString("id");
            u.put("profilePicture", url);
            return Req.ok(url);
        });
        s.route("persons/avatar/", req -> {
            JSONObject row = s.db.find("avatars", "id", req.tail);
            return row == null ? Req.error(404, "no such picture") : Base64.getDecoder().decode(row.getString("data"));
        });
        s.route("persons/logoff", req -> {
            if (req.user() == null) return Req.fail("请先登录");
            s.db.logout(req.token);
            return Req.ok(null);
        });
        s.route("addresses/", req -> {
            JSONObject u = req.user();
            if (u == null) return Req.fail("请先登录");
            String uid = u.getString("id");
            if ("GET".equals(req.method)) return Req.ok(list(s.db, uid));
            if ("DELETE".equals(req.method)) {
                String id = req.param("id", req.tail);
                return s.db.delete("addresses", r -> id.equals(r.getString("id")) && uid.equals(r.getString("userId")))
                        ? Req.ok(null) : Req.fail("地址不存在");
            }
            String bad = !req.param("name", "").isEmpty() ? null : "请填写收货人姓名";
            if (bad == null && !AccountRoutes.isMobile(req.param("phone"))) bad = "手机号格式不正确";
            if (bad == null && !req.param("postCode", "").matches("\\d{6}")) bad = "邮政编码格式不正确";
            if (bad == null && req.param("cityArea", "").isEmpty()) bad = "请选择所在地区";
            if (bad == null && req.param("address", "").isEmpty()) bad = "请填写详细地址";
            if (bad != null) return Req.fail(bad);
            JSONObject row;
            if ("PUT".equals(req.method)) {
                row = mine(s.db, req.param("id"), uid);
                if (row == null) return Req.fail("地址不存在");
            } else {
                row = s.db.insert("addresses", StubServer.obj("userId", uid, "isDefault", list(s.db, uid).isEmpty()));
            }
            for (String k : new String[]{"name", "phone", "cityArea", "address", "postCode"}) row.put(k, req.param(k));
            if (req.params.containsKey("isDefault")) setDefault(s.db, row, Boolean.parseBoolean(req.param("isDefault")));
            return Req.ok(row.getString("id"));
        });
        s.route("addresses/default", req -> {
            JSONObject u = req.user();
            if (u == null) return Req.fail("请先登录");
            JSONObject row = mine(s.db, req.param("id"), u.getString("id"));
            if (row == null) return Req.fail("地址不存在");
            setDefault(s.db, row, true);
            return Req.ok(null);
        });
    }

    private static JSONObject mine(Db db, String id, String uid) {
        JSONObject row = db.find("addresses", "id", id);
        return row != null && uid.equals(row.getString("userId")) ? row : null;
    }

    /** Makes row the user's only default address, or no longer the default. */
    private static void setDefault(Db db, JSONObject row, boolean on) {
        if (on) for (JSONObject r : db.where("addresses", r -> row.getString("userId").equals(r.getString("userId")))) r.put("isDefault", false);
        row.put("isDefault", on);
    }

    /** The user's addresses, the default first, then in the order they were added. */
    private static List<JSONObject> list(Db db, String uid) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : db.where("addresses", r -> uid.equals(r.getString("userId")))) {
            if (r.getBooleanValue("isDefault")) out.add(0, r);
            else out.add(r);
        }
        return out;
    }
}
