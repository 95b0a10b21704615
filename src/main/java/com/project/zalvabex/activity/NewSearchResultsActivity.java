/*
 * Shows paged search results for a keyword and a content kind read from the launching intent:
 * "type" "1" searches books, "2" searches recorded live videos, and any other value searches
 * courses. The fetch methods share pageNum, pageSize, isLastPage and one growing list per kind.
 * Each GET appends its page to that list and calls initdateNew, which creates or updates the
 * matching adapter on the single ListView. Submit and pull-to-refresh reset the paging state and
 * clear the lists before fetching again, while load-more raises pageNum and appends. A page with
 * fewer than pageSize items sets isLastPage, which blocks further load-more requests.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.project.zalvabex.App;
import com.project.zalvabex.R;
import com.project.zalvabex.Util.ClickEventUtil;
import com.project.zalvabex.Util.Constant;
import com.project.zalvabex.adapter.GuessLikeAdapter;
import com.project.zalvabex.adapter.NewLiveReminiseceAdapter;
import com.project.zalvabex.adapter.NewMorePopularCourseAdapter;
import com.project.zalvabex.adapter.SearchBookAdapter;
import com.project.zalvabex.javaBean.GuessLikeCourselist;
import com.project.zalvabex.javaBean.HomeSearchBean;
import com.project.zalvabex.javaBean.HotCourseListBean;
import com.project.zalvabex.javaBean.LiveListBean;
import com.project.zalvabex.javaBean.RecommentBookListBean;
import com.project.zalvabex.javaBean.SearchResultBean;
import com.project.zalvabex.wyplayer.VodActivity;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zalvabex.common.utils.http.RCallback;
import com.zalvabex.common.utils.http.RHttp;
import com.zalvabex.common.utils.utils.RGson;
import com.zalvabex.common.utils.utils.ToastUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class NewSearchResultsActivity extends AppCompatActivity{
    private ImageView back;
    private EditText title;
    private TextView submit;
    /**
     * Assigned only from the POST response in sendmsg.
     */
    private SearchResultBean searchResultBean;
    private ListView listenlist;
    /**
     * Read only by sendmsg, where it is both a signed value and a request field.
     */
    private String searchtype;
    private String searchcontent;
    /**
     * Set from the sendmsg response and shown through GuessLikeAdapter in initdata.
     */
    private List<GuessLikeCourselist> courselist;
    private GuessLikeAdapter guessLikeAdapter;
    private NewMorePopularCourseAdapter newMorePopularCourseAdapter;
    private NewLiveReminiseceAdapter newLiveReminiseceAdapter;
    private SearchBookAdapter searchBookAdapter;
    private RefreshLayout mRefreshLayout;
    /**
     * These three lists collect results across pages. The adapters are built on these same list
     * objects, so a new search clears them instead of replacing them.
     */
    private List<HotCourseListBean.DataBean.ListBean> newListlisten;
    private List<RecommentBookListBean.DataBean.ListBean> bookList;
    private List<LiveListBean.DataBean.ListBean> liveList;
    /**
     * Serves as both the page size sent to the server and the threshold that marks the last page.
     */
    private int pageSize=10;
    /**
     * A 1-based page index, sent as the pageNum query parameter.
     */
    private int pageNum=1;
    private boolean isLastPage = false;
    /**
     * Raised whenever the paging state is reset, so responses to earlier requests are dropped.
     */
    private int searchSeq;
    /**
     * Chooses which search endpoint, list and adapter are used everywhere in this class.
     */
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        if(getSupportActionBar()!=null){
            getSupportActionBar().hide();
        }
        if(Build.VERSION.SDK_INT>=21){
            Window window=getWindow();
            window. getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE|View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_search_result_new);
        // The extras are read before initview, because initview copies searchcontent into the
        // search box.
        Intent intent=getIntent();
        searchtype=intent.getStringExtra("searchtype");
        searchcontent=intent.getStringExtra("searchcontent");
        type = intent.getStringExtra("type");
        // The lists are allocated before any request, because the response callbacks call addAll
        // on them.
        newListlisten = new ArrayList<>();
        bookList = new ArrayList<>();
        liveList = new ArrayList<>();
        initview();
        jump();
        pulldownrefresh();
        // The first search runs only when the box, pre-filled from the intent, holds non-blank
        // text; otherwise nothing loads until submit is tapped.
        if(!TextUtils.isEmpty(title.getText().toString().trim())) {
            if(TextUtils.equals(type, "1")){
                getCommentBookList();
            }else if(TextUtils.equals(type, "2")){
                getLiveBackList();
            }else{
                getHotCourseList();
            }
        }
    }

    private void initview() {
        back = findViewById(R.id.searchresult_back_img);
        title = findViewById(R.id.ed_search_result);
        title.setText(searchcontent);
        submit = findViewById(R.id.searchresult_commit);
        listenlist = findViewById(R.id.serchresult_listen_listView);
        mRefreshLayout = (RefreshLayout) findViewById(R.id.morepopularcourse_refreshLayout);
    }

    private void jump() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The paging state and lists are reset before the blank check, so tapping submit
                // with an empty box clears the state but sends no request.
                pageNum = 1;
                isLastPage = false;
                searchSeq++;
                newListlisten.clear();
                bookList.clear();
                liveList.clear();
                initdateNew();
                // The same trimmed text is what the fetch methods send as "key".
                if(TextUtils.isEmpty(title.getText().toString().trim())) return;
                if(TextUtils.equals(type, "1")){
                    getCommentBookList();
                }else if(TextUtils.equals(type, "2")){
                    getLiveBackList();
                }else{
                    getHotCourseList();
                }
            }
        });

    }

    private void pulldownrefresh() {
        //下拉刷新
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh also restores pageSize to 10, then starts again from page 1 with empty
                // lists.
                newListlisten.clear();
                pageSize = 10;
                pageNum = 1;
                isLastPage = false;
                searchSeq++;
                bookList.clear();
                liveList.clear();
                initdateNew();
                if(TextUtils.equals(type, "1")) {
                    getCommentBookList();
                }else if(TextUtils.equals(type, "2")){
                    getLiveBackList();
                }else {
                    getHotCourseList();
                }
                // SmartRefreshLayout ends the refresh animation after the given 1000 ms delay,
                // whether or not the response has arrived, because the fetch is asynchronous.
                refreshlayout.finishRefresh(1000);
            }
        });
        //加载
        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // pageNum is raised before the fetch, so after page 1 has loaded the next request
                // asks for page 2.
                if(!isLastPage) {
                    pageNum++;
                    if(TextUtils.equals(type, "1")){
                        getCommentBookList();
                    }else if(TextUtils.equals(type, "2")){
                        getLiveBackList();
                    }else{
                        getHotCourseList();
                    }
                    refreshlayout.finishLoadmore(1000);
                }else{
                    ToastUtils.show(NewSearchResultsActivity.this, "到底啦，不要在滑动");
                    // A zero delay closes the load-more indicator at once, since no request was
                    // sent.
                    refreshlayout.finishLoadmore(0);
                }
            }
        });
    }

    /**
     * Builds a JSON body for a POST to "getsearchdatainfo/1.0" with a fixed page size "10" and
     * page index "1". The signed input joins searchtype, the raw (untrimmed) box text, "10" and
     * "1" in that order; for example, searchtype "a" and text "java" give "ajava101". The signed
     * input and the JSON fields must use the same values. The response fills searchResultBean and
     * courselist, and initdata then displays them.
     */
    private void sendmsg() {
        try {
            RHttp rHttp = new RHttp();
            LinkedHashMap<String, String> stringStringLinkedHashMap = new LinkedHashMap<>();
            JSONObject jsonObject = new JSONObject((java.util.Map) stringStringLinkedHashMap);
            // Signs the search parameters with HMAC-SHA1
            String hmacSHA1Encrypt = RHttp.HmacSHA1Encrypt(searchtype + title.getText().toString() + "10" + "1", "HMAC_SECRET_PLACEHOLDER");
            jsonObject.put("usercode", "USERCODE_PLACEHOLDER");
            jsonObject.put("hmaccode", hmacSHA1Encrypt);

            jsonObject.put("searchtype", searchtype);
            jsonObject.put("searchdata", title.getText().toString());
            jsonObject.put("pagesize", "10");
            jsonObject.put("pageindex", "1");

            rHttp.post("getsearchdatainfo/1.0", jsonObject.toString(), new RCallback<String>() {
                @Override
                public void onSuccess(final String body) {
                    searchResultBean = RGson.fromJson(body, SearchResultBean.class);
                    courselist = searchResultBean.getCourselist();
                    initdata();
                }

                @Override
                public void onFailure(int code, String errMsg) {
                    ToastUtils.show(NewSearchResultsActivity.this, errMsg);

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates GuessLikeAdapter and its click listener once, and later calls only setList. The
     * listener reads the courselist field when clicked, so it indexes whichever list was set most
     * recently.
     */
    private void initdata() {
        if (guessLikeAdapter == null) {
            guessLikeAdapter = new GuessLikeAdapter(NewSearchResultsActivity.this, courselist);
            listenlist.setAdapter(guessLikeAdapter);
            listenlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (ClickEventUtil.isFastClick()) {
                        Intent intent = new Intent(NewSearchResultsActivity.this, PlaylistListenActivity.class);
                        intent.putExtra("courseid", courselist.get(position).getId());

                        startActivity(intent);
                    }
                }
            });
        } else {
            guessLikeAdapter.setList(courselist);
        }

    }

    /**
     * Updates the ListView for the current type. For books and courses the adapter and listener
     * are created once, and later calls pass the same growing list to setList. For type "2" the
     * adapter is created and attached once, but on every call a new listener is set.
     */
    private void initdateNew() {
        if(TextUtils.equals(type, "1")){
            if (searchBookAdapter == null) {
                searchBookAdapter = new SearchBookAdapter(NewSearchResultsActivity.this, bookList);
                listenlist.setAdapter(searchBookAdapter);
                listenlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (ClickEventUtil.isFastClick()) {
                            Intent intent = new Intent(NewSearchResultsActivity.this, BookDetailsActivity.class);
                            intent.putExtra("ebookid", bookList.get(position).getId());
                            startActivity(intent);
                        }
                    }
                });
            } else {
                searchBookAdapter.setList(bookList);
            }
        }else if(TextUtils.equals(type, "2")){
            if(newLiveReminiseceAdapter == null){
                newLiveReminiseceAdapter = new NewLiveReminiseceAdapter(NewSearchResultsActivity.this, liveList);
                listenlist.setAdapter(newLiveReminiseceAdapter);
            }else{
                newLiveReminiseceAdapter.setmList(liveList);
            }
            listenlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Opens VodActivity with fixed "videoondemand" and "hardware" extras, plus the
                    // tapped item's video URL and name.
                    Intent intent = new Intent(NewSearchResultsActivity.this, VodActivity.class);
                    intent.putExtra("media_type", "videoondemand");
                    intent.putExtra("decode_type", "hardware");
                    intent.putExtra("videoPath", liveList.get(position).getVideoUrl());
                    intent.putExtra("videoname", liveList.get(position).getVideoName());
                    startActivity(intent);
                }
            });
        }else {
            if (newMorePopularCourseAdapter == null) {
                newMorePopularCourseAdapter = new NewMorePopularCourseAdapter(NewSearchResultsActivity.this, newListlisten);
                listenlist.setAdapter(newMorePopularCourseAdapter);
                listenlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (ClickEventUtil.isFastClick()) {
                            Intent intent = new Intent(NewSearchResultsActivity.this, PlaylistListenActivity.class);
                            intent.putExtra("courseid", newListlisten.get(position).getId());
                            startActivity(intent);
                        }
                    }
                });
            } else {
                newMorePopularCourseAdapter.setList(newListlisten);
            }
        }

    }

    /**
     * Sends the trimmed key, pageNum and pageSize as query parameters with the token. initdateNew
     * runs after any non-empty body, even when the bean reports failure or has a null list, and
     * then shows whatever newListlisten already holds.
     */
    private void getHotCourseList() {
        RHttp rHttp = new RHttp();
        LinkedHashMap<String, String> stringStringLinkedHashMap = new LinkedHashMap<>();
        stringStringLinkedHashMap.put("key", title.getText().toString().trim());
        stringStringLinkedHashMap.put("pageNum", pageNum + "");
        stringStringLinkedHashMap.put("pageSize", pageSize + "");
        final int seq = searchSeq;
        rHttp.get(Constant.COURSESEARCH, stringStringLinkedHashMap, App.getApp().getToken(), new RCallback<String>() {
            @Override
            public void onSuccess(final String body) {
                if (TextUtils.isEmpty(body)) return;
                if (seq != searchSeq) return;
                HotCourseListBean bean = RGson.fromJson(body, HotCourseListBean.class);
                if (bean != null && bean.isSuccess()) {
                    if(bean.getData().getList() != null){
                        // For example, with pageSize 10, a page of 7 items sets isLastPage. A full
                        // page of 10 leaves it false, so one more load-more is allowed; if that
                        // returns 0 items, 0 < 10 ends paging.
                        if(bean.getData().getList().size() < pageSize){
                            isLastPage = true;
                        }
                        // Items are appended, not replaced, so the list shows every page fetched
                        // since the last reset.
                        newListlisten.addAll(bean.getData().getList());
                    }else{
                        ToastUtils.show(NewSearchResultsActivity.this, "当前无数据");
                    }
                }
                initdateNew();

            }

            // Course-search failures show nothing to the user and leave the lists unchanged.
            @Override
            public void onFailure(int code, String errMsg) {
                if (seq == searchSeq && pageNum > 1) pageNum--;
            }
        });
    }

    /**
     * Same request shape as the course search, against the book endpoint. Here initdateNew runs
     * only when the page has a non-null list, so a null list shows only the toast and does not
     * touch the adapter.
     */
    private void getCommentBookList() {
        RHttp rHttp = new RHttp();
        LinkedHashMap<String, String> stringStringLinkedHashMap = new LinkedHashMap<>();
        stringStringLinkedHashMap.put("key", title.getText().toString().trim());
        stringStringLinkedHashMap.put("pageNum", pageNum + "");
        stringStringLinkedHashMap.put("pageSize", pageSize + "");
        final int seq = searchSeq;
        rHttp.get(Constant.BOOKSEARCH, stringStringLinkedHashMap, App.getApp().getToken(), new RCallback<String>() {
            @Override
            public void onSuccess(final String body) {
                if (TextUtils.isEmpty(body)) return;
                if (seq != searchSeq) return;
                RecommentBookListBean bean = RGson.fromJson(body, RecommentBookListBean.class);
                if (bean != null && bean.isSuccess()) {
                    if(bean.getData().getList() != null){
                        if(bean.getData().getList().size() < pageSize){
                            isLastPage = true;
                        }
                        bookList.addAll(bean.getData().getList());
                        initdateNew();
                    }else{
                        ToastUtils.show(NewSearchResultsActivity.this, "当前无数据");
                    }
                }

            }

            @Override
            public void onFailure(int code, String errMsg) {
                if (seq == searchSeq && pageNum > 1) pageNum--;
            }
        });
    }

    /**
     * Same key and paging parameters, sent to the live-video endpoint. Results are appended to
     * liveList and the list view is updated only after a successful response.
     */
    private void getLiveBackList(){
        RHttp rHttp = new RHttp();
        LinkedHashMap<String, String> stringStringLinkedHashMap = new  LinkedHashMap<String, String>();
        stringStringLinkedHashMap.put("key", title.getText().toString().trim());
        stringStringLinkedHashMap.put("pageNum", pageNum + "");
        stringStringLinkedHashMap.put("pageSize", pageSize + "");
        final int seq = searchSeq;
        rHttp.get(Constant.LIVESEARCH, stringStringLinkedHashMap, App.getApp().getToken(), new RCallback<String>() {
            @Override
            public void onSuccess(String body) {
                if (TextUtils.isEmpty(body)) return;
                if (seq != searchSeq) return;
                LiveListBean bean = RGson.fromJson(body, LiveListBean.class);
                if (bean != null && bean.isSuccess()) {
                    if(bean.getData().getList() != null){
                        if(bean.getData().getList().size() < pageSize){
                            isLastPage = true;
                        }
                        liveList.addAll(bean.getData().getList());
                        initdateNew();
                    }
                }

            }

            @Override
            public void onFailure(int code, String errMsg) {
                if (seq == searchSeq && pageNum > 1) pageNum--;
            }
        });
    }

    /**
     * Sends the same key and paging parameters to the home search endpoint and logs the raw body.
     * It then calls initdateNew after any non-empty body, which redraws from the lists already
     * held for the current type.
     */
    private void getHomeList() {
        RHttp rHttp = new RHttp();
        LinkedHashMap<String, String> stringStringLinkedHashMap = new LinkedHashMap<>();
        stringStringLinkedHashMap.put("key", title.getText().toString().trim());
        stringStringLinkedHashMap.put("pageNum", pageNum + "");
        stringStringLinkedHashMap.put("pageSize", pageSize + "");
        rHttp.get(Constant.HOMESEARCH, stringStringLinkedHashMap, App.getApp().getToken(), new RCallback<String>() {
            @Override
            public void onSuccess(final String body) {
                if (TextUtils.isEmpty(body)) return;
                Log.e("179", "body = " + body);
                HomeSearchBean bean = RGson.fromJson(body, HomeSearchBean.class);
                if (bean != null && bean.isSuccess()) {
                }
                initdateNew();

            }

            @Override
            public void onFailure(int code, String errMsg) {

            }
        });
    }

}
