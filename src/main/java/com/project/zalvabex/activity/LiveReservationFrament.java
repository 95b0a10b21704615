/*
 * Shows the signed-in user's reserved live broadcasts as a paged list with pull-to-refresh and
 * load-more. onCreateView wires the views and a first adapter. Every onResume empties both lists
 * and calls getVideoAdvicesList, whose callback appends the page to newListlisten and hands off to
 * initdateNew, which shows a login prompt, an empty message or the list. The refresh and load-more
 * listeners share pageNum, pageSize and isLastPage with those callbacks, so a short page stops
 * further paging until a refresh resets them. getdata and data form a second, signed request path
 * that fills list through LiveBroadcastNoticeAdapter.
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
import com.project.zalvabex.javaBean.UserBean;
import com.project.zalvabex.view.viewpager.LazyFragmentPagerAdapter;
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

public class LiveReservationFrament extends Fragment implements LazyFragmentPagerAdapter.Laziable{

    private View view;
    private Context context;
    private RefreshLayout mRefreshLayout;
    private UserBean userBean;
    private String personid;

    private ListView listView;
    private List<LiveBroadcastNoticeBean> list;
    private LiveBroadcastNoticeAdapter liveBroadcastNoticeAdapter;
    private LiveBroadcastNoticeBean liveBroadcastNoticeBean;

    private NewLiveBroadcastNoticeAdapter newLiveBroadcastNoticeAdapter;
    /**
     * Accumulates every page returned by getVideoAdvicesList; it is cleared on resume and on
     * refresh, and appended to on load-more.
     */
    private List<LiveListBean.DataBean.ListBean> newListlisten;

    /**
     * Page length sent to the server and the threshold for isLastPage: a page shorter than this
     * ends paging.
     */
    private int pageSize = 10;
    /**
     * One-based page index; load-more increments it before the request, and refresh resets it to
     * 1.
     */
    private int pageNum = 1;
    private boolean isLastPage = false;
    /**
     * Raised on every refresh and resume, so responses to requests sent before it are dropped.
     */
    private int requestGeneration = 0;

    private TextView tv_no_data;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frament_livereservation,container,false);
        context = view.getContext();
        list = new ArrayList<>();
        initview();
        data();

        // Created before any fetch, because onResume and both refresh listeners clear or append to
        // it.
        newListlisten = new ArrayList<>();
        jump();
        pulldownrefresh();

        //登录已登录
        if(TextUtils.isEmpty(App.getApp().getToken())){
            // With no token the prompt shows at once; the request in onResume still runs, and
            // initdateNew repeats the same check when it answers.
            tv_no_data.setVisibility(View.VISIBLE);
            tv_no_data.setText("请先登录账号");
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

            // Clearing before the fetch keeps a returning user from seeing entries twice, since
            // the callback appends rather than replaces.
            list.clear();
            pageNum = 1;
            isLastPage = false;
            requestGeneration++;
            newListlisten.clear();
            if (newLiveBroadcastNoticeAdapter != null) {
                newLiveBroadcastNoticeAdapter.setList(newListlisten, true);
            }
            getVideoAdvicesList();

    }

    private void initview() {
        mRefreshLayout = view.findViewById(R.id.livereservation_refreshLayout);
        listView = view.findViewById(R.id.livereservation_listview);
        tv_no_data = view.findViewById(R.id.tv_no_data);
    }

    private void data() {

        // Only the first call builds the adapter and click listener; later calls hand the same
        // list back so the adapter refreshes its rows.
        if (liveBroadcastNoticeAdapter==null){
            liveBroadcastNoticeAdapter = new LiveBroadcastNoticeAdapter(context,list);
            liveBroadcastNoticeAdapter.setOncliclk(new LiveBroadcastNoticeAdapter.LiveBroadNoticeInterface() {
                @Override
                public void jum(int position) {

                }
            });
            listView.setAdapter(liveBroadcastNoticeAdapter);

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(context, LiveInterfaceActivity.class);
                    // Reads list at click time, so position maps into whatever the list holds when
                    // the row is tapped.
                    intent.putExtra("liveinterfaceid",list.get(position).getId());
                    startActivity(intent);
                }
            });
        }else {
            liveBroadcastNoticeAdapter.setList(list);
        }
    }

    private void pulldownrefresh(){
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                //重置数据
                list.clear();
                newListlisten.clear();
                if (newLiveBroadcastNoticeAdapter != null) {
                    newLiveBroadcastNoticeAdapter.setList(newListlisten, true);
                }
                // Resetting all three paging fields starts over from page 1, so a list that had
                // hit its last page can load more again.
                pageSize = 10;
                pageNum = 1;
                isLastPage = false;
                requestGeneration++;
                getVideoAdvicesList();
                // The request is asynchronous, so the spinner closes after a fixed one-second
                // delay rather than when data arrives.
                refreshlayout.finishRefresh(1000);
            }
        });
        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Example: with pageSize 10, a first page of 7 items sets isLastPage, so the next
                // pull shows the toast; a full page of 10 leaves it false and this asks for page
                // 2.
                if (!isLastPage){
                    pageNum++;
                    getVideoAdvicesList();
                    refreshlayout.finishLoadmore(1000);
                }else {
                    ToastUtils.show(context,"到底啦，不要在滑动了");
                    // A zero delay closes the load-more footer at once, since nothing is
                    // requested.
                    refreshlayout.finishLoadmore(0);
                }
            }
        });
    }

    private void getdata() {
        try {
            RHttp rHttp=new RHttp();
            JSONObject jsonParams=new JSONObject(new LinkedHashMap());
            // Signs personid, pageSize and pageNum joined with no separator, so pageSize 10 and
            // pageNum 1 append "101" to the id before hashing.
            String totalstr = RHttp.HmacSHA1Encrypt(personid + String.valueOf(pageSize)+ String.valueOf(pageNum),"HMAC_KEY_PLACEHOLDER");
            jsonParams.put("usercode","USERCODE_PLACEHOLDER");
            jsonParams.put("hmaccode",totalstr);
            jsonParams.put("personid",personid);
            jsonParams.put("pagesize",String.valueOf(pageSize));
            jsonParams.put("pageindex",String.valueOf(pageNum));

            // An empty videolist leaves list and the adapter untouched; a non-empty one shorter
            // than pageSize also marks the last page.
            rHttp.post("getmyvideoreservelist/1.0", jsonParams.toString(), new RCallback<String>(){
                @Override
                public void onSuccess(String obj) {
                    LiveBroadBean liveInterfaceBean= RGson.fromJson(obj,LiveBroadBean.class);
                    if (liveInterfaceBean!=null){
                        if (!liveInterfaceBean.getVideolist().isEmpty()){
                            if (liveInterfaceBean.getVideolist().size()<pageSize){
                                isLastPage = true;
                            }
                            list.addAll(liveInterfaceBean.getVideolist());
                            data();
                        }

                    }
                }

                @Override
                public void onFailure(int errNo, String errMsg) {
                    ToastUtils.show(context,errMsg);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //重新定义初始化数据
    private void initdateNew() {
        // Login is checked first so a signed-out user never sees the empty-reservation message.
        if(TextUtils.isEmpty(App.getApp().getToken())){
            tv_no_data.setVisibility(View.VISIBLE);
            tv_no_data.setText("请先登录账号");
            return;
        }
        // Tests the accumulated list, not the latest page, so an empty final page after full ones
        // still shows the rows already loaded.
        if (newListlisten.size()==0){
            tv_no_data.setVisibility(View.VISIBLE);
            tv_no_data.setText("没有预约任何直播");
            return;
        }
        tv_no_data.setVisibility(View.GONE);
        if (newLiveBroadcastNoticeAdapter==null){
            newLiveBroadcastNoticeAdapter = new NewLiveBroadcastNoticeAdapter(context,newListlisten,true);
            newLiveBroadcastNoticeAdapter.setOncliclk(new NewLiveBroadcastNoticeAdapter.LiveBroadNoticeInterface() {
                @Override
                public void jum(int position) {

                }
            });
        }else {
            newLiveBroadcastNoticeAdapter.setList(newListlisten,true);
        }
        // Setting the adapter on every call replaces the one installed by data(), so the ListView
        // shows newListlisten from the first successful response on.
        listView.setAdapter(newLiveBroadcastNoticeAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, LiveInterfaceActivity.class);
                // Looks up newListlisten at click time; the id goes to LiveInterfaceActivity under
                // the key liveinterfaceid.
                intent.putExtra("liveinterfaceid",newListlisten.get(position).getId());
                startActivity(intent);
            }
        });

    }

    private void jump() {
    }

    //加载已预约的直播列表
    private void getVideoAdvicesList(){
        RHttp rHttp = new RHttp();
        LinkedHashMap hashMap=new LinkedHashMap();

        // Page values go as strings in the query map, and the token from App is sent with the
        // request.
        hashMap.put("pageNum",pageNum+"");
        hashMap.put("pageSize",pageSize+"");
        final int requestedPage = pageNum;
        final int generation = requestGeneration;
        rHttp.get(Constant.VIDEOSUBSCRIBES, hashMap, App.getApp().getToken(), new RCallback<String>() {
            @Override
            public void onSuccess(String obj) {
                // An empty body or an unsuccessful response adds nothing and leaves the current
                // view as it is.
                if (TextUtils.isEmpty(obj) || generation != requestGeneration)return;
                LiveListBean liveListBean = RGson.fromJson(obj,LiveListBean.class);
                if (liveListBean!=null&&liveListBean.isSuccess()){

                    int size = liveListBean.getData().getList().size();
                    // A page of 0 items also counts as short, so requesting past the end always
                    // stops further load-more.
                    if (size<pageSize){
                        isLastPage = true;
                    }
                    newListlisten.addAll(liveListBean.getData().getList());
                    initdateNew();
                }
            }

            @Override
            public void onFailure(int errNo, String errMsg) {
                if (generation == requestGeneration && requestedPage > 1 && pageNum == requestedPage) {
                    pageNum--;
                }
                ToastUtils.show(context, errMsg);
            }
        });
    }
}
