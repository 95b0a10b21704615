/*
 * Lists the user's collected courses page by page and opens the playlist screen for a tapped
 * course. onResume runs on every return to the screen: it resets paging and asks for page 1
 * through getCollectionList, whose rows are appended to newListlisten and shown by initdateNew.
 * Pull-down and load-more reuse the same pageNum, pageSize and isLastPage fields. setListener,
 * installed in onCreate, adds a click handler on myCollectionList and a long-press delete
 * confirmation on the rows shown. sendmsg(int) removes a row only when the server answers with the expected
 * text. The click listener that initdateNew installs later replaces the one from setListener.
 */
package com.project.zalvabex.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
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
import com.project.zalvabex.Util.ClickEventUtil;
import com.project.zalvabex.Util.Constant;
import com.project.zalvabex.Util.SaveInstance;
import com.project.zalvabex.adapter.MyCollectionAdapter;
import com.project.zalvabex.adapter.NewMyCollectionAdapter;
import com.project.zalvabex.javaBean.HotCourseListBean;
import com.project.zalvabex.javaBean.MyCollectionBean;
import com.project.zalvabex.javaBean.MyCollectionList;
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

public class MyCollectionActivity extends AppCompatActivity {
    private ImageView back;
    private  ListView listView;

    private MyCollectionAdapter mMyCollectionAdapter;
    /**
     * Courses from the getcoursecollectiondatainfo response; the setListener click handler
     * indexes into it.
     */
    private List<MyCollectionList> myCollectionList;
    private UserBean userBean;
    private RefreshLayout mRefreshLayout;
    private int pageSize = 10; // data数量（pageSize）
    private int pageNum = 1; // 加载页数(pageIndex)
    private boolean isLastPage = false; // 是否是所有数据
    // Raised on every refresh and resume so that responses to earlier requests are dropped.
    private int requestGeneration = 0;
    private NewMyCollectionAdapter newMyCollectionAdapter;
    /**
     * Collected courses gathered across the loaded pages; cleared on every resume and refresh, and
     * indexed by position on click.
     */
    private List<HotCourseListBean.DataBean.ListBean> newListlisten;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_mycollection);
        // The stored user's id is used as personid and in the signed text of the post requests.
        userBean= SaveInstance.getInstance().getUser();
        newListlisten=new ArrayList<>();
        initview();
        jump();
        pulldownrefresh();
        // No list request is made here; the first page comes from onResume, which always follows
        // onCreate.
        setListener();
    }

    private void initview(){
        back=findViewById(R.id.mycollection_back);
        mRefreshLayout=findViewById(R.id.morecourseclassification_refreshLayout);
        listView=findViewById(R.id.mycollection_more);
    }

    private void jump() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Posts a request for page 1 with size 10, then replaces myCollectionList with the courselist
     * and builds a new adapter.
     */
    private void sendmsg() {
        try {
            RHttp rHttp = new RHttp();
            LinkedHashMap<String, String> paramMap = new LinkedHashMap<>();
            JSONObject jsonObject = new JSONObject((java.util.Map) paramMap);
            String a = userBean.getId().toString();
            // The signed text is the user id followed by "10" and "1", e.g. id 42 gives "42101".
            String hmaccode = RHttp.HmacSHA1Encrypt(a + String.valueOf(10) + String.valueOf(1),"YOUR_HMAC_KEY");
            jsonObject.put("usercode", "YOUR_USER_CODE");
            jsonObject.put("hmaccode", hmaccode);
            jsonObject.put("personid", userBean.getId().toString());
            jsonObject.put("pagesize", "10");
            jsonObject.put("pageindex", "1");

            rHttp.post("getcoursecollectiondatainfo/1.0", jsonObject.toString(), new RCallback<String>() {
                @Override
                public void onSuccess(String body) {
                    MyCollectionBean myCollectionBean=RGson.fromJson(body,MyCollectionBean.class);
                    myCollectionList=myCollectionBean.getCourselist();
                    initdate();
                }
                @Override
                public void onFailure(int code, String errMsg) {
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void setListener(){
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(MyCollectionActivity.this,PlaylistListenActivity.class);
                intent.putExtra("courseid",myCollectionList.get(position).getId());
                intent.putExtra("audiocount",myCollectionList.get(position).getAudiocount());
                startActivity(intent);
            }
        });
        // Returning true consumes the long press, so no item click fires after it.
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long l) {
                AlertDialog.Builder builder=new AlertDialog.Builder(MyCollectionActivity.this);
                builder.setMessage("确定删除?");
                builder.setTitle("提示");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sendmsg(position);
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.create().show();
                return true;
            }
        });
    }

    /**
     * Sends opertype "1" for the course at position and drops that row once the server confirms.
     */
    private void sendmsg(final  int position) {
        String  courseid=newListlisten.get(position).getId();
        // The user is read again here, so the personid is the one stored at the time of the
        // delete.
        userBean=SaveInstance.getInstance().getUser();
        try {
            RHttp rHttp = new RHttp();
            LinkedHashMap<String, String> paramMap = new LinkedHashMap<>();
            JSONObject jsonObject = new JSONObject((java.util.Map) paramMap);
            // The signed text is courseid, then the user id, then "1"; courseid "c7" with id 42
            // gives "c7421".
            String a = courseid+userBean.getId()+ String.valueOf(1);
            String hmaccode = RHttp.HmacSHA1Encrypt(a ,"YOUR_HMAC_KEY");
            jsonObject.put("usercode", "YOUR_USER_CODE");
            jsonObject.put("hmaccode", hmaccode);
            jsonObject.put("courseid", courseid);
            jsonObject.put("personid", userBean.getId());
            jsonObject.put("opertype", "1");
            rHttp.post("coursecollectiondatainfo/1.0", jsonObject.toString(), new RCallback<String>() {
                @Override
                public void onSuccess(String body) {
                    // Only the exact data text "取消成功" counts as done; any other value shows the
                    // retry toast and keeps the row.
                    if (RGson.getString(body,"data").equals("取消成功")){
                        ToastUtils.show(MyCollectionActivity.this,"取消成功");
                        // The captured position is removed after the reply, so it assumes the list
                        // has not changed since the dialog opened.
                        newListlisten.remove(position);
                        newMyCollectionAdapter.notifyDataSetChanged();
                    }else {
                        ToastUtils.show(MyCollectionActivity.this,"操作失败，请重新选择");
                    }

                }
                @Override
                public void onFailure(int code, String errMsg) {
                    ToastUtils.show(MyCollectionActivity.this,"操作失败，请重新选择");
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Creates a new adapter on every call and sets it on the ListView, replacing the current one.
     */
    private void initdate(){
        mMyCollectionAdapter=new MyCollectionAdapter(MyCollectionActivity.this,myCollectionList);
        listView.setAdapter(mMyCollectionAdapter);
    }

    private void pulldownrefresh(){
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Clears the collected rows and restarts at page 1 before asking again.
                newListlisten.clear();
                if (newMyCollectionAdapter != null) {
                    newMyCollectionAdapter.setList(newListlisten);
                }
                pageSize = 10;
                pageNum = 1;
                isLastPage = false;
                requestGeneration++;
                getCollectionList();
                refreshlayout.finishRefresh(1000);
            }
        });

        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Unlike Moreclassroomstoday, the last page closes the footer silently, with no
                // toast.
                if (!isLastPage) {
                    pageNum++;
                    getCollectionList();
                    refreshlayout.finishLoadmore(1000);
                } else {
                    refreshlayout.finishLoadmore(0);
                }

            }
        });

    }

    /**
     * Reloading here means the list is fetched again after coming back from
     * PlaylistListenActivity, so changes made there show up.
     */
    @Override
    protected void onResume() {
        super.onResume();
        pageNum = 1;
        isLastPage = false;
        newListlisten.clear();
        if (newMyCollectionAdapter != null) {
            newMyCollectionAdapter.setList(newListlisten);
        }
        requestGeneration++;
        getCollectionList();

    }

    /**
     * First call builds the adapter and its click listener; later calls only pass the grown list
     * to setList.
     */
    private void initdateNew() {
        if (newMyCollectionAdapter == null) {
            newMyCollectionAdapter = new NewMyCollectionAdapter(
                    MyCollectionActivity.this, newListlisten);
            listView.setAdapter(newMyCollectionAdapter);
            //listview的点击监听
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The playlist screen opens only when ClickEventUtil.isFastClick() returns
                    // true, which filters repeated taps.
                    if (ClickEventUtil.isFastClick()){
                        Intent intent = new Intent(MyCollectionActivity.this, PlaylistListenActivity.class);
                        intent.putExtra("courseid", newListlisten.get(position).getId());
                        startActivity(intent);
                    }

                }
            });
        } else {
            newMyCollectionAdapter.setList(newListlisten);
        }
    }

    private void restorePage(int requestedPage) {
        if (requestedPage > 1 && pageNum == requestedPage) {
            pageNum--;
        }
    }

    /**
     * Fetches one page of collected courses with the app token for the current pageNum and
     * pageSize.
     */
    private void getCollectionList() {
        final int requestedPage = pageNum;
        final int generation = requestGeneration;
        RHttp rHttp = new RHttp();
        LinkedHashMap<String, String> paramMap = new LinkedHashMap<>();
        paramMap.put("pageNum", String.valueOf(pageNum));
        paramMap.put("pageSize", String.valueOf(pageSize));
        rHttp.get(Constant.COURSECOLLECTION, paramMap, App.getApp().getToken(), new RCallback<String>() {
            @Override
            public void onSuccess(String body) {
                if (generation != requestGeneration) {
                    return;
                }
                // An empty body leaves the list unchanged and steps a load-more's pageNum back.
                if (TextUtils.isEmpty(body)) {
                    restorePage(requestedPage);
                    return;
                }
                HotCourseListBean bnnerBean = RGson.fromJson(body, HotCourseListBean.class);
                if (bnnerBean!=null&& bnnerBean.isSuccess()) {
                    if (bnnerBean.getData().getList() != null) {
                        // With pageSize 10, a page of 4 courses sets isLastPage, so the next
                        // load-more makes no request.
                        if (bnnerBean.getData().getList().size() < pageSize) {
                            isLastPage = true;
                        }
                        // Rows are appended, so the order across pages is the order in which the
                        // responses arrived.
                        newListlisten.addAll(bnnerBean.getData().getList());
                        initdateNew();
                    } else {
                        ToastUtils.show(MyCollectionActivity.this, "当前无数据");
                    }
                }
            }

            @Override
            public void onFailure(int code, String errMsg) {
                restorePage(requestedPage);
                ToastUtils.show(MyCollectionActivity.this, errMsg);
            }
        });
    }

}
