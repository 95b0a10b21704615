/*
 * Splash screen that shows the installed version name and asks a server whether a newer release
 * exists. With no newer release, or on failure, it opens MainActivity after a one-second delay.
 * When needUpdate is 1 (optional) or 2 (forced), it first makes sure storage permissions are held,
 * requesting them if needed and resuming in onRequestPermissionsResult, then builds the update
 * dialog through resData and showUpdateDialog. Accepting starts an APK download with a shared
 * OkHttp client, reporting progress on the static confirm button. Installation only goes ahead
 * after the archive's package name and signatures match the running app; banner loading feeds
 * initdate, and isUpdate feeds resData.
 */
package com.project.zalvabex.activity;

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
import com.project.zalvabex.MainActivity;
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class FlashActivity2 extends AutoLayoutActivity{
    /**
     * Milliseconds goMainActivity waits before starting MainActivity, so the splash stays visible
     * for at least this long.
     */
    private final int SPLASH_DISPLAY_LENGHT = 1000; // 延迟一秒
    private TextView textversionName;
    /**
     * Replaced by the response list in obtainbanner; banerListBean takes its first element and
     * stays null when the list is null or empty.
     */
    private List<Banerlist> banerList;
    private Banerlist banerListBean;
    private LinearLayout linearLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setContentView(R.layout.activity_flash);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // getVersion returns null on failure, and string concatenation then shows the label
        // followed by "null".
        final String version = getVersion();
        textversionName = (TextView) findViewById(R.id.text_versionName);
        textversionName.setText("务实课堂版本号：" + version);
        banerList = new ArrayList<>();
        linearLayout = (LinearLayout) findViewById(R.id.flash_background_img);
        // Every path out of the version check either shows a dialog, requests permissions, or ends
        // in goMainActivity.
        isNewUpdate();
    }

    /**
     * 获取闪屏启动页图片
     */
    private void obtainbanner() {
        try {
            RHttp rHttp = new RHttp();
            // LinkedHashMap backing keeps the keys in insertion order, so the serialized fields
            // appear in the order they are put.
            JSONObject jsonObject = new JSONObject(new LinkedHashMap());
            StringBuffer stringBuffer = new StringBuffer();
            // MAC input is banertype followed by banercount, "3" + "1" = "31", and must agree with
            // the values put below.
            stringBuffer.append("3");
            stringBuffer.append("1");
            Log.e("123", "stringBuffer.toString() = " + stringBuffer.toString());
            String macCode = RHttp.HmacSHA1Encrypt(stringBuffer.toString(), "HMAC_KEY_PLACEHOLDER");
            jsonObject.put("usercode", "USER_CODE_PLACEHOLDER");
            jsonObject.put("hmaccode", macCode);
            jsonObject.put("banertype","3");
            jsonObject.put("banercount","1");
            rHttp.post("getbannerdatainfo/1.0", jsonObject.toString(), new RCallback<String>() {
                @Override
                public void onSuccess(String bean) {
                    BanerBean beanlist = RGson.fromJson(bean, BanerBean.class);
                    banerList = beanlist.getBanerlist();
                    // Only the first banner is used.
                    if (banerList != null && !banerList.isEmpty()) {
                        banerListBean = banerList.get(0);
                    }
                    // Runs even when no banner was returned; initdate then draws nothing.
                    initdate();
                }

                @Override
                public void onFailure(int errCode, String errMsg) {
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化闪屏图片数据
     */
    private void initdate() {
        if (banerListBean != null) {
            // A custom ViewTarget is used because the image becomes the LinearLayout's background
            // rather than an ImageView's content; the placeholder shows until loading finishes.
            Glide.with(FlashActivity2.this).load(banerListBean.getBanerurl())
                    .placeholder(R.mipmap.splashscreen11_2)
                    .into(new ViewTarget<View, GlideDrawable>(linearLayout) {
                        @Override
                        public void onResourceReady(GlideDrawable scale, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            this.view.setBackground(scale.getCurrent());
                        }
                    });
        }
    }

    /**
     * APP版本更新
     */
    private void isUpdate() {
        try {
            RHttp rHttp = new RHttp();
            StringBuffer stringBuffer = new StringBuffer();
            // MAC input is the app type followed by the version name, e.g. "and001" + "1.2.0" =
            // "and0011.2.0", matching apptype and appversion below.
            stringBuffer.append("and001");
            stringBuffer.append(getVersion());
            String macCode = RHttp.HmacSHA1Encrypt(stringBuffer.toString(), "HMAC_KEY_PLACEHOLDER");
            JSONObject jsonObject = new JSONObject(new LinkedHashMap());
            jsonObject.put("usercode", "USER_CODE_PLACEHOLDER");
            jsonObject.put("hmaccode", macCode);
            jsonObject.put("apptype", "and001");
            jsonObject.put("appversion", getVersion());
            rHttp.post("checkappversion/1.0", jsonObject.toString(), new RCallback<String>() {
                @Override
                public void onSuccess(final String bean) {
                    JSONObject jsonObject = JSON.parseObject(bean);
                    String appisupdate = jsonObject.getString("appisupdate");
                    // A missing flag or "0" means no update, so startup continues to the main
                    // screen.
                    if (TextUtils.isEmpty(appisupdate) || appisupdate.equals("0")) {
                        goMainActivity();
                        return;
                    }
                    String appversion = jsonObject.getString("appversion");
                    String appupdatetext = jsonObject.getString("appupdatetext");
                    String appUrl = jsonObject.getString("appUrl");
                    // Any other flag is passed as the update type; resData only builds titles for
                    // "1" and "2".
                    resData(FlashActivity2.this, appisupdate, appversion, appupdatetext, appUrl);
                }

                @Override
                public void onFailure(int errCode, final String errMsg) {
                    // Failure shows the message but does not navigate, so the splash stays on
                    // screen.
                    ToastUtils.show(FlashActivity2.this, errMsg);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Cached by isNewUpdate so onRequestPermissionsResult can rebuild the update dialog once
     * permissions are granted.
     */
    private String version;
    private String url;

    public void isNewUpdate() {
        // Only the first entry of the returned data list is read as the latest release.
        new RHttp().get(Constant.APPVERSIONS, null, App.getApp().getToken(), new RCallback<String>() {
            @Override
            public void onSuccess(String string) {
                final VersionBean versionBean = RGson.fromJson(string, VersionBean.class);
                String version1 = OtherUtils.getVersion(FlashActivity2.this);
                // Versions are compared part by part as numbers, so "1.10.0" counts as newer than
                // "1.9.0".
                if (versionBean.getData() != null && !versionBean.getData().isEmpty()
                        && FlashActivity.compareVersion(versionBean.getData().get(0).getAppVersion(), version1) > 0) {
                    //判断是否有读取外部存储或写入外部存储的权限
                    int readPermission = ActivityCompat.checkSelfPermission(FlashActivity2.this, READ_EXTERNAL_STORAGE);
                    // Both permissions are needed because the APK is written to external storage.
                    int writePermission = ActivityCompat.checkSelfPermission(FlashActivity2.this, WRITE_EXTERNAL_STORAGE);
                    version = versionBean.getData().get(0).getAppVersion();
                    url = versionBean.getData().get(0).getAppUrl();
                    int needUpdate = versionBean.getData().get(0).getNeedUpdate();
                    // 1 offers an optional update, 2 forces one, and any other value skips
                    // straight to the main screen.
                    switch (needUpdate) {
                        //判断是否需要升级
                        case 1://提示升级
                            // Request code 1221 marks the optional case, so the permission
                            // callback can reopen the dialog with type "1".
                            if (readPermission == PackageManager.PERMISSION_GRANTED && writePermission == PackageManager.PERMISSION_GRANTED) {
                                resData(FlashActivity2.this, "1", version, versionBean.getData().get(0).getAppUpdateDesc(), url);
                            } else {
                                //申请读写外部存储权限
                                ActivityCompat.requestPermissions(FlashActivity2.this, new String[]{READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE}, 1221);
                            }
                            break;
                        case 2://强制升级
                            // Request code 1222 marks the forced case and resumes with type "2".
                            if (readPermission == PackageManager.PERMISSION_GRANTED && writePermission == PackageManager.PERMISSION_GRANTED) {
                                resData(FlashActivity2.this, "2", version, versionBean.getData().get(0).getAppUpdateDesc(), url);
                            } else {
                                //申请读写外部存储权限
                                ActivityCompat.requestPermissions(FlashActivity2.this, new String[]{READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE}, 1222);
                            }
                            break;
                        default:
                            goMainActivity();
                            break;
                    }

                } else {
                    goMainActivity();
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                // A failed version check never blocks startup.
                goMainActivity();
            }
        });
    }

    /**
     * 跳转到主页面
     */

    private void goMainActivity() {
        // finish after starting MainActivity removes the splash from the back stack, so Back does
        // not return to it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent mainIntent = new Intent(FlashActivity2.this, MainActivity.class);
                FlashActivity2.this.startActivity(mainIntent);
                FlashActivity2.this.finish();
            }
        }, SPLASH_DISPLAY_LENGHT);
    }

    /**
     * 获取当前版本名称
     *
     * @return
     */

    public String getVersion() {
        // Returns the manifest versionName, or null if the package lookup throws.
        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 处理升级数据
     */
    private void resData(Context context, String isappupdate, String appversion, String appupdatetext, String absolute_url) {

        String title = "";
        // For any type other than "1" or "2" the title stays an empty string.
        if ("1".equals(isappupdate)) {
            title = "已有新版本：" + appversion;
        } else if ("2".equals(isappupdate)) {
            title = "应用强制更新:" + appversion;
        }
        String updata_info = appupdatetext;
        View view = LayoutInflater.from(context).inflate(R.layout.activity_update_context, null);
        TextView update_instruction = (TextView) view.findViewById(R.id.update_instruction);
        update_instruction.setText(OtherUtils.getNotNullStr(updata_info));
        // AutoUtils.auto rescales the view's sizes for the current screen.
        AutoUtils.auto(update_instruction);
        DecimalFormat decimalFormat = new DecimalFormat("#.##");
        showUpdateDialog(title, context, view, isappupdate, absolute_url, updata_info);
        AutoUtils.auto(view);

    }

    /**
     * 提升升级的对话框
     */
    public void showUpdateDialog(final String title, final Context context, View replayDialog, final String isappupdate, final String absolute_url, final String updata_info) {

        // The first dialog is bound to this activity; the nested dialogs use the passed context.
        CommonDialog.Builder updateRemindDialog = new CommonDialog.Builder(this);
        updateRemindDialog.setTitle(title) // 标题
                .setContentView(replayDialog) // 设置中间正文
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The prompt closes and the download starts at once; the progress dialog
                        // built below is then shown while bytes arrive.
                        dialog.dismiss();
                        final CommonDialog[] progressDialog = new CommonDialog[1];
                        // 升级apk
                        String name = absolute_url;
                        // The full URL is passed as the name, but downloadFile always saves to
                        // "zalvabex.apk" under "cardbag/apk/".
                        downloadFile(absolute_url, name, "cardbag/apk/", new RDownloadListener() {
                            @Override
                            public void onDownloadSuccess(String filePath) {
                                // Download callbacks arrive on the HTTP worker thread, so button
                                // changes are posted to the main thread.
                                ThreadUtils.runMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Enabling the button after success lets the user continue
                                        // to the install prompt.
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
                                        // Progress is the percentage computed in downloadFile,
                                        // e.g. 512000 of 1024000 bytes gives 50.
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
                                        ToastUtils.showShort(FlashActivity2.this, "下载失败，请重试");
                                        resData(context, isappupdate, version, updata_info, absolute_url);
                                    }
                                });
                            }
                        });

                        DecimalFormat decimalFormat = new DecimalFormat("#.##");
                        CommonDialog.Builder builder = new CommonDialog.Builder(context);
                        builder.setTitle("更新");
                        // 内容。
                        builder.setMessage("新特性："
                                + "\n-" + updata_info
                                + "\n正在使用补丁升级，更省流量\n");
                        // 确定
                        builder.setPositiveButton("正在下载...", new DialogInterface.OnClickListener() {
                            // The confirm button only becomes clickable after the download
                            // succeeds, so this opens the install confirmation for a finished
                            // file.
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                CommonDialog.Builder installBoder = new CommonDialog.Builder(context)
                                        .setMessage("是否为现有应用安装更新？您现有的数据不会丢失，且安装过程无需特殊权限")
                                        .setPositiveButton("安装", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                // 安装apk
                                                Log.e("123", "path3 = " + downloadPath);
                                                // downloadPath is the static path set by
                                                // downloadFile, so install reads the same file the
                                                // download wrote.
                                                File filePath = new File(downloadPath);
                                                Log.e("123", "filePath = " + filePath.getPath());
                                                installApp(filePath);

                                            }
                                        })
                                        .setNegativeButton("取消",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.dismiss();
                                                    }
                                                });
                                installBoder.create().show();
                            }
                        });
                        // 取消
                        builder.setNegativeButton("取消",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                        // This local dialog shadows the replayDialog parameter.
                        CommonDialog replayDialog = builder.create();
                        progressDialog[0] = replayDialog;
                        replayDialog.setCanceledOnTouchOutside(false);
                        replayDialog.show();
                        // The button is looked up after show so its view exists; it is kept in a
                        // static field for the download callbacks and stays disabled until
                        // success.
                        btn_common_dialog_confirm = (Button) replayDialog.findViewById(R.id.btn_common_dialog_confirm);
                        btn_common_dialog_confirm.setEnabled(false);
                        btn_common_dialog_confirm.setClickable(false);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancelling an optional update continues to the main screen; cancelling a
                        // forced update closes the activity, so the main screen is never reached.
                        if ("1".equals(isappupdate)) {
                            dialog.dismiss();
                            goMainActivity();
                        } else if ("2".equals(isappupdate)) {
                            ((Activity) context).finish();
                        }
                    }
                });
        // 构造和显示对话框
        ThreadUtils.runMainThread(new Runnable() {
            @Override
            public void run() {
                // Creation and display are posted to the main thread because this path can be
                // entered from a network callback.
                CommonDialog updateDialog = updateRemindDialog.create();
                updateDialog.setCanceledOnTouchOutside(false);
                updateDialog.show();
            }
        });
    }

    /**
     * Static so the static downloadFile callbacks and the later install step can share the
     * progress button and file path.
     */
    private static Button btn_common_dialog_confirm;
    private static String downloadPath;

    /**
     * Builds the request, creates the shared client on first use, fixes and creates the target
     * file, then downloads asynchronously.
     */
    public static void downloadFile(final String url, String name, String path, final RDownloadListener dListener) {
        Request request = new Request.Builder().url(url).build();
        if (okHttpClient == null) {
            createOkHttpClient();
        }
        getApkName(name);
        // Path is the SD card root plus the given folder plus "zalvabex.apk", so each download
        // overwrites the same file.
        downloadPath = RSDCardUtils.getSDCardPath() + path + "zalvabex.apk";
        Log.e("123", "path1 = " + downloadPath);
        FileUtils.createOrExistsFile(downloadPath);
        Log.e("123", "path2 = " + downloadPath);
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (null != dListener) {
                    dListener.onDownloadFailed();
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    is = response.body().byteStream();
                    // Total size in bytes as reported by the response, used as the denominator for
                    // progress.
                    long total = response.body().contentLength();
                    File file = new File(downloadPath);
                    FileUtils.createOrExistsDir(file);
                    fos = new FileOutputStream(file);
                    long sum = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // Example: 1024 bytes read of 4096 gives 0.25 * 100 = 25.
                        int progress = (int) (sum * 1.0f / total * 100);
                        // 下载中
                        if (null != dListener && total > 0) {
                            dListener.onDownloading(progress);
                        }
                    }
                    // Flushing before the success callback ensures the file is complete when its
                    // path is handed on.
                    fos.flush();
                    // 下载完成
                    if (null != dListener) {
                        dListener.onDownloadSuccess(downloadPath);
                    }
                } catch (Exception e) {
                    // Any exception while reading or writing is reported as a failure; both
                    // streams are closed in finally on every path.
                    if (null != dListener) {
                        dListener.onDownloadFailed();
                    }
                } finally {
                    CloseUtils.closeIO(is);
                    CloseUtils.closeIO(fos);
                }
            }
        });
    }

    private static OkHttpClient okHttpClient;

    /**
     * The client is created once and reused for every download.
     */
    private static void createOkHttpClient() {
        if (okHttpClient != null) return;
        okHttpClient = new OkHttpClient().newBuilder().build();
    }

    /**
     * Returns the part after the last '/', e.g. "a/b/app.apk" gives "app.apk"; split drops
     * trailing empty strings, so "a/b/" gives "b".
     */
    private static String getApkName(String url) {
        String[] names = url.split("/");
        return names[names.length - 1];
    }

    private static Activity activity;
    // 安装下载好的apk
    public void installApp(File file) {
        // Installation is refused unless the file is a package with this app's name signed the
        // same way as the installed copy.
        if (!isOwnPackageArchive(this, file)) {
            ToastUtils.showShort(FlashActivity2.this, "安装包校验失败");
            return;
        }
        Intent it = getInstallAppIntent(this, file);
        startActivity(it);
    }

    private boolean isOwnPackageArchive(Context context, File file) {
        PackageManager pm = context.getPackageManager();
        // getPackageArchiveInfo parses the file on disk and returns null when it is not a readable
        // APK.
        PackageInfo archive = pm.getPackageArchiveInfo(file.getPath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || !context.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals compares the signature arrays element by element and in order, so both
            // the count and each signature must match.
            return installed.signatures != null && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * On Android N and later, file URIs may not be handed to other apps, so a FileProvider content
     * URI with a read grant is used; its authority must match the provider declared as
     * "<package>.fileProvider".
     */
    private Intent getInstallAppIntent(Context context,File file) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // setFlags replaces all flags, so only the read grant is set on this branch.
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri fileUri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".fileProvider", file);
                intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
            } else {
                // Older versions take a plain file URI; the new-task flag lets the installer start
                // in its own task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            }
            return intent;
        } catch (Exception e) {
            // Any failure while building the intent returns null instead of throwing.
            return null;
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // These codes match the requests made in isNewUpdate; an empty grantResults means the
        // request was interrupted, which is treated as a denial.
        switch (requestCode) {
            case 1221:
                if (grantResults.length > 0) {
                    boolean granted = true;
                    for (int i : grantResults) {
                        if (i != PackageManager.PERMISSION_GRANTED) {
                            granted = false;
                            break;
                        }
                    }
                    if (granted) {
                        // The update description was not cached, so the reopened dialog shows an
                        // empty description.
                        resData(this, "1", version, "", url);
                    } else {

                        ToastUtils.showShort(FlashActivity2.this, "请授予读写权限");
                        goMainActivity();
                    }
                } else {
                    ToastUtils.showShort(FlashActivity2.this, "请授予读写权限");
                    goMainActivity();
                }
                break;
            case 1222:
                if (grantResults.length > 0) {
                    boolean granted = true;
                    for (int i : grantResults) {
                        if (i != PackageManager.PERMISSION_GRANTED) {
                            granted = false;
                            break;
                        }
                    }
                    if (granted) {
                        // Same check as the optional case, but reopens the dialog as a forced
                        // update.
                        resData(this, "2", version, "", url);
                    } else {
                        ToastUtils.showShort(FlashActivity2.this, "请授予读写权限");
                    }
                } else {
                    ToastUtils.showShort(FlashActivity2.this, "请授予读写权限");
                }
                break;
        }
    }
}
