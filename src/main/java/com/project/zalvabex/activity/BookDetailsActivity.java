/*
 * Shows one e-book's detail page and lets the user add it to the cart or buy it at once. onCreate
 * reads the "ebookid" extra, binds the views, sends a GET for the book detail and wires the click
 * handlers. When a successful detail response arrives it is kept in bean, and initdataNew fills
 * the banner, prices, stock, attributes and the WebView description from it. The buy and cart
 * handlers later read bean and the realprice text, so they depend on that response having been
 * shown. A second group of requests (getimg, getinformation, verifyinventory, addtoShoppingCart)
 * posts JSON bodies signed with HMAC-SHA1 over a concatenation of the request values, and fills
 * the same views from other beans.
 */
package com.project.zalvabex.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.project.zalvabex.App;
import com.project.zalvabex.R;
import com.project.zalvabex.Util.ClickEventUtil;
import com.project.zalvabex.Util.Constant;
import com.project.zalvabex.Util.OtherUtils;
import com.project.zalvabex.Util.coding.Discount;
import com.project.zalvabex.common.BookGlideImageLoader;
import com.project.zalvabex.common.GlideImageLoader;
import com.project.zalvabex.javaBean.BookDeatilBean;
import com.project.zalvabex.javaBean.BookDetailsImgBean;
import com.project.zalvabex.javaBean.BookDetailsImgListBean;
import com.project.zalvabex.javaBean.BookDetaisInformationBean;
import com.project.zalvabex.javaBean.PayEbookShoppingBean;
import com.zalvabex.common.utils.http.RCallback;
import com.zalvabex.common.utils.http.RHttp;
import com.zalvabex.common.utils.log.RLog;
import com.zalvabex.common.utils.utils.RGson;
import com.zalvabex.common.utils.utils.ToastUtils;
import com.youth.banner.Banner;
import com.zhy.autolayout.AutoLayoutActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Every request callback here writes to views or fields of this activity, so each response lands
 * on the page that sent it.
 */
public class BookDetailsActivity extends AutoLayoutActivity {
    /**
     * Book id from the launching intent; it is the query id for the detail GET and part of every
     * signed string.
     */
    private String ebookid;
    private ImageView back, shareit;
    private Banner banner;
    private TextView realprice, instock, pricing, discount, buynow, shoppingcart;
    private TextView titlename, ebookname, isbn, author, ebookpublishdate, ebookformat, ebookPaper, ebookpack;
    private TextView issuit;
    private BookDetailsImgBean bookDetailsImgBean;
    /**
     * Image entries from getimg's response; only their URLs are passed on to the banner.
     */
    private List<BookDetailsImgListBean> imglist;
    private WebView webView;
    private String personid;
    private ProgressBar progressBar;
    private String isallowed;
    private BookDetaisInformationBean bookDetaisInformationBean;
    private LinearLayout payfor;
    /**
     * Detail response kept by getBookDeatil only when it reports success; it stays null until
     * then, and the buy-now handler and addBookCar read its data.
     */
    private BookDeatilBean bean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout draws its own back and share buttons, so the action bar is hidden.
        if (getSupportActionBar() != null) { // 获取支持的工具栏
            getSupportActionBar().hide();//去掉工具栏
        }
        // setStatusBarColor exists from API 21; the layout flags let content draw under the status
        // bar so the transparent bar shows the page behind it.
        if (Build.VERSION.SDK_INT >= 21) {    //设置状态栏颜色
            Window window = getWindow();
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_bookdetails);
        ebookid = getIntent().getStringExtra("ebookid");

        // initview must run first because both the detail callback and jump use the bound fields;
        // the detail response arrives asynchronously, after the listeners are already set.
        initview();
        getBookDeatil();
        jump();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Binds every view field once; all later methods assume these are non-null.
     */
    private void initview() {
        back = findViewById(R.id.bookdetails_back);
        shareit = findViewById(R.id.bookdetails_shareit);
        banner = findViewById(R.id.bookdetails_banner);
        realprice = findViewById(R.id.bookdetails_realprice);
        instock = findViewById(R.id.bookdetails_instockcount);
        pricing = findViewById(R.id.bookdetails_pricing);
        discount = findViewById(R.id.bookdetails_discount);
        titlename = findViewById(R.id.bookedetails_fristbookname);
        payfor = findViewById(R.id.bookdetails_payfor);
        buynow = findViewById(R.id.bookdetails_buynow);
        shoppingcart = findViewById(R.id.bookdetails_shoppingcart);
        ebookname = findViewById(R.id.bookdetails_bookname);
        isbn = findViewById(R.id.bookdetais_isbn);
        author = findViewById(R.id.bookdetails_author);
        ebookpublishdate = findViewById(R.id.bookdetails_ebookpublishdate);
        ebookformat = findViewById(R.id.bookdetails_ebookformat);
        ebookPaper = findViewById(R.id.bookdetails_ebookPaper);
        ebookpack = findViewById(R.id.bookdetails_ebookpack);
        issuit = findViewById(R.id.bookdetails_issuit);
        progressBar = findViewById(R.id.bookdetails_progressbar);
        webView = findViewById(R.id.bookdetails_webview);
    }


    /**
     * Fills the views from bookDetaisInformationBean after getinformation parses it. A discount
     * strictly between 0 and 10 is shown as a "折" rate: for a discount of "8", the list price is
     * struck through, "8折" is shown, and realprice gets Discount.calculation(price, "8"). Any
     * other value shows the list price as the real price and hides the discount label. An empty
     * discount leaves both price views untouched.
     */
    private void initdata() {
        String ebookdiscount = bookDetaisInformationBean.getEbookdiscount();
        if (!TextUtils.isEmpty(ebookdiscount)) {
            if (Double.parseDouble(ebookdiscount) > 0 && Double.parseDouble(ebookdiscount) < 10) {
                pricing.setText(bookDetaisInformationBean.getEbookprice());
                pricing.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                discount.setText(ebookdiscount + "折");
                realprice.setText(Discount.calculation(bookDetaisInformationBean.getEbookprice(), ebookdiscount));
            } else {
                pricing.setText(bookDetaisInformationBean.getEbookprice());
                realprice.setText(bookDetaisInformationBean.getEbookprice());
                discount.setVisibility(View.GONE);
            }
        }
        // "0" or empty shows 否 and "1" shows 是; any other value leaves the view's existing text.
        if (bookDetaisInformationBean.getIssuit().equals("0") || TextUtils.isEmpty(bookDetaisInformationBean.getIssuit())) {
            issuit.setText("否");
        } else if (bookDetaisInformationBean.getIssuit().equals("1")) {
            issuit.setText("是");
        }
        titlename.setText(bookDetaisInformationBean.getEbookname());
        ebookname.setText(bookDetaisInformationBean.getEbookname());
        isbn.setText(bookDetaisInformationBean.getEbookisbn());
        author.setText(bookDetaisInformationBean.getEbookauthor());
        ebookpublishdate.setText(bookDetaisInformationBean.getEbookpublishdate());
        ebookformat.setText(bookDetaisInformationBean.getEbookformat());
        ebookPaper.setText(bookDetaisInformationBean.getEbookPaper());
        ebookpack.setText(bookDetaisInformationBean.getEbookpack());
        // The shared client set next shows the progress bar while the description page loads.
        webView.loadUrl(bookDetaisInformationBean.getContenturl());
        webView.setWebViewClient(webViewClient);
    }

    /**
     * One client shared by both fill methods: the progress bar is visible from onPageStarted until
     * onPageFinished.
     */
    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            progressBar.setVisibility(View.VISIBLE);
        }
    };

    /**
     * 请求图书图片
     *
     */
    private void getimg() {
        // The signature input is ebookid followed by the image type: since ebookid is a String,
        // ebookid "123" gives "1230", matching the "0" sent as imgtype.
        try {
            RHttp rHttp = new RHttp();
            String timestamp = ebookid + 0 + "";
            String hmaccode = RHttp.HmacSHA1Encrypt(timestamp, "YOUR_HMAC_KEY");
            // A LinkedHashMap-backed object keeps the keys in the order they are put, so the body
            // fields go out in a fixed order.
            JSONObject object = new JSONObject(new LinkedHashMap());
            object.put("usercode", "YOUR_USER_CODE");
            object.put("hmaccode", hmaccode);
            object.put("ebookid", ebookid);
            object.put("imgtype", "0");
            rHttp.post("getebookimagedata/1.0", object.toString(), new RCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    // The parsed image list feeds the banner; its URLs are copied in server order.
                    bookDetailsImgBean = RGson.fromJson(data, BookDetailsImgBean.class);
                    imglist = bookDetailsImgBean.getImglist();
                    List<String> list = new ArrayList<>();
                    // With a null or empty image list the banner gets the same default image
                    // twice, so it still has something to show.
                    if (imglist != null && imglist.size()>0){
                        for (int i = 0; i < imglist.size(); i++) {
                            list.add(imglist.get(i).getImgurl());
                        }
                    }else {
                        list.add("http://203.0.113.7:8091/pragmatic/upload/APP/welfare_default_icon.png");
                        list.add("http://203.0.113.7:8091/pragmatic/upload/APP/welfare_default_icon.png");
                    }

                    // Images from this request load through GlideImageLoader, while initdataNew
                    // uses BookGlideImageLoader.
                    banner.setImageLoader(new GlideImageLoader());
                    banner.setImages(list);
                    banner.start();
                }

                @Override
                public void onFailure(int code, String msg) {
                    // Failures only show the server message; the banner is left unstarted.
                    ToastUtils.show(BookDetailsActivity.this, msg);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求图书信息
     */
    private void getinformation() {
        try {
            RHttp rHttp = new RHttp();
            // Only the book id is signed here, as it is the only value besides usercode and
            // hmaccode in the body.
            String timestamp = ebookid + "";
            String hmaccode = RHttp.HmacSHA1Encrypt(timestamp, "YOUR_HMAC_KEY");
            JSONObject object = new JSONObject(new LinkedHashMap());
            object.put("usercode", "YOUR_USER_CODE");
            object.put("hmaccode", hmaccode);
            object.put("ebookid", ebookid);
            rHttp.post("getebookpostdata/1.0", object.toString(), new RCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    // initdata runs inside the callback so it only ever sees a freshly parsed
                    // bean.
                    bookDetaisInformationBean = RGson.fromJson(data, BookDetaisInformationBean.class);
                    initdata();
                }

                @Override
                public void onFailure(int code, String msg) {
                    ToastUtils.show(BookDetailsActivity.this, msg);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 加入购物车接口
     */
    private void addtoShoppingCart() {
        try {
            RHttp rHttp = new RHttp();
            // The signed string joins opertype, personid, ebookid, single price and count in body
            // order: personid "7", ebookid "123" and price "24.00" give "0712324.001".
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(0);
            stringBuffer.append(personid);
            stringBuffer.append(ebookid);
            // The price is read from the realprice view, so it is whatever the page currently
            // displays.
            stringBuffer.append(realprice.getText().toString());
            stringBuffer.append(1);//购买数量
            String timestamp = stringBuffer.toString();
            String hmaccode = RHttp.HmacSHA1Encrypt(timestamp, "YOUR_HMAC_KEY");
            JSONObject object = new JSONObject(new LinkedHashMap());
            object.put("usercode", "YOUR_USER_CODE");
            object.put("hmaccode", hmaccode);
            object.put("opertype", "0");
            object.put("personid", personid);
            object.put("ebookid", ebookid);
            object.put("singleprice", realprice.getText().toString());
            object.put("totalcount", "1");
            rHttp.post("getaddinggoodsdata/1.0", object.toString(), new RCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    // An empty "data" field counts as success: a toast is shown and the page
                    // closes. Any other text is shown as the message and the images and
                    // information are requested again.
                    String info = RGson.getString(data, "data");
                    if (TextUtils.isEmpty(info)) {
                        ToastUtils.show(BookDetailsActivity.this, "加入成功，请继续浏览");
                        BookDetailsActivity.this.finish();
                    } else {
                        ToastUtils.show(BookDetailsActivity.this, info);
                        getimg();
                        getinformation();
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                    ToastUtils.show(BookDetailsActivity.this, msg);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 查询库存接口
     */
    private void verifyinventory() {
        try {
            RHttp rHttp = new RHttp();
            // Signs ebookid followed by the buy count of 1, e.g. "123" gives "1231", matching the
            // "buycount" field.
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(ebookid);
            stringBuffer.append(1);
            String timestamp = stringBuffer.toString();
            String hmaccode = RHttp.HmacSHA1Encrypt(timestamp, "YOUR_HMAC_KEY");
            JSONObject object = new JSONObject(new LinkedHashMap());
            object.put("usercode", "YOUR_USER_CODE");
            object.put("hmaccode", hmaccode);
            object.put("ebookid", ebookid);
            object.put("buycount", "1");
            rHttp.post("getebookstorecountdata/1.0", object.toString(), new RCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    RLog.d("sssssssssssssssss","4564545455454454");
                    // The "isallowed" value from the response is stored in the field.
                    isallowed = RGson.getString(data, "isallowed");
                }

                @Override
                public void onFailure(int code, String msg) {
                    ToastUtils.show(BookDetailsActivity.this, msg);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Wires the back, add-to-cart and buy-now buttons; it runs once from onCreate, before any data
     * has arrived.
     */
    private void jump() {
        //返回
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //加入购物车
        shoppingcart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both action buttons act only when ClickEventUtil.isFastClick() returns true.
                if (ClickEventUtil.isFastClick()) {
                    // An empty price text or one below 0.01 blocks the action, so an unloaded or
                    // zero price cannot be added to the cart.
                    if (realprice.getText().toString().equals("") || Double.parseDouble(realprice.getText().toString()) < 0.01) {
                        ToastUtils.show(BookDetailsActivity.this, "书本价格有问题，暂不支持加入购物车");
                    } else {
                        // An empty token means the user is not logged in; the request is not sent.
                        if (TextUtils.isEmpty(App.getApp().getToken())) {
                            ToastUtils.show(BookDetailsActivity.this, "请先登录app,在把商品加入购物车");
                        } else {
                            addBookCar();
                        }


                    }

                }
            }
        });
        //立即购买
        buynow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickEventUtil.isFastClick()) {
                    if (realprice.getText().toString().equals("") || Double.parseDouble(realprice.getText().toString()) < 0.01) {
                        ToastUtils.show(BookDetailsActivity.this, "书本价格有问题，暂不支持购买");
                    } else {
                        // Stock comes from the detail bean, not from the instock view; zero or
                        // less shows "库存不足".
                        if (bean.getData().getStoreNum() > 0) {
                            if (TextUtils.isEmpty(App.getApp().getToken())) {
                                ToastUtils.show(BookDetailsActivity.this, "请先登录app进行支付购买");
                            } else {
                                // The price is recomputed from the bean with the same discount
                                // rule as the display: price 50 with discount 8 uses
                                // Discount.calculation("50", "8"), while discount 10 or 0 passes
                                // the plain price.
                                String discount = bean.getData().getDiscount() + "";
                                String price = "";

                                if (Double.parseDouble(discount) > 0 && Double.parseDouble(discount) < 10) {
                                    price = Discount.calculation(bean.getData().getPrice() + "", discount);
                                } else {
                                    price = bean.getData().getPrice() + "";
                                }
                                // The payment page takes a list of items; a direct purchase sends
                                // a single-item list with count "1" and an empty shopping id.
                                List<PayEbookShoppingBean> payEbookList = new ArrayList<>();
                                PayEbookShoppingBean payEbookShoppingBean = new PayEbookShoppingBean();
                                payEbookShoppingBean.setId(bean.getData().getId());
                                payEbookShoppingBean.setImg(bean.getData().getCoverImage());
                                payEbookShoppingBean.setPrice(price);
                                payEbookShoppingBean.setName(bean.getData().getTitle());
                                payEbookShoppingBean.setCount("1");
                                payEbookShoppingBean.setShopiingid("");
                                payEbookList.add(payEbookShoppingBean);
                                Intent intent = new Intent(BookDetailsActivity.this, PayEbookShoppingActivity.class);
                                // The list is passed as a Serializable extra under "payEbookList",
                                // the key the payment activity reads.
                                intent.putExtra("payEbookList", (Serializable) payEbookList);
                                startActivity(intent);
                            }
                        } else {
                            ToastUtils.show(BookDetailsActivity.this, "库存不足");
                        }


                    }

                }
            }
        });
    }

    /**
     * Fills the page from bean.data after a successful detail response, using the same discount
     * rule as initdata but with numeric price and discount turned into text.
     */
    private void initdataNew() {
        List<String> list = new ArrayList<>();
        // The image URLs are copied into a new list before being handed to the banner.
        list.addAll(bean.getData().getImageUrls());
        banner.setImageLoader(new BookGlideImageLoader());
        banner.setImages(list);
        banner.start();
        String discountStr = bean.getData().getDiscount() + "";
        // The stock count is shown as plain text; the buy-now check reads the bean rather than
        // this view.
        instock.setText(String.valueOf(bean.getData().getStoreNum()));
        if (!TextUtils.isEmpty(discountStr)) {
            if (Double.parseDouble(discountStr) > 0 && Double.parseDouble(discountStr) < 10) {
                pricing.setText(String.valueOf(bean.getData().getPrice()));
                pricing.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                discount.setText(discountStr + "折");
                realprice.setText(Discount.calculation(String.valueOf(bean.getData().getPrice()), discountStr));
            } else {
                pricing.setText(String.valueOf(bean.getData().getPrice()));
                realprice.setText(String.valueOf(bean.getData().getPrice()));
                discount.setVisibility(View.GONE);
            }
        }

        // Suit status is a boolean here, so every response maps to either 否 or 是.
        if (!bean.getData().isIsSuit()) {
            issuit.setText("否");
        } else {
            issuit.setText("是");
        }
        // getNotNullStr is applied to each text attribute before it is shown.
        titlename.setText(OtherUtils.getNotNullStr(bean.getData().getTitle()));
        ebookname.setText(OtherUtils.getNotNullStr(bean.getData().getTitle()));
        isbn.setText(OtherUtils.getNotNullStr(bean.getData().getIsbn()));
        author.setText(OtherUtils.getNotNullStr(bean.getData().getAuthor()));
        // The publish date is formatted with the "yyyy-MM-dd HH:mm:ss" pattern.
        ebookpublishdate.setText(OtherUtils.getDataFormatString(bean.getData().getPublishDate(), "yyyy-MM-dd HH:mm:ss"));
        ebookformat.setText(OtherUtils.getNotNullStr(bean.getData().getFormat()));

        ebookPaper.setText(OtherUtils.getNotNullStr(bean.getData().getPaper()));
        ebookpack.setText(OtherUtils.getNotNullStr(bean.getData().getPack()));
        // Loads the description page through the shared client, which drives the progress bar.
        webView.loadUrl(bean.getData().getContentUrl());
        webView.setWebViewClient(webViewClient);
    }

    /**
     * 请求图书详情数据
     */
    private void getBookDeatil() {
        // Sends a GET with the book id and the current token; the response decides what the whole
        // page shows.
        RHttp rHttp = new RHttp();
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("id", ebookid);
        rHttp.get(Constant.BOOKDEATIL, params, App.getApp().getToken(), new RCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // An empty body is ignored, leaving bean null and the views unfilled.
                if (TextUtils.isEmpty(data)){

                    return;
                }
                BookDeatilBean bookDeatilBean = RGson.fromJson(data, BookDeatilBean.class);
                // Only a parsed response that reports success is kept and displayed; otherwise
                // nothing changes.
                if (bookDeatilBean != null && bookDeatilBean.isSuccess()) {
                    bean = bookDeatilBean;
                    initdataNew();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // On failure only the message is shown; bean keeps its previous value.
                ToastUtils.show(BookDetailsActivity.this, msg);
            }
        });
    }

    /**
     * Adds the book to the server cart by its id from the detail bean, sending the user token with
     * the request.
     */
    private void addBookCar() {
        RHttp rHttp = new RHttp();
        LinkedHashMap<String, String > params = new LinkedHashMap<>();
        params.put("bookId", bean.getData().getId());
        rHttp.post(Constant.BOOKADDCAR, params, App.getApp().getToken(), new RCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // The body is read with fastjson: a true "success" closes the page after a toast,
                // otherwise the server's "message" is shown.
                JSONObject object = JSON.parseObject(data);
                boolean success = object.getBoolean("success");
                String message = object.getString("message");
                if (success){
                    ToastUtils.show(BookDetailsActivity.this,"添加成功");
                    finish();
                }else {
                    ToastUtils.show(BookDetailsActivity.this, message);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // Transport failures show a fixed message instead of the server's text.
                ToastUtils.show(BookDetailsActivity.this, "添加失败");
            }
        });
    }
}
