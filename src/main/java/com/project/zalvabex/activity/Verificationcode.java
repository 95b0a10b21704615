/*
 * Logs a user in with an SMS code typed into six single-character boxes, for the phone number
 * passed in the "phone" extra. When the login button is clicked, getInput joins the boxes. A
 * complete six-character code goes to login1, which posts it with the phone number. On success
 * login1 stores the returned token in App and in PreferenceUtils, then calls getUserInfo, which
 * depends on that token. getUserInfo fetches the profile, caches its fields in PreferenceUtils,
 * opens MainActivity, posts "exit" on RxBus and finishes. A 60-second countdown on the prompt text
 * offers resend when tapped, and the RxBus registration made in onCreate is released in onDestroy.
 */
package com.project.zalvabex.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.hwangjr.rxbus.RxBus;
import com.project.zalvabex.App;
import com.project.zalvabex.MainActivity;
import com.project.zalvabex.R;
import com.project.zalvabex.Util.Constant;
import com.project.zalvabex.Util.CountDownUtil;
import com.project.zalvabex.Util.PreferenceUtils;
import com.project.zalvabex.Util.SaveInstance;
import com.project.zalvabex.Util.UserUtil;
import com.project.zalvabex.javaBean.MemberInfo;
import com.project.zalvabex.javaBean.UserBean;
import com.zalvabex.common.utils.http.RCallback;
import com.zalvabex.common.utils.http.RHttp;
import com.zalvabex.common.utils.utils.JumpTextWatcher;
import com.zalvabex.common.utils.utils.RGson;
import com.zalvabex.common.utils.utils.RShared;
import com.zalvabex.common.utils.utils.ToastUtils;
import com.zalvabex.common.utils.view.EmptyLayout;

import java.util.LinkedHashMap;

public class Verificationcode extends AppCompatActivity {
    private EditText mInput1;
    private EditText mInput2;
    private EditText mInput3;
    private EditText mInput4;
    private EditText mInput5;
    private EditText mInput6;
    private Button mLoginButton;
    private EmptyLayout mEmptyLayout;
    private TextView loging;
    private TextView promptlogn;
    private TextView verificationback;

    private String mPhoneStr;

    /**
     * Holds the joined code. It is refreshed on every login click before login1 reads it, so it
     * never reflects later edits made before the next click.
     */
    private String mVerification;
    private UserBean loginInfoBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // setStatusBarColor exists only from API 21. The layout flags also let the content draw
        // behind the status bar, which is then tinted with theme_color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(getResources().getColor(R.color.theme_color));
        }
        setContentView(R.layout.activity_verificationcode);
        // This registration is paired with the unregister call in onDestroy, so the bus does not
        // keep a reference after the screen is gone.
        RxBus.get().register(this);
        verificationback=(TextView)findViewById(R.id.text_verification_back);
        verificationback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initview();
    }

    public void initview(){
        loging=(TextView)findViewById(R.id.shuru_login);
        promptlogn=(TextView)findViewById(R.id.shuru_time);
        mLoginButton = (Button)findViewById(R.id.btn_login);
        mEmptyLayout=(EmptyLayout)findViewById(R.id.empty_layout);
        mInput1 = (EditText) this.findViewById(R.id.text_input1);
        mInput2 = (EditText) this.findViewById(R.id.text_input2);
        mInput3 = (EditText) this.findViewById(R.id.text_input3);
        mInput4 = (EditText) this.findViewById(R.id.text_input4);
        mInput5 = (EditText) this.findViewById(R.id.text_input5);
        mInput6 = (EditText) this.findViewById(R.id.text_input6);

        // Each watcher receives its own box, the next box and the previous box. The null arguments
        // mark the two ends: the first box has no previous box and the sixth has no next box.
        mInput1.addTextChangedListener(new JumpTextWatcher(mInput1, mInput2, null));
        mInput2.addTextChangedListener(new JumpTextWatcher(mInput2, mInput3, mInput1));
        mInput3.addTextChangedListener(new JumpTextWatcher(mInput3, mInput4, mInput2));
        mInput4.addTextChangedListener(new JumpTextWatcher(mInput4, mInput5, mInput3));
        mInput5.addTextChangedListener(new JumpTextWatcher(mInput5, mInput6, mInput4));
        mInput6.addTextChangedListener(new JumpTextWatcher(mInput6, null, mInput5));

        // Every box gets its own listener instance, which moves the cursor to the end of any
        // existing text when that box gains focus.
        mInput1.setOnFocusChangeListener(new FocusSelectionListener());
        mInput2.setOnFocusChangeListener(new FocusSelectionListener());
        mInput3.setOnFocusChangeListener(new FocusSelectionListener());
        mInput4.setOnFocusChangeListener(new FocusSelectionListener());
        mInput5.setOnFocusChangeListener(new FocusSelectionListener());
        mInput6.setOnFocusChangeListener(new FocusSelectionListener());

        // TYPE_CLASS_PHONE brings up the phone keypad, so the code can be typed without switching
        // keyboards.
        mInput1.setInputType(InputType.TYPE_CLASS_PHONE);
        mInput2.setInputType(InputType.TYPE_CLASS_PHONE);
        mInput3.setInputType(InputType.TYPE_CLASS_PHONE);
        mInput4.setInputType(InputType.TYPE_CLASS_PHONE);
        mInput5.setInputType(InputType.TYPE_CLASS_PHONE);
        mInput6.setInputType(InputType.TYPE_CLASS_PHONE);

        // The phone number is displayed in loging and sent with both the login and the resend
        // requests. The same value is also the only input signed in resend.
        mPhoneStr = getIntent().getStringExtra("phone");
        loging.setText(mPhoneStr);
        // CountDownUtil is given 60000 ms and two colours, and the click listener attached here
        // calls resend.
        new CountDownUtil(promptlogn)
                .setCountDownMillis(60000)
                .setCountDownColor(android.R.color.holo_blue_light, android.R.color.darker_gray)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        resend();
                        Log.e("MainActivity", "发送成功");
                    }
                }).start();

        mLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mVerification = getInput();
                // Exactly six characters are required. If only five boxes are filled, getInput
                // returns something like "12345", the length check fails and a toast appears
                // instead of a request.
                if(!TextUtils.isEmpty(mVerification)&&(mVerification.length()==6)){
                    login1();
                }else{
                    ToastUtils.show(Verificationcode.this,"请输入完整验证码");
                }
            }
        });
    }

    /** 验证码登录 **/
    private void login1(){
        final RHttp http = new RHttp();
        final LinkedHashMap<String,String> params = new LinkedHashMap<>();
        params.put("code",mVerification);
        params.put("phone",mPhoneStr);
        // The token is null because no user is logged in yet; the phone number and code act as the
        // credentials.
        http.post(Constant.PHONELOGIN, params,null,new RCallback<String>() {
            @Override
            public void onSuccess(String data) {
                JSONObject object = JSON.parseObject(data);
                final boolean success = object.getBoolean("success");
                if(success){
                    // On success "data" carries the token. It is written to App before getUserInfo
                    // runs, because getUserInfo reads it back from App to authorise its request.
                    // PreferenceUtils keeps a copy of the token.
                    String token = object.getString("data");
                    App.getApp().setToken(token);
                    PreferenceUtils.getInstance().setToken(token);
                    getUserInfo();
                }else{
                    // Both a success flag of false and a transport failure show the same generic
                    // "登录失败" toast; the server's errMsg is not displayed.
                    ToastUtils.show(Verificationcode.this,"登录失败");
                }
            }
            @Override
            public void onFailure(int errCode, String errMsg) {
                ToastUtils.show(Verificationcode.this,"登录失败");
            }
        });
    }

    /**获取用户信息**/
    private void getUserInfo(){
        final RHttp http = new RHttp();
        // A GET request with no parameters; only the token just stored identifies the user.
        http.get(Constant.USERINFO,null,App.getApp().getToken(), new RCallback<String>() {
            @Override
            public void onSuccess(String data) {
                JSONObject object = JSON.parseObject(data);
                boolean success = object.getBoolean("success");
                if(success){
                    ToastUtils.show(Verificationcode.this,"登录成功");
                    // The profile is a nested JSON string under "data" and is parsed separately
                    // into MemberInfo before each field is copied into PreferenceUtils.
                    MemberInfo info = RGson.fromJson(object.getString("data"), MemberInfo.class);
                    PreferenceUtils.getInstance().setUserName(info.getUserName());
                    PreferenceUtils.getInstance().setBirthdate(info.getBirthDate());
                    PreferenceUtils.getInstance().setCareer(info.getCareer());
                    PreferenceUtils.getInstance().setEducation(info.getEducation());
                    PreferenceUtils.getInstance().setEmail(info.getEmail());
                    PreferenceUtils.getInstance().setGender(info.getGender());
                    PreferenceUtils.getInstance().setIsanchor(info.isIsAnchor());
                    PreferenceUtils.getInstance().setIspassword(info.isIsPassWord());
                    PreferenceUtils.getInstance().setPic(info.getProfilePicture());
                    PreferenceUtils.getInstance().setProfiledesc(info.getProfileDesc());
                    loginInfoBean = RGson.fromJson(object.getString("data"), UserBean.class);
                    SaveInstance.getInstance().setUser(loginInfoBean);
                    UserUtil.getInstance().setUser(loginInfoBean);
                    // MainActivity is started before "exit" is posted to the bus, and this screen
                    // finishes last. It is still registered at that moment, because unregistering
                    // happens only in onDestroy.
                    startActivity(new Intent(Verificationcode.this,MainActivity.class));
                    RxBus.get().post("exit");
                    finish();
                }else{
                    ToastUtils.show(Verificationcode.this,"登录失败");
                }
            }
            @Override
            public void onFailure(int errCode, String errMsg) {
                ToastUtils.show(Verificationcode.this,"登录失败");

            }
        });


    }
    /*** 登录验证码***/

    private void login() {
        try {
            RHttp http = new RHttp();
            //按照固定排列方式
            JSONObject params = new JSONObject(new LinkedHashMap());
            //拼接msg
            StringBuffer sb1 = new StringBuffer()
                    .append(mPhoneStr)
                    .append(mVerification)
                    .append("0")
                    .append("2");
            String s1 = sb1.toString();
            String hmaccode = RHttp.HmacSHA1Encrypt(s1, "YOUR_HMAC_KEY");
            params.put("usercode", "YOUR_USER_CODE");
            params.put("hmaccode", hmaccode);
            params.put("username", mPhoneStr);
            params.put("userpas", mVerification);
            params.put("logintype", "0");
            params.put("datatype", "2");
            showLoading();
            http.post("logininfo/1.0", params.toString(), new RCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    hideLoading();

                    if (RGson.getString(data, "data").equals("验证码不正确")) {
                        ToastUtils.show(Verificationcode.this,"验证码不正确，请重新输入");
                    } else {
                        loginInfoBean = RGson.fromJson(data, UserBean.class);
                        SaveInstance.getInstance().setUser(loginInfoBean);
                        Intent intent = new Intent(Verificationcode.this, MainActivity.class);
                        UserUtil user = UserUtil.getInstance();
                        user.setUser(loginInfoBean);
                        user.setPhoneString(mPhoneStr);
                        RShared.putString(Verificationcode.this, "user_photo", mPhoneStr);
                        startActivity(intent);
                        finish();
                    }
                }

                @Override
                public void onFailure(int errCode, String errMsg) {
                    hideLoading();
                    ToastUtils.show(Verificationcode.this,errMsg);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The boxes are joined in order from first to sixth. An empty box adds nothing, so the result
     * is shorter than six rather than padded, which is what the length check in the click handler
     * detects.
     */
    private String getInput() {
        StringBuffer sb = new StringBuffer().append(mInput1.getText().toString())
                .append(mInput2.getText().toString())
                .append(mInput3.getText().toString())
                .append(mInput4.getText().toString())
                .append(mInput5.getText().toString())
                .append(mInput6.getText().toString());
        return sb.toString();
    }

    /**
     * Both loading helpers do nothing when empty_layout was not found in the layout.
     */
    public void showLoading() {
        if (mEmptyLayout != null) {
            mEmptyLayout.startLoading();
        }
    }
    public void hideLoading(){
        if(mEmptyLayout!=null){
            mEmptyLayout.hideLoading();
        }
    }

    /** 获取焦点时将光标移到文字末尾 **/
    class FocusSelectionListener implements View.OnFocusChangeListener{

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // The focus callback receives a plain View, so the type check comes before the cast to
            // EditText.
            if(hasFocus&&v instanceof EditText){
                EditText input = (EditText) v;
                String content = input.getText().toString();
                // An empty box is skipped because its cursor is already at position 0. A box
                // holding "7" gets its selection set to 1, so backspace removes the digit.
                if(!TextUtils.isEmpty(content)){
                    input.setSelection(content.length());
                }
            }
        }
    }

    /**
     * 重新发送验证码
     * */
    private void resend() {
        try {
            RHttp http =new RHttp();
            JSONObject params =new JSONObject();
            params.put("usercode", "YOUR_USER_CODE");
            // The HMAC-SHA1 signature covers the phone number alone, and the number is also sent
            // in the "phone" field.
            String hmaccode = RHttp.HmacSHA1Encrypt(mPhoneStr,"YOUR_HMAC_KEY");
            params.put("hmaccode",hmaccode);
            params.put("phone",mPhoneStr);
            showLoading();
            http.post("phonegetyzm/1.0",params.toString(),new RCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    // The loading view is hidden on both success and failure, so it never stays on
                    // screen after a reply.
                    hideLoading();
                    ToastUtils.show(Verificationcode.this,"验证码发送成功");
                    Intent intent=new Intent(Verificationcode.this,Verificationcode.class);
                    intent.putExtra("phone",mPhoneStr);
                    startActivity(intent);
                    finish();
                }
                @Override
                public void onFailure(int errCode, String errMsg) {
                    hideLoading();
                    ToastUtils.show(Verificationcode.this,errMsg);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    @Override
    protected void onDestroy() {
        // Unregistering here balances the register call in onCreate.
        super.onDestroy();
        RxBus.get().unregister(this);
    }
}
