/*
 * The server stand-in's data: every table of the seed file as a list of JSON objects, kept in
 * memory and changed by the routes, plus the tokens handed out at login.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

public class Db {
    private final JSONObject tables;
    private final Map<String, String> tokens = new HashMap<>();

    private Db(JSONObject tables) {
        this.tables = tables;
    }

    static Db seed(Path file) throws IOException {
        return new Db(JSON.parseObject(new String(Files.readAllBytes(file), StandardCharsets.UTF_8)));
    }

    /** The rows of a table, made empty when the seed has none; changes to it are kept. */
    public synchronized List<JSONObject> table(String name) {
        JSONArray rows = tables.getJSONArray(name);
        if (rows == null) {
            rows = new JSONArray();
            tables.put(name, rows);
        }
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < rows.size(); i++) out.add(rows.getJSONObject(i));
        return out;
    }

    public synchronized List<JSONObject> where(String name, Predicate<JSONObject> test) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject row : table(name)) if (test.test(row)) out.add(row);
        return out;
    }

    /** The first row whose field equals value (compared as text), or null. */
    public synchronized JSONObject find(String name, String field, Object value) {
        for (JSONObject row : table(name)) {
            if (value != null && String.valueOf(value).equals(row.getString(field))) return row;
        }
        return null;
    }

    /** Adds a row, giving it the next free numeric id when it has none. */
    public synchronized JSONObject insert(String name, JSONObject row) {
        if (!row.containsKey("id")) {
            long max = 0;
            for (JSONObject r : table(name)) max = Math.max(max, r.getLongValue("id"));
            row.put("id", max + 1);
        }
        tables.getJSONArray(name).add(row);
        return row;
    }

    public synchronized boolean delete(String name, Predicate<JSONObject> test) {
        table(name);
        return tables.getJSONArray(name).removeIf(o -> test.test((JSONObject) o));
    }

    /** A new token for the user, which user() of later requests resolves. */
    public synchronized String login(JSONObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.getString("id"));
        return token;
    }

    public synchronized void logout(String token) {
        tokens.remove(token);
    }

    public synchronized JSONObject userByToken(String token) {
        return token == null ? null : find("users", "id", tokens.get(token));
    }
}
