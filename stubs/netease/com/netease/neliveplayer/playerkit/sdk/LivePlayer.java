/*
 * Stand-in for the NetEase player kit's LivePlayer: only the members this app calls. There is no
 * decoder or stream server here, so it plays a stream by going through the states a real one
 * reports, on the main thread, to every registered observer: start() reports preparing, prepared
 * (with the MediaInfo), the first video frame (when a render view is set up) and audio, then
 * playing; stop() reports stopped.
 * A missing URL is reported as error -10001 (the stream cannot be parsed). The position is the
 * time spent playing.
 */
package com.netease.neliveplayer.playerkit.sdk;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import com.netease.neliveplayer.playerkit.sdk.model.MediaInfo;
import com.netease.neliveplayer.playerkit.sdk.model.StateInfo;
import com.netease.neliveplayer.playerkit.sdk.model.StateInfo.State;
import com.netease.neliveplayer.playerkit.sdk.model.VideoOptions;
import com.netease.neliveplayer.playerkit.sdk.model.VideoScaleMode;

import java.util.ArrayList;
import java.util.List;

public class LivePlayer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<LivePlayerObserver> observers = new ArrayList<>();
    private final String url;
    private final VideoOptions options;
    private State state = State.STOPPED;
    private View renderView;
    private long played, playingSince;

    LivePlayer(String url, VideoOptions options) {
        this.url = url;
        this.options = options;
    }

    public void registerPlayerObserver(LivePlayerObserver observer, boolean register) {
        observers.remove(observer);
        if (register) observers.add(observer);
    }

    /**
     * Attaches the view to render into (an AdvanceTextureView or AdvanceSurfaceView); null
     * detaches. Nothing is drawn here, so the scale mode changes nothing.
     */
    public void setupRenderView(View renderView, VideoScaleMode scaleMode) {
        this.renderView = renderView;
    }

    public void start() {
        if (state == State.PAUSED) {
            setState(State.PLAYING);
        } else if (state == State.STOPPED || state == State.ERROR) {
            setState(State.PREPARING);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    prepare();
                }
            });
        }
    }

    public void stop() {
        if (state != State.STOPPED) setState(State.STOPPED);
    }

    /** Position in the stream in ms: the time spent playing since the first start. */
    public long getCurrentPosition() {
        return played + (state == State.PLAYING ? SystemClock.elapsedRealtime() - playingSince : 0);
    }

    /**
     * The activity went to the background: playback goes on there when the options allow long
     * background play, else it pauses. The flag asks to stop drawing video meanwhile; nothing is
     * drawn here.
     */
    public void onActivityStop(boolean stopVideo) {
        if (state == State.PLAYING && !options.isPlayLongTimeBackground) setState(State.PAUSED);
    }

    /** The activity is back: a player paused by onActivityStop plays again. */
    public void onActivityResume(boolean resumeVideo) {
        if (state == State.PAUSED) setState(State.PLAYING);
    }

    private void prepare() {
        if (state != State.PREPARING) return;  // stopped meanwhile
        if (TextUtils.isEmpty(url)) {
            state = State.ERROR;
            for (LivePlayerObserver o : new ArrayList<>(observers)) o.onError(-10001, 0);
            return;
        }
        played = 0;
        MediaInfo info = new MediaInfo(url, options.hardwareDecode);
        for (LivePlayerObserver o : new ArrayList<>(observers)) o.onPrepared(info);
        setState(State.PREPARED);
        for (LivePlayerObserver o : new ArrayList<>(observers)) {
            if (renderView != null) o.onFirstVideoRendered();
            o.onFirstAudioRendered();
        }
        setState(State.PLAYING);
    }

    private void setState(State next) {
        if (state == State.PLAYING) played += SystemClock.elapsedRealtime() - playingSince;
        if (next == State.PLAYING) playingSince = SystemClock.elapsedRealtime();
        state = next;
        StateInfo info = new StateInfo(next, 0);
        for (LivePlayerObserver o : new ArrayList<>(observers)) {
            if (next == State.PREPARING) o.onPreparing();
            o.onStateChanged(info);
        }
    }
}
