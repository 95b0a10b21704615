/*
 * The app's one audio player: a queue of Music kept in the database (DBManager's MusicDao) and a
 * MediaPlayer that plays its current track. Screens drive it through get() and follow it through
 * OnPlayerEventListener (track change, start, pause, progress every 300 ms, buffering). A track
 * that is neither bought nor open for a trial (Music.isLocked) is shown but never played. The play
 * mode (Preferences.getPlayMode) decides what next/prev and the end of a track lead to.
 */
package com.project.zalvabex.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.project.zalvabex.App;
import com.project.zalvabex.Util.PlayModeEnum;
import com.project.zalvabex.javaBean.Music;
import com.project.zalvabex.storage.db.DBManager;
import com.project.zalvabex.storage.db.greendao.MusicDao;
import com.project.zalvabex.storage.preference.Preferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class AudioPlayer {
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PLAYING = 2;
    private static final int STATE_PAUSE = 3;
    private static final long TIME_UPDATE = 300L;

    private final List<Music> musicList = new ArrayList<>();
    private final List<OnPlayerEventListener> listeners = new ArrayList<>();
    private MusicDao musicDao;
    private MediaPlayer mediaPlayer;
    private Handler handler;
    private int state = STATE_IDLE;
    private int playPosition;
    private float speed = 1.0f;

    private static class SingletonHolder {
        private static final AudioPlayer instance = new AudioPlayer();
    }

    public static AudioPlayer get() {
        return SingletonHolder.instance;
    }

    private AudioPlayer() {
    }

    /** Called when PlayService starts; reads the saved queue back if not done yet. */
    public void init() {
        ensure();
    }

    /**
     * A newly opened database (DBManager.init runs at each start of the app) means a new start:
     * the player begins idle with the queue and position saved last time.
     */
    private void ensure() {
        MusicDao dao = DBManager.get().getMusicDao();
        if (mediaPlayer != null && dao == musicDao) {
            return;
        }
        if (mediaPlayer != null) {
            handler.removeCallbacksAndMessages(null);
            mediaPlayer.release();
        }
        musicDao = dao;
        handler = new Handler(Looper.getMainLooper());
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (state == STATE_PREPARING) {
                    startPlayer();
                }
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (playMode() == PlayModeEnum.SINGLE) {
                    play(playPosition);
                } else {
                    next();
                }
            }
        });
        mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                for (OnPlayerEventListener l : copyListeners()) l.onBufferingUpdate(percent);
            }
        });
        state = STATE_IDLE;
        musicList.clear();
        if (dao != null) {
            musicList.addAll(dao.loadAll());
        }
        SharedPreferences prefs = prefs();
        playPosition = prefs == null ? 0 : prefs.getInt("play_position", 0);
    }

    private SharedPreferences prefs() {
        return App.getApp() == null ? null : App.getApp().getSharedPreferences("audio_player", Context.MODE_PRIVATE);
    }

    private void setPlayPosition(int position) {
        playPosition = position;
        SharedPreferences prefs = prefs();
        if (prefs != null) prefs.edit().putInt("play_position", position).apply();
    }

    private PlayModeEnum playMode() {
        return PlayModeEnum.valueOf(Preferences.getPlayMode());
    }

    private List<OnPlayerEventListener> copyListeners() {
        return new ArrayList<>(listeners);
    }

    public void addOnPlayEventListener(OnPlayerEventListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeOnPlayEventListener(OnPlayerEventListener listener) {
        listeners.remove(listener);
    }

    /** Replaces the queue (in memory and in the database) and plays its first track. */
    public void addAllPlay(List<Music> list) {
        addAllPlay(list, 0);
    }

    /** Replaces the queue (in memory and in the database) and plays the track at position. */
    public void addAllPlay(List<Music> list, int position) {
        ensure();
        musicList.clear();
        musicList.addAll(list);
        if (musicDao != null) {
            musicDao.deleteAll();
            musicDao.insertInTx(list);
        }
        play(position);
    }

    /** Plays the queue's track at position; past either end it wraps round. */
    public void play(int position) {
        ensure();
        if (musicList.isEmpty()) {
            return;
        }
        if (position < 0) {
            position = musicList.size() - 1;
        } else if (position >= musicList.size()) {
            position = 0;
        }
        setPlayPosition(position);
        Music music = musicList.get(position);
        handler.removeCallbacks(publish);
        mediaPlayer.reset();
        state = STATE_IDLE;
        if (!music.isLocked()) {
            try {
                mediaPlayer.setDataSource(music.getPath());
                mediaPlayer.prepareAsync();
                state = STATE_PREPARING;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        for (OnPlayerEventListener l : copyListeners()) l.onChange(music);
    }

    public void playPause() {
        ensure();
        if (isPreparing()) {
            stopPlayer();
        } else if (isPlaying()) {
            pausePlayer();
        } else if (isPausing()) {
            startPlayer();
        } else {
            play(playPosition);
        }
    }

    private void startPlayer() {
        if (!isPreparing() && !isPausing()) {
            return;
        }
        mediaPlayer.start();
        state = STATE_PLAYING;
        applySpeed();
        handler.post(publish);
        for (OnPlayerEventListener l : copyListeners()) l.onPlayerStart();
    }

    private void pausePlayer() {
        if (!isPlaying()) {
            return;
        }
        mediaPlayer.pause();
        state = STATE_PAUSE;
        handler.removeCallbacks(publish);
        for (OnPlayerEventListener l : copyListeners()) l.onPlayerPause();
    }

    public void stopPlayer() {
        ensure();
        if (state == STATE_IDLE) {
            return;
        }
        pausePlayer();
        mediaPlayer.reset();
        state = STATE_IDLE;
    }

    public void next() {
        ensure();
        if (musicList.isEmpty()) return;
        play(playMode() == PlayModeEnum.SHUFFLE ? new Random().nextInt(musicList.size()) : playPosition + 1);
    }

    public void prev() {
        ensure();
        if (musicList.isEmpty()) return;
        play(playMode() == PlayModeEnum.SHUFFLE ? new Random().nextInt(musicList.size()) : playPosition - 1);
    }

    /** Removes a track from the queue; when it is the current one, the next takes its place. */
    public void delete(int position) {
        ensure();
        Music music = musicList.remove(position);
        if (musicDao != null && music.getId() != null) {
            musicDao.delete(music);
        }
        if (position < playPosition) {
            setPlayPosition(playPosition - 1);
        } else if (position == playPosition) {
            boolean wasPlaying = isPlaying() || isPreparing();
            stopPlayer();
            if (wasPlaying) {
                play(playPosition);
            } else {
                setPlayPosition(Math.max(0, Math.min(playPosition, musicList.size() - 1)));
            }
        }
    }

    public void seekTo(int msec) {
        ensure();
        if (isPlaying() || isPausing()) {
            mediaPlayer.seekTo(msec);
            for (OnPlayerEventListener l : copyListeners()) l.onPublish(msec);
        }
    }

    /** Keeps the speed for this and later tracks. */
    public void changePlayerSpeed(float speed) {
        this.speed = speed;
        if (isPlaying()) applySpeed();
    }

    private void applySpeed() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                mediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed(speed));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private final Runnable publish = new Runnable() {
        @Override
        public void run() {
            if (isPlaying()) {
                int position = mediaPlayer.getCurrentPosition();
                for (OnPlayerEventListener l : copyListeners()) l.onPublish(position);
                handler.postDelayed(this, TIME_UPDATE);
            }
        }
    };

    public long getAudioPosition() {
        ensure();
        return isPlaying() || isPausing() ? mediaPlayer.getCurrentPosition() : 0;
    }

    /** The current track, or null with an empty queue. */
    public Music getPlayMusic() {
        ensure();
        if (musicList.isEmpty()) {
            return null;
        }
        return musicList.get(Math.min(playPosition, musicList.size() - 1));
    }

    public List<Music> getMusicList() {
        ensure();
        return musicList;
    }

    public boolean isPlaying() {
        ensure();
        return state == STATE_PLAYING;
    }

    public boolean isPausing() {
        ensure();
        return state == STATE_PAUSE;
    }

    public boolean isPreparing() {
        ensure();
        return state == STATE_PREPARING;
    }
}
