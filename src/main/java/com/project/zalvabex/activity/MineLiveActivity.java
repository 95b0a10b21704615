/*
 * Lists the current user's own live broadcasts page by page and opens a broadcast once its start
 * time has passed. getMineLiveList requests one page from Constant.MYVIDEOS with the app token,
 * appends the results to newListlisten and rebinds the list through initdateNew. Pull-to-refresh
 * clears the list and resets paging to page 1, while load-more advances pageNum until a short page
 * sets isLastPage. The refresh and load-more listeners change the list, the paging counters and
 * the last-page flag before each request; responses that predate the latest refresh are ignored.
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
import android.widget.Toast;

import com.project.zalvabex.App;
import com.project.zalvabex.R;
import com.project.zalvabex.Util.Constant;
import com.project.zalvabex.adapter.NewLiveBroadcastNoticeAdapter;
import com.project.zalvabex.javaBean.LiveListBean;
import com.project.zalvabex.wylive.LiveBroadcastActivity;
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

public class MineLiveActivity extends AppCompatActivity{
    private ImageView back;
    private ListView listView;
    private RefreshLayout mRefreshLayout;
    private NewLiveBroadcastNoticeAdapter newLiveBroadcastNoticeAdapter;

    /**
     * Page size sent to the server; a returned page with fewer items than this marks the last
     * page.
     */
    private int pageSize=10;
    /**
     * Page numbering starts at 1; only load-more increments it and refresh resets it.
     */
    private int pageNum=1;
    private boolean isLastPage=false;
    private int refreshCount=0;
    /**
     * Holds the items from all loaded pages; the adapter and the item click handler both index
     * into this list.
     */
    private List<LiveListBean.DataBean.ListBean> newListlisten;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_mine_live);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // lay out content behind the status bar
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // make the status bar transparent
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        // The list is created before the first fetch so the success callback can append to it.
        newListlisten=new ArrayList<>();
        initview();
        // Listeners are attached before the first request is sent.
        pulldownrefresh();
        getMineLiveList();

    }

    private void initview() {
        mRefreshLayout=findViewById(R.id.bought_refreshLayout);
        listView=findViewById(R.id.bought_more_list);
        back=findViewById(R.id.bought_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void pulldownrefresh() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {


            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resets the list and paging to the first-page state before refetching, so the
                // page 1 results replace the old list instead of extending it.
                newListlisten.clear();
                refreshCount++;
                pageSize=10;
                pageNum=1;
                isLastPage=false;
                initdateNew();
                getMineLiveList();


                // The refresh indicator is closed after a fixed 1000 ms delay, independent of when
                // the request completes.
                refreshlayout.finishRefresh(1000);
            }
        });
        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Example: after pages 1 and 2 each return 10 items, load-more requests page 3; if
                // it returns 4, isLastPage becomes true and the next load-more only shows the
                // toast.
                if(!isLastPage){
                    pageNum++;
                    getMineLiveList();

                    refreshlayout.finishLoadmore(1000);
                }else {
                    ToastUtils.show(MineLiveActivity.this,
                            "" +
                                    "到底啦，不要在滑动了");
                    // Closes the load-more indicator immediately because no request is made.
                    refreshlayout.finishLoadmore(0);
                }

            }
        });
    }

    /**
     * Creates the adapter once and afterwards hands it the same list through setList; the adapter
     * and click listener are set again after every successful page.
     */
    private void initdateNew() {
        if (newLiveBroadcastNoticeAdapter==null){
            newLiveBroadcastNoticeAdapter=new NewLiveBroadcastNoticeAdapter(MineLiveActivity.this,newListlisten,true);
        }else {
            newLiveBroadcastNoticeAdapter.setList(newListlisten,true);
        }
        int firstPosition=listView.getFirstVisiblePosition();
        View firstChild=listView.getChildAt(0);
        int top=firstChild==null?0:firstChild.getTop();
        listView.setAdapter(newLiveBroadcastNoticeAdapter);
        if (pageNum>1){
            listView.setSelectionFromTop(firstPosition,top);
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Items with no start time are ignored on click.
                if (TextUtils.isEmpty(newListlisten.get(position).getVideoDateTime())) {
                    return;
                }
                // getVideoDateTime is parsed as epoch milliseconds; a start time at or before now
                // opens the broadcast, otherwise a short toast is shown instead.
                if (Long.valueOf(newListlisten.get(position).getVideoDateTime()) <= System.currentTimeMillis()) {
                    //直播开始
                    String channelId = newListlisten.get(position).getChannelId();
                    // The push URL, the item id (as liveinterfaceid) and the video name are passed
                    // as extras to LiveBroadcastActivity.
                    String pushUrl = newListlisten.get(position).getPushUrl();
                    String liveinterfaceid=newListlisten.get(position).getId();
                    String videoname=newListlisten.get(position).getVideoName();

                    Intent intent = new Intent(MineLiveActivity.this, LiveBroadcastActivity.class);
                    intent.putExtra("pushUrl", pushUrl);
                    intent.putExtra("liveinterfaceid",liveinterfaceid);
                    intent.putExtra("videoname",videoname);

                    startActivity(intent);
                } else {
                    Toast.makeText(MineLiveActivity.this, "未到直播时间", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    private void getMineLiveList() {
        RHttp http=new RHttp();
        LinkedHashMap<String,String> params=new LinkedHashMap<>();
        // Paging values are sent as string query parameters.
        params.put("pageNum",""+pageNum);
        params.put("pageSize",""+pageSize);
        final int requestRefresh=refreshCount;
        final int requestPage=pageNum;
        http.get(Constant.MYVIDEOS, params, App.getApp().getToken(), new RCallback<String>() {
            @Override
            public void onSuccess(String body) {
                // An empty body is ignored with no toast and no change to the list.
                if (TextUtils.isEmpty(body))return;
                if (requestRefresh!=refreshCount)return;
                LiveListBean bean=RGson.fromJson(body,LiveListBean.class);

                if (bean!=null&&bean.isSuccess()){
                    // A page smaller than pageSize (for example 7 of 10) means there are no
                    // further pages; an empty page sets the flag too.
                    if (bean.getData().getList().size()<pageSize){
                        isLastPage=true;
                    }
                    newListlisten.addAll(bean.getData().getList());

                    // Rebinds the list after every successful page so the appended items appear.
                    initdateNew();
                }
            }

            @Override
            public void onFailure(int code, String errMsg) {
                // On failure only a toast is shown and the list is left as it was.
                ToastUtils.show(MineLiveActivity.this,errMsg);
                if (requestRefresh==refreshCount&&requestPage==pageNum&&pageNum>1){
                    pageNum--;
                }
            }
        });


    }
}
