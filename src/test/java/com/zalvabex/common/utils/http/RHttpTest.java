/*
 * Tests the RHttp client against routes added to the in-process server. They cover a REST call
 * whose echo shows the params, token and method that arrived, a signed POST that either returns
 * its payload or fails with a message, and an unknown path. Each call gets a fresh callback from
 * cb that stores its outcome in got, and await runs the main looper until that field is set. The
 * last test feeds raw response strings to HttpIntercept to check which field becomes the body.
 */
package com.zalvabex.common.utils.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalvabex.common.utils.http.intercept.HttpIntercept;
import com.zalvabex.common.utils.http.intercept.SimpleIntercept;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

import stubserver.Req;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class RHttpTest {
    private StubServer server;
    /**
     * Holds the last outcome as two strings: "ok" or "fail:" plus the code, then the body or
     * message. It is null while a call is pending.
     */
    private String[] got;

    @Before
    public void start() throws Exception {
        server = StubServer.start(0);
        RHttpConfig.setBaseUrl(server.baseUrl());
        // test-only paths that answer with what they were sent
        server.route("test/echo", req -> Req.ok(new JSONObject(new LinkedHashMap<String, Object>(req.params))
                .fluentPut("token", req.token).fluentPut("method", req.method)));
        // Signed path: a param ok of "no" makes it fail with a message, and any other value echoes
        // the params as a signed payload.
        server.route("testecho/1.0", req -> "no".equals(req.param("ok"))
                ? Req.signedFail("签名错误") : Req.signed(req.params));
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Clears got before each call, so await waits for this call's answer and not an earlier one.
     */
    private RCallback<String> cb() {
        got = null;
        return new RCallback<String>() {
            public void onSuccess(String body) { got = new String[]{"ok", body}; }
            public void onFailure(int code, String msg) { got = new String[]{"fail:" + code, msg}; }
        };
    }

    private void await() throws InterruptedException {
        // Up to 100 rounds of 50 ms, about five seconds, running main-looper tasks each round so a
        // callback posted there can set got.
        for (int i = 0; i < 100 && got == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void restFormAndTokenArriveAndServerFailureReachesOnFailure() throws Exception {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("pageNum", "2");
        new RHttp().put("test/echo", params, "tok1", cb());
        await();
        assertEquals("ok", got[0]);
        // The success body is the whole answer, so the echoed fields are read from its data
        // object.
        JSONObject data = JSON.parseObject(got[1]).getJSONObject("data");
        assertEquals("2", data.getString("pageNum"));
        assertEquals("tok1", data.getString("token"));
        assertEquals("PUT", data.getString("method"));

        // An unknown path reaches onFailure with code -1 and the server's message.
        new RHttp().get("no/such", null, null, cb());
        await();
        assertEquals("fail:-1", got[0]);
        assertEquals("no such path: no/such", got[1]);
    }

    @Test
    public void signedPostHandsOnThePayloadOrTheMessage() throws Exception {
        new RHttp().post("testecho/1.0", "{\"usercode\":\"u\",\"ok\":\"yes\"}", cb());
        await();
        assertEquals("ok", got[0]);
        assertEquals("u", JSON.parseObject(got[1]).getString("usercode"));

        new RHttp().post("testecho/1.0", "{\"ok\":\"no\"}", cb());
        await();
        // A signed failure reaches onFailure with code 1 and its message.
        assertEquals("fail:1", got[0]);
        assertEquals("签名错误", got[1]);
    }

    @Test
    public void interceptTakesDataElseResult() {
        HttpIntercept in = new HttpIntercept();
        SimpleIntercept.ProcessModel pm = in.process("{\"error_code\":\"0\",\"data\":{\"a\":1},\"result\":\"r\"}");
        assertTrue(pm.isSuccess);
        assertEquals(1, JSON.parseObject(pm.body).getIntValue("a"));
        // With error_code "0" an object data becomes the body; an empty-string data falls back to
        // result.
        assertEquals("r", in.process("{\"error_code\":\"0\",\"data\":\"\",\"result\":\"r\"}").body);
        // Any other error_code fails with msg as the message, even when data is present.
        pm = in.process("{\"error_code\":\"553\",\"msg\":\"m\",\"data\":{\"a\":1}}");
        assertFalse(pm.isSuccess);
        assertEquals("m", pm.errMsg);
    }
}
