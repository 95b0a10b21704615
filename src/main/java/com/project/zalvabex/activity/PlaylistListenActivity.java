/*
 * Shows one audio course: a header with cover, background, title, author, two descriptions, a
 * subscribe toggle and play controls, placed above a list of the course's tracks that can be paged
 * in groups of ten and reversed. onCreate reads the course id from the Intent and calls
 * getCourseDeatil, whose callback fills the header through setDatas1, installs the buy, play-all
 * and row listeners, and then calls getAudioList1 to load and number the tracks, build the page
 * spinner and hand the list to the adapter. Fields such as iscoursepay, isPay, playAudioList and
 * mPageList are written by these callbacks and read later by click handlers, so the handlers
 * assume both loads have finished. Playing loads a Music queue into AudioPlayer, then asks the
 * server before opening ListeningBookPlay.
 */
package com.project.zalvabex.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.project.zalvabex.App;
import com.project.zalvabex.R;
import com.project.zalvabex.Util.AudioToMusicBean;
import com.project.zalvabex.Util.ClickEventUtil;
import com.project.zalvabex.Util.Constant;
import com.project.zalvabex.Util.NewAudioToMusicBean;
import com.project.zalvabex.Util.OtherUtils;
import com.project.zalvabex.Util.SaveInstance;
import com.project.zalvabex.adapter.Myadapter;
import com.project.zalvabex.adapter.NewPlaylistListenAdapter;
import com.project.zalvabex.adapter.PlaylistListenAdapter;
import com.project.zalvabex.javaBean.AudioListBean;
import com.project.zalvabex.javaBean.CourseBean;
import com.project.zalvabex.javaBean.Music;
import com.project.zalvabex.javaBean.PlayListAudioListBean;
import com.project.zalvabex.javaBean.PlayListBean;
import com.project.zalvabex.javaBean.PlayListCourseList;
import com.project.zalvabex.javaBean.UserBean;
import com.project.zalvabex.service.AudioPlayer;
import com.project.zalvabex.view.GlideRound;
import com.project.zalvabex.view.PlayListDataView;
import com.zalvabex.common.utils.http.RCallback;
import com.zalvabex.common.utils.http.RHttp;
import com.zalvabex.common.utils.utils.RGson;
import com.zalvabex.common.utils.utils.ToastUtils;
import com.zalvabex.common.utils.view.EmptyLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Every network result lands in fields of this activity, and the listeners installed by setData or
 * setDatas1 read those fields when clicked rather than taking the values as arguments.
 */
public class PlaylistListenActivity extends AppCompatActivity {
    private ImageView imgbook;
    private TextView bookname;
    private TextView bookeautor;
    private TextView briefintroduction;
    private TextView aboutauthor;
    private TextView price;
    private ImageView playorder;
    private TextView play;
    private TextView playlist_audition;
    private ListView listView;
    private PlayListDataView playListDataView;
    private LinearLayout payfor;
    private ImageView imgback;
    private TextView coursecollection;
    private List<PlayListAudioListBean> mDatas;
    /**
     * Course id taken from the "courseid" extra; sent as courseId or courseid in every request,
     * used in the HMAC inputs and passed on to ListeningBookPlay.
     */
    private String stringValue;
    /**
     * The logged-in user's id, or an empty string when no user is saved; only getAudioList reads
     * it.
     */
    private String personid;
    private UserBean userBean;
    private String iscoursepay;
    /**
     * "1" when the current user is subscribed to the course, "0" otherwise; it starts at "0" so
     * the header shows the subscribe label until a server answer arrives, and assignment turns it
     * into the label and collectionopertype.
     */
    private String iscollectioned = "0";
    private String audiocount;
    private String countsubscription;
    private PlayListBean playListBean;
    private PlayListCourseList playListCourse;
    /**
     * Track list from the older getAudioList response; only the play-all listener installed by
     * setData reads it.
     */
    private List<PlayListAudioListBean> playListAudioList;
    /**
     * The tracks the adapter shows and the player queue is built from. getAudioList1 replaces it
     * with a new list object, playOrder reverses it in place, and row clicks index into it with
     * the header- and page-adjusted position.
     */
    private List<AudioListBean.DataBean> playAudioList;
    /**
     * Spinner labels: one entry per group of ten tracks, the remainder group, then a final "选集"
     * entry that acts as "no page chosen".
     */
    private List<String> mPageList;

    private PlayListAudioListBean plb;
    private String coutseName;
    private String teacherName;

    private Spinner mSpinner;

    private static final String ORDER_POSITIVE = "positive";
    private static final String ORDER_REVERSE = "reverse";
    /**
     * Current list direction; playOrder flips it on each tap and picks the arrow image and spinner
     * labels to match.
     */
    private String mOrder = ORDER_POSITIVE;
    private Boolean flag;
    private NewPlaylistListenAdapter newPlaylistListenAdapter;

    /**
     * "1" when currently subscribed, "0" when not, set by assignment and sent as opertype by
     * collection.
     */
    private String collectionopertype;
    private ImageView programheng;
    private TextView jiemu;
    private LinearLayout satrtjiemu;
    private TextView jianjie;
    private LinearLayout startjianjie;
    private TextView introduction;
    private TextView summary;
    private ImageView introductionimg;
    private ImageView introductionheng;
    private TextView moretext;
    private TextView androidcouttext;
    private ImageView background;
    private String data;
    /**
     * Index of the spinner entry picked last, including the final "选集" entry.
     */
    private int groupingspinner;
    /**
     * Index in playAudioList of the first row shown: 0 for the whole list, i * 10 for spinner page i.
     */
    private int shownPageStart = 0;

    /**
     * Whether the course is paid for, from the course detail response; passed to the adapter as
     * "1" or "0" whenever its list is replaced.
     */
    private boolean isPay;

    /**
     * Last successful course detail response, kept by getCourseDeatil.
     */
    private CourseBean bean;
    private PlaylistListenAdapter mAdapter;

    private EmptyLayout mEmptyLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The action bar is hidden and on Lollipop or later the layout is drawn under a
        // transparent status bar, so the header's background image fills the top of the screen.
        super.onCreate(savedInstanceState);
        if (null != getSupportActionBar())
            getSupportActionBar().hide();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.playlist_listen);

        mDatas = new ArrayList<PlayListAudioListBean>();
        playAudioList = new ArrayList<AudioListBean.DataBean>();

        // stringValue must be set before any request below, since all of them send or sign the
        // course id.
        Intent intent = getIntent();
        stringValue = intent.getStringExtra("courseid");
        audiocount = intent.getStringExtra("audiocount");
        userBean = SaveInstance.getInstance().getUser();
        // Only a saved user has an id to sign the subscription query with; judgecollection only
        // sends the request here, and its callback later calls assignment, which needs the header
        // views that initview binds.
        if (userBean != null) {//登录了再调这个接口
            judgecollection();//收藏的接口
            personid = userBean.getId();
        } else {
            personid = "";
        }
        // Views must be bound before setData, assignment and the listeners touch them;
        // getCourseDeatil comes last because its callback fills those views and chains the track
        // load.
        initview();//布局
        initData();
        hide();
        assignment();//收藏文本
        setListener();//设置监听
        getCourseDeatil();
    }

    /**
     * The header view is added before setAdapter, which older ListView versions require, and it
     * takes list position 0, so every row click position is one greater than its index in the
     * track list.
     */
    public void initview() {
        listView = (ListView) findViewById(R.id.listView);

        playListDataView = new PlayListDataView(this);

        playlist_audition = (TextView) findViewById(R.id.playlist_audition);

        //向listview添加头部
        listView.addHeaderView(playListDataView);

        // The adapter starts on the still-empty playAudioList; later loads and page changes push
        // new lists through setList.
        newPlaylistListenAdapter = new NewPlaylistListenAdapter(this, playAudioList, "0", "0");


        //绑定适配器
        listView.setAdapter(newPlaylistListenAdapter);
        // Posting defers the scroll until the list has been laid out; selecting position
        // getHeaderViewsCount(), here 1, puts the first track row at the top.
        listView.post(new Runnable() {
            @Override
            public void run() {
                listView.setSelection(listView.getHeaderViewsCount());
            }
        });

        // payfor and price are in the activity layout, while the play controls, spinner, back
        // button and subscribe label live inside the header view and are looked up on it.
        payfor = (LinearLayout) findViewById(R.id.playlist_payfor);
        price = (TextView) findViewById(R.id.playlist_price);
        playorder = (ImageView) playListDataView.findViewById(R.id.play_order);
        mSpinner = (Spinner) playListDataView.findViewById(R.id.spinner_page);
        play = (TextView) playListDataView.findViewById(R.id.play);
        imgback = (ImageView) playListDataView.findViewById(R.id.playlist_back);
        coursecollection = (TextView) playListDataView.findViewById(R.id.coursecollection);
    }

    /**
     * Binds the header's cover, background, title, author and two description views that setData
     * and setDatas1 fill.
     */
    private void initData() {
        background = (ImageView) playListDataView.findViewById(R.id.background_listen);
        imgbook = (ImageView) playListDataView.findViewById(R.id.tupian_listen);
        bookname = (TextView) playListDataView.findViewById(R.id.text_bookname);
        bookeautor = (TextView) playListDataView.findViewById(R.id.text_authorname);
        briefintroduction = (TextView) playListDataView.findViewById(R.id.text_introduction);
        aboutauthor = (TextView) playListDataView.findViewById(R.id.text_authoanchor);

    }

    /**
     * Fills the header from the PlayListCourseList of the getaudiocoursemxdata response and
     * installs the buy, play-all and row listeners that read that object.
     */
    private void setData() {
        if (playListCourse != null) {
            // The price strings are compared with String.compareTo, character by character rather
            // than numerically; for example "9.9" against "0.0" gives '9' > '0', so the price is
            // shown.
            if (playListCourse.getCourseprice().compareTo("0.0") > 0) {
                price.setText("购买： ￥" + playListCourse.getCourseprice());
                price.setVisibility(View.VISIBLE);
            } else {
                price.setVisibility(View.GONE);
            }
            bookname.setText(playListCourse.getCoursename());//课程名称
            bookeautor.setText(playListCourse.getCourseauthor());//老师
            briefintroduction.setText(playListCourse.getCoursesummary());//课程简介
            aboutauthor.setText(playListCourse.getCourseauthorsummary());//老师简介
            Glide.with(this).load(playListCourse.getTitleimgurl()).placeholder(R.mipmap.moren).transform(new GlideRound(PlaylistListenActivity.this, 5)).into(imgbook);
            Glide.with(this).load(playListCourse.getBackgroundimgurl()).placeholder(R.mipmap.yinpin_zhuanti1).into(background);
            iscoursepay = playListCourse.getIscoursepay();
            // The buy bar is hidden when the course is already paid for or its price string is
            // exactly "0.00".
            if (iscoursepay.equals("1") || playListCourse.getCourseprice().equals("0.00")) {//判断订阅
                payfor.setVisibility(View.GONE);
            }
        }
        // Buying needs a saved user; PayActivity is started with request code 1 so that
        // onActivityResult can reload the course after a payment.
        price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickEventUtil.isFastClick()) {
                    if (userBean != null && !userBean.equals("")) {
                        Intent intent = new Intent(PlaylistListenActivity.this, PayActivity.class);
                        intent.putExtra("payauthor", playListCourse.getCourseauthor());
                        intent.putExtra("paybookname", playListCourse.getCoursename());
                        intent.putExtra("paybookimg", playListCourse.getTitleimgurl());
                        intent.putExtra("payforprice", playListCourse.getCourseprice());
                        intent.putExtra("payforid", playListCourse.getId());
                        intent.putExtra("typeclass", "0");
                        startActivityForResult(intent, 1);
                    } else {
                        ToastUtils.show(PlaylistListenActivity.this, "请登录成功后进行支付");
                    }
                }

            }
        });

        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Play-all is allowed when the course is paid or its price string compares equal
                // to "0"; otherwise a toast asks the user to buy first.
                if (iscoursepay.equals("1") || playListCourse.getCourseprice().compareTo("0") == 0) {
                    if (playListAudioList != null && playListAudioList.size() > 0) {
                        // iscoursepay holds the server's "1" or "0" here; Long.valueOf throws
                        // NumberFormatException for any non-numeric text.
                        Long payState = Long.valueOf(iscoursepay);
                        List<Music> musicList = AudioToMusicBean.getMusicList(playListAudioList, stringValue, payState);
                        AudioPlayer.get().addAllPlay(musicList);
                        Intent intent = new Intent(PlaylistListenActivity.this, ListeningBookPlay.class);
                        intent.putExtra("courseId", stringValue);
                        intent.putExtra("coutseName", coutseName);
                        intent.putExtra("teacherName", teacherName);
                        startActivity(intent);
                    }
                } else {
                    ToastUtils.show(PlaylistListenActivity.this, "此视频为付费课程，请先购买此课程，方可使用全部播放");
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Subtracting one removes the header row, so position now indexes playAudioList.
                position = position - 1;
                if (ClickEventUtil.isFastClick()) { //防止快速点击
                    // A free or paid course plays any track; otherwise only tracks marked
                    // isIsAllowListen play, and those also report a play record before the player
                    // opens.
                    if (iscoursepay.equals("1") || playListCourse.getCourseprice().equals("0")) {
                        Long payState = Long.valueOf(iscoursepay);
                        List<Music> musicList = NewAudioToMusicBean.getMusicList(playAudioList, stringValue, payState);
                        AudioPlayer.get().addAllPlay(musicList, position);
                        getPlayAudio(playAudioList.get(position).getId());
                    } else {
                        if (playAudioList.get(position).isIsAllowListen()) {
                            Long payState = Long.valueOf(iscoursepay);
                            List<Music> musicList = NewAudioToMusicBean.getMusicList(playAudioList, stringValue, payState);
                            AudioPlayer.get().addAllPlay(musicList, position);
                            audiofileplayrecord(playAudioList.get(position).getId());
                            getPlayAudio(playAudioList.get(position).getId());
                        } else {
                            ToastUtils.show(PlaylistListenActivity.this, "此音频不允许试听，请点击购买，完成支付后方可收听");
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the PayActivity launch and result 1001 is treated as a finished
        // purchase; getCourseDeatil then refreshes isPay, the header and the listeners and reloads
        // the tracks.
        if (resultCode == 1001 && requestCode == 1) {
            getCourseDeatil();
        }
    }

    /**
     * Turns iscollectioned into the header label and the opertype value; it must run again after
     * every change of iscollectioned or the label falls out of step.
     */
    private void assignment() {
        if (iscollectioned.equals("1")) {

            coursecollection.setText("取消订阅");
            collectionopertype = "1";
        } else {
            coursecollection.setText("+  订阅");
            collectionopertype = "0";
        }
    }

    private void setListener() {

        // Preview plays the first track whose isIsAllowListen is true, with the whole list queued
        // from that index; for example, if tracks 1 and 2 are locked and track 3 is open, index is
        // 2.
        playlist_audition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String playAudioId = "";
                int index = 0;
                for (int i = 0; i < playAudioList.size(); i++) {
                    if (playAudioList.get(i).isIsAllowListen()) {
                        index = i;
                        playAudioId = playAudioList.get(i).getId();
                        break;
                    }
                }
                // An empty id means no track allows preview, so only a toast is shown.
                if (!TextUtils.isEmpty(playAudioId)) {
                    // iscoursepay is set by setDatas1, so this tap relies on the course detail
                    // load having finished.
                    Long payState = Long.valueOf(iscoursepay);
                    List<Music> musicList = NewAudioToMusicBean.getMusicList(playAudioList, stringValue, payState);
                    AudioPlayer.get().addAllPlay(musicList, index);
                    getPlayAudio(playAudioId);
                } else {
                    ToastUtils.show(PlaylistListenActivity.this, "此音频不允许试听，请点击购买，完成支付后方可收听");
                }
            }
        });

        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        coursecollection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Subscribing needs a non-empty login token, which collection1 sends with the
                // request.
                if (!TextUtils.isEmpty(App.getApp().getToken())) {
                    collection1();//收藏接口
                } else {
                    ToastUtils.show(PlaylistListenActivity.this, "请先登录APP帐号");
                }

            }
        });
        playorder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playOrder();
            }
        });
        // Entry i shows tracks i*10 up to i*10+9 of playAudioList, and the entry just before "选集"
        // takes everything from i*10 to the end. With 23 tracks the labels are "1~10", "11~20",
        // "21~23", "选集": i=0 shows subList(0,10), i=2 shows subList(20,23), and choosing "选集"
        // changes no page.
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i != mPageList.size() - 1) {
                    // The slice is copied into a fresh list before it goes to the adapter, so the
                    // adapter holds no view backed by playAudioList.
                    List<AudioListBean.DataBean> audioList = new ArrayList<AudioListBean.DataBean>();
                    if (i == mPageList.size() - 2) {
                        Log.e("123", "i = " + i);
                        audioList.addAll(playAudioList.subList(i * 10, playAudioList.size()));
                    } else {
                        Log.e("123", "i = " + i);
                        audioList.addAll(playAudioList.subList(i * 10, (i + 1) * 10));
                    }
                    String isPayState = isPay ? "1" : "0";
                    newPlaylistListenAdapter.setList(audioList, isPayState);//分页
                    shownPageStart = i * 10;
                }
                // Recorded for every pick, the "选集" entry included.
                groupingspinner = i;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Both branches reverse the list in place, since each tap flips the current order; the spinner
     * is rebuilt with labels matching the new direction and goFastPage then shows the whole list
     * again. The 1-based index set in getAudioList1 moves with each item, so rows keep their
     * original numbers.
     */
    private void playOrder() {//排序
        if (playAudioList != null && playAudioList.size() > 0) {
            if (mOrder.equals(ORDER_REVERSE)) {
                mOrder = ORDER_POSITIVE;
                playorder.setBackgroundResource(R.mipmap.yinpin_xiala);
                Collections.reverse(playAudioList);//调换下次序
                setSpinnerPage1(playAudioList);
            } else {
                mOrder = ORDER_REVERSE;
                playorder.setBackgroundResource(R.mipmap.yinpin_xiala_second);
                Collections.reverse(playAudioList);
                setSpinnerPageflashback1(playAudioList);
            }
            goFastPage();
        }
    }

    /**
     * Hands the full list, not a page, to the adapter, so after a load or a reorder every track is
     * shown until a spinner page is picked.
     */
    private void goFastPage() {
        String isPayState = isPay ? "1" : "0";
        newPlaylistListenAdapter.setList(playAudioList, isPayState);
        shownPageStart = 0;
    }

    /**
     * Sorts in place by getAudionumber parsed as an Integer, ascending, and returns the same list;
     * a non-numeric number makes Integer.valueOf throw NumberFormatException.
     */
    private List<PlayListAudioListBean> orderPositiveList(List<PlayListAudioListBean> list) {//正序
        Collections.sort(list, new Comparator<PlayListAudioListBean>() {
            @Override
            public int compare(PlayListAudioListBean playListAudioListBean, PlayListAudioListBean t1) {
                if (Integer.valueOf(playListAudioListBean.getAudionumber()) > Integer.valueOf(t1.getAudionumber())) {
                    return 1;
                } else if (Integer.valueOf(playListAudioListBean.getAudionumber()).equals(Integer.valueOf(t1.getAudionumber()))) {
                    return 0;
                } else {
                    return -1;
                }
            }
        });
        return list;
    }

    /**
     * Sorts in place by getPlayNum, ascending, returning the same list.
     */
    private List<AudioListBean.DataBean> orderPositiveList1(List<AudioListBean.DataBean> list) {//正序
        Collections.sort(list, new Comparator<AudioListBean.DataBean>() {
            @Override
            public int compare(AudioListBean.DataBean playListAudioListBean, AudioListBean.DataBean t1) {
                if (Integer.valueOf(playListAudioListBean.getPlayNum()) > Integer.valueOf(t1.getPlayNum())) {
                    return 1;
                } else if (Integer.valueOf(playListAudioListBean.getPlayNum()).equals(Integer.valueOf(t1.getPlayNum()))) {
                    return 0;
                } else {
                    return -1;
                }
            }
        });
        return list;
    }

    /**
     * Sorts in place by getAudionumber parsed as an Integer, descending; the comparator returns 1
     * when the first number is smaller.
     */
    private List<PlayListAudioListBean> orderReverseList(List<PlayListAudioListBean> list) {//反序
        Collections.sort(list, new Comparator<PlayListAudioListBean>() {
            @Override
            public int compare(PlayListAudioListBean playListAudioListBean, PlayListAudioListBean t1) {
                if (Integer.valueOf(playListAudioListBean.getAudionumber()) < Integer.valueOf(t1.getAudionumber())) {
                    return 1;
                } else if (Integer.valueOf(playListAudioListBean.getAudionumber()).equals(Integer.valueOf(t1.getAudionumber()))) {
                    return 0;
                } else {
                    return -1;
                }
            }
        });
        return list;
    }

    /**
     * Sorts in place by getPlayNum, descending, returning the same list.
     */
    private List<AudioListBean.DataBean> orderReverseList1(List<AudioListBean.DataBean> list) {//反序
        Collections.sort(list, new Comparator<AudioListBean.DataBean>() {
            @Override
            public int compare(AudioListBean.DataBean playListAudioListBean, AudioListBean.DataBean t1) {
                if (Integer.valueOf(playListAudioListBean.getPlayNum()) < Integer.valueOf(t1.getPlayNum())) {
                    return 1;
                } else if (Integer.valueOf(playListAudioListBean.getPlayNum()).equals(Integer.valueOf(t1.getPlayNum()))) {
                    return 0;
                } else {
                    return -1;
                }
            }
        });
        return list;
    }

    /**
     * Asks the server whether the saved user is subscribed, signing courseid followed by the user
     * id with HMAC-SHA1; it reads userBean.getId(), so it is only called when a user is saved, and
     * the callback updates iscollectioned and the label.
     */
    private void judgecollection() {
        try {
            RHttp http = new RHttp();
            LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>();
            JSONObject json = new JSONObject(map);
            final String code2 = RHttp.HmacSHA1Encrypt(new StringBuffer().append(stringValue).append(userBean.getId()).toString(), "HMAC_KEY_PLACEHOLDER");
            json.put("usercode", "USER_CODE_PLACEHOLDER");
            json.put("hmaccode", code2);
            json.put("courseid", stringValue);
            json.put("personid", userBean.getId());
            http.post("querycoursecollectioninfo/1.0", json.toString(), new RCallback<String>() {
                @Override
                public void onSuccess(String json) {
                    iscollectioned = RGson.getString(json, "iscollectioned");
                    assignment();
                }

                @Override
                public void onFailure(int code, String err) {
                    ToastUtils.show(PlaylistListenActivity.this, err);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends subscribe or unsubscribe according to collectionopertype, signing courseid, user id
     * and opertype concatenated in that order. On either known reply message it queries the state
     * again instead of flipping it locally, which collection1 does.
     */
    private void collection() {
        try {
            RHttp http = new RHttp();
            LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>();
            JSONObject json = new JSONObject(map);
            final String code2 = RHttp.HmacSHA1Encrypt(new StringBuffer().append(stringValue).append(userBean.getId()).append(collectionopertype).toString(), "HMAC_KEY_PLACEHOLDER");
            json.put("usercode", "USER_CODE_PLACEHOLDER");
            json.put("hmaccode", code2);
            json.put("courseid", stringValue);
            json.put("personid", userBean.getId());
            json.put("opertype", collectionopertype);
            http.post("coursecollectiondatainfo/1.0", json.toString(), new RCallback<String>() {
                @Override
                public void onSuccess(String json) {
                    data = RGson.getString(json, "data");
                    if (data.equals("保存成功")) {
                        ToastUtils.show(PlaylistListenActivity.this, "订阅成功");
                        judgecollection();
                    } else if (data.equals("取消成功")) {
                        ToastUtils.show(PlaylistListenActivity.this, "取消成功");
                        judgecollection();
                    } else {
                        ToastUtils.show(PlaylistListenActivity.this, "操作失败，请重新选择");
                    }
                }

                @Override
                public void onFailure(int code, String err) {
                    ToastUtils.show(PlaylistListenActivity.this, err);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the course and its tracks from getaudiocoursemxdata; personid may be empty here, and
     * the same value goes into both the signature and the body.
     */
    public void getAudioList() {
        try {
            RHttp http = new RHttp();
            LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>();
            JSONObject json = new JSONObject(map);
            final String code2 = RHttp.HmacSHA1Encrypt(new StringBuffer().append(stringValue).append(personid).toString(), "HMAC_KEY_PLACEHOLDER");
            json.put("usercode", "USER_CODE_PLACEHOLDER");
            json.put("hmaccode", code2);
            json.put("courseid", stringValue);
            json.put("personid", personid);
            showLoading();
            http.post("getaudiocoursemxdata/1.0", json.toString(), new RCallback<String>() {
                @Override
                public void onSuccess(String json) {
                    // Only the first course entry is used; when the course list is empty
                    // playListCourse keeps its earlier value and setData leaves the header alone
                    // if that is null.
                    playListBean = RGson.fromJson(json, PlayListBean.class);
                    playListAudioList = playListBean.getAudiolist();
                    List<PlayListCourseList> courseList = playListBean.getCourselist();
                    if (courseList != null && !courseList.isEmpty()) {
                        playListCourse = courseList.get(0);
                    }
                    setData();
                    // Builds ascending page labels from playListAudioList, then goFastPage shows
                    // playAudioList, which this response does not change.
                    setSpinnerPage(playListAudioList);
                    goFastPage();

                }

                @Override
                public void onFailure(int code, String err) {
                    ToastUtils.show(PlaylistListenActivity.this, err);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports a play of one audio id, signed over the id alone; both callbacks are empty, so a
     * failure leaves the user's playback unaffected.
     */
    private void audiofileplayrecord(String audioid) {
        try {
            RHttp http = new RHttp();
            LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>();
            JSONObject json = new JSONObject(map);
            final String code2 = RHttp.HmacSHA1Encrypt(audioid, "HMAC_KEY_PLACEHOLDER");
            json.put("usercode", "USER_CODE_PLACEHOLDER");
            json.put("hmaccode", code2);
            json.put("audioid", audioid);
            http.post("getaudioplayrecorddata/1.0", json.toString(), new RCallback<String>() {
                @Override
                public void onSuccess(String json) {
                }

                @Override
                public void onFailure(int code, String err) {

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the course's subscription count, signed over the course id, and keeps it in
     * countsubscription.
     */
    private void coursesubscription() {
        try {
            RHttp http = new RHttp();
            LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>();
            JSONObject json = new JSONObject(map);
            final String code2 = RHttp.HmacSHA1Encrypt(stringValue, "HMAC_KEY_PLACEHOLDER");
            json.put("usercode", "USER_CODE_PLACEHOLDER");
            json.put("hmaccode", code2);
            json.put("courseid", stringValue);
            http.post("querycollectdatainfo/1.0", json.toString(), new RCallback<String>() {
                @Override
                public void onSuccess(String json) {
                    countsubscription = RGson.getString(json, "coursecount");
                }

                @Override
                public void onFailure(int code, String err) {
                    ToastUtils.show(PlaylistListenActivity.this, err);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds descending labels for a reversed list. With 23 tracks listSize/10 is 2 and the
     * remainder is 3: i=2 gives "23~14", i=1 gives "13~4", then "3~1" and "选集"; a remainder of 1
     * gives a plain "1". The forward i*10 slicing in the spinner listener then matches these
     * labels on the reversed list.
     */
    private void setSpinnerPageflashback(List<PlayListAudioListBean> list) {
        int listSize = list.size();
        mPageList = new ArrayList<String>();
        for (int i = listSize / 10; i > 0; i--) {
            mPageList.add((listSize % 10 + (10 * i)) + "~" + (listSize % 10 + (i - 1) * 10 + 1));
        }
        if (listSize % 10 == 1) {
            mPageList.add(String.valueOf(1));
        } else {
            mPageList.add(listSize % 10 + "~" + 1);
        }

        mPageList.add("选集");
        Myadapter<String> adapter = new Myadapter<String>(this, android.R.layout.simple_spinner_item, mPageList);
        // 设置下拉列表的风格
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // 将adapter 添加到spinner中
        mSpinner.setAdapter(adapter);
        // Selecting the final "选集" entry leaves the adapter showing the full list, because the
        // spinner listener skips slicing for that index.
        mSpinner.setSelection(mPageList.size() - 1, true);
    }

    /**
     * Same descending labels for the DataBean list that playOrder reverses; this one calls
     * setSelection without the animate flag.
     */
    private void setSpinnerPageflashback1(List<AudioListBean.DataBean> list) {
        int listSize = list.size();
        mPageList = new ArrayList<String>();
        for (int i = listSize / 10; i > 0; i--) {
            mPageList.add((listSize % 10 + (10 * i)) + "~" + (listSize % 10 + (i - 1) * 10 + 1));
        }
        if (listSize % 10 == 1) {
            mPageList.add(String.valueOf(1));
        } else {
            mPageList.add(listSize % 10 + "~" + 1);
        }

        mPageList.add("选集");
        Myadapter<String> adapter = new Myadapter<String>(this, android.R.layout.simple_spinner_item, mPageList);
        // 设置下拉列表的风格
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // 将adapter 添加到spinner中
        mSpinner.setAdapter(adapter);
        mSpinner.setSelection(mPageList.size() - 1);
    }

    /**
     * Builds ascending labels: with 23 tracks "1~10", "11~20", "21~23", "选集"; with 21 tracks the
     * last group is the single label "21".
     */
    private void setSpinnerPage(List<PlayListAudioListBean> list) {
        int listSize = list.size();
        mPageList = new ArrayList<String>();
        for (int i = 0; i < listSize / 10; i++) {
            mPageList.add((i * 10 + 1) + "~" + ((i + 1) * 10));
        }
        if (listSize % 10 == 1) {
            mPageList.add(String.valueOf(listSize / 10 * 10 + 1));
        } else {
            mPageList.add((listSize / 10 * 10 + 1) + "~" + listSize);
        }

        mPageList.add("选集");
        Myadapter<String> adapter = new Myadapter<String>(this, android.R.layout.simple_spinner_item, mPageList);
        // 设置下拉列表的风格
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // 将adapter 添加到spinner中
        mSpinner.setAdapter(adapter);
        // Starts on the "选集" entry so the full list stays shown.
        mSpinner.setSelection(mPageList.size() - 1, true);
    }

    /**
     * Same ascending labels for the DataBean list, used after a track load and when playOrder
     * returns to ascending order.
     */
    private void setSpinnerPage1(List<AudioListBean.DataBean> list) {
        int listSize = list.size();
        mPageList = new ArrayList<String>();
        for (int i = 0; i < listSize / 10; i++) {
            mPageList.add((i * 10 + 1) + "~" + ((i + 1) * 10));
        }
        if (listSize % 10 == 1) {
            mPageList.add(String.valueOf(listSize / 10 * 10 + 1));
        } else {
            mPageList.add((listSize / 10 * 10 + 1) + "~" + listSize);
        }

        mPageList.add("选集");
        Myadapter<String> adapter = new Myadapter<String>(this, android.R.layout.simple_spinner_item, mPageList);
        // 设置下拉列表的风格
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // 将adapter 添加到spinner中
        mSpinner.setAdapter(adapter);
        mSpinner.setSelection(mPageList.size() - 1, true);
    }

    /**
     * Both loading helpers do nothing while mEmptyLayout is null.
     */
    public void showLoading() {
        if (mEmptyLayout != null) {
            mEmptyLayout.startLoading();
        }
    }

    public void hideLoading() {
        if (mEmptyLayout != null) {
            mEmptyLayout.hideLoading();
        }
    }

    /**
     * GETs the course detail with the courseId and the current token, which may be empty. An empty
     * body or a result that is not successful is dropped silently; otherwise names and isPay are
     * stored for the player intents and setDatas1 fills the header and chains the track load.
     */
    private void getCourseDeatil() {
        RHttp http = new RHttp();
        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        map.put("courseId", stringValue);
        http.get(Constant.COURSEINFO, map, App.getApp().getToken(), new RCallback<String>() {
            @Override
            public void onSuccess(String response) {
                if (TextUtils.isEmpty(response)) {
                    return;
                }
                CourseBean result = RGson.fromJson(response, CourseBean.class);
                if (result != null && result.isSuccess()) {
                    bean = result;
                    coutseName = result.getData().getCourseName();
                    teacherName = result.getData().getCourseAuthor();
                    isPay = result.getData().isPay();
                    setDatas1(result);
                }
            }

            @Override
            public void onFailure(int i, String s) {
                ToastUtils.show(PlaylistListenActivity.this, s);
            }
        });
    }


    /**
     * GETs the track list; on success it replaces playAudioList with the server's list and gives
     * each item a 1-based index, so three tracks get 1, 2 and 3. The index is set once here and
     * travels with each item through later reversals.
     */
    private void getAudioList1() {
        RHttp http = new RHttp();
        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        map.put("courseId", stringValue);
        http.get(Constant.AUDIOS, map, App.getApp().getToken(), new RCallback<String>() {
            @Override
            public void onSuccess(String response) {
                if (TextUtils.isEmpty(response)) {
                    return;
                }
                AudioListBean result = RGson.fromJson(response, AudioListBean.class);
                if (result != null && result.isSuccess()) {
                    playAudioList = result.getData();
                    for (int i = 0; i < playAudioList.size(); i++) {
                        AudioListBean.DataBean bean = playAudioList.get(i);
                        bean.setIndex(i + 1);
                    }
                    mOrder = ORDER_POSITIVE;
                    playorder.setBackgroundResource(R.mipmap.yinpin_xiala);
                    // Page labels are always rebuilt in ascending order here, because the new list
                    // arrives in server order.
                    setSpinnerPage1(playAudioList);
                    goFastPage();
                }
            }

            @Override
            public void onFailure(int i, String s) {
                ToastUtils.show(PlaylistListenActivity.this, s);
            }
        });
    }

    /**
     * POSTs a subscribe toggle for the course with the login token. When both "success" and "data"
     * are true the local state is flipped, for example "0" becomes "1" and the label changes to
     * "取消订阅"; any other reply leaves the state unchanged without a message.
     */
    private void collection1() {
        RHttp http = new RHttp();
        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        map.put("courseId", stringValue);
        http.post(Constant.COURSESUBSCRIBE, map, App.getApp().getToken(), new RCallback<String>() {
            @Override
            public void onSuccess(String response) {
                if (TextUtils.isEmpty(response)) {
                    return;
                }
                JSONObject jsonObj = JSON.parseObject(response);
                boolean success = jsonObj.getBooleanValue("success");
                boolean collectionState = jsonObj.getBooleanValue("data");
                if (success && collectionState) {//收藏成功
                    if (TextUtils.equals("1", PlaylistListenActivity.this.iscollectioned)) {//收藏过此课程
                        iscollectioned = "0";
                    } else {
                        iscollectioned = "1";
                    }
                    assignment();
                }
            }

            @Override
            public void onFailure(int i, String s) {
                ToastUtils.show(PlaylistListenActivity.this, s);
            }
        });
    }

    /**
     * Fills the header from the course detail, sets iscollectioned and iscoursepay from its flags,
     * and installs the buy, play-all and row listeners, replacing any listeners that setData
     * installed. It ends by calling getAudioList1, so every detail load, including the one after a
     * payment, also reloads the tracks.
     */
    private void setDatas1(final CourseBean bean) {
        CourseBean.DataBean dataBean = bean.getData();
        if (dataBean != null) {
            if (dataBean.isIsCollection()) {
                iscollectioned = "1";
            } else {
                iscollectioned = "0";
            }
            assignment();
            // The price is a number here; the buy label is shown only when it is above zero, and a
            // hidden label later lets play-all through.
            if (dataBean.getCoursePrice() > 0) {
                price.setText("购买： ￥" + dataBean.getCoursePrice());
                price.setVisibility(View.VISIBLE);
            } else {
                price.setVisibility(View.GONE);
            }
            bookname.setText(dataBean.getCourseName());//课程名称
            bookeautor.setText(dataBean.getCourseAuthor());//老师
            briefintroduction.setText(dataBean.getCourseDesc());//课程简介
            aboutauthor.setText(OtherUtils.getNotNullStr(dataBean.getTeacherVo().getDesc()));//老师简介
            Glide.with(this).load(dataBean.getCourseImageUrl()).placeholder(R.mipmap.moren).transform(new GlideRound(PlaylistListenActivity.this, 5)).into(imgbook);
            Glide.with(this).load(dataBean.getCourseBgImageUrl()).placeholder(R.mipmap.yinpin_zhuanti1).into(background);
            if (bean.getData().isPay()) {
                iscoursepay = "1";
            } else {
                iscoursepay = "0";
            }
            // Once paid the buy bar is hidden; nothing in this class makes it visible again.
            if (iscoursepay.equals("1")) {//判断订阅
                payfor.setVisibility(View.GONE);
            }
        }

        // Buying here checks the login token rather than the saved user, and sends the price as
        // its String.valueOf text.
        price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickEventUtil.isFastClick()) {
                    if (TextUtils.isEmpty(App.getApp().getToken())) {
                        ToastUtils.show(PlaylistListenActivity.this, "请登录成功后进行支付");
                    } else {
                        Intent intent = new Intent(PlaylistListenActivity.this, PayActivity.class);
                        intent.putExtra("payauthor", bean.getData().getCourseAuthor());
                        intent.putExtra("paybookname", bean.getData().getCourseName());
                        intent.putExtra("paybookimg", bean.getData().getCourseImageUrl());
                        intent.putExtra("payforprice", String.valueOf(bean.getData().getCoursePrice()));
                        intent.putExtra("payforid", bean.getData().getId());
                        intent.putExtra("typeclass", "0");
                        startActivityForResult(intent, 1);
                    }
                }

            }
        });

        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A hidden price label means the price was not above zero, so free courses can
                // play everything, a price of 0.00 included.
                if (iscoursepay.equals("1") || price.getVisibility() == View.GONE) {//为0.00也要放行
                    // With no tracks loaded, a tap does nothing.
                    if (playAudioList != null && playAudioList.size() > 0) {
                        Long payState = Long.valueOf(iscoursepay);
                        // The whole list is queued in its current order, so after playOrder has
                        // reversed it playback starts from the last track.
                        List<Music> musicList = NewAudioToMusicBean.getMusicList(playAudioList, stringValue, payState);
                        AudioPlayer.get().addAllPlay(musicList);
                        Intent intent = new Intent(PlaylistListenActivity.this, ListeningBookPlay.class);
                        intent.putExtra("courseId", stringValue);
                        intent.putExtra("coutseName", coutseName);
                        intent.putExtra("teacherName", teacherName);
                        startActivity(intent);
                    }

                } else {
                    ToastUtils.show(PlaylistListenActivity.this, "此视频为付费课程，请先购买此课程，方可使用全部播放");
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Subtracting one removes the header row and the shown page's start is added, so
                // position now indexes playAudioList.
                position = position - 1;
                if (position < 0) {
                    return;
                }
                position += shownPageStart;
                if (ClickEventUtil.isFastClick()) { //防止快速点击
                    // Paid or zero-priced courses play any track; otherwise only tracks flagged
                    // isIsAllowListen are queued.
                    if (iscoursepay.equals("1") || bean.getData().getCoursePrice() == 0) {//为0.00也要放行
                        Long payState = Long.valueOf(iscoursepay);
                        List<Music> musicList = NewAudioToMusicBean.getMusicList(playAudioList, stringValue, payState);
                        AudioPlayer.get().addAllPlay(musicList, position);
                        // The queue is loaded before the request, and getPlayAudio opens the
                        // player only if the server confirms.
                        getPlayAudio(playAudioList.get(position).getId());
                    } else {
                        if (playAudioList.get(position).isIsAllowListen()) {
                            Long payState = Long.valueOf(iscoursepay);
                            List<Music> musicList = NewAudioToMusicBean.getMusicList(playAudioList, stringValue, payState);
                            AudioPlayer.get().addAllPlay(musicList, position);
                            getPlayAudio(playAudioList.get(position).getId());
                        } else {
                            ToastUtils.show(PlaylistListenActivity.this, "此音频不允许试听，请点击购买，完成支付后方可收听");
                        }
                    }
                }
            }
        });
        getAudioList1();
    }

    /**
     * POSTs the chosen audio id and opens ListeningBookPlay only when both "success" and "data"
     * are true. The caller has already loaded AudioPlayer's queue, so the player screen gets only
     * the course id and the names stored by getCourseDeatil.
     */
    private void getPlayAudio(String playAudioID) {
        RHttp http = new RHttp();
        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        map.put("audioId", playAudioID);
        http.post(Constant.AUDIOSPLAY, map, App.getApp().getToken(), new RCallback<String>() {
            @Override
            public void onSuccess(String response) {
                if (TextUtils.isEmpty(response)) {
                    return;
                }
                JSONObject jsonObj = JSONObject.parseObject(response);
                boolean success = jsonObj.getBoolean("success");
                boolean data = jsonObj.getBoolean("data");
                if (success && data) {
                    Intent intent = new Intent(PlaylistListenActivity.this, ListeningBookPlay.class);
                    intent.putExtra("courseId", stringValue);
                    intent.putExtra("coutseName", coutseName);
                    intent.putExtra("teacherName", teacherName);
                    startActivity(intent);
                }
            }

            @Override
            public void onFailure(int i, String s) {
                ToastUtils.show(PlaylistListenActivity.this, s);
            }
        });
    }

    private void hide() {
    }
}
