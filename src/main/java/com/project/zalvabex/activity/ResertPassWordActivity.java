/*
 * Password reset screen: the user enters a phone number, requests an SMS code, then submits the
 * code, phone and new password to Constant.RESETPASSWORD. The send button is gated by canSendCode,
 * which the TimeCount countdown clears on each tick and sets again on finish. A new code can
 * therefore be requested only after the 30-second countdown that starts on a successful send.
 * Confirm runs checkCode first and calls resetPassWord only when every field passes. A successful
 * reset clears stored preferences and App state, posts closeLogin on RxBus, and returns to
 * LoginActivity.
 */
package com.project.zalvabex.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.hwangjr.rxbus.RxBus;
import com.project.zalvabex.App;
import com.project.zalvabex.R;
import com.project.zalvabex.Util.Constant;
import com.project.zalvabex.Util.OtherUtils;
import com.project.zalvabex.Util.PreferenceUtils;
import com.zalvabex.common.utils.http.RCallback;
import com.zalvabex.common.utils.http.RHttp;
import com.zalvabex.common.utils.utils.ToastUtils;

import java.util.LinkedHashMap;

public class ResertPassWordActivity extends AppCompatActivity {
    private ImageView text_changpwd_back;
    /**
     * Read as the phone number: checkCode prompts for a phone when it is empty, and both requests
     * send its trimmed text as phone.
     */
    private TextView text_old_password;
    private TextView text_frist_newpassword;
    private TextView text_next_newpassword;
    private TextView text_next_code;

    private Button btn_send_code;
    private Button btn_confirm_then;
    private TimeCount time;
    /**
     * False from a send tap until the request fails or, after a successful send, until onFinish.
     */
    private  boolean canSendCode=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(getResources().getColor(R.color.theme_color));
        }
        setContentView(R.layout.activity_resert_pass_word);
        text_changpwd_back = (ImageView) findViewById(R.id.text_changpwd_back);
        text_old_password = (TextView) findViewById(R.id.text_old_password);
        text_frist_newpassword = (TextView) findViewById(R.id.text_frist_newpassword);
        text_next_newpassword = (TextView) findViewById(R.id.text_next_newpassword);
        text_next_code = (TextView) findViewById(R.id.text_next_code);

        btn_send_code = (Button) findViewById(R.id.btn_send_code);
        btn_confirm_then = (Button) findViewById(R.id.btn_confirm_then);

        // 30000 ms total with 1000 ms ticks; created once and restarted with start() after each
        // successful send.
        time = new TimeCount(30000, 1000);
        btn_send_code.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if (canSendCode){
                    canSendCode=false;
                    sendSMS1();
                }
            }
        });
        btn_confirm_then.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkCode()) {
                    resetPassWord();
                }
            }
        });
        text_changpwd_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        time.cancel();
        super.onDestroy();
    }

    /**
     * Checks fields in a fixed order (phone, new password, repeat, equality, code) and stops at
     * the first failure with its own toast. Values are compared trimmed, so abc followed by a
     * space and abc count as equal.
     */
    private boolean checkCode(){
        if (TextUtils.isEmpty(text_old_password.getText().toString().trim())){
            Toast.makeText(this,"请输入手机号",Toast.LENGTH_SHORT).show();

            return false;
        }
        if (TextUtils.isEmpty(text_frist_newpassword.getText().toString().trim())){
            Toast.makeText(this,"请输入新密码",Toast.LENGTH_SHORT).show();

            return false;
        }
        if (TextUtils.isEmpty(text_next_newpassword.getText().toString().trim())){
            Toast.makeText(this,"请再次输入新密码",Toast.LENGTH_SHORT).show();

            return false;
        }
        if (!TextUtils.equals(text_frist_newpassword.getText().toString().trim(),text_next_newpassword.getText().toString().trim())){
            Toast.makeText(this,"两次输入的密码不一样",Toast.LENGTH_SHORT).show();

            return false;
        }

        if (TextUtils.isEmpty(text_next_code.getText().toString().trim())){
            Toast.makeText(this,"请输入验证码",Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
    private void sendSMS1() {
        String AppSecret = "Secret";
        String sign = null;
        RHttp http = new RHttp();
        LinkedHashMap<String, String> headerParams = new LinkedHashMap<>();
        String nonce = OtherUtils.createRnum();
        String timestamp = String.valueOf(System.currentTimeMillis());
        // Same signature scheme as on the registration screen: nonce, then timestamp, then
        // AppSecret, hashed with OtherUtils.shaEncode.
        String CheckString = nonce + timestamp + AppSecret;
        try {
            sign = OtherUtils.shaEncode(CheckString);
        } catch (Exception e) {
            e.printStackTrace();
            sign = "";
        }
        headerParams.put("nonce", nonce);
        // Read and trimmed at send time, so the code goes to whatever number is in the field at
        // that moment.
        headerParams.put("phone", text_old_password.getText().toString().trim());
        headerParams.put("timestamp", timestamp);
        headerParams.put("sign", sign);
        http.post(Constant.SENDSMS, headerParams, null, new RCallback<String>() {
            @Override
            public void onSuccess(String response) {
                boolean data = JSON.parseObject(response).getBoolean("success");
                if (data){
                    ToastUtils.show(ResertPassWordActivity.this,"验证码发送成功");
                    // 开启定时器
                    time.start();
                }else{
                    canSendCode=true;
                    ToastUtils.show(ResertPassWordActivity.this,"验证码发送失败");
                }
            }
            @Override
            public void onFailure(int code, String msg) {
                canSendCode=true;
                ToastUtils.show(ResertPassWordActivity.this,"验证码发送失败");
            }
        });
    }

    /**
     * Sends the trimmed code, phone and first new-password field with PUT; the repeat field is
     * used only by checkCode.
     */
    private  void resetPassWord(){
        RHttp http = new RHttp();
        LinkedHashMap<String, String> headerParams = new LinkedHashMap<>();
        headerParams.put("code", text_next_code.getText().toString().trim());
        headerParams.put("phone",text_old_password.getText().toString().trim());
        headerParams.put("newPassWord", text_frist_newpassword.getText().toString().trim());
        http.put(Constant.RESETPASSWORD, headerParams, null, new RCallback<String>() {
            @Override
            public void onSuccess(String response) {
                boolean data = JSON.parseObject(response).getBoolean("success");
                if (data){
                    ToastUtils.show(ResertPassWordActivity.this,"设置密码成功，请重新登录");
                    // Stored preferences and App state are cleared before closeLogin is posted and
                    // LoginActivity is started, so anything that reads them afterwards finds them
                    // empty.
                    PreferenceUtils.getInstance().clear();
                    App.getApp().clear();
                    // Posted for any subscriber that handles closeLogin.
                    RxBus.get().post("closeLogin");
                    Intent intent=new Intent(ResertPassWordActivity.this,LoginActivity.class);
                    startActivity(intent);
                    finish();
                }else{
                    ToastUtils.show(ResertPassWordActivity.this,"设置密码失败");
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtils.show(ResertPassWordActivity.this,"设置密码失败");
            }
        });
    }

    /**
     * Inner class so its callbacks can change btn_send_code and canSendCode of the enclosing
     * activity.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }
        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            canSendCode=false;
            if (!canSendCode){
                btn_send_code.setBackgroundResource(R.drawable.login_invalid_button);
            }
            // Shows whole seconds left using integer division, e.g. 29500 ms displays 29.
            btn_send_code.setText(millisUntilFinished / 1000 + "");
        }
        @Override
        public void onFinish() {//计时完毕时触发
            // Restores sending, the normal background and the default label together, undoing what
            // onTick set.
            canSendCode=true;
            btn_send_code.setBackgroundResource(R.drawable.login_button);
            btn_send_code.setText("发送验证码");
        }
    }
}
