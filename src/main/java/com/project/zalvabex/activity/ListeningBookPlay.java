/*
 * Drives the audiobook playback screen. It binds the shared AudioPlayer to a seek bar, time
 * labels, play/next/previous/mode buttons and a speed dialog, and listens for player events to
 * keep them in step. When a track arrives through onChangeImpl, its file name and artist fields
 * become courseId and musicid, which the later server calls use as keys. getAudioDeatil then
 * fetches details for that pair, and initdate1 fills the manuscript web view, title, cover and
 * comment count. Taps on comment, manuscript and playlist open other activities, and comment
 * actions are allowed only when the login token is not empty.
 */
package com.project.zalvabex.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.project.zalvabex.App;
import com.project.zalvabex.R;
import com.project.zalvabex.Util.ClickEventUtil;
import com.project.zalvabex.Util.Constant;
import com.project.zalvabex.Util.DigitalProcessingUtil;
import com.project.zalvabex.Util.OtherUtils;
import com.project.zalvabex.Util.PlayModeEnum;
import com.project.zalvabex.javaBean.AudioDeatilBean;
import com.project.zalvabex.javaBean.CommenReplyDiscusslist;
import com.project.zalvabex.javaBean.CommentReplyBean;
import com.project.zalvabex.javaBean.ManuscriptBean;
import com.project.zalvabex.javaBean.Music;
import com.project.zalvabex.service.AudioPlayer;
import com.project.zalvabex.service.OnPlayerEventListener;
import com.project.zalvabex.storage.preference.Preferences;
import com.project.zalvabex.view.GlideRound;
import com.project.zalvabex.view.GlideRoundTransform;
import com.zalvabex.common.utils.BaseApp;
import com.zalvabex.common.utils.http.RCallback;
import com.zalvabex.common.utils.http.RHttp;
import com.zalvabex.common.utils.log.RLog;
import com.zalvabex.common.utils.utils.RGson;
import com.zalvabex.common.utils.utils.ToastUtils;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import me.wcy.lrcview.LrcView;

/**
 * 听书播放界面
 */
public class ListeningBookPlay extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, OnPlayerEventListener, LrcView.OnPlayClickListener {
    private TextView displrycurrenttime, displrytotaltime, doublespeed, commentcount;
    private TextView displrytitle;
    private EditText triggercomment;
    private ImageView pre, next, play, playmode;
    private SeekBar sbProgress;
    private ImageView likeplay, imgbook, back, imagebooksmall;
    private ImageView playlist, imgteacher;
    private Context mContext;
    /**
     * Set in onStartTrackingTouch and cleared in onStopTrackingTouch. While it is true, onPublish
     * skips moving the thumb, so the player's progress ticks do not pull it out from under the
     * finger.
     */
    private boolean IsDrag; // 触摸控制播放进度时为true
    /**
     * True while the black (not liked) icon is shown. Each tap on likeplay flips it and swaps the
     * icon; nothing is sent anywhere.
     */
    private boolean likestatus = true;
    private AudioManager mAudioManager; // 声音管理者
    private TextView display, postcomments, bookname, count;
    private TextView namezhuanti, fristcommentcount;
    private TextView jumpintoplay;
    private List<CharSequence> speedplaybacklist;
    private Spinner speedplayback;
    private ArrayAdapter<CharSequence> speedplaybackAdapter;
    private TextView manuscript, countplay;
    private ProgressBar progressBar;
    private WebView webView;
    private TextView errortext;
    private LinearLayout commentlayout;
    private List<View> mViewPagerContent;
    private TextView manutitle, manutext;
    private ImageView manuscriptimg;
    private ListView listView;
    /**
     * Starts as the intent extra of the same name and is overwritten with the current Music's file
     * name in onChangeImpl. It is sent with musicid to the detail endpoint and passed on to
     * PlaylistListenActivity.
     */
    private String courseId; //专题id
    /**
     * Read only by coursesubscription, where it is both the HMAC input and the courseid body
     * field.
     */
    private String courseid;
    /**
     * Taken from the current Music's artist field in onChangeImpl. It keys the detail, comment and
     * manuscript requests and is handed to the comment and manuscript screens.
     */
    private String musicid; //音频id
    /**
     * Last successful detail response. It stays null until getAudioDeatil succeeds, so initdate1
     * and the comment layout tap check it before use.
     */
    private AudioDeatilBean audioDeatilBean;

    /**
     * Course and teacher names come from intent extras and are shown in the manuscript header by
     * initdate1; the subscription count is filled by coursesubscription.
     */
    private String countsubscription, coutseName, teacherName;
    /**
     * Results of the manuscript and comment-list requests, replaced on each successful response.
     */
    private ManuscriptBean manuscriptBean;
    private CommentReplyBean commentReplyBean;
    private List<CommenReplyDiscusslist> discusslist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("222", "55555");
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        //内容延伸到状态栏下
        if (Build.VERSION.SDK_INT >= 21) {
            //21以上可以控制修改的颜色
            View decorView = getWindow().getDecorView();
            // LAYOUT_FULLSCREEN with LAYOUT_STABLE lets the layout draw beneath the status bar
            // while keeping inset values steady. setStatusBarColor exists only from API 21, hence
            // the version check.
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(getResources().getColor(R.color.theme_color));
        }

        setContentView(R.layout.listenbookplay);
        //接收三个参数
        if (getIntent() != null) {
            // Extras may be absent, leaving these null. courseId is replaced once a current track
            // is known, and the two names pass through getNotNullStr before display.
            courseId = getIntent().getStringExtra("courseId");
            coutseName = getIntent().getStringExtra("coutseName");
            teacherName = getIntent().getStringExtra("teacherName");
        }
        /**
         * 初始化组件
         */
        initView();

        /**
         * 初始化一些播放模式
         */
        initPlayMode();

        /**
         * 设置监听
         */
        setListener();

        mContext = this;

        // Fills the screen from whatever track the player already holds, which also sets courseId
        // and musicid. It must run after initView because it writes to the views, and before
        // getAudioDeatil so the request carries the track's ids. A null track returns early and
        // leaves the ids as they were.
        onChangeImpl(AudioPlayer.get().getPlayMusic());

        // Registers for change, start, pause, progress and buffering callbacks so later player
        // changes reach this screen.
        AudioPlayer.get().addOnPlayEventListener(this);

        /**
         * 获取音频信息
         */
        getAudioDeatil();
        // Wires the remaining buttons. It must run after initView because it dereferences the
        // views that method found.
        jump();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches details each time the screen returns to the foreground, for example from a
        // comment screen, so the comment count and manuscript follow server state. On first start
        // this follows the call in onCreate.
        getAudioDeatil();
    }

    @Override
    protected void onDestroy() {
        // Undoes the registration in onCreate, so the player no longer calls a screen that is gone.
        AudioPlayer.get().removeOnPlayEventListener(this);
        super.onDestroy();
    }

    /**
     * Shows a list dialog of four speed choices. Picking one shows its label without the last two
     * characters on the speed button, so "1.5倍语速" becomes "1.5倍", and passes the matching float to
     * the player.
     */
    private void playback() {
        final String[] strings = {"0.5倍语速", "1.0倍语速", "1.5倍语速", "2.0倍语速"};
        AlertDialog dialog = new AlertDialog.Builder(this).setItems(strings, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                doublespeed.setText(strings[which].substring(0, strings[which].length() - 2));

                String s = strings[which];
                // Normal speed stays the value if a label ever matches none of the branches.
                float speed = 1.0f;
                if ("0.5倍语速".equals(s)) {
                    speed = 0.5f;
                } else if ("1.0倍语速".equals(s)) {
                    speed = 1.0f;
                } else if ("1.5倍语速".equals(s)) {
                    speed = 1.5f;
                } else if ("2.0倍语速".equals(s)) {
                    speed = 2.0f;
                }

                AudioPlayer.get().changePlayerSpeed(speed);
            }
        }).create();
        dialog.show();
    }

    /*
     * 初始化一些内容
     */
    private void initView() {
        // Looks up every view once. The other methods assume these fields are non-null, so this
        // must run before setListener, jump and any player callback.
        triggercomment = (EditText) findViewById(R.id.listen_search);
        displrycurrenttime = (TextView) findViewById(R.id.tv_current_time);
        displrytitle = (TextView) findViewById(R.id.tv_title);
        displrytotaltime = (TextView) findViewById(R.id.tv_total_time);
        sbProgress = (SeekBar) findViewById(R.id.sb_progress);
        playmode = (ImageView) findViewById(R.id.iv_mode);
        play = (ImageView) findViewById(R.id.iv_play);
        next = (ImageView) findViewById(R.id.iv_next);
        pre = (ImageView) findViewById(R.id.iv_prev);
        imgbook = (ImageView) findViewById(R.id.playbook_img);
        imagebooksmall = (ImageView) findViewById(R.id.playlist_img);
        bookname = (TextView) findViewById(R.id.playlist_name);
        likeplay = (ImageView) findViewById(R.id.like_play);
        manuscript = (TextView) findViewById(R.id.text_boook_reading);
        commentlayout = (LinearLayout) findViewById(R.id.layout_comment);
        listView = (ListView) findViewById(R.id.listenbook_comments_list);
        commentcount = (TextView) findViewById(R.id.comment_count);
        doublespeed = (TextView) findViewById(R.id.text_playshunxu);
        fristcommentcount = (TextView) findViewById(R.id.commentfirst_count);
        postcomments = (TextView) findViewById(R.id.postacomment);
        display = (TextView) findViewById(R.id.listenbookplay_display);
        countplay = (TextView) findViewById(R.id.playlist_count);
        /**
         * 初始化稿子界面
         */
        progressBar = (ProgressBar) findViewById(R.id.cp_manuscript_progressbar);
        webView = (WebView) findViewById(R.id.cp_manuscripr_webview);
        errortext = (TextView) findViewById(R.id.error_show);
        manutitle = (TextView) findViewById(R.id.cp_manuscript_bookname);
        manuscriptimg = (ImageView) findViewById(R.id.cp_manuscript_img);
        imgteacher = (ImageView) findViewById(R.id.cp_manuscript_techerimg);
        namezhuanti = (TextView) findViewById(R.id.cp_manuscript_zhuantiname);
        count = (TextView) findViewById(R.id.cp_manuscript_subscription_volume);
        jumpintoplay = (TextView) findViewById(R.id.cp_manuscript_go);
    }

    /*
     * 初始化播放模式
     */
    private void initPlayMode() {
        // The stored mode integer is used directly as the drawable level, so the mode icon's
        // levels decide which image each mode shows.
        int mode = Preferences.getPlayMode();
        playmode.setImageLevel(mode);
    }

    /*
     * 接口实现类，根据状态实现对应界面
     */
    private void onChangeImpl(Music music) {
        if (music == null) {
            RLog.d("************************--------------------------", "music == null");
            return;
        }
        //文件大小与歌曲id都不为1时不允许试听
        if (music.getFileSize() != 1 && music.getSongId() != 1) {
            ToastUtils.show(this, "此音频不允许试听，请购买后方可收听");
            AudioPlayer.get().stopPlayer();
        }

        // The player's Music fields carry the ids: the file name holds the course id and the
        // artist holds the audio id.
        courseId = String.valueOf(music.getFileName());
        musicid = String.valueOf(music.getArtist());
        displrytitle.setText(music.getTitle());
        // The seek bar works in milliseconds. Progress starts at the player's position, the max
        // becomes the track duration, and the buffered part is cleared until onBufferingUpdate
        // reports.
        sbProgress.setProgress((int) AudioPlayer.get().getAudioPosition());
        sbProgress.setSecondaryProgress(0);
        sbProgress.setMax((int) music.getDuration());
        // Resetting mLastProgress lets onProgressChanged refresh the current-time label on the
        // first full-second change of the new track.
        mLastProgress = 0;
        displrycurrenttime.setText("00:00:00");
        displrytotaltime.setText(formatTime(music.getDuration()));
        bookname.setText(music.getTitle());
        // Both images load through the application context, so the Glide request is not tied to
        // this activity's lifecycle. The large cover is rounded; the small one is not.
        Glide.with(BaseApp.getInstance().getApplicationContext()).load(music.getCoverPath()).
                placeholder(R.mipmap.moren).transform(new GlideRound(this, 5)).into(imgbook);
        Glide.with(BaseApp.getInstance().getApplicationContext()).load(music.getCoverPath()).
                placeholder(R.mipmap.moren).into(imagebooksmall);
        // Preparing counts as playing, so the button shows its active state while the track is
        // still loading.
        if (AudioPlayer.get().isPlaying() || AudioPlayer.get().isPreparing()) {
            play.setSelected(true);
        } else {
            play.setSelected(false);
        }
    }

    /*
     * 设置监听
     */
    protected void setListener() {
        // Only the four transport buttons and the seek bar route to this activity's own listeners;
        // everything else is wired in jump.
        playmode.setOnClickListener(this);
        play.setOnClickListener(this);
        pre.setOnClickListener(this);
        next.setOnClickListener(this);
        sbProgress.setOnSeekBarChangeListener(this);
    }

    /*
     * 监听事件实现
     */
    @Override
    public void onClick(View view) {
        // Dispatches by view id to the transport actions. Any other id falls through with no
        // effect.
        switch (view.getId()) {
            case R.id.iv_mode:
                switchPlayMode();
                break;
            case R.id.iv_play:
                play();
                break;
            case R.id.iv_next:
                next();
                break;
            case R.id.iv_prev:
                prev();
                break;
        }
    }

    private void play() {
        // Toggles between playing and paused. The button's selected state is updated later by
        // onPlayerStart or onPlayerPause, not here.
        AudioPlayer.get().playPause();
    }

    private void next() {
        // After switching tracks, resets the speed label to its default text and requests details
        // again. musicid itself is updated by the player's onChange callback.
        AudioPlayer.get().next();
        doublespeed.setText("倍速");
        getAudioDeatil();

    }

    private void prev() {
        // Mirrors next(): step back, reset the speed label, refetch details.
        AudioPlayer.get().prev();
        doublespeed.setText("倍速");
        getAudioDeatil();
    }

    /*
     * 切换播放模式
     */
    private void switchPlayMode() {
        // Cycles LOOP to SHUFFLE to SINGLE and back to LOOP, then saves the new value. The icon is
        // then refreshed from the saved preference, so it always reflects what was persisted.
        PlayModeEnum mode = PlayModeEnum.valueOf(Preferences.getPlayMode());
        switch (mode) {
            case LOOP:
                mode = PlayModeEnum.SHUFFLE;
                break;
            case SHUFFLE:
                mode = PlayModeEnum.SINGLE;
                break;
            case SINGLE:
                mode = PlayModeEnum.LOOP;
                break;
        }
        Preferences.savePlayMode(mode.value());

        initPlayMode();
        getAudioDeatil();
    }

    /**
     * Progress value in milliseconds at which the current-time label was last written. It is reset
     * to 0 whenever the track changes.
     */
    private int mLastProgress;// 上次刷新时间显示时的进度

    /*
     * 文本seekbar状态改变
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (seekBar == sbProgress) {
            // Limits label updates to once per second of movement. With mLastProgress at 0, a
            // progress of 999 changes nothing, while 1000 writes 00:00:01 and stores 1000. Both
            // user drags and onPublish updates pass through here.
            if (Math.abs(progress - mLastProgress) >= DateUtils.SECOND_IN_MILLIS) {
                displrycurrenttime.setText(formatTime(progress));
                mLastProgress = progress;
            }
        }
    }

    /*
     * 触摸seekbar
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Only the main seek bar sets the drag flag.
        if (seekBar == sbProgress) {
            IsDrag = true;
        }
    }

    /*
     * 离开seekbar
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The drag flag is cleared for any seek bar. A seek is sent only when the player is
        // playing or paused; otherwise the thumb snaps back to 0.
        IsDrag = false;
        if (AudioPlayer.get().isPlaying() || AudioPlayer.get().isPausing()) {
            int progress = seekBar.getProgress();
            AudioPlayer.get().seekTo(progress);
        } else {
            seekBar.setProgress(0);
        }
    }

    /*
     * 接口回调
     */
    @Override
    public void onChange(Music music) {
        // Called by the player when the current track changes; it refreshes ids, labels and covers
        // for the new track.
        onChangeImpl(music);
    }

    /*
     * 接口实现类，播放器开始
     */
    @Override
    public void onPlayerStart() {
        // The selected state drives the play button's appearance and marks playback as active.
        play.setSelected(true);
    }

    /*
     * 接口实现类，播放器暂停
     */
    @Override
    public void onPlayerPause() {
        // Clearing the selection returns the play button to its idle look.
        play.setSelected(false);
    }

    /*
     * 接口实现类，发布更新进度
     */
    @Override
    public void onPublish(int progress) {
        // While the user drags, incoming progress is ignored so the thumb stays where the finger
        // is. setProgress also triggers onProgressChanged, which throttles and writes the
        // current-time label.
        if (!IsDrag) {
            Log.e("135", "progress = " + progress);
            Log.e("135", "AudioPlayer.get().getPlayMusic().getDuration() = " + AudioPlayer.get().getPlayMusic().getDuration());
            displrytotaltime.setText(formatTime(AudioPlayer.get().getPlayMusic().getDuration()));
            sbProgress.setProgress(progress);
        }
    }

    /*
     * 接口实现类，更新缓冲
     */
    @Override
    public void onBufferingUpdate(int percent) {
        Log.e("135", "percent = " + percent);

        if (percent != 0) {
            // Scales the buffered percent onto the bar's millisecond range. Multiplying before
            // dividing keeps integer precision: a max of 300000 at 40 percent gives 120000.
            int num = (sbProgress.getMax() * percent / 100);
            Log.e("135", "num = " + num);
            sbProgress.setSecondaryProgress(num);
        } else {
            sbProgress.setSecondaryProgress(0);
        }
    }

    /*
     * 播放点击
     */
    @Override
    public boolean onPlayClick(long time) {
        // Called when a lyric line is tapped, with that line's timestamp. It seeks there and
        // resumes if paused, returning true to report the tap as handled. With no playing or
        // paused track it does nothing and returns false.
        if (AudioPlayer.get().isPlaying() || AudioPlayer.get().isPausing()) {
            AudioPlayer.get().seekTo((int) time);
            if (AudioPlayer.get().isPausing()) {
                AudioPlayer.get().playPause();
            }
            return true;
        }
        return false;
    }

    /**
     * 进入展示列表 直接跳转
     */
    private void jump() {
        // Opens the course playlist only when the click check passes, passing courseId under the
        // lower-case key courseid.
        jumpintoplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickEventUtil.isFastClick()) {
                    Intent jump = new Intent(ListeningBookPlay.this, PlaylistListenActivity.class);
                    jump.putExtra("courseid", courseId);
                    startActivity(jump);
                }
            }
        });
        // This button and the back button are looked up here, not in initView, so their fields are
        // set only once jump has run.
        playlist = (ImageView) findViewById(R.id.img_playlist);
        playlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent jump = new Intent(ListeningBookPlay.this, AudioPlaylist.class);
                startActivity(jump);
            }
        });
        back = (ImageView) findViewById(R.id.img_playback);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Toggles only the icon and likestatus, locally.
        likeplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (likestatus) {
                    likeplay.setImageResource(R.mipmap.like_red);
                    likestatus = false;
                } else {
                    likeplay.setImageResource(R.mipmap.like_black);
                    likestatus = true;
                }
            }
        });

        /**
         * 评论功能
         * 输入框
         */
        postcomments.setOnClickListener(new View.OnClickListener() {
            // Without a token, the user is sent to registration and the comment box stops taking
            // focus. With a token, the comment composer opens for musicid and this screen
            // finishes, so going back does not return here.
            @Override
            public void onClick(View v) {
                if (ClickEventUtil.isFastClick()) {
                    if (TextUtils.isEmpty(App.getApp().getToken())) {
                        triggercomment.setFocusable(false);
                        ToastUtils.show(ListeningBookPlay.this, "请先登录APP帐号");
                        Intent intent = new Intent(ListeningBookPlay.this, RegistActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(ListeningBookPlay.this, StartCommentActivity.class);
                        intent.putExtra("musicid", musicid);
                        startActivity(intent);
                        finish();
                    }
                }
            }
        });
        // Touching the comment box runs the same token check, but opens the composer for a result
        // with request code 1001 and keeps this screen. Returning false lets the EditText still
        // handle the touch.
        triggercomment.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (ClickEventUtil.isFastClick()) {
                    if (TextUtils.isEmpty(App.getApp().getToken())) {
                        triggercomment.setFocusable(false);
                        ToastUtils.show(ListeningBookPlay.this, "请先登录APP帐号");
                        Intent intent = new Intent(ListeningBookPlay.this, RegistActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(ListeningBookPlay.this, StartCommentActivity.class);
                        intent.putExtra("musicid", musicid);
                        startActivityForResult(intent, 1001);
                    }
                }
                return false;
            }
        });

        /*
         * 稿子播放
         */
        manuscript.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickEventUtil.isFastClick()) {//防快速双击事件
                    Intent intent = new Intent(ListeningBookPlay.this, ManuscriptActivity.class);
                    intent.putExtra("musicid", musicid);
                    startActivity(intent);
                }
            }
        });

        // Opens the comment-reply list for musicid after the same login check.
        fristcommentcount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickEventUtil.isFastClick()) {
                    if (TextUtils.isEmpty(App.getApp().getToken())) {
                        ToastUtils.show(ListeningBookPlay.this, "请先登录APP帐号");
                        Intent intent = new Intent(ListeningBookPlay.this, RegistActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(ListeningBookPlay.this, CommentReplyActivity.class);
                        intent.putExtra("musicid", musicid);
                        startActivity(intent);
                    }
                }
            }
        });

        // Same as the comment-count tap, but also passes the server's discussion count once
        // details have loaded. Without details, the "num" extra is simply absent.
        commentlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickEventUtil.isFastClick()) {
                    if (TextUtils.isEmpty(App.getApp().getToken())) {
                        ToastUtils.show(ListeningBookPlay.this, "请先登录APP帐号");
                        Intent intent = new Intent(ListeningBookPlay.this, RegistActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(ListeningBookPlay.this, CommentReplyActivity.class);
                        intent.putExtra("musicid", musicid);
                        if (audioDeatilBean != null) {
                            intent.putExtra("num", audioDeatilBean.getData().getDiscussNum());
                        }
                        startActivity(intent);
                    }
                }
            }
        });

        //倍速
        doublespeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The speed dialog opens only when the click check passes.
                if (ClickEventUtil.isFastClick()) {
                    playback();
                }
            }
        });
    }


    /**
     * 获取订阅数量
     */
    private void coursesubscription() {
        // Signs courseid with HMAC-SHA1 and posts it with the user code. The response field
        // coursecount is shown with the subscriber suffix. A JSONException while building the body
        // is only printed.
        try {
            RHttp http = new RHttp();
            JSONObject jsonObject = new JSONObject(new LinkedHashMap());
            String str = courseid;
            String bbb = RHttp.HmacSHA1Encrypt(str, "YOUR_HMAC_KEY");
            jsonObject.put("usercode", "YOUR_USER_CODE");
            jsonObject.put("hmaccode", bbb);
            jsonObject.put("courseid", courseid);
            http.post("querycollectdatainfo/1.0", jsonObject.toString(), new RCallback<String>() {
                @Override
                public void onSuccess(String body) {
                    countsubscription = RGson.getString(body, "coursecount");
                    countplay.setText(countsubscription + "人订阅");
                }

                @Override
                public void onFailure(int code, String errMsg) {
                    ToastUtils.show(ListeningBookPlay.this, errMsg);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 评论列表
     */
    private void comment() {
        try {
            RHttp http = new RHttp();
            JSONObject jsonObject = new JSONObject(new LinkedHashMap());
            // The signed string is musicid followed by the page size and page index as text, so
            // audio id 42 yields "4231". These digits mirror the pagesize 3 and pageindex 1 sent
            // below, so changing either means changing both.
            String str = "" + musicid + 3 + 1;
            String bbb = RHttp.HmacSHA1Encrypt(str, "YOUR_HMAC_KEY");
            jsonObject.put("usercode", "YOUR_USER_CODE");
            jsonObject.put("hmaccode", bbb);
            jsonObject.put("personid", "");
            jsonObject.put("audioid", musicid);
            jsonObject.put("pagesize", "3");
            jsonObject.put("pageindex", "1");
            http.post("getdiscussdatainfo/1.0", jsonObject.toString(), new RCallback<String>() {
                @Override
                public void onSuccess(String body) {
                    // Keeps the first page of up to three comments and writes the total count
                    // through DigitalProcessingUtil.
                    commentReplyBean = RGson.fromJson(body, CommentReplyBean.class);
                    discusslist = commentReplyBean.getDiscusslist();
                    commentcount.setText(DigitalProcessingUtil.processing(commentReplyBean.getDiscusstotalcount()));
                }

                @Override
                public void onFailure(int code, String errMsg) {
                    ToastUtils.show(ListeningBookPlay.this, errMsg);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 稿子内容
     */
    private void sendmsg() {
        // Requests the manuscript for musicid, signing the id alone. On success, the parsed bean
        // is shown by initdate.
        RHttp rhttp = new RHttp();
        JSONObject jsonObject = new JSONObject(new LinkedHashMap());
        String strdata = musicid;
        String bbb = RHttp.HmacSHA1Encrypt(strdata, "YOUR_HMAC_KEY");
        try {
            jsonObject.put("usercode", "YOUR_USER_CODE");
            jsonObject.put("hmaccode", bbb);
            jsonObject.put("audioid", musicid);
            rhttp.post("getmanuscriptdatainfo/1.0", jsonObject.toString(), new RCallback<String>() {
                @Override
                public void onSuccess(String body) {
                    manuscriptBean = RGson.fromJson(body, ManuscriptBean.class);
                    initdate();
                }

                @Override
                public void onFailure(int code, String errMsg) {
                    ToastUtils.show(ListeningBookPlay.this, errMsg);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 填充数据
     */
    private void initdate() {
        // Fills the manuscript header from manuscriptBean, which it dereferences without a check,
        // so it must run only after that field is set. getManutext is loaded as a URL, not as HTML
        // text.
        manutitle.setText(manuscriptBean.getManutitle());
        webView.loadUrl(manuscriptBean.getManutext());
        webView.setWebViewClient(webViewClient);
        namezhuanti.setText(manuscriptBean.getCoursename());
        count.setText(manuscriptBean.getCourseauthor());
        // The teacher image skips both memory and disk caches, so each load is fetched again. It
        // is rounded and uses a default head image as placeholder and on error.
        Glide.with(this).load(manuscriptBean.getCourseimgurl()).asBitmap().
                skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).error(R.mipmap.img_head)
                .transform(new GlideRoundTransform(this)).placeholder(R.mipmap.img_head).into(imgteacher);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });
        // A WebView holds one client, so this one replaces webViewClient set above. It loads
        // followed links inside the same view and, on a load error, swaps the page for the error
        // text.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                webView.setVisibility(View.GONE);
                errortext.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 填充数据
     */
    private void initdate1() {
        // Does nothing until a detail response has been stored.
        if (audioDeatilBean == null) {
            return;
        }
        // The comment count, audio name and document URL come from the detail data. The intent
        // names fill the course and teacher fields, each null-guarded by getNotNullStr.
        commentcount.setText(String.valueOf(audioDeatilBean.getData().getDiscussNum()));
        manutitle.setText(OtherUtils.getNotNullStr(audioDeatilBean.getData().getAudioName()));
        webView.setVisibility(View.VISIBLE);
        errortext.setVisibility(View.GONE);
        webView.loadUrl(OtherUtils.getNotNullStr(audioDeatilBean.getData().getDocContent()));
        webView.setWebViewClient(webViewClient);
        namezhuanti.setText(OtherUtils.getNotNullStr(coutseName));
        count.setText(OtherUtils.getNotNullStr(teacherName));
        // Same uncached, rounded load as in initdate, but using the audio image from the detail
        // data.
        Glide.with(this).load(audioDeatilBean.getData().getAudioImageUrl()).asBitmap().
                skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).error(R.mipmap.img_head)
                .transform(new GlideRoundTransform(this)).placeholder(R.mipmap.img_head).into(imgteacher);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });
        // Takes over from webViewClient just as in initdate: followed links stay in this view, and
        // load errors show the error text.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                webView.setVisibility(View.GONE);
                errortext.setVisibility(View.VISIBLE);
            }
        });

    }


    /**
     * 网页加载时显示进度条，加载完成后隐藏
     */
    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            progressBar.setVisibility(View.VISIBLE);
        }
    };

    /**
     * 获取音频信息
     */
    private void getAudioDeatil() {
        // GETs the detail endpoint with courseId, musicid and the login token; either id may still
        // be null if no track was known. An empty body, or one that comes after the screen is
        // left, is ignored. Only a parsed response whose isSuccess is true replaces the stored
        // bean and refreshes the screen, so a failed call keeps the previous data.
        RHttp http = new RHttp();
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("courseId", courseId);
        params.put("audioId", musicid);
        http.get(Constant.AUDIOSDEATIL, params, App.getApp().getToken(), new RCallback<String>() {
            @Override
            public void onSuccess(String body) {
                if (TextUtils.isEmpty(body) || isDestroyed()) {
                    return;
                }
                // The local variable keeps an unparsed or unsuccessful response from replacing the
                // stored field.
                AudioDeatilBean audioDeatilBean = RGson.fromJson(body, AudioDeatilBean.class);
                if (audioDeatilBean != null && audioDeatilBean.isSuccess()) {
                    ListeningBookPlay.this.audioDeatilBean = audioDeatilBean;
                    initdate1();
                }
            }

            @Override
            public void onFailure(int code, String errMsg) {
                ToastUtils.show(ListeningBookPlay.this, errMsg);
            }
        });
    }

    /**
     * 获取音频评论数量
     */
    private void getAudioCommentNum() {
        // Calls the same detail endpoint as getAudioDeatil but only rewrites the comment count,
        // leaving the stored bean and the manuscript untouched.
        RHttp http = new RHttp();
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("courseId", courseId);
        params.put("audioId", musicid);
        http.get(Constant.AUDIOSDEATIL, params, App.getApp().getToken(), new RCallback<String>() {
            @Override
            public void onSuccess(String body) {
                if (TextUtils.isEmpty(body)) {
                    return;
                }
                AudioDeatilBean audioDeatilBean = RGson.fromJson(body, AudioDeatilBean.class);
                if (audioDeatilBean != null && audioDeatilBean.isSuccess()) {
                    commentcount.setText(String.valueOf(audioDeatilBean.getData().getDiscussNum()));
                }
            }

            @Override
            public void onFailure(int code, String errMsg) {
                ToastUtils.show(ListeningBookPlay.this, errMsg);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1002 triggers a comment-count refresh; results for other codes are ignored.
        if (requestCode == 1002) {
            //刷新评论数量
            getAudioCommentNum();
        }
    }

    private String formatTime(long time) {
        // Splits milliseconds into zero-padded hours, minutes and seconds; hours are not wrapped
        // at 24. For example, 3725000 gives 1 h, 2 min and 5 s, so the result is 01:02:05.
        int hour = (int) (time / DateUtils.HOUR_IN_MILLIS);
        int minute = (int) (time / DateUtils.MINUTE_IN_MILLIS % 60);
        int second = (int) (time / DateUtils.SECOND_IN_MILLIS % 60);

        return String.format(Locale.getDefault(), "%02d", hour) + ":" + String.format(Locale.getDefault(), "%02d", minute) + ":" + String.format(Locale.getDefault(), "%02d", second);
    }
}
