/*
 * Shows the items passed in by the launching screen, totals their price, lets the user pick a
 * delivery address from the server's list, then submits an order and starts a WeChat payment. The
 * pay button runs getOrderId, which posts the items and the chosen address; on success wxpay
 * fetches the pay parameters, hands them to WXUtils and registers a WXPayEntryActivity listener
 * that closes the screen when errCode is 0. The address fields are refilled by getAddressList on
 * every onResume and overwritten by chooseaddress. A second chain, paymentorder → makeapayment →
 * verificationpayfor, signs each request body with HMAC-SHA1 over concatenated fields and passes
 * the order id, price and trade number between steps through static fields. The RBus subscriber
 * onBaseRespListener starts verificationpayfor when a BaseResp with code 0 is posted.
 */
package com.project.zalvabex.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.project.zalvabex.App;
import com.project.zalvabex.R;
import com.project.zalvabex.Util.ClickEventUtil;
import com.project.zalvabex.Util.Constant;
import com.project.zalvabex.Util.WXUtils;
import com.project.zalvabex.adapter.PayEbookShoppingAdapter;
import com.project.zalvabex.eventbus.RBus;
import com.project.zalvabex.javaBean.AddressDetailsBean;
import com.project.zalvabex.javaBean.AddressDetailsListBean;
import com.project.zalvabex.javaBean.AddressListBean;
import com.project.zalvabex.javaBean.OrderParamBean;
import com.project.zalvabex.javaBean.PayEbookShoppingBean;
import com.project.zalvabex.javaBean.WxPayParamBean;
import com.project.zalvabex.javaBean.Wxpay;
import com.project.zalvabex.view.NotSlippingListview;
import com.project.zalvabex.wxapi.WXPayEntryActivity;
import com.squareup.otto.Subscribe;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.zalvabex.common.utils.http.RCallback;
import com.zalvabex.common.utils.http.RHttp;
import com.zalvabex.common.utils.log.RLog;
import com.zalvabex.common.utils.utils.RGson;
import com.zalvabex.common.utils.utils.ToastUtils;
import com.zalvabex.common.utils.view.EmptyLayout;
import com.zhy.autolayout.AutoLayoutActivity;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 支付电子商品，职能为线上支付
 */

public class PayEbookShoppingActivity extends AutoLayoutActivity {

    /**
     * Back arrow; its click handler in jump() finishes the screen.
     */
    private ImageView back;

    /**
     * Shown in place of the address text when the address list comes back empty; its click opens
     * AddressAddActivity.
     */
    private LinearLayout addaddresslayout;

    /**
     * Holds the chosen address as city area plus street; the pay handler reads this text to decide
     * whether an address exists and copies it into finaladdress.
     */
    private TextView address;

    /**
     * Lists the items from mList through PayEbookShoppingAdapter.
     */
    private NotSlippingListview listView;

    /**
     * Formatted sum of price × count over all items, written by calculatethepaymentprice.
     */
    private TextView totalprice;
    /**
     * Set to "0.00" in initview and parsed back with Double.parseDouble when the total is
     * computed, so its text must stay a plain decimal.
     */
    private TextView freight;//运费
    /**
     * Its text, not a number, is what paymentorder and makeapayment send and sign as the order
     * price.
     */
    private TextView totalpricepaid;//总支付

    /**
     * Pay button; its handler validates login, items and address before submitting the order.
     */
    private TextView paygong;

    /**
     * Filled only by getdata; paymentorder reads the consignee name and phone from it at index
     * whiching.
     */
    private List<AddressDetailsListBean> addresslist;
    /**
     * Items read from the intent extra "payEbookList"; every request builder iterates it in list
     * order.
     */
    private List<PayEbookShoppingBean> mList;

    /**
     * Loaded by getAddressList and used to build the chooser dialog, so dialog positions are
     * indexes into this list.
     */
    private List<AddressListBean.DataBean> addressList;

    /**
     * Position picked in the chooser dialog; as an int field it starts at 0, the first entry.
     */
    private int whiching;//到底是选择哪个选项

    /**
     * Paging values for getdata; both are appended to the signed string as decimal text.
     */
    private int pageSize = 10;
    private int pageNum = 1;
    private boolean isLastPage = false;

    private AddressDetailsBean addressDetailsBean;

    /**
     * Per-item maps built by paymentorder and sent as "ebooklist".
     */
    private List<Map> buyingthingslist;

    //收货人姓名
    private String consigneename;
    //收货人电话
    private String consigneephone;

    /**
     * Copied from the address text when pay is pressed; paymentorder sends it as "receipturl" and
     * includes it in the signature.
     */
    private String finaladdress;

    /**
     * Set from the response of requestservicedata; makeapayment posts to this URL, so it must hold
     * a value before payment starts.
     */
    private String serverinfurl;

    /**
     * Set to "1" in onCreate; makeapayment and its signature carry it as the pay method.
     */
    private String paymethod;//支付方式的参数

    /**
     * These statics carry values from makeapayment to verificationpayfor; being static, every
     * instance of this activity shares them.
     */
    private static String payforprice;//支付金额的参数
    private static String successfulurl;//支付成功后通知服务器的URL
    /**
     * Passed to AddressAddActivity and placed first or second in each signed string.
     */
    private static String personid;//人员编号
    private static String payforid;//订单id
    private static String outtradeno;//支付交易流水号

    /**
     * Loading overlay toggled by showLoading and hideLoading around the network calls.
     */
    private EmptyLayout mEmptyLayout;

    /**
     * Absolute endpoint that paymentorder posts the order to, unlike the other calls, which use
     * relative paths or Constant values.
     */
    private String bookorderurl = "http://203.0.113.7:8091/pragmatic/suiCommonController.do?orderDetail";

    /**
     * These three are filled from the first address by getAddressList and from the picked entry by
     * chooseaddress; getOrderId copies them into the order body.
     */
    private String receiveAddress;  //接收地址
    private String receiveName;     //接收人
    private String receivePhone;    //接收人的联系方式

    /**
     * Hides the action bar and, on API 21 and up, lays the content out under a transparent status
     * bar. It then registers on RBus and runs initview before data and jump, because both read the
     * bound views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();//隐藏标题栏
        }
        //透明状态栏
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            //状态栏颜色
            window.setStatusBarColor(Color.TRANSPARENT);
        }

        setContentView(R.layout.activity_payebookshopping);
        // Pairs with RBus.unregister in onDestroy; without it onBaseRespListener would receive no
        // events.
        RBus.register(this);
        addresslist = new ArrayList<AddressDetailsListBean>();
        addressList = new ArrayList<>();
        paymethod = "1";
        initview();
        data();
        jump();
    }

    /**
     * Unregisters from RBus and sets the static pay listener on WXPayEntryActivity to null, so the
     * listener from wxpay, which finishes this activity, is no longer held there.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        RBus.unregister(this);
        WXPayEntryActivity.setPayStateListener(null);
    }

    /**
     * Reloads addresses each time the screen returns, so one just added in AddressAddActivity
     * shows up; the list is cleared first so the dialog offers no stale entries while the request
     * is pending.
     */
    @Override
    protected void onResume() {
        super.onResume();
        addressList.clear();
        getAddressList();
    }

    /**
     * Binds the views. Freight is set to "0.00" here, which must happen before data() parses it.
     */
    private void initview() {
        back = (ImageView) findViewById(R.id.payebook_back_img);

        addaddresslayout = (LinearLayout) findViewById(R.id.payeook_addaddresslayout);

        address = (TextView) findViewById(R.id.payebook_address);

        listView = (NotSlippingListview) findViewById(R.id.peyebook_listview);

        totalprice = (TextView) findViewById(R.id.payebook_totalproduct);

        freight = (TextView) findViewById(R.id.payebook_freight);
        freight.setText("0.00");

        totalpricepaid = (TextView) findViewById(R.id.payebook_totalprice);

        paygong = (TextView) findViewById(R.id.payebook_paygoing);

        mEmptyLayout = (EmptyLayout) findViewById(R.id.payebook_layout);


    }

    /**
     * When the extra is null or empty, it shows a toast and leaves the list and totals unset;
     * otherwise it attaches the adapter and computes totals.
     */
    private void data() {
        mList = (List<PayEbookShoppingBean>) getIntent().getSerializableExtra("payEbookList");
        if (mList == null || mList.isEmpty()) {
            ToastUtils.show(this, "操作处理失败，未加载出商品，请重试");
            return;
        }

        PayEbookShoppingAdapter adapter = new PayEbookShoppingAdapter(this, mList);
        listView.setAdapter(adapter);

        //计算支付总额
        calculatethepaymentprice();

    }

    /**
     * 计算支付总额
     */
    private void calculatethepaymentprice() {
        double allprice = 0.00;
        for (int i = 0; i < mList.size(); i++) {
            String price = mList.get(i).getPrice();
            String count = mList.get(i).getCount();
            allprice += Double.parseDouble(price) * Integer.parseInt(count);
        }
        NumberFormat nf = NumberFormat.getInstance();
        //保留两位小数点
        nf.setMinimumFractionDigits(2);
        totalprice.setText(String.valueOf(nf.format(allprice)));

        double all = allprice + Double.parseDouble(freight.getText().toString());
        totalpricepaid.setText(String.valueOf(nf.format(all)));
    }

    /**
     * Wires the click handlers; all but back run only when ClickEventUtil.isFastClick returns
     * true.
     */
    private void jump() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        addaddresslayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickEventUtil.isFastClick()) {
                    Intent intent = new Intent(PayEbookShoppingActivity.this, AddressAddActivity.class);
                    intent.putExtra("addresstypename", "新增收货人地址");
                    intent.putExtra("personid", personid);
                    startActivity(intent);
                }
            }
        });

        address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickEventUtil.isFastClick()) {
                    chooseaddress();
                }
            }
        });

        // Checks run in this order: token present, items loaded, address text neither the
        // placeholder "请选择地址" nor empty; the first failure shows a toast and stops.
        paygong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickEventUtil.isFastClick()) {
                    if (TextUtils.isEmpty(App.getApp().getToken())) {
                        ToastUtils.show(PayEbookShoppingActivity.this, "请先完成登录");
                        return;
                    }
                    if (mList == null || mList.isEmpty()) {
                        ToastUtils.show(PayEbookShoppingActivity.this, "操作处理失败，未加载出商品，请重试");
                        return;
                    }

                    if (address.getText().toString().equals("请选择地址") || address.getText().toString().equals("")) {
                        ToastUtils.show(PayEbookShoppingActivity.this, "请增添收货地址");
                        return;
                    }

                    //更该上传的支付信息
                    finaladdress = PayEbookShoppingActivity.this.address.getText().toString();

                    // 生成订单并进行支付
                    getOrderId();

                }
            }
        });
    }

    /**
     * Builds one label per address (city area followed by street). Picking an entry updates the
     * shown text, the index and the three receive fields together, so the order body matches what
     * the user sees.
     */
    private void chooseaddress() {
        final String[] stringItems = new String[addressList.size()];
        int size = addressList.size();
        for (int i = 0; i < size; i++) {
            stringItems[i] = addressList.get(i).getCityArea() + addressList.get(i).getAddress();
        }
        final android.support.v7.app.AlertDialog dialog = new AlertDialog.Builder(PayEbookShoppingActivity.this).setItems(stringItems, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                PayEbookShoppingActivity.this.address.setText(stringItems[which]);
                whiching = which;

                receiveAddress = addressList.get(which).getAddress();
                receiveName = addressList.get(which).getName();
                receivePhone = addressList.get(which).getPhone();
            }
        }).create();
        dialog.show();
    }

    /**
     * Requests one page of addresses. The signed string is personid followed by pageSize and
     * pageNum as text; with personid "p1" it is "p1101". A non-empty result shows its first entry,
     * and an empty one shows the add-address layout.
     */
    private void getdata() {

        RHttp manager = new RHttp();

        String points = personid + pageSize + pageNum;// 参数拼接
        String hmaccode = RHttp.HmacSHA1Encrypt(points,
                "HMAC_KEY_PLACEHOLDER");
        try {
            JSONObject params = new JSONObject(new LinkedHashMap<>());
            params.put("usercode", "USER_CODE_PLACEHOLDER");
            params.put("hmaccode", hmaccode);
            params.put("personid", personid);
            params.put("pagesize", pageSize);
            params.put("pageindex", pageNum);
            manager.post("getpostquerydata/1.0", params.toString(), new RCallback<String>() {
                @Override
                public void onSuccess(String responseBody) {
                    addressDetailsBean = RGson.fromJson(responseBody, AddressDetailsBean.class);
                    addresslist = addressDetailsBean.getPostmangelist();
                    if (addresslist.size() > 0) {
                        addaddresslayout.setVisibility(View.GONE);
                        address.setVisibility(View.VISIBLE);
                        address.setText(addresslist.get(0).getCityarea() + addresslist.get(0).getPeraddress());
                    } else {
                        addaddresslayout.setVisibility(View.VISIBLE);
                        address.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(int code, String errorMessage) {
                    ToastUtils.show(PayEbookShoppingActivity.this, errorMessage);
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 批量删除商品
     */
    private void batchdeletion() {
        List<Map> voolist = new ArrayList<Map>();
        StringBuffer delete = new StringBuffer();
        for (int i = 0; i < mList.size(); i++) {
            Map<String, String> map = new LinkedHashMap<>();
            map.put("id", mList.get(i).getShopiingid());
            delete.append(mList.get(i).getShopiingid());
            map.put("ebookid", mList.get(i).getId());
            delete.append(mList.get(i).getId());
            voolist.add(map);
        }

        RHttp manager = new RHttp();

        String points = personid + delete;// 参数拼接
        String hmaccode = RHttp.HmacSHA1Encrypt(points,
                "HMAC_KEY_PLACEHOLDER");
        try {
            JSONObject params = new JSONObject(new LinkedHashMap<>());
            params.put("usercode", "USER_CODE_PLACEHOLDER");
            params.put("hmaccode", hmaccode);
            params.put("personid", personid);
            params.put("goodslist", voolist);
            manager.post("getdeletegoodsdata/1.0", params.toString(), new RCallback<String>() {
                @Override
                public void onSuccess(String responseBody) {
                    RLog.d("sssssssssssssssssssssssssss", "删除成功");
                    paymentorder();
                }

                @Override
                public void onFailure(int code, String errorMessage) {
                    ToastUtils.show(PayEbookShoppingActivity.this, errorMessage);
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 生成订单
     */
    private void paymentorder() {

        if (TextUtils.isEmpty(String.valueOf(whiching))) {
            consigneename = addresslist.get(0).getReceivename();
            consigneephone = addresslist.get(0).getMobilePhone();
        } else {
            consigneename = addresslist.get(whiching).getReceivename();
            consigneephone = addresslist.get(whiching).getMobilePhone();
        }


        // Each map holds ebookid, singleprice, totalcount and the line total. allprice is
        // reassigned per item, so the value is that item's price × count, not a running sum; "2.5"
        // × 4 gives "10.00". The same four values are appended to order in the same sequence for
        // the signature.
        buyingthingslist = new ArrayList<Map>();
        StringBuffer order = new StringBuffer();
        NumberFormat nf = NumberFormat.getInstance();
        //保留两位小数点
        nf.setMinimumFractionDigits(2);
        double allprice = 0.00;
        for (int i = 0; i < mList.size(); i++) {
            Map<String, String> map = new LinkedHashMap<>();
            String price = mList.get(i).getPrice();
            String count = mList.get(i).getCount();
            allprice = Double.parseDouble(price) * Integer.parseInt(count);
            map.put("ebookid", mList.get(i).getId());
            order.append(mList.get(i).getId());
            map.put("singleprice", mList.get(i).getPrice());
            order.append(mList.get(i).getPrice());
            map.put("totalcount", mList.get(i).getCount());
            order.append(mList.get(i).getCount());
            map.put("totalprice", String.valueOf(nf.format(allprice)));
            order.append(String.valueOf(nf.format(allprice)));
            buyingthingslist.add(map);
        }
        RHttp manager = new RHttp();
        try {
            JSONObject params = new JSONObject(new LinkedHashMap<>());
            // The signature covers personid, address, name, phone, paid total text and the item
            // string in this order, so changing the order or any value's formatting changes
            // hmaccode.
            StringBuffer points = new StringBuffer();// 参数拼接
            points.append(personid);
            points.append(finaladdress);
            points.append(consigneename);
            points.append(consigneephone);
            points.append(totalpricepaid.getText().toString());
            points.append(order.toString());
            RLog.d("------------------******************", points.toString());
            String hmaccode = RHttp.HmacSHA1Encrypt(points.toString(),
                    "HMAC_KEY_PLACEHOLDER");
            params.put("usercode", "USER_CODE_PLACEHOLDER");
            params.put("hmaccode", hmaccode);
            params.put("personid", personid);
            params.put("receipturl", finaladdress);
            params.put("consigneename", consigneename);
            params.put("consigneephone", consigneephone);
            params.put("orderprice", totalpricepaid.getText().toString());
            params.put("ebooklist", buyingthingslist);

            showLoading();
            manager.post(bookorderurl, params.toString(), new RCallback<String>() {
                @Override
                public void onSuccess(String responseBody) {
                    hideLoading();
                    // 此接口的orderid进入到支付页面的时候为payforid
                    payforid = RGson.getString(responseBody, "orderid");
                    makeapayment();
                }

                @Override
                public void onFailure(int code, String errorMessage) {
                    hideLoading();
                    ToastUtils.show(PayEbookShoppingActivity.this, errorMessage);
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取支付路径
     */
    private void requestservicedata() {
        RHttp manager = new RHttp();
        JSONObject params = new JSONObject(new LinkedHashMap<>());
        String hmaccode = RHttp.HmacSHA1Encrypt("1",
                "HMAC_KEY_PLACEHOLDER");
        try {
            params.put("usercode", "USER_CODE_PLACEHOLDER");
            params.put("hmaccode", hmaccode);
            params.put("serverinftype", "1");
            manager.post("getserverinfdatainfo/1.0", params.toString(), new RCallback<String>() {
                @Override
                public void onSuccess(String responseBody) {
                    serverinfurl = RGson.getString(responseBody, "serverinfurl");
                }

                @Override
                public void onFailure(int code, String errorMessage) {
                    ToastUtils.show(PayEbookShoppingActivity.this, errorMessage);
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 进行支付
     */
    private void makeapayment() {
        payforprice = totalpricepaid.getText().toString();
        try {
            RHttp manager = new RHttp();
            JSONObject params = new JSONObject(new LinkedHashMap<>());
            StringBuffer points = new StringBuffer();// 参数拼接
            points.append(payforid);
            points.append(personid);
            points.append(payforprice);
            points.append(paymethod);
            String hmaccode = RHttp.HmacSHA1Encrypt(points.toString(),
                    "HMAC_KEY_PLACEHOLDER");
            params.put("usercode", "USER_CODE_PLACEHOLDER");
            params.put("hmaccode", hmaccode);
            params.put("audiocourseid", payforid);
            params.put("personid", personid);
            params.put("purchaserprice", payforprice);
            params.put("paymethod", paymethod);//1：微信
            showLoading();
            manager.post(serverinfurl, params.toString(), new RCallback<String>() {
                @Override
                public void onSuccess(String responseBody) {
                    hideLoading();
                    Wxpay wxpay = RGson.fromJson(JSON.parseObject(responseBody).getString("unifiedpaylist"), Wxpay.class);
                    successfulurl = RGson.getString(responseBody, "url");
                    outtradeno = RGson.getString(responseBody, "outtradeno");
                    WXUtils.getIntance(PayEbookShoppingActivity.this).wxPay(PayEbookShoppingActivity.this, wxpay);
                }

                @Override
                public void onFailure(int code, String errorMessage) {
                    hideLoading();
                    ToastUtils.show(PayEbookShoppingActivity.this, errorMessage);
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 通知服务器支付成功
     *
     * @param paymethods 支付方式
     */
    private void verificationpayfor(String paymethods) {
        try {
            RHttp manager = new RHttp();
            JSONObject params = new JSONObject(new LinkedHashMap<>());
            StringBuffer points = new StringBuffer();// 参数拼接
            points.append(payforid);
            points.append(personid);
            points.append(payforprice);
            points.append(paymethods);
            points.append(outtradeno);
            points.append("1");
            String hmaccode = RHttp.HmacSHA1Encrypt(points.toString(),
                    "HMAC_KEY_PLACEHOLDER");
            params.put("usercode", "USER_CODE_PLACEHOLDER");
            params.put("hmaccode", hmaccode);
            params.put("audiocourseid", payforid);
            params.put("personid", personid);
            params.put("purchaserprice", payforprice);
            params.put("paymethod", paymethods);//1：微信
            params.put("outtradeno", outtradeno);
            params.put("buytype", "1");
            showLoading();
            manager.post(successfulurl, params.toString(), new RCallback<String>() {
                @Override
                public void onSuccess(String responseBody) {
                    String resultdata = RGson.getString(responseBody, "resultdata");
                    hideLoading();
                    if (resultdata.equals("0")) {
                        finish();
                    } else {
                        ToastUtils.show(PayEbookShoppingActivity.this, "支付失败，请去待付款页面进行查看处理");
                    }
                }

                @Override
                public void onFailure(int code, String errorMessage) {
                    hideLoading();
                    ToastUtils.show(PayEbookShoppingActivity.this, errorMessage);
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps WeChat response codes: 0 confirms the payment with method "1", -1 and -2 show error and
     * cancel toasts, and any other code is ignored.
     */
    @Subscribe
    public void onBaseRespListener(BaseResp resp) {
        switch (resp.errCode) {
            case 0:
                verificationpayfor("1");
                break;
            case -1:
                ToastUtils.show(this, "微信支付错误");
                break;
            case -2:
                ToastUtils.show(this, "取消支付");
                break;
        }
    }

    /**
     * Both helpers do nothing if the overlay was not found in the layout.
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
     * Sends a GET with the login token. An empty body returns early and leaves the list that
     * onResume cleared. A non-empty list shows and selects its first entry; an empty one shows the
     * add-address layout instead.
     */
    private void getAddressList() {
        RHttp http = new RHttp();
        Map<String, String> params = new LinkedHashMap<>();
        String url = Constant.ADDRESSESLIST;
        http.get(url, null, App.getApp().getToken(), new RCallback<String>() {
            @Override
            public void onSuccess(String responseBody) {
                if (TextUtils.isEmpty(responseBody)) {
                    return;
                }

                AddressListBean addressListBean = RGson.fromJson(responseBody, AddressListBean.class);
                // Replaces the list object rather than filling the old one, so the dialog always
                // reads the latest response.
                addressList = addressListBean.getData();
                if (addressList.size() > 0) {
                    addaddresslayout.setVisibility(View.GONE);
                    address.setVisibility(View.VISIBLE);
                    address.setText(addressList.get(0).getCityArea() + addressList.get(0).getAddress());

                    //更新数据地址
                    receiveAddress = addressList.get(0).getAddress();
                    receiveName = addressList.get(0).getName();
                    receivePhone = addressList.get(0).getPhone();

                } else {
                    addaddresslayout.setVisibility(View.VISIBLE);
                    address.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(int code, String errorMessage) {
                ToastUtils.show(PayEbookShoppingActivity.this, errorMessage);
            }
        });
    }

    /**
     * Builds the order from the receive fields and one Detail per item carrying only the book id
     * and count, with no prices. The order is posted as JSON with the token, and the "data" field
     * of the reply is taken as the order id for wxpay; an empty reply stops the flow silently.
     */
    private void getOrderId() {
        RHttp http = new RHttp();
        OrderParamBean orderBean = new OrderParamBean();

        orderBean.setReceiveAddress(receiveAddress);
        orderBean.setReceiveName(receiveName);
        orderBean.setReceivePhone(receivePhone);
        List<OrderParamBean.Detail> details = new ArrayList<>();
        for (PayEbookShoppingBean bean : mList) {
            OrderParamBean.Detail detail = new OrderParamBean.Detail();
            detail.setBookId(bean.getId());
            detail.setNum(bean.getCount());
            details.add(detail);
        }
        orderBean.setSubmitOrderDetails(details);

        http.post(Constant.SUBMITORDER, RGson.toJson(orderBean), App.getApp().getToken(), new RCallback<String>() {
            @Override
            public void onSuccess(String responseBody) {
                if (TextUtils.isEmpty(responseBody)) {
                    return;
                }
                String orderId = JSONObject.parseObject(responseBody).getString("data");
                wxpay(orderId);
            }

            @Override
            public void onFailure(int code, String errorMessage) {
                ToastUtils.show(PayEbookShoppingActivity.this, errorMessage);
            }
        });
    }

    /**
     * Posts the order id with client "android". An unparseable reply stops silently; a failed one
     * shows the server message. On success it launches WeChat pay and registers a listener that
     * finishes this screen when the pay result code is 0.
     */
    private void wxpay(String orderId) {
        RHttp http = new RHttp();
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("orderId", orderId);
        params.put("client", "android");
        String url = Constant.WXPAY;
        http.post(url, params, App.getApp().getToken(), new RCallback<String>() {
            @Override
            public void onSuccess(String responseBody) {
                WxPayParamBean wxPayParamBean = RGson.fromJson(responseBody, WxPayParamBean.class);
                if (wxPayParamBean == null) {
                    return;
                }

                if (wxPayParamBean.isSuccess()) {
                    Wxpay data = wxPayParamBean.getData();
                    WXUtils.getIntance(PayEbookShoppingActivity.this).wxPay(PayEbookShoppingActivity.this, data);
                    // The listener is held statically by WXPayEntryActivity until onDestroy clears
                    // it.
                    WXPayEntryActivity.setPayStateListener(new WXPayEntryActivity.PayStateListener() {
                        @Override
                        public void doAfterWeixinPay(int errCode) {
                            if (errCode == 0) {
                                PayEbookShoppingActivity.this.finish();
                            }
                        }
                    });
                } else {
                    ToastUtils.showShort(PayEbookShoppingActivity.this, wxPayParamBean.getMessage());
                }
            }

            @Override
            public void onFailure(int code, String errorMessage) {
                ToastUtils.show(PayEbookShoppingActivity.this, errorMessage);
            }
        });
    }
}
