/*
 * Lets the user set a first password, change an existing one or reset a forgotten one, depending
 * on the intent extras. onCreate reads the extras and picks a layout: with no "code" and passexist
 * true it shows the change layout wired by pwdthen; otherwise it shows the initial layout wired by
 * pwdfrist. Each confirm button checks input with CheckUtils.isValidPassword and then sends a PUT
 * through setPassword or resetPassWord. On success the stored preferences and App session are
 * cleared, RxBus events are posted, LoginActivity is started and this screen finishes. The
 * activity is registered on RxBus from onCreate until onDestroy.
 */
package com.project.zalvabex.activity;

import android.content.Intent;
import android.graphics.Color;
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
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.hwangjr.rxbus.RxBus;
import com.project.zalvabex.App;
import com.project.zalvabex.MainActivity;
import com.project.zalvabex.R;
import com.project.zalvabex.Util.ClickEventUtil;
import com.project.zalvabex.Util.Constant;
import com.project.zalvabex.Util.PreferenceUtils;
import com.project.zalvabex.Util.SaveInstance;
import com.zalvabex.common.utils.http.RCallback;
import com.zalvabex.common.utils.http.RHttp;
import com.zalvabex.common.utils.utils.CheckUtils;
import com.zalvabex.common.utils.utils.RGson;
import com.zalvabex.common.utils.utils.RShared;
import com.zalvabex.common.utils.utils.ToastUtils;
import com.zalvabex.common.utils.view.EmptyLayout;

import java.util.LinkedHashMap;

public class ChangePasswordActivity extends AppCompatActivity {
    private ImageView pwdfirstback;
    private EditText nextnewpwd;
    private Button changepaswword;
    private EditText moldpwd;
    private EditText newpwd;
    private ImageView pwdback;

    /**
     * Values read from the intent in onCreate; code and phone feed resetPassWord, and a non-empty
     * code switches the screen into reset mode.
     */
    private String phonenum;
    private String etrphone;
    private boolean passexist;
    private String id;
    private String code;
    private String phone;

    private EmptyLayout mEmptyLayout;
    private String data;
    private EditText mnewpassword;
    private Button newpwdbtu;
    /**
     * Compared with "mineFragment" after a successful save to decide whether the extra "exit"
     * event is posted.
     */
    private String tag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is undone in onDestroy; both calls must stay paired.
        RxBus.get().register(this);
        Intent intent=getIntent();
        code = intent.getStringExtra("code");
        phone = intent.getStringExtra("phone");
        phonenum = intent.getStringExtra("phonenum");
        etrphone = intent.getStringExtra("accountname");
        tag = intent.getStringExtra("tag");
        passexist=intent.getBooleanExtra("passexist",false);
        id=intent.getStringExtra("id");
        // Mode table: code empty and passexist true gives the change form; code empty and
        // passexist false gives the first-password form saved by setPassword(false); any non-empty
        // code gives the same form saved by resetPassWord.
        if(TextUtils.isEmpty(code)){
//            when passexist is true,it means modify password
            if(passexist){
                setContentView(R.layout.changepasswordthen);
                initview();
            }else{    //when passexist is false,it means set password
                setContentView(R.layout.changepasswordinitial);
                pwdfrist();
            }
        }else{
            setContentView(R.layout.changepasswordinitial);
            pwdfrist();
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // On API 21 and later the content is laid out under a transparent status bar, so the
        // layouts must leave room at the top themselves.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    private void initview(){
        pwdthen();
    }
    /**
     * Binds the views of changepasswordinitial, so it only works after that layout has been set
     * with setContentView.
     */
    private void pwdfrist() {

        newpwdbtu = (Button) findViewById(R.id.btn_confirm);
        mnewpassword = (EditText) findViewById(R.id.tv_login_password);

        pwdfirstback=(ImageView)findViewById(R.id.text_changpwdfrist_back);
        pwdfirstback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        newpwdbtu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The body runs only when isFastClick returns true; otherwise the tap is ignored.
                if(ClickEventUtil.isFastClick()){
                    // isValidPassword returns "YES" for an accepted password and otherwise returns
                    // a message, which is shown as the toast text.
                    if(CheckUtils.isValidPassword(mnewpassword.getText().toString()).equals("YES")){
                        // Without a verification code the user is signed in and the token-based
                        // save is used; with a code the code and phone reset route is used.
                        if(TextUtils.isEmpty(code)){
                            setPassword(false);
                        }else{
                            resetPassWord();
                        }
                    }else{
                        ToastUtils.show(ChangePasswordActivity.this,CheckUtils.isValidPassword(mnewpassword.getText().toString()));
                    }
                }

            }
        });
    }

    /**
     * With isPassWord true it reads newpwd and moldpwd, which only pwdthen binds; with false it
     * reads mnewpassword, which only pwdfrist binds. The flag must match the layout that is
     * currently shown. The request carries the App token.
     */
    private void setPassword(boolean isPassWord) {
        RHttp  rHttp=new RHttp();

        LinkedHashMap<String,String>param=new LinkedHashMap<>();
        if(isPassWord){
            param.put("newPassWord",newpwd.getText().toString().trim());
            param.put("oldPassWord",moldpwd.getText().toString().trim());
        }else{
            param.put("newPassWord",mnewpassword.getText().toString().trim());
        }

        rHttp.put(Constant.PASSWORD, param, App.getApp().getToken(), new RCallback<String>() {
            @Override
            public void onSuccess(String content) {
                // The response body is parsed as JSON, and its "success" field alone decides
                // between the re-login path and the failure toast.
                if(JSON.parseObject(content).getBoolean("success")){
                    ToastUtils.show(ChangePasswordActivity.this,"设置密码成功，请重新登录");
                    // Clearing preferences and the App session makes the user log in again with
                    // the new password.
                    PreferenceUtils.getInstance().clear();
                    App.getApp().clear();
                    // "exit" is posted only when the screen was opened with tag "mineFragment".
                    // "closeLogin" is always posted before LoginActivity starts.
                    if (TextUtils.equals(tag,"mineFragment")) {
                        RxBus.get().post("exit");
                    }
                    RxBus.get().post("closeLogin");
                    Intent intent=new Intent(ChangePasswordActivity.this,LoginActivity.class);
                    startActivity(intent);
                    finish();

                }else{
                    ToastUtils.show(ChangePasswordActivity.this,"设置密码失败");
                }

            }

            @Override
            public void onFailure(int code1, String msg) {
                ToastUtils.show(ChangePasswordActivity.this,"设置密码失败");
            }
        });

    }

    /**
     * Builds a signed JSON request with updatetype "0". The HMAC input joins id, etrphone, the new
     * password, the old password, updateType and voucher in that exact order. For example, id "7"
     * and user "138" with new password "abc" and the empty fields give "7138abc0". Reordering the
     * parts changes the hmaccode.
     */
    private void initializepassword() {
        try {
            RHttp rHttp=new RHttp();
            String oldPassWord = "";        //原密码
            String updateType = "0";            //0密码初始化，1密码修改
            String voucher = "";
            String temporary=new StringBuffer().append(id).append(etrphone)
                    .append(mnewpassword.getText().toString()).append(oldPassWord).append(updateType).append(voucher)
                    .toString();

            //加密,算出hmaccode
            String encrypt=rHttp.HmacSHA1Encrypt(temporary,"HMAC_KEY_PLACEHOLDER");
            // Backing the object with a LinkedHashMap keeps the keys in insertion order when it is
            // serialized.
            JSONObject temObj = new JSONObject(new LinkedHashMap<String,Object>());
            temObj.put("usercode","USERCODE_PLACEHOLDER");
            temObj.put("hmaccode",encrypt);
            temObj.put("id",id);
            temObj.put("username",etrphone.toString());
            temObj.put("newpasaword",mnewpassword.getText().toString());
            temObj.put("oldpasaword",oldPassWord);
            temObj.put("updatetype",updateType);
            temObj.put("phoneyzm",voucher);
            // Does nothing while mEmptyLayout is null.
            showLoading();
            rHttp.post("forgetPassword/1.0", temObj.toString(), new RCallback<String>(){
                @Override
                public void onSuccess(String content) {

                    // Only the exact "data" text of the success message counts as success; any
                    // other text is shown to the user as it is.
                    data=RGson.getString(content,"data");
                    if((data.equals("修改密码成功"))){
                        ToastUtils.show(ChangePasswordActivity.this,"修改密码成功，请重新登录");
                        // Resets the saved instance state and blanks the cached user photo before
                        // going to login.
                        SaveInstance.getInstance().reset();
                        RShared.putString(ChangePasswordActivity.this,"user_photo","");
                        Intent intent1=new Intent(ChangePasswordActivity.this,LoginActivity.class);

                        startActivity(intent1);
                    }else{
                        ToastUtils.show(ChangePasswordActivity.this, data);
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                    final Intent intent =new Intent(ChangePasswordActivity.this, MainActivity.class);

                    ToastUtils.show(ChangePasswordActivity.this,"修改密码失败");
                }
            });


        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * Makes the right-hand compound drawable work as a show or hide toggle. A touch counts only on
     * ACTION_UP with x past width minus right padding minus icon width. For example, with width
     * 600, padding 20 and icon 48, x must be greater than 532.
     */
    private void setListener() {
        mnewpassword.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // 右侧图标
                Drawable drawable1 = mnewpassword.getCompoundDrawables()[2];
                // With no right drawable there is nothing to hit-test, so the event is passed on.
                if (drawable1==null){
                    return  false;
                }
                if (event.getX()>mnewpassword.getWidth()
                        -mnewpassword.getPaddingRight()-drawable1.getIntrinsicWidth()
                        && event.getAction() == MotionEvent.ACTION_UP) {
                    // The eye icon and the transformation method are flipped together so that the
                    // icon always matches whether the text is masked.
                    isHidePwd = !isHidePwd;
                    if (isHidePwd) {
                        //隐藏密码，同时小图标设置为闭眼状态

                        Drawable left_state2 = getResources().getDrawable(R.mipmap.passwdeyes);
                        left_state2.setBounds(0,0,left_state2.getMinimumWidth(),
                                left_state2.getMinimumHeight());
                        mnewpassword.setCompoundDrawables(null,null,left_state2,null);
                        mnewpassword.setTransformationMethod(PasswordTransformationMethod.getInstance());

                    } else {
                        // 显示密码，同时图标设置为睁开眼睛样式

                        Drawable left_state1 = getResources().getDrawable(R.mipmap.zhnegkai_eyes);
                        left_state1.setBounds(0,0,left_state1.getMinimumWidth(),left_state1.getMinimumHeight());
                        mnewpassword.setCompoundDrawables(null,null,left_state1,null);
                        mnewpassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    }
                }else {
                    // Any other touch just gives the field focus. Returning false still lets the
                    // EditText handle the event itself, such as cursor placement.
                    mnewpassword.setFocusable(true);
                    mnewpassword.setFocusableInTouchMode(true);
                    mnewpassword.requestFocus();
                    mnewpassword.findFocus();

                }
                return false;
            }
        });

    }


    /**
     * Binds the change-password layout. The confirm button's state is refreshed only from the
     * repeat field's watcher; the watchers on newpwd and moldpwd do nothing.
     */
    private void pwdthen(){
        pwdback=(ImageView)findViewById(R.id.text_changpwd_back);
        pwdback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        changepaswword=(Button)findViewById(R.id.btn_confirm_then);
        moldpwd=(EditText)findViewById(R.id.text_old_password);
        newpwd=(EditText)findViewById(R.id.text_frist_newpassword);
        nextnewpwd=(EditText)findViewById(R.id.text_next_newpassword);

        newpwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
//必须重写的方法：beforeTextChanged方法，参数含义：
//s:改变之前的内容      start:内容中的起始index    count：原内容中被替换的字符数量（一般不用管）
//after：即将添加的内容数量
//在对输入框的改变可以保存内容被改变前的状态。
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
//必须重写的方法：onTextChanged方法，该方法应该是在内容被改变时调用。参数意思同beforeTextChanged。
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        moldpwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        nextnewpwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
               // Runs after every edit of the repeat field, so the button is re-evaluated on each
               // keystroke there.
               canchange();
            }
        });
        changepaswword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //发送网络请求 修改密码
                if(ClickEventUtil.isFastClick()){
                    // Checks the strength of the repeated password. setPassword(true) then sends
                    // newpwd and moldpwd, which canchange has already required to be equal and
                    // non-empty; canchange is re-run here because edits to newpwd do not refresh it.
                    canchange();
                    if(!changepaswword.isEnabled()){
                        return;
                    }
                    if(CheckUtils.isValidPassword(nextnewpwd.getText().toString()).equals("YES")){
                        setPassword(true);
                    }else{
                        ToastUtils.show(ChangePasswordActivity.this,CheckUtils.isValidPassword(nextnewpwd.getText().toString()));
                    }

                }


            }
        });
    }
    //改变密码
    private void changepasswordagain() {
        // Same signed request as initializepassword but with updatetype "1". It uses phonenum as
        // the user name, moldpwd as the old password and nextnewpwd as the new one, and all of
        // these go into the HMAC string in the same order.
        try {
            RHttp rHttp=new RHttp();
            String oldPassWord = moldpwd.getText().toString();        //原密码
            String updateType = "1";            //0密码初始化，1密码修改
            String voucher = "";
            String temporary=new StringBuffer().append(id).append(phonenum)
                    .append(nextnewpwd.getText().toString()).append(oldPassWord).append(updateType).append(voucher)
                    .toString();
            //加密,算出hmaccode
            String encrypt=rHttp.HmacSHA1Encrypt(temporary,"HMAC_KEY_PLACEHOLDER");
            JSONObject temObj = new JSONObject(new LinkedHashMap<String,Object>());
            temObj.put("usercode","USERCODE_PLACEHOLDER");
            temObj.put("hmaccode",encrypt);
            temObj.put("id",id);
            temObj.put("username",phonenum);
            temObj.put("newpasaword",nextnewpwd.getText().toString());
            temObj.put("oldpasaword",oldPassWord);
            temObj.put("updatetype",updateType);
            temObj.put("phoneyzm",voucher);
            showLoading();
            rHttp.post("forgetPassword/1.0", temObj.toString(), new RCallback<String>(){
                @Override
                public void onSuccess(String content) {

                    data=RGson.getString(content,"data");
                    if((data.equals("修改密码成功"))){
                        ToastUtils.show(ChangePasswordActivity.this,"修改密码成功，请重新登录");
                        SaveInstance.getInstance().reset();
                        RShared.putString(ChangePasswordActivity.this, "user_photo","");
                        Intent intent1=new Intent(ChangePasswordActivity.this,LoginActivity.class);

                        startActivity(intent1);
                    }else{
                        ToastUtils.show(ChangePasswordActivity.this, data);
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                    final Intent intent =new Intent(ChangePasswordActivity.this, MainActivity.class);

                    ToastUtils.show(ChangePasswordActivity.this,"修改密码失败");
                }
            });


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Mismatched new passwords disable the button and show a toast on every keystroke. Matching
     * but empty fields disable it silently. For example, old "a", new "x1" and repeat "x1" enable
     * it, while old "" with both new fields "x1" disables it.
     */
    private void canchange() {
        if(!newpwd.getText().toString().equals(nextnewpwd.getText().toString())){
            ToastUtils.show(ChangePasswordActivity.this,"两次输入新密码不同，请重新输入");
            changepaswword.setBackgroundResource(R.drawable.login_invalid_button);
            changepaswword.setEnabled(false);
        }else{
            if(TextUtils.isEmpty(moldpwd.getText().toString()) ||TextUtils.isEmpty(newpwd.getText().toString()) ||
                    TextUtils.isEmpty(nextnewpwd.getText().toString())   ){
                changepaswword.setBackgroundResource(R.drawable.login_invalid_button);
                changepaswword.setEnabled(false);
            }else{
                changepaswword.setBackgroundResource(R.drawable.login_button);
                changepaswword.setEnabled(true);
            }
        }

    }

    /**
     * Description:显示加载动画<br>
     * 需在onCreate方法中初始化mEmptyLayout才能正常调用
     */
    public void showLoading(){
        if(mEmptyLayout != null){
            mEmptyLayout.startLoading();
        }
    }

    /**
     * Description:关闭加载动画<br>
     * 需在onCreate方法中初始化mEmptyLayout才能正常调用
     */
    public void hideLoading(){
        if(mEmptyLayout != null){
            mEmptyLayout.hideLoading();
        }
    }

    /**
     * 重置密码
     */

    private void resetPassWord() {
        // Sent with a null token: the SMS code and phone from the intent identify the user
        // instead.
        RHttp  rHttp=new RHttp();

        LinkedHashMap<String,String>param=new LinkedHashMap<>();
        param.put("code",code);
        param.put("phone",phone);
        param.put("newPassWord",mnewpassword.getText().toString().trim());

        rHttp.put(Constant.RESETPASSWORD, param,null,  new RCallback<String>() {
            @Override
            public void onSuccess(String content) {
                if(JSON.parseObject(content).getBoolean("success")){
                    ToastUtils.show(ChangePasswordActivity.this,"设置密码成功，请重新登录");
                    PreferenceUtils.getInstance().clear();
                    App.getApp().clear();
                    // The same logout steps as setPassword, except that "closeLogin" is posted
                    // before the optional "exit".
                    RxBus.get().post("closeLogin");
                    if (TextUtils.equals(tag,"mineFragment")) {
                        RxBus.get().post("exit");
                    }
                    Intent intent=new Intent(ChangePasswordActivity.this,LoginActivity.class);
                    startActivity(intent);
                    finish();
                }else{
                    ToastUtils.show(ChangePasswordActivity.this,"设置密码失败");
                }

            }

            @Override
            public void onFailure(int code1, String msg) {
                ToastUtils.show(ChangePasswordActivity.this,"设置密码失败");
            }
        });

    }


    /**
     * Static, so the masked or shown state lives for the whole process and is shared by every
     * instance. true means masked.
     */
    private static boolean isHidePwd = true;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops RxBus from delivering events to this finished activity.
        RxBus.get().unregister(this);
    }
}
