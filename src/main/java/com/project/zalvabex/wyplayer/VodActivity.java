/*
 * Plays one replay (video on demand) through the NetEase player. Callers pass the file as
 * "videoPath" with its "videoname", or only its id ("videoId" or "id"): then the replay's address
 * comes from videos/backInfo first. "decode_type" "hardware" asks for hardware decoding. The
 * player's state shows under the picture.
 */
package com.project.zalvabex.wyplayer;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.neliveplayer.playerkit.sdk.LivePlayer;
import com.netease.neliveplayer.playerkit.sdk.LivePlayerObserver;
import com.netease.neliveplayer.playerkit.sdk.PlayerManager;
import com.netease.neliveplayer.playerkit.sdk.model.MediaInfo;
import com.netease.neliveplayer.playerkit.sdk.model.StateInfo;
import com.netease.neliveplayer.playerkit.sdk.model.VideoOptions;
import com.netease.neliveplayer.playerkit.sdk.model.VideoScaleMode;
import com.netease.neliveplayer.playerkit.sdk.view.AdvanceTextureView;
import com.netease.neliveplayer.sdk.NELivePlayer;
import com.project.zalvabex.App;
import com.project.zalvabex.Util.Constant;
import com.project.zalvabex.Util.OtherUtils;
import com.project.zalvabex.javaBean.LiveDeatilBean;
import com.project.zalvabex.service.AudioPlayer;
import com.zalvabex.common.utils.http.RCallback;
import com.zalvabex.common.utils.http.RHttp;
import com.zalvabex.common.utils.utils.RGson;
import com.zalvabex.common.utils.utils.ToastUtils;

import java.util.LinkedHashMap;

/**
 * Registered as the player's observer in play and unregistered in onDestroy; of its callbacks only
 * onStateChanged and onError act, and the rest are empty because the interface requires them.
 */
public class VodActivity extends AppCompatActivity implements LivePlayerObserver {
    private TextView title;
    private TextView state;
    private AdvanceTextureView textureView;
    private LivePlayer player;
    /**
     * Set at the start of onDestroy and read by the videos/backInfo callback, so an answer that
     * arrives after the screen closed does not build a player for it.
     */
    private boolean destroyed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        title = new TextView(this);
        textureView = new AdvanceTextureView(this);
        state = new TextView(this);
        root.addView(title);
        // The -1 width is MATCH_PARENT; the picture's height is 230 dp turned into pixels for this
        // screen.
        root.addView(textureView, new LinearLayout.LayoutParams(-1, OtherUtils.dip2px(230, this)));
        root.addView(state);
        setContentView(root);

        // May be null when the caller passed only an id; getBackInfo then replaces it with the
        // server's video name.
        title.setText(getIntent().getStringExtra("videoname"));
        String path = getIntent().getStringExtra("videoPath");
        String id = getIntent().getStringExtra("videoId");
        // A non-empty path wins over any id; among ids "videoId" is preferred over "id", and when
        // both are empty getBackInfo still runs with that empty or null id.
        if (!TextUtils.isEmpty(path)) {
            play(path);
        } else {
            getBackInfo(TextUtils.isEmpty(id) ? getIntent().getStringExtra("id") : id);
        }
    }

    /**
     * 回播详情：取回放地址后播放
     */
    private void getBackInfo(String videoId) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("videoId", videoId);
        // RHttp.get puts videoId in the query string and sends the login token as header "token";
        // both callbacks come back on the main thread.
        new RHttp().get(Constant.VIDEOSBACKINFO, params, App.getApp().getToken(), new RCallback<String>() {
            @Override
            public void onSuccess(String body) {
                // Skips the toast and the player once onDestroy has run.
                if (destroyed) {
                    return;
                }
                LiveDeatilBean bean = RGson.fromJson(body, LiveDeatilBean.class);
                // A null bean or one that is not a success shows the server's "message", which
                // RGson.getString gives as "" when the field is absent.
                if (bean != null && bean.isSuccess()) {
                    title.setText(bean.getData().getVideoName());
                    play(bean.getData().getVideoUrl());
                } else {
                    ToastUtils.show(VodActivity.this, RGson.getString(body, "message"));
                }
            }

            @Override
            public void onFailure(int code, String errMsg) {
                // Not guarded by destroyed; ToastUtils shows through the application context, so
                // the toast still works after the screen is gone.
                ToastUtils.show(VodActivity.this, errMsg);
            }
        });
    }

    private void play(String path) {
        // one player at a time: the audio course stops while a replay plays
        if (AudioPlayer.get().isPlaying()) {
            AudioPlayer.get().stopPlayer();
        }
        VideoOptions options = new VideoOptions();
        // Only the exact value "hardware" turns hardware decoding on; a missing or other value
        // gives software decoding.
        options.hardwareDecode = "hardware".equals(getIntent().getStringExtra("decode_type"));
        player = PlayerManager.buildLivePlayer(this, path, options);
        // The observer is registered before start, so the first state changes already reach
        // onStateChanged.
        player.registerPlayerObserver(this, true);
        player.setupRenderView(textureView, VideoScaleMode.FIT);
        player.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (player != null) {
            // player stays null until play has run, so a stop or resume before the backInfo answer
            // arrives does nothing here.
            player.onActivityStop(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (player != null) {
            player.onActivityResume(true);
        }
    }

    @Override
    protected void onDestroy() {
        // Set before the player is released, so a late backInfo answer sees it and returns.
        destroyed = true;
        if (player != null) {
            // Unregistering first keeps later state events from writing to this screen's views;
            // the render view is then detached before stop, and the field is cleared so onStop and
            // onResume skip it.
            player.registerPlayerObserver(this, false);
            player.setupRenderView(null, VideoScaleMode.NONE);
            player.stop();
            player = null;
        }
        super.onDestroy();
    }

    @Override
    public void onStateChanged(StateInfo stateInfo) {
        // Any other state leaves the last text in place.
        switch (stateInfo.getState()) {
            case PREPARING:
                state.setText("加载中");
                break;
            case PLAYING:
                state.setText("播放中");
                break;
            case PAUSED:
                state.setText("已暂停");
                break;
            case STOPPED:
                state.setText("已停止");
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(int errorCode, int param) {
        // Shows only errorCode; param is not shown.
        state.setText("播放出错：" + errorCode);
    }

    @Override
    public void onPreparing() {
    }

    @Override
    public void onPrepared(MediaInfo mediaInfo) {
    }

    @Override
    public void onFirstVideoRendered() {
    }

    @Override
    public void onFirstAudioRendered() {
    }

    @Override
    public void onBufferingStart() {
    }

    @Override
    public void onBufferingEnd() {
    }

    @Override
    public void onBuffering(int percent) {
    }

    @Override
    public void onHttpResponseInfo(int code, String header) {
    }

    @Override
    public void onHardwareDecoderOpen() {
    }

    @Override
    public void onVideoFrameFilter(NELivePlayer.NEVideoRawData videoFrame) {
    }

    @Override
    public void onAudioFrameFilter(NELivePlayer.NEAudioRawData audioFrame) {
    }
}
