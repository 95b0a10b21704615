/*
 * Verification-code step of password recovery: it reads the phone number passed in as "phonenum"
 * and collects a six-digit code typed one character per field. When the code is complete it opens
 * ChangePasswordActivity with the code and phone, then closes itself. A 60-second countdown on the
 * prompt label lets the user ask for a new code, which posts the phone with an HMAC and opens
 * Verificationcode on success. The phone and the last confirmed code are kept in fields that the
 * request builders also read. The activity registers with RxBus on create and unregisters on
 * destroy.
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
import com.project.zalvabex.R;
import com.project.zalvabex.Util.Constant;
import com.project.zalvabex.Util.CountDownUtil;
import com.project.zalvabex.javaBean.UserBean;
import com.zalvabex.common.utils.http.RCallback;
import com.zalvabex.common.utils.http.RHttp;
import com.zalvabex.common.utils.utils.JumpTextWatcher;
import com.zalvabex.common.utils.utils.RGson;
import com.zalvabex.common.utils.utils.ToastUtils;
import com.zalvabex.common.utils.view.EmptyLayout;

import java.util.LinkedHashMap;

/**
 * 功能描述：忘记密码
 */
public class ForgetPasswordActivity extends AppCompatActivity {
    private Button mLoginButton;
    private EmptyLayout mEmptyLayout;
    /**
     * The six code fields, in reading order; getInput joins their text from first to sixth.
     */
    private EditText mInput1, mInput2, mInput3, mInput4, mInput5, mInput6;
    /**
     * Only set by the confirm button's click handler, so it is null until that click; login and
     * resetPassWord sign or send whatever value it holds at that moment.
     */
    private String mVerification;
    /**
     * Taken from the "phonenum" extra; it is null if the launching intent did not supply it.
     */
    private String mPhoneStr;
    private TextView promptlogn;
    private TextView verificationback;
    private TextView loging;
    private UserBean loginInfoBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // setStatusBarColor exists from API 21, so the colored, full-screen-layout status bar is
        // applied only on those versions; older devices keep the default window.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(getResources().getColor(R.color.theme_color));
        }
        setContentView(R.layout.activity_forgetpassword);
        // Registration is paired with the unregister in onDestroy, so the bus does not keep a
        // reference to a destroyed activity.
        RxBus.get().register(this);
        // The back label only finishes this screen and returns nothing to the caller.
        verificationback= (TextView) findViewById(R.id.text_verification_back);
        verificationback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        initview();
    }

    /**
     * 初始化验证码输入
     */
    public void initview() {
        loging = (TextView) findViewById(R.id.shuru_login);
        promptlogn = (TextView) findViewById(R.id.shuru_time);
        mLoginButton = (Button) findViewById(R.id.btn_login);
        mEmptyLayout = (EmptyLayout) findViewById(R.id.empty_layout);
        mInput1 = (EditText) findViewById(R.id.text_input1);
        mInput2 = (EditText) findViewById(R.id.text_input2);
        mInput3 = (EditText) findViewById(R.id.text_input3);
        mInput4 = (EditText) findViewById(R.id.text_input4);
        mInput5 = (EditText) findViewById(R.id.text_input5);
        mInput6 = (EditText) findViewById(R.id.text_input6);

        // Each watcher gets its own field, the following field and the preceding one; null marks
        // the ends of the chain, so the first field has no previous field and the sixth has no
        // next.
        mInput1.addTextChangedListener(new JumpTextWatcher(mInput1, mInput2, null));
        mInput2.addTextChangedListener(new JumpTextWatcher(mInput2, mInput3, mInput1));
        mInput3.addTextChangedListener(new JumpTextWatcher(mInput3, mInput4, mInput2));
        mInput4.addTextChangedListener(new JumpTextWatcher(mInput4, mInput5, mInput3));
        mInput5.addTextChangedListener(new JumpTextWatcher(mInput5, mInput6, mInput4));
        mInput6.addTextChangedListener(new JumpTextWatcher(mInput6, null, mInput5));

        // On focus the cursor is moved to the end of any existing text, so typing goes after the
        // character already there.
        mInput1.setOnFocusChangeListener(new FocusSelectionListener());
        mInput2.setOnFocusChangeListener(new FocusSelectionListener());
        mInput3.setOnFocusChangeListener(new FocusSelectionListener());
        mInput4.setOnFocusChangeListener(new FocusSelectionListener());
        mInput5.setOnFocusChangeListener(new FocusSelectionListener());
        mInput6.setOnFocusChangeListener(new FocusSelectionListener());

        // Phone-style keypad so the user is offered digits for the code.
        mInput1.setInputType(InputType.TYPE_CLASS_PHONE);
        mInput2.setInputType(InputType.TYPE_CLASS_PHONE);
        mInput3.setInputType(InputType.TYPE_CLASS_PHONE);
        mInput4.setInputType(InputType.TYPE_CLASS_PHONE);
        mInput5.setInputType(InputType.TYPE_CLASS_PHONE);
        mInput6.setInputType(InputType.TYPE_CLASS_PHONE);
        Intent intent = getIntent();
        // getStringExtra returns null when the extra is missing, and the label then shows nothing.
        mPhoneStr = intent.getStringExtra("phonenum");
        loging.setText(mPhoneStr);
        /**
         * 验证码倒计时
         */
        new CountDownUtil(promptlogn)
                .setCountDownMillis(60000)
                .setCountDownColor(android.R.color.holo_blue_light, android.R.color.darker_gray)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the countdown label sends a new code request for the same phone;
                        // the countdown itself runs for 60000 ms (60 seconds) and starts as soon
                        // as the view is set up.
                        resend();
                        // Logged at click time, before the request's result is known.
                        Log.e("MainActivity", "发送成功");
                    }
                }).start();
        mLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Refreshes the stored code from the six fields on every tap, so edits made after
                // an earlier tap are picked up.
                mVerification = getInput();
                // Only a six-character code passes: six fields holding "1" to "6" give "123456"
                // and pass, while five filled fields give a five-character string and fall through
                // to the toast.
                if (!TextUtils.isEmpty(mVerification) && mVerification.length() == 6) {
                    Intent intent = new Intent(ForgetPasswordActivity.this, ChangePasswordActivity.class);
                    intent.putExtra("code", mVerification);
                    intent.putExtra("phone", mPhoneStr);
                    startActivity(intent);
                    // Closing here means going back from ChangePasswordActivity does not return to
                    // this code screen.
                    finish();

                } else {
                    ToastUtils.show(ForgetPasswordActivity.this, "请输入完整验证码");
                }
            }
        });
    }


    /**
     * 焦点监听
     */
    class FocusSelectionListener implements View.OnFocusChangeListener {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // The instanceof check keeps the cast safe if the listener is attached to a view that
            // is not an EditText.
            if (hasFocus && v instanceof EditText) {
                EditText input = (EditText) v;
                String inputStr = input.getText().toString();
                // Empty fields are skipped; for those the cursor is already at position 0.
                if (!TextUtils.isEmpty(inputStr)) {
                    input.setSelection((inputStr).length());
                }
            }
        }
    }

    /**
     * 登录
     */
    private void login() {
        // Builds a signed login request from the phone and the confirmed code; on success it opens
        // ForgetPasswordChangeActivity with the returned user id.
        try {
            RHttp mHttp = new RHttp();
            //参数基本信息
            JSONObject para = new JSONObject(new LinkedHashMap<String, Object>());
            para.put("usercode", "YOUR_USER_CODE");
            //计算HMAC字段的内容
            StringBuffer tempStr = new StringBuffer();
            // The signed string is phone, code, then the logintype and datatype values in that
            // order, so those fields and this string must change together; phone "100" with code
            // "123456" signs "10012345602".
            tempStr.append(mPhoneStr)
                    .append(mVerification)
                    .append("0")
                    .append("2");
            String hmac = RHttp.HmacSHA1Encrypt(tempStr.toString(), "YOUR_HMAC_KEY");
            //HMAC字段值
            para.put("hmaccode", hmac);
            para.put("username", mPhoneStr);
            para.put("userpas", mVerification);
            para.put("logintype", "0");
            para.put("datatype", "2");

            // Shown after the body is built, so a JSONException while building never leaves the
            // loading view running; both callbacks hide it.
            showLoading();

            mHttp.post("logininfo/1.0", para.toString(), new RCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    hideLoading();
                    // A wrong code arrives as a successful reply whose data text is "验证码不正确" (code
                    // incorrect), so it is checked here before any id is read.
                    if (RGson.getString(s, "data").equals("验证码不正确")) {
                        ToastUtils.show(ForgetPasswordActivity.this, "验证码不正确，请重新输入");
                    } else {
                        // The reply's id travels on as "userid" together with the phone as
                        // "phonenum", the two extras ForgetPasswordChangeActivity reads.
                        String userid = RGson.getString(s, "id");
                        Intent intent = new Intent(ForgetPasswordActivity.this, ForgetPasswordChangeActivity.class);
                        intent.putExtra("userid", userid);
                        intent.putExtra("phonenum", mPhoneStr);
                        startActivity(intent);
                        finish();
                    }
                }

                @Override
                public void onFailure(int i, String s) {
                    hideLoading();
                    // The failure text from the request is shown to the user as it was received.
                    ToastUtils.show(ForgetPasswordActivity.this, s);

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取输入的完整验证码
     */
    private String getInput() {
        // Joins the six fields in order; an empty field adds nothing, so "1", "", "3", "4", "5",
        // "6" gives "13456", which the length check rejects.
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(mInput1.getText().toString())
                .append(mInput2.getText().toString())
                .append(mInput3.getText().toString())
                .append(mInput4.getText().toString())
                .append(mInput5.getText().toString())
                .append(mInput6.getText().toString());
        return stringBuffer.toString();
    }

    /**
     * The null check lets the method be called before the layout view has been looked up.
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
     * 重新发送验证码
     */
    private void resend() {
        // Requests a new code for the stored phone; here the signature covers the phone number
        // alone.
        try {
            RHttp mHttp = new RHttp();
            //参数基本信息
            JSONObject para = new JSONObject();
            para.put("usercode", "YOUR_USER_CODE");
            //计算HMAC字段的内容
            String hmac = RHttp.HmacSHA1Encrypt(mPhoneStr, "YOUR_HMAC_KEY");
            //HMAC字段值
            para.put("hmaccode", hmac);
            para.put("phone", mPhoneStr);


            showLoading();

            mHttp.post("phonegetyzm/1.0", para.toString(), new RCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    hideLoading();
                    // On success the user is told the code was sent and Verificationcode is opened
                    // with the phone; this screen stays open underneath.
                    ToastUtils.show(ForgetPasswordActivity.this, "验证码发送成功");
                    Intent intent = new Intent(ForgetPasswordActivity.this, Verificationcode.class);
                    intent.putExtra("phone", mPhoneStr);
                    startActivity(intent);
                }

                @Override
                public void onFailure(int i, String s) {
                    hideLoading();
                    ToastUtils.show(ForgetPasswordActivity.this, s);

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the confirmed code, the phone and a fixed new password with a PUT to
     * Constant.RESETPASSWORD, with keys kept in insertion order by the LinkedHashMap.
     */
    private void resetPassWord() {
        RHttp mRHttp = new RHttp();
        LinkedHashMap<String, String> param = new LinkedHashMap<>();
        param.put("code", mVerification);
        param.put("phone", mPhoneStr);
        param.put("newPassWord", "123456");

        mRHttp.put(Constant.RESETPASSWORD, param, null, new RCallback<String>() {
            @Override
            public void onSuccess(String s) {
                // A true "success" flag in the reply moves on to ChangePasswordActivity with the
                // same extras the confirm button uses; a false flag is shown as an invalid code.
                if (JSON.parseObject(s).getBoolean("success")) {
                    Intent intent = new Intent(ForgetPasswordActivity.this, ChangePasswordActivity.class);
                    intent.putExtra("code", mVerification);
                    intent.putExtra("phone", mPhoneStr);
                    startActivity(intent);
                    finish();
                } else {
                    ToastUtils.show(ForgetPasswordActivity.this, "验证码无效");
                }


            }

            @Override
            public void onFailure(int i, String s) {
                // Any request failure is reported to the user as an invalid code, whatever the
                // server's message was.
                ToastUtils.show(ForgetPasswordActivity.this, "验证码无效");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        RxBus.get().unregister(this);
    }
}
