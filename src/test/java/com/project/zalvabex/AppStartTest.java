/*
 * What the app's start installs beside the screens: CrashHandler, which writes a crash of any
 * thread to the day's log and closes the screens, and LogReceiver, which switches RLog output.
 */
package com.project.zalvabex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.zalvabex.common.utils.log.LogReceiver;
import com.zalvabex.common.utils.log.RLog;
import com.zalvabex.common.utils.utils.CrashHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * The thread's exception goes to the default uncaught-exception handler that the app start
     * installed. That handler runs on the dying thread, so join() returns only after it has
     * finished writing, and the log can be read straight away.
     */
    @Test
    public void crashOfAThreadIsLoggedAndClosesTheScreens() throws Exception {
        Activity screen = Robolectric.setupActivity(FragmentActivity.class);
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                throw new IllegalStateException("crash-under-test");
            }
        });
        t.start();
        t.join();
        // The test expects the handler to name its file "crash-" plus the day as yyyy-MM-dd plus
        // ".log" under CrashHandler.LogFileRootPath, for example crash-YYYY-MM-DD.log.
        File log = new File(CrashHandler.LogFileRootPath, "crash-" + new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + ".log");
        String text = new String(Files.readAllBytes(log.toPath()), "UTF-8");
        // The log text is passed as the failure message, so a failing run shows what the handler
        // actually wrote.
        assertTrue(text, text.contains("versionName=1.4.3") && text.contains("IllegalStateException: crash-under-test"));
        assertTrue(screen.isFinishing());
    }

    /**
     * A LogReceiver broadcast without "isOpenLog" turns RLog output off and one with
     * isOpenLog=true turns it on again, so only the second message reaches ShadowLog.
     */
    @Test
    public void logBroadcastSwitchesLogOutput() {
        Application app = RuntimeEnvironment.getApplication();
        try {
            app.sendBroadcast(new Intent(app, LogReceiver.class));
            // The broadcast is delivered on the main looper, so idling it runs the receiver before
            // the next RLog call.
            shadowOf(Looper.getMainLooper()).idle();
            RLog.i("switch", "off");
            app.sendBroadcast(new Intent(app, LogReceiver.class).putExtra("isOpenLog", true));
            shadowOf(Looper.getMainLooper()).idle();
            RLog.i("switch", "on");
            assertEquals(1, ShadowLog.getLogsForTag("switch").size());
            assertEquals("on", ShadowLog.getLogsForTag("switch").get(0).msg);
        } finally {
            // RLog's switch stays set after the test ends, so output is turned back on even when
            // an assertion fails.
            RLog.setIsOutLog(true);
        }
    }
}
