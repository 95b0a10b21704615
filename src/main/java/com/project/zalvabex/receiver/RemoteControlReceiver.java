/*
 * Turns media button broadcasts into calls on the shared AudioPlayer, mapping the play and pause,
 * next and previous keys.
 */
package com.project.zalvabex.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.project.zalvabex.service.AudioPlayer;

public class RemoteControlReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        KeyEvent keyEvent = (KeyEvent) intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        // Broadcasts that carry no key event are ignored.
        if (keyEvent == null) return;
        // Only the key release acts, so one press, which sends a down and an up event, triggers a
        // single call instead of two.
        if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
            int keyCode = keyEvent.getKeyCode();
            if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
                AudioPlayer.get().playPause();
            } else if (keyCode == KeyEvent.KEYCODE_MEDIA_NEXT) {
                AudioPlayer.get().next();
            } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PREVIOUS) {
                AudioPlayer.get().prev();
            } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY || keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {
                AudioPlayer.get().playPause();
            }
        }
    }
}
