/*
 * Shows a paged list of comments for one audio item. onCreate reads the ids and a count from the
 * launching Intent, wires the back button and the refresh and load-more listeners, then requests
 * the first page. getCommentReplyList sends a GET with the audio id, page number, page size and
 * the app token, appends each returned page to newListlisten, and passes it to initdateNew for
 * display. The listeners and the response callback share pageNum, pageSize and isLastPage: refresh
 * resets them and clears both lists, while load-more advances pageNum until a short page sets
 * isLastPage. sendmsg and initdata form a separate signed POST path that fills discusslist and
 * builds a new adapter on each response.
 */
package com.project.zalvabex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.project.zalvabex.App;
import com.project.zalvabex.R;
import com.project.zalvabex.Util.Constant;
import com.project.zalvabex.Util.DigitalProcessingUtil;
import com.project.zalvabex.adapter.CommentReplayAdapter;
import com.project.zalvabex.adapter.NewCommentReplayAdapter;
import com.project.zalvabex.javaBean.CommenReplyDiscusslist;
import com.project.zalvabex.javaBean.CommentReplyBean;
import com.project.zalvabex.javaBean.CommentReplyListBean;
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

//评论回复
public class CommentReplyActivity extends AppCompatActivity {

    private ImageView back;
    private ListView listView;
    private TextView counts; //评论数
    /**
     * Rows from the signed POST path, filled by sendmsg and shown by initdata.
     */
    private List<CommenReplyDiscusslist> discusslist;
    /**
     * Holds every page loaded by getCommentReplyList and is cleared only on refresh, so load-more
     * appends to it.
     */
    private List<CommentReplyListBean.DataBean.ListBean> newListlisten;
    private CommentReplyBean commentReplyBean;
    private NewCommentReplayAdapter commentReplayAdapter;
    private String musicid, personid;
    /**
     * Taken from the "num" extra, default 0; initdateNew shows this value, not the server total.
     */
    private int num;//评论数量

    private RefreshLayout mRefreshLayout;
    /**
     * A response with fewer rows than this marks the last page.
     */
    private int pageSize = 10;
    /**
     * Page index starting at 1, raised by load-more, lowered again if that load-more fails, and
     * reset to 1 on refresh.
     */
    private int pageNum = 1;
    /**
     * Raised on each refresh so that responses to requests sent before it are dropped.
     */
    private int requestGeneration = 0;
    /**
     * Set by a response callback when a page is short; load-more checks it before sending another
     * request.
     */
    private boolean isLastPage = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setContentView(R.layout.activity_commentreply);
        Intent intent = getIntent();
        musicid = intent.getStringExtra("musicid");
        personid = intent.getStringExtra("musicidpesorn");
        num = intent.getIntExtra("num",0);
        // Both lists must exist before the first request, because the callbacks call addAll on
        // them.
        discusslist = new ArrayList<>();
        newListlisten = new ArrayList<>();
        initview();
        jump();
        // The listeners are registered before the first fetch.
        pulldownrefresh();
        getCommentReplyList();
    }

    private void initview() {
        back = (ImageView) findViewById(R.id.commentreply_back);
        counts =  findViewById(R.id.comments_count);
        listView =  findViewById(R.id.comments_list);
    }

    private void jump() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    //初始化上下拉刷新监听，获取数据
    private void pulldownrefresh() {
        mRefreshLayout = findViewById(R.id.commentreply_refreshLayout);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Old rows are cleared first, or the new page 1 would be appended after the
                // existing list.
                discusslist.clear();
                newListlisten.clear();
                if (commentReplayAdapter != null) {
                    commentReplayAdapter.setList(newListlisten);
                }
                pageSize = 10;
                pageNum = 1;
                isLastPage = false;
                requestGeneration++;
                getCommentReplyList();
                // The animation ends after a fixed 1000 ms delay, whether or not the response has
                // arrived.
                refreshlayout.finishRefresh(1000);
            }
        });
        //上拉加载更多
        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Example: if page 2 returns 4 of 10 rows, isLastPage becomes true, so the next
                // pull closes at once with finishLoadmore(0) and sends no request.
                if (!isLastPage) {
                    pageNum++;
                    getCommentReplyList();
                    refreshlayout.finishLoadmore(1000);
                } else {
                    refreshlayout.finishLoadmore(0);
                }
            }
        });
    }

    //请求服务器，获取后台评论回复数据
    private void sendmsg() {
        try {
            RHttp http = new RHttp();
            LinkedHashMap<String, Object> map1 = new LinkedHashMap<>();
            JSONObject jsonObject = new JSONObject(map1);
            StringBuffer stringBuffer = new StringBuffer();
            //签名串：personid + musicid + pageSize + pageNum
            String sb = stringBuffer.append(personid).append(musicid)
                    .append(String.valueOf(pageSize)).append(String.valueOf(pageNum)).toString();
            String string = RHttp.HmacSHA1Encrypt(sb, "YOUR_HMAC_SECRET_KEY");
            jsonObject.put("usercode", "YOUR_USER_CODE");
            jsonObject.put("hmaccode", string);
            jsonObject.put("personid", personid);
            jsonObject.put("audioid", musicid);
            jsonObject.put("pagesize", String.valueOf(pageSize));
            jsonObject.put("pageindex", String.valueOf(pageNum));
            http.post("getdiscussdatainfo/1.0", jsonObject.toString(), new RCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    commentReplyBean = RGson.fromJson(data, CommentReplyBean.class);
                    // Only a non-empty page is added. An empty one leaves isLastPage unchanged and
                    // keeps the current display.
                    if (commentReplyBean != null && !commentReplyBean.getDiscusslist().isEmpty()) {
                        if (commentReplyBean.getDiscusslist().size() < pageSize) isLastPage = true;
                        discusslist.addAll(commentReplyBean.getDiscusslist());
                        initdata();
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    //拿到数据，展示数据
    private void initdata() {
        // Each call builds a new CommentReplayAdapter over the whole accumulated discusslist. The
        // count comes from the server's discusstotalcount, formatted by
        // DigitalProcessingUtil.processing.
        counts.setText(DigitalProcessingUtil.processing(commentReplyBean.getDiscusstotalcount()));
        CommentReplayAdapter adapter = new CommentReplayAdapter(this, discusslist);
        listView.setAdapter(adapter);
    }
    private void initdateNew(int total) {
        // Shows the count passed in the Intent; the total argument is not used here.
        counts.setText(String.valueOf(num));
        // The adapter is created once. Later pages only call setList with the same growing list.
        if (commentReplayAdapter == null){
            commentReplayAdapter = new NewCommentReplayAdapter(this, newListlisten);
            listView.setAdapter(commentReplayAdapter);
        } else {
            commentReplayAdapter.setList(newListlisten);
        }

    }



    private void getCommentReplyList() {
        final int generation = requestGeneration;
        final int page = pageNum;
        RHttp http = new RHttp();
        LinkedHashMap<String, String> map1 = new LinkedHashMap<>();
        map1.put("audioId", musicid);
        map1.put("pageNum", String.valueOf(pageNum));
        map1.put("pageSize", String.valueOf(pageSize));
        http.get(Constant.AUDIOSDISCUSSESLIST, map1, App.getApp().getToken(), new RCallback<String>() {
            @Override
            public void onSuccess(String data) {
                if (generation != requestGeneration) return;
                // An empty body is ignored, and isLastPage stays as it was.
                if (TextUtils.isEmpty(data)) return;
                CommentReplyListBean bean =RGson.fromJson(data,CommentReplyListBean.class);
                if (bean != null && bean.isSuccess()) {
                    if (bean.getData().getList() != null){
                        // The same short-page rule as in sendmsg ends pagination.
                        if (bean.getData().getList().size() < pageSize) isLastPage = true;
                        newListlisten.addAll(bean.getData().getList());
                        initdateNew(bean.getData().getTotal());
                    }else{
                        ToastUtils.show(CommentReplyActivity.this,"当前无数据");
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (generation == requestGeneration && page == pageNum && page > 1) pageNum--;
            }
        });
    }
}
