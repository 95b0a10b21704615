/*
 * Lists the user's purchased courses on one screen. onCreate reads the "personid" extra, binds the
 * views, requests the first page of paid courses through a token-authenticated GET, and wires the
 * back and "more" buttons. When the GET returns, the ListView gets a NewGuessLikeAdapter and a
 * click handler that opens PlaylistListenActivity for the tapped course. The "more" button passes
 * the same personid to BoughtlreadyActivity, which pages through the full list. sendmsg and
 * initdata form a second, HMAC-signed path that fills the same ListView from courselist through
 * GuessLikeAdapter.
 */
package com.project.zalvabex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.project.zalvabex.App;
import com.project.zalvabex.R;
import com.project.zalvabex.Util.ClickEventUtil;
import com.project.zalvabex.Util.Constant;
import com.project.zalvabex.adapter.GuessLikeAdapter;
import com.project.zalvabex.adapter.NewGuessLikeAdapter;
import com.project.zalvabex.javaBean.BookOrderPendingBean;
import com.project.zalvabex.javaBean.BoughtAllBean;
import com.project.zalvabex.javaBean.GuessLikeCourselist;
import com.project.zalvabex.javaBean.HotCourseListBean;
import com.zalvabex.common.utils.http.RCallback;
import com.zalvabex.common.utils.http.RHttp;
import com.zalvabex.common.utils.utils.RGson;
import com.zalvabex.common.utils.utils.ToastUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc 查看更多已购课程
 */
public class BoughtAllActivity extends AppCompatActivity {
    private ImageView back;
    private TextView coursemore;
    private ListView courselistview;

    /**
     * Taken from the launching Intent and is null when the extra is absent. sendmsg puts it into
     * the signature and request body, and the "more" button forwards it unchanged.
     */
    private String personid;
    private BoughtAllBean boughtAllBean;
    /**
     * Starts as an empty list, so initdata can bind an adapter even before any response has filled
     * it.
     */
    private List<GuessLikeCourselist> courselist;//已购课程
    private List<BookOrderPendingBean> ebooklist;//已购电子书

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // The layout must be inflated before initview runs, because findViewById only finds views
        // in the current content view.
        setContentView(R.layout.activity_boughtall);
         personid = getIntent().getStringExtra("personid");
        courselist = new ArrayList<>();
        ebooklist = new ArrayList<>();
        // initview must run before getPayCourseList and jump, because their callbacks and
        // listeners dereference the view fields it assigns.
        initview();
        getPayCourseList();
        jump();

    }

    private void initview() {
        back=findViewById(R.id.boughtall_back);
        coursemore=findViewById(R.id.boughtall_course_more);
        courselistview=findViewById(R.id.boughtall_courses);
    }



    /**
     * 发起查看用户购买记录请求
     */
    private void sendmsg(){
        try {
            RHttp mhttp = new RHttp();
            String usercode = "YOUR_USER_CODE";
            String mySecretKey = "YOUR_HMAC_SECRET_KEY";
            String time = "3";
            String maxrecord = "3";
            // The signed text joins personid, coursecount and ebookcount with no separator. For
            // example, personid "42" with "3" and "3" gives "4233". The same three values are sent
            // as fields below, so the string and the body must change together.
            String encryptText = new StringBuffer().append(personid).append(time).append(maxrecord).toString();
            String hmaccode = mhttp.HmacSHA1Encrypt(encryptText, mySecretKey);
            JSONObject props = new JSONObject(new LinkedHashMap<String, Object>());
            props.put("usercode", usercode);
            props.put("hmaccode", hmaccode);
            props.put("personid", personid);
            props.put("coursecount", time);
            props.put("ebookcount", maxrecord);
            mhttp.post("getpersonbuyrecord/1.0", props.toString(), new RCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    boughtAllBean = RGson.fromJson(data, BoughtAllBean.class);
                    // A null bean or an empty course list only shows a toast. Control still
                    // reaches initdata, which binds whatever courselist already held, initially
                    // the empty list from onCreate.
                    if (boughtAllBean == null || boughtAllBean.getCourselist().isEmpty()){
                        ToastUtils.show(BoughtAllActivity.this,"当前无数据");
                    }else {
                        courselist = boughtAllBean.getCourselist();
                        ebooklist = boughtAllBean.getEbooklist();
                    }
                    // Each successful response builds a fresh adapter rather than updating an
                    // existing one.
                    initdata();
                }

                @Override
                public void onFailure(int code, String msg) {
                    ToastUtils.show(BoughtAllActivity.this,msg);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void initdata(){
        // Replaces any adapter already on the ListView, including one set by getPayCourseList.
        GuessLikeAdapter mGuesslikeAdapter = new GuessLikeAdapter(this, courselist);
        courselistview.setAdapter(mGuesslikeAdapter);
        courselistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Navigation happens only when ClickEventUtil.isFastClick() returns true.
                if (ClickEventUtil.isFastClick()){
                    Intent intent = new Intent(BoughtAllActivity.this, PlaylistListenActivity.class);
                    // position indexes courselist, the same list the adapter renders, so the
                    // tapped row and the id line up. audiocount is passed along with courseid.
                    intent.putExtra("courseid",courselist.get(position).getId());
                    intent.putExtra("audiocount",courselist.get(position).getAudiocount());
                    startActivity(intent);
                }
            }
        });
    }

    private void jump(){
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickEventUtil.isFastClick()){
                    finish();
                }
            }
        });
        coursemore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BoughtAllActivity.this,BoughtlreadyActivity.class);
                // Forwarded so the paged screen queries the same user.
                intent.putExtra("personid",personid);
                startActivity(intent);
            }
        });
    }


    /**
     * 查询我购买的课程
     */
    private void getPayCourseList() {
        RHttp mRHttp = new RHttp();
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // This screen always asks for page 1 of size 8 and has no load-more, so it shows at most
        // eight courses.
        params.put("pageNum", "1");
        params.put("pageSize", "8");
        // Authenticates with the token held by App, unlike sendmsg, which signs its body with
        // HMAC.
        mRHttp.get(Constant.COURSEPAY, params, App.getApp().getToken() , new RCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // An empty body returns silently, with no toast, so the list stays as it was.
                if (TextUtils.isEmpty(data)) {
                    return;
                }
                HotCourseListBean bean = RGson.fromJson(data, HotCourseListBean.class);
                if (bean != null) {
                    // A response that decodes but is not successful is also dropped silently. Only
                    // onFailure shows the message to the user.
                    if (!bean.isSuccess()) {
                        return;
                    }
                    List<HotCourseListBean.DataBean.ListBean> byPayCourseList = bean.getData().getList();
                    NewGuessLikeAdapter newGuessLikeAdapter = new NewGuessLikeAdapter(BoughtAllActivity.this,byPayCourseList);
                    // Setting the adapter and its listener inside the callback means the list
                    // stays empty until the first response arrives.
                    courselistview.setAdapter(newGuessLikeAdapter);
                    courselistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            if (ClickEventUtil.isFastClick()){
                                Intent intent = new Intent(BoughtAllActivity.this, PlaylistListenActivity.class);
                                // Index i reads back into the bean's own list, which is the list
                                // the adapter was built from. Only courseid is passed here, not
                                // audiocount.
                                intent.putExtra("courseid", bean.getData().getList().get(i).getId());
                                startActivity(intent);
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // Network or server failures surface only as a toast of the message.
                ToastUtils.show(BoughtAllActivity.this,msg);
            }
        });
    }




}
