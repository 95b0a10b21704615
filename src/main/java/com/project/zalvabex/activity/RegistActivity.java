/*
 * Registration entry screen that collects a phone number, requires the agreement checkbox, and
 * asks the server for an SMS code before opening Verificationcode with that number. onCreate wires
 * every click handler. The register button path runs the agreement check, then the isFastClick
 * gate, then the phone checks, then sendSMS1, whose async callback starts the next screen.
 * mPhoneStr is written in the click handler and read again inside the network callback. The
 * activity registers with RxBus in onCreate and unregisters in onDestroy, so close() can finish it
 * when certain strings are posted.
 */
package com.project.zalvabex.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.project.zalvabex.R;
import com.project.zalvabex.Util.ClickEventUtil;
import com.project.zalvabex.Util.Constant;
import com.project.zalvabex.Util.OtherUtils;
import com.zalvabex.common.utils.http.RCallback;
import com.zalvabex.common.utils.http.RHttp;
import com.zalvabex.common.utils.utils.CheckUtils;
import com.zalvabex.common.utils.utils.ToastUtils;
import com.zalvabex.common.utils.view.EmptyLayout;

import java.util.LinkedHashMap;

public class RegistActivity extends AppCompatActivity {
    public TextView tv_service;

    public Button btn_login;

    public TextView backlog;
    public TextView tv_login_yanzhen;
    /**
     * Phone text captured when the register button is tapped; sendSMS1 and its success callback
     * read this field rather than the EditText, so they use the most recently submitted value.
     */
    private  String mPhoneStr;
    private EditText mPhoneEdit;

    private EmptyLayout mEmptyLayout;
    private String phone;
    private TextView tv_login_help;

    private CheckBox check_box;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        // On API 21+ content is laid out under the status bar and the bar is tinted with the theme
        // colour; setStatusBarColor does not exist below 21, hence the version guard.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(getResources().getColor(R.color.theme_color));

        }
        setContentView(R.layout.activity_registered);
        // Registered before any handler can fire so close() can receive posted strings; the
        // matching unregister is in onDestroy.
        RxBus.get().register(this);
        tv_service=(TextView)findViewById(R.id.tv_service);
        mPhoneEdit=(EditText) findViewById(R.id.tv_login_username);
        mEmptyLayout = (EmptyLayout) findViewById(R.id.empty_layout);
        tv_login_help=(TextView)findViewById(R.id.tv_login_help);
        check_box=(CheckBox)findViewById(R.id.privacy_agreement);
        check_box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //点击选中CheckBox时回调，并传回所在CheckBox的引用，以及选中状态
            }
        });
        tv_login_help.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // The help screen opens only when ClickEventUtil.isFastClick() returns true.
                if (ClickEventUtil.isFastClick()) {
                    Intent intent = new Intent(RegistActivity.this, HelpCenterActivity.class);
                    startActivity(intent);
                }
            }
        });
        tv_login_yanzhen=(TextView)findViewById(R.id.tv_login_yanzhen);
        tv_login_yanzhen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(RegistActivity.this,LoginActivity.class);
                // Sends the trimmed field text under the key phone; an empty field passes an empty
                // string.
                intent.putExtra("phone",mPhoneEdit.getText().toString().trim());
                startActivity(intent);
            }
        });
        btn_login=(Button) findViewById(R.id.btn_login);
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The agreement check runs before the isFastClick gate, so an unchecked box shows
                // its toast on every tap.
                if(!check_box.isChecked()){
                    ToastUtils.show(RegistActivity.this,"请同意下方用户协议与隐私政策");
                    return;
                }
                // Not trimmed, so the length check below counts surrounding spaces: 11 digits plus
                // a leading space gives length 12 and is rejected.
                mPhoneStr = mPhoneEdit.getText().toString();
               if (ClickEventUtil.isFastClick()) {
                   if (CheckUtils.isMobile(mPhoneStr)){
                       // A value must pass CheckUtils.isMobile and also be exactly 11 characters;
                       // both rejection branches show the same toast.
                       if (!TextUtils.isEmpty(mPhoneStr)&&mPhoneStr.length()==11){
                           sendSMS1();
                       }else{
                           ToastUtils.show(RegistActivity.this,"请输入正确的手机号");
                       }
                    }else{
                       ToastUtils.show(RegistActivity.this,"请输入正确的手机号");
                   }
               }

            }
        });

        backlog=(TextView)findViewById(R.id.text_log_back);
        backlog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(RegistActivity.this,WebViewActivity.class);
                intent.putExtra("title", "用户协议与隐私政策");
                startActivity(intent);
            }
        });
    }


    /**
     * Builds the SHA signature input as nonce + timestamp + AppSecret in that order, sends nonce,
     * phone, timestamp and sign to Constant.SENDSMS, and opens Verificationcode only when the JSON
     * reply has success true. If hashing throws, sign is set to an empty string and the request is
     * still sent.
     */
    private void sendSMS1() {
        String AppSecret = "Secret";
        String sign = null;
        RHttp http = new RHttp();
        LinkedHashMap<String, String> headerParams = new LinkedHashMap<>();
        String nonce = OtherUtils.createRnum();
        // Millisecond time as decimal text; the same string goes into the hash input and into the
        // timestamp parameter, so the two always match.
        String timestamp = String.valueOf(System.currentTimeMillis());
        String CheckString = nonce + timestamp + AppSecret;
        try {
            sign = OtherUtils.shaEncode(CheckString);
        } catch (Exception e) {
            e.printStackTrace();
            sign = "";
        }
        headerParams.put("nonce", nonce);
        // Uses the number captured at submit time, not a fresh read of the EditText.
        headerParams.put("phone", mPhoneStr);
        headerParams.put("timestamp", timestamp);
        headerParams.put("sign", sign);
        http.post(Constant.SENDSMS, headerParams, null, new RCallback<String>() {
            @Override
            public void onSuccess(String response) {
                // Only the success flag of the JSON body decides the outcome; the extra passed on
                // is mPhoneStr as it stands when the reply arrives.
                boolean data = JSON.parseObject(response).getBoolean("success");
                if (data){
                    ToastUtils.show(RegistActivity.this,"验证码发送成功");
                    Intent intent = new Intent(RegistActivity.this, Verificationcode.class);
                    intent.putExtra("phone",mPhoneStr);
                    startActivity(intent);
                }else{
                    ToastUtils.show(RegistActivity.this,"验证码发送失败");
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // Transport or HTTP-level failures show the same toast as a reply with success
                // false.
                ToastUtils.show(RegistActivity.this,"验证码发送失败");
            }
        });
    }

    private void sendSMS() {
        try {
            RHttp http = new RHttp();
            JSONObject object = new JSONObject(new LinkedHashMap<String, Object>());
            object.put("usercode", "USER_CODE_PLACEHOLDER");
            object.put("hmaccode", RHttp.HmacSHA1Encrypt(mPhoneStr, "HMAC_KEY_PLACEHOLDER"));
            object.put("phone",mPhoneStr);
            showLoading();
            http.post("phonegetyzm/1.0", object.toString(), new RCallback<String>() {
                @Override
                public void onSuccess(String response){
                    hideLoading();
                    ToastUtils.show(RegistActivity.this,"验证码发送成功");
                    Intent intent = new Intent(RegistActivity.this, Verificationcode.class);
                    intent.putExtra("phone",mPhoneStr);
                    startActivity(intent);
                }
                @Override
                public void onFailure(int code, String msg) {
                    hideLoading();
                    ToastUtils.show(RegistActivity.this,msg);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void showLoading() {
        // Guarded because mEmptyLayout comes from findViewById and is only used if present.
        if (mEmptyLayout != null) {
            mEmptyLayout.startLoading();
        }
    }

    public void hideLoading() {
        if (mEmptyLayout != null) {
            mEmptyLayout.hideLoading();
        }
    }
    /**
     * Called by RxBus for posted String events; exit or closeRegist finishes this screen, any
     * other string is ignored.
     */
    @Subscribe
    public void close(String info){
        if (TextUtils.equals(info,"exit")||TextUtils.equals(info,"closeRegist"))  finish();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate so the bus no longer delivers events to this
        // finished activity.
        RxBus.get().unregister(this);
    }
}
