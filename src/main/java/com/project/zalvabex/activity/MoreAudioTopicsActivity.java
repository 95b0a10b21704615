/*
 * Shows a paged list of audio special courses and opens PlaylistListenActivity for the row the
 * user taps. onCreate asks for page 1 through getSpecialCourseList. Its callback appends the rows
 * to newListlisten and passes them to initdateNew, which attaches NewListenAudiotopicAdapter once
 * and refreshes it after that. The refresh layout's listeners share pageNum, pageSize and
 * isLastPage with the request: pull-down clears the lists and starts again at page 1, and
 * load-more moves to the next page until a short page sets isLastPage. getListenBean and initdata
 * follow the same pattern against a signed POST service, filling mDatas for
 * listenAudiotopicAdapter.
 */
package com.project.zalvabex.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.project.zalvabex.App;
import com.project.zalvabex.R;
import com.project.zalvabex.Util.ClickEventUtil;
import com.project.zalvabex.Util.Constant;
import com.project.zalvabex.Util.UserUtil;
import com.project.zalvabex.adapter.NewListenAudiotopicAdapter;
import com.project.zalvabex.adapter.listenAudiotopicAdapter;
import com.project.zalvabex.javaBean.CourseSpecialBean;
import com.project.zalvabex.javaBean.QueryDataTSBean;
import com.project.zalvabex.javaBean.SpecialList;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zalvabex.common.utils.http.RCallback;
import com.zalvabex.common.utils.http.RHttp;
import com.zalvabex.common.utils.utils.RGson;
import com.zalvabex.common.utils.utils.ToastUtils;
import com.zalvabex.common.utils.view.EmptyLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class MoreAudioTopicsActivity extends AppCompatActivity {
    private ListView listView;
    /**
     * Rows for listenAudiotopicAdapter. initdata's click handler looks up the tapped row in this
     * same list by position, so the list order must match what is on screen.
     */
    private List<SpecialList> mDatas;
    private listenAudiotopicAdapter listenAudiotopicAdapter;
    private ImageView back;
    private SpecialList mspacial;
    private EmptyLayout mEmptyLayout;
    /**
     * Sent with every request and compared with the returned row count to detect the final page.
     * Pull-down resets it to 10.
     */
    private int pageSize = 10;
    /**
     * One-based page index. Load-more raises it before the request and pull-down sets it back to
     * 1.
     */
    private int pageNum = 1;
    private UserUtil userUtil = UserUtil.getInstance();
    private RefreshLayout mRefreshLayout;
    /**
     * Set when a page returns fewer than pageSize rows. Load-more then stops sending requests and
     * only closes its animation, until pull-down clears the flag.
     */
    private boolean isLastPage = false;
    /**
     * Raised by pull-down refresh. Responses to requests sent before the latest refresh are
     * ignored.
     */
    private int requestGeneration = 0;
    /**
     * Rows behind NewListenAudiotopicAdapter. Each page is appended here, and only pull-down
     * refresh empties it.
     */
    private List<CourseSpecialBean.DataBean.ListBean> newListlisten;
    private NewListenAudiotopicAdapter newListenAudiotopicAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null)
            getSupportActionBar().hide();
        // The transparent status bar and the layout flags need API 21 or later. They let the
        // content draw underneath the status bar.
        if (Build.VERSION.SDK_INT >= 21) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.moreaudiotopics);
        listView = findViewById(R.id.list_moreaudiotopics);
        // Both lists must exist before getSpecialCourseList, because its asynchronous callback
        // appends to newListlisten.
        mDatas = new ArrayList<>();
        newListlisten = new ArrayList<>();
        getSpecialCourseList();
        pulldownrefresh();
        back = findViewById(R.id.yinpinzhuanti_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    private void pulldownrefresh() {
        mRefreshLayout = (RefreshLayout) findViewById(R.id.moreaudiotopics_refreshLayout);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Both lists are cleared before the new page 1 is fetched, so fresh rows replace
                // the old ones instead of being added after them.
                mDatas.clear();
                newListlisten.clear();
                requestGeneration++;
                if (listenAudiotopicAdapter != null) {
                    listenAudiotopicAdapter.setList(mDatas);
                }
                if (newListenAudiotopicAdapter != null) {
                    newListenAudiotopicAdapter.setList(newListlisten);
                }
                pageSize = 10;
                pageNum = 1;
                isLastPage = false;
                getSpecialCourseList();
                // The spinner closes after a fixed one-second delay, whether or not the response
                // has arrived.
                refreshlayout.finishRefresh(1000);
            }
        });
        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Example: page 3 returns 4 rows with pageSize 10, so isLastPage becomes true. The
                // next swipe shows the end-of-list toast and closes at once without a request.
                if (!isLastPage) {
                    pageNum++;
                    getSpecialCourseList();
                    refreshlayout.finishLoadmore(1000);
                } else {
                    ToastUtils.show(MoreAudioTopicsActivity.this, "到底啦，不要在滑动了");
                    refreshlayout.finishLoadmore(0);
                }
            }
        });
    }
    /**
     * Builds a signed POST for page pageNum. The HMAC input is pageSize followed by pageNum as
     * text, so pageSize 10 and page 1 sign "101".
     */
    private void getListenBean() {
        try {
            RHttp rHttp=new RHttp();

            // The LinkedHashMap backing keeps the JSON fields in the order they are put.
            JSONObject JsonObj=new JSONObject(new LinkedHashMap<String, Object>());
            String hmaccode= RHttp.HmacSHA1Encrypt(pageSize+""+pageNum,"YOUR_HMAC_KEY");
            JsonObj.put("usercode","YOUR_USER_CODE");
            JsonObj.put("hmaccode",hmaccode);
            JsonObj.put("pagesize",String.valueOf(pageSize));//每页条目数
            JsonObj.put("pageindex",String.valueOf(pageNum));//页号
            String serviceUrl = "getspeciallistdata/1.0";
            // The loading view shows only if mEmptyLayout has been set. Both callbacks hide it
            // again.
            showLoading();
            rHttp.post(serviceUrl, JsonObj.toString(), new RCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    hideLoading();
                    QueryDataTSBean queryDataTSBean= RGson.fromJson(data, QueryDataTSBean.class);
                    // A null parse result or an empty speciallist shows the no-data toast and
                    // leaves mDatas and isLastPage unchanged.
                    if(queryDataTSBean!=null && !queryDataTSBean.getSpeciallist().isEmpty()){
                        List<SpecialList> list=queryDataTSBean.getSpeciallist();
                        if (list.size() < pageSize) {
                            isLastPage = true;
                        }
                        mDatas.addAll(list);
                        initdata();
                    }else{
                        ToastUtils.show(MoreAudioTopicsActivity.this,"当前无数据");
                    }
                }
                @Override
                public void onFailure(int i, String errMsg) {
                    hideLoading();
                }
            });
        } catch ( JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Does nothing while mEmptyLayout is null. The same holds for hideLoading.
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
     * The first call creates the adapter over mDatas, attaches it and installs the click handler.
     * Later calls pass the grown list back through setList.
     */
    public void initdata(){
        if(listenAudiotopicAdapter==null){
            listenAudiotopicAdapter=new listenAudiotopicAdapter(this,mDatas);
            listView.setAdapter(listenAudiotopicAdapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The playlist screen opens only when ClickEventUtil.isFastClick() returns
                    // true.
                    if (ClickEventUtil.isFastClick()) {
                        Intent intent1 = new Intent(MoreAudioTopicsActivity.this, PlaylistListenActivity.class);
                        // Both extras come from the tapped row: its course id and its audio count.
                        intent1.putExtra("courseid",mDatas.get(position).getCourseid());
                        intent1.putExtra("audiocount",mDatas.get(position).getAudiocount());
                        startActivity(intent1);
                    }
                }
            });
        }else{
            listenAudiotopicAdapter.setList(mDatas);
        }
    }

    /**
     * Works the same way as initdata but over newListlisten, and passes only the row's id as
     * courseid.
     */
    protected void initdateNew(){
        if(newListenAudiotopicAdapter==null){
            newListenAudiotopicAdapter=new NewListenAudiotopicAdapter(this,newListlisten);
            listView.setAdapter(newListenAudiotopicAdapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (ClickEventUtil.isFastClick()) {
                        Intent intent1 = new Intent(MoreAudioTopicsActivity.this, PlaylistListenActivity.class);
                        intent1.putExtra("courseid",newListlisten.get(position).getId());
                        startActivity(intent1);
                    }
                }
            });
        }else{
            newListenAudiotopicAdapter.setList(newListlisten);
        }
    }

    /**
     * Sends a GET to Constant.COURSESPECIAL with pageNum, pageSize and the app token, then appends
     * the resulting rows to newListlisten.
     */
    private void getSpecialCourseList(){
        RHttp http=new RHttp();
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("pageNum",String.valueOf(pageNum));
        map.put("pageSize",String.valueOf(pageSize));
        final int generation = requestGeneration;
        final int requestedPage = pageNum;
        http.get(Constant.COURSESPECIAL, map, App.getApp().getToken(), new RCallback<String>() {
            @Override
            public void onSuccess(String data) {
                if (generation != requestGeneration) {
                    return;
                }
                // An empty body is dropped silently: no toast, and the lists and flags stay as
                // they are.
                if (TextUtils.isEmpty(data)) {
                    return;
                }
                CourseSpecialBean courseSpecialBean=RGson.fromJson(data,CourseSpecialBean.class);
                // An unparsable or unsuccessful response is also dropped without a message.
                if (courseSpecialBean != null && courseSpecialBean.isSuccess()) {
                    if (null != courseSpecialBean.getData().getList()) {
                        // A non-null but empty list still gets through here. It adds nothing and,
                        // since 0 is less than 10, marks the last page.
                        if (courseSpecialBean.getData().getList().size() < pageSize) {
                            isLastPage = true;
                        }
                        newListlisten.addAll(courseSpecialBean.getData().getList());
                        initdateNew();
                    } else {
                        ToastUtils.show(MoreAudioTopicsActivity.this, "当前无数据");
                    }
                }
            }
            @Override
            public void onFailure(int code, String errMsg) {
                // Shows the server's error text. pageNum steps back so the failed page is asked
                // for again.
                if (generation == requestGeneration && requestedPage > 1 && pageNum == requestedPage) {
                    pageNum--;
                }
                ToastUtils.show(MoreAudioTopicsActivity.this, errMsg);
            }
        });

}
}
