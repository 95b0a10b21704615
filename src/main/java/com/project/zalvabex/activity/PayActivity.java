/*
 * Shows a checkout screen for one course and starts a WeChat payment for it. onCreate copies
 * author, title, cover, price, course id and a type flag from the launching Intent, fills the
 * views, then wires the click handlers. Paying needs the payment option ticked; the pay button
 * then asks the server for WeChat payment parameters, opens WeChat with them and registers a
 * listener on WXPayEntryActivity that returns result 1001 and closes the screen on state 0. The
 * activity is also registered on RBus, where a WeChat response with code 0 starts a server check
 * of the order, and on acceptance a course purchase returns the course id with result 2.
 */
package com.project.zalvabex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.project.zalvabex.App;
import com.project.zalvabex.R;
import com.project.zalvabex.Util.ClickEventUtil;
import com.project.zalvabex.Util.Constant;
import com.project.zalvabex.Util.WXUtils;
import com.project.zalvabex.eventbus.RBus;
import com.project.zalvabex.javaBean.WxPayParamBean;
import com.project.zalvabex.javaBean.Wxpay;
import com.project.zalvabex.wxapi.WXPayEntryActivity;
import com.squareup.otto.Subscribe;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.zalvabex.common.utils.http.RCallback;
import com.zalvabex.common.utils.http.RHttp;
import com.zalvabex.common.utils.log.RLog;
import com.zalvabex.common.utils.utils.RGson;
import com.zalvabex.common.utils.utils.ToastUtils;
import com.zalvabex.common.utils.view.EmptyLayout;

import java.util.LinkedHashMap;

public class PayActivity extends AppCompatActivity {

    /**
     * These fields are static, so they belong to the class rather than to one screen; onCreate
     * overwrites the first five from each new Intent.
     */
    private static String payauthor;
    private static String paybookname;
    private static String paybookimg;
    private static String payforprice;
    private static String payforid;
    private static String userid;
    private static String successfulurl;
    private static String prepayid;
    private static String outtradeno;


    private EmptyLayout mEmptyLayout;


    private ImageView back;
    private ImageView bookimg;
    private TextView bookname;
    private TextView price;
    private ImageView checkd;
    private LinearLayout payfor;
    /**
     * True while the WeChat option is ticked; the pay button refuses to continue while it is
     * false.
     */
    private boolean selector = false;
    private String serverinfurl;
    /**
     * Set to "1" when the option is ticked and left as it is when the option is unticked again.
     */
    private String paymethod;
    private TextView payprice;
    private String typeclass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        setContentView(R.layout.activity_pay);


        // Registered before any request can start so the BaseResp subscriber below can receive
        // events; onDestroy unregisters it.
        RBus.register(this);

        Intent intent = getIntent();
        payauthor = intent.getStringExtra("payauthor");
        paybookname = intent.getStringExtra("paybookname");
        paybookimg = intent.getStringExtra("paybookimg");
        payforprice = intent.getStringExtra("payforprice");
        payforid = intent.getStringExtra("payforid");
        typeclass = intent.getStringExtra("typeclass");


        initview();
        initdata();
        jump();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RBus.unregister(this);
        // Undoes the listener registration made in wxpay, pairing with the RBus.unregister above.
        WXPayEntryActivity.setPayStateListener(null);
    }

    private void initview() {
        mEmptyLayout = (EmptyLayout) findViewById(R.id.pay_empty_layout);

        back = findViewById(R.id.pay_back_img);
        bookimg = findViewById(R.id.pay_img);
        bookname = findViewById(R.id.pay_name_bookname);
        price = findViewById(R.id.pay_price);
        checkd = findViewById(R.id.pay_chcked);
        payfor = findViewById(R.id.payfor_ok);
        payprice = findViewById(R.id.pay_ok_price);
    }

    private void initdata() {

        // The placeholder image stays visible while the cover loads.
        Glide.with(this).load(paybookimg).placeholder(R.mipmap.moren).into(bookimg);
        // A missing extra comes back null and is printed as the text "null", e.g. no author gives
        // "null · Title".
        bookname.setText(payauthor + " · " + paybookname);
        price.setText("￥ " + payforprice);


        payprice.setText("￥ " + payforprice + "  ");

    }

    private void jump() {

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        //选择支付方式
        checkd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap flips selector and swaps the checkmark image between its two states.
                if (selector) {
                    checkd.setImageResource(R.mipmap.select_pay);
                    selector = false;
                } else {
                    checkd.setImageResource(R.mipmap.select_pay_ok);
                    paymethod = "1";
                    selector = true;
                }
            }
        });


        payfor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The handler only acts when ClickEventUtil.isFastClick() returns true; any other
                // tap is ignored without a message.
                if (ClickEventUtil.isFastClick()) {
                    if (selector) {
                        wxpay();
                    } else {
                        ToastUtils.show(PayActivity.this, "请选择您的支付方式");
                    }
                }
            }
        });
    }

    private void requestservicedata() {
        RHttp http = new RHttp();
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        JSONObject json = new JSONObject(params);

        String signnames = "1";
        String hmacs = "HMAC_KEY_PLACEHOLDER";
        String sign = RHttp.HmacSHA1Encrypt(signnames, hmacs);

        try {
            json.put("usercode", "USER_CODE_PLACEHOLDER");
            json.put("hmaccode", sign);
            json.put("serverinftype", "1");
            http.post("getserverinfdatainfo/1.0", json.toString(), new RCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    serverinfurl = RGson.getString(data, "serverinfurl");

                }

                @Override
                public void onFailure(int code, String msg) {
                    ToastUtils.show(PayActivity.this, msg);
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    private void makeapayment() {
        try {
            RHttp http = new RHttp();
            LinkedHashMap<String, Object> params = new LinkedHashMap<>();
            JSONObject json = new JSONObject(params);

            String signnames = new StringBuffer()
                    .append(payforid)
                    .append(userid)
                    .append(payforprice)
                    .append(paymethod).toString();

            String hmacs = "HMAC_KEY_PLACEHOLDER";
            String sign = RHttp.HmacSHA1Encrypt(signnames, hmacs);

            json.put("usercode", "USER_CODE_PLACEHOLDER");
            json.put("hmaccode", sign);
            json.put("audiocourseid", payforid);
            json.put("personid", userid);
            json.put("purchaserprice", payforprice);
            json.put("paymethod", paymethod);

            showLoading();
            http.post(serverinfurl, json.toString(), new RCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    hideLoading();
                    JSONObject summary = JSON.parseObject(data);
                    //解析微信订单信息
                    Wxpay wxpay = RGson.fromJson(summary.getString("unifiedpaylist"), Wxpay.class);
                    //获取成功或失败后回掉
                    successfulurl = RGson.getString(data, "url");
                    //订单号
                    outtradeno = RGson.getString(data, "outtradeno");
                    WXUtils.getIntance(PayActivity.this).wxPay(PayActivity.this, wxpay);

                }

                @Override
                public void onFailure(int code, String msg) {
                    hideLoading();
                    ToastUtils.show(PayActivity.this, msg);
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    //type 0失败 1成功
    private void verificationpayfor(final String payfortp) {
        // Logs the callback URL joined to prepayid for debugging before the check request is
        // built.
        RLog.d("*-----------------", successfulurl + prepayid);
        try {
            RHttp http = new RHttp();
            LinkedHashMap<String, Object> params = new LinkedHashMap<>();
            JSONObject json = new JSONObject(params);

            // Signs course id, user id, price, the passed method, order number and buytype "0"
            // concatenated with no separators, in that order, using HMAC-SHA1 through RHttp; a
            // null part is appended as the text "null".
            String signnames = new StringBuffer()
                    .append(payforid)
                    .append(userid)
                    .append(payforprice)
                    .append(payfortp)
                    .append(outtradeno)
                    .append("0").toString();

            String hmacs = "HMAC_KEY_PLACEHOLDER";
            String sign = RHttp.HmacSHA1Encrypt(signnames, hmacs);

            json.put("usercode", "USER_CODE_PLACEHOLDER");
            json.put("hmaccode", sign);
            json.put("audiocourseid", payforid);
            json.put("personid", userid);
            json.put("purchaserprice", payforprice);
            json.put("paymethod", payfortp);
            json.put("outtradeno", outtradeno);
            json.put("buytype", "0");

            showLoading();
            // Posts to the URL held in successfulurl rather than a fixed endpoint, with the
            // loading overlay shown until either callback hides it.
            http.post(successfulurl, json.toString(), new RCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    hideLoading();
                    String reminds = RGson.getString(data, "resultdata");

                    // Only a resultdata of "0" counts as accepted; any other value shows the retry
                    // message and keeps the screen open.
                    if (reminds.equals("0")) {
                        // Only typeclass "0", a course purchase, has a handler: it hands the
                        // course id back with result code 2 and closes the screen, while any other
                        // type shows an error toast and leaves the screen open.
                        switch (typeclass) {
                            case "0":
                                //课程支付
                                Intent intent = new Intent();
                                intent.putExtra("courseid", payforid);
                                setResult(2, intent);
                                finish();
                                break;
                            default:
                                ToastUtils.show(PayActivity.this, "操作错误，请联系管理员");
                                break;
                        }
                    } else {
                        ToastUtils.show(PayActivity.this, "支付失败，请重新操作");
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                    hideLoading();
                    ToastUtils.show(PayActivity.this, msg);
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Subscribe
    public void onBaseRespListener(BaseResp resp) {
        // Receives WeChat SDK responses posted on RBus: code 0 means paid and starts the server
        // check with payment type "1", -1 and -2 show error and cancel toasts, and any other code
        // is ignored.
        int errcode = resp.errCode;
        RLog.d("1111111111111111111+++++++++++++++++++++", resp.errCode + "******");
        switch (errcode) {
            case 0:
                RLog.d("**************-*************************", resp.errCode + "******");
                verificationpayfor("1");//1成功
                break;
            case -1:
                ToastUtils.show(PayActivity.this, "微信支付错误");
                break;
            case -2:
                ToastUtils.show(PayActivity.this, "取消支付");
                break;
        }

    }


    /**
     * Both loading helpers do nothing when initview found no EmptyLayout in the layout.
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
     * Requests WeChat payment parameters for payforid from the course pay endpoint, sending the
     * app's stored token along with the form fields.
     */
    private void wxpay() {


        RHttp http = new RHttp();
        LinkedHashMap<String, String> param = new LinkedHashMap<>();
        param.put("courseId", payforid);
        param.put("client", "android");


        http.post(Constant.COURSESWXPAY, param, App.getApp().getToken(), new RCallback<String>() {
            @Override
            public void onSuccess(String data) {

                // A null result ends the method silently, with no toast and no change to the
                // screen.
                WxPayParamBean wxPayParamBean = RGson.fromJson(data, WxPayParamBean.class);

                if (wxPayParamBean == null) {
                    return;
                }
                if (wxPayParamBean.isSuccess()) {
                    Wxpay wxpay = wxPayParamBean.getData();
                    WXUtils.getIntance(PayActivity.this).wxPay(PayActivity.this, wxpay);
                    // The listener is set after WeChat is launched; it reacts only to state 0,
                    // returning result code 1001 with no data and closing the screen, while any
                    // other state leaves the screen open for another try.
                    WXPayEntryActivity.setPayStateListener(new WXPayEntryActivity.PayStateListener() {
                        @Override
                        public void doAfterWeixinPay(int state) {
                            switch (state) {
                                case 0:
                                    setResult(1001);
                                    finish();
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                } else {
                    // A refusal from the server shows its message briefly and nothing else
                    // changes.
                    ToastUtils.showShort(PayActivity.this, wxPayParamBean.getMessage());
                }


            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtils.show(PayActivity.this, msg);
            }
        });
    }

}
