/*
 * Runs the account page: it shows the login state and avatar, sends each row to its own screen,
 * and lets the user change the avatar. onCreateView copies the login state from App into fields
 * (accountname, passexist, imgUrl, livepermission). Click handlers read these fields when clicked,
 * and getUserInfo and logOut overwrite them. Changing the avatar takes several steps, each started
 * with startActivityForResult: permission check, a choice dialog, gallery or camera, system crop,
 * saving to the cache directory, and uploading. onActivityResult dispatches on the request code to
 * move from one step to the next. The fragment is registered on RxBus from onCreate to onDestroy
 * so that an "exit" string can close its activity.
 */
package com.project.zalvabex.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.project.zalvabex.App;
import com.project.zalvabex.MainActivity;
import com.project.zalvabex.R;
import com.project.zalvabex.Util.BitmapUtil;
import com.project.zalvabex.Util.Constant;
import com.project.zalvabex.Util.OtherUtils;
import com.project.zalvabex.Util.PreferenceUtils;
import com.project.zalvabex.Util.SaveInstance;
import com.project.zalvabex.Util.UserUtil;
import com.project.zalvabex.javaBean.BannerBean;
import com.project.zalvabex.javaBean.MemberInfo;
import com.project.zalvabex.javaBean.UserBean;
import com.project.zalvabex.view.GlideRoundTransform;
import com.project.zalvabex.wylive.LiveBroadcastActivity;
import com.zalvabex.common.utils.http.RCallback;
import com.zalvabex.common.utils.http.RHttp;
import com.zalvabex.common.utils.utils.FileUtils;
import com.zalvabex.common.utils.utils.RGson;
import com.zalvabex.common.utils.utils.RShared;
import com.zalvabex.common.utils.utils.ToastUtils;
import com.zalvabex.common.utils.utils.UUIDGenerator;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public class MineFragment extends Fragment {
    /**
     * Avatar address given to Glide. It is set from App when the view is created, replaced by
     * getUserInfo, and set to an empty string by logOut. setImageToView declares a local variable
     * with the same name, so its file path never reaches this field.
     */
    private String imgUrl;
    private LinearLayout livelinearLayout;
    protected LinearLayout helpcenter;
    View view;
    private TextView logOff;
    protected LinearLayout changepasswordlayout;
    protected LinearLayout bought;
    protected LinearLayout mypurse;
    private ImageView imageapp;
    /**
     * Bitmap returned by the crop step, stored by setImageToView just before it is written to a
     * file.
     */
    private Bitmap mBitmap;
    protected LinearLayout historyclass;
    private TextView viptext;
    /**
     * TAKE_PICTURE and CHOOSE_PICTURE are request codes for startActivityForResult. They are also
     * the positions in the avatar dialog's items array (0 is the gallery entry, 1 is the camera
     * entry), so reordering that array swaps what each entry does.
     */
    protected static final int TAKE_PICTURE = 1;
    private static final int CROP_SMALL_PICTURE = 2;
    protected static final int CHOOSE_PICTURE = 0;
    /**
     * Address the camera writes to. It is kept in a field because a camera started with
     * EXTRA_OUTPUT usually returns no data, so onActivityResult needs this value to find the
     * photo.
     */
    protected Uri tempUri;
    protected TextView btn_login;
    /**
     * Taken from the inflated view in onCreateView and used for dialogs, toasts, Glide and
     * intents. logOut also casts it to Activity.
     */
    public Context context;
    private String imgurl;
    /**
     * An empty value means logged out. Most click handlers check it at click time, so logOut and
     * getUserInfo change their behaviour without binding new listeners.
     */
    private String accountname;
    private String phonenum;
    private Intent intent;
    private Button signout;
    protected LinearLayout personalnotes;
    private String username;
    private String password;
    private boolean passexist;
    private boolean livepermission;
    private TextView dropout;
    protected TextView modifydata;
    private UserBean user;
    private String serverinfurl;
    private LinearLayout addressmanagement;
    /**
     * Request code for ModifyDataActivity. onActivityResult does not check it; it reacts to result
     * codes 1002 (profile saved) and 1003 (avatar changed) instead.
     */
    private final int REQUEST1 = 1001;
    private final int REQUEST2 = 1005;
    protected LinearLayout mycollection;
    protected LinearLayout allnotification;
    protected LinearLayout layout_services;
    /**
     * Message shown by every row whose feature does nothing but toast.
     */
    private String notification;
    public final int LOGINRESULT = 1006;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RxBus.get().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        view=inflater.inflate(R.layout.frag_mine,container,false);
        context = view.getContext();

        // Copy of the login state held by App. It stays until getUserInfo or logOut replaces it.
        accountname =  App.getApp().getUserName();
        passexist = App.getApp().isPassWord();
        imgUrl = App.getApp().getPic();
        livepermission = App.getApp().isAnchor();
        // Phone number stored under the key "user_photo". A missing value becomes an empty string
        // before it is put into intent extras.
        phonenum = RShared.getString(getActivity(),"user_photo");
        if (phonenum == null){
            phonenum = "";
        }
        notification = "功能正在研发中..";


        // initview must run first, because pagejump uses imageapp and livelinearLayout, which
        // initview looks up. The visibility block below must come after both, since dropout and
        // logOff are only found inside pagejump.
        initview();
        pagejump();
        // Without a token, both the log-out and cancel-account buttons are hidden. With a token,
        // both are shown.
        if (TextUtils.isEmpty(App.getApp().getToken())){
            dropout.setVisibility(View.GONE);
            logOff.setVisibility(View.GONE);
        }else {
            dropout.setVisibility(View.VISIBLE);
            logOff.setVisibility(View.VISIBLE);
        }
        return view;
    }

    /**
     * Looks up the views needed before pagejump and draws the avatar from the imgUrl read in
     * onCreateView.
     */
    private void initview() {
        imageapp = (ImageView) view.findViewById(R.id.img_ower_tou);
        layout_services = (LinearLayout) view.findViewById(R.id.layout_services);
        viptext = (TextView) view.findViewById(R.id.mine_vip);
        livelinearLayout = (LinearLayout)view.findViewById(R.id.layout_clean_live);

        // Skipping both caches makes every load fetch the image again, so a new picture behind the
        // same address appears. The img_head image is shown while loading and when the address is
        // empty or fails to load.
        Glide.with(context).load(imgUrl).asBitmap().skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE).error(R.mipmap.img_head)//图片无效显示图片；
                //glide圆形图片第二种方法
                .transform(new GlideRoundTransform(context)).placeholder(R.mipmap.img_head).into(imageapp);
    }

    /**
     * Looks up the remaining views and attaches every click handler. It also sets the live row's
     * visibility from livepermission, which getUserInfo sets again later.
     */
    protected void pagejump() {
        //我的直播页面跳转
        if (!livepermission){
            livelinearLayout.setVisibility(View.GONE);
        }else {
            livelinearLayout.setVisibility(View.VISIBLE);
        }

        // The listener is attached even when the row is hidden, so it works as soon as getUserInfo
        // makes the row visible.
        livelinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent;
                intent=new Intent(getActivity(),MineLiveActivity.class);
                startActivity(intent);
            }
        });

        //图像显示页面点击跳转
        imageapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logged-in users need camera, read and write permission before the chooser opens.
                // If any of the three is missing, all three are requested together.
                if(!(TextUtils.isEmpty(accountname))){
                    int permission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
                    int permissionR = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE);
                    int permissionW = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (permission != PackageManager.PERMISSION_GRANTED
                            || permissionR != PackageManager.PERMISSION_GRANTED
                            || permissionW != PackageManager.PERMISSION_GRANTED) {
                        // The request code 1221 must match the one onRequestPermissionsResult
                        // checks; after the grant it reopens the chooser.
                        requestPermissions(new String[]{Manifest.permission.CAMERA,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                        }, 1221);
                    } else {
                        avatarupload();
                    }
                }else {
                    ToastUtils.show(context,"请先登录APP帐号");
                }
            }

        });

        //修改信息检点跳转页面
        modifydata = (TextView)view.findViewById(R.id.jiantou);
        modifydata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!(TextUtils.isEmpty(accountname))){
                    Intent intent = new Intent(getActivity(),ModifyDataActivity.class);
                    intent.putExtra("phonenum",phonenum);
                    // Started for a result. The edit screen answers with result code 1002 or 1003,
                    // which makes onActivityResult fetch the profile again.
                    startActivityForResult(intent,REQUEST1);
                }else {
                    ToastUtils.show(context,"请先登录APP帐号");
                }

            }
        });

        //修改密码点击跳转页面
        changepasswordlayout = (LinearLayout) view.findViewById(R.id.layout_changpassword);
        changepasswordlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!(TextUtils.isEmpty(accountname))) {
                    // Passes the name, whether a password is set, the phone number and a tag
                    // naming this fragment as the caller.
                    Intent intent = new Intent(getActivity(), ChangePasswordActivity.class);
                    intent.putExtra("accountname",accountname);
                    intent.putExtra("passexist",passexist);
                    intent.putExtra("phonenum",phonenum);
                    intent.putExtra("tag","mineFragment");
                    startActivity(intent);
                }else {
                    ToastUtils.show(context,"请先登录APP帐号");
                }
            }
        });

        btn_login = (TextView)view.findViewById(R.id.btn_login);
        // Logged in, the button shows the account name. Logged out, it shows a log-in prompt and
        // opens RegistActivity. That listener is attached only if accountname was empty when the
        // view was created.
        if(!(TextUtils.isEmpty(accountname))){
            btn_login.setText(accountname);
        }else {
            btn_login.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(),RegistActivity.class);
                    startActivity(intent);
                }
            });
            btn_login.setText("点击登录");
        }

        //我的钱包（功能研发中）
        mypurse = (LinearLayout) view.findViewById(R.id.layout_clean_neicun);
        // The wallet, notes, history and notification rows all show the same notification toast
        // and open nothing.
        mypurse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtils.show(context,notification);
            }
        });


        // 个人笔记（功能研发中）
        personalnotes = (LinearLayout) view.findViewById(R.id.layout_about);
        personalnotes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtils.show(context,notification);
            }
        });

        //历史课程（功能研发中）
        historyclass = (LinearLayout) view.findViewById(R.id.layout_check_version);
        historyclass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtils.show(context,notification);
            }
        });

        //已购买页面跳转
        bought = (LinearLayout) view.findViewById(R.id.layout_gengxin);
        bought.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!(TextUtils.isEmpty(accountname))){
                    Intent intent = new Intent(context,BoughtlreadyActivity.class);
                    startActivity(intent);
                }else {
                    ToastUtils.show(context,"请先登录APP帐号");
                }
            }
        });

        //帮助中心页面跳转按钮
        helpcenter = (LinearLayout) view.findViewById(R.id.layout_help);
        // The help centre opens whether or not the user is logged in.
        helpcenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context,NewHelpCenterActivity.class);
                startActivity(intent);
            }
        });

        //我的收藏页面跳转
        mycollection = (LinearLayout) view.findViewById(R.id.my_collection);
        mycollection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!(TextUtils.isEmpty(accountname))) {
                    Intent intent = new Intent(getActivity(),MyCollectionActivity.class);
                    startActivity(intent);
                }else {
                    ToastUtils.show(context,"请先登录APP帐号");
                }
            }
        });

        //地址管理页面跳转
        addressmanagement = (LinearLayout) view.findViewById(R.id.layout_addressmanagement);
        addressmanagement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!(TextUtils.isEmpty(accountname))) {
                    Intent intent = new Intent(getActivity(),AddressDetailsActivity.class);
                    startActivity(intent);
                }else {
                    ToastUtils.show(context,"请先登录APP帐号");
                }
            }
        });

        // 全部通知（功能研发中）
        allnotification = (LinearLayout) view.findViewById(R.id.guanzhu_tishi);
        allnotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtils.show(context,notification);
            }
        });

        //注销账号功能
        logOff = (TextView) view.findViewById(R.id.logOff);
        // Asks for confirmation before cancelling the account on the server. Only the positive
        // button sends the request.
        logOff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("温馨提示");
                builder.setMessage("你确定注销账号吗？");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                        RHttp http = new RHttp();
                        Map<String, String> params = new LinkedHashMap<>();
                        // Sends an empty body to Constant.LOGOFF with the current token. An empty
                        // response is ignored. Otherwise the body is parsed as a BannerBean, and
                        // only isSuccess() true leads to logOut. A failure shows the server
                        // message.
                        http.post(Constant.LOGOFF, "", App.getApp().getToken(), new RCallback<String>() {
                            @Override
                            public void onSuccess(String body) {
                                if (TextUtils.isEmpty(body)){
                                    return;
                                }
                                BannerBean bannerBean = RGson.fromJson(body,BannerBean.class);
                                if(bannerBean.isSuccess()){
                                    // 账号注销成功，退出账号
                                    logOut();
                                }
                            }

                            @Override
                            public void onFailure(int code, String errMsg) {
                                ToastUtils.show(context,errMsg);
                            }
                        });
                    }
                });
                // The cancel button does nothing further; pressing it just closes the dialog.
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {

                    }
                });
                builder.create().show();

            }
        });

        //退出账号功能
        dropout = (TextView) view.findViewById(R.id.dropout);
        // Logs out on this device only; no server request is made here.
        dropout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logOut();
            }
        });

        //用户协议与隐私政策
        layout_services.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the shared WebViewActivity; the only thing passed is its title.
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("title","用户协议与隐私政策");
                startActivity(intent);
            }
        });

    }

    // 退出账号
    public void logOut() {
        // Does something only while accountname is non-empty. It clears PreferenceUtils, App and
        // the saved user, resets the four state fields, and redraws the header as logged out.
        // Then it starts MainActivity and finishes the host activity, which requires context to
        // be an Activity.
        if (!(TextUtils.isEmpty(accountname))) {
            PreferenceUtils.getInstance().clear();
            App.getApp().clear();
            SaveInstance.getInstance().reset();
            UserUtil.getInstance().setUser(null);
            accountname = "";
            passexist = false;
            imgUrl= "";
            livepermission = false;

            //修改为没有登陆状态
            btn_login.setText("");
            // imgUrl is now empty, so Glide shows the img_head fallback in place of the old
            // avatar.
            Glide.with(context).load(imgUrl).asBitmap().skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE).error(R.mipmap.img_head)//图片无效显示图片；
                    //glide圆形图片第二种方法
                    .transform(new GlideRoundTransform(context)).placeholder(R.mipmap.img_head).into(imageapp);
            livelinearLayout.setVisibility(View.GONE);
            Intent intent = new Intent(context,MainActivity.class);
            startActivity(intent);
            ((Activity)context).finish();
        } else {
            ToastUtils.show(context,"请先登录APP帐号");
        }
    }

    /**
     * Offers gallery or camera. The index of the tapped item is compared directly with the
     * request-code constants.
     */
    protected void avatarupload() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("添加图片");
        final String[] items = { "选择本地照片", "拍照" };
        builder.setNegativeButton("取消", null);
        builder.setItems(items, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case CHOOSE_PICTURE: // 选择本地照片
                        Intent openAlbumIntent = new Intent(Intent.ACTION_PICK);
                        // ACTION_PICK with an image MIME type lets the user choose a picture; its
                        // address comes back in the result intent's data.
                        openAlbumIntent.setType("image/*");
                        startActivityForResult(openAlbumIntent, CHOOSE_PICTURE);
                        break;
                    case TAKE_PICTURE: // 拍照
                        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // Always the same file in the app cache directory. It is deleted and
                        // created again before each capture, so the camera writes into a fresh
                        // empty file. A failure to create it is only printed.
                        outputImage = new File(getActivity().getCacheDir(), "temp_image.jpg");
                        try {
                            if (outputImage.exists()) {
                                outputImage.delete(); //删除该图片
                            }
                            outputImage.createNewFile(); //创建一个新文件
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //对Android版本的判断

                            tempUri = FileProvider.getUriForFile(context, "com.project.zalvabex.fileProvider", outputImage);
                        }else {
                            tempUri = Uri.fromFile(outputImage);
                        }
                        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, tempUri);
                        startActivityForResult(openCameraIntent, TAKE_PICTURE);
                        break;
                }
            }
        });
        builder.show();
    }

    private File outputImage;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case CHOOSE_PICTURE:
                if (resultCode == Activity.RESULT_OK) {
                    // The gallery's chosen picture address is in the result intent's data.
                    Uri uri = data.getData();
                    cutImage(uri);
                }
                break;
            case TAKE_PICTURE:
                if (resultCode == Activity.RESULT_OK) {
                    // The camera result uses the saved tempUri, because the photo was written to
                    // that address.
                    cutImage(tempUri);
                }
                break;

            case CROP_SMALL_PICTURE:
                // The crop result must carry an intent, since the bitmap or its path is read from
                // it.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    setImageToView(data);
                }
                break;

        }

        // 修改个人信息返回后相对应的改变个人信息页面
        if(resultCode == 1003 || resultCode == ModifyDataActivity.RESULT1){
            // 重新获取用户信息
            getUserInfo();
        }


    }

    /**
     * Sends the picture to the system crop action with a 1:1 aspect ratio and a 120 by 120 output.
     * Because return-data is true, the cropped bitmap comes back in the "data" extra.
     */
    protected void cutImage(Uri uri) {
        if (uri == null) {
            Log.i("avatar_crop", "The uri is not exist.");
            return;
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // On API 24 and later the crop app is given read access to the content address it
        // receives.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //Android 7.0 及以上授予读取 URI 的权限
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        }
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 120);
        intent.putExtra("outputY", 120);
        intent.putExtra("return-data", true);

        startActivityForResult(intent, CROP_SMALL_PICTURE);
    }

    //将剪裁后的图片保存到缓存目录并上传
    protected void setImageToView(Intent data) {
        // Prefers the bitmap in the "data" extra. When there is none, it decodes a file from
        // the path of the result's data.
        Bundle extras = data.getExtras();
        mBitmap = null;
        if (extras != null && extras.getParcelable("data") != null) {
            Bitmap photo = extras.getParcelable("data");
            mBitmap = photo;
        }else if (data.getData() != null) {
            String path = data.getData().getPath();
            if (!TextUtils.isEmpty(path)){
                mBitmap = BitmapUtil.getBitmapUtil().getPicture(path);
            }

        }
        if (mBitmap == null) {
            return;
        }
        String imgUrl = "";
        // The cache directory is joined to "zalvabex" with no separator. For a cache directory of
        // /a/cache this gives /a/cachewushi/headimg, and a saved file is
        // /a/cachewushi/headimg/<uuid>.jpg.
        String path = getActivity().getCacheDir().getAbsolutePath() + "zalvabex" + "/headimg";
        if (FileUtils.createOrExistsDir(path)){
            // A new UUID per crop gives each saved avatar its own file name, so earlier files are
            // not overwritten.
            imgUrl = path + "/" + UUIDGenerator.getUUID() + ".jpg";
            BitmapUtil.getBitmapUtil().savePicture(mBitmap, imgUrl);
        }
        Log.e("189","imgUrl = "+imgUrl);
        uploadImage(imgUrl);
    }
    // 获取直播服务器地址信息
    private void requestservicedata() {
        RHttp http = new RHttp();
        Map<String, Object> params = new LinkedHashMap<>();
        JSONObject jsonObject = new JSONObject(params);
        String data = "0";
        String encrypt = RHttp.HmacSHA1Encrypt(data,"YOUR_HMAC_KEY");
        try {
            jsonObject.put("usercode", "YOUR_USER_CODE");
            jsonObject.put("hmaccode", encrypt);
            jsonObject.put("serverinftype", "0");
            http.post("getserverinfdatainfo/1.0", jsonObject.toString(), new RCallback<String>() {
                @Override
                public void onSuccess(String body) {
                    serverinfurl = RGson.getString(body, "serverinfurl");
                    uploadimg();
                }

                @Override
                public void onFailure(int code, String errMsg) {
                    ToastUtils.show(context,errMsg);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 上传用户头像
    private void uploadimg() {
        try {
            RHttp http = new RHttp();
            Map<String, Object> params = new LinkedHashMap<>();
            JSONObject jsonObject = new JSONObject(params);
            StringBuffer data = new StringBuffer();
            data.append(BitmapUtil.getBitmapUtil().convertIconToString(mBitmap));
            String encrypt = RHttp.HmacSHA1Encrypt(data.toString(), "YOUR_HMAC_KEY");
            jsonObject.put("usercode","YOUR_USER_CODE");
            jsonObject.put("hmaccode", encrypt);
            jsonObject.put("imgdata", BitmapUtil.getBitmapUtil().convertIconToString(mBitmap));
            http.post(serverinfurl, jsonObject.toString(), new RCallback<String>() {
                @Override
                public void onSuccess(String body) {
                    ToastUtils.show(context,"头像上传成功");
                    imgurl = RGson.getString(body, "imgurl");
                    UserUtil.getInstance();
                }

                @Override
                public void onFailure(int code, String errMsg) {
                    ToastUtils.show(context,"头像上传失败");
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 获取其他直播相关信息
    private void getlive() {
        try {
            RHttp http = new RHttp();
            Map<String, Object> params = new LinkedHashMap<>();
            JSONObject jsonObject = new JSONObject(params);
            StringBuffer data = new StringBuffer();
            String encrypt = RHttp.HmacSHA1Encrypt(data.toString(), "YOUR_HMAC_KEY");
            jsonObject.put("usercode","YOUR_USER_CODE");
            jsonObject.put("hmaccode", encrypt);
            http.post("getvideoreserveperson/1.0", jsonObject.toString(), new RCallback<String>() {
                @Override
                public void onSuccess(String body) {
                    String channelname = RGson.getString(body, "channelid");
                    String pushurl = RGson.getString(body, "pushurl");
                    String liveinterfaceid = RGson.getString(body, "id");
                    String videoname = RGson.getString(body, "videoname");
                    Intent intent = new Intent(context, LiveBroadcastActivity.class);
                    intent.putExtra("pushUrl",pushurl);
                    intent.putExtra("liveinterfaceid",liveinterfaceid);
                    intent.putExtra("videoname",videoname);
                    context.startActivity(intent);
                }

                @Override
                public void onFailure(int code, String errMsg) {
                    ToastUtils.show(context,errMsg);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 判断用户能否直播
    private void getvideopermission() {
        try {
            RHttp http = new RHttp();
            Map<String, Object> params = new LinkedHashMap<>();
            JSONObject jsonObject = new JSONObject(params);
            StringBuffer data = new StringBuffer();
            String encrypt = RHttp.HmacSHA1Encrypt(data.toString(), "YOUR_HMAC_KEY");
            jsonObject.put("usercode","YOUR_USER_CODE");
            jsonObject.put("hmaccode", encrypt);
            http.post("getvideopermission/1.0", jsonObject.toString(), new RCallback<String>() {
                @Override
                public void onSuccess(String body) {
                    String videopermissionflag = RGson.getString(body, "isvideoallowed");
                    String channelname = RGson.getString(body, "channelid");
                    if (videopermissionflag.equals("0")){
                        ToastUtils.show(context,"你的直播权限到期，请及时联系管理员");
                    }else if (TextUtils.isEmpty(channelname)){
                        ToastUtils.show(context,"您的直播时间未到，请先等待");
                    }else {
                        getlive();
                    }
                }

                @Override
                public void onFailure(int code, String errMsg) {
                    ToastUtils.show(context,errMsg);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 修改其他界面后相应的修改页面
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.e("153","isVisibleToUser = "+isVisibleToUser);
        if (isVisibleToUser){
            getUserInfo();
        }
    }

    // 获取用户信息
    public void getUserInfo() {
        // GETs Constant.USERINFO with the token. A failure is silently ignored, and a null
        // MemberInfo stops the update before anything is written.
        RHttp http = new RHttp();
        http.get(Constant.USERINFO, null,App.getApp().getToken(), new RCallback<String>() {
            @Override
            public void onSuccess(String body) {
                JSONObject bodyJSON = JSON.parseObject(body);
                if(bodyJSON != null && Boolean.TRUE.equals(bodyJSON.getBoolean("success"))) {
                    String data = bodyJSON.getString("data");
                    MemberInfo memberInfo = RGson.fromJson(data, MemberInfo.class);
                    if(memberInfo==null){
                        return;
                    }

                    // Stores the server profile in PreferenceUtils so other screens read the same
                    // values.
                    PreferenceUtils.getInstance().setUserName(memberInfo.getUserName());
                    PreferenceUtils.getInstance().setBirthdate(memberInfo.getBirthDate());
                    PreferenceUtils.getInstance().setCareer(memberInfo.getCareer());
                    PreferenceUtils.getInstance().setEducation(memberInfo.getEducation());
                    PreferenceUtils.getInstance().setEmail(memberInfo.getEmail());
                    PreferenceUtils.getInstance().setGender(memberInfo.getGender());
                    PreferenceUtils.getInstance().setIsanchor(memberInfo.isIsAnchor());
                    PreferenceUtils.getInstance().setIspassword(memberInfo.isIsPassWord());
                    PreferenceUtils.getInstance().setPic(memberInfo.getProfilePicture());
                    PreferenceUtils.getInstance().setProfiledesc(memberInfo.getProfileDesc());

                    // Updating the fields means click handlers and the next logOut act on the
                    // server's state rather than the copy taken at creation.
                    accountname = memberInfo.getUserName();
                    passexist = memberInfo.isIsPassWord();
                    imgUrl = memberInfo.getProfilePicture();
                    livepermission = memberInfo.isIsAnchor();

                    btn_login.setText(OtherUtils.getNotNullStr(accountname));
                    Glide.with(context).load(imgUrl).asBitmap().skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE).error(R.mipmap.img_head)//图片无效显示图片；
                            //glide圆形图片第二种方法
                            .transform(new GlideRoundTransform(context)).placeholder(R.mipmap.img_head).into(imageapp);
                    // The live row is shown only for anchors, following the server flag rather
                    // than the cached one.
                    if (!livepermission){
                        livelinearLayout.setVisibility(View.GONE);
                    }else {
                        livelinearLayout.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(int code, String errMsg) {

            }
        });
    }

    /**
     * 上传图片
     */
    private void uploadImage(final String imagePath){
        // Uploads the saved file with the token. If the response is "success", the avatar is
        // redrawn from the address returned in "data".
        RHttp http = new RHttp();
        http.uploadImage(Constant.UPLOADPROFILEPICTURE,imagePath,  App.getApp().getToken(), new RCallback<String>() {
            @Override
            public void onSuccess(String body) {
                if (TextUtils.isEmpty(body)){
                    return;
                }
                JSONObject bodyJSON = JSONObject.parseObject(body);
                boolean success = bodyJSON.getBoolean("success");
                String pic = bodyJSON.getString("data");
                Log.e("187","data = "+pic);
                // App.setPic runs only when the success flag is true.
                if (success){
                    App.getApp().setPic(pic);
                    Glide.with(context).load(pic).asBitmap().skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE).error(R.mipmap.img_head)//图片无效显示图片；
                            //glide圆形图片第二种方法
                            .transform(new GlideRoundTransform(context)).placeholder(R.mipmap.img_head).into(imageapp);
                }
            }

            @Override
            public void onFailure(int code, String errMsg) {
                // Uses getActivity() for the toast, while the other callbacks use the stored
                // context.
                ToastUtils.show(getActivity(),errMsg);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the log-out button is updated here. The cancel-account button keeps the visibility
        // set in onCreateView.
        if (TextUtils.isEmpty(App.getApp().getToken())){
            dropout.setVisibility(View.GONE);
        }else {
            dropout.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe
    public void close(String str){
        // Only the exact string "exit" finishes the host activity; any other string posted on
        // RxBus is ignored.
        if(TextUtils.equals(str,"exit"))
            getActivity().finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        RxBus.get().unregister(this);
    }


    /***
     * Android6.0 申请权限的回调方法
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Handles only the 1221 request made by the avatar click. Every result must be granted
        // before the chooser opens. An empty result array, as when the request is interrupted,
        // shows the same reminder toast as a denial.
        if (requestCode == 1221) {
            if (grantResults.length > 0) {
                boolean granted = true;
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        granted = false;
                        break;
                    }
                }
                if (granted) {
                    avatarupload();
                } else {
                    ToastUtils.showShort(getActivity(), "请授予相机权限跟读写权限");
                }
            } else {
                ToastUtils.showShort(getActivity(), "请授予相机权限跟读写权限");
            }
        }
    }
}
