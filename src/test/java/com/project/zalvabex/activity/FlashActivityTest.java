/*
 * Checks the start path of the app: the launcher Intent opens FlashActivity, which goes on to
 * FlashActivity2 and then to MainActivity with its tab bar. It also checks that the start screen
 * handles the server's appversions table, both when it is empty and when it holds a newer version
 * to download. Robolectric only records started activities, so each next screen is built from the
 * recorded Intent. next() and idleUntil() alternate short sleeps with main-looper runs, so that
 * delayed posts and background HTTP replies both arrive.
 */
package com.project.zalvabex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.project.zalvabex.MainActivity;
import com.project.zalvabex.R;
import com.zalvabex.common.utils.http.RHttpConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class FlashActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        RHttpConfig.setBaseUrl(server.baseUrl());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Runs the main looper, its clock going on, until the screen starts another (null if none). */
    private static Intent next(Activity screen) throws InterruptedException {
        // Up to 30 rounds, each sleeping 20 ms and then advancing the looper by 100 ms, so up to 3
        // s of looper time. The Intent found is taken out of the record.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null) return next;
        }
        return null;
    }

    /**
     * Unlike waitFor, this does not assert; after at most 100 rounds it returns, and the caller
     * checks the result.
     */
    private static void idleUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !done.call(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void launcherGoesOnToMainActivityWithItsTabs() throws Exception {
        // Uses the manifest's launcher entry, so the test follows the same entry point as a real
        // start.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.project.zalvabex");
        FlashActivity flash = (FlashActivity) Robolectric.buildActivity(FlashActivity.class, intent).setup().get();
        assertTrue(((TextView) flash.findViewById(R.id.text_versionName)).getText().toString().endsWith("版本号：1.4.3"));
        intent = next(flash);
        assertEquals(FlashActivity2.class.getName(), intent.getComponent().getClassName());
        intent = next(Robolectric.buildActivity(FlashActivity2.class, intent).setup().get());
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Idling lets the pending fragment transactions commit before the tabs and fragments are
        // checked.
        ShadowLooper.idleMainLooper();
        assertEquals(5, ((RadioGroup) main.findViewById(R.id.main_tabs)).getChildCount());
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("MainFragment");
        assertTrue(home instanceof MainFragment && home.isVisible());
        // Switching to the Mine tab must add MineFragment and hide the home fragment.
        main.findViewById(R.id.tab_mine).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("MineFragment") instanceof MineFragment);
        assertFalse(home.isVisible());
    }

    @Test
    public void emptyVersionListStillGoesOn() throws Exception {
        // Removes every version row; the start screen must still go on to the next screen.
        server.db.delete("appversions", r -> true);
        FlashActivity flash = Robolectric.setupActivity(FlashActivity.class);
        assertEquals(FlashActivity2.class.getName(), next(flash).getComponent().getClassName());
    }

    @Test
    public void newerVersionOnServerIsOfferedDownloadedAndCheckedBeforeInstall() throws Exception {
        // A version newer than the app and flagged as needing an update, so the start screen
        // offers it.
        JSONObject v = new JSONObject();
        v.put("appVersion", "1.10.0");
        v.put("versionCode", 150);
        v.put("needUpdate", 1);
        v.put("appUpdateDesc", "新增书架");
        server.db.insert("appversions", v);
        // Granting storage permissions up front lets the download run without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FlashActivity flash = Robolectric.setupActivity(FlashActivity.class);
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);

        Dialog offer = ShadowDialog.getLatestDialog();
        // The title id comes from the common library's R, because the dialog layout lives there.
        assertEquals("已有新版本：1.10.0", ((TextView) offer.findViewById(com.zalvabex.common.utils.R.id.common_dialog_title)).getText());
        assertEquals("新增书架", ((TextView) offer.findViewById(R.id.update_instruction)).getText());
        offer.findViewById(R.id.btn_common_dialog_confirm).performClick();
        // Confirming replaces the offer with a progress dialog whose button stays disabled until
        // the download ends.
        final Dialog progress = ShadowDialog.getLatestDialog();
        final TextView button = (TextView) progress.findViewById(R.id.btn_common_dialog_confirm);
        idleUntil(() -> button.isEnabled());
        assertEquals("已下载完成", button.getText());
        button.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_common_dialog_confirm).performClick();
        // the stand-in's package is no APK signed like this app, so it is refused, not installed
        assertEquals("安装包校验失败，请重新下载", ShadowToast.getTextOfLatestToast());
        // A refused package stops the flow, so no next screen is started.
        assertNull(shadowOf(flash).getNextStartedActivity());
    }
}
