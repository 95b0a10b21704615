/*
 * Runs a sign-in screen that takes a phone number and a password and checks them with the server
 * through RHttp. A successful login returns a token, which is stored before getUserInfo fetches
 * the member profile with it, copies that profile into PreferenceUtils, opens MainActivity and
 * finishes. Both text watchers call canLogin, which enables the login button only when both fields
 * hold text. RxBus links this screen to other screens: it is registered between onCreate and
 * onDestroy, it finishes on "closeLogin", and it posts "exit" and "closeRegist" itself. Other
 * helpers sign requests with HMAC or SHA and send JSON to relative endpoints for login, member
 * checks and SMS codes.
 */
package com.project.zalvabex.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.project.zalvabex.App;
import com.project.zalvabex.MainActivity;
import com.project.zalvabex.R;
import com.project.zalvabex.Util.ClickEventUtil;
import com.project.zalvabex.Util.Constant;
import com.project.zalvabex.Util.OtherUtils;
import com.project.zalvabex.Util.PreferenceUtils;
import com.project.zalvabex.Util.SaveInstance;
import com.project.zalvabex.Util.UserUtil;
import com.project.zalvabex.javaBean.MemberInfo;
import com.project.zalvabex.javaBean.UserBean;
import com.zalvabex.common.utils.http.RCallback;
import com.zalvabex.common.utils.http.RHttp;
import com.zalvabex.common.utils.utils.CheckUtils;
import com.zalvabex.common.utils.utils.RGson;
import com.zalvabex.common.utils.utils.RShared;
import com.zalvabex.common.utils.utils.ThreadUtils;
import com.zalvabex.common.utils.utils.ToastUtils;
import com.zalvabex.common.utils.view.EmptyLayout;

import java.util.LinkedHashMap;

public class LoginActivity extends AppCompatActivity {

    private EditText mPhotoEdit;
    private EditText mPasswordEdit;
    /**
     * Filled from the "phone" intent extra in onCreate and read once by initView to prefill the
     * phone field; OtherUtils.getNotNullStr handles the case where no extra was passed.
     */
    private String phone;
    /**
     * Static, so every LoginActivity instance shares it for the life of the process; true means
     * the password is masked, and each tap on the eye icon flips it.
     */
    private static boolean isHidePwd = true;

    private TextView back;
    private Button mLoginBtn;
    private EmptyLayout mEmptyLayout;
    /**
     * Written only by the sendmsg callback, which parses the whole response into a UserBean and
     * then hands it to SaveInstance and UserUtil.
     */
    private UserBean loginInfoBean;
    private String data;
    private TextView forgetpwd ;
    private TextView mLoginWangji;
    private TextView tv_service;
    /**
     * Privacy agreement checkbox; login() refuses to send anything until it is checked.
     */
    private CheckBox check_box;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: phone must be read before initView uses it, and initView must run
        // before initback, because initback adds listeners to mLoginBtn and forgetpwd, which
        // initView looks up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        // From Lollipop on, the layout extends under the status bar, and the bar is tinted with
        // the theme colour.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            Window window = getWindow();
            View decorView=window.getDecorView();
            int option= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN| View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            window.setStatusBarColor(getResources().getColor(R.color.theme_color));
        }

        // Registration is needed for the @Subscribe close() handler to receive posts; onDestroy
        // undoes it.
        RxBus.get().register(this);
        Intent intent = getIntent();
        if (intent!=null){
            phone = intent.getStringExtra("phone");
        }
        initView();
        initback();
    }

    public void initView() {
        tv_service = findViewById(R.id.tv_service);
        mLoginBtn = findViewById(R.id.btn_login);
        mPhotoEdit = findViewById(R.id.tv_login_username);
        mPhotoEdit.setText(OtherUtils.getNotNullStr(phone));
        mEmptyLayout = findViewById(R.id.emptylog_layout);
        mPasswordEdit = findViewById(R.id.tv_login_password);
        isHidePwd = true;
        forgetpwd = findViewById(R.id.tv_login_wangji);
        check_box = findViewById(R.id.privacy_agreement2);
        // The watcher is attached after the prefill setText, so the prefill does not run canLogin;
        // the button keeps its layout state until the user first edits either field.
        mPhotoEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                canLogin();
            }
        });
        mPasswordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                canLogin();
            }
        });


        // Treats a tap on the right-hand compound drawable as an eye toggle that switches the
        // password between masked and plain text.
        mPasswordEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Index 2 of getCompoundDrawables is the right drawable; with no icon set, the
                // touch is left entirely to the EditText.
                Drawable drawable = mPasswordEdit.getCompoundDrawables()[2];
                if (drawable == null)

                    return false;
                // Hit test on finger-up only: for a width of 600, right padding of 20 and an icon
                // 48 wide, any x above 532 counts as a tap on the icon.
                if (motionEvent.getX() > mPasswordEdit.getWidth() - mPasswordEdit.getPaddingRight() - drawable.getIntrinsicWidth() && motionEvent.getAction() == MotionEvent.ACTION_UP) {

                    //切换状态
                    isHidePwd = !isHidePwd;
                    //设置状态
                    if (isHidePwd) {
                        // setCompoundDrawables draws with the bounds the drawable already has, so
                        // setBounds must come first or the icon would have zero size.
                        Drawable drawable1 = getResources().getDrawable(R.mipmap.passwdeyes);
                        drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                        mPasswordEdit.setCompoundDrawables(null, null, drawable1, null);
                        mPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    } else {
                        // HideReturnsTransformationMethod shows the password characters plainly,
                        // while the icon swap shows which mode is active.
                        Drawable drawable1 = getResources().getDrawable(R.mipmap.zhnegkai_eyes);

                        drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                        mPasswordEdit.setCompoundDrawables(null, null, drawable1, null);
                        mPasswordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    }
                } else {
                    // A touch elsewhere in the field only ensures the field takes focus; returning
                    // false lets the EditText still handle the event for cursor placement and the
                    // keyboard.
                    mPasswordEdit.setFocusable(true);
                    mPasswordEdit.setFocusableInTouchMode(true);
                    mPasswordEdit.requestFocus();
                    mPasswordEdit.findFocus();
                }
                return false;
            }
        });

        // Opens WebViewActivity with only a "title" extra naming the user agreement and privacy
        // policy.
        tv_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this,WebViewActivity.class);
                intent.putExtra("title","用户协议与隐私政策");
                startActivity(intent);
            }
        });
    }

    /**
     * Sends a password login and, on success, chains into getUserInfo.
     */
    private void login(){
        // Without the agreement checked, a toast asks the user to agree and no request is made.
        if (!check_box.isChecked()){
            ToastUtils.show(LoginActivity.this,"请同意下方用户协议与隐私政策");
            return;
        }

        RHttp http = new RHttp();
        LinkedHashMap<String,String > map=new LinkedHashMap<>();
        // Both values are trimmed before sending, while canLogin tests the raw text, so a field
        // holding only spaces enables the button but is sent as an empty string.
        map.put("passWord",mPasswordEdit.getText().toString().trim());
        map.put("phone",mPhotoEdit.getText().toString().trim());
        // The null third argument means no token is sent; getUserInfo passes the token in the same
        // position.
        http.post(Constant.PASSWORDLOGIN, map, null,new RCallback<String>() {
            @Override
            public void onSuccess(String body) {
                JSONObject object = JSON.parseObject(body);
                boolean success = object.getBoolean("success");
                String message = object.getString("message");
                if (success){
                    // The token comes back as the "data" field. It is kept in App memory and in
                    // preferences, and getUserInfo reads it from App, so it must be set before
                    // that call.
                    String token = object.getString("data");
                    App.getApp().setToken(token);
                    PreferenceUtils.getInstance().setToken(token);

                    getUserInfo();

                }else {
                    // Any reply whose success flag is false shows the server's own message.
                    ToastUtils.show(LoginActivity.this,message);
                }
            }



            @Override
            public void onFailure(int code, String errMsg) {
                ToastUtils.show(LoginActivity.this,errMsg);
            }
        });
    }

    /**
     * Fetches the signed-in member's profile with the stored token and completes the login flow.
     */
    private void getUserInfo(){
        RHttp http = new RHttp();

        http.get(Constant.USERINFO, null, App.getApp().getToken(), new RCallback<String>() {
            @Override
            public void onSuccess(String body) {
                JSONObject object = JSON.parseObject(body);
                boolean success = object.getBoolean("success");
                if (success){
                    ToastUtils.show(LoginActivity.this,"登录成功");
                    //解析json
                    MemberInfo memberInfo = RGson.fromJson(object.getString("data"), MemberInfo.class);
                    PreferenceUtils.getInstance().setUserName(memberInfo.getUserName());
                    PreferenceUtils.getInstance().setBirthdate(memberInfo.getBirthDate());
                    PreferenceUtils.getInstance().setCareer(memberInfo.getCareer());
                    PreferenceUtils.getInstance().setEducation(memberInfo.getEducation());
                    PreferenceUtils.getInstance().setEmail(memberInfo.getEmail());
                    PreferenceUtils.getInstance().setGender(memberInfo.getGender());
                    PreferenceUtils.getInstance().setIsanchor(memberInfo.isIsAnchor());
                    PreferenceUtils.getInstance().setIspassword(memberInfo.isIsPassWord());
                    PreferenceUtils.getInstance().setPic(memberInfo.getProfilePicture());
                    PreferenceUtils.getInstance().setProfiledesc(memberInfo.getProfileDesc());
                    loginInfoBean = RGson.fromJson(object.getString("data"), UserBean.class);
                    SaveInstance.getInstance().setUser(loginInfoBean);
                    UserUtil.getInstance().setUser(loginInfoBean);
                    // MainActivity is started first, then "exit" is posted for other subscribers,
                    // and only then does this screen finish.
                    startActivity(new Intent(LoginActivity.this, MainActivity.class));
                    RxBus.get().post("exit");
                    finish();
                }else {
                    // A failed profile fetch shows the same generic failure message as a network
                    // failure, even though the token is already stored.
                    ToastUtils.show(LoginActivity.this,"登录失败");
                }
            }

            @Override
            public void onFailure(int code, String errMsg) {
                ToastUtils.show(LoginActivity.this,"登录失败");
            }
        });
    }

    /**
     * Alternative login through the "logininfo/1.0" endpoint, with the HMAC-SHA1 code built from
     * the phone number, the password, "0" and "1" joined together, so phone 13800000000 with
     * password abc gives the input "13800000000abc01".
     */
    private void sendmsg() {
        try {
            RHttp http = new RHttp();
            StringBuffer pas_code = new StringBuffer();
            pas_code.append(mPhotoEdit.getText().toString())
                    .append(mPasswordEdit.getText().toString())
                    .append("0")
                    .append("1");
            //加密hmac
            String hmac_pas = pas_code.toString();
            String PASSCODE = "HMAC_KEY_PLACEHOLDER";
            // The key passed here must match the server's key, or the hmaccode will not verify.
            String type_name = RHttp.HmacSHA1Encrypt(hmac_pas, PASSCODE);

            LinkedHashMap linkedHashMap = new LinkedHashMap();
            JSONObject jsonObject = new JSONObject(linkedHashMap);
            jsonObject.put("usercode", "USER_CODE_PLACEHOLDER");
            jsonObject.put("hmaccode", type_name);
            jsonObject.put("username", mPhotoEdit.getText().toString());
            jsonObject.put("userpas", mPasswordEdit.getText().toString());
            // The logintype and datatype values repeat the "0" and "1" appended to the HMAC input,
            // so they must change together.
            jsonObject.put("logintype", "0");
            jsonObject.put("datatype", "1");
            showLoading();
            http.post("logininfo/1.0", jsonObject.toString(), new RCallback<String>() {
                @Override
                public void onSuccess(String baseResponse) {
                    loginInfoBean = RGson.fromJson(baseResponse, UserBean.class);
                    data = RGson.getString(baseResponse, "data");
                    // The server's "data" text is compared word for word with two fixed messages;
                    // any other value, including an unexpected one, counts as success.
                    if (data.equals("密码不正确")) {
                        ToastUtils.show(LoginActivity.this,  "手机号或密码不正确请重新输入");
                    }else if (data.equals("此用户不存在,请核对")){
                        ToastUtils.show(LoginActivity.this,  "此用户不存在,请核对");

                    } else {
                        // 发送到Main
                        ThreadUtils.runMainThread(new Runnable() {
                            @Override
                            public void run() {
                                SaveInstance.getInstance().setUser(loginInfoBean);
                                Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                                UserUtil.getInstance().setUser(loginInfoBean);
                                // The phone number is kept in RShared under the key "user_photo".
                                RShared.putString(LoginActivity.this,"user_photo",mPhotoEdit.getText().toString());
                               startActivity(intent);
                               finish();
                            }
                        });
                    }
                }

                @Override
                public void onFailure(int errorCode, final String msg) {
                    ThreadUtils.runMainThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.show(LoginActivity.this, msg);
                        }
                    });
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Greys out and disables the login button while either field is empty, and restores it
     * otherwise; it runs after every edit in both fields.
     */
    private void canLogin() {

        if (TextUtils.isEmpty(mPhotoEdit.getText().toString())
                || TextUtils.isEmpty(mPasswordEdit.getText().toString())) {
            mLoginBtn.setBackgroundResource(R.drawable.login_invalid_button);
            mLoginBtn.setEnabled(false);
        } else {
            mLoginBtn.setBackgroundResource(R.drawable.login_button);
            mLoginBtn.setEnabled(true);
        }
    }

    /**
     * Wires the navigation links and the login button; it depends on initView having already
     * looked up mLoginBtn and forgetpwd.
     */
    private void initback() {
        mLoginWangji = findViewById(R.id.tv_login_yanzhen);
        mLoginWangji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // "closeRegist" is posted to other subscribers before RegistActivity is opened,
                // and this screen then finishes.
                RxBus.get().post("closeRegist");
                Intent intent = new Intent(LoginActivity.this, RegistActivity.class);
                startActivity(intent);
                finish();
            }
        });

        back = findViewById(R.id.text_loging_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mLoginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Continues only when ClickEventUtil.isFastClick() returns true, and then only if
                // CheckUtils accepts the phone text as a mobile number.
                if (ClickEventUtil.isFastClick()) {
                    if(CheckUtils.isMobile(mPhotoEdit.getText().toString())) {
                    login();
                    }else{
                        ToastUtils.show(LoginActivity.this, "请输入正确的手机号码");
                    }
                }
            }
        });

        // The reset-password screen opens without finishing this one, so going back returns to
        // login.
        forgetpwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickEventUtil.isFastClick()) {
                    Intent intent = new Intent(LoginActivity.this,ResertPassWordActivity.class);
                    startActivity(intent);
                }
            }
        });

    }

    /**
     * Requests an SMS code with a SHA signature of nonce, timestamp and "Secret" joined together;
     * nonce "42" with timestamp "1000" gives the hash input "421000Secret".
     */
    private void sendSMS1(){
        RHttp http = new RHttp();
        LinkedHashMap<String,String> linkedHashMap = new LinkedHashMap();
        String nonce= OtherUtils.createRnum();
        String timestamp = String.valueOf(System.currentTimeMillis());
        String Sign = nonce + timestamp + "Secret";
        String sign = "";
        try {
            // If hashing throws, sign stays empty and the request is still sent with an empty
            // signature.
            sign = OtherUtils.shaEncode(Sign);
        } catch (Exception e) {
            e.printStackTrace();
        }
        linkedHashMap.put("nonce",nonce);
        linkedHashMap.put("phone",mPhotoEdit.getText().toString());
        linkedHashMap.put("timestamp",timestamp);
        linkedHashMap.put("sign",sign);

        // Sent without a token, like login().
        http.post(Constant.SENDSMS, linkedHashMap, null,new RCallback<String>() {
            @Override
            public void onSuccess(String body) {
                JSONObject object = JSON.parseObject(body);
                boolean success =object.getBoolean("success");
                if (success){
                    ToastUtils.show(LoginActivity.this,"验证码发送成功");
                    // On success the phone number goes to ForgetPasswordActivity as "phonenum",
                    // and this screen stays in the back stack.
                    Intent intent = new Intent(LoginActivity.this,ForgetPasswordActivity.class);
                    intent.putExtra("phonenum",mPhotoEdit.getText().toString());
                    startActivity(intent);
                }else {
                    ToastUtils.show(LoginActivity.this,"验证码发送失败");
                }
            }

            @Override
            public void onFailure(int code, String errMsg) {
                ToastUtils.show(LoginActivity.this,"验证码发送失败");
            }
        });
    }

    /**
     * Asks the "checkmemberisexist/1.0" endpoint whether the phone belongs to a member and whether
     * a password is set, with the HMAC computed over the phone number alone.
     */
    private void judgeuser() {
        try {
            RHttp http = new RHttp();
            LinkedHashMap linkedHashMap = new LinkedHashMap();
            JSONObject jsonObject = new JSONObject(linkedHashMap);
            String phone_code = mPhotoEdit.getText().toString();
            String PASSCODE = "HMAC_KEY_PLACEHOLDER";
            String type_name = RHttp.HmacSHA1Encrypt(phone_code, PASSCODE);
            jsonObject.put("usercode", "USER_CODE_PLACEHOLDER");
            jsonObject.put("hmaccode", type_name);
            jsonObject.put("phone", mPhotoEdit.getText().toString());
            showLoading();
            http.post("checkmemberisexist/1.0", jsonObject.toString(), new RCallback<String>() {
                @Override
                public void onSuccess(String baseResponse) {
                    // The loader is hidden before any branch runs, so every path clears it.
                    hideLoading();
                    String data = RGson.getString(baseResponse, "memberisexist");
                    String pas = RGson.getString(baseResponse, "passisexist");
                    // "1"/"1" means a member with a password, so an SMS code is requested. Member
                    // "0" or password "0" both send the user to RegistActivity with a different
                    // hint. Any other combination does nothing beyond hiding the loader.
                    if (data.toString().equals("1") && pas.toString().equals("1")) {
                        //进行验证码
                        forgetpassword();

                    } else {
                        if (data.toString().equals("0")) {
                            ToastUtils.show(LoginActivity.this, "请使用验证码登录，进行用户的初始注册");
                            Intent intent = new Intent(LoginActivity.this, RegistActivity.class);
                            startActivity(intent);
                            finish();
                        }
                        if (data.toString().equals("1") && pas.toString().equals("0")) {
                            ToastUtils.show(LoginActivity.this, "请使用验证码登录，到修改密码处设定您的初始密码");
                            Intent intent = new Intent(LoginActivity.this, RegistActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }
                }

                @Override
                public void onFailure(int errorCode, final String msg) {
                    hideLoading();
                    ToastUtils.show(LoginActivity.this, msg);
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    //忘记密码重发送验证码
    private void forgetpassword() {
        // Requests a reset code from "phonegetyzm/1.0". Any successful reply counts as sent, since
        // the body is never read, and the flow moves to ForgetPasswordActivity and finishes.
        try {
            RHttp http = new RHttp();
            LinkedHashMap linkedHashMap = new LinkedHashMap();
            JSONObject jsonObject = new JSONObject(linkedHashMap);
            String phone_code = mPhotoEdit.getText().toString();
            String PASSCODE = "HMAC_KEY_PLACEHOLDER";
            String type_name = RHttp.HmacSHA1Encrypt(phone_code, PASSCODE);
            jsonObject.put("usercode", "USER_CODE_PLACEHOLDER");
            jsonObject.put("hmaccode", type_name);
            jsonObject.put("phone", mPhotoEdit.getText().toString());
            showLoading();
            http.post("phonegetyzm/1.0", jsonObject.toString(), new RCallback<String>() {
                @Override
                public void onSuccess(String baseResponse) {
                    hideLoading();
                    ToastUtils.show(LoginActivity.this, "验证码发送成功");

                    Intent intent = new Intent(LoginActivity.this, ForgetPasswordActivity.class);
                    intent.putExtra("phonenum",mPhotoEdit.getText().toString());
                    startActivity(intent);
                    finish();
                }

                @Override
                public void onFailure(int code, String errMsg) {
                    hideLoading();
                    ToastUtils.show(LoginActivity.this, errMsg);
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Null check so the loader calls do nothing if the layout has no emptylog_layout view.
     */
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

    /**
     * Receives every String posted on RxBus while this screen is registered, and acts only on
     * "closeLogin", which finishes this screen.
     */
    @Subscribe
    public void close(String tag) {
        if (TextUtils.equals(tag, "closeLogin")) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so that a destroyed activity no longer receives
        // bus events.
        RxBus.get().unregister(this);
    }
}
