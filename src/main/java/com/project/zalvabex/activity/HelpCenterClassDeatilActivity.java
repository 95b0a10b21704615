/*
 * Shows the questions of one help category, fetched once with a GET, as rows that expand or
 * collapse when tapped. onCreate reads the category id from the launching intent, binds the views
 * and requests the list. The response is appended to newListlisten and passed to the adapter by
 * initdateNew. Each row's open flag lives on its data bean, so toggling that flag and handing the
 * list back to the adapter is what changes the display.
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

import com.project.zalvabex.App;
import com.project.zalvabex.R;
import com.project.zalvabex.Util.Constant;
import com.project.zalvabex.adapter.HelpClassAdapter;
import com.project.zalvabex.javaBean.HelpClassListBean;
import com.zalvabex.common.utils.http.RCallback;
import com.zalvabex.common.utils.http.RHttp;
import com.zalvabex.common.utils.utils.RGson;
import com.zalvabex.common.utils.utils.ToastUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class HelpCenterClassDeatilActivity extends AppCompatActivity {

    private List<HelpClassListBean.DataBean> newListlisten;
    private ListView listView;
    private ImageView back;
    private HelpClassAdapter helpClassAdapter;


    private int pageSize = 10;
    private int pageNum = 1;
    private boolean isLastPage = false;
    /**
     * Category id from the "id" extra; it stays null when there is no intent or no such extra.
     */
    private String id;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_center_class_deatil);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        Intent intent = getIntent();
        if (intent != null) {
            id = intent.getStringExtra("id");
        }
        newListlisten = new ArrayList<>();
        initview();
        jump();
        getList();
    }


    private void initview() {
        back = findViewById(R.id.helpcenter_back_img);
        listView = findViewById(R.id.bought_more_list);
    }

    private void jump() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    protected void initdateNew() {
        // The adapter and the click listener are created only once; later calls just pass the list
        // to setList.
        if (helpClassAdapter == null) {
            helpClassAdapter = new HelpClassAdapter(this, newListlisten);
            listView.setAdapter(helpClassAdapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // Toggles the tapped row's open flag. The adapter redraws from the same list,
                    // so the open state lasts as long as the beans do.
                    if (newListlisten.get(position).isOpen()) {
                        newListlisten.get(position).setOpen(false);
                    } else {
                        newListlisten.get(position).setOpen(true);
                    }
                    helpClassAdapter.setList(newListlisten);
                }
            });
        } else {
            helpClassAdapter.setList(newListlisten);
        }
    }

    private void getList() {
        RHttp http = new RHttp();
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("categoryId", id);
        // Unlike the paged screens, this request has no HMAC signature; it sends only categoryId,
        // together with the token held by App.
        http.get(Constant.QUESTIONCATEGORY, params, App.getApp().getToken(), new RCallback<String>() {
            @Override
            public void onSuccess(String body) {
                // An empty body is ignored without any message.
                if (TextUtils.isEmpty(body)) {
                    return;
                }
                HelpClassListBean listBean = RGson.fromJson(body, HelpClassListBean.class);
                // A response that parses but does not report success is dropped silently; only a
                // successful response with null data shows the no-data toast.
                if (listBean != null && listBean.isSuccess()) {
                    if (listBean.getData() != null) {
                        // addAll appends, so a second getList call would add the rows again; it is
                        // only called from onCreate.
                        newListlisten.addAll(listBean.getData());
                        initdateNew();
                    } else {
                        ToastUtils.show(HelpCenterClassDeatilActivity.this, "当前无数据");
                    }
                }
            }

            @Override
            public void onFailure(int code, String errMsg) {
                // The failure message is shown as is, and the list stays empty.
                ToastUtils.show(HelpCenterClassDeatilActivity.this, errMsg);
            }
        });
    }
}
