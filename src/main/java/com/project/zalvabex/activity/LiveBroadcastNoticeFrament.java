/*
 * Shows a paged list of upcoming live broadcasts, lets a signed-in user subscribe to one, and
 * opens its live screen on tap. onCreateView binds the views and the refresh listeners, and
 * onResume clears the data and fetches a page. That fetch's callback appends the rows to
 * newListlisten and calls initdateNew to bind or refresh the adapter. pageNum, pageSize,
 * isLastPage and newListlisten are shared by the pull-to-refresh, load-more and subscribe
 * handlers, and each of them resets or advances this state before calling getVideoAdvicesList
 * again.
 */
package com.project.zalvabex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.project.zalvabex.App;
import com.project.zalvabex.R;
import com.project.zalvabex.Util.Constant;
import com.project.zalvabex.adapter.LiveBroadcastNoticeAdapter;
import com.project.zalvabex.adapter.NewLiveBroadcastNoticeAdapter;
import com.project.zalvabex.javaBean.LiveBroadBean;
import com.project.zalvabex.javaBean.LiveBroadcastNoticeBean;
import com.project.zalvabex.javaBean.LiveListBean;
import com.project.zalvabex.wyplayer.VodActivity;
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

public class LiveBroadcastNoticeFrament extends Fragment {
    private View view;
    private Context context;
    private ListView listView;
    private TextView tv_no_data;
    private LiveBroadcastNoticeAdapter liveBroadcastNoticeAdapter;
    private List<LiveBroadcastNoticeBean> list;
    private TextView ceshi;
    private RefreshLayout mRefreshLayout;

    private LiveBroadcastNoticeBean liveBroadcastNoticeBean;
    /**
     * The page size stays 10 throughout. pageNum is 1-based: load-more increments it, while
     * pull-to-refresh and a successful subscribe set it back to 1.
     */
    private int pageSize = 10;
    private int pageNum = 1;
    private String personid;
    /**
     * Holds every row loaded since the last reset; the adapter and both click handlers index into
     * it by list position, so rows must only be appended or cleared here.
     */
    private List<LiveListBean.DataBean.ListBean> newListlisten;
    private NewLiveBroadcastNoticeAdapter newLiveBroadcastNoticeAdapter;
    /**
     * Set once a page comes back shorter than pageSize; for example 7 rows with pageSize 10 sets
     * it, and load-more then only shows a toast instead of requesting page pageNum+1.
     */
    private boolean isLastPage = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the Fragment attaches the returned view itself.
        view = inflater.inflate(R.layout.frament_livebroadcastnotice, container, false);
        context = view.getContext();
        list = new ArrayList<>();
        newListlisten = new ArrayList<>();
        // initview must run first, since pulldownrefresh dereferences mRefreshLayout, which
        // initview assigns.
        initview();
        pulldownrefresh();
        jump();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both lists are cleared so the reload on every resume does not append a second copy of
        // the rows; pageNum and isLastPage are reset as well, so the reload starts again from
        // page 1.
        list.clear();
        newListlisten.clear();
        if (newLiveBroadcastNoticeAdapter != null) {
            newLiveBroadcastNoticeAdapter.setList(newListlisten, false);
        }
        pageNum = 1;
        isLastPage = false;
        getVideoAdvicesList();
    }

    private void initview() {
        tv_no_data = view.findViewById(R.id.tv_no_data);
        mRefreshLayout = view.findViewById(R.id.livebroadcastnotice_refreshLayout);
        listView = view.findViewById(R.id.livebroadcastnotice_listview);
        ceshi = view.findViewById(R.id.text_ceshi);
        ceshi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, VodActivity.class);
                intent.putExtra("media_type", "videoondemand");
                intent.putExtra("decode_type", "hardware");
                intent.putExtra("videoPath", "http://media.example/vod/sample_video.mp4");
                startActivity(intent);
            }
        });
    }

    /**
     * Binds the list of LiveBroadcastNoticeBean rows to the older adapter. It is created and wired
     * once; later calls only hand it the same list through setList. Tapping a row opens
     * LiveInterfaceActivity with that row's id.
     */
    private void data() {
        if (liveBroadcastNoticeAdapter == null) {
            liveBroadcastNoticeAdapter = new LiveBroadcastNoticeAdapter(context, list);
            liveBroadcastNoticeAdapter.setOncliclk(new LiveBroadcastNoticeAdapter.LiveBroadNoticeInterface() {
                @Override
                public void jum(int position) {
                    if (TextUtils.isEmpty(App.getApp().getToken())) {
                        reservation(list.get(position).getId());
                    }
                }
            });
            listView.setAdapter(liveBroadcastNoticeAdapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(context, LiveInterfaceActivity.class);
                    intent.putExtra("liveinterfaceid", list.get(position).getId());
                    startActivity(intent);
                }
            });
        } else {
            liveBroadcastNoticeAdapter.setList(list);
        }

    }

    /**
     * Binds newListlisten to the list view, or shows the no-data text when nothing has been
     * loaded. When the list is empty, an existing adapter is only handed the emptied list.
     */
    private void initdateNew() {
        if (newListlisten.size() == 0) {
            tv_no_data.setVisibility(View.VISIBLE);
            if (newLiveBroadcastNoticeAdapter != null) {
                newLiveBroadcastNoticeAdapter.setList(newListlisten, false);
            }
        } else {
            tv_no_data.setVisibility(View.GONE);
            // The adapter is built once and then reused with setList; the false flag is passed the
            // same way on both paths.
            if (newLiveBroadcastNoticeAdapter == null) {
                newLiveBroadcastNoticeAdapter = new NewLiveBroadcastNoticeAdapter(context, newListlisten, false);
                newLiveBroadcastNoticeAdapter.setOncliclk(new NewLiveBroadcastNoticeAdapter.LiveBroadNoticeInterface() {
                    @Override
                    public void jum(int position) {
                        // Subscribing is only attempted when a login token is present, using the
                        // id of the row at the tapped position.
                        if (!TextUtils.isEmpty(App.getApp().getToken())) {
                            subscribes(newListlisten.get(position).getId());
                        }
                    }
                });
            } else {
                newLiveBroadcastNoticeAdapter.setList(newListlisten, false);
            }
            // The adapter and item listener are set on every successful load, so the list view
            // always shows this adapter and not the one from data().
            listView.setAdapter(newLiveBroadcastNoticeAdapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(context, LiveInterfaceActivity.class);
                    intent.putExtra("liveinterfaceid", newListlisten.get(position).getId());
                    startActivity(intent);
                }
            });
        }
    }


    /**
     * 下拉刷新
     */
    private void pulldownrefresh() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh starts over: it empties both lists, returns to page 1 and clears the
                // last-page flag before fetching.
                list.clear();
                newListlisten.clear();
                if (newLiveBroadcastNoticeAdapter != null) {
                    newLiveBroadcastNoticeAdapter.setList(newListlisten, false);
                }
                pageSize = 10;
                pageNum = 1;
                isLastPage = false;
                getVideoAdvicesList();
                // The indicator is closed after a fixed 1000 ms delay, whether or not the response
                // has arrived by then.
                refreshlayout.finishRefresh(1000);
            }
        });
        // 上拉加载
        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Load-more asks for the next page only while the last fetch returned a full page;
                // otherwise the indicator is closed at once with no delay.
                if(!isLastPage){
                    pageNum++;
                    getVideoAdvicesList();
                    refreshlayout.finishLoadmore(1000);
                }else {
                    ToastUtils.show(context,"到底啦，不要在滑动了");
                    refreshlayout.finishLoadmore(0);
                }
            }
        });
    }

    /**
     * Requests one page of reservations with a body signed by HMAC-SHA1 over name, page size and
     * page index joined in that order. For example, pageSize 10 and pageNum 2 sign the string
     * "102". The returned videolist is appended to list and bound through data().
     */
    private void getdata() {
        try {
            RHttp http = new RHttp();
            // A LinkedHashMap backing keeps the keys in insertion order when the object is
            // serialized.
            JSONObject jsonObject = new JSONObject(new LinkedHashMap());
            String pagesizes = String.valueOf(pageSize);
            String pageindexs = String.valueOf(pageNum);
            String name = "";
            StringBuffer buffer = new StringBuffer();
            String string = buffer.append(name).append(pagesizes).append(pageindexs).toString();
            String hmaccode = RHttp.HmacSHA1Encrypt(string, "YOUR_HMAC_KEY");
            jsonObject.put("usercode", "YOUR_USER_CODE");
            jsonObject.put("hmaccode", hmaccode);
            jsonObject.put("personid", "");
            jsonObject.put("pagesize", pagesizes);
            jsonObject.put("pageindex", pageindexs);
            http.post("getvideoreservelist/1.0", jsonObject.toString(), new RCallback<String>() {
                @Override
                public void onSuccess(String body) {
                    LiveBroadBean liveBroadBean = RGson.fromJson(body, LiveBroadBean.class);
                    if (liveBroadBean != null && !liveBroadBean.getVideolist().isEmpty()) {
                        // A page shorter than pageSize marks the end, the same rule
                        // getVideoAdvicesList uses.
                        if (liveBroadBean.getVideolist().size()<pageSize){
                            isLastPage = true;
                        }
                        list.addAll(liveBroadBean.getVideolist());
                        data();
                    }
                }

                @Override
                public void onFailure(int code, String errMsg) {
                    ToastUtils.show(context, errMsg);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 直播前预定
     *
     * @param videoid 直播间id
     */
    private void reservation(String videoid) {
        // Sends a reservation for one broadcast. The signature covers videoid, personid and the
        // operation type "0" in that order, and the body must carry the same values for them to
        // match; for example, videoid "12" and personid "5" sign "1250".
        try {
            RHttp http = new RHttp();
            JSONObject jsonObject = new JSONObject(new LinkedHashMap());
            String hmaccode = RHttp.HmacSHA1Encrypt(new StringBuffer().append(videoid).append(String.valueOf(personid)).append("0").toString(), "YOUR_HMAC_KEY");
            jsonObject.put("usercode", "YOUR_USER_CODE");
            jsonObject.put("hmaccode", hmaccode);
            jsonObject.put("videoid", videoid);
            jsonObject.put("personid", personid);
            jsonObject.put("opertype", "0");
            //直播前预定
            http.post("getvideoplaybacklist/1.0", jsonObject.toString(), new RCallback<String>() {
                @Override
                public void onSuccess(String body) {
                    String data = RGson.getString(body, "data");
                    // The success toast appears only when the response's data field is empty.
                    if (TextUtils.isEmpty(data)) {
                        ToastUtils.show(context, "操作成功");
                    }
                }

                @Override
                public void onFailure(int code, String errMsg) {
                    ToastUtils.show(context, errMsg);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void jump() {

    }

    /**
     * 获取直播报名
     */
    private void getVideoAdvicesList(){
        // Fetches one page of upcoming broadcasts with a GET request. pageNum and pageSize are
        // sent as strings and the user's token is passed along.
        RHttp  http = new RHttp();
        LinkedHashMap params = new LinkedHashMap();
        params.put("pageNum",pageNum+"");
        params.put("pageSize",pageSize+"");
        http.get(Constant.VIDEOADVANCES, params, App.getApp().getToken(), new RCallback<String>() {
            @Override
            public void onSuccess(String body) {
                // An empty body is ignored, so isLastPage and the list stay unchanged.
                if (TextUtils.isEmpty(body)){
                    return;
                }
                LiveListBean listBean = RGson.fromJson(body, LiveListBean.class);
                if (listBean != null && listBean.isSuccess()){
                    // A full page keeps isLastPage false. If the next request then returns 0 rows,
                    // that page sets it and appends nothing.
                    if (listBean.getData().getList().size()<pageSize){
                        isLastPage = true;
                    }
                    newListlisten.addAll(listBean.getData().getList());
                    initdateNew();
                }
            }
            @Override
            public void onFailure(int code, String errMsg) {
                if (pageNum > 1) {
                    pageNum--;
                }
                ToastUtils.show(getActivity(),errMsg);
            }
        });


    }

    /**
     * Subscribes the user to a broadcast with a PUT request carrying videoId. On success the list
     * is reloaded from page 1 so the rows show the new state; on failure the server's message is
     * shown.
     */
    private void subscribes(String videoId){
        RHttp http = new RHttp();
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("videoId",videoId);
        http.put(Constant.VIDEOSUBSCRIBES, params, App.getApp().getToken(), new RCallback<String>() {
            @Override
            public void onSuccess(String body) {
                // The success and message fields are read straight from the raw JSON body with
                // fastjson rather than mapped onto a bean.
                JSONObject jo = JSON.parseObject(body);
                boolean success = jo.getBoolean("success");
                String message = jo.getString("message");
                if (success){
                    pageNum =1;
                    isLastPage = false;
                    // The list is cleared before the reload because getVideoAdvicesList only
                    // appends.
                    newListlisten.clear();
                    if (newLiveBroadcastNoticeAdapter != null) {
                        newLiveBroadcastNoticeAdapter.setList(newListlisten, false);
                    }
                    getVideoAdvicesList();
                }else {
                    ToastUtils.show(getActivity(),message);
                }
            }

            @Override
            public void onFailure(int code, String errMsg) {
                ToastUtils.show(getActivity(),errMsg);
            }
        });
    }
}
