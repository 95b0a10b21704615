/*
 * Shows one comment's header (avatar, name, text and relative time, all taken from Intent extras)
 * above a paged list of its replies, with pull-to-refresh and load-more. onCreate reads the
 * logged-in user's id and the extras, fills the header, wires the back and reply buttons, then
 * fetches page 1 through sendmsg. The refresh listeners either reset or advance pageNum and
 * isLastPage and call sendmsg again. Each successful response appends to the shared list and binds
 * a new adapter over all of it, so the list shows every page fetched since the last refresh.
 */
package com.project.zalvabex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.project.zalvabex.R;
import com.project.zalvabex.Util.ClickEventUtil;
import com.project.zalvabex.Util.FormalConversionTime;
import com.project.zalvabex.Util.SaveInstance;
import com.project.zalvabex.adapter.ViewAllResponseAdapterSecond;
import com.project.zalvabex.javaBean.UserBean;
import com.project.zalvabex.javaBean.ViewAllResponseBean;
import com.project.zalvabex.javaBean.ViewAllResponseBeanList;
import com.project.zalvabex.view.GlideRoundTransform;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zalvabex.common.utils.http.RCallback;
import com.zalvabex.common.utils.http.RHttp;
import com.zalvabex.common.utils.utils.RGson;
import com.zalvabex.common.utils.utils.ToastUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

public class ViewAllResponsesActivity extends AppCompatActivity {

    private ImageView back;
    private TextView reply, username, contenttitle, contentime;
    /**
     * Holds the last parsed response and is overwritten on every page.
     */
    private ViewAllResponseBean viewAllResponseBean;
    /**
     * Collects replies across pages; it is emptied only by pull-to-refresh.
     */
    private List<ViewAllResponseBeanList> list;
    private ListView listView;
    private ImageView avatar;

    private String imgurl;
    private String name;
    private String title;
    private String date;
    /**
     * Id of the logged-in user, passed on to ReplyCommentActivity.
     */
    private String personid;
    /**
     * Id of the parent comment, sent as discussid in every page request and passed on when
     * replying.
     */
    private String commentmusicid;
    private UserBean userBean;
    /**
     * The "time" extra must match this pattern, otherwise initvalues hits a ParseException.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Paging state shared by sendmsg and both refresh listeners; pageSize is also the threshold
     * for detecting the last page.
     */
    private int pageSize = 10;
    private int pageNum = 1;
    private boolean isLastPage = false;

    private RefreshLayout mRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null)
            getSupportActionBar().hide();
        setContentView(R.layout.activity_viewallresponses);
        //获取用户信息
        userBean = SaveInstance.getInstance().getUser();
        // The result of getUser is dereferenced directly, so a user must already be stored in
        // SaveInstance before this screen opens.
        personid = userBean.getId();
        // 获取控件
        initview();
        //获取参数
        Intent intent = getIntent();

        commentmusicid = intent.getStringExtra("commentmusicid");

        imgurl = intent.getStringExtra("imgurl");
        name = intent.getStringExtra("username");
        title = intent.getStringExtra("title");
        date = intent.getStringExtra("time");
        //填充参数值
        list = new ArrayList<>();
        initvalues();
        jump();
        sendmsg();
        pulldownrefresh();
    }

    private void pulldownrefresh() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Empties the replies and goes back to page 1 so the refetch replaces the list
                // rather than appending to it.
                list.clear();
                pageSize = 10;
                pageNum = 1;
                isLastPage = false;
                sendmsg();
                // The spinner closes after a fixed 1000 ms, no matter when the request returns.
                refreshlayout.finishRefresh(1000);
            }
        });

        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Once a short page has been seen, no more requests are made and the footer closes
                // at once.
                if (!isLastPage) {
                    // For example, after a full first page of 10 replies, the next request sends
                    // pageindex 2 with pagesize 10.
                    pageNum++;
                    sendmsg();
                    refreshlayout.finishLoadmore(1000);
                } else {
                    refreshlayout.finishLoadmore(0);
                }
            }
        });

    }

    private void initview() {
        back = (ImageView) findViewById(R.id.viewallreponses_back);
        listView = (ListView) findViewById(R.id.viewallresponses_list);
        avatar = (ImageView) findViewById(R.id.viewallresponses_img);
        username = (TextView) findViewById(R.id.viewallresponses_username);
        contenttitle = (TextView) findViewById(R.id.viewallresponses_content);
        contentime = (TextView) findViewById(R.id.viewallresponses_time);
        reply = (TextView) findViewById(R.id.viewallresponses_reply);
        mRefreshLayout = (RefreshLayout) findViewById(R.id.viewallresponses_refreshLayout);
    }

    private void initvalues() {
        try {
            // Current time, used as the end point for the relative-time text.
            Date day1 = new Date(System.currentTimeMillis());
            // 头像
            Glide.with(this).load(imgurl)
                    .asBitmap()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .error(R.mipmap.img_head)
                    .transform(new GlideRoundTransform(this))
                    .placeholder(R.mipmap.img_head)
                    .into(avatar);
            // 昵称
            username.setText(name);
            // 标题内容
            contenttitle.setText(title);
            // 时间
            contentime.setText(FormalConversionTime.DateDistance(dateFormat.parse(date), day1));
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    private void jump() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickEventUtil.isFastClick()) {
                    Intent intent = new Intent(ViewAllResponsesActivity.this, ReplyCommentActivity.class);
                    intent.putExtra("personid", personid);
                    intent.putExtra("commentmusicid", commentmusicid);
                    startActivity(intent);
                }
            }
        });


    }

    // 分页获取评论回复
    private void sendmsg() {
        try {
            RHttp http = new RHttp();
            // LinkedHashMap keeps insertion order, so the fields are written out in the order they
            // are put.
            JSONObject jsonObject = new JSONObject(new LinkedHashMap<String, Object>());
            String code = "";
            // The signed string joins code, commentmusicid, pageSize and pageNum in that order;
            // with id "42", size 10 and page 2 the part after code is "42102". This way hmaccode
            // covers the same values sent as discussid, pagesize and pageindex.
            String value = new StringBuffer().append(code).append(commentmusicid).append(String.valueOf(pageSize)).append(String.valueOf(pageNum)).toString();
            String hmaccode = RHttp.HmacSHA1Encrypt(value, "HMAC_KEY_PLACEHOLDER");
            jsonObject.put("usercode", "USER_CODE_PLACEHOLDER");
            jsonObject.put("hmaccode", hmaccode);
            jsonObject.put("personid", "");
            jsonObject.put("discussid", commentmusicid);
            jsonObject.put("pagesize", String.valueOf(pageSize));
            jsonObject.put("pageindex", String.valueOf(pageNum));
            final int requestedPage = pageNum;
            http.post("getdiscussreplydatainfo/1.0", jsonObject.toString(), new RCallback<String>() {
                @Override
                public void onSuccess(String body) {
                    viewAllResponseBean = RGson.fromJson(body, ViewAllResponseBean.class);
                    // A page with no replies takes the toast branch and does not set isLastPage.
                    if (viewAllResponseBean != null && !viewAllResponseBean.getReplylist().isEmpty()) {
                        // 最后一页 停止加载
                        if (viewAllResponseBean.getReplylist().size() < pageSize) {
                            isLastPage = true;
                        }
                        list.addAll(viewAllResponseBean.getReplylist());
                        // The new adapter is built over the whole accumulated list, so all pages
                        // fetched so far are shown.
                        initdata();
                    } else {
                        ToastUtils.show(ViewAllResponsesActivity.this, "当前无数据");
                    }
                }

                @Override
                public void onFailure(int errCode, String errMsg) {
                    if (requestedPage > 1 && pageNum == requestedPage) {
                        pageNum--;
                    }
                    ToastUtils.show(ViewAllResponsesActivity.this, errMsg);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs after every successful page and replaces the ListView's adapter with a new one instead
     * of updating an existing one.
     */
    private void initdata() {
        ViewAllResponseAdapterSecond adapter = new ViewAllResponseAdapterSecond(this, list);
        listView.setAdapter(adapter);
    }
}
