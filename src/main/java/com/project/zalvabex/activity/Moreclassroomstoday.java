/*
 * Shows a paged list of today's live sessions and opens the live screen for a tapped row. onCreate
 * binds the views, asks for page 1 at once through getLiveList, then installs the pull-down and
 * load-more listeners and the back button. Each successful response is appended to newListlisten
 * and handed to initdateNew, which builds the adapter once and only refreshes it afterwards.
 * pageNum, pageSize and isLastPage are shared by the listeners and the network callbacks: a
 * refresh resets them and the list, and a load-more advances pageNum until a short page sets
 * isLastPage.
 */
package com.project.zalvabex.activity;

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
import com.project.zalvabex.Util.Constant;
import com.project.zalvabex.adapter.MainJiriKetangAdapter;
import com.project.zalvabex.adapter.NewMainJiriKetangAdapter;
import com.project.zalvabex.javaBean.LiveBroadcastNoticeBean;
import com.project.zalvabex.javaBean.LiveListBean;
import com.project.zalvabex.javaBean.MainTeacherList;
import com.project.zalvabex.javaBean.MainTeacherben;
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

public class Moreclassroomstoday  extends AppCompatActivity {
    /**
     * Rows for MainJiriKetangAdapter, filled by the getdata response and read by its item click
     * handler by position.
     */
    private List<MainTeacherList> list;
    private ImageView back;
    private ListView listView;

    private MainJiriKetangAdapter mainJiriKetangAdapter;

    private RefreshLayout mRefreshLayout;
    private int pageSize = 10; // data数量（pageSize）
    private int pageNum = 1; // 加载页数(pageIndex)
    private boolean isLastPage = false; // 是否是所有数据
    private LiveBroadcastNoticeBean liveBroadcastNoticeBean;
    private NewMainJiriKetangAdapter newMainJiriKetangAdapter;
    /**
     * Live sessions gathered across every loaded page, in arrival order; row clicks index into it,
     * so it must match what the adapter shows.
     */
    private List<LiveListBean.DataBean.ListBean> newListlisten;
    // Raised on every refresh so that responses to earlier requests are dropped.
    private int listGeneration = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // setStatusBarColor needs API 21; the layout flags let the content draw under the now
        // transparent status bar.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_moreclassroomstoday);
        // Both lists are created before any request starts, because the callbacks append to them.
        list=new ArrayList<>();
        newListlisten=new ArrayList<>();
        list.clear();
        initview();
        getLiveList();
        pulldownrefresh();
        jump();
    }

    private void initview(){
        back = findViewById(R.id.moreclassroomstoday_back_img);

        mRefreshLayout=findViewById(R.id.moreclassroomstoday_refreshLayout);
        listView = findViewById(R.id.moreclassroomstoday_listmore);
    }

    /**
     * First call creates the adapter and the click listener; later calls only pass the grown list
     * to setList.
     */
    private void initdate() {
        if (mainJiriKetangAdapter == null) {
            mainJiriKetangAdapter = new MainJiriKetangAdapter(Moreclassroomstoday.this, list);
            listView.setAdapter(mainJiriKetangAdapter);
            //listview的点击监听
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    Intent intent = new Intent(Moreclassroomstoday.this, LiveInterfaceActivity.class);
                    intent.putExtra("liveinterfaceid", list.get(position).getId());
                    startActivity(intent);
                }
            });
        } else {
            mainJiriKetangAdapter.setList(list);
        }
    }

    /**
     * Same once-only pattern as initdate, for live sessions; setAdapter on the shared ListView
     * replaces any adapter set before.
     */
    private void initdateNew() {
        if (newMainJiriKetangAdapter == null) {
            newMainJiriKetangAdapter = new NewMainJiriKetangAdapter(
                    Moreclassroomstoday.this, newListlisten);
            listView.setAdapter(newMainJiriKetangAdapter);
            //listview的点击监听
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    Intent intent = new Intent(Moreclassroomstoday.this, LiveInterfaceActivity.class);
                    intent.putExtra("liveinterfaceid", newListlisten.get(position).getId());
                    startActivity(intent);
                }
            });
        } else {
            newMainJiriKetangAdapter.setList(newListlisten);
        }
    }

    private void jump() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }
    private void pulldownrefresh(){
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Both lists are cleared before the new request so that page 1 is not appended
                // after the old rows.
                list.clear();
                newListlisten.clear();
                if (newMainJiriKetangAdapter != null) {
                    newMainJiriKetangAdapter.setList(newListlisten);
                }
                pageSize = 10;
                pageNum = 1;
                isLastPage = false;
                listGeneration++;
                getLiveList();
                // The spinner is closed after a fixed 1000 ms delay, not when the response
                // arrives.
                refreshlayout.finishRefresh(1000);
            }
        });

        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Once a page came back shorter than pageSize, further pulls show a toast and
                // close the footer at once without a request.
                if (!isLastPage) {
                    pageNum++;
                    getLiveList();
                    refreshlayout.finishLoadmore(1000);
                } else {
                    ToastUtils.show(Moreclassroomstoday.this, "到底啦，不要在滑动了");
                    refreshlayout.finishLoadmore(0);
                }

            }
        });

    }
    /**
     * Posts a signed paging request for the MainTeacherben video list and appends its videolist to
     * list.
     */
    private void getdata( ) {
        try {
            RHttp rHttp = new RHttp();
            LinkedHashMap<String, String> paramMap = new LinkedHashMap<>();
            JSONObject jsonObject = new JSONObject((java.util.Map) paramMap);
            String a = "";
            // The signed text is a, then pageSize, then pageNum, joined as strings; with pageSize
            // 10 and pageNum 2 the tail is "102".
            String hmaccode = RHttp.HmacSHA1Encrypt(a + String.valueOf(pageSize) + String.valueOf(pageNum), "YOUR_HMAC_KEY");
            jsonObject.put("usercode", "YOUR_USER_CODE");
            jsonObject.put("hmaccode", hmaccode);
            jsonObject.put("personid", "");
            jsonObject.put("pagesize", String.valueOf(pageSize));
            jsonObject.put("pageindex", String.valueOf(pageNum));
            rHttp.post("getmainvideodatalist/1.0", jsonObject.toString(), new RCallback<String>() {
                @Override
                public void onSuccess(String body) {
                    MainTeacherben itemObject=RGson.fromJson(body,MainTeacherben.class);
                            if (itemObject != null && !itemObject.getVideolist().isEmpty()) {
                                // A page shorter than pageSize marks the end of the data.
                                if (itemObject.getVideolist().size() < pageSize) {
                                    isLastPage = true;
                                }
                                list.addAll(itemObject.getVideolist());
                                initdate();
                            } else {
                                ToastUtils.show(Moreclassroomstoday.this, "当前无数据");
                            }
                }

                @Override
                public void onFailure(int code, String errMsg) {
                    ToastUtils.show(Moreclassroomstoday.this, errMsg);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches one page of live sessions for the current pageNum, sending the app token, and
     * appends the rows.
     */
    private void getLiveList() {
        RHttp rHttp = new RHttp();
        LinkedHashMap<String, String> paramMap = new LinkedHashMap<>();
        paramMap.put("pageNum", String.valueOf(pageNum));
        paramMap.put("pageSize", String.valueOf(pageSize));
        final int generation = listGeneration;
        final int requestPage = pageNum;
        rHttp.get(Constant.LIVEVIDEOTODAY, paramMap, App.getApp().getToken(), new RCallback<String>() {
            @Override
            public void onSuccess(String body) {
                if (generation != listGeneration) {
                    return;
                }
                // An empty body is ignored silently: no toast, and pageNum goes back so the same
                // page is asked for again.
                if (TextUtils.isEmpty(body)) {
                    if (requestPage > 1 && pageNum == requestPage) {
                        pageNum--;
                    }
                    return;
                }
                LiveListBean bnnerBean = RGson.fromJson(body, LiveListBean.class);
                if (bnnerBean!=null&& bnnerBean.isSuccess()) {
                    if (bnnerBean.getData().getList() != null) {
                        // With pageSize 10, a page of 7 rows sets isLastPage. A full page of 10
                        // leaves it false, so one more load-more runs, and a following empty page
                        // then sets it.
                        if (bnnerBean.getData().getList().size() < pageSize) {
                            isLastPage = true;
                        }
                        newListlisten.addAll(bnnerBean.getData().getList());
                        initdateNew();
                    } else {
                        ToastUtils.show(Moreclassroomstoday.this, "当前无数据");
                    }
                }
            }

            @Override
            public void onFailure(int code, String errMsg) {
                ToastUtils.show(Moreclassroomstoday.this, errMsg);
                if (generation == listGeneration && requestPage > 1 && pageNum == requestPage) {
                    pageNum--;
                }
            }
        });
    }

}
