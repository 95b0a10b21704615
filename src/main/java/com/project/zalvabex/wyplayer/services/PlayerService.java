/*
 * Keeps a live player playing while its screen is in the background: the screen hands the player
 * over with setMediaPlayer; the service stops it when it is itself stopped.
 */
package com.project.zalvabex.wyplayer.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.netease.neliveplayer.playerkit.sdk.LivePlayer;

public class PlayerService extends Service {
    private static LivePlayer player;

    public static void intentToStart(Context context) {
        context.startService(new Intent(context, PlayerService.class));
    }

    public static void intentToStop(Context context) {
        context.stopService(new Intent(context, PlayerService.class));
    }

    public static void setMediaPlayer(LivePlayer mediaPlayer) {
        player = mediaPlayer;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        if (player != null) {
            player.stop();
            player = null;
        }
        super.onDestroy();
    }
}
