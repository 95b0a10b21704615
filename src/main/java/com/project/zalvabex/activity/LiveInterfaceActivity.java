/*
 * Shows one live broadcast, picked by the "liveinterfaceid" intent extra, together with two tabbed
 * feeds below it. The first is a paged list of main-speaker posts. The second is an interaction
 * chat that is polled every two seconds while its tab is open. The broadcast detail request fills
 * videodatetime, rtmppullurl and imgurl. assignment then reads those fields to choose between a
 * reservation countdown and starting the player right away, so the player is only built once a
 * pull URL has arrived. Player events come back through playerObserver. Several end-of-broadcast
 * cause codes switch the screen to the cover image and reset the zoom state. Phone-state events,
 * onResume, onStop and back press start, stop or release the shared player field, which stays null
 * until initPlayer runs.
 */
package com.project.zalvabex.activity;

import android.app.AlertDialog;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.netease.neliveplayer.playerkit.sdk.LivePlayer;
import com.netease.neliveplayer.playerkit.sdk.LivePlayerObserver;
import com.netease.neliveplayer.playerkit.sdk.PlayerManager;
import com.netease.neliveplayer.playerkit.sdk.model.MediaInfo;
import com.netease.neliveplayer.playerkit.sdk.model.StateInfo;
import com.netease.neliveplayer.playerkit.sdk.model.VideoBufferStrategy;
import com.netease.neliveplayer.playerkit.sdk.model.VideoOptions;
import com.netease.neliveplayer.playerkit.sdk.model.VideoScaleMode;
import com.netease.neliveplayer.playerkit.sdk.view.AdvanceSurfaceView;
import com.netease.neliveplayer.playerkit.sdk.view.AdvanceTextureView;
import com.netease.neliveplayer.sdk.NELivePlayer;
import com.project.zalvabex.App;
import com.project.zalvabex.R;
import com.project.zalvabex.Util.ClickEventUtil;
import com.project.zalvabex.Util.Constant;
import com.project.zalvabex.Util.CountDownTimeUtil;
import com.project.zalvabex.Util.OtherUtils;
import com.project.zalvabex.adapter.LiveInterfaceAdapter;
import com.project.zalvabex.adapter.LiveInterfaceSpakerAdapter;
import com.project.zalvabex.adapter.NewLiveInterfaceAdapter;
import com.project.zalvabex.adapter.NewLiveInterfaceSpakerAdapter;
import com.project.zalvabex.javaBean.ChatListBean;
import com.project.zalvabex.javaBean.LiveDeatilBean;
import com.project.zalvabex.javaBean.LiveInterfaceBean;
import com.project.zalvabex.javaBean.LiveInterfaceListBean;
import com.project.zalvabex.javaBean.LiveInterfaceSpaker;
import com.project.zalvabex.javaBean.LiveInterfaceSpakerBean;
import com.project.zalvabex.javaBean.MainInfoListBean;
import com.project.zalvabex.service.AudioPlayer;
import com.project.zalvabex.wyplayer.receiver.Observer;
import com.project.zalvabex.wyplayer.receiver.PhoneCallStateObserver;
import com.project.zalvabex.wyplayer.services.PlayerService;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zalvabex.common.utils.http.RCallback;
import com.zalvabex.common.utils.http.RHttp;
import com.zalvabex.common.utils.log.RLog;
import com.zalvabex.common.utils.utils.RGson;
import com.zalvabex.common.utils.utils.TimeUtils;
import com.zalvabex.common.utils.utils.ToastUtils;
import com.zalvabex.common.utils.view.EmptyLayout;
import com.zhy.autolayout.AutoLayoutActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

/**
 * Holds all view references, paging counters and player state as fields, because the anonymous
 * listeners and HTTP callbacks below read and write them on the main thread.
 */
public class LiveInterfaceActivity extends AutoLayoutActivity {
    private ListView spaketlistview, interactivelistview;
    private LinearLayout  linearLayoutrefresh, linearLayoutinteractive, linearLayoutlive, linearLayoutmp4, linearLayoutmp3,
            linearLayoutreservation, liveinterface_living_mp41, liveinterface_living_mp31, liveinterface_living1, ll;
    private TextView spaker, interactive, reservation, spakerline, interactiveline, sendtext, textViewmp4, textViewmp3,
            endoflivebroadcast,countdown,liveinterface_living_mp4text1,liveinterface_living_mp3text1;
    private List<LiveInterfaceSpaker> spakerlist;
    private List<LiveInterfaceListBean> interactivelist;
    private NewLiveInterfaceSpakerAdapter newLiveInterfaceSpakerAdapter;
    private NewLiveInterfaceAdapter newLiveInterfaceAdapter;
    private EditText editText;
    /**
     * iscollectioned and collectioned carry the reservation state as the strings "0" or "1".
     * videodatetime must be in "yyyy-MM-dd HH:mm:ss" form, because assignment parses it with
     * exactly that pattern.
     */
    private String  iscollectioned, collectioned, videodatetime, rtmppullurl, imgurl;
    private LiveInterfaceBean liveInterfaceBean;
    private RefreshLayout mRefreshLayout;
    /**
     * Both flags start false, so audioandvideoselector takes its audio branch until a video button
     * sets flagmp4 true and flagmp3 false.
     */
    private boolean flagmp4, flagmp3;
    private ImageView imageViewmp4, imageViewmp3,liveinterface_living_mp4img1,liveinterface_living_mp3img1,back,shareit,iv_zoom,themimg;
    private FrameLayout fl1;
    /**
     * Paging for the speaker list: pageNum is 1-based and goes up only on load-more. Refresh or a
     * tap on the speaker tab puts it back to 1.
     */
    private int pageSize = 10;
    private int pageNum = 1;
    /**
     * isLastPage becomes true once a page comes back with fewer than pageSize items, and load-more
     * then refuses to fetch. isOpen records whether the render area is expanded to full screen
     * height.
     */
    private boolean isLastPage = false, isOpen;
    private LinearLayout scrollView;
    private EmptyLayout mEmptyLayout;
    private List<ChatListBean.DataBean.ListBean> chatList;
    private List<MainInfoListBean.DataBean.ListBean> newListlisten;
    /**
     * Runs only the two-second chat polling runnable; mHandler below is kept separate for progress
     * messages.
     */
    Handler handler = new Handler();
    private String liveinterfaceid,personid;
    private FrameLayout mRenderLayout;
    /**
     * Starts true and is passed to VideoOptions.hardwareDecode. While it stays true, every
     * background-play helper below does nothing, since each one requires !mHardware.
     */
    private boolean mHardware = true;
    private boolean mPaused = false;
    private boolean mBackPressed;
    private boolean isMute = false;
    /**
     * Defaults to false, so initPlayer asks the SDK to keep playing for a long time in the
     * background.
     */
    protected boolean isPauseInBackgroud;
    private ImageView mAudioRemind;
    private View mBuffer;
    private ImageView mSetPlayerScaleButton;
    private ImageView mSnapshotButton;
    private ImageView mPauseButton;
    private ImageView mMuteButton;
    /* progress seekbar */
    private RelativeLayout mPlayToolbar;
    private TextView mCurrentTime;
    private TextView mEndTime;
    private TextView mFileName;
    private SeekBar mProgress;
    private ImageButton mPlayBack;

    private static final int SHOW_PROGRESS = 1;
    private String mMediaType;
    private String mVideoPath;
    private Uri mUri;
    private String mTitle;
    private String mDecodeType;
    private boolean mIsFullScreen = false;
    private MediaInfo mediaInfo;
    /**
     * Null until initPlayer builds it, and set back to null by releasePlayer. Code that touches it
     * outside the observer checks for null first.
     */
    private LivePlayer player;

    /**
     * Receives the live player's callbacks once start() has registered it. All UI changes here go
     * through the activity's view fields.
     */
    private LivePlayerObserver playerObserver = new LivePlayerObserver() {
        @Override
        public void onPreparing() {

        }

        @Override
        public void onPrepared(MediaInfo mediaInfo) {
            // Keeps the stream metadata reported when preparation finishes so other code can read
            // it later.
            LiveInterfaceActivity.this.mediaInfo = mediaInfo;
            RLog.d("Sssssss", String.valueOf(mediaInfo));
        }

        @Override
        public void onError(int errorCode, int param) {
            RLog.d("ssssssss", String.valueOf(errorCode));
            // The loading indicator is hidden for every error code before the code is inspected,
            // so a failed stream does not leave it spinning.
            if (mBuffer != null) {
                mBuffer.setVisibility(View.INVISIBLE);
            }
            // Cause -10001 only shows a toast. Cause -1002 switches to the ended layout. Any other
            // code opens a dialog showing the raw number.
            if (errorCode == -10001) {
                ToastUtils.show(LiveInterfaceActivity.this, "视频解析出错");
            } else if (errorCode == -1002) {
                ToastUtils.show(LiveInterfaceActivity.this, "直播已结束");
                // Ended layout: the cover image, fl1 and the end-of-broadcast text become visible,
                // while the render frame, mode buttons, zoom button and the second mode row are
                // hidden.
                themimg.setVisibility(View.VISIBLE);
                mRenderLayout.setVisibility(View.GONE);
                linearLayoutlive.setVisibility(View.GONE);
                iv_zoom.setVisibility(View.GONE);
                liveinterface_living1.setVisibility(View.GONE);
                fl1.setVisibility(View.VISIBLE);
                endoflivebroadcast.setVisibility(View.VISIBLE);
                // Puts the shared render layout params back to screen width by the 230 value
                // passed through OtherUtils.dip2px, and clears isOpen. The next zoom tap therefore
                // expands again instead of collapsing.
                DisplayMetrics dm = getResources().getDisplayMetrics();
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mRenderLayout.getLayoutParams();
                isOpen = false;
                params.width = dm.widthPixels;
                params.height = OtherUtils.dip2px(230, LiveInterfaceActivity.this);
                iv_zoom.setImageResource(R.drawable.icon_open);
                ll.setVisibility(View.VISIBLE);
            } else {
                // setCancelable(false) means the dialog closes only through its confirm button,
                // whose listener is null and so just dismisses it.
                new AlertDialog.Builder(LiveInterfaceActivity.this).setTitle("播放错误").setMessage("错误码：" + errorCode).setPositiveButton("确定", null).setCancelable(false).show();
            }
        }

        @Override
        public void onFirstVideoRendered() {
            // Shows a toast each time the SDK reports the first rendered video frame.
            ToastUtils.show(LiveInterfaceActivity.this, "视频第一帧已解析");
        }

        @Override
        public void onFirstAudioRendered() {

        }

        @Override
        public void onBufferingStart() {
            // onBufferingStart and onBufferingEnd together drive the mBuffer overlay, showing it
            // for as long as the player is refilling its buffer.
            if (mBuffer != null) {
                mBuffer.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onBufferingEnd() {
            if (mBuffer != null) {
                mBuffer.setVisibility(View.GONE);
            }
        }

        @Override
        public void onBuffering(int percent) {
            RLog.d("live", "缓冲中..." + percent + "%");
        }

        @Override
        public void onStateChanged(StateInfo stateInfo) {
            // The cause code is logged before the null checks on the branches below.
            RLog.d("*********", String.valueOf(stateInfo.getCauseCode()));
            System.out.println(stateInfo.getCauseCode());
            // Cause -10103 only shows a toast; the player and the layout are left as they are.
            if (stateInfo != null && stateInfo.getCauseCode() == -10103) {
                ToastUtils.show(LiveInterfaceActivity.this, "网络已断开");
            } else if (stateInfo != null && stateInfo.getCauseCode() == -1002) {
                ToastUtils.show(LiveInterfaceActivity.this, "直播已结束");
                themimg.setVisibility(View.VISIBLE);
                mRenderLayout.setVisibility(View.GONE);
                linearLayoutlive.setVisibility(View.GONE);
                iv_zoom.setVisibility(View.GONE);
                fl1.setVisibility(View.VISIBLE);
                endoflivebroadcast.setVisibility(View.VISIBLE);
                DisplayMetrics dm = getResources().getDisplayMetrics();
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mRenderLayout.getLayoutParams();
                isOpen = false;
                params.width = dm.widthPixels;
                params.height = OtherUtils.dip2px(230, LiveInterfaceActivity.this);
                iv_zoom.setImageResource(R.drawable.icon_open);
                ll.setVisibility(View.VISIBLE);
                liveinterface_living1.setVisibility(View.GONE);
            } else if (stateInfo != null && stateInfo.getCauseCode() == -1001) {
                ToastUtils.show(LiveInterfaceActivity.this, "直播已结束");
                themimg.setVisibility(View.VISIBLE);
                mRenderLayout.setVisibility(View.GONE);
                linearLayoutlive.setVisibility(View.GONE);
                iv_zoom.setVisibility(View.GONE);
                liveinterface_living1.setVisibility(View.GONE);
                fl1.setVisibility(View.VISIBLE);
                endoflivebroadcast.setVisibility(View.VISIBLE);
                DisplayMetrics dm = getResources().getDisplayMetrics();
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mRenderLayout.getLayoutParams();
                isOpen = false;
                params.width = dm.widthPixels;
                params.height = OtherUtils.dip2px(230, LiveInterfaceActivity.this);
                iv_zoom.setImageResource(R.drawable.icon_open);
                ll.setVisibility(View.VISIBLE);
            } else if (stateInfo != null && stateInfo.getCauseCode() == -1004) {
                ToastUtils.show(LiveInterfaceActivity.this, "直播已结束");
                themimg.setVisibility(View.VISIBLE);
                mRenderLayout.setVisibility(View.GONE);
                linearLayoutlive.setVisibility(View.GONE);
                iv_zoom.setVisibility(View.GONE);
                liveinterface_living1.setVisibility(View.GONE);
                fl1.setVisibility(View.VISIBLE);
                endoflivebroadcast.setVisibility(View.VISIBLE);
                DisplayMetrics dm = getResources().getDisplayMetrics();
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mRenderLayout.getLayoutParams();
                isOpen = false;
                params.width = dm.widthPixels;
                params.height = OtherUtils.dip2px(230, LiveInterfaceActivity.this);
                iv_zoom.setImageResource(R.drawable.icon_open);
                ll.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onHttpResponseInfo(int code, String header) {
            // Logs the HTTP response code and header that the player reports; nothing else reacts
            // to it.
            RLog.d("live", "onHttpResponseInfo,code:" + code + " header:" + header);
        }

        @Override
        public void onHardwareDecoderOpen() {

        }

        @Override
        public void onVideoFrameFilter(NELivePlayer.NEVideoRawData decodeFrame) {

        }

        @Override
        public void onAudioFrameFilter(NELivePlayer.NEAudioRawData audioFrame) {

        }
    };

    /**
     * Repeats SHOW_PROGRESS once per second of playback, timed to fall on whole-second boundaries.
     * For example, at position 2350 ms the next message is delayed 1000 - 350 = 650 ms, so it
     * fires near 3000 ms.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            long pos;
            switch (msg.what) {
                case SHOW_PROGRESS:
                    // setProgress returns 0 when there is no player. The delay then becomes a full
                    // 1000 ms and the loop keeps running until releasePlayer clears this handler.
                    pos = setProgress();
                    msg = obtainMessage(SHOW_PROGRESS);
                    sendMessageDelayed(msg, 1000 - (pos % 1000));
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order below matters. initview must fill the view fields before pulldownrefresh and
        // jump attach listeners to them. The lists must exist before the first network callbacks
        // append to them.
        super.onCreate(savedInstanceState);
        /*去掉ActionBar*/
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        /*android 5.0及以上的系统需要重置状态栏颜色*/
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            //添加Flag把状态栏设为可绘制模式
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            //设置状态栏颜色
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_liveinterface);
        // Keeps the screen awake while this activity is shown, so a playing stream is not
        // interrupted by the display timing out.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // With ADJUST_PAN, opening the keyboard for the chat input pans the window instead of
        // resizing it, so the video area keeps its size.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Registered before any player exists; the matching unregister call is in releasePlayer.
        PhoneCallStateObserver.getInstance().observeLocalPhoneObserver(localPhoneObserver, true);
        // Every request in this class sends this id as videoId or videoid.
        liveinterfaceid = getIntent().getStringExtra("liveinterfaceid");
        spakerlist = new ArrayList<>();
        interactivelist = new ArrayList<>();
        newListlisten = new ArrayList<>();
        chatList = new ArrayList<>();
        initview();
        // getLiveDeatil leads to assignment and possibly to the player starting. getSayList loads
        // page 1 of the speaker list, using the pageNum and pageSize initial values.
        getLiveDeatil();
        getSayList();
        pulldownrefresh();
        data();
        jump();
    }

    //下拉刷新
    private void pulldownrefresh() {
        // Sets up pull-to-refresh and load-more for the speaker list, and the zoom toggle for the
        // render area.
        mRefreshLayout = (RefreshLayout) findViewById(R.id.liveinterface_speake_refreshLayout);
        //是否启用上拉加载功能
        mRefreshLayout.setEnableLoadmore(true);
        //是否启用下拉刷新功能
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh clears both speaker lists and resets paging before fetching page 1
                // again. finishRefresh(1000) ends the animation after one second whatever the
                // response.
                spakerlist.clear();
                newListlisten.clear();
                pageSize = 10;
                pageNum = 1;
                isLastPage = false;
                getSayList();
                refreshlayout.finishRefresh(1000);
            }
        });
        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Load-more bumps pageNum only when the last page has not been reached. getSayList
                // then appends the new page to newListlisten.
                if (!isLastPage) {
                    pageNum++;
                    getSayList();
                    refreshlayout.finishLoadmore(1000);
                } else {
                    ToastUtils.show(LiveInterfaceActivity.this, "到底啦，不要在滑动了");
                    // finishLoadmore(0) closes the spinner at once because no request is made.
                    refreshlayout.finishLoadmore(0);
                }
            }
        });

        // Toggles the render frame between 230 units high and the full display height, keeping
        // screen width. On a 1080×2340 display, expanding gives 1080×2340 and hides ll. Collapsing
        // brings ll back.
        iv_zoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DisplayMetrics dm = getResources().getDisplayMetrics();
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mRenderLayout.getLayoutParams();
                if (isOpen) {
                    isOpen = false;
                    params.width = dm.widthPixels;
                    params.height = OtherUtils.dip2px(230, LiveInterfaceActivity.this);
                    iv_zoom.setImageResource(R.drawable.icon_open);
                    ll.setVisibility(View.VISIBLE);
                } else {
                    isOpen = true;
                    params.width = dm.widthPixels;
                    params.height = dm.heightPixels;
                    iv_zoom.setImageResource(R.drawable.icon_close);
                    ll.setVisibility(View.GONE);
                }
                // Calling setLayoutParams applies the changed width and height and triggers a new
                // layout pass.
                mRenderLayout.setLayoutParams(params);
            }
        });
    }

    private void initview() {
        // Binds every view field from the content layout. It must run after setContentView and
        // before any listener, callback or player setup touches these fields.
        ll = findViewById(R.id.ll);
        iv_zoom = findViewById(R.id.iv_zoom);
        themimg = findViewById(R.id.liveinterface_img);
        back = findViewById(R.id.liveinterface_back);
        shareit = findViewById(R.id.liveinterface_shareit);
        linearLayoutreservation = findViewById(R.id.liveinterface_reservationlayout);
        reservation = findViewById(R.id.liveinterface_reservation);
        countdown = findViewById(R.id.liveinterface_countdown);
        linearLayoutrefresh = findViewById(R.id.liveinterface_speake_linerlayout);
        spaker = findViewById(R.id.liveinterface_speaker);
        spakerline = findViewById(R.id.liveinterface_speaker_line);
        spaketlistview = findViewById(R.id.liveinterface_speaker_listview);
        interactive = findViewById(R.id.liveinterface_interactive);
        interactiveline = findViewById(R.id.liveinterface_interactive_line);
        interactivelistview = findViewById(R.id.liveinterface_interactive_listview);
        linearLayoutinteractive = findViewById(R.id.liveinterface_interactive_layout);
        editText = findViewById(R.id.liveinterface_interactive_edittext);
        sendtext = findViewById(R.id.liveinterface_interactive_sendtext);
        linearLayoutlive = findViewById(R.id.liveinterface_living);
        linearLayoutmp4 = findViewById(R.id.liveinterface_living_mp4);
        imageViewmp4 = findViewById(R.id.liveinterface_living_mp4img);
        textViewmp4 = findViewById(R.id.liveinterface_living_mp4text);
        linearLayoutmp3 = findViewById(R.id.liveinterface_living_mp3);
        imageViewmp3 = findViewById(R.id.liveinterface_living_mp3img);
        textViewmp3 = findViewById(R.id.liveinterface_living_mp3text);
        // The texture view is the render target initPlayer uses whenever surfaceView is null.
        textureView = (AdvanceTextureView) findViewById(R.id.live_texture);
        mRenderLayout = (FrameLayout) findViewById(R.id.render_layout);
        endoflivebroadcast = findViewById(R.id.liveinterface_endoflivebroadcast);
        scrollView = findViewById(R.id.liveinterface_scrollView);
        mEmptyLayout = findViewById(R.id.liveinterface_layout);
        fl1 = findViewById(R.id.fl1);
        liveinterface_living1 = findViewById(R.id.liveinterface_living1);
        liveinterface_living_mp41 = findViewById(R.id.liveinterface_living_mp41);
        liveinterface_living_mp4img1 = findViewById(R.id.liveinterface_living_mp4img1);
        liveinterface_living_mp4text1 = findViewById(R.id.liveinterface_living_mp4text1);
        liveinterface_living_mp31 = findViewById(R.id.liveinterface_living_mp31);
        liveinterface_living_mp3img1 = findViewById(R.id.liveinterface_living_mp3img1);
        liveinterface_living_mp3text1 = findViewById(R.id.liveinterface_living_mp3text1);
    }

    private void data() {
        // Binds the older LiveInterfaceAdapter to interactivelist. newData later replaces this
        // adapter with NewLiveInterfaceAdapter once chat data arrives.
        LiveInterfaceAdapter liveInterfaceAdapter = new LiveInterfaceAdapter(this, interactivelist);
        interactivelistview.setAdapter(liveInterfaceAdapter);
    }

    /**
     * Maps the server's reservation flag to the button label and to collectioned, which
     * reservation() sends as the operation type. A value other than "0" or "1" leaves both
     * unchanged.
     */
    private void collectioneddata() {
        if (iscollectioned.equals("0")) {
            reservation.setText("预约");
            collectioned = "0";
        } else if (iscollectioned.equals("1")) {
            reservation.setText("取消预约");
            collectioned = "1";
        }
    }

    private void initdate() {
        // Builds a new adapter over spakerlist on each call, so the list view is rebound in full
        // after every page.
        LiveInterfaceSpakerAdapter liveInterfaceSpakerAdapter = new LiveInterfaceSpakerAdapter(this, spakerlist);
        spaketlistview.setAdapter(liveInterfaceSpakerAdapter);
    }

    /**
     * Switches between audio-only and video display. Audio is chosen unless flagmp4 is true and
     * flagmp3 is false. This only swaps visibility and icons; the player keeps running either way.
     */
    private void audioandvideoselector() {
        if (!flagmp4 || flagmp3) {
            // In audio mode only the second row of mode buttons (the "1" views) is restyled. fl1
            // is shown in place of the render frame.
            liveinterface_living_mp4img1.setImageResource(R.mipmap.livevideo);
            liveinterface_living_mp4text1.setTextColor(getResources().getColor(R.color.gray_one));
            liveinterface_living_mp3img1.setImageResource(R.mipmap.liveaudioing);
            liveinterface_living_mp3text1.setTextColor(getResources().getColor(R.color.theme_color));
            fl1.setVisibility(View.VISIBLE);
            mRenderLayout.setVisibility(View.GONE);
        } else {
            // Video mode restyles both rows of mode buttons and shows the render frame. Note that
            // imageViewmp3 gets a background resource, while the other icons get an image
            // resource.
            imageViewmp4.setImageResource(R.mipmap.livevideoing);
            textViewmp4.setTextColor(getResources().getColor(R.color.theme_color));
            imageViewmp3.setBackgroundResource(R.mipmap.liveaudio);
            textViewmp3.setTextColor(getResources().getColor(R.color.gray_one));
            liveinterface_living_mp4img1.setImageResource(R.mipmap.livevideoing);
            liveinterface_living_mp4text1.setTextColor(getResources().getColor(R.color.theme_color));
            liveinterface_living_mp3img1.setImageResource(R.mipmap.liveaudio);
            liveinterface_living_mp3text1.setTextColor(getResources().getColor(R.color.gray_one));
            mRenderLayout.setVisibility(View.VISIBLE);
            fl1.setVisibility(View.GONE);
        }

    }

    private void assignment() {
        // Decides from the scheduled start time whether to count down or start playing. For
        // example, with a start of 10:00:00 and a current time of 09:58:30, the countdown is given
        // 90,000 ms. Calendar and SimpleDateFormat use the device's default time zone.
        Calendar mycalendar = Calendar.getInstance(); //获得Calendar对象
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                // With no start time, neither the countdown nor the player is started, but the
                // cover image below still loads.
                if(!TextUtils.isEmpty(videodatetime)) {
                    mycalendar.setTime(sdf.parse(videodatetime));   //获得时间
                    long times = mycalendar.getTimeInMillis();//转化为一个整数时间
                    // The current timestamp is compared directly with getTimeInMillis, so
                    // TimeUtils.getTimeStamp must return epoch milliseconds for the comparison to
                    // hold.
                    long tiamstamp= Long.valueOf(TimeUtils.getTimeStamp()).longValue();//定义Long类型的变量并且等于转换过后的timestamp
                    if(tiamstamp<times){
                        linearLayoutreservation.setVisibility(View.VISIBLE);
                        // The listener given to CountDownTimeUtil repeats the same show-and-play
                        // steps as the else branch, so the stream starts from that listener after
                        // the countdown.
                        new CountDownTimeUtil(countdown)
                                .setCountDownMillis(times-tiamstamp)
                                .setCountDownColor(android.R.color.holo_blue_light, android.R.color.darker_gray)
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        fl1.setVisibility(View.GONE);
                                        linearLayoutreservation.setVisibility(android.view.View.GONE);
                                        mRenderLayout.setVisibility(android.view.View.VISIBLE);
                                        linearLayoutlive.setVisibility(android.view.View.VISIBLE);
                                        iv_zoom.setVisibility(View.VISIBLE);
                                        startPlayer();
                                    }
                                }).start();
                    }else{
                        // The start time has already passed, so the reservation block is hidden
                        // and playback begins at once using the rtmppullurl stored before this
                        // call.
                        fl1.setVisibility(View.GONE);
                        linearLayoutreservation.setVisibility(android.view.View.GONE);
                        mRenderLayout.setVisibility(android.view.View.VISIBLE);
                        linearLayoutlive.setVisibility(android.view.View.VISIBLE);
                        iv_zoom.setVisibility(View.VISIBLE);
                        startPlayer();
                    }

                }
                // getNotNullStr is applied to imgurl before loading, and R.mipmap.moren shows
                // while the image loads. A ParseException skips this line, so a bad date also
                // leaves the cover unloaded.
                Glide.with(LiveInterfaceActivity.this).load(OtherUtils.getNotNullStr(imgurl)).placeholder(R.mipmap.moren).into(themimg);
            } catch (ParseException e) {
                e.printStackTrace();
            }
    }

    private void startPlayer() {
        // initPlayer reads mVideoPath, so rtmppullurl must already be set by getLiveDeatil or
        // getlive. mDecodeType is recorded here, but initPlayer decides hardware decoding from
        // mHardware.
        mMediaType = "livestream";
         mDecodeType = "hardware";
        mVideoPath = rtmppullurl;
        initPlayer();
    }

    /**
     * Attaches all click handlers. It relies on initview having run, and on handler and runnable
     * already existing as instance fields.
     */
    private void jump() {
        shareit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The activity finishes only when ClickEventUtil.isFastClick returns true. The
                // reservation and send buttons use the same guard.
                if (ClickEventUtil.isFastClick()){
                    LiveInterfaceActivity.this.finish();
                }
            }
        });
        spaker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switching to the speaker tab reloads page 1 from scratch and removes the pending
                // chat poll, so no chat requests run while this tab is shown.
                spakerlist.clear();
                pageNum = 1;
                isLastPage = false;
                newListlisten.clear();
                getSayList();
                handler.removeCallbacks(runnable);//不需要获取聊天数据了
                spaker.setTextColor(getResources().getColor(R.color.theme_color));
                interactive.setTextColor(getResources().getColor(R.color.black));
                spakerline.setVisibility(View.VISIBLE);
                linearLayoutrefresh.setVisibility(View.VISIBLE);
                interactiveline.setVisibility(View.GONE);
                interactivelistview.setVisibility(View.GONE);
                linearLayoutinteractive.setVisibility(View.GONE);
            }
        });
        interactive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fetches the chat once straight away and then starts the two-second poll.
                // Removing the callback first keeps repeated taps from starting a second,
                // overlapping poll loop.
                getChatList();
                handler.removeCallbacks(runnable);
                handler.postDelayed(runnable, 2000);//每两秒执行一次runnable.
                spaker.setTextColor(getResources().getColor(R.color.black));
                interactive.setTextColor(getResources().getColor(R.color.theme_color));
                spakerline.setVisibility(View.GONE);
                linearLayoutrefresh.setVisibility(View.GONE);
                interactiveline.setVisibility(View.VISIBLE);
                interactivelistview.setVisibility(View.VISIBLE);
                linearLayoutinteractive.setVisibility(View.VISIBLE);
            }
        });
        reservation.setOnClickListener(new View.OnClickListener() {//预约事件
            @Override
            public void onClick(View view) {
                if (ClickEventUtil.isFastClick()) {
                    // Reservation needs a login token; without one the tap only shows a toast.
                    if(TextUtils.isEmpty(App.getApp().getToken())){
                        ToastUtils.show(LiveInterfaceActivity.this, "请先登录后进行操作");
                    }else{
                        subscribes(liveinterfaceid);
                    }
                }
            }
        });
        sendtext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sending needs both a token and non-empty input. The emptiness check uses the
                // untrimmed text, while newComment sends the trimmed text.
                if(ClickEventUtil.isFastClick()){
                    if(TextUtils.isEmpty(App.getApp().getToken())){
                        ToastUtils.show(LiveInterfaceActivity.this, "请先登录APP");
                    }else if(TextUtils.isEmpty(editText.getText().toString())){
                        ToastUtils.show(LiveInterfaceActivity.this, "请输入内容");
                    }else{
                        newComment();
                    }
                }
            }
        });
        // Each mode choice has two buttons, one per row, and both set the flags the same way
        // before calling the selector.
        linearLayoutmp4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flagmp4 = true;
                flagmp3 = false;
                audioandvideoselector();
            }
        });
        linearLayoutmp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flagmp4 = false;
                flagmp3 = true;
                audioandvideoselector();
            }
        });
        liveinterface_living_mp41.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flagmp4 = true;
                flagmp3 = false;
                audioandvideoselector();
            }
        });
        liveinterface_living_mp31.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flagmp4 = false;
                flagmp3 = true;
                audioandvideoselector();
            }
        });
    }

    /**
     * Toggles a reservation through a signed JSON POST. The signed string joins the video id,
     * String.valueOf(personid) and collectioned with no separators, in that order; the JSON fields
     * repeat the same values.
     */
    private void  reservation() {
        try {
            RHttp http = new RHttp();
            JSONObject object = new JSONObject(new LinkedHashMap<String, Object>());
            String dateTime = liveinterfaceid + String.valueOf(personid) + collectioned;
            final String hamacCode = RHttp.HmacSHA1Encrypt(dateTime, "YOUR_HMAC_KEY");
            object.put("usercode", "YOUR_USER_CODE");
            object.put("hmaccode", hamacCode);
            object.put("videoid", liveinterfaceid);
            object.put("personid", personid);
            object.put("opertype",collectioned);
            http.post("getvideoreserveopertion/1.0", object.toString(), new RCallback<String>() {
                @Override
                public void onSuccess(String body) {
                    // Only a non-empty "data" value counts as success. In that case the
                    // reservation state is fetched again, so the label comes from the server
                    // rather than from a local flip.
                    boolean data = TextUtils.isEmpty(RGson.getString(body, "data"));
                    if (!data) {
                        ToastUtils.show(LiveInterfaceActivity.this, "操作成功");
                        inquiryisreserved();
                    }
                }

                @Override
                public void onFailure(int code, String errMsg) {
                    ToastUtils.show(LiveInterfaceActivity.this, errMsg);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Asks the server whether this user has reserved the video. The signature covers the video id
     * followed by the person id. The reply's "iscollectioned" field goes through collectioneddata
     * to update the label.
     */
    private void inquiryisreserved() {
        try {
            RHttp http = new RHttp();
            JSONObject object = new JSONObject(new LinkedHashMap<String, Object>());
            String dateTime = liveinterfaceid + String.valueOf(personid);
            final String hamacCode = RHttp.HmacSHA1Encrypt(dateTime, "YOUR_HMAC_KEY");
            object.put("usercode", "YOUR_USER_CODE");
            object.put("hmaccode", hamacCode);
            object.put("videoid", liveinterfaceid);
            object.put("personid", personid);
            http.post("queryvideollectioninfo/1.0", object.toString(), new RCallback<String>() {
                @Override
                public void onSuccess(String body) {
                    // RGson.getString's result for a missing "iscollectioned" is passed straight
                    // to collectioneddata, which calls equals on it.
                    iscollectioned = RGson.getString(body,"iscollectioned");
                    collectioneddata();
                }

                @Override
                public void onFailure(int code, String errMsg) {
                    ToastUtils.show(LiveInterfaceActivity.this, errMsg);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the schedule, pull URL and cover image through the signed POST interface, signing
     * only the video id. It then runs the same assignment step as getLiveDeatil.
     */
    private void getlive() {
        try {
            RHttp http = new RHttp();
            JSONObject object = new JSONObject(new LinkedHashMap<String, Object>());
            String dateTime = liveinterfaceid;
            final String hamacCode = RHttp.HmacSHA1Encrypt(dateTime, "YOUR_HMAC_KEY");
            object.put("usercode", "YOUR_USER_CODE");
            object.put("hmaccode", hamacCode);
            object.put("videoid",liveinterfaceid);
            http.post("getvideoreservedetail/1.0", object.toString(), new RCallback<String>() {
                @Override
                public void onSuccess(String body) {
                    videodatetime = RGson.getString(body, "videodatetime");
                    rtmppullurl = RGson.getString(body, "rtmppullurl");
                    imgurl = RGson.getString(body,"imgurl");
                    assignment();
                }

                @Override
                public void onFailure(int code, String errMsg) {
                    ToastUtils.show(LiveInterfaceActivity.this, errMsg);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts a chat message signed over person id, video id and the raw text, in that order. On
     * success it clears the input and reloads the first 20 messages through getlistdata.
     */
    private void comment() {
        try {
            RHttp http = new RHttp();
            JSONObject object = new JSONObject(new LinkedHashMap<String, Object>());
            String dateTime = String.valueOf(personid) + liveinterfaceid + editText.getText().toString();
            final String hamacCode = RHttp.HmacSHA1Encrypt(dateTime, "YOUR_HMAC_KEY");
            object.put("usercode", "YOUR_USER_CODE");
            object.put("hmaccode", hamacCode);
            object.put("personid", personid);
            object.put("videoid", liveinterfaceid);
            object.put("chattext", editText.getText().toString());
            http.post("videochatdata/1.0", object.toString(), new RCallback<String>() {
                @Override
                public void onSuccess(String body) {
                    editText.setText("");
                    getlistdata();
                }

                @Override
                public void onFailure(int code, String errMsg) {
                    ToastUtils.show(LiveInterfaceActivity.this, errMsg);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    private void getvideomainchatdata() {
        try {
            RHttp http = new RHttp();
            JSONObject object = new JSONObject(new LinkedHashMap<String, Object>());
            // Because liveinterfaceid is a String, the + operators join text rather than add
            // numbers. With pageSize 10 and pageNum 2 the signed string ends in "102".
            String dateTime = liveinterfaceid + pageSize + pageNum;
            final String hamacCode = RHttp.HmacSHA1Encrypt(dateTime, "YOUR_HMAC_KEY");
            object.put("usercode", "YOUR_USER_CODE");
            object.put("hmaccode", hamacCode);
            object.put("videoid", liveinterfaceid);
            object.put("pagesize", pageSize);
            object.put("pageindex",pageNum);
            http.post("getvideomainchatdata/1.0", object.toString(), new RCallback<String>() {
                @Override
                public void onSuccess(String body) {
                    LiveInterfaceSpakerBean liveInterfaceSpakerBean = RGson.fromJson(body, LiveInterfaceSpakerBean.class);
                    // An empty page changes nothing, not even isLastPage. A short page such as 7
                    // items against a pageSize of 10 marks the last page, and the items are still
                    // appended.
                    if (liveInterfaceSpakerBean != null && !liveInterfaceSpakerBean.getChatlist().isEmpty()) {
                        if (liveInterfaceSpakerBean.getChatlist().size() < pageSize) {
                            isLastPage = true;
                        }
                        spakerlist.addAll(liveInterfaceSpakerBean.getChatlist());
                        initdate();
                    }
                }


                @Override
                public void onFailure(int code, String errMsg) {
                    ToastUtils.show(LiveInterfaceActivity.this, errMsg);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void getlistdata() {
        try {
            RHttp http = new RHttp();
            JSONObject object = new JSONObject(new LinkedHashMap<String, Object>());
            // String concatenation again: the signed string is the id followed by "201", matching
            // the "20" and "1" sent as pagesize and pageindex.
            String dateTime = liveinterfaceid + 20 + 1;
            final String hamacCode = RHttp.HmacSHA1Encrypt(dateTime, "YOUR_HMAC_KEY");
            object.put("usercode", "YOUR_USER_CODE");
            object.put("hmaccode", hamacCode);
            object.put("videoid", liveinterfaceid);
            object.put("pagesize", "20");
            object.put("pageindex", "1");
            http.post("getvideochatdata/1.0", object.toString(), new RCallback<String>() {
                @Override
                public void onSuccess(String body) {
                    liveInterfaceBean = RGson.fromJson(body, LiveInterfaceBean.class);
                    // Replaces interactivelist with the list from the reply and rebinds the older
                    // adapter through data().
                    interactivelist = liveInterfaceBean.getChatlist();
                    data();
                }

                @Override
                public void onFailure(int code, String errMsg) {
                    ToastUtils.show(LiveInterfaceActivity.this, errMsg);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Stops a separately playing AudioPlayer so its sound does not play over the live stream.
        // The live player is then resumed if it exists.
        if (AudioPlayer.get().isPlaying()) {
            AudioPlayer.get().stopPlayer();
        }
        if(player!=null){
            player.onActivityResume(true);
        }
    }

    /**
     * 初始化解码器，配置解码器参数
     */
    private void initPlayer() {
        // Sets the render frame to screen width by the 230-unit default height. It then builds the
        // player from mVideoPath, registers the observer and starts playback before attaching the
        // render view. An earlier player field is overwritten without being released first.
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        RLog.d("ssss---", String.valueOf(displayMetrics));
        ViewGroup.LayoutParams layoutParams = mRenderLayout.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = OtherUtils.dip2px(230, LiveInterfaceActivity.this);
        /*
         *  设置option
         */
        VideoOptions options = new VideoOptions();
        //硬解
        options.hardwareDecode = mHardware;
        //后台播放
        options.isPlayLongTimeBackground = !isPauseInBackgroud;
        // 配置拉流加速的优化策略
        options.bufferStrategy = VideoBufferStrategy.LOW_LATENCY;
        /*
         * 创建player
         */
        player = PlayerManager.buildLivePlayer(this, mVideoPath, options);
        intentToStartBackgroundPlay();
        start();
        /*
         * 设置player view
         */
        if (surfaceView == null) {
            player.setupRenderView(textureView, VideoScaleMode.FIT);
        } else {
            player.setupRenderView(surfaceView, VideoScaleMode.FIT);
        }
    }


    /**
     * The observer is registered before player.start() so early callbacks such as onPreparing and
     * onPrepared reach this activity.
     */
    private void start() {
        /*
         *  设置事件监听
         */
        player.registerPlayerObserver(playerObserver, true);
        /*
         * 开始播放
         */
        player.start();
    }

    /**
     * The four background-play helpers act only for software decoding with background play
     * allowed. With mHardware true they are no-ops.
     */
    private void intentToStartBackgroundPlay() {
        if (!mHardware && !isPauseInBackgroud) {
            PlayerService.intentToStart(this);
        }
    }

    private void intentToStopBackgroundPlay() {
        if (!mHardware && !isPauseInBackgroud) {
            PlayerService.intentToStop(this);
            // After the service is asked to stop, the activity drops its player reference.
            player = null;
        }
    }

    /**
     * Hands the current player to PlayerService when the activity stops, under the same
     * software-decoding condition.
     */
    private void enterBackgroundPlay() {
        if (!mHardware && !isPauseInBackgroud) {
            PlayerService.setMediaPlayer(player);
        }
    }

    private void stopBackgroundPlay() {
        if (!mHardware && !isPauseInBackgroud) {
            PlayerService.setMediaPlayer(null);
        }
    }

    private AdvanceSurfaceView surfaceView;
    private AdvanceTextureView textureView;

    @Override
    protected void onStop() {
        super.onStop();
        handler.removeCallbacks(runnable);// 停止定时器
        enterBackgroundPlay();
        if (player != null) {
            // Lets the player react to the activity stopping; onResume makes the matching
            // onActivityResume call.
            player.onActivityStop(true);
        }
    }

    @Override
    public void onBackPressed() {
        // finish() and releasePlayer() run before super.onBackPressed(), so the player is stopped
        // and released while the activity is closing.
        mBackPressed = true;
        finish();
        releasePlayer();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        releasePlayer();
        super.onDestroy();
    }

    /**
     * Releases the player in a fixed order: stop observing events and phone state, detach the
     * render view, free the texture surface, then stop the player. Detaching before releasing the
     * surface keeps the player from drawing into a released surface.
     */
    private void releasePlayer() {
        PhoneCallStateObserver.getInstance().observeLocalPhoneObserver(localPhoneObserver, false);
        if (player == null)
            return;
        /*
         *  注销事件监听
         */
        player.registerPlayerObserver(playerObserver, false);
        /*
         * 在Activity销毁时，及时释放Surface
         */
        player.setupRenderView(null, VideoScaleMode.NONE);
        textureView.releaseSurface();
        // textureView is cleared here, so a later initPlayer in this instance would have no render
        // target.
        textureView = null;
        /*
         * 停止播放
         */
        player.stop();
        /*
         * 销毁player
         */
        player = null;
        intentToStopBackgroundPlay();
        // Passing null removes every pending message, which ends the SHOW_PROGRESS loop.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Returns the player's current position in milliseconds for mHandler's one-second alignment,
     * and writes it to mCurrentTime when that view is bound. The long position is cast to int.
     */
    private long setProgress() {
        if (player == null) {
            return 0;
        }
        int currentPosition = (int) player.getCurrentPosition();
        if (mCurrentTime != null) {
            mCurrentTime.setText(stringForTime(currentPosition));
        }
        return currentPosition;
    }

    /**
     * Rounds to the nearest second, then splits it into hours, minutes and seconds. For 3,725,400
     * ms: 3725.4 + 0.5 truncates to 3725, which gives 01:02:05. Hours are not wrapped, so 100
     * hours prints as 100:00:00.
     */
    private static String stringForTime(long timeMs) {
        int totalSeconds = (int) (timeMs / 1000.0 + 0.5);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds).toString();
    }

    /**
     * Phone-state events from PhoneCallStateObserver: state 0 calls player.start(), state 1 calls
     * player.stop(), and any other value is only logged.
     */
    private Observer<Integer> localPhoneObserver = new Observer<Integer>() {
        @Override
        public void onEvent(Integer phoneState) {
            if (player == null) {
                return;
            }
            if (phoneState == 0) {
                player.start();
            } else if (phoneState == 1) {
                player.stop();
            } else {
                RLog.d("live", "localPhoneObserver onEvent " + phoneState);
            }
        }
    };

    /**
     * 显示加载进度框
     */
    public void showLoading() {
        // showLoading and hideLoading both skip the call when the EmptyLayout is not bound.
        if (mEmptyLayout != null) {
            mEmptyLayout.startLoading();
        }
    }

    /**
     * 隐藏加载进度框
     */
    public void hideLoading() {
        if (mEmptyLayout != null) {
            mEmptyLayout.hideLoading();
        }
    }

    /**
     * Loads the broadcast detail with the user token. On a successful reply it stores the start
     * time, pull URL and cover URL, then calls assignment. An empty body or a reply without
     * success is ignored without a message.
     */
    private void getLiveDeatil() {
        RHttp http = new RHttp();
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("videoId", liveinterfaceid);
        http.get(Constant.VIDEOINFO, params, App.getApp().getToken(), new RCallback<String>() {
            @Override
            public void onSuccess(String body) {
                if (TextUtils.isEmpty(body) || isDestroyed()) {
                    return;
                }
                LiveDeatilBean bean = RGson.fromJson(body, LiveDeatilBean.class);
                if (bean != null && bean.isSuccess()) {
                    // The start time arrives as a number string. It is reformatted to "yyyy-MM-dd
                    // HH:mm:ss" so assignment can parse it with the same pattern. When it is
                    // empty, videodatetime keeps its previous value.
                    if (!TextUtils.isEmpty(bean.getData().getVideoDateTime()))
                        videodatetime = OtherUtils.getDataFormatString(Long.valueOf(bean.getData().getVideoDateTime()), "yyyy-MM-dd HH:mm:ss");
                    rtmppullurl = bean.getData().getPullUrl();
                    imgurl = bean.getData().getImageUrl();
                    // The initial reservation label comes from isIsSubscribe, and subscribes later
                    // flips it from that starting point.
                    if (bean.getData().isIsSubscribe()) {
                        reservation.setText("取消预约");
                    } else {
                        reservation.setText("预约");
                    }

                    assignment();
                }
            }

            @Override
            public void onFailure(int code, String errMsg) {
                ToastUtils.show(LiveInterfaceActivity.this, errMsg);
            }
        });
    }

    /**
     * Toggles the subscription with a PUT carrying the token. On success the label flips based on
     * its current text, so the label must exactly read "预约" or "取消预约" for the flip to track the
     * server.
     */
    private void subscribes(String videoId) {
        RHttp http = new RHttp();
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("videoId", videoId);
        http.put(Constant.VIDEOSUBSCRIBES, params, App.getApp().getToken(), new RCallback<String>() {
            @Override
            public void onSuccess(String body) {
                JSONObject jsobResult = JSON.parseObject(body);
                // The reply is parsed with fastjson. A failed request shows its error message, and
                // a reply with success false shows the server's "message" field.
                boolean success = jsobResult.getBoolean("success");
                String info = jsobResult.getString("message");
                if (success) {
                    if (TextUtils.equals("预约", reservation.getText().toString().trim())) {
                        reservation.setText("取消预约");
                    } else {
                        reservation.setText("预约");
                    }
                } else {
                    ToastUtils.show(LiveInterfaceActivity.this, info);
                }
            }

            @Override
            public void onFailure(int code, String errMsg) {
                ToastUtils.show(LiveInterfaceActivity.this, errMsg);
            }
        });
    }

    /**
     * 主讲内容列表
     */
    private void getSayList() {
        // Requests the current pageNum and pageSize for the speaker list. It appends the results
        // to newListlisten, so refresh and tab switches must clear the list and reset pageNum
        // before calling. For example, page 3 returning 4 of 10 items sets isLastPage.
        RHttp http = new RHttp();
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("videoId", liveinterfaceid);
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        final int requestedPage = pageNum;
        http.get(Constant.VIDEOMAININFO, params, App.getApp().getToken(), new RCallback<String>() {
            @Override
            public void onSuccess(String body) {
                if (TextUtils.isEmpty(body)) {
                    return;
                }
                MainInfoListBean bean = RGson.fromJson(body, MainInfoListBean.class);
                if (bean != null && bean.isSuccess()) {
                    if (bean.getData() != null) {
                        if (bean.getData().getList().size() < pageSize) {
                            isLastPage = true;
                        }
                        newListlisten.addAll(bean.getData().getList());
                        initdateNew();
                    } else {
                        // A successful reply with no data object shows a no-data toast and leaves
                        // the list unchanged.
                        ToastUtils.show(LiveInterfaceActivity.this, "当前无数据");
                    }
                }
            }

            @Override
            public void onFailure(int code, String errMsg) {
                if (requestedPage > 1 && pageNum == requestedPage) {
                    pageNum--;
                }
                ToastUtils.show(LiveInterfaceActivity.this, errMsg);
            }
        });
    }

    private void initdateNew() {
        // The adapter is created and bound once. Later pages hand the same list to setList instead
        // of rebinding the view.
        if (newLiveInterfaceSpakerAdapter == null) {
            newLiveInterfaceSpakerAdapter = new NewLiveInterfaceSpakerAdapter(this, newListlisten);
            spaketlistview.setAdapter(newLiveInterfaceSpakerAdapter);
        } else {
            newLiveInterfaceSpakerAdapter.setList(newListlisten);
        }
    }

    /**
     * 聊天列表
     */
    private void getChatList() {
        // Always asks for page 1 with 20 items. It clears and refills chatList, so each poll shows
        // the latest batch instead of adding to the old one.
        RHttp http = new RHttp();
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("videoId", liveinterfaceid);
        params.put("pageNum", "1");
        params.put("pageSize", "20");
        http.get(Constant.VIDEOINTERACTIONES, params, App.getApp().getToken(), new RCallback<String>() {
            @Override
            public void onSuccess(String body) {
                if (TextUtils.isEmpty(body)) {
                    return;
                }
                ChatListBean bean = RGson.fromJson(body, ChatListBean.class);
                if (bean != null && bean.isSuccess()) {
                    if (bean.getData() != null) {
                        chatList.clear();
                        chatList.addAll(bean.getData().getList());
                        newData();
                    } else {
                        ToastUtils.show(LiveInterfaceActivity.this, "当前无数据");
                    }
                }
            }

            @Override
            public void onFailure(int code, String errMsg) {
                ToastUtils.show(LiveInterfaceActivity.this, errMsg);
            }
        });
    }

    // 每两秒刷新一次聊天列表
    Runnable runnable = new Runnable() {
        // Fetches the chat and schedules itself again every 2000 ms. It keeps running until
        // removeCallbacks is called from the speaker tab or onStop.
        public void run() {
            getChatList();
            handler.postDelayed(this, 2000);
        }
    };

    private void newData() {
        // Replaces the older interaction adapter the first time chat data arrives and then reuses
        // it, updating it through setList.
        if (newLiveInterfaceAdapter == null) {
            newLiveInterfaceAdapter = new NewLiveInterfaceAdapter(this, chatList);
            interactivelistview.setAdapter(newLiveInterfaceAdapter);
        } else {
            newLiveInterfaceAdapter.setList(chatList);
        }
    }

    /**
     * 发送互动聊天
     */
    private void newComment() {
        // Sends the trimmed input text. On success it clears the input and reloads the chat right
        // away instead of waiting for the next poll.
        RHttp http = new RHttp();
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("videoId", liveinterfaceid);
        params.put("content", editText.getText().toString().trim());
        http.post(Constant.VIDEOINTERACTIONE, params, App.getApp().getToken(), new RCallback<String>() {
            @Override
            public void onSuccess(String body) {
                JSONObject jsobResult = JSON.parseObject(body);
                boolean success = jsobResult.getBoolean("success");
                String info = jsobResult.getString("message");
                if (success) {
                    editText.setText("");
                    getChatList();
                } else {
                    ToastUtils.show(LiveInterfaceActivity.this, info);
                }
            }

            @Override
            public void onFailure(int code, String errMsg) {
                ToastUtils.show(LiveInterfaceActivity.this, errMsg);
            }
        });
    }
}
