/*
 * Shows search results for the query passed in as "searchcontent", in three stacked lists: books
 * in listenlist1, videos in listenlist2 and courses in listenlist3. type picks the request: "1"
 * queries BOOKSEARCH, "2" LIVESEARCH, and anything else HOMESEARCH, which returns all three kinds
 * at once. Each request sends the trimmed field text as "key" together with pageNum, pageSize and
 * the app token. On success the response is appended to, or replaces, the shared result lists
 * before initdateNew rebinds them. Failures are ignored and leave the lists as they were.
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
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.project.zalvabex.view.MyListView;
import com.project.zalvabex.wyplayer.VodActivity;
import com.zalvabex.common.utils.http.RCallback;
import com.zalvabex.common.utils.http.RHttp;
import com.zalvabex.common.utils.utils.RGson;
import com.zalvabex.common.utils.utils.ToastUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class SearchResultsActivity extends AppCompatActivity {

    private ImageView back;
    private EditText title;
    private TextView submit;
    private String searchtype;
    private String searchcontent;
    private String type;
    /**
     * Course results shown in listenlist3; the HOMESEARCH response replaces this reference instead
     * of appending to it.
     */
    private List<HotCourseListBean.DataBean.ListBean> newListlisten;
    private NewMorePopularCourseAdapter newMorePopularCourseAdapter;
    private SearchResultBean searchResultBean;
    private MyListView listenlist1,listenlist2,listenlist3;
    private GuessLikeAdapter guessLikeAdapter;
    private List<GuessLikeCourselist> courselist;
    private List<RecommentBookListBean.DataBean.ListBean> bookList;
    private SearchBookAdapter searchBookAdapter;
    /**
     * pageSize is both the requested page size and the threshold for isLastPage: a page with fewer
     * than 10 items marks the end. pageNum is only ever set to 1 in this class, so every request
     * asks for the first page.
     */
    private int pageSize = 10;
    private int pageNum = 1;
    private boolean isLastPage = false;
    private List<LiveListBean.DataBean.ListBean> liveList;
    private NewLiveReminiseceAdapter newLiveReminiseceAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        if(Build.VERSION.SDK_INT>=21){
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        setContentView(R.layout.activity_search_result);

        Intent intent = getIntent();
        searchtype = intent.getStringExtra("searchtype");
        searchcontent = intent.getStringExtra("searchcontent");
        type = intent.getStringExtra("type");
        // The lists are created before the listeners are wired, so the submit handler's clear()
        // calls and the first append always have a list to work on.
        newListlisten = new ArrayList<>();
        bookList = new ArrayList<>();
        liveList = new ArrayList<>();

        initview();
        jump();

        // initview has already copied searchcontent into title, so a search runs at once only when
        // a non-blank query was passed in; otherwise the screen waits for submit.
        if(!TextUtils.isEmpty(title.getText().toString().trim())){
            if(TextUtils.equals(type,"1")){
                getCommentBookList();
            }else if(TextUtils.equals(type,"2")){
                getLiveBackList();
            }else{
                getHomeList();
            }


        }
    }

    private void initview() {
        back = findViewById(R.id.searchresult_back_img);
        title = findViewById(R.id.ed_search_result);
        // Must follow findViewById; the field stays unbound until that call.
        title.setText(searchcontent);
        submit =findViewById(R.id.searchresult_commit);
        listenlist1 = findViewById(R.id.serchresult_listen_listView1);
        listenlist2 = findViewById(R.id.serchresult_listen_listView2);
        listenlist3 = findViewById(R.id.serchresult_listen_listView3);

    }

    private void jump() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Paging is reset and all three lists are emptied before the blank check, so an
                // empty submit still clears the lists but sends no request.
                pageNum = 1;
                isLastPage = false;
                newListlisten.clear();
                bookList.clear();
                liveList.clear();
                initdateNew();
                if(TextUtils.isEmpty(title.getText().toString().trim()))return;
                if(TextUtils.equals(type,"1")){
                    getCommentBookList();
                }else if(TextUtils.equals(type,"2")){
                    getLiveBackList();
                }else{
                    getHomeList();
                }
            }
        });
    }


    /**
     * Book and course adapters, along with their click listeners, are created on the first call;
     * later calls only hand over the current list through setList, which matters after HOMESEARCH
     * has swapped the list references. The video adapter is also created once, but it is set on
     * listenlist2 again on every call, together with a new listener.
     */
    private void initdateNew(){
        // The null checks guard each list before it is handed to its adapter.
        if(bookList!=null){
            if(searchBookAdapter==null){
                searchBookAdapter = new SearchBookAdapter(SearchResultsActivity.this,bookList);
                listenlist1.setAdapter(searchBookAdapter);
                listenlist1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        if(ClickEventUtil.isFastClick()){
                            Intent intent = new Intent(SearchResultsActivity.this,BookDetailsActivity.class);
                            // bookList is read at click time, so position i refers to the list the
                            // adapter was most recently given.
                            intent.putExtra("ebookid",bookList.get(i).getId());
                            startActivity(intent);
                        }


                    }
                });
            }else{
                searchBookAdapter.setList(bookList);
            }
        }

        if(liveList!=null){
            if(newLiveReminiseceAdapter==null){
                newLiveReminiseceAdapter = new NewLiveReminiseceAdapter(SearchResultsActivity.this,liveList);
            }else{
                newLiveReminiseceAdapter.setmList(liveList);
            }
            listenlist2.setAdapter(newLiveReminiseceAdapter);
            listenlist2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Opens the video player in on-demand mode with hardware decoding for the
                    // tapped entry's URL and name; unlike the other two lists, there is no
                    // isFastClick check here.
                    Intent intent = new Intent(SearchResultsActivity.this, VodActivity.class);
                    intent.putExtra("media_type", "videoondemand");
                    intent.putExtra("decode_type", "hardware");
                    intent.putExtra("videoPath",liveList.get(i).getVideoUrl());
                    intent.putExtra("videoname",liveList.get(i).getVideoName());
                    startActivity(intent);
                }
            });

        }


        if(newListlisten!=null){
            if(newMorePopularCourseAdapter==null){
                newMorePopularCourseAdapter = new NewMorePopularCourseAdapter(SearchResultsActivity.this,newListlisten);
                listenlist3.setAdapter(newMorePopularCourseAdapter);
                listenlist3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        if(ClickEventUtil.isFastClick()){
                            Intent intent = new Intent(SearchResultsActivity.this, PlaylistListenActivity.class);
                            intent.putExtra("courseid",newListlisten.get(i).getId());
                            startActivity(intent);
                        }

                    }
                });
            }else{
                newMorePopularCourseAdapter.setList(newListlisten);
            }
        }

    }

    private void getHotCourseList() {
        RHttp rHttp2 = new RHttp();
        LinkedHashMap<String,String> linkedHashMap2  = new LinkedHashMap<String,String>();
        linkedHashMap2.put("key",title.getText().toString().trim());
        linkedHashMap2.put("pageNum",String.valueOf(pageNum));
        linkedHashMap2.put("pageSize",String.valueOf(pageSize));
        rHttp2.get(Constant.COURSESEARCH, linkedHashMap2, App.getApp().getToken(), new RCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if(TextUtils.isEmpty(result))return;
                HotCourseListBean homePageListBean = RGson.fromJson(result, HotCourseListBean.class);
                if(homePageListBean!=null&&homePageListBean.isSuccess()){
                    if(homePageListBean.getData().getList()!=null){
                        if(homePageListBean.getData().getList().size()<pageSize){
                            isLastPage  = true;
                        }
                        newListlisten.addAll(homePageListBean.getData().getList());

                    }else{
                        ToastUtils.show(SearchResultsActivity.this,"当前无数据");
                    }

                }
                initdateNew();
            }

            @Override
            public void onFailure(int result, String msg) {

            }
        });
    }

    /**
     * Book search for type "1": appends the returned page to bookList and rebinds. If the server
     * sends a null list, a toast is shown and nothing is rebound. For example, 7 books with
     * pageSize 10 sets isLastPage.
     */
    private void getCommentBookList() {
        RHttp rHttp3 = new RHttp();
        LinkedHashMap<String,String> linkedHashMap3  = new LinkedHashMap<String,String>();
        linkedHashMap3.put("key",title.getText().toString().trim());
        linkedHashMap3.put("pageNum",String.valueOf(pageNum));
        linkedHashMap3.put("pageSize",String.valueOf(pageSize));
        rHttp3.get(Constant.BOOKSEARCH, linkedHashMap3, App.getApp().getToken(), new RCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // An empty body is dropped silently; a parsed bean is used only when its isSuccess
                // flag is set.
                if(TextUtils.isEmpty(result))return;
                RecommentBookListBean recommentBookListBean = RGson.fromJson(result, RecommentBookListBean.class);
                if(recommentBookListBean!=null&&recommentBookListBean.isSuccess()){
                    if(recommentBookListBean.getData().getList()!=null){
                        if(recommentBookListBean.getData().getList().size()<pageSize){
                            isLastPage = true;
                        }
                        bookList.addAll(recommentBookListBean.getData().getList());
                        initdateNew();
                    }else{
                        ToastUtils.show(SearchResultsActivity.this,"当前无数据");
                    }
                }


            }

            @Override
            public void onFailure(int result, String msg) {

            }
        });
    }

    /**
     * Video search for type "2": a successful page is appended to liveList, and isLastPage is set
     * when fewer than pageSize items came back.
     */
    private void getLiveBackList() {
        RHttp rHttp = new RHttp();
        LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.put("key", title.getText().toString().trim());
        linkedHashMap.put("pageNum", "" + pageNum);
        linkedHashMap.put("pageSize", "" + pageSize );
        rHttp.get(Constant.LIVESEARCH, linkedHashMap, App.getApp().getToken(), new RCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (TextUtils.isEmpty(result)) return;
                LiveListBean liveListBean = RGson.fromJson(result, LiveListBean.class);
                if (liveListBean != null&&liveListBean.isSuccess()) {
                    if(liveListBean.getData().getList()!=null){
                        if(liveListBean.getData().getList().size()<pageSize){
                            isLastPage = true;
                        }
                        liveList.addAll(liveListBean.getData().getList());
                        initdateNew();
                    }
                }
            }

            @Override
            public void onFailure(int i, String s) {
            }
        });
    }


    /**
     * Combined search for every other type: one response carries courses, videos and books, and on
     * success the three fields are replaced outright rather than appended to.
     */
    private void getHomeList() {
        RHttp rHttp3 = new RHttp();
        LinkedHashMap<String,String> linkedHashMap3  = new LinkedHashMap<String,String>();
        linkedHashMap3.put("key",title.getText().toString().trim());
        linkedHashMap3.put("pageNum",String.valueOf(pageNum));
        linkedHashMap3.put("pageSize",String.valueOf(pageSize));
        rHttp3.get(Constant.HOMESEARCH, linkedHashMap3, App.getApp().getToken(), new RCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if(TextUtils.isEmpty(result))return;
                Log.e("179","body = "+result);

                HomeSearchBean homeSearchBean = RGson.fromJson(result, HomeSearchBean.class);
                if(homeSearchBean!=null&&homeSearchBean.isSuccess()){
                    newListlisten = homeSearchBean.getData().getCourse();
                    liveList = homeSearchBean.getData().getVideo();
                    bookList = homeSearchBean.getData().getBook();
                    if(newListlisten==null)newListlisten = new ArrayList<>();
                    if(liveList==null)liveList = new ArrayList<>();
                    if(bookList==null)bookList = new ArrayList<>();
                }
                // Runs even when the bean is missing or unsuccessful, rebinding whatever the lists
                // currently hold.
                initdateNew();
            }

            @Override
            public void onFailure(int result, String msg) {

            }
        });
    }
}
