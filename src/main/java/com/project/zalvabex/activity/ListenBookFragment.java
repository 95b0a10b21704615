/*
 * Builds the listen-book tab: it inflates a layout, wires click handlers that open other screens,
 * and fills a banner carousel, a category grid, a guess-you-like grid and a topic list from
 * network responses. onCreateView must run first, because initView and jump look up every view the
 * later callbacks write to. Each onResume fires three independent GET requests whose callbacks
 * fill the banner, the category grid and the topic list in whatever order they return. Two older
 * signed POST paths store their results in fields that the popular, guess-you-like and topic
 * helpers then read.
 */
package com.project.zalvabex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.project.zalvabex.App;
import com.project.zalvabex.R;
import com.project.zalvabex.Util.ClickEventUtil;
import com.project.zalvabex.Util.Constant;
import com.project.zalvabex.adapter.GridAdapter1;
import com.project.zalvabex.adapter.NewListenAudiotopicAdapter;
import com.project.zalvabex.adapter.NewSortingClassesAdapter;
import com.project.zalvabex.adapter.listenAudiotopicAdapter;
import com.project.zalvabex.javaBean.Banerlist;
import com.project.zalvabex.javaBean.BannerBean;
import com.project.zalvabex.javaBean.CourseClassifyBean;
import com.project.zalvabex.javaBean.CourseSpecialBean;
import com.project.zalvabex.javaBean.Courselist;
import com.project.zalvabex.javaBean.GetDataTypeBean;
import com.project.zalvabex.javaBean.Music;
import com.project.zalvabex.javaBean.PopularCourseiLst;
import com.project.zalvabex.javaBean.QueryDataTSBean;
import com.project.zalvabex.javaBean.SortingClassBean;
import com.project.zalvabex.javaBean.SpecialList;
import com.project.zalvabex.service.AudioPlayer;
import com.project.zalvabex.view.MusicButton;
import com.project.zalvabex.view.WelfareView1;
import com.zalvabex.common.utils.http.RCallback;
import com.zalvabex.common.utils.http.RHttp;
import com.zalvabex.common.utils.utils.RGson;
import com.zalvabex.common.utils.utils.ToastUtils;
import com.zalvabex.common.utils.view.EmptyLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 听书界面
 */
public class ListenBookFragment extends Fragment {

    /**
     * Root of the inflated layout; all findViewById lookups go through it, so it must be set
     * before initView and jump run.
     */
    View view;
    /**
     * Three local image resources kept as a public array; no code in this class reads them.
     */
    public int[] imgids = {R.mipmap.guanggao_one1, R.mipmap.guanggao_two2, R.mipmap.guanggao_three3};
    private TextView textView, quesslike, audiotopc, morepopular;
    private MusicButton playaudio;

    /**
     * Taken from the root view in onCreateView and used for every Intent, adapter and toast, so it
     * is null until the view exists.
     */
    public Context context;
    public GridView gridView;
    private GridView classsortingview;
    private ViewPager Audiotopicview;
    private List<Map<String, Object>> listItems;
    private ListView ListView1;
    private EditText search;
    private LinearLayout popularlistening, ll_like;
    /**
     * Filled by getListenBean's response and read by initdata's click handler by list position, so
     * the adapter and the handler must see the same list.
     */
    private List<SpecialList> speciallist;
    private listenAudiotopicAdapter listenAudiotopicAdapter;
    private EmptyLayout mEmptyLayout;
    /**
     * Guess-you-like courses from getListenBean; initvaule hides the whole section when this is
     * null or empty.
     */
    private List<Courselist> courselist;
    /**
     * Popular courses from getListenBean; popularlistening reads only element 0.
     */
    private List<PopularCourseiLst> popularcourselist;
    private GridAdapter1 gridAdapter1;
    private TextView hotlistening;
    public String imgIdStr = null;

    private GetDataTypeBean getDataTypeBean;
    private List<SortingClassBean> sortingClassBeanList;
    private SortingClassBean sortingClassBean;
    /**
     * Banner entries that getBanner builds; the list is cleared and reused on each successful
     * response, so repeated resumes replace the carousel rather than grow it.
     */
    private List<Banerlist> banerlist;
    private SpecialList Lb;
    private Courselist listenClass;
    /**
     * Read by getListenBean both as a request field and inside the signed string;
     * StringBuffer.append turns a null value into the text "null".
     */
    public String personid;
    private ListView listView;

    /**
     * Categories from getCourseClassify; initclass does nothing while this is still null.
     */
    private List<CourseClassifyBean.DataBean> courseClassifyList;

    private Music music;

    private WelfareView1 mWelfareView;

    TabLayout tabLayout;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.frag_listen, container, false);
        context = view.getContext();
        // Starts as an empty list so the field is non-null before any classification response
        // replaces it.
        sortingClassBeanList = new ArrayList<>();
        // initView must come before jump, and both before onResume, because onResume dereferences
        // playaudio, which jump assigns.
        initView();
        jump();

        return view;
    }

// 获取分类信息
    private void sortingclasses() {
        try {
            RHttp http = new RHttp();
            Map<String, String> map = new LinkedHashMap<String, String>();
            JSONObject json = new JSONObject((Map) map);
            StringBuffer buffer = new StringBuffer();
            // The signed string must match the body fields in this order: datatype "0", datatypemx
            // "2", iscoursecount "1" give "021". Changing one field without the other makes the
            // signature disagree with the request.
            buffer.append("0").append("2").append("1");
            String hmaccode = http.HmacSHA1Encrypt(buffer.toString(), "YOUR_HMAC_SECRET");
            json.put("usercode", "YOUR_USER_CODE");
            json.put("hmaccode", hmaccode);
            json.put("datatype", "0");
            json.put("datatypemx", "2");
            json.put("iscoursecount", "1");
            http.post("getdatatype/1.0", json.toString(), new RCallback<String>() {
                @Override
                public void onSuccess(String body) {
                    getDataTypeBean = RGson.fromJson(body, GetDataTypeBean.class);
                    // Replaces the list the constructor created. The grid refresh on the next line
                    // still draws from courseClassifyList, which this response does not touch.
                    sortingClassBeanList = getDataTypeBean.getDatatypelist();
                    initclass();
                }

                @Override
                public void onFailure(int code, String errMsg) {
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the category grid from courseClassifyList and opens the more-courses screen with the
     * tapped item's name and id. The click position indexes the same list the adapter was given.
     */
    private void initclass() {
        // Returns early while no category response has arrived, leaving the grid unchanged.
        if (courseClassifyList == null) {
            return;
        }
        NewSortingClassesAdapter adapter = new NewSortingClassesAdapter(context, courseClassifyList);
        classsortingview.setAdapter(adapter);
        classsortingview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(context, MoreCourseClassificationActivity.class);
                intent.putExtra("courseclassname", courseClassifyList.get(i).getName());
                intent.putExtra("courseclassid", courseClassifyList.get(i).getId());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        // Runs on every return to this tab, so banners, categories and topics are fetched again
        // each time, not only on first display.
        super.onResume();

        getBanner();
        getCourseClassify();
        getSpecialCourseList();

        // Syncs the floating play button with the shared AudioPlayer singleton, because playback
        // may have started or stopped on another screen while this one was paused.
        if (AudioPlayer.get().isPlaying()) {
            playaudio.playMusic(1);
        } else {
            playaudio.stopMusic();
        }
    }

    /**
     * Only looks up views. The listeners are attached later in jump, which also assigns the
     * remaining text and button fields.
     */
    public void initView() {
        gridView = (GridView) view.findViewById(R.id.main_gridview);
        ll_like = (LinearLayout) view.findViewById(R.id.ll_like);
        mWelfareView = (WelfareView1) view.findViewById(R.id.welfare_view);
        listView = (ListView) view.findViewById(R.id.listView);
        search = (EditText) view.findViewById(R.id.ed_listen_search);
        classsortingview = (GridView) view.findViewById(R.id.framentlisten_class_gridview);

    }

    /**
     * Sends one signed POST that returns banners, popular courses, guess-you-like courses and
     * topics together, then feeds each into its own view helper.
     */
    private void getListenBean() {
        try {
            RHttp http = new RHttp();
            Map<String, String> map = new LinkedHashMap<String, String>();
            JSONObject json = new JSONObject((Map) map);
            StringBuffer buffer = new StringBuffer();
            // The signed string is banertype, personid, then the three counts, in that order. For
            // example, personid "42" gives "1" + "42" + "3" + "9" + "5" = "142395", which must
            // match the fields put below.
            buffer.append("1").append(personid).append("3").append("9").append("5");
            String hmaccode = http.HmacSHA1Encrypt(buffer.toString(), "YOUR_HMAC_SECRET");
            json.put("usercode", "YOUR_USER_CODE");
            json.put("hmaccode", hmaccode);
            json.put("banertype", "1");
            json.put("personid", personid);
            json.put("banercount", "3");
            json.put("coursecount", "9");
            json.put("specialcount", "5");
            // Shown before posting and hidden in both callbacks, so the loading state ends on
            // success and on failure alike.
            showLoading();
            http.post("tsquerydata/1.0", json.toString(), new RCallback<String>() {
                @Override
                public void onSuccess(String body) {
                    hideLoading();
                    QueryDataTSBean queryDataTSBean = RGson.fromJson(body, QueryDataTSBean.class);
                    List<Banerlist> baner = queryDataTSBean.getBanerlist();
                    popularcourselist = queryDataTSBean.getPopularcourselist();
                    courselist = queryDataTSBean.getCourselist();
                    speciallist = queryDataTSBean.getSpeciallist();

                    // With no banners returned, two placeholder entries sharing one default image
                    // are shown instead, so the carousel never receives an empty list.
                    if (baner != null && baner.size() > 0) {
                        mWelfareView.setWelfareData(baner);
                    } else {
                        Banerlist b2 = new Banerlist();
                        if (baner == null) {
                            baner = new ArrayList<>();
                        }
                        baner.add(new Banerlist("1",
                                "http://203.0.113.7:8091/pragmatic/upload/APP/welfare_default_icon.png", "", "", ""));
                        baner.add(new Banerlist("2",
                                "http://203.0.113.7:8091/pragmatic/upload/APP/welfare_default_icon.png", "", "", ""));
                        mWelfareView.setWelfareData(baner);
                    }
                    // These three run only after the fields above are assigned, because each reads
                    // a field rather than taking the data as a parameter.
                    popularlistening();
                    initvaule();
                    initdata();
                }

                @Override
                public void onFailure(int code, String errMsg) {
                    ToastUtils.show(context, errMsg);
                    hideLoading();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Both loading helpers check for null, so calling them before mEmptyLayout is set does nothing
     * rather than throwing.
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
     * Puts the first popular course's name in the hot-listening text and opens that course on tap.
     * With a null or empty list the text and its listener are left as they were.
     */
    private void popularlistening() {
        if (popularcourselist != null && popularcourselist.size() > 0) {
            hotlistening.setText(popularcourselist.get(0).getCoursename());
            hotlistening.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ClickEventUtil.isFastClick()) {
                        Intent intent = new Intent(context, PlaylistListenActivity.class);
                        // Reads popularcourselist at tap time, not when the listener was built, so
                        // a newer response changes which course opens.
                        intent.putExtra("courseid", popularcourselist.get(0).getId());
                        startActivity(intent);
                    }
                }
            });
        }
    }

    /**
     * Attaches the topic adapter and a tap handler that passes both the course id and its audio
     * count to the playlist screen.
     */
    private void initdata() {
        // This adapter shares listView with getSpecialCourseList, so whichever response is handled
        // last decides what the list shows.
        listenAudiotopicAdapter = new listenAudiotopicAdapter(context, speciallist);
        listView.setAdapter(listenAudiotopicAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (ClickEventUtil.isFastClick()) {
                    Intent intent = new Intent(context, PlaylistListenActivity.class);
                    intent.putExtra("courseid", speciallist.get(i).getCourseid());
                    intent.putExtra("audiocount", speciallist.get(i).getAudiocount());
                    startActivity(intent);
                }
            }
        });
    }

    //猜你喜欢
    private void initvaule() {
        // Builds the guess-you-like grid only when there are courses. Otherwise the enclosing
        // section is hidden rather than left empty.
        if (courselist != null && courselist.size() > 0) {
            gridAdapter1 = new GridAdapter1(context, courselist);
            gridView.setAdapter(gridAdapter1);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    if (ClickEventUtil.isFastClick()) {
                        Intent intent = new Intent(context, PlaylistListenActivity.class);
                        intent.putExtra("courseid", courselist.get(i).getId());
                        startActivity(intent);
                    }
                }
            });
        } else {
            ll_like.setVisibility(View.GONE);
        }
    }

    /**
     * Attaches every navigation listener. Each opens its screen only when
     * ClickEventUtil.isFastClick() returns true, so repeated taps are filtered in one place.
     */
    private void jump() {
        // A touch listener, not a click listener, so the search field opens the search screen
        // without taking focus or showing the keyboard.
        search.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (ClickEventUtil.isFastClick()) {
                    Intent intent = new Intent(context, SearchActivity.class);
                    // searchtype "1" and type "3" are passed unchanged for the search screen to
                    // read.
                    intent.putExtra("searchtype", "1");
                    intent.putExtra("type", "3");
                    startActivity(intent);
                }
                // Returning false leaves the touch unconsumed, so the EditText still receives it.
                // One gesture calls this for down, up and other events, and isFastClick decides
                // which of them start the activity.
                return false;
            }
        });
        hotlistening = (TextView) view.findViewById(R.id.hotlistening);
        textView = (TextView) view.findViewById(R.id.ceshi);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the playlist screen with no course id, unlike the other playlist launches
                // in this class.
                if (ClickEventUtil.isFastClick()) {
                    Intent intent = new Intent(context, PlaylistListenActivity.class);
                    startActivity(intent);
                }
            }
        });
        quesslike = (TextView) view.findViewById(R.id.text_quesslike);
        quesslike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickEventUtil.isFastClick()) {
                    Intent intent = new Intent(context, GuessLikeMoreActivity.class);
                    startActivity(intent);
                }
            }
        });
        audiotopc = (TextView) view.findViewById(R.id.text_audiotopc);
        audiotopc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickEventUtil.isFastClick()) {
                    Intent intent = new Intent(context, MoreAudioTopicsActivity.class);
                    startActivity(intent);
                }
            }
        });
        morepopular = (TextView) view.findViewById(R.id.hotlistening_more);
        morepopular.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickEventUtil.isFastClick()) {
                    Intent intent = new Intent(context, Popularlistening.class);
                    startActivity(intent);
                }
            }
        });
        playaudio = (MusicButton) view.findViewById(R.id.imageView_play);
        playaudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickEventUtil.isFastClick()) {
                    // Asks the shared player which track is loaded when tapped. With none it shows
                    // a toast, otherwise it opens the playback screen.
                    music = AudioPlayer.get().getPlayMusic();
                    if (music == null) {
                        ToastUtils.show(context, "请先选择试听的音乐");
                    } else {
                        Intent intent = new Intent(context, ListeningBookPlay.class);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * Static helper for opening one course's playlist from any context without an instance of this
     * fragment.
     */
    public static void open(Context context, String courseid) {
        Intent intent = new Intent(context, PlaylistListenActivity.class);
        intent.putExtra("courseid", courseid);
        context.startActivity(intent);
    }

    /**
     * Fetches banners of type "1" with the app's token, converts each returned item into a
     * Banerlist, and hands the list to the carousel.
     */
    private void getBanner() {
        RHttp http = new RHttp();
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        String typeBanner = "1"; //收听banner类型
        params.put("type", typeBanner);

        http.get(Constant.BANNERES, params, App.getApp().getToken(), new RCallback<String>() {
            @Override
            public void onSuccess(String body) {

                // An empty body returns at once and keeps the current carousel. So does a response
                // whose success flag is false, below.
                if (TextUtils.isEmpty(body)) {
                    return;
                }
                BannerBean bannerBean = RGson.fromJson(body, BannerBean.class);
                if (bannerBean.isSuccess()) {
                    // Reusing one list, cleared on each success, keeps entries from piling up
                    // across resumes.
                    if (banerlist != null) {
                        banerlist.clear();
                    } else {
                        banerlist = new ArrayList<>();
                    }
                    List<BannerBean.DataBean> bannerDataBeanList = bannerBean.getData();

                    if (bannerDataBeanList != null && bannerDataBeanList.size() > 0) {
                        // Copies id, image URL, link type and link id field by field. The server's
                        // link id becomes the entry's courseid.
                        for (int i = 0; i < bannerDataBeanList.size(); i++) {
                            BannerBean.DataBean bannerBean1 = bannerDataBeanList.get(i);
                            Banerlist bannerList = new Banerlist();
                            bannerList.setId(bannerBean1.getId());
                            bannerList.setBanerurl(bannerBean1.getImageUrl());
                            bannerList.setLinktype(bannerBean1.getLinkType());
                            bannerList.setCourseid(bannerBean1.getLinkId());
                            banerlist.add(bannerList);
                        }
                    } else {
                        // Same two-placeholder fallback as getListenBean, so the carousel is never
                        // given an empty list.
                        Banerlist b2 = new Banerlist();
                        Banerlist banerl = new Banerlist("1",
                                "http://203.0.113.7:8091/pragmatic/upload/APP/welfare_default_icon.png", "", "", "");
                        banerlist.add(banerl);
                        Banerlist banerl1 = new Banerlist("2",
                                "http://203.0.113.7:8091/pragmatic/upload/APP/welfare_default_icon.png", "", "", "");
                        banerlist.add(banerl1);
                    }

                    mWelfareView.setWelfareData(banerlist);

                }
            }

            @Override
            public void onFailure(int code, String errMsg) {
                // Uses getActivity() rather than context for the toast, as do the other two GET
                // failure handlers.
                ToastUtils.show(getActivity(), errMsg);
            }
        });

    }

    /**
     * Fetches course categories for position "2" with the token and rebuilds the category grid
     * when the server reports success.
     */
    private void getCourseClassify() {
        RHttp http = new RHttp();
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        String positionStr = "2"; //收听的位置
        params.put("position", positionStr);

        http.get(Constant.COURSE, params, App.getApp().getToken(), new RCallback<String>() {
            @Override
            public void onSuccess(String body) {

                if (TextUtils.isEmpty(body)) {
                    return;
                }
                CourseClassifyBean courseClassifyBean = RGson.fromJson(body, CourseClassifyBean.class);
                if (courseClassifyBean.isSuccess()) {

                    // Stored in a field before initclass runs, because initclass reads the field
                    // rather than a parameter.
                    courseClassifyList = courseClassifyBean.getData();
                    initclass();

                }
            }

            @Override
            public void onFailure(int code, String errMsg) {
                ToastUtils.show(getActivity(), errMsg);
            }
        });
    }

    // 获取分类专辑内容
    private void getSpecialCourseList() {
        RHttp http = new RHttp();
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        String pageNum = "1"; //请求页码
        String pageSize = "5"; //默认返回的List<> 数量
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);

        http.get(Constant.COURSESPECIAL, params, App.getApp().getToken(), new RCallback<String>() {
            @Override
            public void onSuccess(String body) {

                if (TextUtils.isEmpty(body)) {
                    return;
                }
                CourseSpecialBean courseSpecialBean = RGson.fromJson(body, CourseSpecialBean.class);
                // Checks for a null parse result before isSuccess() is called. A null or empty
                // body, or a false success flag, leaves the list as it was.
                if (courseSpecialBean == null) {
                    return;
                }

                if (courseSpecialBean.isSuccess()) {

                    // getData() is dereferenced without a check, so a successful response must
                    // always carry a data object.
                    List<CourseSpecialBean.DataBean.ListBean> data = courseSpecialBean.getData().getList();

                    NewListenAudiotopicAdapter adapter = new NewListenAudiotopicAdapter(context, data);
                    listView.setAdapter(adapter);
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            if (ClickEventUtil.isFastClick()) {
                                Intent intent = new Intent(context, PlaylistListenActivity.class);
                                // Re-reads the list from the response at tap time. It is the same
                                // list the adapter was built from, so position i matches the row
                                // tapped.
                                intent.putExtra("courseid", courseSpecialBean.getData().getList().get(i).getId());
                                startActivity(intent);
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailure(int code, String errMsg) {
                // A failed request shows only the server's message and leaves the existing list in
                // place.
                ToastUtils.show(getActivity(), errMsg);
            }
        });

    }
}
