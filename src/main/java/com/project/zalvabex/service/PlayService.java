/*
 * Keeps the app's audio running in the background: started by App, it readies the shared
 * AudioPlayer and stops it when the service ends.
 */
package com.project.zalvabex.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PlayService extends Service {
    @Override
    public void onCreate() {
        super.onCreate();
        AudioPlayer.get().init();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        AudioPlayer.get().stopPlayer();
        super.onDestroy();
    }
}
