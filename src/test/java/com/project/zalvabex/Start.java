/*
 * The start command's host part (not a test: its name keeps it out of the normal test run). It
 * starts the server stand-in on a free port, points RHttp at it, launches the manifest's launcher
 * activity in Robolectric and follows each screen to the next as a user would, letting the clock
 * run through the splash delays. It prints the text each screen shows, saves a PNG of the home
 * screen as target/home.png and stops the server. As the host, it gives its MediaPlayer (the
 * shadow) the stand-in's audio files, so that tracks play.
 * Run: the README's start command
 */
package com.project.zalvabex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvabex.common.utils.http.RHttpConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = App.class)
public class Start {

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start(0);
        try {
            RHttpConfig.setBaseUrl(server.baseUrl());
            System.out.println("[start] server stand-in at " + server.baseUrl());
            for (com.alibaba.fastjson.JSONObject a : server.db.table("audios")) {
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.baseUrl() + "audios/file/" + a.getString("id")),
                        new ShadowMediaPlayer.MediaInfo(60000, 0));
            }
            Context app = RuntimeEnvironment.getApplication();
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity screen = null;
            while (intent != null) {
                Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                screen = Robolectric.buildActivity(type, intent).setup().get();
                intent = null;
                // the screen talks to the server and waits out its delays; it is done when it
                // starts the next one, or when nothing has come for a few seconds (the home)
                for (int i = 0; i < 40 && intent == null; i++) {
                    Thread.sleep(40);
                    ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                    intent = shadowOf(screen).getNextStartedActivity();
                }
                System.out.println("[start] == " + type.getSimpleName());
                print(screen.getWindow().getDecorView());
                Dialog dialog = ShadowDialog.getLatestDialog();
                if (dialog != null && dialog.isShowing()) {
                    System.out.println("[start] -- dialog");
                    print(dialog.getWindow().getDecorView());
                }
            }
            File png = new File("target/home.png");
            png.getParentFile().mkdirs();
            View root = screen.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("[start] home screen saved to " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    /** Prints the text of every TextView that is shown, in view-tree order. */
    private static void print(View view) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i));
        }
    }
}
