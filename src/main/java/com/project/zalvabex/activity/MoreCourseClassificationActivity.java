/*
 * Shows the courses of one category, whose id and name arrive as intent extras, and opens
 * PlaylistListenActivity for a tapped course. onCreate reads the extras, binds the views, asks for
 * page 1 through getCourseList and then registers the refresh and back listeners. getCourseList's
 * callback appends rows to newListlisten and passes them to initdateNew, which attaches
 * NewMorePopularCourseAdapter once and refreshes it afterwards. Pull-down, load-more and the
 * request all share pageNum, pageSize and isLastPage. sendmsg and initdate repeat the pattern with
 * a signed POST that fills listlisten for MorePopularCourseAdapter.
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
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.project.zalvabex.App;
import com.project.zalvabex.R;
import com.project.zalvabex.Util.ClickEventUtil;
import com.project.zalvabex.Util.Constant;
import com.project.zalvabex.adapter.MorePopularCourseAdapter;
import com.project.zalvabex.adapter.NewMorePopularCourseAdapter;
import com.project.zalvabex.javaBean.HotCourseListBean;
import com.project.zalvabex.javaBean.MainCourselist;
import com.project.zalvabex.javaBean.MorePopularCourseBean;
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

public class MoreCourseClassificationActivity extends AppCompatActivity {
    private ImageView back;
    private TextView name;
    private  ListView listView;
    /**
     * The category id from the intent. It is sent as categoryId by getCourseList, and as
     * coursetype and the start of the HMAC input by sendmsg.
     */
    private String courseclassid;
    private String courseclassname;
    /**
     * Rows for MorePopularCourseAdapter. initdate's click handler looks up entries here by list
     * position.
     */
    private List<MainCourselist> listlisten;
    private MorePopularCourseAdapter morePopularCourseAdapter;
    /**
     * Compared with each page's row count to decide whether more pages exist. A page of 10 means
     * another request may follow.
     */
    private int pageSize = 10;
    private int pageNum = 1;
    private RefreshLayout mRefreshLayout;
    /**
     * Becomes true after a page shorter than pageSize. From then on load-more only closes its
     * animation, until pull-down resets it.
     */
    private boolean isLastPage = false;
    private int requestGeneration = 0;
    /**
     * Rows behind NewMorePopularCourseAdapter. Each page is appended here, and only pull-down
     * refresh empties it.
     */
    private List<HotCourseListBean.DataBean.ListBean> newListlisten;
    private NewMorePopularCourseAdapter newMorePopularCourseAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null)
            getSupportActionBar().hide();
        if (Build.VERSION.SDK_INT >= 21) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_morecourseclassification);
        Intent intent=getIntent();
        // Read before initview, which shows courseclassname in the title and needs the value
        // already set.
        courseclassid=intent.getStringExtra("courseclassid");
        courseclassname=intent.getStringExtra("courseclassname");
        listlisten = new ArrayList<>();
        newListlisten = new ArrayList<>();
        // Must run before pulldownrefresh and jump, which use mRefreshLayout and back as found
        // here.
        initview();
        // The request is asynchronous, so the listeners registered below are in place by the time
        // the UI thread can deliver its callback.
        getCourseList();
        pulldownrefresh();
        jump();
    }
    private void initview() {
        back=(ImageView)findViewById(R.id.morecourseclassification_back);
        name=(TextView)findViewById(R.id.morecourseclassification_name);
        name.setText(courseclassname);

        mRefreshLayout = (RefreshLayout)findViewById(R.id.morecourseclassification_refreshLayout);
        listView = (ListView) findViewById(R.id.morecourseclassification_listmore);

    }
    private void pulldownrefresh() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Both lists are cleared so the new page 1 replaces the old rows instead of being
                // added after them.
                listlisten.clear();
                newListlisten.clear();
                if (newMorePopularCourseAdapter != null) {
                    newMorePopularCourseAdapter.setList(newListlisten);
                }
                pageSize = 10;
                pageNum = 1;
                isLastPage = false;
                requestGeneration++;
                getCourseList();
                // The spinner closes after a fixed one-second delay, whether or not the response
                // has arrived.
                refreshlayout.finishRefresh(1000);
            }
        });
        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                if (!isLastPage) {
                    // The page number goes up before the request, so the request asks for the next
                    // page. After a failure the number goes back down.
                    pageNum++;
                    getCourseList();
                    refreshlayout.finishLoadmore(1000);
                } else {
                    // On the last page the gesture ends at once, with no message and no request.
                    refreshlayout.finishLoadmore(0);
                }
            }
        });
    }

    /**
     * Builds a signed POST for the category. The HMAC input is built left to right, so
     * courseclassid "5" with pageSize 10 and page 1 signs "5101".
     */
    private void sendmsg(){
        try {
            RHttp rHttp=new RHttp();

            // The LinkedHashMap backing keeps the JSON fields in the order they are put.
            JSONObject JsonObj=new JSONObject(new LinkedHashMap<String, Object>());
            String hmaccode= RHttp.HmacSHA1Encrypt(courseclassid+pageSize+""+pageNum,"YOUR_HMAC_KEY");
            JsonObj.put("usercode","YOUR_USER_CODE");
            JsonObj.put("hmaccode", hmaccode);
            JsonObj.put("coursetype",courseclassid);
            JsonObj.put("pagesize",String.valueOf(pageSize));//每页条目数
            JsonObj.put("pageindex",String.valueOf(pageNum));//页号
            String serviceUrl = "getaudiocoursedata/1.0";
            rHttp.post(serviceUrl, JsonObj.toString(), new RCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    MorePopularCourseBean morePopularCourseBean = RGson.fromJson(data, MorePopularCourseBean.class);
                    // A null parse result or an empty courselist shows the no-data toast.
                    // listlisten and isLastPage stay unchanged.
                    if (morePopularCourseBean != null && !morePopularCourseBean.getCourselist().isEmpty()) {
                        if (morePopularCourseBean.getCourselist().size() < pageSize) {
                            isLastPage = true;
                        }
                        listlisten.addAll(morePopularCourseBean.getCourselist());
                        initdate();
                    } else {
                        ToastUtils.show(MoreCourseClassificationActivity.this, "当前无数据");
                    }
                }
                @Override
                public void onFailure(int code, String errMsg) {
                    ToastUtils.show(MoreCourseClassificationActivity.this,errMsg);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The first call creates the adapter over listlisten, attaches it and installs the click
     * handler. Later calls pass the grown list back through setList.
     */
    private void initdate(){
        if(morePopularCourseAdapter==null){
            morePopularCourseAdapter=new MorePopularCourseAdapter(MoreCourseClassificationActivity.this,listlisten);
            listView.setAdapter(morePopularCourseAdapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The playlist screen opens only when ClickEventUtil.isFastClick() returns
                    // true. The tapped row's id is passed as courseid.
                    if (ClickEventUtil.isFastClick()) {
                        Intent intent1 = new Intent(MoreCourseClassificationActivity.this, PlaylistListenActivity.class);
                        intent1.putExtra("courseid",listlisten.get(position).getId());
                        startActivity(intent1);
                    }
                }
            });
        }else{
            morePopularCourseAdapter.setList(listlisten);
        }
    }

    private void jump(){
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Works the same way as initdate but over newListlisten. Only the adapter built here is set on
     * listView, and only on the first call.
     */
    private void initdateNew(){
        if(newMorePopularCourseAdapter==null){
            newMorePopularCourseAdapter=new NewMorePopularCourseAdapter(MoreCourseClassificationActivity.this,newListlisten);
            listView.setAdapter(newMorePopularCourseAdapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (ClickEventUtil.isFastClick()) {
                        Intent intent1 = new Intent(MoreCourseClassificationActivity.this, PlaylistListenActivity.class);
                        intent1.putExtra("courseid",newListlisten.get(position).getId());
                        startActivity(intent1);
                    }
                }
            });
        }else{
            newMorePopularCourseAdapter.setList(newListlisten);
        }
    }

    /**
     * Sends a GET to Constant.CATEGORYCOUTSES with pageNum, pageSize, categoryId and the app
     * token, then appends the rows to newListlisten.
     */
    private void getCourseList(){
        RHttp http=new RHttp();
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("pageNum",String.valueOf(pageNum));
        map.put("pageSize",String.valueOf(pageSize));
        map.put("categoryId",courseclassid);
        final int generation = requestGeneration;
        final int requestedPage = pageNum;
        http.get(Constant.CATEGORYCOUTSES, map, App.getApp().getToken(), new RCallback<String>() {
            @Override
            public void onSuccess(String data) {
                if (generation != requestGeneration) {
                    return;
                }
                // An empty body is ignored silently: no toast, and nothing changes.
                if (TextUtils.isEmpty(data)) {
                    return;
                }
                HotCourseListBean hotCourseListBean=RGson.fromJson(data,HotCourseListBean.class);
                // An unparsable or unsuccessful response is also dropped without any message.
                if (hotCourseListBean != null && hotCourseListBean.isSuccess()) {
                    if (null != hotCourseListBean.getData().getList()) {
                        // A non-null but empty list still gets through. It adds nothing and, since
                        // 0 is less than 10, marks the last page.
                        if (hotCourseListBean.getData().getList().size() < pageSize) {
                            isLastPage = true;
                        }
                        newListlisten.addAll(hotCourseListBean.getData().getList());
                        initdateNew();
                    } else {
                        ToastUtils.show(MoreCourseClassificationActivity.this, "当前无数据");
                    }
                }
            }
            @Override
            public void onFailure(int code, String errMsg) {
                // Shows the server's error text. The page number that load-more raised is
                // rolled back.
                if (generation == requestGeneration && requestedPage == pageNum && pageNum > 1) {
                    pageNum--;
                }
                ToastUtils.show(MoreCourseClassificationActivity.this, errMsg);
            }
        });

    }



}
