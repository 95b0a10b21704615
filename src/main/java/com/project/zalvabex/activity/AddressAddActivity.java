/*
 * Screen for creating a new delivery address or editing an existing one. onCreate reads the title,
 * the address to edit ("bean"), a person id and an optional "bodyclass" bean from the Intent. It
 * then binds the views, fills the form from bean and wires the listeners. The province, city and
 * district come from a CityPicker popup and are written into one TextView. Save checks the phone
 * and postcode, then POSTs a new address or PUTs the edited one to Constant.ADDRESSESLIST with the
 * app token, closing the screen when the response's success flag is true.
 */
package com.project.zalvabex.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.lljjcoder.citypickerview.widget.CityPicker;
import com.project.zalvabex.App;
import com.project.zalvabex.R;
import com.project.zalvabex.Util.ClickEventUtil;
import com.project.zalvabex.Util.Constant;
import com.project.zalvabex.javaBean.AddressDetailsListBean;
import com.project.zalvabex.javaBean.AddressListBean;
import com.zalvabex.common.utils.http.RCallback;
import com.zalvabex.common.utils.http.RHttp;
import com.zalvabex.common.utils.utils.CheckUtils;
import com.zalvabex.common.utils.utils.RGson;
import com.zalvabex.common.utils.utils.ToastUtils;

import java.util.LinkedHashMap;

/*新建新地址页面*/
public class AddressAddActivity extends AppCompatActivity {

    private ImageView back;                        //返回键
    private TextView titlename;                     //标题名称
    private CityPicker cityPicker;                 //省市区三级联动
    private EditText consigneename;                 //收货人姓名
    private EditText phonenum;                      //手机号码
    private TextView addadress;                     //收货具体地址
    private EditText addressold;                    //详细地址
    private EditText postalcord;                    //邮政编码
    private TextView save;                          //保存
    private LinearLayout addresslinearLayout;     //地址选择区域
    private String addresstypename;                 //地址类型的名称
    private String personid;                        //人员id
    /**
     * "0" means add and "1" means modify, as sent by information(); set only by data().
     */
    private String opertype;                        //操作类型
    /**
     * Id of the address being modified; the empty string when adding.
     */
    private  String opertypeid;                     //操作ID

    /**
     * Optional address from the "bodyclass" extra; read only by data().
     */
    private  AddressDetailsListBean addressDetailsListBean;

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // From Lollipop on, content is laid out behind a transparent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_addressadd);
        // Must be set before jump(), which installs the keyboard-hiding touch listener on it.
        view = this.getWindow().getDecorView();
        Intent intent = getIntent();
        addresstypename = intent.getStringExtra("addresstypename");
        // A missing "bean" extra leaves bean null, which puts the screen in add mode.
        bean = intent.getParcelableExtra("bean");
        personid = intent.getStringExtra("personid");
        addressDetailsListBean= (AddressDetailsListBean) intent.getSerializableExtra("bodyclass");
        // initview() must run before newData() and jump(), because both dereference the views it
        // looks up.
        initview();
        newData();
        jump();
    }


    View view;

    /*找到对应的资源*/
    private void initview() {
        back = findViewById(R.id.addressadd_back_img);
        titlename = findViewById(R.id.addressadd_titlename);
        consigneename = findViewById(R.id.address_consigneename);
        phonenum = findViewById(R.id.address_phone_number);
        addresslinearLayout = findViewById(R.id.addressadd_layout);
        addadress = findViewById(R.id.address_add);
        addressold = findViewById(R.id.address_xiy);
        postalcord = findViewById(R.id.address_postalcode);
        save = findViewById(R.id.addaddress_save);
    }

    private void data() {
        titlename.setText(addresstypename);
        // Without a details bean the form stays empty and the operation is an add ("0") with an
        // empty id. Otherwise the form is filled and the operation becomes a modify ("1") with the
        // bean's id.
        if (addressDetailsListBean==null||addressDetailsListBean.equals("")){
            opertype="0";
            opertypeid="";
        }else {
            consigneename.setText(addressDetailsListBean.getReceivename());
            phonenum.setText(addressDetailsListBean.getMobilePhone());
            addadress.setText(addressDetailsListBean.getCityarea());
            addressold.setText(addressDetailsListBean.getPeraddress());
            postalcord.setText(addressDetailsListBean.getPostcode());
            opertype="1";
            opertypeid=addressDetailsListBean.getId();
        }
    }
/**
 * A non-null bean is what makes save call editAddress instead of addAddress; editAddress also
 * reads its default flag.
 */
private AddressListBean.DataBean bean;         //待编辑的收货地址
    /**
     * The id sent by editAddress: the empty string in add mode, otherwise bean's id.
     */
    private String id;
    //填充已有地址数据
    private void newData() {
        titlename.setText(addresstypename);
        // In add mode only the title is set and every field stays empty.
        if (bean==null){
            id="";
        }else {
         id=bean.getId();
        consigneename.setText(bean.getName());
        phonenum.setText(bean.getPhone());
        addadress.setText(bean.getCityArea());
        addressold.setText(bean.getAddress());
        postalcord.setText(bean.getPostCode());
       }
    }



    /*点击事件跳转*/
    private void jump(){
        //返回键返回到上一页
        back.setOnClickListener (new View.OnClickListener() {
            @Override
            public void onClick( View v) {
                finish();
            }
        });
        //地址选择
        addresslinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden first so it does not cover the picker. A new picker is
                // built on every click, so the wheels reopen at the preset province, city and
                // district.
                hideInput();
                initCityPicker();
                cityPicker.show();
            }
        });
        //保存按键
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Save proceeds only when isFastClick returns true. Only the phone and then the
                // postcode are checked, and only the first failing check shows its toast.
                if (ClickEventUtil.isFastClick()) {
                    if (CheckUtils.isMobile(phonenum.getText().toString())) {
                        if (CheckUtils.checkPostcode(postalcord.getText().toString())) {
                            // bean decides the request: POST a new address when it is null, PUT
                            // the edited one otherwise.
                            if(bean==null) {
                                addAddress();
                            }else {
                                editAddress();
                            }
                        } else {
                            ToastUtils.show(AddressAddActivity.this, "请输入正确的邮政编码");
                        }
                    } else {
                        ToastUtils.show(AddressAddActivity.this, "请输入正确的手机号码");
                    }
                }
            }
        });
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
            // Touching the window hides the keyboard whenever a view has focus. The result of
            // hideSoftInputFromWindow is returned as the consumed flag; with no focus the touch is
            // not consumed.
            if (AddressAddActivity.this.getCurrentFocus() != null) {
                InputMethodManager manager =
                        (InputMethodManager) AddressAddActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                return manager.hideSoftInputFromWindow(
                        AddressAddActivity.this.getCurrentFocus().getWindowToken(), 0);
            }
                return false;
        }
        });
    }

    /*省市区联动*/
    public void initCityPicker() {
        // Three-level picker (onlyShowProvinceAndCity false) with placeholder defaults. Only the
        // province wheel wraps around.
        cityPicker = new CityPicker.Builder(this)
                .textSize(20)
                .title("地址选择")
                .backgroundPop(0xA0000000)
                .titleBackgroundColor("#02a7a3")
                .titleTextColor("#ffffff")
                .backgroundPop(0xA0000000)
                .confirTextColor("#ffffff")
                .cancelTextColor("#ffffff")
                .province("xx省")
                .city("xx市")
                .district("xx区")
                .textColor(Color.parseColor("#696969"))
                .provinceCyclic(true)
                .cityCyclic(false)
                .districtCyclic(false)
                .visibleItemsCount(7)
                .itemPadding(10)
                .onlyShowProvinceAndCity(false)
                .build();
        //监听方法，获取选择结果
        cityPicker.setOnCityItemClickListener(new CityPicker.OnCityItemClickListener() {
            // citySelected holds province, city, district and postcode at indexes 0 to 3. Only the
            // first three are joined, with no separator (for example "广东省广州市天河区"), and the
            // postcode is not copied into the postcode field.
            @Override
            public void onSelected(String... citySelected) {
                //省份
                String province = citySelected[0];
                //城市
                String city = citySelected[1];
                //区县（如果设定了两级联动，那么该项返回空）
                String district = citySelected[2];
                //邮编
                String code = citySelected[3];
                //为TextView赋值
                addadress.setText(province + city + district);

            }

            @Override
            public void onCancel() {
            }
        });
    }




    private void information() {
        try {
            RHttp kHttp = new RHttp();
            // The HMAC input is opertype, id, personid, then name, phone, region, postcode and
            // detailed address concatenated with no separators. The order matches the JSON fields
            // below, so changing one requires changing the other.
            String des = opertype + opertypeid + personid + consigneename.getText().toString() + phonenum.getText().toString() + addadress.getText().toString()
                    + postalcord.getText().toString() + addressold.getText().toString()+"";
            //生成hmac
            String hmac = RHttp.HmacSHA1Encrypt(des, "YOUR_HMAC_KEY");
            // A LinkedHashMap keeps the keys in insertion order when the JSON is serialized.
            JSONObject jsonObject = new JSONObject(new LinkedHashMap<String, Object>());
            jsonObject.put("usercode","YOUR_USER_CODE");                              //用户编码
            jsonObject.put("hmaccode", hmac);                                       //生成的hmac
            jsonObject.put("opertype",opertype);                                 //0:为添加 1：为修改
            jsonObject.put("id", opertypeid);                                     //地址ID
            jsonObject.put("personid",personid);                                    //人员id
            jsonObject.put("receivename",consigneename.getText().toString());         //收货人姓名
            jsonObject.put("mobilephone",phonenum.getText().toString());            //手机号码
            jsonObject.put("cityarea", addadress.getText().toString());               //省市区县
            jsonObject.put("postcode", postalcord.getText().toString());               //邮政编码
            jsonObject.put("peraddress", addressold.getText().toString());             //详细地址
            jsonObject.put("isdefault","");                       //是否默认 0：否 1：是
            kHttp.post("getpostmanageinfo/1.0", jsonObject.toString(), new RCallback<String>() {
                @Override
                public void onSuccess(String response) {
                    // Only a "resultdata" of "0" counts as success and closes the screen; any
                    // other value just shows a failure toast.
                    if (RGson.getString(response,"resultdata").equals("0")){
                        ToastUtils.show(AddressAddActivity.this, "操作成功");
                        finish();
                    }else{
                        ToastUtils.show(AddressAddActivity.this, "操作失败");
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                    ToastUtils.show(AddressAddActivity.this, msg);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /*编辑收货地址*/
    private  void editAddress(){
        RHttp rHttp =new RHttp();
        // Insertion order fixes the field order of the request body.
        LinkedHashMap<String, String> build =new LinkedHashMap<>();
        build.put("address",addressold.getText().toString().trim());
        build.put("cityArea",addadress.getText().toString().trim());
        build.put("id",id);
        // The default flag is copied from the loaded address, so saving an edit never changes
        // which address is the default.
        build.put("isDefault",String.valueOf(bean.isIsDefault()));
        build.put("name",consigneename.getText().toString().trim());
        build.put("phone",phonenum.getText().toString().trim());
        build.put("postCode",postalcord.getText().toString().trim());
        // Same endpoint as addAddress, but sent as PUT with the id so the existing address is
        // updated; authorized with the app token.
        rHttp.put(Constant.ADDRESSESLIST, build, App.getApp().getToken(), new RCallback<String>() {
            @Override
            public void onSuccess(String response) {
                JSONObject jsonObject = JSON.parseObject(response);
                boolean success = jsonObject.getBoolean("success");
                String message = jsonObject.getString("message");
                // The screen closes only when the response's success flag is true; otherwise the
                // server's message is shown and the form stays open for correction.
                if (success) {
                    ToastUtils.show(AddressAddActivity.this, "保存成功");
                    finish();
                }else {
                    ToastUtils.show(AddressAddActivity.this, message);
                }
            }
            @Override
            public void onFailure(int code, String msg) {
                // Transport failures show a fixed message; the code and msg are not displayed.
                ToastUtils.show(AddressAddActivity.this, "保存失败");
            }
        });
    }

/**
 * Unlike editAddress, this sends no id and no isDefault; only the five form fields are POSTed.
 */
private void addAddress(){
    RHttp rHttp= new RHttp();
    String token=App.getApp().getToken();
    LinkedHashMap<String, String> build= new LinkedHashMap<>();
    build.put("address",addressold.getText().toString().trim());
    build.put("cityArea",addadress.getText().toString().trim());
    build.put("name",consigneename.getText().toString().trim());
    build.put("phone",phonenum.getText().toString().trim());
    build.put("postCode",postalcord.getText().toString().trim());
    rHttp.post(Constant.ADDRESSESLIST, build,token, new RCallback<String>() {
        @Override
        public void onSuccess(String response) {
            JSONObject jsonObject = JSON.parseObject(response);
            boolean success = jsonObject.getBoolean("success");
            String message = jsonObject.getString("message");
            if (success){
                ToastUtils.show(AddressAddActivity.this,"保存成功");
                finish();
            }else {
                ToastUtils.show(AddressAddActivity.this,message);
            }
        }

        @Override
        public void onFailure(int code, String msg) {
            ToastUtils.show(AddressAddActivity.this,"保存失败");

        }
    });
}

    //隐藏软键盘
    protected void hideInput() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        // peekDecorView returns null if the window has no decor view yet, in which case there is
        // nothing to hide.
        View v = getWindow().peekDecorView();
        if (null != v) {
            inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }
}
