/*
 * Shows a paged list of courses fetched for one person, and opens the course player screen when a
 * row is tapped. onCreate picks the person id, wires pull-to-refresh and load-more, then requests
 * page 1. getGuessDateList posts a signed request for the current pageNum; on success it appends
 * the rows to listlisten and refreshes the list through initdate. listlisten, pageNum and
 * isLastPage are shared by the refresh, load-more and response callbacks, so refresh resets all
 * three before requesting again, and load-more only advances pageNum while isLastPage is false.
 */
package com.project.zalvabex.activity;

import android.content.Context;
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
import com.project.zalvabex.Util.SaveInstance;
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
import java.util.Map;

public class GuessLikeMoreActivity extends AppCompatActivity {
    public Context context;
    /**
     * Holds every page received so far; the adapter is built over this same list, so new pages are
     * appended rather than replacing old ones.
     */
    private List<GuessLikeCourselist> listlisten;
    private ListView listView;
    private ImageView back;
    private GuessLikeAdapter mAdapter;
    private UserBean userBean;
    private String personid;
    /**
     * Rows requested per page; a response with fewer rows than this marks the last page.
     */
    private int pageSize = 10;
    /**
     * Page index sent as pageindex and starting at 1; load-more increments it and refresh sets it
     * back to 1.
     */
    private int pageNum = 1;
    private RefreshLayout mRefreshLayout;
    /**
     * Set when a response brings fewer than pageSize rows; it blocks further load-more requests
     * until a refresh clears it.
     */
    private boolean isLastPage = false;
    private Courselist listenClass;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setContentView(R.layout.guesslikemore);
        listlisten = new ArrayList<>();
        listView = findViewById(R.id.quess_more);
        back = findViewById(R.id.imgguess_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        userBean = SaveInstance.getInstance().getUser();

        // Without a stored user a fixed person id is used, so the request always has a personid to
        // send and to sign.
        if (userBean==null){
            personid = "402881e665f17adf0165f18e308c0002";
        }else {
            personid = userBean.getId();
        }

        // Listeners are registered first, then page 1 is requested with the initial pageSize and
        // pageNum.
        pulldownrefresh();
        getGuessDateList();
    }

    private void pulldownrefresh(){
        mRefreshLayout = findViewById(R.id.refreshLayout);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Clearing before the request means the reply for page 1 is appended to an empty
                // list instead of after the old rows.
                listlisten.clear();
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                pageSize = 10; // 重置分页数为10
                pageNum = 1;// 重置页标为1
                isLastPage = false;//重置是否为最后一页为false

                getGuessDateList();
                // The refresh indicator is closed after a fixed 1000 ms, whether or not the
                // response has arrived by then.
                refreshlayout.finishRefresh(1000);
            }
        });
        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Example: with pageSize 10, page 2 returning 7 rows sets isLastPage, so the next
                // pull-up shows the toast and closes at once instead of requesting page 3.
                if (!isLastPage) {
                    // pageNum is advanced before the call because getGuessDateList reads the field
                    // when it builds and signs the request.
                    pageNum++;
                    getGuessDateList();

                    refreshlayout.finishLoadmore(1000);
                } else {
                    ToastUtils.show(GuessLikeMoreActivity.this, "到底啦，不要在滑动了");
                    refreshlayout.finishLoadmore(0);
                }

            }
        });
    }
    public void getGuessDateList(){
        try {
            RHttp http = new RHttp();
            Map<String, String> mapauth = new LinkedHashMap<>();
            JSONObject requestdate = new JSONObject((Map) mapauth);

            // The signed text is personid, pageSize and pageNum joined as strings, e.g. pageSize
            // 10 and page 2 give personid followed by "102". It must match the personid, pagesize
            // and pageindex values put in the body below, so a change to one side needs the same
            // change on the other.
            String parameter = personid + String.valueOf(pageSize) + String.valueOf(pageNum);
            String hmac = RHttp.HmacSHA1Encrypt(parameter, "YOUR_HMAC_KEY");


            requestdate.put("usercode", "YOUR_USER_CODE");
            requestdate.put("hmaccode", hmac);
            requestdate.put("personid",personid);
            requestdate.put("pagesize", String.valueOf(pageSize));
            requestdate.put("pageindex", String.valueOf(pageNum));

            // The post is asynchronous; the list and the paging flags change only inside these
            // callbacks.
            http.post("getpersonlikecoursedata/1.0", requestdate.toString(), new RCallback<String>() {
                @Override
                public void onSuccess(String body) {
                    PersonLikeCourseDataBean personLikeCourseDataBean = RGson.fromJson(body, PersonLikeCourseDataBean.class);

                    // A null bean or an empty courselist ends here with a toast, and the list and
                    // isLastPage are left as they were; a load-more steps pageNum back.
                    if (personLikeCourseDataBean != null && !personLikeCourseDataBean.getCourselist().isEmpty()) {
                        if (personLikeCourseDataBean.getCourselist().size()<pageSize){
                            isLastPage = true;//如果是最后一页则设置标志
                        }
                        listlisten.addAll(personLikeCourseDataBean.getCourselist());
                        initdate();
                    } else {
                        if (pageNum > 1) {
                            pageNum--;
                        }
                        ToastUtils.show(GuessLikeMoreActivity.this,"当前无数据");
                    }
                }

                @Override
                public void onFailure(int code, String errMsg) {
                    if (pageNum > 1) {
                        pageNum--;
                    }
                    ToastUtils.show(GuessLikeMoreActivity.this,errMsg);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    protected void initdate() {
        // The adapter over the whole accumulated list and the click listener are set on the first
        // successful page; later pages only notify the existing adapter.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
            return;
        }
        mAdapter = new GuessLikeAdapter(this,listlisten);
        listView.setAdapter(mAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
                // The tap only opens the player when isFastClick returns true.
                if (ClickEventUtil.isFastClick()) {
                    Intent intent = new Intent(GuessLikeMoreActivity.this, PlaylistListenActivity.class);
                    // position indexes listlisten directly, which holds because the adapter is
                    // backed by that same list.
                    intent.putExtra("courseid", listlisten.get(position).getId());
                    intent.putExtra("audiocount", listlisten.get(position).getAudiocount());
                    startActivity(intent);
                }
            }
        });
    }
}
