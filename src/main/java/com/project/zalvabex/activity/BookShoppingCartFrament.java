/*
 * Shows the signed-in user's ebook shopping cart in a paged, pull-to-refresh list, with item
 * selection, quantity changes, deletion and checkout. The main path fetches pages with getCarList
 * into newListlisten and shows them through NewBookShoppingCartAdapter. Selections go into
 * newMSelectList, which notifyTotalPrice1 prices and the pay button turns into
 * PayEbookShoppingBean items. A second set of methods (getdata, data, addtoShoppingCart,
 * batchdeletion) works on listbookcartbean and mSelectList through signed POST requests and
 * BookShoppingCartAdapter. Both sets share pageNum, pageSize, isLastPage, the select-all icon and
 * the total-price label, so each network callback resets the selection and the label after it
 * changes a list.
 */
package com.project.zalvabex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.project.zalvabex.App;
import com.project.zalvabex.R;
import com.project.zalvabex.Util.ClickEventUtil;
import com.project.zalvabex.Util.Constant;
import com.project.zalvabex.Util.coding.Discount;
import com.project.zalvabex.adapter.BookShoppingCartAdapter;
import com.project.zalvabex.adapter.NewBookShoppingCartAdapter;
import com.project.zalvabex.javaBean.BookShoppingBean;
import com.project.zalvabex.javaBean.BookShoppingCartBean;
import com.project.zalvabex.javaBean.CarListBean;
import com.project.zalvabex.javaBean.PayEbookShoppingBean;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zalvabex.common.utils.http.RCallback;
import com.zalvabex.common.utils.http.RHttp;
import com.zalvabex.common.utils.log.RLog;
import com.zalvabex.common.utils.utils.RGson;
import com.zalvabex.common.utils.utils.ToastUtils;
import com.zalvabex.common.utils.view.EmptyLayout;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BookShoppingCartFrament extends Fragment {
    private View view;
    private TextView tv_no_data;
    private TextView editing;
    private RefreshLayout refreshLayout;
    private ListView listView;
    private RelativeLayout relativeLayout;
    private TextView paygoing;
    /**
     * True while the cart is in normal (pay) mode; the edit button flips it to false to show the
     * delete button and hide the pay bar.
     */
    private boolean aBooleanediting = true;
    private TextView totalprice;
    private TextView editdelete;
    private List<BookShoppingCartBean> listbookcartbean;
    private BookShoppingCartAdapter bookShoppingCartAdapter;
    private List<BookShoppingCartBean> mSelectList;
    private BookShoppingBean bookShoppingBean;
    private ImageView mAllSelectImg;
    private LinearLayout mAllSelectLayout;
    private LinearLayout paylinearLayoutselectall;
    public Context context;
    private EmptyLayout mEmptyLayout;
    private String personid;
    private BookShoppingCartBean bookShoppingCartBean;
    /**
     * Paging state shared by getCarList and getdata: pageNum starts at 1, and isLastPage is set
     * once a page returns fewer than pageSize items.
     */
    private int pageSize = 10;
    private int pageNum = 1;
    private boolean isLastPage = false;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The lists are created here before initview and the listeners, because the callbacks
        // registered below read them without null checks.
        view = inflater.inflate(R.layout.frament_bookshoppingcart, container, false);
        context = view.getContext();
        listbookcartbean = new ArrayList<>();
        newListbookcartbean = new ArrayList<>();
        newListlisten = new ArrayList<>();
        // mSelectList is only created when missing and is then emptied, so the same list object
        // survives a view re-creation but never carries a stale selection.
        if (mSelectList == null) {
            mSelectList = new ArrayList<>();
        }
        mSelectList.clear();
        newMSelectList=new ArrayList<>();
        // A new view starts with no adapter, so initdateNew builds it and its listeners again.
        newBookShoppingCartAdapter = null;
        RLog.d("sssss", mSelectList.size() + "");
        initview();
        pulldownrefresh();
        jump();
        return view;
    }

    private void initview() {
        tv_no_data=view.findViewById(R.id.tv_no_data);
        editing = view.findViewById(R.id.bookshoppingcart_edit);
        refreshLayout = view.findViewById(R.id.bookshoppingcart_refreshLayout);
        listView = view.findViewById(R.id.bookshoppingcart_list);
        relativeLayout = view.findViewById(R.id.bookshoppingcart_pay);
        paylinearLayoutselectall = view.findViewById(R.id.bookshoppingcart_pay_selectall);
        paygoing = view.findViewById(R.id.bookshoppingcart_paygoing);
        totalprice = view.findViewById(R.id.bookshoppingcart_paygoing_price);
        editdelete = view.findViewById(R.id.bookshoppingcart_editlayout_delete);
        mAllSelectImg = view.findViewById(R.id.bookshoppingcart_imgpay_selectall);
        mAllSelectLayout = view.findViewById(R.id.bookshoppingcart_pay_selectall);
        mEmptyLayout = (EmptyLayout) view.findViewById(R.id.bookshopping_layout);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both selections and the displayed cart list are emptied before getCarList appends a
        // fresh page, so returning to this screen does not add the items a second time.
        mSelectList.clear();
        newMSelectList.clear();
        newListlisten.clear();
        if (newBookShoppingCartAdapter != null) {
            newBookShoppingCartAdapter.notifyDataSetChanged();
        }
        pageNum = 1;
        isLastPage = false;
        getCarList();
    }

    private void pulldownrefresh() {
        // A pull-down restarts paging from page 1 and empties every cart list, so the first page
        // replaces the old content instead of being appended to it.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                listbookcartbean.clear();
                newListbookcartbean.clear();
                newListlisten.clear();
                if (newBookShoppingCartAdapter != null) {
                    newBookShoppingCartAdapter.notifyDataSetChanged();
                }
                pageSize = 10;
                pageNum = 1;
                isLastPage = false;
                getCarList();
                // The refresh spinner closes after a fixed 1000 ms delay, not when getCarList
                // answers.
                refreshlayout.finishRefresh(1000);


            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Each load-more asks for the next page. The end is only known after a short page:
                // with pageSize 10, a reply of 7 items sets isLastPage, while a last page of
                // exactly 10 items needs one more empty fetch (0 < 10) before the end toast
                // appears.
                if (!isLastPage) {
                    pageNum++;
                    getCarList();
                    refreshlayout.finishLoadmore(1000);
                } else {
                    ToastUtils.show(context, "到底啦，不要在滑动");
                    refreshlayout.finishLoadmore(0);
                }
            }
        });
    }

    private void jump() {
        // The toggle only acts when ClickEventUtil.isFastClick() returns true. It swaps the label
        // between the two modes, and the pay bar and the delete button are never visible together.
        editing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickEventUtil.isFastClick()) {
                    if (aBooleanediting) {
                        editing.setText("完成");
                        editdelete.setVisibility(View.VISIBLE);
                        relativeLayout.setVisibility(View.GONE);
                        aBooleanediting = false;
                    } else {
                        editing.setText("编辑");
                        editdelete.setVisibility(View.GONE);
                        relativeLayout.setVisibility(View.VISIBLE);
                        aBooleanediting = true;
                    }
                }
            }
        });
        paygoing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checkout needs a token and at least one selected item. Each selected cart entry
                // becomes one PayEbookShoppingBean carrying its book id, count, cover, title, unit
                // price and cart-row id.
                List<PayEbookShoppingBean> payEbookShoppingBean = new ArrayList<>();
                if (ClickEventUtil.isFastClick()) {
                    String token = App.getApp().getToken();
                    if (!TextUtils.isEmpty(token)) {
                        if (newMSelectList != null && !newMSelectList.isEmpty()) {
                            for (CarListBean.DataBean.ListBean bean : newMSelectList) {
                                PayEbookShoppingBean pay = new PayEbookShoppingBean();
                                pay.setId(bean.getBookVo().getId());
                                pay.setCount(bean.getCount() + "");
                                pay.setImg(bean.getBookVo().getCoverImage());
                                pay.setName(bean.getBookVo().getTitle());
                                // The unit price follows the same discount rule as
                                // notifyTotalPrice1: a discount strictly between 0 and 10 is
                                // passed to Discount.calculation with the list price, and any
                                // other value keeps the list price, so the checkout screen and the
                                // total label agree.
                                String discount = bean.getBookVo().getDiscount()+"";
                                if (!TextUtils.isEmpty(discount)) {
                                    if (Double.parseDouble(discount) > 0 && Double.parseDouble(discount) < 10 ){
                                        pay.setPrice(Discount.calculation(bean.getBookVo().getPrice() + "", discount));
                                    }else {
                                        pay.setPrice(bean.getBookVo().getPrice() + "");
                                    }
                                }

                                // The cart-row id (bean.getId()), not the book id, is stored so
                                // the pay screen can refer back to the cart entry.
                                pay.setShopiingid(bean.getId());
                                payEbookShoppingBean.add(pay);
                            }
                            Intent intent = new Intent(context, PayEbookShoppingActivity.class);
                            // The list is sent as a Serializable extra under "payEbookList";
                            // ArrayList is serializable, and every element must be too.
                            intent.putExtra("payEbookList", (Serializable) payEbookShoppingBean);
                            context.startActivity(intent);
                        } else {
                            ToastUtils.show(context, "请选择需要支付的商品");
                        }
                    } else {
                        ToastUtils.show(context, "请先完成登录");
                    }
                }

            }
        });
        editdelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickEventUtil.isFastClick()) {
                    // Deletion works on newMSelectList, the selection of the token-based list, and
                    // goes through deleteCar.
                    if (newMSelectList != null && !newMSelectList.isEmpty()) {
                        deleteCar();
                    } else {
                        ToastUtils.show(context, "请选择需要删除的商品");
                    }
                }
            }
        });
    }

    /**
     * Sums unit price times count over mSelectList and formats the result with at least two
     * decimals in the device locale. For example, 12.5 × 2 plus 5 × 1 gives 30, shown as "30.00".
     * Both strings must parse as numbers, or this throws.
     */
    private void calculatethepaymentprice() {
        double price = 0;
        for (int i = 0; i < mSelectList.size(); i++) {
            String singleprice = mSelectList.get(i).getSingleprice();
            String totalcount = mSelectList.get(i).getTotalcount();
            price = price + (Double.parseDouble(singleprice) * Integer.parseInt(totalcount));
        }
        NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setMinimumFractionDigits(2);
        totalprice.setText(String.valueOf(numberFormat.format(price)));
    }

    private void data() {
        // Builds a new BookShoppingCartAdapter over listbookcartbean each time getdata answers,
        // and rebinds the list view to it.
        bookShoppingCartAdapter = new BookShoppingCartAdapter(context, listbookcartbean);
        bookShoppingCartAdapter.setBookShoppingOnClick(new BookShoppingCartAdapter.BookShoppingOnClick() {
            @Override
            public void addcount(int position, int num) {
            }

            @Override
            public void selectitem(int position) {
                // Tapping an item toggles that exact object in mSelectList. The select-all icon
                // shows as checked only when every loaded item is selected and the list is not
                // empty.
                if (mSelectList != null) {
                    if (!mSelectList.contains(listbookcartbean.get(position))) {
                        mSelectList.add(listbookcartbean.get(position));
                    } else {
                        mSelectList.remove(listbookcartbean.get(position));
                    }
                    if (mSelectList.size() == listbookcartbean.size() && listbookcartbean.size() != 0) {
                        mAllSelectImg.setImageResource(R.mipmap.book_select);
                    } else {
                        mAllSelectImg.setImageResource(R.mipmap.book_null_selected);
                    }
                    bookShoppingCartAdapter.setSelectList(mSelectList);
                    bookShoppingCartAdapter.notifyDataSetChanged();
                    // The total label is recomputed by notifyTotalPrice1, which reads
                    // newMSelectList, not mSelectList.
                    notifyTotalPrice1();
                }
            }

            @Override
            public void jump(int position) {
                String bookid = listbookcartbean.get(position).getEbookid();
                Intent intent = new Intent(context, BookDetailsActivity.class);
                intent.putExtra("ebookid", bookid);
                context.startActivity(intent);
            }

            @Override
            public void cutcount(int position) {
                // A decrease below 1 is refused here by comparing the count string with "1".
                // Otherwise opertype "2" asks the server to change the quantity by one.
                String count = listbookcartbean.get(position).getTotalcount();
                String price = listbookcartbean.get(position).getSingleprice();
                if (count.equals("1")) {
                    ToastUtils.show(context, "购买商品个数最少为1");
                } else {

                    addtoShoppingCart("2", listbookcartbean.get(position).getEbookid(), price,"1");
                }
            }

            @Override
            public void addtingcount(int num) {

                String count = listbookcartbean.get(num).getTotalcount();
                String price = listbookcartbean.get(num).getSingleprice();
                // The upper limit is 100 per item, checked by comparing the count string with
                // "100". Otherwise opertype "1" asks the server to change the quantity by one.
                if (count.equals("100")) {
                    ToastUtils.show(context, "每次最多购买100件");
                } else {

                    addtoShoppingCart("1", listbookcartbean.get(num).getEbookid(), price, "1");
                }
            }
        });
        // An empty page resets the select-all icon and the selection before the list is shown.
        if (listbookcartbean.isEmpty()) {
            mAllSelectImg.setImageResource(R.mipmap.book_null_selected);
            mSelectList.clear();
            notifyTotalPrice1();
        }
        // Select-all selects every loaded item, or clears the selection when everything is already
        // selected. Only the items loaded so far through paging are included. This listener
        // replaces any select-all listener that initdateNew set before.
        mAllSelectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mSelectList != null && listbookcartbean.size() != 0) {
                    if (mSelectList.size() == listbookcartbean.size()) {
                        mAllSelectImg.setImageResource(R.mipmap.book_null_selected);
                        mSelectList.clear();
                    } else {
                        mAllSelectImg.setImageResource(R.mipmap.book_select);
                        mSelectList.clear();
                        mSelectList.addAll(listbookcartbean);
                    }
                    notifyTotalPrice1();
                    bookShoppingCartAdapter.setSelectList(mSelectList);
                    bookShoppingCartAdapter.notifyDataSetChanged();
                }

            }
        });
        listView.setAdapter(bookShoppingCartAdapter);


    }

    private void getdata() {
        try {
            RHttp rHttp = new RHttp();
            // The HMAC is computed over personid, pageSize and pageNum joined in that order. The
            // body fields below must carry the same values, or the signature will not match them.
            String hmaccode1 = RHttp.HmacSHA1Encrypt(new StringBuffer().append(personid).append(pageSize).append(pageNum).toString(), "YOUR_HMAC_KEY");
            Map<String, Object> map = new LinkedHashMap<>();
            JSONObject jsonObject = new JSONObject(map);
            jsonObject.put("usercode", "YOUR_USER_CODE");  //用户代码
            jsonObject.put("hmaccode", hmaccode1);
            jsonObject.put("personid", personid);
            jsonObject.put("pagesize", pageSize);
            jsonObject.put("pageindex", pageNum);

            rHttp.post("getshopcartquerydata/1.0", jsonObject.toString(), new RCallback<String>() {
                @Override
                public void onSuccess(String body) {

                    String str = body;
                    bookShoppingBean = RGson.fromJson(str, BookShoppingBean.class);
                    if (bookShoppingBean != null) {
                        // A page shorter than pageSize marks the end of paging. Items are appended
                        // to listbookcartbean, so callers clear it first when they want a full
                        // reload.
                        if (bookShoppingBean.getGoodslist().isEmpty()) {
                            //购物车空
                        } else {
                            //购物车不为空
                            if (bookShoppingBean.getGoodslist().size() < pageSize){
                                isLastPage = true;
                            }
                            listbookcartbean.addAll(bookShoppingBean.getGoodslist());
                        }
                    }
                    // data() runs even when parsing failed or the cart is empty, so the adapter
                    // and the select-all state are always rebuilt after a reply.
                    data();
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

    private void addtoShoppingCart(String opertype, String ebookid, String singleprice, String totalcount) {
        try {
            RHttp rHttp = new RHttp();
            // The signature input joins opertype, personid, ebookid, singleprice and totalcount in
            // that exact order, matching the body fields sent next.
            String hmaccode1 = RHttp.HmacSHA1Encrypt(new StringBuffer().append(opertype).append(personid).append(ebookid).append(singleprice).append(totalcount).toString(), "YOUR_HMAC_KEY");
            Map<String, Object> map = new LinkedHashMap<>();
            JSONObject jsonObject = new JSONObject(map);
            jsonObject.put("usercode", "YOUR_USER_CODE");  //用户代码
            jsonObject.put("hmaccode", hmaccode1);
            jsonObject.put("opertype", opertype);
            jsonObject.put("personid", personid);
            jsonObject.put("ebookid", ebookid);
            jsonObject.put("singleprice", singleprice);
            jsonObject.put("totalcount", totalcount);
            // A loading overlay is shown for the request and hidden in onSuccess.
            showLoading();
            rHttp.post("getaddinggoodsdata/1.0", jsonObject.toString(), new RCallback<String>() {
                @Override
                public void onSuccess(String body) {
                    hideLoading();
                    String str = body;
                    // An empty "data" field is treated as success: the selection, the list and the
                    // total are reset and the cart is reloaded through getdata. A non-empty "data"
                    // is a server message that is shown to the user.
                    String s = RGson.getString(str, "data");
                    if (TextUtils.isEmpty(s)) {
                        mSelectList.clear();
                        mAllSelectImg.setImageResource(R.mipmap.book_null_selected);
                        listbookcartbean.clear();
                        notifyTotalPrice1();
                        getdata();
                    } else {
                        ToastUtils.show(context, s + "，请重新选择购买数量");
                    }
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

    private void batchdeletion() {

        List<Map<String, String>> goodslist = new ArrayList<Map<String, String>>();
        Map<String, String> personId;
        StringBuffer id;
        id = new StringBuffer();
        // For each selected row, its id and ebookid go into one map of goodslist, and the same two
        // values are appended, id then ebookid, to the string that gets signed. The row order of
        // the signature and the body therefore match.
        for (int i = 0; i < mSelectList.size(); i++) {
            personId = new LinkedHashMap<>();
            personId.put("id", mSelectList.get(i).getId());
            id.append(mSelectList.get(i).getId());
            personId.put("ebookid", mSelectList.get(i).getEbookid());
            id.append(mSelectList.get(i).getEbookid());
            goodslist.add(personId);
        }

        try {
            RHttp rHttp = new RHttp();

            String hmaccode1 = RHttp.HmacSHA1Encrypt(new StringBuffer().append(personid).append(id).toString(), "YOUR_HMAC_KEY");
            Map<String, Object> map = new LinkedHashMap<>();
            JSONObject jsonObject = new JSONObject(map);
            jsonObject.put("usercode", "YOUR_USER_CODE");  //用户代码
            jsonObject.put("hmaccode", hmaccode1);
            jsonObject.put("personid", personid);
            jsonObject.put("goodslist", goodslist);
            rHttp.post("getdeletegoodsdata/1.0", jsonObject.toString(), new RCallback<String>() {
                @Override
                public void onSuccess(String body) {


                    // Any reply that reaches onSuccess counts as a deletion. The list is emptied
                    // and reloaded through getdata.
                    ToastUtils.show(context, "删除成功");
                    listbookcartbean.clear();
                    getdata();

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

    /**
     * Both loading helpers do nothing when the EmptyLayout view was not found.
     */
    public void showLoading() {
        if(mEmptyLayout!=null){
            mEmptyLayout.startLoading();
        }
    }

    /**
     * 加载提示：隐藏
     */
    public void hideLoading() {
        if(mEmptyLayout!=null){
            mEmptyLayout.hideLoading();
        }
    }
    /**
     * State of the token-based cart: newListlisten holds every loaded item and is what the adapter
     * shows. newMSelectList holds the selected items, which are the same objects taken from
     * newListlisten. newListbookcartbean is only created and cleared here.
     */
    private List<CarListBean.DataBean.ListBean> newMSelectList;
    private List<CarListBean.DataBean.ListBean> newListbookcartbean;
    private List<CarListBean.DataBean.ListBean> newListlisten;
    private NewBookShoppingCartAdapter newBookShoppingCartAdapter;

    private void initdateNew() {
        // An empty list shows the "no data" text and tells an existing adapter that its rows are
        // gone. The list view and the select-all listener are left as they were.
        if (newListlisten.size() == 0) {
            tv_no_data.setVisibility(View.VISIBLE);
            if (newBookShoppingCartAdapter != null) {
                newBookShoppingCartAdapter.notifyDataSetChanged();
            }
        } else {
            tv_no_data.setVisibility(View.GONE);
            // The adapter and its callbacks are created once per view. Later pages reuse it
            // through setList, and the list view is rebound to it either way.
            if (newBookShoppingCartAdapter == null) {
                newBookShoppingCartAdapter = new NewBookShoppingCartAdapter(context, newListlisten);
                newBookShoppingCartAdapter.setBookShoppingOnClick(new NewBookShoppingCartAdapter.BookShoppingOnClick() {
                    @Override
                    public void addcount(int position, int num) {
                    }

                    @Override
                    public void selectitem(int position) {
                        // Selection toggles the object at that position in newMSelectList. The
                        // select-all icon is checked only when the selection size equals the
                        // loaded list size and that size is not 0.
                        if (newMSelectList != null) {
                            if (!newMSelectList.contains(newListlisten.get(position))) {
                                newMSelectList.add(newListlisten.get(position));
                            } else {
                                newMSelectList.remove(newListlisten.get(position));
                            }
                            if (newMSelectList.size() == newListlisten.size() && newListlisten.size() != 0) {
                                mAllSelectImg.setImageResource(R.mipmap.book_select);
                            } else {
                                mAllSelectImg.setImageResource(R.mipmap.book_null_selected);
                            }
                            newBookShoppingCartAdapter.setSelectList(newMSelectList);
                            newBookShoppingCartAdapter.notifyDataSetChanged();
                            notifyTotalPrice1();
                        }
                    }

                    @Override
                    public void addtingcount(int num) {

                        // Quantity limits are checked as strings against "100" and "1". editCar
                        // receives the new absolute count, for example a count of 4 becomes 5 on
                        // increase and 3 on decrease.
                        String count = newListlisten.get(num).getCount() + "";
                        if (count.equals("100")) {
                            ToastUtils.show(context, "每次最多购买100件");
                        } else {

                            editCar(newListlisten.get(num).getBookVo().getId(), newListlisten.get(num).getCount() + 1);
                        }

                    }

                    @Override
                    public void cutcount(int num) {
                        String count = newListlisten.get(num).getCount() + "";
                        if (count.equals("1")) {
                            ToastUtils.show(context, "购买商品个数最少为1");
                        } else {
                            editCar(newListlisten.get(num).getBookVo().getId(),newListlisten.get(num).getCount() - 1);
                        }
                    }

                    @Override
                    public void jump(int position) {
                        // Opens the book detail screen with the book id from the item's BookVo,
                        // not the cart-row id.
                        String bookid = newListlisten.get(position).getBookVo().getId();
                        Intent intent = new Intent(context, BookDetailsActivity.class);
                        intent.putExtra("ebookid", bookid);
                        context.startActivity(intent);
                    }
                });
                if (newListlisten.isEmpty()) {
                    mAllSelectImg.setImageResource(R.mipmap.book_null_selected);
                    newMSelectList.clear();
                    notifyTotalPrice1();
                }
                // Select-all over the loaded items: when all are selected it clears the selection,
                // otherwise it replaces the selection with every loaded item. The total and the
                // adapter's checks are then refreshed.
                mAllSelectLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (newMSelectList != null && newListlisten.size() != 0) {
                            if (newMSelectList.size() == newListlisten.size()) {
                                mAllSelectImg.setImageResource(R.mipmap.book_null_selected);
                                newMSelectList.clear();
                            } else {
                                mAllSelectImg.setImageResource(R.mipmap.book_select);
                                newMSelectList.clear();
                                newMSelectList.addAll(newListlisten);
                            }
                            notifyTotalPrice1();
                            newBookShoppingCartAdapter.setSelectList(newMSelectList);
                            newBookShoppingCartAdapter.notifyDataSetChanged();
                        }

                    }
                });

            } else {
                newBookShoppingCartAdapter.setList(newListlisten);
                newBookShoppingCartAdapter.notifyDataSetChanged();
            }
            listView.setAdapter(newBookShoppingCartAdapter);

        }

    }

    /**
     * 获取购物车列表
     */
    private void getCarList() {
        RHttp rHttp = new RHttp();
        Map<String, String> params = new LinkedHashMap<>();
        String token = App.getApp().getToken();
        // Without a token nothing is requested, so the list keeps whatever it held before.
        if (TextUtils.isEmpty(token)) {
            return;
        }
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        // Sends pageNum and pageSize as query parameters, with the token passed separately to
        // RHttp.get.
        final int requestedPage = pageNum;
        rHttp.get(Constant.BOOKCARLIST, params, App.getApp().getToken(), new RCallback<String>() {

            @Override
            public void onSuccess(String body) {

                if (TextUtils.isEmpty(body)) {
                    return;
                }
                CarListBean carListBean = RGson.fromJson(body, CarListBean.class);
                if (carListBean != null) {
                    if (carListBean.isSuccess()) {
                        if (carListBean.getData().getList()!=null){
                            // A page shorter than pageSize ends paging. Items are appended, so
                            // refresh, onResume and deleteCar clear newListlisten before calling
                            // here.
                            if (carListBean.getData().getList().size()<pageSize){
                                isLastPage = true;
                            }
                            newListlisten.addAll(carListBean.getData().getList());
                            initdateNew();
                        }else {
                            ToastUtils.show(getActivity(), "当前无数据");
                        }

                    }
                }
                // After every non-empty reply, successful or not, the selection, the select-all
                // icon and the total are reset, because the shown rows may have changed.
                newMSelectList.clear();
                mAllSelectImg.setImageResource(R.mipmap.book_null_selected);
                notifyTotalPrice1();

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

    /**
     * 删除购物车
     */
    private void deleteCar() {
        RHttp rHttp = new RHttp();
        Map<String, String> params = new LinkedHashMap<>();
        List<String> list = new ArrayList<>();
        // Only the cart-row ids of the selected items are sent, as a JSON array, in the body of
        // the DELETE request.
        for (CarListBean.DataBean.ListBean b : newMSelectList
                ) {
            list.add(b.getId());
        }
        rHttp.delete(Constant.BOOKCARDELETE, RGson.toJson(list), App.getApp().getToken(), new RCallback<String>() {
            @Override
            public void onSuccess(String body) {
                if (TextUtils.isEmpty(body)) {
                    return;
                }
                JSONObject jsonObject = JSONObject.parseObject(body);

                boolean success = jsonObject.getBoolean("success");
                boolean data = jsonObject.getBooleanValue("data");
                // The cart reloads only when both "success" and "data" are true. It then restarts
                // from page 1 with a cleared list and selection, and the deleted rows disappear
                // from the screen.
                if (success && data) {
                    newListlisten.clear();
                    newMSelectList.clear();
                    pageNum = 1;
                    pageSize = 10;
                    isLastPage = false;
                    mAllSelectImg.setImageResource(R.mipmap.book_null_selected);
                    getCarList();

                }

            }

            @Override
            public void onFailure(int code, String errMsg) {
                ToastUtils.show(getActivity(), errMsg);
            }
        });

    }

    /**
     * 修改购物车商品数量
     *
     * @param bookId 商品id
     * @param num    数量
     */
    private void editCar(final String bookId, final int num) {
        RHttp rHttp = new RHttp();
        Map<String, String> params = new LinkedHashMap<>();
        // The new absolute quantity is sent, not a change. For example, a decrease from 3 sends
        // num=3-1=2.
        params.put("bookId", bookId);
        params.put("num", String.valueOf(num));

        rHttp.put(Constant.BOOKCAREDIT, params, App.getApp().getToken(), new RCallback<String>() {
            @Override
            public void onSuccess(String body) {
                JSONObject jsonObject = JSON.parseObject(body);

                boolean success = jsonObject.getBoolean("success");
                String message = jsonObject.getString("message");
                // When the server accepts the change, the matching item is updated in place
                // instead of reloading. Both loops stop at the first item with that book id.
                // Because selected items are the same objects as the listed ones, the second loop
                // usually sets the value the first one already set.
                if (success) {
                    for (int i = 0; i < newMSelectList.size(); i++) {
                        if (TextUtils.equals(newMSelectList.get(i).getBookVo().getId(), bookId)) {
                            newMSelectList.get(i).setCount(num);
                            break;
                        }
                    }
                    for (int i = 0; i < newListlisten.size(); i++) {
                        if (TextUtils.equals(newListlisten.get(i).getBookVo().getId(), bookId)) {
                            newListlisten.get(i).setCount(num);
                            break;
                        }
                    }
                    // The adapter gets both lists again and redraws. The total is then recomputed
                    // from the new counts.
                    newBookShoppingCartAdapter.setList(newListlisten);
                    newBookShoppingCartAdapter.setSelectList(newMSelectList);
                    newBookShoppingCartAdapter.notifyDataSetChanged();
                    notifyTotalPrice1();
                } else {
                    ToastUtils.show(getActivity(), message);
                }
            }

            @Override
            public void onFailure(int code, String errMsg) {
                ToastUtils.show(getActivity(), "修改失败");
            }
        });
    }

    /**
     * 计算选中总价
     */
    private void notifyTotalPrice() {
        // Adds up each selected item's getTotalPrice() value as a BigDecimal and shows the sum as
        // a double.
        BigDecimal totalPrice = new BigDecimal("0");
        for (CarListBean.DataBean.ListBean b : newMSelectList) {
            Log.e("123", "bean.getTotalPrice() = " + b.getTotalPrice());
            totalPrice = totalPrice.add(new BigDecimal(b.getTotalPrice()));

        }
        totalprice.setText(String.valueOf(totalPrice.doubleValue()));
    }
    private void notifyTotalPrice1() {
        // Each selected item adds count × unit price, where the unit price comes from
        // Discount.calculation only when the discount is strictly between 0 and 10. For example, 3
        // copies at price 20 with discount 10 keep the list price and add 60, shown as "60.0".
        // Summing in BigDecimal avoids float error while adding, but the label is written with
        // doubleValue(), so no fixed number of decimals is shown.
        BigDecimal totalPrice = new BigDecimal("0");
        for (CarListBean.DataBean.ListBean b : newMSelectList) {
            String discount = b.getBookVo().getDiscount()+"";
            String parprice = "0";
            if (!TextUtils.isEmpty(discount)) {
                if (Double.parseDouble(discount) > 0 && Double.parseDouble(discount) < 10 ){
                    parprice = Discount.calculation(b.getBookVo().getPrice() + "", discount);
                }else {
                    parprice = String.valueOf(b.getBookVo().getPrice());
                }
            }
            Log.e("123", "bean.getTotalPrice() = " + b.getTotalPrice());
            totalPrice = totalPrice.add((new BigDecimal(String.valueOf(b.getCount()))).multiply(new BigDecimal(parprice)));

        }
        totalprice.setText(String.valueOf(totalPrice.doubleValue()));
    }
}
