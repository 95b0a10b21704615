/*
 * Paged, pull-to-refresh screen that POSTs signed requests to getpersonbuycoursedata/1.0 for the
 * user given by the "personid" extra. The refresh listener resets the paging state and requests
 * page 1. The load-more listener advances pageNum unless isLastPage is set. The response callback
 * sets isLastPage when a page comes back shorter than pageSize and calls initdate for every
 * non-empty page. The listeners and the callback share pageSize, pageNum, isLastPage and
 * ebooklist.
 */
package com.project.zalvabex.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.project.zalvabex.R;
import com.project.zalvabex.adapter.BookOrderAdapter;
import com.project.zalvabex.javaBean.BookOrderPendingBean;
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
 * @desc 查看更多购买电子书
 */
public class BoughtBookActivity extends AppCompatActivity {
    private RefreshLayout mRefreshLayout;
    private ImageView back;
    private ListView listView;

    private UserBean userBean;
    private String personid;
    /**
     * pageSize and pageNum are sent as pagesize and pageindex and are also part of the HMAC input.
     * They are reset to 10 and 1 on refresh.
     */
    private int pageSize = 10;
    private int pageNum = 1;
    /**
     * Becomes true once a page returns fewer than pageSize rows, and from then on load-more stops
     * issuing requests.
     */
    private boolean isLastPage = false;
    private List<BookOrderPendingBean> ebooklist;
    private BookOrderAdapter bookOrderAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setContentView(R.layout.activity_boughtbook);
        ebooklist = new ArrayList<>();
        personid = getIntent().getStringExtra("personid");
        initview();
        // The listeners are registered before the first request, so a pull can start as soon as
        // the layout shows.
        pulldownrefresh();
        sendmsg();
        jump();

    }

    private void initview() {
        back = findViewById(R.id.boughtbook_back);
        mRefreshLayout = findViewById(R.id.boughtbook_refreshLayout);
        listView=findViewById(R.id.boughtbook_more_list);
    }


    /**
     * 上拉加载和下拉刷新
     */
    private void pulldownrefresh(){
        //刷新
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Clearing the state and resetting the counters before sendmsg ensures the request
                // signs and asks for page 1.
                ebooklist.clear();
                pageSize = 10;
                pageNum = 1;
                isLastPage = false;
                sendmsg();
                // The spinner closes after a fixed one-second delay, whether or not the response
                // has arrived by then.
                refreshlayout.finishRefresh(1000);
            }
        });
        //加载更多
        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                if (isLastPage) {
                    ToastUtils.show(BoughtBookActivity.this, "到底啦！不要在滑了");
                    // A zero delay closes the load-more footer immediately, since no request was
                    // sent.
                    refreshlayout.finishLoadmore(0);
                } else {
                    // pageNum is incremented before sendmsg because sendmsg reads it when it
                    // builds both the signature and the body.
                    pageNum++;
                    sendmsg();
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
            // Concatenates personid, pageSize and pageNum. For example, "42", 10 and 2 give
            // "42102", which must match the pagesize and pageindex values put below.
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
                    // An empty page shows a toast and leaves isLastPage unchanged.
                    if (personLikeCourseDataBean == null || personLikeCourseDataBean.getCourselist().isEmpty()){
                        ToastUtils.show(BoughtBookActivity.this,"当前无数据");
                    }else {
                        // With pageSize 10, a page of 7 rows sets isLastPage. A full page of
                        // exactly 10 leaves it false, so the next load-more asks for another page,
                        // which may come back empty and show the "no data" toast.
                        if (personLikeCourseDataBean.getCourselist().size() < pageSize){
                            isLastPage = true;
                        }
                        initdate();
                    }
                }
                @Override
                public void onFailure(int code, String msg) {
                    if (pageNum > 1) {
                        pageNum--;
                    }
                    ToastUtils.show(BoughtBookActivity.this,msg);
                }
            });
        } catch (com.alibaba.fastjson.JSONException e) {
            e.printStackTrace();
        }
    }

    protected void initdate(){
    }


    private void jump(){
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

}
