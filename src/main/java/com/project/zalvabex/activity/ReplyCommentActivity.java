/*
 * Reply form for a comment. It takes the current user's id from SaveInstance and the comment id
 * from the launching intent's commentmusicid extra, then posts the reply text to
 * discussreplydatainfo/1.0. onCreate must call initview before jump, because jump attaches
 * listeners to the views that initview looks up. A live counter shows typed length against 30. A
 * reply whose data field equals the save-success text opens ListeningBookPlay and finishes this
 * screen.
 */
package com.project.zalvabex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.project.zalvabex.R;
import com.project.zalvabex.Util.ClickEventUtil;
import com.project.zalvabex.Util.SaveInstance;
import com.project.zalvabex.javaBean.UserBean;
import com.zalvabex.common.utils.http.RCallback;
import com.zalvabex.common.utils.http.RHttp;
import com.zalvabex.common.utils.utils.RGson;
import com.zalvabex.common.utils.utils.ToastUtils;

import java.util.LinkedHashMap;

public class ReplyCommentActivity extends AppCompatActivity {
     private TextView back;
     private TextView promptmessage;
     private TextView commit;
     private String  personid;
     private String  commentmusicid;
     private EditText input;
     private UserBean userBean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setContentView(R.layout.activity_replycomment);
        // Requires a user in SaveInstance; personid is captured once here and reused for every
        // send.
        userBean = SaveInstance.getInstance().getUser();
        personid=userBean.getId();
        Intent intent = this.getIntent();
        // Null if the launcher omitted the extra; appending a null String to the StringBuffer then
        // adds the characters null to the HMAC input.
        commentmusicid = intent.getStringExtra("commentmusicid");
        initview();
        jump();

    }

    private void initview(){
        back=(TextView)findViewById(R.id.comment_back);
        commit=(TextView)findViewById(R.id.comment_reply);
         input=(EditText) findViewById(R.id.comment_input_replay);
         promptmessage=(TextView)findViewById(R.id.replycomment_prompt_message);
    }
    private void jump(){
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input is checked only when isFastClick returns true; empty text shows a toast
                // instead of sending.
                if (ClickEventUtil.isFastClick()) {
                    if (!input.getText().toString().equals("")&&input.getText().toString()!=null){
                        sendmsg();
                    }else{
                        ToastUtils.show(ReplyCommentActivity.this,"您输入的为空，请重新填写");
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
                    // Updates after every edit, e.g. 12 characters shows 12/30. At 30 or more a
                    // toast appears on each further change, but the text is kept and can still be
                    // sent.
                    promptmessage.setText("您输入了"+String.valueOf(s.length())+"/30");
                    if(s.length()>=30)
                    {
                        ToastUtils.show(ReplyCommentActivity.this,"您输入的字符过长，请重新输入");
                    }
                }
            });
    }

    private void  sendmsg(){
        try {
            RHttp http = new RHttp();
            JSONObject object = new JSONObject(new LinkedHashMap<String, Object>());
            // HMAC input is personid + commentmusicid + reply text joined with no separator, e.g.
            // ids 7 and 42 with text hi give 742hi; the same three values are also sent as
            // separate fields.
            StringBuffer buffer = new StringBuffer();
            buffer.append(personid).append(commentmusicid).append(input.getText().toString());
            // 用户密匙以及通过HMAC SHA1加密的密匙
            String hmaccode = RHttp.HmacSHA1Encrypt(buffer.toString(), "HMAC_KEY_PLACEHOLDER");
            object.put("usercode","USER_CODE_PLACEHOLDER");
            object.put("hmaccode",hmaccode);
            object.put("personid",personid);
            object.put("discussid",commentmusicid);
            object.put("replytext", input.getText().toString());
            http.post("discussreplydatainfo/1.0", object.toString(), new RCallback<String>() {
                @Override
                public void onSuccess(String response) {
                    // The reply succeeds only if the data field equals the exact save-success
                    // string; any other value leaves the screen open with no message.
                    String data = RGson.getString(response, "data");
                    if (data.equals("保存成功")) {
                        Intent intent = new Intent(ReplyCommentActivity.this, ListeningBookPlay.class);
                        startActivity(intent);
                        finish();
                    }
                }
                @Override
                public void onFailure(int code, String msg) {
                    // Failure shows a toast and leaves the typed text in place so it can be sent
                    // again.
                    ToastUtils.show(ReplyCommentActivity.this,"保存失败");
                }
            });

        }
        catch (JSONException e) {
            e.printStackTrace();
        }


    }
}
