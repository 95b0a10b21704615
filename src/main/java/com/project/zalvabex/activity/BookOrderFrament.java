/*
 * Shows the signed-in user's orders in four tabs keyed by the status strings "0" to "3". Each tab
 * has its own header, list view and refresh layout, but all tabs share one page cursor, one order
 * list and one adapter. Tab clicks, onResume, pull-to-refresh and load-more set the cursor and
 * call getOrderList. Its callback appends the page, rebinds the adapter through initdateNew, then
 * refreshes the four counters through getOrderNum and totalcount. Row actions delete, finish or
 * pay an order and reload the current tab from page one. A second, HMAC-signed set of requests
 * covers the same actions, and WeChat pay results come back as RBus events.
 */
package com.project.zalvabex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.project.zalvabex.App;
import com.project.zalvabex.R;
import com.project.zalvabex.Util.Constant;
import com.project.zalvabex.Util.WXUtils;
import com.project.zalvabex.adapter.BookOrderPendingpaymentAdapter;
import com.project.zalvabex.adapter.NewBookOrderPendingpaymentAdapter;
import com.project.zalvabex.eventbus.RBus;
import com.project.zalvabex.javaBean.BookOrderBean;
import com.project.zalvabex.javaBean.BookOrderPendingBean;
import com.project.zalvabex.javaBean.NewOrderClassifyNumBean;
import com.project.zalvabex.javaBean.NewOrderListBean;
import com.project.zalvabex.javaBean.WxPayParamBean;
import com.project.zalvabex.javaBean.Wxpay;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.squareup.otto.Subscribe;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.zalvabex.common.utils.http.RCallback;
import com.zalvabex.common.utils.http.RHttp;
import com.zalvabex.common.utils.log.RLog;
import com.zalvabex.common.utils.utils.RGson;
import com.zalvabex.common.utils.utils.ToastUtils;
import com.zalvabex.common.utils.view.EmptyLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 订单
 *
 */

public class BookOrderFrament extends Fragment {
    /**
     * Taken from the inflated root view in onCreateView, so it is null until then. It is used for
     * colors, toasts and starting BookDetailsActivity.
     */
    public Context context;
    private View view;
    /**
     * Tab headers, in status order "0", "1", "2", "3". A click on one of them switches tabs in
     * pagehiding.
     */
    private LinearLayout pendingpayment, tobedelivered, pendingreceipt, completed;
    /**
     * One list view per status. initdate and initdateNew pick the one whose status matches the
     * data being shown.
     */
    private ListView pendingpaymentlistview, tobedeliveredlistview, pendingreceiptlistview, completedlistview;
    /**
     * For each tab, a count text and a label text that are selected together to highlight the
     * active header. tv_no_data shows the logged-out and empty-list messages.
     */
    private TextView pedingpaymentcount, pedingpaymentziti, tobedeliveredcount,
            tobedeliveredziti, pendingreceiptcount, pendingreceiptziti,
            completedcount, completedziti, tv_no_data;
    /**
     * Per-tab containers. Exactly one is VISIBLE at a time, and the other three are set to GONE.
     */
    private LinearLayout pendingpaymentlayout, tobedeliveredlauout,
            pendingreceiptlayout, completedlayout;
    /**
     * Each refresh layout gets its own refresh and load-more listeners in pulldownrefresh, all
     * writing the same shared paging fields.
     */
    private RefreshLayout pendingpaymentrefreshLayout, tobedeliveredreshLayout, pendingreceiptreshLayout, completedreshLayout;
    /**
     * pageSize, pageNum and isLastPage are one cursor shared by all four tabs, so every tab switch
     * must reset them. pageNum is 1-based. isLastPage turns true once a page returns fewer than
     * pageSize items: with 10 per page, a page of 7 ends paging.
     */
    private int pageSize = 10;
    private int pageNum = 1;
    private EmptyLayout mEmptyLayout;
    private boolean isLastPage = false;
    /**
     * Only assigned in onResume's logged-out branch. It is passed to both adapters and appended
     * into every HMAC input string of the signed requests.
     */
    private String personid;
    /**
     * Rows for the signed-query path, filled by querydetaileddata and indexed by row position in
     * initdate's callbacks.
     */
    private List<BookOrderPendingBean> bookOrderPendingBeanList;
    private BookOrderPendingBean bookOrderPendingBean;

    /**
     * Last parsed response of querydetaileddata. Its order list is copied into
     * bookOrderPendingBeanList.
     */
    private BookOrderBean bookOrderBean;
    /**
     * The four counters, as strings, for statuses "0" to "3". They are filled by getOrderNum or
     * orderinformationsummary and defaulted to "0" by totalcount before display.
     */
    private String waitpay;
    private String waitsend;
    private String waitrecv;
    private String compelete;
    /**
     * Adapter for the signed-query rows; it is created once in initdate.
     */
    private BookOrderPendingpaymentAdapter bookOrderPendingpaymentAdapter;
    /**
     * These are static, so they are shared by every instance of this fragment and outlive any one
     * of them. payforid and payforprice are set by the signed adapter's payfor callback.
     * outtradeno and successfulurl are set by makeapayment. verificationpayfor reads all four when
     * the pay result event arrives.
     */
    private static String payforid;
    private static String payforprice;
    private static String outtradeno;
    private static String successfulurl;
    /**
     * Endpoint path returned by requestservicedata. makeapayment posts to it.
     */
    private String serverinfurl;
    /**
     * Sent as paymethod by makeapayment and appended last into its HMAC input.
     */
    private String paymethod = "1";
    /**
     * Next status computed in the confirmreceipt callbacks: the current tab plus one, capped at 3.
     * For example, "1" gives 2, and "3" stays 3.
     */
    private int status;
    //    新接口数据部分
    private NewBookOrderPendingpaymentAdapter newBookOrderPendingpaymentAdapter;
    /**
     * Order rows for whichever tab is active. Clearing it, and the pageNum == 1 check in
     * getOrderList, decide whether a response replaces or extends the shown orders.
     */
    private List<NewOrderListBean.DataBean.ListBean> newListlisten;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The two lists are created before the listeners are wired, because the click and refresh
        // handlers clear them. initview must run before pagehiding and pulldownrefresh, since both
        // dereference the views it looks up. No data is requested here; onResume does that.
        view = inflater.inflate(R.layout.frament_bookorder, container, false);
        context = view.getContext();
        bookOrderPendingBeanList = new ArrayList<>();
        newListlisten = new ArrayList<>();
        initview();
        pagehiding();
        pulldownrefresh();
        jump();
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers for RBus events so onBaseRespListener receives WeChat pay results. onDestroy
        // unregisters, so events are delivered from creation until destruction, even while the
        // view is not shown.
        RBus.register(this);
    }

    @Override
    public void onResume() {
        // Every resume returns to the pending-payment tab and reloads it from page one, so leaving
        // and coming back never keeps another tab or a later page.
        super.onResume();
        // A non-empty login token is the only test for being signed in. The token is also passed
        // with every non-HMAC request.
        if (!TextUtils.isEmpty(App.getApp().getToken())) {
            bookOrderPendingBeanList.clear();
            pendingpayment.setBackgroundColor(context.getResources().getColor(R.color.bookclass_background));
            tobedelivered.setBackgroundColor(context.getResources().getColor(R.color.baise));
            pendingreceipt.setBackgroundColor(context.getResources().getColor(R.color.baise));
            completed.setBackgroundColor(context.getResources().getColor(R.color.baise));
            pedingpaymentziti.setSelected(true);
            pedingpaymentcount.setSelected(true);
            tobedeliveredziti.setSelected(false);
            tobedeliveredcount.setSelected(false);
            pendingreceiptziti.setSelected(false);
            pendingreceiptcount.setSelected(false);
            completedziti.setSelected(false);
            completedcount.setSelected(false);
            pendingpaymentlayout.setVisibility(View.VISIBLE);
            tobedeliveredlauout.setVisibility(View.GONE);
            pendingreceiptlayout.setVisibility(View.GONE);
            completedlayout.setVisibility(View.GONE);
            bookOrderPendingBeanList.clear();
            newListlisten.clear();
            // The cursor is reset before getOrderList, which reads pageNum and pageSize at call
            // time. Its callback clears the list again only when pageNum is 1.
            pageSize = 10;
            pageNum = 1;
            isLastPage = false;
            getOrderList("0");
        } else {
            // Logged out: no request is made; the empty-state text and a toast ask the user to log
            // in.
            personid = "";
            tv_no_data.setVisibility(View.VISIBLE);
            tv_no_data.setText("请先登录账号");
            ToastUtils.show(context, "请登录后查看");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RBus.unregister(this);
    }

    //   控件初始化
    private void initview() {
        // Looks up every view from the inflated layout. Each field used later in the class depends
        // on this having run.
        pendingpayment = (LinearLayout) view.findViewById(R.id.bookorder_pendingpayment);
        pedingpaymentcount = (TextView) view.findViewById(R.id.bookorder_pendingpayment_count);
        pedingpaymentziti = (TextView) view.findViewById(R.id.bookorder_pendingpayment_ziti);
        tobedelivered = (LinearLayout) view.findViewById(R.id.bookorder_tobedelivered);
        tobedeliveredcount = (TextView) view.findViewById(R.id.bookorder_tobedelivered_count);
        tobedeliveredziti = (TextView) view.findViewById(R.id.bookorder_tobedelivered_ziti);
        pendingreceipt = (LinearLayout) view.findViewById(R.id.bookorder_pendingreceipt);
        pendingreceiptcount = (TextView) view.findViewById(R.id.bookorder_pendingreceipt_count);
        pendingreceiptziti = (TextView) view.findViewById(R.id.bookorder_pendingreceipt_ziti);
        completed = (LinearLayout) view.findViewById(R.id.bookorder_completed);
        completedcount = (TextView) view.findViewById(R.id.bookorder_completed_count);
        completedziti = (TextView) view.findViewById(R.id.bookorder_completed_ziti);
        pendingpaymentlistview = (ListView) view.findViewById(R.id.bookorder_pendingpayment_listview);
        pendingpaymentlayout = (LinearLayout) view.findViewById(R.id.bookorder_pendingpayment_layout);
        pendingpaymentrefreshLayout = (RefreshLayout) view.findViewById(R.id.bookorder_pendingpayment_refreshLayout);
        tobedeliveredlistview = (ListView) view.findViewById(R.id.bookorder_tobedelivered_listview);
        tobedeliveredlauout = (LinearLayout) view.findViewById(R.id.bookorder_tobedelivered_layout);
        tobedeliveredreshLayout = (RefreshLayout) view.findViewById(R.id.bookorder_tobedelivered_refreshLayout);
        pendingreceiptlistview = (ListView) view.findViewById(R.id.bookorder_pendingreceipt_listview);
        pendingreceiptlayout = (LinearLayout) view.findViewById(R.id.bookorder_pendingreceipt_layout);
        pendingreceiptreshLayout = (RefreshLayout) view.findViewById(R.id.bookorder_pendingreceipt_refreshLayout);
        completedlistview = (ListView) view.findViewById(R.id.bookorder_completed_listview);
        completedlayout = (LinearLayout) view.findViewById(R.id.bookorder_completed_layout);
        completedreshLayout = (RefreshLayout) view.findViewById(R.id.bookorder_completed_refreshLayout);
        mEmptyLayout = (EmptyLayout) view.findViewById(R.id.bookorder_layout);
        tv_no_data = (TextView) view.findViewById(R.id.tv_no_data);
        // Pre-selects the pending-payment header to match the tab that onResume shows first.
        pedingpaymentziti.setSelected(true);
        pedingpaymentcount.setSelected(true);
    }

    //    4类数量赋值
    private void totalcount() {
        // Null or empty counters are replaced by "0" and written back into the fields, so the four
        // badges never show blank text.
        if (TextUtils.isEmpty(waitpay)) {
            waitpay = "0";
        }
        if (TextUtils.isEmpty(waitsend)) {
            waitsend = "0";
        }
        if (TextUtils.isEmpty(waitrecv)) {
            waitrecv = "0";
        }
        if (TextUtils.isEmpty(compelete)) {
            compelete = "0";
        }
        pedingpaymentcount.setText(waitpay);
        tobedeliveredcount.setText(waitsend);
        pendingreceiptcount.setText(waitrecv);
        completedcount.setText(compelete);
    }

    //    每个status的适配器
    private void initdate(final String type) {
        // On first call, builds the signed-path adapter over bookOrderPendingBeanList and wires
        // its row callbacks. The callbacks capture this call's type, so actions reload the tab
        // they came from.
        if (bookOrderPendingpaymentAdapter == null) {
            bookOrderPendingpaymentAdapter = new BookOrderPendingpaymentAdapter(context, bookOrderPendingBeanList, type, personid);
            bookOrderPendingpaymentAdapter.setOnclick(new BookOrderPendingpaymentAdapter.BookOrderPendingAdapterOnclisk() {
                @Override
                public void edit(int i) {
                    // Deletes through the signed endpoint. The position indexes
                    // bookOrderPendingBeanList, not newListlisten.
                    deletestoreorderinformation(bookOrderPendingBeanList.get(i).getId(), type);
                }

                @Override
                public void confirmreceipt(int i) {
                    // Example: type "2" parses to 2 and becomes 3. For type "3" the value is
                    // pinned at 3. Any non-numeric type would make parseInt throw.
                    if (!type.equals("3")) {
                        status = Integer.parseInt(type);
                        status++;
                    } else {
                        status = 3;
                    }
                    confirmreceipting(bookOrderPendingBeanList.get(i).getId(), type, String.valueOf(status));
                    // Requests the counters right away, without waiting for the status change.
                    // confirmreceipting refreshes them again once the server accepts it.
                    orderinformationsummary();
                }

                @Override
                public void payfor(int i) {
                    // Stores the order id and price in the static fields before starting the pay
                    // chain, because makeapayment and verificationpayfor read them later from
                    // other callbacks.
                    payforid = bookOrderPendingBeanList.get(i).getId();
                    payforprice = bookOrderPendingBeanList.get(i).getOrderprice();
                    requestservicedata();
                }

                @Override
                public void jump(int i, String ebookid) {
                    // Opens the book detail screen, passing the id that the adapter supplies for
                    // the tapped row.
                    Intent intent = new Intent(context, BookDetailsActivity.class);
                    intent.putExtra("ebookid", ebookid);
                    context.startActivity(intent);
                }
            });
        } else {
            bookOrderPendingpaymentAdapter.setList(bookOrderPendingBeanList, type, personid);
        }
        // Maps the status string to the list view of the same tab. Any other value attaches
        // nothing.
        switch (type) {
            case "0":
                pendingpaymentlistview.setAdapter(bookOrderPendingpaymentAdapter);
                break;
            case "1":
                tobedeliveredlistview.setAdapter(bookOrderPendingpaymentAdapter);
                break;
            case "2":
                pendingreceiptlistview.setAdapter(bookOrderPendingpaymentAdapter);
                break;
            case "3":
                completedlistview.setAdapter(bookOrderPendingpaymentAdapter);
                break;
        }
    }

    //    下拉刷新
    private void pulldownrefresh() {
        // Each of the four tabs gets the same pair of listeners, differing only in the status
        // string. A pull-down resets the shared cursor and refetches page one. finishRefresh(1000)
        // stops the animation after a fixed delay, whether or not the response has arrived by
        // then.
        pendingpaymentrefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                bookOrderPendingBeanList.clear();
                newListlisten.clear();
                pageSize = 10;
                pageNum = 1;
                isLastPage = false;
                getOrderList("0");
                refreshlayout.finishRefresh(1000);
            }
        });
        // Load-more advances pageNum before requesting, so after a full first page it asks for
        // page 2. When isLastPage is already set, it shows a toast and ends the gesture at once
        // with a zero delay instead of requesting.
        pendingpaymentrefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                if (!isLastPage) {
                    pageNum++;
                    getOrderList("0");
                    refreshlayout.finishLoadmore(1000);
                } else {
                    ToastUtils.show(context, "到底啦，不要在滑动");
                    refreshlayout.finishLoadmore(0);
                }
            }
        });
        // Same reset-and-reload as the first tab, for status "1".
        tobedeliveredreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                bookOrderPendingBeanList.clear();
                newListlisten.clear();
                pageSize = 10;
                pageNum = 1;
                isLastPage = false;
                getOrderList("1");
                refreshlayout.finishRefresh(1000);
            }
        });
        // Same paging rule as above, for status "1".
        tobedeliveredreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                if (!isLastPage) {
                    pageNum++;
                    getOrderList("1");
                    refreshlayout.finishLoadmore(1000);
                } else {
                    ToastUtils.show(context, "到底啦，不要在滑动");
                    refreshlayout.finishLoadmore(0);
                }
            }
        });
        // Same reset-and-reload, for status "2".
        pendingreceiptreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                bookOrderPendingBeanList.clear();
                newListlisten.clear();
                pageSize = 10;
                pageNum = 1;
                isLastPage = false;
                getOrderList("2");
                refreshlayout.finishRefresh(1000);
            }
        });
        // Same paging rule, for status "2".
        pendingreceiptreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                if (!isLastPage) {
                    pageNum++;
                    getOrderList("2");
                    refreshlayout.finishLoadmore(1000);
                } else {
                    ToastUtils.show(context, "到底啦，不要在滑动");
                    refreshlayout.finishLoadmore(0);
                }
            }
        });
        // Same reset-and-reload, for status "3".
        completedreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                bookOrderPendingBeanList.clear();
                newListlisten.clear();
                pageSize = 10;
                pageNum = 1;
                isLastPage = false;
                getOrderList("3");
                refreshlayout.finishRefresh(1000);
            }
        });
        // Same paging rule, for status "3".
        completedreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                if (!isLastPage) {
                    pageNum++;
                    getOrderList("3");
                    refreshlayout.finishLoadmore(1000);
                } else {
                    ToastUtils.show(context, "到底啦，不要在滑动");
                    refreshlayout.finishLoadmore(0);
                }
            }
        });
    }

    // 选择什么显示什么隐藏
    private void pagehiding() {
        // Each header click requires a token, then recolors all four headers and their two text
        // views so only the clicked one is highlighted. It shows only that tab's container, resets
        // the shared cursor and loads page one of that status. Logged out, only a toast is shown.
        pendingpayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(App.getApp().getToken())) {
                    bookOrderPendingBeanList.clear();
                    pendingpayment.setBackgroundColor(context.getResources().getColor(R.color.bookclass_background));
                    tobedelivered.setBackgroundColor(context.getResources().getColor(R.color.baise));
                    pendingreceipt.setBackgroundColor(context.getResources().getColor(R.color.baise));
                    completed.setBackgroundColor(context.getResources().getColor(R.color.baise));
                    pedingpaymentziti.setSelected(true);
                    pedingpaymentcount.setSelected(true);
                    tobedeliveredziti.setSelected(false);
                    tobedeliveredcount.setSelected(false);
                    pendingreceiptziti.setSelected(false);
                    pendingreceiptcount.setSelected(false);
                    completedziti.setSelected(false);
                    completedcount.setSelected(false);
                    pendingpaymentlayout.setVisibility(View.VISIBLE);
                    tobedeliveredlauout.setVisibility(View.GONE);
                    pendingreceiptlayout.setVisibility(View.GONE);
                    completedlayout.setVisibility(View.GONE);
                    bookOrderPendingBeanList.clear();
                    newListlisten.clear();
                    pageSize = 10;
                    pageNum = 1;
                    isLastPage = false;
                    getOrderList("0");
                    RLog.d("////////", "1");
                } else {
                    ToastUtils.show(context, "请先登录APP");
                }
            }
        });
        // Switches to status "1", with the same steps as the first header.
        tobedelivered.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(App.getApp().getToken())) {
                    bookOrderPendingBeanList.clear();
                    pendingpayment.setBackgroundColor(context.getResources().getColor(R.color.baise));
                    tobedelivered.setBackgroundColor(context.getResources().getColor(R.color.bookclass_background));
                    pendingreceipt.setBackgroundColor(context.getResources().getColor(R.color.baise));
                    completed.setBackgroundColor(context.getResources().getColor(R.color.baise));
                    pedingpaymentziti.setSelected(false);
                    pedingpaymentcount.setSelected(false);
                    tobedeliveredziti.setSelected(true);
                    tobedeliveredcount.setSelected(true);
                    pendingreceiptziti.setSelected(false);
                    pendingreceiptcount.setSelected(false);
                    completedziti.setSelected(false);
                    completedcount.setSelected(false);
                    pendingpaymentlayout.setVisibility(View.GONE);
                    tobedeliveredlauout.setVisibility(View.VISIBLE);
                    pendingreceiptlayout.setVisibility(View.GONE);
                    completedlayout.setVisibility(View.GONE);
                    RLog.d("////////", "2");
                    bookOrderPendingBeanList.clear();
                    newListlisten.clear();
                    pageSize = 10;
                    pageNum = 1;
                    isLastPage = false;
                    getOrderList("1");
                } else {
                    ToastUtils.show(context, "请先登录APP");
                }
            }
        });
        // Switches to status "2", with the same steps.
        pendingreceipt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(App.getApp().getToken())) {
                    bookOrderPendingBeanList.clear();
                    pendingpayment.setBackgroundColor(context.getResources().getColor(R.color.baise));
                    tobedelivered.setBackgroundColor(context.getResources().getColor(R.color.baise));
                    pendingreceipt.setBackgroundColor(context.getResources().getColor(R.color.bookclass_background));
                    completed.setBackgroundColor(context.getResources().getColor(R.color.baise));
                    pedingpaymentziti.setSelected(false);
                    pedingpaymentcount.setSelected(false);
                    tobedeliveredziti.setSelected(false);
                    tobedeliveredcount.setSelected(false);
                    pendingreceiptziti.setSelected(true);
                    pendingreceiptcount.setSelected(true);
                    completedziti.setSelected(false);
                    completedcount.setSelected(false);
                    pendingpaymentlayout.setVisibility(View.GONE);
                    tobedeliveredlauout.setVisibility(View.GONE);
                    pendingreceiptlayout.setVisibility(View.VISIBLE);
                    completedlayout.setVisibility(View.GONE);
                    RLog.d("////////", "3");
                    bookOrderPendingBeanList.clear();
                    newListlisten.clear();
                    pageSize = 10;
                    pageNum = 1;
                    isLastPage = false;
                    getOrderList("2");
                } else {
                    ToastUtils.show(context, "请先登录APP");
                }
            }
        });
        // Switches to status "3", with the same steps.
        completed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(App.getApp().getToken())) {
                    bookOrderPendingBeanList.clear();
                    pendingpayment.setBackgroundColor(context.getResources().getColor(R.color.baise));
                    tobedelivered.setBackgroundColor(context.getResources().getColor(R.color.baise));
                    pendingreceipt.setBackgroundColor(context.getResources().getColor(R.color.baise));
                    completed.setBackgroundColor(context.getResources().getColor(R.color.bookclass_background));
                    pedingpaymentziti.setSelected(false);
                    pedingpaymentcount.setSelected(false);
                    tobedeliveredziti.setSelected(false);
                    tobedeliveredcount.setSelected(false);
                    pendingreceiptziti.setSelected(false);
                    pendingreceiptcount.setSelected(false);
                    completedziti.setSelected(true);
                    completedcount.setSelected(true);
                    pendingpaymentlayout.setVisibility(View.GONE);
                    tobedeliveredlauout.setVisibility(View.GONE);
                    pendingreceiptlayout.setVisibility(View.GONE);
                    completedlayout.setVisibility(View.VISIBLE);
                    RLog.d("////////", "4");
                    bookOrderPendingBeanList.clear();
                    newListlisten.clear();
                    pageSize = 10;
                    pageNum = 1;
                    isLastPage = false;
                    getOrderList("3");
                } else {
                    ToastUtils.show(context, "请先登录APP");
                }
            }
        });
    }

    private void jump() {
    }

    // 4类数量接口
    private void orderinformationsummary() {
        // Signs personid with HMAC-SHA1 and posts it. It reads the four counters from the
        // top-level keys of the response and renders them through totalcount. A failure only shows
        // the server's message.
        try {
            RHttp rHttp = new RHttp();
            String hmac = new StringBuffer()
                    .append(personid)
                    .toString();
            String hmacsign = RHttp.HmacSHA1Encrypt(hmac, "YOUR_HMAC_KEY");
            // Backing the fastjson object with a LinkedHashMap keeps the keys in insertion order
            // when serialised.
            JSONObject jsonObject = new JSONObject(new LinkedHashMap());
            jsonObject.put("usercode", "YOUR_USER_CODE");
            jsonObject.put("hmaccode", hmacsign);
            jsonObject.put("personid", personid);
            rHttp.post("getebookorderhzdata/1.0", jsonObject.toString(), new RCallback<String>() {
                @Override
                public void onSuccess(String body) {
                    waitpay = RGson.getString(body, "waitpay");
                    waitsend = RGson.getString(body, "waitsend");
                    waitrecv = RGson.getString(body, "waitrecv");
                    compelete = RGson.getString(body, "compelete");
                    totalcount();
                }

                @Override
                public void onFailure(int code, String errMsg) {
                    ToastUtils.show(context, errMsg);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //    查询详细数据
    private void querydetaileddata(final String type) {
        // The HMAC input is personid, type, pageSize and pageNum concatenated in that order. For
        // personid "p", type "0", size 10 and page 1 it is "p0101". Changing the order or the
        // fields breaks the signature match with the body fields.
        try {
            RHttp rHttp = new RHttp();
            String hmac = new StringBuffer()
                    .append(personid)
                    .append(type)
                    .append(pageSize)
                    .append(pageNum)
                    .toString();
            String hmacsign = RHttp.HmacSHA1Encrypt(hmac, "YOUR_HMAC_KEY");
            JSONObject jsonObject = new JSONObject(new LinkedHashMap());
            jsonObject.put("usercode", "YOUR_USER_CODE");
            jsonObject.put("hmaccode", hmacsign);
            jsonObject.put("personid", personid);
            // The request key is spelled "orderstaus" and must stay that way, since the server
            // reads it by that name.
            jsonObject.put("orderstaus", type);
            jsonObject.put("pagesize", pageSize);
            jsonObject.put("pageindex", pageNum);
            rHttp.post("getebookorderandordermxdata/1.0", jsonObject.toString(), new RCallback<String>() {
                @Override
                public void onSuccess(String body) {
                    bookOrderBean = RGson.fromJson(body, BookOrderBean.class);
                    // A first-page response replaces the rows, and later pages append. A non-empty
                    // page shorter than pageSize marks the end. An empty page adds nothing and
                    // leaves isLastPage unchanged.
                    if (pageNum == 1) {
                        bookOrderPendingBeanList.clear();
                    }
                    if (bookOrderBean != null) {
                        if (!bookOrderBean.getOrderist().isEmpty()) {
                            if (bookOrderBean.getOrderist().size() < pageSize) {
                                isLastPage = true;
                            }
                            bookOrderPendingBeanList.addAll(bookOrderBean.getOrderist());
                        }
                    }
                    // The counters are refreshed after every page. initdate then builds the
                    // adapter on first use or updates it.
                    orderinformationsummary();
                    initdate(type);
                }

                @Override
                public void onFailure(int code, String errMsg) {
                    ToastUtils.show(context, errMsg);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //    删除订单信息接口
    private void deletestoreorderinformation(String id, final String type) {
        try {
            RHttp rHttp = new RHttp();
            // The HMAC input is the order id followed by personid, the same two values sent as
            // orderid and personid.
            String hmac = new StringBuffer()
                    .append(id)
                    .append(personid)
                    .toString();
            String hmacsign = RHttp.HmacSHA1Encrypt(hmac, "YOUR_HMAC_KEY");
            JSONObject jsonObject = new JSONObject(new LinkedHashMap());
            jsonObject.put("usercode", "YOUR_USER_CODE");
            jsonObject.put("hmaccode", hmacsign);
            jsonObject.put("orderid", id);
            jsonObject.put("personid", personid);
            rHttp.post("getdeleteorderdata/1.0", jsonObject.toString(), new RCallback<String>() {
                @Override
                public void onSuccess(String body) {
                    ToastUtils.show(context, "删除订单信息成功");
                    bookOrderPendingBeanList.clear();
                    orderinformationsummary();
                    // pageNum is reset before the reload because it is part of querydetaileddata's
                    // HMAC input and controls whether its callback replaces the rows.
                    pageNum = 1;
                    isLastPage = false;
                    querydetaileddata(type);
                }

                @Override
                public void onFailure(int code, String errMsg) {
                    ToastUtils.show(context, errMsg);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //    确认收货
    private void confirmreceipting(String id, final String type, String orderstatus) {
        try {
            RHttp rHttp = new RHttp();
            // The HMAC input is personid, order id and the target status, concatenated in the same
            // order as the body fields.
            String hmac = new StringBuffer()
                    .append(personid)
                    .append(id)
                    .append(orderstatus)
                    .toString();
            String hmacsign = RHttp.HmacSHA1Encrypt(hmac, "YOUR_HMAC_KEY");
            JSONObject jsonObject = new JSONObject(new LinkedHashMap());
            jsonObject.put("usercode", "YOUR_USER_CODE");
            jsonObject.put("hmaccode", hmacsign);
            jsonObject.put("personid", personid);
            jsonObject.put("orderid", id);
            jsonObject.put("orderstatus", orderstatus);
            rHttp.post("getsetorderstatus/1.0", jsonObject.toString(), new RCallback<String>() {
                @Override
                public void onSuccess(String body) {
                    ToastUtils.show(context, "收货已完成");
                    bookOrderPendingBeanList.clear();
                    orderinformationsummary();
                    // Reloads the same tab from page one with paging re-enabled.
                    pageNum = 1;
                    isLastPage = false;
                    querydetaileddata(type);
                }

                @Override
                public void onFailure(int code, String errMsg) {
                    ToastUtils.show(context, errMsg);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //    请求购买服务接口
    private void requestservicedata() {
        // First step of the signed pay chain. It asks for the pay endpoint with serverinftype "1",
        // which is also the whole HMAC input. It stores the returned serverinfurl and then calls
        // makeapayment. Nothing after this runs if the request fails.
        RHttp rHttp = new RHttp();
        JSONObject jsonObject = new JSONObject(new LinkedHashMap());
        String type = "1";
        String hmac = new StringBuffer()
                .append(type)
                .toString();
        String hmacsign = RHttp.HmacSHA1Encrypt(hmac, "YOUR_HMAC_KEY");
        try {
            jsonObject.put("usercode", "YOUR_USER_CODE");
            jsonObject.put("hmaccode", hmacsign);
            jsonObject.put("serverinftype", type);
            rHttp.post("getserverinfdatainfo/1.0", jsonObject.toString(), new RCallback<String>() {
                @Override
                public void onSuccess(String body) {
                    serverinfurl = RGson.getString(body, "serverinfurl");
                    makeapayment();
                }

                @Override
                public void onFailure(int code, String errMsg) {
                    ToastUtils.show(context, errMsg);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //    调用微信支付接口
    private void makeapayment() {
        try {
            RHttp rHttp = new RHttp();
            JSONObject jsonObject = new JSONObject(new LinkedHashMap());
            // The HMAC input is payforid, personid, payforprice and paymethod, in the same order
            // as the body carries them under audiocourseid, personid, purchaserprice and
            // paymethod.
            String pject = new StringBuffer()
                    .append(payforid)
                    .append(personid)
                    .append(payforprice)
                    .append(paymethod)
                    .toString();
            String hmac = RHttp.HmacSHA1Encrypt(pject, "YOUR_HMAC_KEY");
            jsonObject.put("usercode", "YOUR_USER_CODE");
            jsonObject.put("hmaccode", hmac);
            jsonObject.put("audiocourseid", payforid);
            jsonObject.put("personid", personid);
            jsonObject.put("purchaserprice", payforprice);
            jsonObject.put("paymethod", paymethod);
            // The loading view stays up until one of the callbacks hides it. Both paths call
            // hideLoading.
            showLoading();
            rHttp.post(serverinfurl, jsonObject.toString(), new RCallback<String>() {
                @Override
                public void onSuccess(String body) {
                    hideLoading();
                    // unifiedpaylist is re-parsed into the Wxpay parameters that WXUtils hands to
                    // the WeChat SDK. url and outtradeno are kept in the static fields for
                    // verificationpayfor, which runs only after the SDK's result event arrives.
                    JSONObject jsonObject1 = JSON.parseObject(body);
                    String wxpayjson = jsonObject1.getString("unifiedpaylist");
                    Wxpay wxpay = RGson.fromJson(wxpayjson, Wxpay.class);
                    successfulurl = RGson.getString(body, "url");
                    outtradeno = RGson.getString(body, "outtradeno");
                    WXUtils.getIntance(context).wxPay(context, wxpay);
                }

                @Override
                public void onFailure(int code, String errMsg) {
                    hideLoading();
                    ToastUtils.show(context, errMsg);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //    验证支付接口
    private void verificationpayfor(String payfortp) {
        try {
            RHttp rHttp = new RHttp();
            JSONObject jsonObject = new JSONObject(new LinkedHashMap());
            // The HMAC input is payforid, personid, payforprice, the pay type, outtradeno and the
            // buy type "1". These are the same values, in the same order, as the body fields that
            // follow.
            String project = new StringBuffer()
                    .append(payforid)
                    .append(personid)
                    .append(payforprice)
                    .append(payfortp)
                    .append(outtradeno)
                    .append("1")
                    .toString();
            String hmac = RHttp.HmacSHA1Encrypt(project, "YOUR_HMAC_KEY");
            jsonObject.put("usercode", "YOUR_USER_CODE");
            jsonObject.put("hmaccode", hmac);
            jsonObject.put("audiocourseid", payforid);
            jsonObject.put("personid", personid);
            jsonObject.put("purchaserprice", payforprice);
            jsonObject.put("paymethod", payfortp);
            jsonObject.put("outtradeno", outtradeno);
            jsonObject.put("buytype", "1");
            showLoading();
            rHttp.post(successfulurl, jsonObject.toString(), new RCallback<String>() {
                @Override
                public void onSuccess(String body) {
                    String bodydata = RGson.getString(body, "resultdata");
                    hideLoading();
                    // A resultdata of "0" counts as paid: the counters refresh and the
                    // pending-payment list reloads. Any other value leaves the order and tells the
                    // user to check the pending-payment tab.
                    if (bodydata.equals("0")) {
                        ToastUtils.show(context, "支付成功");
                        orderinformationsummary();
                        querydetaileddata("0");
                    } else {
                        ToastUtils.show(context, "支付失败，请去待付款页面进行查看处理");
                    }
                }

                @Override
                public void onFailure(int code, String errMsg) {
                    hideLoading();
                    ToastUtils.show(context, errMsg);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 支付回调.
     * @param baseResp baseResp
     */
    @Subscribe
    public void onBaseRespListener(BaseResp baseResp) {
        // Receives the WeChat SDK response posted on RBus. errCode 0 is success and triggers
        // server verification with pay type "1". -1 is a general error and -2 is a user cancel.
        // Other codes are ignored. It handles the event whichever of the two pay paths launched
        // the payment.
        switch (baseResp.errCode) {
            case 0:
                verificationpayfor("1");
                break;
            case -1:
                ToastUtils.show(context, "微信支付错误");
                break;
            case -2:
                ToastUtils.show(context, "取消支付");
                break;
        }
    }

    /**
     * Null-guarded because mEmptyLayout is assigned only in initview, while pay callbacks may
     * arrive without a view.
     */
    public void showLoading() {
        if (mEmptyLayout != null) {
            mEmptyLayout.startLoading();
        }
    }

    /**
     * Counterpart of showLoading, called on both success and failure so the loading view never
     * stays up.
     */
    public void hideLoading() {
        if (mEmptyLayout != null) {
            mEmptyLayout.hideLoading();
        }
    }

    //    获取status下的订单数量
    private void getOrderNum() {
        // GETs the per-status counts with only the login token. status0 to status3 become the four
        // counter strings through + "", then totalcount renders them. An empty body leaves the
        // counters unchanged.
        RHttp rHttp = new RHttp();
        rHttp.get(Constant.ORDERNUM, null, App.getApp().getToken(), new RCallback<String>() {
            @Override
            public void onSuccess(String body) {
                if (TextUtils.isEmpty(body)) {
                    return;
                }
                NewOrderClassifyNumBean newOrderClassifyNumBean = RGson.fromJson(body, NewOrderClassifyNumBean.class);
                waitpay = newOrderClassifyNumBean.getData().getStatus0() + "";
                waitsend = newOrderClassifyNumBean.getData().getStatus1() + "";
                waitrecv = newOrderClassifyNumBean.getData().getStatus2() + "";
                compelete = newOrderClassifyNumBean.getData().getStatus3() + "";
                totalcount();
            }

            @Override
            public void onFailure(int code, String errMsg) {
                ToastUtils.show(getActivity(), errMsg);
            }
        });
    }

    private void getOrderList(final String orderStatus) {
        // Fetches one page of orders for a status, using pageNum and pageSize as they are when the
        // call is made. Example with 23 orders: pages 1 and 2 return 10 each, page 3 returns 3,
        // which sets isLastPage.
        RHttp rHttp = new RHttp();
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("orderStatus", orderStatus);
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        final int requestedPage = pageNum;
        rHttp.get(Constant.ORDERLIST, params, App.getApp().getToken(), new RCallback<String>() {
            @Override
            public void onSuccess(String body) {
                if (TextUtils.isEmpty(body)) {
                    return;
                }
                // Only a first-page response replaces the list, so a load-more appends while a
                // refresh or tab switch starts over.
                if (pageNum == 1) {
                    newListlisten.clear();

                }
                NewOrderListBean newOrderListBean = RGson.fromJson(body, NewOrderListBean.class);
                // A response that is not a success changes no rows but still refreshes the
                // counters below. A null list shows a "no data" toast and skips rebinding.
                if (newOrderListBean != null && newOrderListBean.isSuccess()) {
                    if (newOrderListBean.getData().getList() != null) {
                        if (newOrderListBean.getData().getList().size() < pageSize) {
                            isLastPage = true;
                        }
                        newListlisten.addAll(newOrderListBean.getData().getList());
                        initdateNew(orderStatus);
                    } else {
                        ToastUtils.show(getActivity(), "当前无数据");
                    }
                }
                // Runs after every non-empty response, whether or not it succeeded, so the badges
                // follow any change the list reflects.
                getOrderNum();
            }

            @Override
            public void onFailure(int code, String errMsg) {
                if (requestedPage > 1 && pageNum == requestedPage) {
                    pageNum--;
                }
                ToastUtils.show(getActivity(), errMsg);
            }
        });
    }

    private void initdateNew(final String orderStatus) {
        // Re-checks the token, because a logout can happen while the request is in flight.
        // Otherwise it shows the empty message for an empty list and hides it when rows exist.
        if (TextUtils.isEmpty(App.getApp().getToken())) {
            tv_no_data.setVisibility(View.VISIBLE);
            tv_no_data.setText("请先登录账号");
            return;
        } else {
            if (newListlisten.size() == 0) {
                tv_no_data.setVisibility(View.VISIBLE);
                tv_no_data.setText("没有相关订单");
            } else {
                tv_no_data.setVisibility(View.GONE);
            }
            // The adapter is created once over newListlisten and later given the list and status
            // again through setList. The callbacks below are set on every call, so they always
            // capture the latest orderStatus.
            if (newBookOrderPendingpaymentAdapter == null) {
                newBookOrderPendingpaymentAdapter = new NewBookOrderPendingpaymentAdapter(context, newListlisten, orderStatus, personid);
            } else {
                newBookOrderPendingpaymentAdapter.setList(newListlisten, orderStatus, personid);
            }
            newBookOrderPendingpaymentAdapter.setOnclick(new NewBookOrderPendingpaymentAdapter.BookOrderPendingAdapterOnclisk() {
                @Override
                public void edit(int i) {
                    // Ignores positions past the end of the current list.
                    if (newListlisten.size() > i) {
                        deleteOrder(newListlisten.get(i).getId(), orderStatus);
                    }
                }

                @Override
                public void confirmreceipt(int i) {
                    if (!orderStatus.equals("3")) {
                        status = Integer.parseInt(orderStatus);
                        status++;
                    } else {
                        status = 3;
                    }
                    // finishOrder sends only the order id. On success it reloads this same tab
                    // from page one.
                    finishOrder(newListlisten.get(i).getId(), orderStatus);
                }

                @Override
                public void payfor(int i) {
                    // Starts the token-based WeChat pay for this row's order. The SDK result
                    // arrives later through onBaseRespListener.
                    wxpay(newListlisten.get(i).getId());
                }

                @Override
                public void jump(int i, String ebookid) {
                    Intent intent = new Intent(context, BookDetailsActivity.class);
                    intent.putExtra("ebookid", ebookid);
                    context.startActivity(intent);
                }
            });
            // Attaches the shared adapter to the list view of the tab that was just loaded.
            switch (orderStatus) {
                case "0":
                    pendingpaymentlistview.setAdapter(newBookOrderPendingpaymentAdapter);
                    break;
                case "1":
                    tobedeliveredlistview.setAdapter(newBookOrderPendingpaymentAdapter);
                    break;
                case "2":
                    pendingreceiptlistview.setAdapter(newBookOrderPendingpaymentAdapter);
                    break;
                case "3":
                    completedlistview.setAdapter(newBookOrderPendingpaymentAdapter);
                    break;
            }
        }
    }

    private void deleteOrder(String orderId, final String orderStatus) {
        // Sends a DELETE request with orderId and the token, then reads the success and message
        // fields from the JSON body. On success it reloads the same tab from page one. Otherwise
        // it shows the server's message, or a fixed failure text if the request itself fails.
        RHttp rHttp = new RHttp();
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("orderId", orderId);
        rHttp.delete(Constant.DELETEORDER, params, App.getApp().getToken(), new RCallback<String>() {
            @Override
            public void onSuccess(String body) {
                JSONObject deleteOrder = JSON.parseObject(body);
                boolean success = deleteOrder.getBoolean("success");
                String message = deleteOrder.getString("message");
                if (success) {
                    newListlisten.clear();

                    // The reset must come before getOrderList, so its callback sees pageNum 1 and
                    // replaces the rows, and load-more is allowed again.
                    pageNum = 1;
                    isLastPage = false;
                    getOrderList(orderStatus);
                } else {
                    ToastUtils.show(getActivity(), message);
                }
            }

            @Override
            public void onFailure(int code, String errMsg) {
                ToastUtils.show(getActivity(), "删除失败");
            }
        });
    }

    private void finishOrder(String orderId, final String orderStatus) {
        // POSTs the order id to mark the order finished. The success and message handling is the
        // same as in deleteOrder.
        RHttp rHttp = new RHttp();
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("orderId", orderId);
        rHttp.post(Constant.FINISHORDER, params, App.getApp().getToken(), new RCallback<String>() {
            @Override
            public void onSuccess(String body) {
                JSONObject finishOrder = JSON.parseObject(body);
                boolean success = finishOrder.getBoolean("success");
                String message = finishOrder.getString("message");
                if (success) {
                    newListlisten.clear();

                    // Same reset as in deleteOrder, so the reload starts from page one with paging
                    // re-enabled.
                    pageNum = 1;
                    isLastPage = false;
                    getOrderList(orderStatus);
                } else {
                    ToastUtils.show(getActivity(), message);
                }
            }

            @Override
            public void onFailure(int code, String errMsg) {
                ToastUtils.show(getActivity(), errMsg);
            }
        });
    }

    private void wxpay(String orderId) {
        // POSTs the order id with client "android" to get WeChat pay parameters. An unparseable
        // body is ignored silently. On success the data is handed to WXUtils to open the WeChat
        // payment. Otherwise the server's message is shown.
        RHttp rHttp = new RHttp();
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("orderId", orderId);
        params.put("client", "android");
        rHttp.post(Constant.WXPAY, params, App.getApp().getToken(), new RCallback<String>() {
            @Override
            public void onSuccess(String body) {
                WxPayParamBean wxPayParamBean = RGson.fromJson(body, WxPayParamBean.class);
                if (wxPayParamBean == null) {
                    return;
                }
                if (wxPayParamBean.isSuccess()) {
                    Wxpay data = wxPayParamBean.getData();
                    WXUtils.getIntance(getActivity()).wxPay(getActivity(), data);
                } else {
                    ToastUtils.showShort(getActivity(), wxPayParamBean.getMessage());
                }
            }

            @Override
            public void onFailure(int code, String errMsg) {
                ToastUtils.show(getActivity(), errMsg);
            }
        });
    }
}
