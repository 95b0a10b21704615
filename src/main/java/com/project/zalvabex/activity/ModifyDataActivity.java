/*
 * Lets the signed-in user edit their profile: nickname, signature, gender, birthday, education,
 * career, email and avatar. onCreate copies the stored values from App into string fields, fills
 * the widgets from them and then wires the click handlers. Picking an avatar runs a chain of
 * activity results: a permission check, a gallery or camera pick, a square crop, saving the crop
 * to external storage, a local preview and then an upload whose returned URL is shown. Saving
 * gathers the widget values into a map, sends it with App's token, and on success returns RESULT1
 * to the caller and finishes.
 */
package com.project.zalvabex.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.project.zalvabex.App;
import com.project.zalvabex.MainActivity;
import com.project.zalvabex.R;
import com.project.zalvabex.Util.BitmapUtil;
import com.project.zalvabex.Util.ClickEventUtil;
import com.project.zalvabex.Util.Constant;
import com.project.zalvabex.Util.OtherUtils;
import com.project.zalvabex.Util.UserUtil;
import com.project.zalvabex.Util.coding.Base64Encoder;
import com.project.zalvabex.adapter.Myadapter;
import com.project.zalvabex.view.GlideRoundTransform;
import com.zalvabex.common.utils.http.RCallback;
import com.zalvabex.common.utils.http.RHttp;
import com.zalvabex.common.utils.utils.FileUtils;
import com.zalvabex.common.utils.utils.RGson;
import com.zalvabex.common.utils.utils.RSDCardUtils;
import com.zalvabex.common.utils.utils.ToastUtils;
import com.zalvabex.common.utils.utils.UUIDGenerator;
import com.zalvabex.common.utils.view.EmptyLayout;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

/**
 * 修改个人信息
 */
public class ModifyDataActivity extends AppCompatActivity {

    private TextView back, saveinformation;
    private ImageView avatar;
    private RadioGroup mSexRg;
    private RadioButton man, woman;
    /**
     * These request codes also equal the item indexes of the picker dialog, so the chosen index
     * can be passed straight to startActivityForResult and matched again in onActivityResult.
     */
    protected static final int CHOOSE_PICTURE = 0;
    protected static final int TAKE_PICTURE = 1;
    /**
     * Holds the camera output URI while the camera runs, then the URI handed to the crop.
     */
    protected Uri tempUri;
    /**
     * The cropped avatar, taken from the crop result and later saved and encoded by the upload
     * paths.
     */
    private Bitmap mBitmap;

    private static final int CROP_SMALL_PICTURE = 2;
    /**
     * Result code sent back to the caller after the profile is saved; uploadImage sends 1003
     * instead after a new avatar is accepted.
     */
    public static final int RESULT1 = 1002;
    private Spinner eduSpinner;
    private EditText phonename, signature, birthday, career, mailbox;
    private File outputImage;
    private String username, accountname, signaturestr, sexstr, birthdaystr, edustr, careerstr, accountemail;
    private String id, serverinfurl;
    private List<CharSequence> eduList;
    private EmptyLayout mEmptyLayout;
    private String imgurl;

    private ArrayAdapter<CharSequence> eduAdapter;

    /**
     * Dialog id passed to showDialog and matched in onCreateDialog.
     */
    final int DATE_DIALOG = 3;
    /**
     * Starting date for the picker and the last picked date; mMonth is zero-based as Calendar and
     * DatePicker use it.
     */
    private int mYear, mMonth, mDay;
    private String newHeadPic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The stored values are read before initview because initview fills the widgets from them;
        // dropdownselection needs the spinner that initview looks up, and initback needs every
        // view in place.
        super.onCreate(savedInstanceState);

        if (null != getSupportActionBar()) {
            getSupportActionBar().hide();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final Window window = getWindow();
            // On Lollipop and later the layout draws under a transparent status bar.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.modifydata);
        getIntent();

        accountname = App.getApp().getUserName();
        signaturestr = App.getApp().getProfiledesc();
        sexstr = App.getApp().getGender();
        birthdaystr = App.getApp().getBirthDate();
        if (!TextUtils.isEmpty(birthdaystr)) {
            // The stored birth date is a millisecond count held as a string; it is shown as
            // yyyy-MM-dd and stays empty when nothing is stored.
            birthdaystr = OtherUtils.getDataFormatString(Long.valueOf(birthdaystr), "yyyy-MM-dd");
        }
        edustr = App.getApp().getEducation();
        careerstr = App.getApp().getCareer();
        accountemail = App.getApp().getEmail();
        initview();
        dropdownselection();
        // The picker opens on today's date until the user picks one.
        final Calendar c = Calendar.getInstance(Locale.CHINA);
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);//获取日

        initback();
    }

    private void initview() {

        man = (RadioButton) findViewById(R.id.male_rb);
        woman = (RadioButton) findViewById(R.id.famale_rb);
        avatar = (ImageView) findViewById(R.id.img_ower_tou);
        back = (TextView) findViewById(R.id.text_back);
        phonename = (EditText) findViewById(R.id.text_phonenum);
        phonename.setText(accountname);


        signature = (EditText) findViewById(R.id.text_Signature);
        signature.setText(signaturestr);

        mSexRg = (RadioGroup) findViewById(R.id.sex_rg);
        // "女" checks the female button and any other non-empty value checks the male one; an empty
        // value leaves both buttons as the layout sets them.
        if (!TextUtils.isEmpty(sexstr)) {
            if (sexstr.equals("女")) {
                woman.setChecked(true);
                man.setChecked(false);
            } else {
                man.setChecked(true);
                woman.setChecked(false);
            }
        }

        birthday = (EditText) findViewById(R.id.text_dateofbirth);
        birthday.setText(OtherUtils.getNotNullStr(birthdaystr));// 时间

        eduSpinner = (Spinner) findViewById(R.id.text_education);// 学历


        mailbox = (EditText) findViewById(R.id.text_mailbox);
        mailbox.setText(OtherUtils.getNotNullStr(accountemail));
        career = (EditText) findViewById(R.id.text_career);
        career.setText(OtherUtils.getNotNullStr(careerstr));
        saveinformation = (TextView) findViewById(R.id.text_save_manager);
        if (!TextUtils.isEmpty(App.getApp().getPic())) {
            // Both memory and disk caching are skipped so that a newly changed picture at the same
            // URL is fetched again and not served stale.
            Glide.with(this).load(App.getApp().getPic()).asBitmap().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).error(R.mipmap.img_head)
                    .transform(new GlideRoundTransform(this)).placeholder(R.mipmap.img_head).into(avatar);
        }
    }


    protected void avatarupload() {
        AlertDialog.Builder builder = new AlertDialog.Builder(ModifyDataActivity.this);
        builder.setTitle("添加图片");
        String[] items = {"选择本地照片", "拍照"};
        builder.setNegativeButton("取消", null);
        builder.setItems(items, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the tapped item's index, so the items array order must stay in step
                // with CHOOSE_PICTURE and TAKE_PICTURE.
                switch (which) {
                    case CHOOSE_PICTURE: // 选择本地照片
                        Intent openAlbumIntent = new Intent(
                                Intent.ACTION_PICK);
                        openAlbumIntent.setType("image/*");
                        startActivityForResult(openAlbumIntent, CHOOSE_PICTURE);
                        break;
                    case TAKE_PICTURE: // 拍照
                        Intent openCameraIntent = new Intent(
                                MediaStore.ACTION_IMAGE_CAPTURE);
                        // The camera writes into a fixed file that is deleted and created again on
                        // each use, so only the latest photo is kept.
                        outputImage = new File(Environment.getExternalStorageDirectory(),
                                "temp_image.jpg");
                        try {
                            if (outputImage.exists()) {
                                outputImage.delete();
                            }
                            outputImage.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        // From API 24 a file URI may not leave the app, so a FileProvider content
                        // URI is used; its authority string must match the provider declared for
                        // the app.
                        if (Build.VERSION.SDK_INT >= 24) {
                            tempUri = FileProvider.getUriForFile(ModifyDataActivity.this, "com.project.zalvabex.fileProvider", outputImage);
                        } else {
                            tempUri = Uri.fromFile(outputImage);
                        }
                        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, tempUri);
                        startActivityForResult(openCameraIntent, TAKE_PICTURE);
                        break;
                    default:
                        break;
                }
            }
        });
        builder.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, photo or crop ends the flow here and leaves the current avatar
        // unchanged.
        if (resultCode != RESULT_OK) {   //此处的 RESULT_OK 是系统自定义得一个常量


            return;
        }


        switch (requestCode) {
            // 如果是直接从相册获取
            case CHOOSE_PICTURE:


                // The gallery returns the chosen image's URI in the result intent.
                cutImage(data.getData());
                break;
            // 如果是调用相机拍照时
            case TAKE_PICTURE:


                // With EXTRA_OUTPUT set, the photo goes to the file behind tempUri, so that URI is
                // cropped rather than anything in data.
                cutImage(tempUri);
                break;
            // 取得裁剪后的图片
            case CROP_SMALL_PICTURE:

                if (data != null) {
                    // The crop's own result carries the bitmap or its location; setImageToView
                    // then saves, previews and uploads it.
                    setImageToView(data);
                }
                break;
        }
    }

    /**
     * 裁剪图片方法实现
     *
     * @param uri
     */
    protected void cutImage(Uri uri) {
        if (uri == null) {
            Log.i("imgcrop", "The uri is not exist.");
            return;
        }
        tempUri = uri;

        // Asks an external crop activity for a 1:1 box scaled to 120 by 120 pixels; return-data
        // true asks for the bitmap in the "data" extra of the result.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        if (Build.VERSION.SDK_INT >= 24) {
            // From API 24 the crop activity needs an explicit read grant to open the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        //设置裁剪
        intent.putExtra("crop", "true");
        // aspectX aspectY 是裁剪框宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪后生成图片的宽高
        intent.putExtra("outputX", 120);
        intent.putExtra("outputY", 120);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, CROP_SMALL_PICTURE);
    }

    /**
     * 保存裁剪之后的图片数据
     */
    protected void setImageToView(Intent data) {
        // Prefers the bitmap in the "data" extra; when there is no such bitmap it loads the picture
        // from the path of the result URI.
        Bundle extras = data.getExtras();
        String path = "";
        mBitmap = extras != null ? (Bitmap) extras.getParcelable("data") : null;
        if (mBitmap == null && data.getData() != null) {
            Uri uri = data.getData();
            String fileName = uri.getPath();
            if (!TextUtils.isEmpty(fileName)) {
                mBitmap = BitmapUtil.getBitmapUtil().getPicture(fileName);
            }
        }
        if (mBitmap == null) {
            return;
        }

        // The crop is saved as a new UUID-named JPEG under zalvabex/headimg on external storage, so
        // each crop gets its own file; if the folder can't be made, the path stays empty.
        String bitDir = RSDCardUtils.getSDCardPath() + "zalvabex" + "/" + "headimg";
        if (FileUtils.createOrExistsDir(bitDir)) {
            String filePath = bitDir + "/" + UUIDGenerator.getUUID() + ".jpg";
            //将bitmap保存成文件
            BitmapUtil.getBitmapUtil().savePicture(mBitmap, filePath);
            path = filePath;
        } else {
            path = "";
        }

        // The preview is loaded from the local file before the upload, so the user sees the crop
        // at once.
        Glide.with(this).load(path).asBitmap().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).error(R.mipmap.img_head)
                .transform(new GlideRoundTransform(this)).placeholder(R.mipmap.img_head).into(avatar);
        //上传图片
        uploadImage(path);
    }

    /**
     * Reads the whole file into a buffer sized by available() and returns it Base64-encoded.
     */
    public static String getImageStr(String imgFile) {
        InputStream inputStream = null;
        byte[] data = null;
        try {
            inputStream = new FileInputStream(imgFile);
            data = new byte[inputStream.available()];
            inputStream.read(data);
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Base64Encoder encoder = new Base64Encoder();
        return encoder.encode(data);
    }

    /**
     * 性别选择
     */
    private void genderselection() {

        // Maps the checked button to the gender text; when neither button is checked sexstr keeps
        // its earlier value.
        int id = mSexRg.getCheckedRadioButtonId();
        if (id == R.id.male_rb) {
            sexstr = "男";
        }
        if (id == R.id.famale_rb) {
            sexstr = "女";

        }
    }

    /**
     * 学历下拉
     */

    protected void dropdownselection() {
        eduSpinner.setSelection(2, true);
        eduSpinner.setPrompt("请你选择你的学历");
        // Five fixed options are followed by the user's stored education as a sixth item, which is
        // then selected so the spinner opens on the current value; an empty stored value adds an
        // empty item, and a stored value equal to a fixed option is listed twice.
        eduList = new ArrayList<>();
        eduList.add("大专");
        eduList.add("本科");
        eduList.add("硕士");
        eduList.add("博士");
        eduList.add("其他");
        if (TextUtils.isEmpty(edustr)) {
            edustr = "";
        }
        eduList.add(edustr);
        Myadapter eduAdapter = new Myadapter(this, android.R.layout.simple_spinner_item, eduList);
        eduAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        eduSpinner.setAdapter(eduAdapter);
        eduSpinner.setSelection(eduList.size() - 1);


    }

    /**
     * 设置返回、保存、生日及头像的点击事件
     */
    protected void initback() {

        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();

            }
        });
        saveinformation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                editMemberInfo();

            }
        });
        // Any touch opens the date picker; returning false lets the EditText still handle the
        // event as well.
        birthday.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // showDialog builds the dialog through onCreateDialog on first use.
                showDialog(DATE_DIALOG);

                return false;
            }

        });
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The permission check and picker run only when ClickEventUtil.isFastClick()
                // returns true.
                if (ClickEventUtil.isFastClick()) {
                    int cameraPermission = ActivityCompat.checkSelfPermission(ModifyDataActivity.this, Manifest.permission.CAMERA);
                    int readPermission = ActivityCompat.checkSelfPermission(ModifyDataActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE);
                    int writePermission = ActivityCompat.checkSelfPermission(ModifyDataActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    // The picker opens only when camera, read and write permissions are all
                    // granted; otherwise all three are requested under code 1221 and
                    // onRequestPermissionsResult opens it after approval.
                    if (cameraPermission == PackageManager.PERMISSION_GRANTED && readPermission == PackageManager.PERMISSION_GRANTED &&
                            writePermission == PackageManager.PERMISSION_GRANTED) {
                        avatarupload();
                    } else {
                        ActivityCompat.requestPermissions(ModifyDataActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1221);
                    }
                }
            }
        });

    }

    /**
     * 提交个人信息
     */
    private void sendmsg() {
        // Updates sexstr from the radio group before it is signed and sent.
        genderselection();
        try {
            RHttp rHttp = new RHttp();
            LinkedHashMap<String, Object> map = new LinkedHashMap<>();
            JSONObject jsonObject = new JSONObject(map);
            StringBuffer buffer = new StringBuffer();
            // The HMAC is computed over the same values sent in the body, joined in a fixed order,
            // so adding or reordering a field means changing both the buffer and the JSON.
            buffer.append(id)
                    .append(username)
                    .append(phonename.getText().toString())
                    .append(mailbox.getText().toString())
                    .append(signature.getText().toString())
                    .append(sexstr)
                    .append(birthday.getText().toString())
                    .append((String) eduSpinner.getSelectedItem())
                    .append(career.getText().toString())
                    .append("");
            String hamc = RHttp.HmacSHA1Encrypt(buffer.toString(), "HMAC_KEY_PLACEHOLDER");
            jsonObject.put("usercode", "USERCODE_PLACEHOLDER");
            jsonObject.put("hmaccode", hamc);
            jsonObject.put("id", id);
            jsonObject.put("phone", username);
            jsonObject.put("accountname", phonename.getText().toString());
            jsonObject.put("accountemail", mailbox.getText().toString());
            jsonObject.put("signature", signature.getText().toString());
            jsonObject.put("sex", sexstr);
            jsonObject.put("birthdate", birthday.getText().toString());
            jsonObject.put("education", (String) eduSpinner.getSelectedItem());
            jsonObject.put("career", career.getText().toString());
            jsonObject.put("phoneyzm", "");
            showLoading();// 转圈
            rHttp.post("updatememberinfo/1.0", jsonObject.toString(), new RCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    ToastUtils.show(ModifyDataActivity.this, "保存信息成功");
                    // On success this path opens MainActivity and finishes instead of returning a
                    // result.
                    Intent intent = new Intent(ModifyDataActivity.this, MainActivity.class);
                    UserUtil.getInstance();
                    startActivity(intent);
                    finish();

                }

                @Override
                public void onFailure(int i, String s) {

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 请求服务器上传图像接口
     */

    private void requestservicedata() {
        RHttp rHttp = new RHttp();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        JSONObject jsonObject = new JSONObject(map);
        // The signed string is "0", the same value sent as serverinftype.
        String hamc = RHttp.HmacSHA1Encrypt("0", "HMAC_KEY_PLACEHOLDER");
        try {
            jsonObject.put("usercode", "USERCODE_PLACEHOLDER");
            jsonObject.put("hmaccode", hamc);
            jsonObject.put("serverinftype", "0");
            rHttp.post("getserverinfdatainfo/1.0", jsonObject.toString(), new RCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    serverinfurl = RGson.getString(s, "serverinfurl");
                    // uploadimg posts to serverinfurl, so it is called only after this reply has
                    // set that field.
                    uploadimg();
                }

                @Override
                public void onFailure(int i, String s) {
                    ToastUtils.show(ModifyDataActivity.this, s);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void editMemberInfo() {
        genderselection();
        RHttp rHttp = new RHttp();
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("birthDate", birthday.getText().toString().trim());
        map.put("career", career.getText().toString().trim());
        map.put("education", String.valueOf(eduSpinner.getSelectedItem()));
        map.put("email", mailbox.getText().toString().trim());
        // An empty gender is sent as "男".
        if (TextUtils.isEmpty(sexstr)) {
            sexstr = "男";
        }
        map.put("gender", sexstr);
        // The anchor and password flags come from App unchanged, so the request carries the full
        // set of profile fields.
        map.put("isAnchor", String.valueOf(App.getApp().isAnchor()));
        map.put("isPassWord", String.valueOf(App.getApp().isPassWord()));
        map.put("profileDesc", signature.getText().toString().trim());
        if (phonename.getText().toString().trim() != null) {
            // A nickname that contains "管理员" is refused with a toast before any request is made.
            if (phonename.getText().toString().trim().contains("管理员")) {
                ToastUtils.show(this, "昵称中不能包含管理员哦");
                return;
            }
        }
        map.put("userName", phonename.getText().toString().trim());

        // The map goes to Constant.PERSONS with the session token from App.
        rHttp.put(Constant.PERSONS, map, App.getApp().getToken(), new RCallback<String>() {
            @Override
            public void onSuccess(String s) {
                JSONObject jsonObject = JSON.parseObject(s);
                Boolean result = jsonObject.getBoolean("success");
                String msg = jsonObject.getString("message");
                // A reply that arrives with success false shows the server's message and keeps the
                // screen open so the user can correct the values.
                if (result) {
                    ToastUtils.show(ModifyDataActivity.this, "保存成功");
                    setResult(RESULT1);
                    finish();
                } else {
                    ToastUtils.show(ModifyDataActivity.this, msg);
                }
            }

            @Override
            public void onFailure(int i, String s) {
                ToastUtils.show(ModifyDataActivity.this, "保存失败");
            }
        });

    }

    private void dateofbirth() {

    }

    /**
     * 上传图片信息
     */
    private void uploadimg() {
        try {
            RHttp rHttp = new RHttp();
            LinkedHashMap<String, Object> map = new LinkedHashMap<>();
            JSONObject jsonObject = new JSONObject(map);
            StringBuffer buffer = new StringBuffer();
            // The signed string is the id followed by the encoded bitmap, and the same encoding is
            // sent as imgdata.
            buffer.append(id)
                    .append(BitmapUtil.getBitmapUtil().convertIconToString(mBitmap));
            String hamc = RHttp.HmacSHA1Encrypt(buffer.toString(), "HMAC_KEY_PLACEHOLDER");
            jsonObject.put("usercode", "USERCODE_PLACEHOLDER");
            jsonObject.put("hmaccode", hamc);
            jsonObject.put("personid", id);
            jsonObject.put("imgdata", BitmapUtil.getBitmapUtil().convertIconToString(mBitmap));
            rHttp.post(serverinfurl, jsonObject.toString(), new RCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    ToastUtils.show(ModifyDataActivity.this, "头像上传成功");
                    // Keeps the returned image URL in imgurl.
                    imgurl = RGson.getString(s, "imgurl");
                }

                @Override
                public void onFailure(int i, String s) {
                    ToastUtils.show(ModifyDataActivity.this, "头像上传失败");

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 生日
     */
    private DatePickerDialog.OnDateSetListener mdateListener = new DatePickerDialog.OnDateSetListener() {

        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

            // Stores the picked date so the next picker opens on it, then shows it in the field.
            mYear = year;
            mMonth = monthOfYear;
            mDay = dayOfMonth;
            display();
        }
    };

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case DATE_DIALOG:
                // The dialog starts on the date held in mYear, mMonth and mDay.
                return new DatePickerDialog(this, DATE_DIALOG, mdateListener, mYear, mMonth, mDay);
        }
        return null;
    }

    /**
     * 更新日期显示
     */
    public void display() {
        // The zero-based month is shown plus one, with no zero padding and a trailing space; for
        // example month index 2 and day 5 end the text in "-3-5 ". editMemberInfo trims that space
        // away before sending.
        birthday.setText(new StringBuffer().append(mYear).append("-").append(mMonth + 1).append("-").append(mDay).append(" "));
    }

    public void showLoading() {
        // Does nothing while mEmptyLayout is null.
        if (mEmptyLayout != null) {
            mEmptyLayout.startLoading();
        }
    }

    public void hideLoading() {
        // Does nothing while mEmptyLayout is null.
        if (mEmptyLayout != null) {
            mEmptyLayout.hideLoading();
        }
    }

    /**
     * 上传头像
     *
     * @param imgpath 本地图片路径
     */
    private void uploadImage(String imgpath) {
        RHttp rHttp = new RHttp();
        // Sends the local file at imgpath with the session token; an empty path comes from
        // setImageToView when the folder could not be made.
        rHttp.uploadImage(Constant.UPLOADPROFILEPICTURE, imgpath, App.getApp().getToken(), new RCallback<String>() {
            @Override
            public void onSuccess(String s) {
                // An empty reply is ignored, leaving the local preview in place.
                if (TextUtils.isEmpty(s)) {
                    return;
                }
                JSONObject jsonObject = JSONObject.parseObject(s);
                Boolean result = jsonObject.getBoolean("success");
                String url = jsonObject.getString("data");
                // Keeps the URL from the "data" field whether or not success is true.
                newHeadPic = url;
                if (result) {
                    //应用中修改图片，这里刷新一下
                    Glide.with(ModifyDataActivity.this).load(url).asBitmap().skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE).error(R.mipmap.img_head)
                            .transform(new GlideRoundTransform(ModifyDataActivity.this)).placeholder(R.mipmap.img_head).into(avatar);
                    // 1003 tells the caller the avatar changed even if the user leaves without
                    // saving; a later save replaces it with RESULT1.
                    setResult(1003);
                }
            }

            @Override
            public void onFailure(int i, String s) {
                ToastUtils.show(ModifyDataActivity.this, s);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1221) {
            // An empty result array means the request was cancelled and is treated as a refusal,
            // like any single denied permission.
            if (grantResults.length > 0) {
                boolean grantResult = true;
                for (int result : grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        grantResult = false;
                        break;
                    }
                }
                if (grantResult) {

                    avatarupload();

                } else {
                    ToastUtils.showShort(this, "请授予相机权限跟读写权限");
                }
            } else {
                ToastUtils.showShort(this, "请授予相机权限跟读写权限");
            }
        }
    }


}
