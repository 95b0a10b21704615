/*
 * Last step of password recovery: it takes the user id and phone passed as "userid" and
 * "phonenum", checks the typed new password with CheckUtils, and posts it signed with an HMAC.
 * onCreate must look up the views in initview before jump attaches listeners to them. A reply
 * whose data text is "修改密码成功" (password changed) clears cached data and the stored user photo,
 * then opens LoginActivity and closes this screen. Any other data text is shown as a toast.
 */
package com.project.zalvabex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.project.zalvabex.MainActivity;
import com.project.zalvabex.R;
import com.project.zalvabex.Util.ClickEventUtil;
import com.project.zalvabex.Util.SaveInstance;
import com.zalvabex.common.utils.http.RCallback;
import com.zalvabex.common.utils.http.RHttp;
import com.zalvabex.common.utils.utils.CheckUtils;
import com.zalvabex.common.utils.utils.RGson;
import com.zalvabex.common.utils.utils.RShared;
import com.zalvabex.common.utils.utils.ToastUtils;
import com.zalvabex.common.utils.view.EmptyLayout;

import java.util.LinkedHashMap;

/**
 * 功能描述：  修改密码类
 */

public class ForgetPasswordChangeActivity extends AppCompatActivity {
    /**
     * Both come from the previous screen's extras and feed the request fields and the signed
     * string.
     */
    private String userid;
    private String phonenum;
    private Button submit;
    private EditText input;
    private ImageView back;
    /**
     * Data text of the last successful reply, compared against the success message.
     */
    private String data;
    private EmptyLayout mEmptyLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setContentView(R.layout.activity_forgetpasswordchange);
        Intent intent = getIntent();
        userid = intent.getStringExtra("userid");
        phonenum = intent.getStringExtra("phonenum");
        initview();
        jump();
    }

    /**
     * 初始化控件
     */
    private void initview() {
        back = (ImageView) findViewById(R.id.fpc_back);
        input = (EditText) findViewById(R.id.fpc_password);
        submit = (Button) findViewById(R.id.fpc_confirm);
    }

    /**
     * 页面跳转
     */
    private void jump() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The submit click does nothing unless ClickEventUtil.isFastClick() returns true.
                if (ClickEventUtil.isFastClick()) {
                    // isValidPassword returns "YES" for an acceptable password and otherwise a
                    // message, which the else branch shows after computing it a second time.
                    if (CheckUtils.isValidPassword(input.getText().toString()).equals("YES")) {
                        sendmsg();
                    } else {
                        ToastUtils.show(ForgetPasswordChangeActivity.this, CheckUtils.isValidPassword(input.getText().toString()));
                    }
                }
            }
        });
    }

    private void sendmsg() {
        try {
            RHttp mHttp = new RHttp();
            //计算HMAC字段的内容
            StringBuffer tempStr = new StringBuffer();
            // The signed string joins id, username, new password, old password, updatetype and
            // phone code in the order the fields are sent, and the empty ones add nothing; id "7",
            // phone "100" and password "abc123" sign "7100abc1230".
            tempStr.append(userid)
                    .append(phonenum)
                    .append(input.getText().toString())
                    .append("")
                    .append("0")
                    .append("");
            String hmac = RHttp.HmacSHA1Encrypt(tempStr.toString(), "YOUR_HMAC_KEY");
            //参数基本信息
            JSONObject para = new JSONObject(new LinkedHashMap<String, Object>());
            para.put("usercode", "YOUR_USER_CODE");
            //HMAC字段值
            para.put("hmaccode", hmac);
            para.put("id", userid);
            para.put("username", phonenum);
            para.put("newpasaword", input.getText().toString());
            para.put("oldpasaword", "");
            para.put("updatetype", "0");
            para.put("phoneyzm", "");

            showLoading();

            mHttp.post("forgetPassword/1.0", para.toString(), new RCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    data = RGson.getString(s, "data");
                    if (data.equals("修改密码成功")) {
                        ToastUtils.show(ForgetPasswordChangeActivity.this, "修改密码成功，请重新登录");
                        // On success the cached data and the saved user photo are cleared before
                        // the user is sent to log in again.
                        SaveInstance.getInstance().reset(); //清除缓存数据
                        RShared.putString(ForgetPasswordChangeActivity.this, "user_photo", "");
                        Intent intent = new Intent(ForgetPasswordChangeActivity.this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        // The server's own data text is shown for every other outcome, for example
                        // a rejected password.
                        ToastUtils.show(ForgetPasswordChangeActivity.this, data);
                    }
                }

                @Override
                public void onFailure(int i, String s) {
                    Intent intent = new Intent(ForgetPasswordChangeActivity.this, MainActivity.class);
                    // A failed request only shows a toast, and the user stays on this screen.
                    ToastUtils.show(ForgetPasswordChangeActivity.this, "修改密码失败");
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void showLoading() {
        if (mEmptyLayout != null) {
            mEmptyLayout.startLoading();
        }
    }

    public void hideLoading() {
        if (mEmptyLayout != null) {
            mEmptyLayout.hideLoading();
        }
    }
}
