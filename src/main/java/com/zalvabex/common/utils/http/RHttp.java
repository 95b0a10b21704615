/*
 * The app's HTTP client on OkHttp. Every URL is RHttpConfig's base URL plus the relative path,
 * every request carries RHttpConfig's common headers and, when given, the login token in header
 * "token". REST calls (get/delete send the params in the query, post/put a form, the String
 * overloads a JSON body) are answered through NewHandleCallback. The signed "name/1.0" calls,
 * post(url, json, cb), are read through HttpIntercept: onSuccess gets the payload (data, else
 * result), onFailure the server's msg. Callbacks run on the main thread.
 */
package com.zalvabex.common.utils.http;

import com.zalvabex.common.utils.http.intercept.HttpIntercept;
import com.zalvabex.common.utils.http.intercept.SimpleIntercept;
import com.zalvabex.common.utils.utils.ThreadUtils;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class RHttp {
    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
    private static OkHttpClient client;

    private static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }

    public void get(String url, Map params, String token, RCallback cb) {
        send(new Request.Builder().url(query(url, params)), token, new NewHandleCallback(url, cb));
    }

    public void delete(String url, Map params, String token, RCallback cb) {
        send(new Request.Builder().url(query(url, params)).delete(), token, new NewHandleCallback(url, cb));
    }

    /** DELETE with a JSON body, e.g. the list of cart items to remove. */
    public void delete(String url, String json, String token, RCallback cb) {
        send(new Request.Builder().url(RHttpConfig.url(url)).delete(RequestBody.create(JSON_TYPE, json)),
                token, new NewHandleCallback(url, cb));
    }

    public void post(String url, Map params, String token, RCallback cb) {
        send(new Request.Builder().url(RHttpConfig.url(url)).post(form(params)), token, new NewHandleCallback(url, cb));
    }

    /** REST POST with a JSON body. */
    public void post(String url, String json, String token, RCallback cb) {
        send(new Request.Builder().url(RHttpConfig.url(url)).post(RequestBody.create(JSON_TYPE, json)),
                token, new NewHandleCallback(url, cb));
    }

    public void put(String url, Map params, String token, RCallback cb) {
        send(new Request.Builder().url(RHttpConfig.url(url)).put(form(params)), token, new NewHandleCallback(url, cb));
    }

    /** Signed POST ("name/1.0") with a JSON body; the answer goes through HttpIntercept. */
    public void post(String url, String json, final RCallback cb) {
        send(new Request.Builder().url(RHttpConfig.url(url)).post(RequestBody.create(JSON_TYPE, json)), null,
                new Callback() {
                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        final SimpleIntercept.ProcessModel pm = new HttpIntercept().process(response.body().string());
                        ThreadUtils.runMainThread(new Runnable() {
                            @Override
                            public void run() {
                                if (pm.isSuccess) {
                                    cb.onSuccess(pm.body);
                                } else {
                                    cb.onFailure(toInt(pm.code), pm.errMsg == null ? "网络请求失败" : pm.errMsg);
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(Call call, final IOException e) {
                        ThreadUtils.runMainThread(new Runnable() {
                            @Override
                            public void run() {
                                cb.onFailure(-1, e.getMessage());
                            }
                        });
                    }
                });
    }

    /** Multipart POST with the image file in part "file". */
    public void uploadImage(String url, String path, String token, RCallback cb) {
        File file = new File(path);
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/*"), file))
                .build();
        send(new Request.Builder().url(RHttpConfig.url(url)).post(body), token, new NewHandleCallback(url, cb));
    }

    /** HMAC-SHA1 of text under key, as lower-case hex; "" when it cannot be computed. */
    public static String HmacSHA1Encrypt(String text, String key) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key.getBytes("UTF-8"), "HmacSHA1"));
            StringBuilder sb = new StringBuilder();
            for (byte b : mac.doFinal(text.getBytes("UTF-8"))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private static void send(Request.Builder rb, String token, Callback callback) {
        Map<String, String> headers = RHttpConfig.getHeader();
        for (Map.Entry<String, String> h : headers.entrySet()) {
            if (h.getValue() != null) {
                rb.header(h.getKey(), h.getValue());
            }
        }
        if (token != null && !token.isEmpty()) {
            rb.header("token", token);
        }
        client().newCall(rb.build()).enqueue(callback);
    }

    private static HttpUrl query(String url, Map<?, ?> params) {
        HttpUrl.Builder b = HttpUrl.get(RHttpConfig.url(url)).newBuilder();
        if (params != null) {
            for (Map.Entry<?, ?> e : params.entrySet()) {
                if (e.getValue() != null) {
                    b.addQueryParameter(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
                }
            }
        }
        return b.build();
    }

    private static RequestBody form(Map<?, ?> params) {
        FormBody.Builder b = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<?, ?> e : params.entrySet()) {
                if (e.getValue() != null) {
                    b.add(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
                }
            }
        }
        return b.build();
    }

    private static int toInt(String code) {
        try {
            return Integer.parseInt(code);
        } catch (Exception e) {
            return -1;
        }
    }
}
