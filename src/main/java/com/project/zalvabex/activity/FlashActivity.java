/*
 * Runs the launch screen: it shows the installed version name, asks the server for the newest
 * published version, and then either moves on to FlashActivity2 after a one-second delay or walks
 * the user through an update. When an update is found it checks storage permissions first; if they
 * are missing it requests them and resumes from onRequestPermissionsResult, using the version and
 * url fields saved from the response. The update path runs resData, then showUpdateDialog, then
 * downloadFile, whose OkHttp callbacks drive a progress button held in a static field. It ends in
 * installApp, which verifies the downloaded package before opening the system installer. The
 * static downloadPath is written by downloadFile and read by the install button, so a download
 * must have started before installing.
 */
package com.project.zalvabex.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ViewTarget;
import com.project.zalvabex.App;
import com.project.zalvabex.R;
import com.project.zalvabex.Util.Constant;
import com.project.zalvabex.Util.OtherUtils;
import com.project.zalvabex.javaBean.BanerBean;
import com.project.zalvabex.javaBean.Banerlist;
import com.project.zalvabex.javaBean.VersionBean;
import com.zalvabex.common.utils.http.RCallback;
import com.zalvabex.common.utils.http.RDownloadListener;
import com.zalvabex.common.utils.http.RHttp;
import com.zalvabex.common.utils.utils.CloseUtils;
import com.zalvabex.common.utils.utils.FileUtils;
import com.zalvabex.common.utils.utils.RGson;
import com.zalvabex.common.utils.utils.RSDCardUtils;
import com.zalvabex.common.utils.utils.ThreadUtils;
import com.zalvabex.common.utils.utils.ToastUtils;
import com.zalvabex.common.utils.view.CommonDialog;
import com.zhy.autolayout.AutoLayoutActivity;
import com.zhy.autolayout.utils.AutoUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class FlashActivity extends AutoLayoutActivity {
    /**
     * Delay in milliseconds that goMainActivity waits before leaving the splash screen, so 1000
     * keeps it visible for one second.
     */
    private final int SPLASH_DISPLAY_LENGHT = 1000;
    private TextView textversionName;
    private LinearLayout linearLayout;
    private List<Banerlist> banerList;
    private Banerlist banerListBean;

    /**
     * Newest server version and package url, kept from isNewUpdate so onRequestPermissionsResult
     * can reopen the update dialog after the user answers the permission prompt.
     */
    private String version;
    private String url;
    private static Activity activity;

    /**
     * One client, created lazily by createOkHttpClient and shared by every downloadFile call.
     */
    private static OkHttpClient okHttpClient;
    /**
     * Confirm button of the most recently shown download dialog; showUpdateDialog assigns it and
     * the download listener changes its text and enabled state.
     */
    private static Button btn_common_dialog_confirm;
    /**
     * Absolute path of the file being downloaded, set by downloadFile and read when the user taps
     * install.
     */
    private static String downloadPath;
    private static String downloadPat;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去除title
        if (getSupportActionBar()!=null){
            getSupportActionBar().hide();
        }
        // The layout must be set before the findViewById calls below, which would otherwise find
        // nothing.
        setContentView(R.layout.activity_flash);
        //隐藏Title
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        //获取版本名称
        String version = getVersion();
        //版本名称
        textversionName = (TextView) findViewById(R.id.text_versionName);
        //设置版本名称文本
        textversionName.setText("务实课堂版本号：" + version);
        banerList = new ArrayList<Banerlist>();


        //设置背景图
        linearLayout = (LinearLayout) findViewById(R.id.flash_background_img);

        // Starts the version check; every outcome either shows an update dialog or calls
        // goMainActivity, so the splash screen never stays without a next step.
        isNewUpdate();


    }



    private void obtainbanner() {

        try {
            RHttp http = new RHttp();
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append("3");
            stringBuffer.append("1");


            Log.e("123", "stringBuffer.toString() = " + stringBuffer.toString());
            String hmac = RHttp.HmacSHA1Encrypt(stringBuffer.toString(), "YOUR_HMAC_KEY");

            Map<String, Object> map = new LinkedHashMap<>();
            JSONObject obj = new JSONObject(map);
            obj.put("usercode", "YOUR_USER_CODE");

            obj.put("hmaccode", hmac);
            obj.put("banertype", "3");
            obj.put("banercount", "1");
            http.post("getbannerdatainfo/1.0", obj.toString(), new RCallback<String>() {
                @Override
                public void onSuccess(String response) {
                    BanerBean banerBean = RGson.fromJson(response, BanerBean.class);
                    banerList = banerBean.getBanerlist();
                    if (banerList != null && !banerList.isEmpty()) {
                        banerListBean = banerList.get(0);
                    }

                    initdate();
                }

                @Override
                public void onFailure(int code, String msg) {

                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }



    private void initdate() {
        if (banerListBean != null) {
            //加载背景图
            Glide.with(this)
                    .load(banerListBean.getBanerurl())
                    .placeholder(R.mipmap.splashscreen11_2)
                    .into(new ViewTarget<View, GlideDrawable>(linearLayout) {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            this.view.setBackground(resource.getCurrent());
                        }
                    });
        }
    }

    private void isUpdate() {
        try {
            RHttp http = new RHttp();
            StringBuffer sb = new StringBuffer();
            sb.append("and001");
            sb.append(getVersion());
            String hmac = RHttp.HmacSHA1Encrypt(sb.toString(), "YOUR_HMAC_KEY");

            Map<String, Object> map = new LinkedHashMap<>();
            JSONObject obj = new JSONObject(map);
            obj.put("usercode", "YOUR_USER_CODE");
            obj.put("hmaccode", hmac);
            obj.put("apptype", "and001");
            obj.put("appversion", getVersion());
            http.post("checkappversion/1.0", obj.toString(), new RCallback<String>() {
                @Override
                public void onSuccess(String response) {
                    JSONObject js = JSON.parseObject(response);
                    String appisupdate = js.getString("appisupdate");
                    if (TextUtils.isEmpty(appisupdate) || appisupdate.equals("0")) {
                        goMainActivity();
                    } else {
                        String appversion = js.getString("appversion");
                        String appupdatetext = js.getString("appupdatetext");
                        String appUrl = js.getString("appUrl");
                        resData(FlashActivity.this, appisupdate, appversion, appupdatetext, appUrl);


                    }

                }

                @Override
                public void onFailure(int code, final String msg) {
                    ToastUtils.show(FlashActivity.this, msg);
                }
            });


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the published versions with the user's token and compares only the first entry of
     * the returned data list against the installed version name. A newer entry leads to the update
     * dialog, or to a permission request first; anything else, including a failed request, leads
     * to goMainActivity.
     */
    public void isNewUpdate() {
        RHttp http = new RHttp();
        http.get(Constant.APPVERSIONS, null, App.getApp().getToken(), new RCallback<String>() {
            @Override
            public void onSuccess(String response) {
                VersionBean versionBean = RGson.fromJson(response, VersionBean.class);

                // compareVersion compares the dot-separated parts as numbers, so server "1.10.0"
                // against local "1.9.0" gives a positive result and counts as newer, while equal
                // versions give 0 and skip the update.
                final String localVersion = OtherUtils.getVersion(FlashActivity.this);
                if (versionBean.getData() != null && !versionBean.getData().isEmpty()
                        && compareVersion(versionBean.getData()
                        .get(0)
                        .getAppVersion(), localVersion) > 0) {

                    // checkSelfPermission returns 0 for PackageManager.PERMISSION_GRANTED, so the
                    // i == 0 && j == 0 tests below mean both storage permissions are already held.
                    int i = ActivityCompat.checkSelfPermission(FlashActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE);
                    int j = ActivityCompat.checkSelfPermission(FlashActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);


                    // Stored in fields rather than locals because the permission branch continues
                    // later in onRequestPermissionsResult, which no longer has versionBean.
                    version = versionBean.getData().get(0).getAppVersion();
                    url = versionBean.getData().get(0).getAppUrl();
                    int needUpdate = versionBean.getData().get(0).getNeedUpdate();
                    // needUpdate 1 offers an optional update and 2 a forced one; these become the
                    // "1" and "2" codes that resData and showUpdateDialog use. Any other value
                    // goes straight on to the next screen.
                    switch (needUpdate) {
                        //需要更新
                        case 1:
                            if (i == 0 && j == 0) {
                                resData(FlashActivity.this,
                                        "1",
                                        version,
                                        versionBean.getData().get(0).getAppUpdateDesc(),
                                        url);
                            } else {
                                // Request code 1221 marks the optional update, so
                                // onRequestPermissionsResult knows to call resData with "1" once
                                // both permissions are granted.
                                ActivityCompat.requestPermissions(FlashActivity.this, new String[]{
                                        Manifest.permission.READ_EXTERNAL_STORAGE,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                                }, 1221);
                            }
                            break;
                        //强制更新
                        case 2:
                            if (i == 0 && j == 0) {
                                resData(FlashActivity.this,
                                        "2",
                                        version,
                                        versionBean.getData().get(0).getAppUpdateDesc(),
                                        url);
                            } else {
                                // Request code 1222 marks the forced update and is replayed as "2"
                                // in onRequestPermissionsResult.
                                ActivityCompat.requestPermissions(FlashActivity.this, new String[]{
                                        Manifest.permission.READ_EXTERNAL_STORAGE,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                                }, 1222);
                            }
                            break;
                        default:
                            //跳转等待页面
                            goMainActivity();
                            break;
                    }
                } else {
                    //没有新版本,跳转等待页面
                    goMainActivity();
                }
            }
            @Override
            public void onFailure(int code, String msg) {
                // A failed version check does not block start-up; the app simply continues to the
                // next screen.
                goMainActivity();
            }
        });
    }


    //跳转等待页面
    private void goMainActivity() {
        // Waits SPLASH_DISPLAY_LENGHT ms, then opens FlashActivity2 and finishes this activity, so
        // pressing back there does not return to the splash screen.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent mainIntent = new Intent(FlashActivity.this, FlashActivity2.class);
                FlashActivity.this.startActivity(mainIntent);
                FlashActivity.this.finish();
            }
        }, SPLASH_DISPLAY_LENGHT);
    }

    //获取当前版本
    public String getVersion() {
        // Reads versionName from the installed package info; if the lookup throws, the method
        // returns null.
        PackageManager packageManager = getPackageManager();
        String packageName = getPackageName();
        String versionName = null;
        try {
            versionName = packageManager.getPackageInfo(packageName, 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Builds the dialog title from the update code ("1" gives the new-version title, "2" the
     * forced-update title, anything else an empty title). It inflates the description layout,
     * fills it with the update text (turned from null into a non-null string) and hands everything
     * to showUpdateDialog.
     */
    private void resData(Context context, String appisupdate, String appVersion, String updata_info, String absolute_url) {

        String appName = "";
        if ("1".equals(appisupdate)) {
            appName = "已有新版本：" + appVersion;
        } else if ("2".equals(appisupdate)) {
            appName = "应用强制更新:" + appVersion;
        }

        View inflate = LayoutInflater.from(context).inflate(R.layout.activity_update_context, null);
        TextView update_instruction = (TextView) inflate.findViewById(R.id.update_instruction);
        //更新说明
        update_instruction.setText(OtherUtils.getNotNullStr(updata_info));
        // The view is inflated outside the activity's own layout, so AutoUtils.auto is called to
        // apply the autolayout sizing to it and, below, to the whole inflated view.
        AutoUtils.auto(update_instruction);
        NumberFormat formatter = new DecimalFormat("#.##");

        showUpdateDialog(appName, context, inflate, appisupdate, absolute_url, updata_info);
        AutoUtils.auto(inflate);

    }

    /**
     * Shows the first update prompt. Confirming starts the download and opens a second dialog
     * whose button shows progress and later leads to the install prompt. Cancelling either
     * continues into the app (optional update, force "1") or finishes this activity (forced
     * update, force "2").
     */
    public void showUpdateDialog(String appName, final Context context,
                                 View replayDialog, final String force,
                                 final String absolute_url, final String updata_info) {
        final CommonDialog.Builder updateRemindDialog = new CommonDialog.Builder(this);
        updateRemindDialog.setTitle(appName)
                .setContentView(replayDialog)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, int which) {
                        // The prompt is closed before the download starts. The url is passed both
                        // as the address and as the name argument, and the file is saved under
                        // "cardbag/apk/" below the SD card path.
                        dialog.dismiss();
                        final CommonDialog[] progressDialog = new CommonDialog[1];

                        //下载文件
                        downloadFile(absolute_url,
                                absolute_url,
                                "cardbag/apk/", new RDownloadListener() {
                                    @Override
                                    public void onDownloadSuccess(String path) {
                                        // Download callbacks arrive on OkHttp's worker thread, so
                                        // the button is changed only inside runMainThread.
                                        ThreadUtils.runMainThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                btn_common_dialog_confirm.setEnabled(true);
                                                btn_common_dialog_confirm.setClickable(true);
                                                btn_common_dialog_confirm.setText("已下载完成");
                                            }
                                        });

                                    }

                                    @Override
                                    public void onDownloading(final int progress) {
                                        ThreadUtils.runMainThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // The button text follows the reported percentage,
                                                // for example "正在下载...25%" after a quarter of the
                                                // bytes.
                                                btn_common_dialog_confirm.setText("正在下载..." + progress + "%");
                                            }
                                        });
                                    }

                                    @Override
                                    public void onDownloadFailed() {
                                        ThreadUtils.runMainThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (progressDialog[0] != null) {
                                                    progressDialog[0].dismiss();
                                                }
                                                ToastUtils.showShort(context, "下载失败，请重试");
                                                resData(context, force, version, updata_info, absolute_url);
                                            }
                                        });
                                    }
                                });
                        NumberFormat formatter = new DecimalFormat("#.##");
                        CommonDialog.Builder customBuilder = new CommonDialog.Builder(context);
                        customBuilder.setTitle("更新");
                        // Shows the same update text the first dialog used, each part on its own
                        // line.
                        customBuilder.setMessage("新特性：" + "\n-" + updata_info + "\n正在使用补丁升级，更省流量" + "\n");

                        customBuilder.setPositiveButton("正在下载...", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Tapping the progress button, possible only once
                                // onDownloadSuccess has enabled it, closes this dialog and asks
                                // for a final install confirmation.
                                dialog.dismiss();

                                new CommonDialog.Builder(context)
                                        .setMessage("是否为现有应用安装更新？您现有的数据不会丢失，且安装过程无需特殊权限")
                                        .setPositiveButton("安装", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                Log.e("123", "path3 = " + downloadPath);
                                                // The file comes from the static downloadPath that
                                                // downloadFile set, not from the path passed to
                                                // onDownloadSuccess; both hold the same value.
                                                File filePath = new File(downloadPath);

                                                Log.e("123", "filePath = " + filePath.getPath());
                                                // installApp checks the package before starting the
                                                // installer, so a mismatched file only shows a
                                                // toast.
                                                installApp(filePath);
                                            }
                                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).create().show();
                            }
                        });
                        customBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        // The dialog ignores touches outside it, and its confirm button starts
                        // disabled so install cannot be chosen before onDownloadSuccess enables
                        // it.
                        CommonDialog dialog1 = customBuilder.create();
                        progressDialog[0] = dialog1;
                        dialog1.setCanceledOnTouchOutside(false);
                        dialog1.show();
                        // The static reference is taken after show(), and the download listener
                        // uses it to update this button.
                        btn_common_dialog_confirm = (Button) dialog1.findViewById(R.id.btn_common_dialog_confirm);
                        btn_common_dialog_confirm.setEnabled(false);
                        btn_common_dialog_confirm.setClickable(false);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the two known codes act; any other value leaves this dialog open.
                        if ("1".equals(force)) {
                            dialog.dismiss();
                            // 关闭升级提示框
                            goMainActivity();
                        } else if ("2".equals(force)) {
                            ((Activity) context).finish();
                            // 关闭app
                        }
                    }
                });


        // Dialogs must be created and shown on the UI thread, and this method is reached from
        // network callbacks, so creation is posted to the main thread.
        ThreadUtils.runMainThread(new Runnable() {
            @Override
            public void run() {
                CommonDialog dialog = updateRemindDialog.create();
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();

            }
        });
    }

    /**
     * 按需创建okHttp
     */
    private static void createOkHttpClient() {
        // Returns early when a client already exists, so every download reuses the same
        // OkHttpClient.
        if (okHttpClient != null) {
            return;
        }

        okHttpClient = new OkHttpClient()
                .newBuilder()
                .build();
    }

    /**
     * Downloads url to a fixed file name, "zalvabex.apk", inside filePath under the SD card root,
     * whatever the server names the file. It reports progress, success or failure through
     * listener, which may be null. The request runs asynchronously, so the method returns before
     * any bytes arrive, and every callback runs on OkHttp's thread.
     */
    public static void downloadFile(final String url, String apkName, String filePath, final RDownloadListener listener) {
        final Request request = new Request.Builder()
                .url(url)
                .build();
        if (okHttpClient == null) {
            createOkHttpClient();
        }
        //从网络上获取文件名称
        String savePath = getApkName(apkName);
        //本地文件路径
        downloadPath = RSDCardUtils.getSDCardPath() + filePath + "zalvabex.apk";
        Log.e("123", "path1 = " + downloadPath);

        // Makes sure the target file and its parent directories exist before the request is sent.
        FileUtils.createOrExistsFile(downloadPath);
        Log.e("123", "path2 = " + downloadPath);

        // enqueue runs the call on OkHttp's dispatcher thread; onFailure covers connection errors,
        // and onResponse handles the body.
        okHttpClient.newCall(request).enqueue(new Callback() {
            //异步请求
            @Override
            public void onFailure(Call call, IOException e) {
                if (listener != null) {
                    listener.onDownloadFailed();
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                InputStream is = null;
                // The body is copied 2048 bytes at a time, and progress is reported after every
                // chunk.
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    is = response.body().byteStream();
                    // contentLength is the size the server declares, and it is the divisor for the
                    // progress percentage.
                    final long total = response.body().contentLength();
                    long sum = 0;
                    //储存下载文件的目录
                    File unFile = new File(downloadPath);
                    FileUtils.createOrExistsDir(unFile);
                    // FileOutputStream overwrites the file, so bytes left from an earlier download
                    // to the same path are discarded.
                    fos = new FileOutputStream(unFile);
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);

                        sum += len;
                        // Float division gives the percentage: after 1024 of 4096 bytes, 1024 /
                        // 4096 * 100 = 25.
                        int progress = (int) (sum * 1.0f / total * 100);
                        //下载中
                        if (listener != null && total > 0) {
                            listener.onDownloading(progress);
                        }
                    }
                    // The data is flushed before success is reported, so the listener is told only
                    // after all bytes are written out.
                    fos.flush();
                    //下载完成
                    if (listener != null) {
                        listener.onDownloadSuccess(downloadPath);
                    }
                } catch (Exception e) {
                    // Any exception during the copy, including a failed read or write, is reported
                    // as a failed download instead of being thrown from the callback.
                    if (listener != null) {
                        listener.onDownloadFailed();
                    }
                } finally {
                    // Both streams are closed whether the copy succeeded or failed.
                    CloseUtils.closeIO(is);
                    CloseUtils.closeIO(fos);
                }
            }
        });
    }

    /**
     * @param apkUrl
     * @return 从下载连接中解析出文件名
     */
    private static String getApkName(String apkUrl) {
        // Returns the text after the last "/", for example "a/b/app.apk" gives "app.apk". A string
        // with no "/" is returned whole.
        String[] strings = apkUrl.split("/");
        return strings[strings.length - 1];
    }

    /**
     * Compares two dot-separated version names part by part, numerically where possible.
     */
    static int compareVersion(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int k = 0; k < Math.max(pa.length, pb.length); k++) {
            String x = k < pa.length ? pa[k].trim() : "0";
            String y = k < pb.length ? pb[k].trim() : "0";
            int c;
            try {
                c = Long.valueOf(x).compareTo(Long.valueOf(y));
            } catch (NumberFormatException e) {
                c = x.compareTo(y);
            }
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    /**
     * 安装应用
     */
    public void installApp(File file) {
        // A package that fails the check is never passed to the installer; the user only sees a
        // toast asking them to download again.
        if (!isSignedLikeInstalledApp(this, file)) {
            ToastUtils.showShort(this, "安装包校验失败，请重新下载");
            return;
        }
        Intent installAppIntent = getInstallAppIntent(this, file);
        startActivity(installAppIntent);
    }

    /**
     * 校验安装包的包名与签名是否与当前应用一致
     */
    private boolean isSignedLikeInstalledApp(Context context, File file) {
        try {
            PackageManager pm = context.getPackageManager();
            // Reads the package name and signatures straight from the downloaded file. It returns
            // false if the file cannot be parsed, names a different package, or has no signatures.
            PackageInfo archive = pm.getPackageArchiveInfo(file.getPath(), PackageManager.GET_SIGNATURES);
            if (archive == null || !context.getPackageName().equals(archive.packageName)
                    || archive.signatures == null || archive.signatures.length == 0) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals compares the two signature arrays element by element and in order, so
            // the installed app and the archive must carry the same signatures in the same order.
            return Arrays.equals(archive.signatures, installed.signatures);
        } catch (Exception e) {
            // Any failure, such as a missing file or a failed lookup, is treated as a failed
            // check.
            return false;
        }
    }

    /**
     * 获取安装App(支持7.0以上版本)的意图
     *
     * @return intent
     */
    private Intent getInstallAppIntent(Context context, File file) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The authority is the package name plus ".fileProvider" and must match the
                // authority of the FileProvider the app declares, or getUriForFile fails and this
                // method returns null.
                Uri apkUri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".fileProvider", file);
                intent.setDataAndType(apkUri, "application/vnd.android.package-archive");

            } else {
                // Before N a plain file uri is used, and NEW_TASK is set in place of the read
                // grant.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");

            }

            return intent;
        } catch (Exception e) {
            // Any failure while building the intent makes the method return null.
            return null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Resumes the update flow started in isNewUpdate: 1221 reopens the optional-update dialog
        // and 1222 the forced one. It does so only when every requested permission was granted;
        // otherwise it shows a toast, and for 1221 it goes on to the next screen.
        switch (requestCode) {
            case 1221:
                // grantResults is empty when the permission request is interrupted, which is
                // treated the same as a refusal.
                if (grantResults.length > 0) {

                    boolean granted = true;
                    for (int result : grantResults) {
                        if (result != PackageManager.PERMISSION_GRANTED) {
                            granted = false;
                            break;
                        }

                    }
                    //判断是否有权限
                    if (granted) {
                        // The update text was not stored from the response, so the dialog reopened
                        // here shows an empty description.
                        resData(FlashActivity.this, "1", version, "", url);
                    } else {
                        ToastUtils.showShort(this, "请授予读写权限");
                        goMainActivity();
                    }

                } else {
                    ToastUtils.showShort(this, "请授予读写权限");
                    goMainActivity();
                }
                break;
            case 1222:
                //判断是否有权限
                if (grantResults.length > 0) {

                    boolean granted = true;
                    for (int result : grantResults) {
                        if (result != PackageManager.PERMISSION_GRANTED) {
                            granted = false;
                            break;
                        }

                    }
                    //判断是否有权限
                    if (granted) {
                        // Same as the 1221 case, but with the forced-update code "2", so
                        // cancelling this dialog finishes the activity.
                        resData(FlashActivity.this, "2", version, "", url);
                    } else {
                        ToastUtils.showShort(this, "请授予读写权限");
                    }

                } else {
                    ToastUtils.showShort(this, "请授予读写权限");
                }
                break;
            default:
                break;
        }

    }

}
