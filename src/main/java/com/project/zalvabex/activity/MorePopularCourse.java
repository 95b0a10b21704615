/*
 * Shows a pull-to-refresh, paged list of popular courses loaded from the Constant.HOTCOURSES
 * endpoint, and opens a tapped course in PlaylistListenActivity. onCreate finds the views,
 * requests page 1 through getHotCourseList, then wires the refresh, load-more and back handlers.
 * Each successful response is appended to newListlisten and handed to NewMorePopularCourseAdapter
 * by initdateNew. The handlers and callbacks share pageNum, isLastPage and requestGeneration: a
 * refresh resets paging and bumps the generation so that responses to requests sent before it are
 * ignored.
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
import java.util.Map;

public class MorePopularCourse extends AppCompatActivity {

    private ListView listView;
    private ImageView back;
    private RefreshLayout mRefreshLayout;
    private List<MainCourselist> listlisten;
    /**
     * Sent as pageSize and also used as the full-page threshold: a response with fewer items than
     * this marks the end of the list. Only a refresh writes it again, and it writes the same 10.
     */
    private int pageSize = 10;
    /**
     * One-based page index. Load-more advances it before the request, and a failed load-more
     * request rolls it back.
     */
    private int pageNum = 1;
    /**
     * Set by a short page and read by load-more to stop paging. Only a refresh clears it.
     */
    private boolean isLastPage = false;
    /**
     * Bumped on each refresh. Every request captures the value at send time and its callbacks
     * compare against it, so a response to a request sent before the latest refresh neither adds
     * rows nor changes pageNum.
     */
    private int requestGeneration = 0;
    private MorePopularCourseAdapter morePopularCourseAdapter;
    /**
     * Accumulates every loaded page in order. It is the list given to the adapter and the list
     * that item taps index into, so rows and positions stay aligned.
     */
    private List<HotCourseListBean.DataBean.ListBean> newListlisten;
    private NewMorePopularCourseAdapter newMorePopularCourseAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // Window.setStatusBarColor exists from API 21. The layout flags let content draw under the
        // now transparent status bar.
        if (Build.VERSION.SDK_INT >= 21) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            //设置状态栏颜色
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_morepopularcourse);
        // The lists must exist before the first request, because its callback appends to them.
        listlisten = new ArrayList<>();
        newListlisten = new ArrayList<>();
        initview();
        getHotCourseList();
        pulldownrefresh();
        jump();
    }

    private void initview() {
        back = (ImageView) findViewById(R.id.morepopularcourse_back);
        listView = (ListView) findViewById(R.id.morepopularcourse_more);
        mRefreshLayout = (RefreshLayout) findViewById(R.id.morepopularcourse_refreshLayout);
    }

    private void pulldownrefresh() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Empties the lists and pushes them to any existing adapter, so old rows disappear
                // before page 1 arrives.
                listlisten.clear();
                newListlisten.clear();
                if (morePopularCourseAdapter != null) {
                    morePopularCourseAdapter.setList(listlisten);
                }
                if (newMorePopularCourseAdapter != null) {
                    newMorePopularCourseAdapter.setList(newListlisten);
                }
                // Example: page 3 is in flight with generation 0; the refresh makes it 1, so page
                // 3's success returns early instead of appending to the fresh list.
                requestGeneration++;
                pageSize = 10;
                pageNum = 1;
                isLastPage = false;
                getHotCourseList();
                // The indicator closes after 1000 ms whether or not the response has arrived.
                refreshlayout.finishRefresh(1000);
            }
        });
        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // pageNum moves forward before the call so the request asks for the next page; for
                // example, after page 2 it requests page 3. isLastPage only changes when that
                // response arrives, so another swipe meanwhile requests a further page.
                if (!isLastPage) {
                    pageNum++;
                    getHotCourseList();
                    refreshlayout.finishLoadmore(1000);
                } else {
                    ToastUtils.show(MorePopularCourse.this, "到底啦，不要在滑动");
                    // With no more pages, no request is made and the footer closes at once.
                    refreshlayout.finishLoadmore(0);
                }
            }
        });
    }

    private void sendmsg() {
        try {
            RHttp rHttp = new RHttp();
            // LinkedHashMap 保持参数的插入顺序
            Map map = new LinkedHashMap();
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(String.valueOf(pageSize));
            stringBuffer.append(String.valueOf(pageNum));
            String stringmap = stringBuffer.toString();
            //得到加密字段
            String mapNew = RHttp.HmacSHA1Encrypt(stringmap, "YOUR_HMAC_KEY");
            JSONObject jsonObject = new JSONObject(map);
            jsonObject.put("usercode", "YOUR_USER_CODE");
            jsonObject.put("hmaccode", mapNew);
            jsonObject.put("pagesize", String.valueOf(pageSize));
            jsonObject.put("pageindex", String.valueOf(pageNum));
            rHttp.post("getpopularcoursedata/1.0", jsonObject.toString(), new RCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    MorePopularCourseBean morePopularCourseBean = RGson.fromJson(data, MorePopularCourseBean.class);
                    if (morePopularCourseBean != null && !morePopularCourseBean.getCourselist().isEmpty()) {
                        if (morePopularCourseBean.getCourselist().size() < pageSize) {
                            isLastPage = true;
                        }
                        listlisten.addAll(morePopularCourseBean.getCourselist());
                        initdate();
                    } else {
                        ToastUtils.show(MorePopularCourse.this, "当前无数据");
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                    ToastUtils.show(MorePopularCourse.this, msg);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The back icon closes the screen.
     */
    private void jump() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initdate() {
        if (morePopularCourseAdapter == null) {
            morePopularCourseAdapter = new MorePopularCourseAdapter(this, listlisten);
            listView.setAdapter(morePopularCourseAdapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (ClickEventUtil.isFastClick()) {
                        Intent intent;
                            intent = new Intent(MorePopularCourse.this, PlaylistListenActivity.class);
                            intent.putExtra("courseid", listlisten.get(position).getId());
                            startActivity(intent);
                    }
                }
            });
        } else {
            morePopularCourseAdapter.setList(listlisten);
        }
    }

    /**
     * The first call creates the adapter and item listener over the shared newListlisten. Later
     * calls pass the same list to setList so the view redraws with the appended rows.
     */
    private void initdateNew() {
        if (newMorePopularCourseAdapter == null) {
            newMorePopularCourseAdapter = new NewMorePopularCourseAdapter(this, newListlisten);
            listView.setAdapter(newMorePopularCourseAdapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A tap opens the course only when ClickEventUtil.isFastClick() returns true.
                    if (ClickEventUtil.isFastClick()) {
                        Intent intent;
                        intent = new Intent(MorePopularCourse.this, PlaylistListenActivity.class);
                        // position maps directly into newListlisten because the adapter was built
                        // on that list.
                        intent.putExtra("courseid", newListlisten.get(position).getId());
                        startActivity(intent);
                    }
                }
            });
        } else {
            newMorePopularCourseAdapter.setList(newListlisten);
        }
    }

    private void getHotCourseList() {
        RHttp rHttp = new RHttp();
        LinkedHashMap<String, String> parms = new LinkedHashMap<>();
        parms.put("pageNum", String.valueOf(pageNum));
        parms.put("pageSize", String.valueOf(pageSize));
        // The generation and page are frozen at send time so the callbacks can tell whether this
        // request is still current.
        final int generation = requestGeneration;
        final int requestPage = pageNum;
        rHttp.get(Constant.HOTCOURSES, parms, App.getApp().getToken(), new RCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // A refresh happened after this request was sent, so its rows belong to the
                // discarded list.
                if (generation != requestGeneration) {
                    return;
                }
                // An empty body is dropped without any message.
                if (TextUtils.isEmpty(data)) {
                    return;
                }
                HotCourseListBean hotCourseListBean = com.zalvabex.common.utils.utils.RGson.fromJson(data, HotCourseListBean.class);
                // A response whose isSuccess() is false is ignored silently; a success with a null
                // list shows a no-data toast.
                if (hotCourseListBean != null && hotCourseListBean.isSuccess()) {
                    if (hotCourseListBean.getData().getList() != null) {
                        // Example with pageSize 10: 7 items marks the last page. Exactly 10 keeps
                        // paging, and if the next page then returns 0 items, that also sets the
                        // flag and appends nothing.
                        if (hotCourseListBean.getData().getList().size() < pageSize) {
                            isLastPage = true;
                        }
                        newListlisten.addAll(hotCourseListBean.getData().getList());
                        initdateNew();
                    } else {
                        ToastUtils.show(MorePopularCourse.this, "当前无数据");
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // Rolls back only a failed load-more that is still current. For example, pageNum
                // went from 2 to 3 and page 3 failed with no refresh or further load-more since,
                // so pageNum returns to 2 and the next load-more asks for 3 again. A failed page 1
                // leaves pageNum at 1.
                if (generation == requestGeneration && pageNum == requestPage && pageNum > 1) {
                    pageNum--;
                }
                ToastUtils.show(MorePopularCourse.this, msg);
            }
        });
    }

}
