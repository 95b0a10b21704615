/*
 * Lists popular courses page by page with pull-to-refresh and load-more. onCreate picks a person
 * id, then fetches page 1; each successful response appends its courses to listlisten, the same
 * list the adapter shows, and initdate either creates the adapter once or notifies it. Refresh
 * clears the list and resets paging to page 1, load-more advances pageNum until a short or empty
 * page sets isLastPage, and a failed request steps pageNum back. Tapping a row opens
 * PlaylistListenActivity with that course's id and audio count.
 */
package com.project.zalvabex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.project.zalvabex.R;
import com.project.zalvabex.Util.ClickEventUtil;
import com.project.zalvabex.Util.UserUtil;
import com.project.zalvabex.adapter.GuessLikeAdapter;
import com.project.zalvabex.javaBean.Courselist;
import com.project.zalvabex.javaBean.GuessLikeCourselist;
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

public class Popularlistening extends AppCompatActivity {
    private ImageView back;
    private UserUtil userUtil = UserUtil.getInstance();
    private UserBean userBean;
    /**
     * Sent with each request and also used to detect the end: a page with fewer than 10 items
     * marks the last page.
     */
    private int pageSize = 10;
    private int pageNum = 1;
    private boolean isLastPage = false;
    private String personid;
    private ListView listView;
    private Courselist listenClass;
    private List<GuessLikeCourselist> listlisten;
    private RefreshLayout mRefreshLayout;
    private GuessLikeAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.popularlistening);
        listlisten = new ArrayList<>();
        userBean = userUtil.getUser();
        // With no stored user a fixed id is used instead of the user's own.
        if (userBean == null) {
            personid = "402881e665f17adf0165f18e308c0003";
        } else {
            personid = userBean.getId();
        }

        listlisten = new ArrayList<>();

        listView = (ListView) findViewById(R.id.popularlisten_more);
        back =(ImageView)findViewById(R.id.popularlisten_back);
        getSpecialDataList();
        pulldownrefresh();


        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }


    private void pulldownrefresh() {
        mRefreshLayout = (RefreshLayout) findViewById(R.id.popularlistening_refreshLayout);

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Clears and notifies before the new request so the list empties at once; the
                // refresh indicator closes after a fixed 1000 ms, not when data arrives.
                listlisten.clear();
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                pageSize = 10;
                pageNum = 1;
                isLastPage = false;
                getSpecialDataList();
                refreshlayout.finishRefresh(1000);
            }
        });
        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                if (!isLastPage) {
                    // pageNum is raised before the request and onFailure lowers it again, e.g. 2
                    // becomes 3, the load fails, it returns to 2, and the next load-more asks for
                    // page 3 again.
                    pageNum++;
                    getSpecialDataList();
                    refreshlayout.finishLoadmore(1000);
                } else {
                    ToastUtils.show(Popularlistening.this, "到底啦，不要在滑动了");
                    // Closes the footer right away because no request is made.
                    refreshlayout.finishLoadmore(0);
                }
            }
        });
    }

    public void getSpecialDataList() {


        try {
            RHttp http = new RHttp();
            LinkedHashMap<String, Object> params = new LinkedHashMap<>();
            JSONObject json = new JSONObject(params);


            // The signature input is pageSize then pageNum as decimal text with no separator, e.g.
            // size 10 and page 2 sign "102", the same two values sent as string fields below.
            String signnames = new StringBuffer()
                    .append(String.valueOf(pageSize))
                    .append(String.valueOf(pageNum))
                    .toString();

            String hmacs = "HMAC_KEY_PLACEHOLDER";
            String sign = RHttp.HmacSHA1Encrypt(signnames, hmacs);

            json.put("usercode", "USER_CODE_PLACEHOLDER");
            json.put("hmaccode", sign);
            json.put("pagesize", String.valueOf(pageSize));
            json.put("pageindex", String.valueOf(pageNum));

            http.post("getpopularlistencoursedata/1.0", json.toString(), new RCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    PersonLikeCourseDataBean dataBean = RGson.fromJson(data, PersonLikeCourseDataBean.class);

                    // A null bean or an empty course list ends paging and shows the no-data toast;
                    // after a refresh this leaves the list empty.
                    if (dataBean == null || dataBean.getCourselist().isEmpty()) {
                        isLastPage = true;
                        ToastUtils.show(Popularlistening.this, "当前无数据");
                        return;
                    }
                    // A short page is still shown but stops further loads, e.g. 7 items under
                    // pageSize 10 sets isLastPage.
                    if (dataBean.getCourselist().size() < pageSize) {
                        isLastPage = true;
                    }
                    //适配
                    listlisten.addAll(dataBean.getCourselist());

                    initdate();

                }

                @Override
                public void onFailure(int code, String msg) {
                    // Only pages after the first are rolled back, so pageNum never drops below 1.
                    if (pageNum > 1) {
                        pageNum--;
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    /**
     * The adapter is built once around listlisten itself, so later pages only need
     * notifyDataSetChanged; assigning a new list to listlisten would leave the adapter showing the
     * old one.
     */
    protected void initdate() {

        //适配器
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
            return;
        }
        mAdapter = new GuessLikeAdapter(Popularlistening.this, listlisten);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes listlisten directly, which matches the row because the adapter
                // shows that same list.
                if (ClickEventUtil.isFastClick()) {
                    Intent intent = new Intent(Popularlistening.this, PlaylistListenActivity.class);
                    intent.putExtra("courseid", listlisten.get(position).getId());
                    intent.putExtra("audiocount", listlisten.get(position).getAudiocount());
                    startActivity(intent);
                }
            }
        });

    }


}
