/*
 * Shows a paged list of online questions; tapping a row marks it as the adapter's current item.
 * getGuessDateList posts a signed request for pageNum, appends the returned onlinelist to list and
 * refreshes the adapter. Pull-to-refresh resets the state and reloads, while load-more advances
 * pageNum until isLastPage is set. Loading starts in onResume, not onCreate, so the list is
 * cleared and fetched again from page 1 each time the screen returns to the foreground. This
 * relies on onCreate having already created list and bound the views.
 */
package com.project.zalvabex.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.project.zalvabex.R;
import com.project.zalvabex.Util.ClickEventUtil;
import com.project.zalvabex.adapter.HelpCenterAdapter;
import com.project.zalvabex.javaBean.HelpCenterBean;
import com.project.zalvabex.javaBean.HelpCenterOnlinelist;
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

public class HelpCenterActivity extends AppCompatActivity {
    private HelpCenterBean helpCenterBean;
    private int pageSize = 10;
    private int pageNum = 1;

    private ListView listView;
    private ImageView back;

    private List<HelpCenterOnlinelist> list;
    private HelpCenterAdapter helpCenterAdapter;
    private RefreshLayout mRefreshLayout;
    /**
     * Set when a page returns fewer than pageSize rows; it is cleared by refresh and by onResume.
     */
    private boolean isLastPage = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // The status-bar colour call needs API 21, so older devices keep the default window.
        // LAYOUT_FULLSCREEN lets the content draw behind the transparent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_helpcenter);
        // list must exist before onResume runs, because onResume clears it.
        list = new ArrayList<>();
        // initview must run before pulldownrefresh and jump, since both attach listeners to the
        // views it finds.
        initview();
        pulldownrefresh();
        jump();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // pageSize is not reset here, unlike in the refresh listener; nothing else in this class
        // changes it.
        list.clear();
        if (helpCenterAdapter != null) {
            helpCenterAdapter.notifyDataSetChanged();
        }
        pageNum = 1;
        isLastPage = false;
        getGuessDateList();
    }

    private void initview() {
        back = findViewById(R.id.helpcenter_back_img);
        listView = findViewById(R.id.helpcenter_list);
        mRefreshLayout = findViewById(R.id.helpcenter_refreshLayout);
    }


    private void jump() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickEventUtil.isFastClick()) {
                    finish();
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the selection is stored in the adapter; notifyDataSetChanged redraws the
                // rows so the current item shows. Rows exist only once initdate has created the
                // adapter, so helpCenterAdapter is set by the time a tap arrives.
                helpCenterAdapter.setCurrentItem(position);
                helpCenterAdapter.notifyDataSetChanged();

            }
        });
    }


    private void pulldownrefresh() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                list.clear();
                if (helpCenterAdapter != null) {
                    helpCenterAdapter.notifyDataSetChanged();
                }
                pageSize = 10; // 重置分页数为10
                pageNum = 1;// 重置页标为1
                isLastPage = false;//重置是否为最后一页为false
                getGuessDateList();
                // The indicator closes after a fixed 1000 ms, separate from the asynchronous
                // response.
                refreshlayout.finishRefresh(1000);
            }
        });
        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Example: with pageSize 10, a page of 4 rows sets isLastPage, so the next pull-up
                // shows the toast and closes at once without a request.
                if (!isLastPage) {
                    pageNum++;
                    getGuessDateList();
                    refreshlayout.finishLoadmore(1000);
                } else {
                    ToastUtils.show(HelpCenterActivity.this, "到底啦，不要在滑动了");
                    refreshlayout.finishLoadmore(0);
                }
            }
        });
    }

    private void initdate() {
        // Created on the first successful page; later pages refresh the existing adapter over
        // the whole accumulated list.
        if (helpCenterAdapter == null) {
            helpCenterAdapter = new HelpCenterAdapter(this, list);
            listView.setAdapter(helpCenterAdapter);
        } else {
            helpCenterAdapter.notifyDataSetChanged();
        }
    }


    public void getGuessDateList() {
        try {
            RHttp http = new RHttp();
            Map<String, String> mapauth = new LinkedHashMap<>();
            JSONObject requestdate = new JSONObject((Map) mapauth);

            // Unlike the course list, the signed text has no person id, only pageSize then
            // pageNum: "101" for page 1 and "102" for page 2 at pageSize 10. It must agree with
            // the pagesize and pageindex fields below.
            String parameter = String.valueOf(pageSize) + String.valueOf(pageNum);
            String hmac = RHttp.HmacSHA1Encrypt(parameter, "YOUR_HMAC_KEY");

            requestdate.put("usercode", "YOUR_USER_CODE");
            requestdate.put("hmaccode", hmac);
            requestdate.put("pagesize", String.valueOf(pageSize));
            requestdate.put("pageindex", String.valueOf(pageNum));

            http.post("getonlinequestiondatalist/1.0", requestdate.toString(), new RCallback<String>() {
                @Override
                public void onSuccess(String body) {
                    HelpCenterBean helpCenterBean = RGson.fromJson(body, HelpCenterBean.class);

                    // A null bean or an empty onlinelist shows the no-data toast and leaves list
                    // unchanged; an empty onlinelist also marks the last page.
                    if (helpCenterBean != null && !helpCenterBean.getOnlinelist().isEmpty()) {
                        if (helpCenterBean.getOnlinelist().size() < pageSize) {
                            isLastPage = true;//如果是最后一页则设置标志
                        }
                        list.addAll(helpCenterBean.getOnlinelist());
                        initdate();
                    } else {
                        if (helpCenterBean != null) {
                            isLastPage = true;
                        }
                        ToastUtils.show(HelpCenterActivity.this, "当前无数据");
                    }
                }

                @Override
                public void onFailure(int code, String errMsg) {

                    // On failure the server or transport message is shown as is, and nothing is
                    // appended.
                    if (pageNum > 1) {
                        pageNum--;
                    }
                    ToastUtils.show(HelpCenterActivity.this, errMsg);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
