/*
 * One request to the server stand-in: its path (without the leading slash), its parameters from
 * the query, a form, a JSON body or a multipart upload (merged, later ones win), the token header
 * and the user it names, and the helpers that shape the two answer forms the app parses.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Req {
    public final String method;
    public final String path;
    /** What follows a REST path's name, as "12" in "addresses/12"; "" when nothing does. */
    public String tail = "";
    public final Map<String, String> params = new LinkedHashMap<>();
    /** The uploaded files of a multipart body, by part name. */
    public final Map<String, byte[]> files = new LinkedHashMap<>();
    public final String token;
    /** The request body as text (a JSON array body, as bookes/deletecart's, is read from here). */
    public String bodyText;
    private final Db db;

    Req(HttpExchange ex, Db db) throws IOException {
        this.db = db;
        method = ex.getRequestMethod();
        String p = ex.getRequestURI().getPath();
        path = p.startsWith("/") ? p.substring(1) : p;
        parseForm(ex.getRequestURI().getRawQuery());
        byte[] body = readAll(ex.getRequestBody());
        bodyText = new String(body, StandardCharsets.UTF_8);
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (body.length > 0) {
            if (type.startsWith("multipart/")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9));
            } else {
                String text = new String(body, StandardCharsets.UTF_8).trim();
                if (text.startsWith("{")) {
                    JSONObject o = JSON.parseObject(text);
                    for (String k : o.keySet()) params.put(k, o.getString(k));
                } else {
                    parseForm(text);
                }
            }
        }
        String t = ex.getRequestHeaders().getFirst("token");
        token = t != null && !t.isEmpty() ? t : params.get("token");
    }

    public String param(String name) {
        return params.get(name);
    }

    public String param(String name, String fallback) {
        String v = params.get(name);
        return v == null || v.isEmpty() ? fallback : v;
    }

    public int intParam(String name, int fallback) {
        try {
            return Integer.parseInt(params.get(name).trim());
        } catch (Exception e) {
            return fallback;
        }
    }

    /** The user the token names, or null when signed out or the token is unknown. */
    public JSONObject user() {
        return db.userByToken(token);
    }

    /** Page pageNum (from 1) of pageSize items (the app's paging parameters). */
    public <T> List<T> page(List<T> all) {
        int size = Math.max(1, intParam("pageSize", 10));
        int num = Math.max(1, intParam("pageNum", 1));
        int from = Math.min(all.size(), (num - 1) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    /** REST answer that NewHandleCallback passes on and the callers read: success with data. */
    public static JSONObject ok(Object data) {
        return StubServer.obj("code", 200, "success", true, "message", "操作成功", "data", data);
    }

    /** REST answer for a refused request: still code 200, success false, the reason in message. */
    public static JSONObject fail(String message) {
        return StubServer.obj("code", 200, "success", false, "message", message, "data", null);
    }

    /** REST answer with another code; NewHandleCallback hands its message to onFailure. */
    public static JSONObject error(int code, String message) {
        return StubServer.obj("code", code, "success", false, "message", message);
    }

    /** Signed-path answer read by HttpIntercept: error_code "0" and the payload in data. */
    public static JSONObject signed(Object data) {
        return StubServer.obj("error_code", "0", "msg", "", "data", data);
    }

    public static JSONObject signedFail(String msg) {
        return StubServer.obj("error_code", "1", "msg", msg);
    }

    private void parseForm(String s) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            params.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private void parseMultipart(byte[] body, String boundary) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String headers = part.substring(0, head);
            int n = headers.indexOf("name=\"");
            if (n < 0) continue;
            String name = headers.substring(n + 6, headers.indexOf('"', n + 6));
            String value = part.substring(head + 4);
            if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
            if (headers.contains("filename=")) {
                files.put(name, value.getBytes(StandardCharsets.ISO_8859_1));
            } else {
                params.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
