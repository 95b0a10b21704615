/*
 * The server stand-in's account paths: SMS codes (printed, since no SMS is sent), login by
 * password or by code (a new phone gets an account), the profile of the token's user, and setting,
 * changing or resetting the password. Users live in table "users", issued codes in "smsCodes".
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;

final class AccountRoutes {
    private static final long CODE_MILLIS = 10 * 60 * 1000L;
    private static final SecureRandom RANDOM = new SecureRandom();

    private AccountRoutes() {
    }

    static void register(StubServer s) {
        s.route("persons/sendsms", req -> {
            String phone = req.param("phone", "");
            if (!isMobile(phone)) return Req.fail("手机号格式不正确");
            if (!OrderRoutes.hex("SHA-1", req.param("nonce", "") + req.param("timestamp", "") + "Secret").equals(req.param("sign"))) {
                return Req.fail("签名错误");
            }
            issueCode(s.db, phone);
            return Req.ok(null);
        });
        s.route("phonegetyzm/1.0", req -> {
            String phone = req.param("phone", "");
            if (!isMobile(phone)) return Req.signedFail("手机号格式不正确");
            issueCode(s.db, phone);
            return Req.signed(StubServer.obj("phone", phone));
        });
        s.route("persons/phonelogin", req -> {
            String phone = req.param("phone", "");
            if (!takeCode(s.db, phone, req.param("code"))) return Req.fail("验证码不正确");
            JSONObject user = s.db.find("users", "phone", phone);
            if (user == null) {
                user = s.db.insert("users", StubServer.obj("phone", phone, "password", "", "userName", phone,
                        "profilePicture", "", "email", "", "gender", "", "birthDate", "", "education", "",
                        "profileDesc", "", "career", "", "isAnchor", false));
            }
            return Req.ok(s.db.login(user));
        });
        s.route("persons/passwordlogin", req -> {
            JSONObject user = s.db.find("users", "phone", req.param("phone"));
            if (user == null) return Req.fail("该手机号尚未注册，请使用验证码登录");
            if (user.getString("password").isEmpty()) return Req.fail("尚未设置密码，请使用验证码登录");
            if (!user.getString("password").equals(req.param("passWord"))) return Req.fail("手机号或密码不正确");
            return Req.ok(s.db.login(user));
        });
        s.route("persons/info", req -> {
            JSONObject u = req.user();
            if (u == null) return Req.fail("请先登录");
            return Req.ok(StubServer.obj("id", u.getString("id"), "userName", u.getString("userName"), "profilePicture", u.getString("profilePicture"),
                    "email", u.getString("email"), "gender", u.getString("gender"), "birthDate", u.getString("birthDate"),
                    "education", u.getString("education"), "profileDesc", u.getString("profileDesc"),
                    "career", u.getString("career"), "isAnchor", u.getBooleanValue("isAnchor"),
                    "isPassWord", !u.getString("password").isEmpty()));
        });
        s.route("persons/resetpassword", req -> {
            String phone = req.param("phone", "");
            JSONObject user = s.db.find("users", "phone", phone);
            if (user == null) return Req.fail("该手机号尚未注册");
            String bad = badPassword(req.param("newPassWord"));
            if (bad != null) return Req.fail(bad);
            if (!takeCode(s.db, phone, req.param("code"))) return Req.fail("验证码不正确");
            user.put("password", req.param("newPassWord"));
            return Req.ok(null);
        });
        s.route("persons/password", req -> {
            JSONObject user = req.user();
            if (user == null) return Req.fail("请先登录");
            String old = user.getString("password");
            if (!old.isEmpty() && !old.equals(req.param("oldPassWord"))) return Req.fail("原密码不正确");
            String bad = badPassword(req.param("newPassWord"));
            if (bad != null) return Req.fail(bad);
            user.put("password", req.param("newPassWord"));
            return Req.ok(null);
        });
        // signed form of the above: updatetype "0" sets a first or forgotten password (the screen
        // before checked the SMS code), "1" changes it with the old one
        s.route("forgetPassword/1.0", req -> {
            JSONObject user = s.db.find("users", "phone", req.param("username"));
            if (user == null || !user.getString("id").equals(req.param("id"))) return Req.signed(StubServer.obj("data", "用户不存在"));
            if ("1".equals(req.param("updatetype")) && !user.getString("password").equals(req.param("oldpasaword"))) {
                return Req.signed(StubServer.obj("data", "原密码不正确"));
            }
            String bad = badPassword(req.param("newpasaword"));
            if (bad != null) return Req.signed(StubServer.obj("data", bad));
            user.put("password", req.param("newpasaword"));
            return Req.signed(StubServer.obj("data", "修改密码成功"));
        });
    }

    static boolean isMobile(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    private static String badPassword(String pwd) {
        return pwd == null || pwd.length() < 6 || pwd.length() > 16 ? "密码长度应为6-16位" : null;
    }

    /** A new six-digit code for the phone, replacing any earlier one; printed in place of the SMS. */
    private static void issueCode(Db db, String phone) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        db.delete("smsCodes", r -> phone.equals(r.getString("phone")));
        db.insert("smsCodes", StubServer.obj("phone", phone, "code", code, "time", System.currentTimeMillis()));
        System.out.println("[server] SMS code for " + phone + ": " + code);
    }

    /** True when code is the phone's last code and not expired; the code is then used up. */
    private static boolean takeCode(Db db, String phone, String code) {
        JSONObject row = db.find("smsCodes", "phone", phone);
        if (row == null || code == null || !code.equals(row.getString("code"))
                || System.currentTimeMillis() - row.getLongValue("time") > CODE_MILLIS) {
            return false;
        }
        db.delete("smsCodes", r -> r == row);
        return true;
    }
}
