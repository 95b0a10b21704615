/*
 * Lets the user write a comment on one audio item and submit it. The item id arrives in the
 * "musicid" intent extra. initview binds the views before jump attaches the listeners, because
 * every listener dereferences those fields. While the user types, a counter reports the length
 * against 40. Submit sends the trimmed text together with the login token held by App, and the
 * screen closes only when the reply reports both "success" and "data" as true. Cancel closes the
 * screen without sending anything.
 */
package com.project.zalvabex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.project.zalvabex.App;
import com.project.zalvabex.R;
import com.project.zalvabex.Util.ClickEventUtil;
import com.project.zalvabex.Util.Constant;
import com.zalvabex.common.utils.http.RCallback;
import com.zalvabex.common.utils.http.RHttp;
import com.zalvabex.common.utils.utils.RGson;
import com.zalvabex.common.utils.utils.ToastUtils;

import java.util.LinkedHashMap;

/**
 * 开始评论界面
 */
public class StartCommentActivity extends AppCompatActivity {
    private TextView cancel,submit;
    private EditText input;
    private TextView promptmessage;
    /**
     * Id of the audio item being commented on, sent to the server as "audioId" by audioDiscusses.
     */
    private String musicid;
    private String personid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getSupportActionBar returns null when the theme supplies no action bar, so the hide call
        // is guarded.
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setContentView(R.layout.activity_startcomment);
        Intent intent=getIntent();
        musicid=intent.getStringExtra("musicid");
        personid=intent.getStringExtra("musicidpesorn");
        // Order matters: jump registers listeners on cancel, submit, input and promptmessage,
        // which stay null until initview has run.
        initview();
        jump();
    }
    private void initview() {
        cancel=(TextView)findViewById(R.id.comment_cancel);
        submit=(TextView)findViewById(R.id.comment_submit);
        input=(EditText)findViewById(R.id.comment_input);
        promptmessage=(TextView)findViewById(R.id.startcomment_prompt_message);
    }

    private void jump() {
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is sent only when ClickEventUtil.isFastClick() returns true;
                // otherwise the tap is ignored without any message.
                if (ClickEventUtil.isFastClick()){
                    if (input.getText().toString().trim().equals("")||input.getText().toString()==null){
                        ToastUtils.show(StartCommentActivity.this,"您输入的为空，请重新填写");
                    }else {

                        audioDiscusses();
                    }
                }
            }
        });
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter is rewritten after every edit, so typing 12 characters shows
                // "您输入了12/40". The 40 limit is not enforced here: at 40 or more characters only a
                // toast appears, on every further change, and the text is still accepted.
                promptmessage.setText("您输入了"+String.valueOf(s.length())+"/40");
                if (s.length()>=40){
                    ToastUtils.show(StartCommentActivity.this,"您输入的字符过长，请重新输入");
                }
            }
        });
    }

    private void sendmsg() {
        try {
            RHttp http = new RHttp();
            JSONObject params = new JSONObject(new LinkedHashMap());
            StringBuffer sb1 = new StringBuffer()
                    .append(personid)
                    .append(musicid)
                    .append(input.getText().toString());
            String s1 = sb1.toString();
            String hmaccode = RHttp.HmacSHA1Encrypt(s1, "YOUR_HMAC_KEY");
            params.put("usercode", "YOUR_USER_CODE");
            params.put("hmaccode", hmaccode);
            params.put("personid", personid);
            params.put("audioid", musicid);
            params.put("discusstext",input.getText().toString());

            http.post("discussdatainfo/1.0", params.toString(), new RCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    if (RGson.getString(data, "data").equals("保存成功")) {
                        ToastUtils.show(StartCommentActivity.this,"保存成功");
                        Intent intent = new Intent(StartCommentActivity.this,ListeningBookPlay.class);
                        startActivity(intent);
                        finish();
                    }
                }

                @Override
                public void onFailure(int errCode, String errMsg) {
                    ToastUtils.show(StartCommentActivity.this,errMsg);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /** 提交评论 **/
    private void audioDiscusses() {
        RHttp http = new RHttp();
        // LinkedHashMap keeps insertion order, so the body lists audioId before content.
        LinkedHashMap<String,String> params = new LinkedHashMap<>();
        params.put("audioId", musicid);
        params.put("content", input.getText().toString().trim());
        // The token stored in App at login authorises the post, and only the trimmed text is sent.
        http.post(Constant.AUDIOSDISCUSSES,params,App.getApp().getToken(), new RCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // An empty reply ends the callback silently: no toast is shown and the screen
                // stays open.
                if(TextUtils.isEmpty(data)){
                    return;
                }
                JSONObject jsonObject = JSONObject.parseObject(data);
                boolean success=jsonObject.getBooleanValue("success");
                boolean success1=jsonObject.getBooleanValue("data");
                // Both flags must be true; if either is false the user gets no message and can
                // submit again.
                if (success&&success1){
                    ToastUtils.show(StartCommentActivity.this,"保存成功");
                    finish();
                }
            }
            @Override
            public void onFailure(int errCode, String errMsg) {
                // The server's error text is shown as received, and the screen stays open so the
                // comment is not lost.
                ToastUtils.show(StartCommentActivity.this,errMsg);
            }
        });
    }
}
