/*
 * Builds a help-center screen that hides the action bar, draws content under a transparent status
 * bar, and then sends three separate GET requests, each carrying the app token: common questions,
 * question categories and service staff. Each response is parsed with RGson and bound to its own
 * view only when the parsed bean reports success: a grid, a list, or the horizontal RecyclerView
 * whose adapter already exists from initview. Tapping a grid or list item opens a detail activity,
 * with extras read from that same response. A failure shows the server's error text as a toast,
 * and an empty body is dropped without notice.
 */
package com.project.zalvabex.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.project.zalvabex.App;
import com.project.zalvabex.R;
import com.project.zalvabex.Util.ClickEventUtil;
import com.project.zalvabex.Util.Constant;
import com.project.zalvabex.adapter.CommenQuestionGridAdapter;
import com.project.zalvabex.adapter.QuestionClassAdapter;
import com.project.zalvabex.adapter.ServicestaffsAdapter;
import com.project.zalvabex.common.MyGridView;
import com.project.zalvabex.javaBean.QuestionClassBean;
import com.project.zalvabex.javaBean.QuestionsBean;
import com.project.zalvabex.javaBean.ServicestaffsBean;
import com.project.zalvabex.view.MyListView;
import com.zalvabex.common.utils.http.RCallback;
import com.zalvabex.common.utils.http.RHttp;
import com.zalvabex.common.utils.utils.RGson;
import com.zalvabex.common.utils.utils.ToastUtils;

public class NewHelpCenterActivity extends AppCompatActivity{
    private ImageView back;
    private MyGridView grid_main_ebook;
    private MyListView listview_tu;
    private RecyclerView rv;
    private CommenQuestionGridAdapter commenQuestionGridAdapter;
    private ServicestaffsAdapter servicestaffsAdapter;
    private TextView tv_time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The action bar can be absent, depending on the theme, so hiding it is guarded.
        if(getSupportActionBar()!=null){
            getSupportActionBar().hide();
        }
        // setStatusBarColor exists only from API 21; on older devices the status bar keeps its
        // default look.
        if(Build.VERSION.SDK_INT>=21){
            Window window=getWindow();
           window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE|View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_helpcenter_new);
        // initview must run before the requests, because their callbacks use grid_main_ebook,
        // listview_tu, servicestaffsAdapter and tv_time, which initview assigns.
        initview();
        jump();
        // The three requests have no ordering between them, and each callback touches only its own
        // views, so they may complete in any order.
        getCommenQuestionList();
        getQuestionClass();
        getServicestaffs();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initview() {
        back = findViewById(R.id.helpcenter_back_img);
        grid_main_ebook = findViewById(R.id.grid_main_ebook);
        listview_tu = findViewById(R.id.listview_tu);
        rv=findViewById(R.id.rv);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false);
        rv.setLayoutManager(linearLayoutManager);
        servicestaffsAdapter = new ServicestaffsAdapter();
        rv.setAdapter(servicestaffsAdapter);
        tv_time=findViewById(R.id.tv_time);
    }

    private void jump() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish runs only when isFastClick returns true, so repeated taps in quick
                // succession do not act again.
                if (ClickEventUtil.isFastClick()) {
                    finish();
                }
            }
        });

    }

    private void getCommenQuestionList(){
        RHttp rHttp=new RHttp();
        rHttp.get(Constant.QUESTIONSCOMMEN, null, App.getApp().getToken(), new RCallback<String>() {
            @Override
            public void onSuccess(final String body) {
                if(TextUtils.isEmpty(body)) return;
                // The parsed bean is checked for null before use, so malformed JSON that yields
                // null is skipped the same way as a failed response.
                QuestionsBean bean= RGson.fromJson(body,QuestionsBean.class);
                if (bean!=null&&bean.isSuccess()){
                    // Every successful response builds a new adapter instead of updating an
                    // existing one.
                    commenQuestionGridAdapter=new CommenQuestionGridAdapter(NewHelpCenterActivity.this,bean.getData());
                    grid_main_ebook.setAdapter(commenQuestionGridAdapter);
                    grid_main_ebook.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent=new Intent(NewHelpCenterActivity.this, HelpCenterDeatilActivity.class);
                            intent.putExtra("title",bean.getData().get(position).getQuestion());
                            intent.putExtra("content",bean.getData().get(position).getAnswer());
                            startActivity(intent);
                        }
                    });
                }
            }

            @Override
            public void onFailure(int code, String errMsg) {
                ToastUtils.show(NewHelpCenterActivity.this,errMsg);

            }
        });
    }

    private void getServicestaffs(){
        RHttp rHttp=new RHttp();
        rHttp.get(Constant.SERVICESTAFFS, null, App.getApp().getToken(), new RCallback<String>() {
            @Override
            public void onSuccess(final String body) {
                if(TextUtils.isEmpty(body)) return;
                ServicestaffsBean bean= RGson.fromJson(body,ServicestaffsBean.class);
                if (bean!=null&&bean.isSuccess()){
                    // The adapter created in initview is reused here: its data is replaced and the
                    // RecyclerView is told to redraw.
                    servicestaffsAdapter.setDatas(bean.getData());
                    servicestaffsAdapter.notifyDataSetChanged();
                    // The hours label uses only the first staff entry. For example, beginTime
                    // "09:00" and endTime "18:00" produce the prefix followed by "09:00-18:00". A
                    // null or empty list leaves tv_time as the layout set it.
                    if (bean.getData()!=null&&bean.getData().size()>0){
                      ServicestaffsBean.DataBean dataBean= bean.getData().get(0);
                         String beginTime=dataBean.getBeginTime();
                         String endTime=dataBean.getEndTime();
                         tv_time.setText("客服时间："+beginTime+"-"+endTime);
                    }

                }
            }

            @Override
            public void onFailure(int code, String errMsg) {
                ToastUtils.show(NewHelpCenterActivity.this,errMsg);

            }
        });
    }

    private void getQuestionClass(){
        RHttp rHttp=new RHttp();
        rHttp.get(Constant.QUESTIONCATEGORIES, null, App.getApp().getToken(), new RCallback<String>() {
            @Override
            public void onSuccess(final String body) {
                if(TextUtils.isEmpty(body)) return;
                QuestionClassBean bean= RGson.fromJson(body,QuestionClassBean.class);
                if (bean!=null&&bean.isSuccess()){
                    // The category adapter lives only in this callback; the list view holds the
                    // only reference to it.
                    QuestionClassAdapter questionClassAdapter=new QuestionClassAdapter(NewHelpCenterActivity.this,bean.getData());
                    listview_tu.setAdapter(questionClassAdapter);
                    listview_tu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent=new Intent(NewHelpCenterActivity.this,HelpCenterClassDeatilActivity.class);
                            // Only the category id is passed, so the detail screen must load that
                            // category's content itself.
                            intent.putExtra("id",bean.getData().get(position).getId());
                            startActivity(intent);
                        }
                    });
                }
            }

            @Override
            public void onFailure(int code, String errMsg) {
                // Categories, questions and staff all report failure the same way, with the raw
                // server message shown as a toast.
                ToastUtils.show(NewHelpCenterActivity.this,errMsg);

            }
        });
    }


}
