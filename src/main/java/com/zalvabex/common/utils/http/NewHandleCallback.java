/*
 * Turns an OkHttp callback into RCallback calls. onResponse reads the body as text, parses it as
 * JSON and checks its code field. On 200 the raw body goes to onSuccess, and any other code sends
 * the message field to onFailure. Every result reaches cb through ThreadUtils.runMainThread, and
 * every failure is reported with code -1.
 */
package com.zalvabex.common.utils.http;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.zalvabex.common.utils.log.RLog;
import com.zalvabex.common.utils.utils.ThreadUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class NewHandleCallback implements Callback {

    private String url;
    private RCallback cb;
    private RWXCallback wx_cb;

     /**
      * cb must be non-null, since every response path and onFailure call it.
      */
     NewHandleCallback(String url, RCallback cb){
        this.url = url;
        this.cb = cb;
    }



    @Override
    public void onResponse(Call call, Response response) throws IOException {


        // The body is read once and kept in a final local, so the runnables below can capture it.
        final String params = response.body().string();

        RLog.d("123","response params = " + params);
        try {
            final JSONObject jsonObject = JSON.parseObject(params);


            if(!TextUtils.isEmpty(params)){
                // For example, {"code":200} hands the whole string to onSuccess, while
                // {"code":401,"message":"x"} calls onFailure(-1, "x").
                if(Integer.valueOf(200).equals(jsonObject.getInteger("code"))){

                    ThreadUtils.runMainThread(new Runnable() {
                        @Override
                        public void run() {
                            cb.onSuccess(params);
                        }
                    });

                }else {

                    ThreadUtils.runMainThread(new Runnable() {
                        @Override
                        public void run() {
                            cb.onFailure(-1,jsonObject.getString("message"));
                        }
                    });
                }

            }else{
                ThreadUtils.runMainThread(new Runnable() {
                    @Override
                    public void run() {
                        cb.onFailure(-1,"网络请求失败");
                    }
                });

            }


        } catch (JSONException e) {
            // Text that is not JSON gets the same generic failure message as an empty body.
            e.printStackTrace();

            ThreadUtils.runMainThread(new Runnable() {
                @Override
                public void run() {
                    cb.onFailure(-1,"网络请求失败");
                }
            });
        }






}

    /**
     * Transport errors such as timeouts come here, and the exception's message is passed on
     * unchanged.
     */
    @Override
    public void onFailure(Call call, final IOException e) {

        ThreadUtils.runMainThread(new Runnable() {
            @Override
            public void run() {
                cb.onFailure(-1,e.getMessage());
            }
        });
    }

    /**
     * Returns -1 when parsing throws; for example "42" gives 42 and "abc" gives -1.
     */
    private int toInt(String str) {
        try {
            return Integer.parseInt(str);
        } catch (Exception e) {
            return -1;
        }

    }



}
