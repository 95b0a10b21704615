package com.project.zalvabex.shop;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.project.zalvabex.account.AccountTest;
import com.zalvabex.common.utils.http.RHttpConfig;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/**
 * What the shop's tests share: the server stand-in in-process, a signed-in user, a fragment host
 * and waiting on the main looper for the server's answers.
 */
public abstract class ShopTestBase {
    protected StubServer server;
    protected JSONObject user;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0);
        RHttpConfig.setBaseUrl(server.baseUrl());
        user = server.db.insert("users", new JSONObject().fluentPut("id", "900").fluentPut("phone", "13900000900").fluentPut("password", ""));
        AccountTest.logIn(server, "13900000900");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper (its clock going on) until done, for at most about five seconds. */
    protected static void idleUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !done.call(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    protected static <T extends Fragment> T host(T fragment) {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /** The texts of the views under a view, in layout order (a list's: its adapter's rows). */
    protected static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof AdapterView) {
            out.addAll(rows((AdapterView<?>) v));
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    /** The text of every row an adapter view holds (its adapter's views, laid out or not). */
    protected static List<String> rows(AdapterView<?> list) {
        List<String> out = new ArrayList<>();
        if (list.getAdapter() == null) return out;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.add(String.join(" ", texts(list.getAdapter().getView(i, null, list))));
        }
        return out;
    }

    /** Taps a view a second after the last tap (the screens ignore quicker repeats). */
    protected static void tap(View v) {
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        v.performClick();
    }

    protected static String toast() {
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    protected static Intent started(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /** The rows of a table the server holds that belong to the test user. */
    protected List<JSONObject> mine(String table) {
        return server.db.where(table, r -> "900".equals(r.getString("userId")));
    }
}
