/*
 * Shows the user's shipping addresses in a ListView and lets them add, edit, delete or toggle the
 * default address. onCreate binds the views, sets up pull-to-refresh, builds the list adapter and
 * its row callbacks, and wires the back and add buttons. Every resume or pull-down clears the rows
 * and fetches the whole list with a token-authenticated GET, and the response replaces the
 * adapter's data. Delete and edit requests re-fetch the list on success, so the screen follows the
 * server. A second path signs requests with HMAC-SHA1 over the body values and pages the results
 * into a separate list and adapter.
 */
package com.project.zalvabex.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.project.zalvabex.App;
import com.project.zalvabex.R;
import com.project.zalvabex.Util.ClickEventUtil;
import com.project.zalvabex.Util.Constant;
import com.project.zalvabex.adapter.AddressDetailsAdapter;
import com.project.zalvabex.adapter.NewAddressDetailsAdapter;
import com.project.zalvabex.javaBean.AddressDetailsBean;
import com.project.zalvabex.javaBean.AddressDetailsListBean;
import com.project.zalvabex.javaBean.AddressListBean;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zalvabex.common.utils.http.RCallback;
import com.zalvabex.common.utils.http.RHttp;
import com.zalvabex.common.utils.utils.RGson;
import com.zalvabex.common.utils.utils.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class AddressDetailsActivity extends AppCompatActivity {
    private ImageView back;
    private TextView addaddress;
    private RefreshLayout refreshLayout;
    private ListView listView;
    /**
     * Rows for the signed, paged listing; getdata fills it, and it is cleared before each reload
     * and before each signed operation.
     */
    private List<AddressDetailsListBean> list;
    private AddressDetailsAdapter addressDetailsAdapter;
    private AddressDetailsBean addressDetailsBean;
    /**
     * pageNum starts at 1, and pageSize is both the requested page size and the threshold used to
     * detect the last page.
     */
    private int pageSize = 10, pageNum = 1;

    private boolean isLastPage = false;
    private String personid;


    /**
     * Rows for the token-authenticated listing; each getAddressList response replaces this
     * reference outright rather than adding to it.
     */
    private List<AddressListBean.DataBean> addressList;
    private NewAddressDetailsAdapter newAddressDetailsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_addressdetails);
        Intent intent = getIntent();
        // personid is appended into the signature strings and sent in the signed bodies;
        // StringBuffer appends a null String as the text "null".
        personid = intent.getStringExtra("personid");
        list = new ArrayList<>();
        initview();
        pulldownrefresh();
        // Must run in onCreate because it creates addressList, and onResume, which follows
        // onCreate, calls addressList.clear().
        newInitData();
        jump();
        final LinearLayoutManager manager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing and re-fetching on every resume makes the list current again after returning
        // from AddressAddActivity.
        list.clear();
        addressList.clear();
        getAddressList();
    }

    private void initview() {
        back = (ImageView) findViewById(R.id.addressdetails_back_img);
        refreshLayout = (RefreshLayout) findViewById(R.id.addressdetails_refreshLayout);
        listView = (ListView) findViewById(R.id.addressdetail_list);
        addaddress = (TextView) findViewById(R.id.addssettkkkkk_add);
    }

    /**
     * The first call creates the adapter, installs its row callbacks and attaches it to listView,
     * replacing any adapter already there; later calls only hand the current list to the existing
     * adapter.
     */
    private void initdata() {

        if (addressDetailsAdapter == null) {
            addressDetailsAdapter = new AddressDetailsAdapter(this, list);
            addressDetailsAdapter.setAddressOnClick(new AddressDetailsAdapter.AddressOnClick() {
                @Override
                public void delet(int adapterPosition) {
                    // The id is read before list.clear(), because the position is meaningless once
                    // the rows are gone; getdata refills them after the server replies.
                    String optyptid = list.get(adapterPosition).getId();
                    list.clear();
                    information("2", optyptid, "");
                }

                @Override
                public void setDefault(int adapterPosition) {
                    String isdefault = list.get(adapterPosition).getIsdefault();
                    String optyptid = list.get(adapterPosition).getId();
                    list.clear();
                    String is = "";
                    // Toggle: "0" becomes "1", and any other value becomes "0".
                    if (isdefault.equals("0")) {
                        is = "1";
                    } else {
                        is = "0";
                    }

                    information("3", optyptid, is);
                }

                @Override
                public void modify(int adapterPosition) {// 修改收货人地址
                    // Opens the editor only when ClickEventUtil.isFastClick() returns true.
                    if (ClickEventUtil.isFastClick()) {
                        Intent intent = new Intent(AddressDetailsActivity.this, AddressAddActivity.class);
                        Bundle bundle = new Bundle();
                        intent.putExtra("addresstypename", "修改收货人地址");
                        intent.putExtra("personid", personid);
                        // The row is passed as a Serializable under "bodyclass"; the cast throws
                        // ClassCastException unless AddressDetailsListBean implements
                        // Serializable.
                        bundle.putSerializable("bodyclass", (Serializable) list.get(adapterPosition));
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }

                }
            });
            listView.setAdapter(addressDetailsAdapter);
        } else {
            addressDetailsAdapter.setmList(list);
        }
    }

    /**
     * Pull-down resets paging and both lists, then re-fetches; finishRefresh(1000) closes the
     * spinner after a delay whether or not the request has finished.
     */
    private void pulldownrefresh() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                list.clear();
                addressList.clear();
                pageSize = 10;
                pageNum = 1;
                isLastPage = false;
                getAddressList();
                refreshlayout.finishRefresh(1000);
            }
        });
        // Only pull-down is enabled, so a refresh always requests the first page again.
        refreshLayout.setEnableLoadmore(false);

    }

    private void jump() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        addaddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //新增收货地址
                if (ClickEventUtil.isFastClick()) {
                    Intent intent = new Intent(AddressDetailsActivity.this, AddressAddActivity.class);
                    // Add mode receives only the title extra, with no personid and no address
                    // object.
                    intent.putExtra("addresstypename", "新增收货人地址");
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 获取配送地址列表
     */
    private void getdata() {
        RHttp http = new RHttp();
        try {
            // The signature covers personid, pageSize and pageNum joined in that order: personid
            // "p1", size 10 and page 1 give "p1101". LinkedHashMap keeps the JSON keys in
            // insertion order.
            String sign = RHttp.HmacSHA1Encrypt(new StringBuffer().append(personid).append(pageSize).append(pageNum).toString(), "YOUR_HMAC_KEY");
            JSONObject object = new JSONObject(new LinkedHashMap<String, Object>());
            object.put("usercode", "YOUR_USER_CODE");
            object.put("hmaccode", sign);
            object.put("personid", personid);
            object.put("pagesize", pageSize);
            object.put("pageindex", pageNum);

            http.post("getpostquerydata/1.0", object.toString(), new RCallback<String>() {
                @Override
                public void onSuccess(String body) {
                    addressDetailsBean = RGson.fromJson(body, AddressDetailsBean.class);
                    // A missing or empty result shows a toast but still calls initdata, so the
                    // adapter is attached or updated either way.
                    if (addressDetailsBean == null || addressDetailsBean.getPostmangelist().isEmpty()) {
                        ToastUtils.show(AddressDetailsActivity.this, "当前无数据");
                    } else {
                        // A short page marks the end: for example, 7 rows against pageSize 10 sets
                        // isLastPage.
                        if (addressDetailsBean.getPostmangelist().size() < pageSize) {
                            isLastPage = true;
                        }
                        list.addAll(addressDetailsBean.getPostmangelist());
                    }

                    initdata();
                }

                @Override
                public void onFailure(int code, String errMsg) {
                    ToastUtils.show(AddressDetailsActivity.this, errMsg);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * optype selects the operation ("2" is sent by delete, "3" by the default toggle); the other
     * address fields are sent empty.
     */
    private void information(String optype, String optyptid, String isdefaultid) {
        RHttp http = new RHttp();
        try {
            // The signed text joins optype, id, personid, five empty strings matching the blank
            // receivename through peraddress fields, and then isdefault. For "2", "5", "p1" and
            // "", this gives "25p1".
            String sign = RHttp.HmacSHA1Encrypt(new StringBuffer().append(optype).append(optyptid).append(personid).append("").append("").append("").append("").append("").append(isdefaultid).toString(), "YOUR_HMAC_KEY");
            JSONObject object = new JSONObject(new LinkedHashMap<String, Object>());
            object.put("usercode", "YOUR_USER_CODE");
            object.put("hmaccode", sign);
            object.put("opertype", optype);
            object.put("id", optyptid);
            object.put("personid", personid);
            object.put("receivename", "");
            object.put("mobilephone", "");
            object.put("cityarea", "");
            object.put("postcode", "");
            object.put("peraddress", "");
            object.put("isdefault", isdefaultid);

            http.post("getpostmanageinfo/1.0", object.toString(), new RCallback<String>() {
                @Override
                public void onSuccess(String body) {
                    // resultdata "0" means success; getdata then refills list, which the caller
                    // cleared before sending.
                    String s = RGson.getString(body, "resultdata");
                    if (s.equals("0")) {
                        ToastUtils.show(AddressDetailsActivity.this, "操作成功");
                        getdata();
                    } else {
                        ToastUtils.show(AddressDetailsActivity.this, "操作失败");
                    }
                }

                @Override
                public void onFailure(int code, String errMsg) {
                    ToastUtils.show(AddressDetailsActivity.this, errMsg);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();

        }
    }


    /**
     * Creates a new addressList, attaches newAddressDetailsAdapter to listView and installs its
     * row callbacks.
     */
    private void newInitData() {

        addressList = new ArrayList<>();
        if (newAddressDetailsAdapter == null) {
            newAddressDetailsAdapter = new NewAddressDetailsAdapter(this, addressList);
        } else {
            newAddressDetailsAdapter.setmList(addressList);
        }
        newAddressDetailsAdapter.setAddressOnClick(new NewAddressDetailsAdapter.AddressOnClick() {
            @Override
            public void delet(int adapterPosition) {
                // The id is read by position from addressList, the same list the adapter shows
                // after each response.
                deleteAddress(addressList.get(adapterPosition).getId());
            }

            @Override
            public void setDefault(int adapterPosition) {
                AddressListBean.DataBean bean = addressList.get(adapterPosition);
                // The default flag is flipped on the row object itself, and then the whole record
                // is sent. On success the reload replaces it; on failure the local flip is undone.
                if (bean.isIsDefault()) {
                    bean.setIsDefault(false);
                } else {
                    bean.setIsDefault(true);
                }
                editAddress(bean);
            }

            @Override
            public void modify(int adapterPosition) {
                if (ClickEventUtil.isFastClick()) {
                    Intent intent = new Intent(AddressDetailsActivity.this, AddressAddActivity.class);
                    Bundle bundle = new Bundle();
                    intent.putExtra("addresstypename", "修改收货人地址");
                    // The row is passed as a Parcelable extra "bean"; the Bundle added after it is
                    // empty and adds nothing.
                    intent.putExtra("bean", (Parcelable) addressList.get(adapterPosition));
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
        listView.setAdapter(newAddressDetailsAdapter);
    }

    private void getAddressList() {
        RHttp http = new RHttp();
        LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
        // A GET with no parameters, authorised by the app token; the response becomes the new
        // addressList.
        http.get(Constant.ADDRESSESLIST, null, App.getApp().getToken(), new RCallback<String>() {
            @Override
            public void onSuccess(String body) {
                // An empty body returns early and leaves the already cleared list in place, so the
                // screen stays empty.
                if (TextUtils.isEmpty(body)) {
                    return;
                }
                AddressListBean listBean = RGson.fromJson(body, AddressListBean.class);
                // Assigning the field keeps later click callbacks indexing the same list the
                // adapter displays.
                addressList = listBean.getData();
                newAddressDetailsAdapter.setmList(addressList);
            }

            @Override
            public void onFailure(int code, String errMsg) {
                ToastUtils.show(AddressDetailsActivity.this, errMsg);
            }
        });
    }

    //删除地址请求
    private void deleteAddress(String id){
        RHttp http = new RHttp();
        LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.put("id",id);
        // A DELETE to the list endpoint with the row id. A true "success" re-fetches; otherwise
        // the server's "message" is shown; a transport failure shows a fixed text.
        http.delete(Constant.ADDRESSESLIST,linkedHashMap, App.getApp().getToken(), new RCallback<String>() {
            @Override
            public void onSuccess(String body) {
                    JSONObject jsonObject = JSON.parseObject(body);
                    boolean success = jsonObject.getBoolean("success");
                    String message = jsonObject.getString("message");
                    if(success){
                        getAddressList();
                        return;
                    }
                    ToastUtils.show(AddressDetailsActivity.this, message);
            }

            @Override
            public void onFailure(int code, String errMsg) {
                ToastUtils.show(AddressDetailsActivity.this, "删除失败");
            }
        });
    }

    private void defaultAddress(String id){
        RHttp http = new RHttp();
        LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.put("id",id);
        http.put(Constant.ADDRESSDEFAULT,linkedHashMap, App.getApp().getToken(), new RCallback<String>() {
            @Override
            public void onSuccess(String body) {
                JSONObject jsonObject = JSON.parseObject(body);
                boolean success = jsonObject.getBoolean("success");
                String message = jsonObject.getString("message");
                if(success){
                    getAddressList();
                    return;
                }
                ToastUtils.show(AddressDetailsActivity.this, message);
            }

            @Override
            public void onFailure(int code, String errMsg) {
                ToastUtils.show(AddressDetailsActivity.this, "设置失败");
            }
        });
    }

    /**
     * Sends every field of the row as strings, with isDefault written as "true" or "false" by
     * String.valueOf, as a PUT to the list endpoint.
     */
    private void editAddress(final AddressListBean.DataBean dataBean) {
        RHttp http = new RHttp();
        LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.put("address",dataBean.getAddress());
        linkedHashMap.put("cityArea",dataBean.getCityArea());
        linkedHashMap.put("id",dataBean.getId());
        linkedHashMap.put("isDefault",String.valueOf(dataBean.isIsDefault()));
        linkedHashMap.put("name",dataBean.getName());
        linkedHashMap.put("phone",dataBean.getPhone());
        linkedHashMap.put("postCode",dataBean.getPostCode());
        http.put(Constant.ADDRESSESLIST, linkedHashMap, App.getApp().getToken(), new RCallback<String>() {
            @Override
            public void onSuccess(String body) {
                JSONObject jsonObject = JSON.parseObject(body);
                boolean success = jsonObject.getBoolean("success");
                String message = jsonObject.getString("message");
                // Success reloads the list; otherwise the server's message is toasted.
                if(success){
                    getAddressList();
                    return;
                }
                ToastUtils.show(AddressDetailsActivity.this, message);
            }

            @Override
            public void onFailure(int code, String errMsg) {
                ToastUtils.show(AddressDetailsActivity.this, "设置失败");
                dataBean.setIsDefault(!dataBean.isIsDefault());
                newAddressDetailsAdapter.setmList(addressList);
            }
        });
    }
}
