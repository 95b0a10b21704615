/*
 * Paged list of every course the user bought. onCreate makes the status bar transparent, reads
 * "personid", registers the refresh and load-more listeners, then loads page 1 through a
 * token-authenticated GET. Each returned page is appended to newListlisten and shown through
 * NewGuessLikeAdapter, which is created once and then updated with setList. A page shorter than
 * pageSize sets isLastPage, which stops further load-more. sendmsg and initdate form a parallel
 * HMAC-signed path that fills courselist through GuessLikeAdapter on the same ListView.
 */
package com.project.zalvabex.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.project.zalvabex.App;
import com.project.zalvabex.R;
import com.project.zalvabex.Util.ClickEventUtil;
import com.project.zalvabex.Util.Constant;
import com.project.zalvabex.adapter.GuessLikeAdapter;
import com.project.zalvabex.adapter.NewGuessLikeAdapter;
import com.project.zalvabex.javaBean.Courselist;
import com.project.zalvabex.javaBean.GuessLikeCourselist;
import com.project.zalvabex.javaBean.HotCourseListBean;
import com.project.zalvabex.javaBean.PersonLikeCourseDataBean;
import com.project.zalvabex.javaBean.UserBean;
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

/**
 * @desc 查看更多已购课程
 */
public class BoughtlreadyActivity extends AppCompatActivity {
    private RefreshLayout mRefreshLayout;
    public Context context;
    private ListView listView;
    private ImageView back;
    private UserBean userBean;
    private String personid;
    /**
     * Paging state shared by the listeners and both response callbacks. It is reset to page 1 of
     * size 10 on refresh.
     */
    private int pageSize = 10;
    private int pageNum = 1;
    /**
     * Set when a page returns fewer than pageSize rows. Load-more checks it before sending any
     * request.
     */
    private boolean isLastPage = false;
    /**
     * Each adapter stays null until its first page arrives. The null check in initdate and
     * initdateNew decides between creating the adapter and calling setList.
     */
    private GuessLikeAdapter mAdapter;
    private NewGuessLikeAdapter newGuessLikeAdapter;
    /**
     * Both lists accumulate rows across pages and are emptied only by the refresh listener.
     */
    private List<GuessLikeCourselist> courselist;
    private List<HotCourseListBean.DataBean.ListBean> newListlisten;
    private Courselist listenClass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        //透明状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            //内容延伸到状态栏下方
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            //此处为android 5.0以上设置状态栏颜色
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_boughtlready);
        courselist = new ArrayList<>();
        newListlisten = new ArrayList<>();
        personid = getIntent().getStringExtra("personid");
        initview();
        pulldownrefresh();
        getPayCourseList();
        jump();

    }

    private void initview() {
        back=findViewById(R.id.bought_back);
        mRefreshLayout = findViewById(R.id.bought_refreshLayout);
        listView=findViewById(R.id.bought_more_list);
    }
    /**
     * 上拉加载和下拉刷新
     */
    private void pulldownrefresh(){
        //刷新
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Both lists are cleared so that the page-1 response does not append after the old
                // rows.
                courselist.clear();
                newListlisten.clear();
                pageSize = 10;
                pageNum = 1;
                isLastPage = false;
                getPayCourseList();
                // Closes the spinner after a fixed second, independent of when getPayCourseList's
                // response arrives.
                refreshlayout.finishRefresh(1000);
            }
        });
        //加载更多
        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                if (isLastPage) {
                    ToastUtils.show(BoughtlreadyActivity.this, "到底啦！不要在滑了");
                    // Nothing is requested, so the footer closes at once.
                    refreshlayout.finishLoadmore(0);
                } else {
                    // pageNum is incremented before the call because getPayCourseList reads it
                    // when building its query.
                    pageNum++;
                    getPayCourseList();
                    refreshlayout.finishLoadmore(1000);
                }
            }
        });
    }
    /**
     * 发起查看用户所有已购课程请求
     */
    private void sendmsg(){
        try {
            RHttp mhttp = new RHttp();
            JSONObject props = new JSONObject(new LinkedHashMap<String, Object>());
            // Signs personid followed by pageSize and pageNum. For example, "42", 10 and 3 give
            // "42103", the same values sent as pagesize and pageindex.
            String encryptText = new StringBuffer().append(personid).append(String.valueOf(pageSize)).append(String.valueOf(pageNum)).toString();
            String hmaccode = mhttp.HmacSHA1Encrypt(encryptText, "YOUR_HMAC_SECRET_KEY");
            props.put("usercode", "YOUR_USER_CODE");
            props.put("hmaccode", hmaccode);
            props.put("personid", personid);
            props.put("pagesize", String.valueOf(pageSize));
            props.put("pageindex", String.valueOf(pageNum));
            mhttp.post("getpersonbuycoursedata/1.0", props.toString(), new RCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    PersonLikeCourseDataBean personLikeCourseDataBean = RGson.fromJson(data, PersonLikeCourseDataBean.class);
                    if (personLikeCourseDataBean == null || personLikeCourseDataBean.getCourselist().isEmpty()){
                        ToastUtils.show(BoughtlreadyActivity.this,"当前无数据");
                    }else {
                        // For example, with pageSize 10, a page of 6 marks the end. A full page of
                        // 10 leaves paging open.
                        if (personLikeCourseDataBean.getCourselist().size() < pageSize){
                            isLastPage = true;
                        }
                        // Rows are appended rather than replaced, so after three pages courselist
                        // holds all of them in order.
                        courselist.addAll(personLikeCourseDataBean.getCourselist());
                        initdate();
                    }
                }
                @Override
                public void onFailure(int code, String msg) {
                    ToastUtils.show(BoughtlreadyActivity.this,msg);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 把数据填到activity的xml文件中
     */
    protected void initdate(){
        // The first call builds the adapter and its click listener. Later calls hand the grown
        // list to the existing adapter.
        if (mAdapter == null) {
            mAdapter =new GuessLikeAdapter(BoughtlreadyActivity.this,courselist);
            listView.setAdapter(mAdapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (ClickEventUtil.isFastClick()){
                        Intent intent = new Intent(BoughtlreadyActivity.this, PlaylistListenActivity.class);
                        // position indexes courselist, the list the adapter was given, so the id
                        // matches the tapped row.
                        intent.putExtra("courseid",courselist.get(position).getId());
                        intent.putExtra("audiocount",courselist.get(position).getAudiocount());
                        startActivity(intent);
                    }
                }
            });
        } else {
            mAdapter.setList(courselist);
        }
    }


    private void jump(){
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    protected void initdateNew(){
        // Same create-once, then setList pattern as initdate, but over newListlisten and
        // NewGuessLikeAdapter.
        if (newGuessLikeAdapter == null) {
            newGuessLikeAdapter =new NewGuessLikeAdapter(BoughtlreadyActivity.this,newListlisten);
            listView.setAdapter(newGuessLikeAdapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (ClickEventUtil.isFastClick()){
                        Intent intent = new Intent(BoughtlreadyActivity.this, PlaylistListenActivity.class);
                        // Only courseid is sent here. This row type has no audiocount extra.
                        intent.putExtra("courseid",newListlisten.get(position).getId());
                        startActivity(intent);
                    }
                }
            });
        } else {
            newGuessLikeAdapter.setList(newListlisten);
        }
    }



    /**
     * 查询我购买的课程
     */
    private void getPayCourseList() {
        RHttp mRHttp = new RHttp();
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // The current paging state goes out as query parameters. For example, after two load-mores
        // the request carries pageNum "3" and pageSize "10".
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        mRHttp.get(Constant.COURSEPAY, params, App.getApp().getToken() , new RCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // An empty body, like an unsuccessful bean below, returns without touching the
                // list or isLastPage.
                if (TextUtils.isEmpty(data)) {
                    return;
                }
                HotCourseListBean bean = RGson.fromJson(data, HotCourseListBean.class);
                if (bean != null) {
                    if (!bean.isSuccess()) {
                        return;
                    }
                    List<HotCourseListBean.DataBean.ListBean> byPayCourseList = bean.getData().getList();
                    // Only a null list shows the "no data" toast. An empty list takes the else
                    // branch, where size 0 < pageSize sets isLastPage and nothing is appended.
                    if (byPayCourseList == null) {
                        ToastUtils.show(BoughtlreadyActivity.this,"当前无数据");
                    } else {
                        // For example, pageSize 10 and 4 rows set isLastPage, so the next pull-up
                        // only shows the "bottom reached" toast.
                        if (byPayCourseList.size() < pageSize){
                            isLastPage = true;
                        }
                        // Appends the same list object that was checked above, then rebinds
                        // through initdateNew.
                        newListlisten.addAll(bean.getData().getList());
                        initdateNew();
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // Failures are reported as a toast, and a failed load-more steps the page counter
                // back so the same page is requested again.
                ToastUtils.show(BoughtlreadyActivity.this,msg);
                if (pageNum > 1) {
                    pageNum--;
                }
            }
        });
    }

}
