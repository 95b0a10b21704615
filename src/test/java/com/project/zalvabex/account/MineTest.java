/*
 * Tests the account page on MainActivity's mine tab against a stub server that is set up fresh for
 * each test, reusing AccountTest's helpers. loginToMine signs in as PHONE by password, builds
 * MainActivity from the intent that login started and selects the mine tab; page() finds the tab's
 * fragment view by its tag. From there the tests check the logged-out page and logging off, the
 * avatar's pick, crop and upload chain, profile editing, and the address book. Results are checked
 * in the server's rows, App's stored user, PreferenceUtils and the cache directory.
 */
package com.project.zalvabex.account;

import static com.project.zalvabex.account.AccountTest.PHONE;
import static com.project.zalvabex.account.AccountTest.tapForToast;
import static com.project.zalvabex.account.AccountTest.type;
import static com.project.zalvabex.account.AccountTest.until;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.project.zalvabex.App;
import com.project.zalvabex.MainActivity;
import com.project.zalvabex.R;
import com.project.zalvabex.Util.PreferenceUtils;
import com.project.zalvabex.activity.AddressAddActivity;
import com.project.zalvabex.activity.AddressDetailsActivity;
import com.project.zalvabex.activity.LoginActivity;
import com.project.zalvabex.activity.ModifyDataActivity;
import com.project.zalvabex.activity.RegistActivity;
import com.zalvabex.common.utils.http.RHttpConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

/** The account page: profile, avatar, address book and logging off. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {
    /**
     * Each test starts its own server, so rows changed by one test do not reach the next.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        RHttpConfig.setBaseUrl(server.baseUrl());
        PreferenceUtils.getInstance().clear();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /** Taps the view (after the double-tap guard's delay) and waits for the screen it opens. */
    private static Intent tapForNext(final Activity a, View v) throws Exception {
        // This version takes a View rather than an id because fragment views and adapter rows are
        // not reached by the activity's findViewById alone. The 600 ms wait is there for the
        // double-tap guard.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        v.performClick();
        final Intent[] next = new Intent[1];
        until(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Home on its mine tab, as the app opens it with the intent. */
    private static MainActivity mine(Intent intent) {
        // The tab click commits its fragment through the main looper, so the looper is idled
        // before page() can find the fragment.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        main.findViewById(R.id.tab_mine).performClick();
        ShadowLooper.idleMainLooper();
        return main;
    }

    /**
     * Returns MainActivity on the mine tab, logged in as PHONE.
     */
    public static MainActivity loginToMine() throws Exception {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ((CheckBox) login.findViewById(R.id.privacy_agreement2)).setChecked(true);
        type(login, R.id.tv_login_username, PHONE);
        type(login, R.id.tv_login_password, "abc123");
        return mine(tapForNext(login, login.findViewById(R.id.btn_login)));
    }

    public static View page(MainActivity main) {
        // The lookup uses the tag "MineFragment". It throws if the mine tab has not been shown
        // yet.
        return main.getSupportFragmentManager().findFragmentByTag("MineFragment").getView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static <T extends Activity> T start(Class<T> c, Intent intent) {
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    private static void assertOpens(Class<?> c, Intent intent) {
        assertEquals(c.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void accountPageShowsTheUserOpensItsRowsAndLogsOff() throws Exception {
        // While logged out, the name view shows the login prompt and the log-off row is hidden.
        // Tapping the prompt opens registration, and the address row only shows a toast.
        MainActivity out = mine(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        assertEquals("点击登录", text(page(out), R.id.btn_login));
        assertEquals(View.GONE, page(out).findViewById(R.id.dropout).getVisibility());
        assertOpens(RegistActivity.class, tapForNext(out, page(out).findViewById(R.id.btn_login)));
        ShadowToast.reset();
        page(out).findViewById(R.id.layout_addressmanagement).performClick();
        assertEquals("请先登录APP帐号", ShadowToast.getTextOfLatestToast());

        final MainActivity main = loginToMine();
        assertEquals("张三", text(page(main), R.id.btn_login));
        assertOpens(AddressDetailsActivity.class, tapForNext(main, page(main).findViewById(R.id.layout_addressmanagement)));
        assertOpens(ModifyDataActivity.class, tapForNext(main, page(main).findViewById(R.id.jiantou)));
        // After a password login, the change-password row sends passexist=true.
        assertTrue(tapForNext(main, page(main).findViewById(R.id.layout_changpassword)).getBooleanExtra("passexist", false));

        String token = PreferenceUtils.getInstance().getToken();
        // Log off asks for confirmation first. Its positive button finishes the screen, starts
        // MainActivity again, makes the server forget the token and empties the stored token and
        // name.
        page(main).findViewById(R.id.logOff).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(main::isFinishing);
        assertOpens(MainActivity.class, shadowOf(main).getNextStartedActivity());
        assertNull(server.db.userByToken(token));
        assertEquals("", PreferenceUtils.getInstance().getToken());
        assertEquals("", App.getApp().getUserName());
    }

    /** Taps the avatar, picks a gallery picture and returns the crop request the screen sends. */
    private static ShadowActivity.IntentForResult pickForCrop(MainActivity main) {
        // Permissions are granted up front so the avatar flow goes straight to its chooser.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        page(main).findViewById(R.id.img_ower_tou).performClick();
        // The chooser's first item opens the gallery, which the ACTION_PICK check confirms.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // Returning a picked image makes the screen ask next for a crop of that image.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        ShadowActivity.IntentForResult crop = shadowOf(main).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        return crop;
    }

    @Test
    public void avatarIsPickedCroppedUploadedAndThenServed() throws Exception {
        MainActivity main = loginToMine();
        ShadowActivity.IntentForResult crop = pickForCrop(main);
        // A 120x120 red bitmap stands in the "data" extra that a crop result carries.
        Bitmap photo = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        shadowOf(main).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));

        // App's picture URL is filled in once the upload has finished, and it must equal the URL
        // the server stored for the user.
        until(() -> !App.getApp().getPic().isEmpty());
        String url = server.db.find("users", "phone", PHONE).getString("profilePicture");
        assertEquals(url, App.getApp().getPic());
        // The test expects exactly one avatar file in the directory built from the cache path and
        // "zalvabex/headimg".
        File[] saved = new File(main.getCacheDir().getAbsolutePath() + "zalvabex/headimg").listFiles();
        assertEquals(1, saved.length);
        ByteArrayOutputStream served = new ByteArrayOutputStream();
        try (InputStream in = new URL(url).openStream()) {
            // The served image is read byte by byte, then compared with the saved file to show
            // that the server returns exactly what was uploaded.
            for (int b; (b = in.read()) >= 0; ) served.write(b);
        }
        assertArrayEquals(Files.readAllBytes(saved[0].toPath()), served.toByteArray());
    }

    @Test
    public void avatarCropWithoutAPictureChangesNothing() throws Exception {
        MainActivity main = loginToMine();
        ShadowActivity.IntentForResult crop = pickForCrop(main);
        // The crop result lacks the "data" extra, so there is no picture to upload.
        shadowOf(main).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("x", 1));
        ShadowLooper.idleMainLooper();

        assertTrue(App.getApp().getPic().isEmpty());
        assertTrue(server.db.table("avatars").isEmpty());
        File[] saved = new File(main.getCacheDir().getAbsolutePath() + "zalvabex/headimg").listFiles();
        // listFiles returns null when the directory was never created, so either null or an empty
        // list counts as nothing saved.
        assertTrue(saved == null || saved.length == 0);
    }

    /** The saved profile shows on return and in a reopened form; showing the tab reloads it. */
    @Test
    public void profileEditIsSavedAndShownOnReturnAndEachTimeTheTabShows() throws Exception {
        final MainActivity main = loginToMine();
        Intent edit = tapForNext(main, page(main).findViewById(R.id.jiantou));
        ModifyDataActivity form = start(ModifyDataActivity.class, edit);
        // The field with id text_phonenum holds the profile name and is prefilled with 张三.
        assertEquals("张三", text(form.getWindow().getDecorView(), R.id.text_phonenum));
        type(form, R.id.text_phonenum, "张小三");
        type(form, R.id.text_Signature, "每天读一本书");
        ((RadioButton) form.findViewById(R.id.famale_rb)).setChecked(true);
        type(form, R.id.text_dateofbirth, "1995-6-7");
        ((Spinner) form.findViewById(R.id.text_education)).setSelection(2);
        type(form, R.id.text_career, "工程师");
        // An address without a dot after the @ is refused on the form, before saving.
        type(form, R.id.text_mailbox, "z3@example");
        assertEquals("邮箱格式不正确", tapForToast(form, R.id.text_save_manager));
        type(form, R.id.text_mailbox, "z3@example.com");
        assertEquals("保存成功", tapForToast(form, R.id.text_save_manager));
        assertTrue(form.isFinishing());
        JSONObject user = server.db.find("users", "phone", PHONE);
        assertEquals("女", user.getString("gender"));
        assertEquals("硕士", user.getString("education"));
        // The birth date is stored as epoch milliseconds of local midnight, and "1995-6-7" is
        // later shown as 1995-06-07.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").parse("1995-06-07").getTime(), user.getLongValue("birthDate"));

        // The form and MainActivity were built separately, so the form's result code is handed to
        // MainActivity by hand to trigger its refresh.
        shadowOf(main).receiveResult(edit, shadowOf(form).getResultCode(), null);
        until(() -> "张小三".equals(text(page(main), R.id.btn_login)));
        assertEquals("张小三", text(page(main), R.id.btn_login));
        form = start(ModifyDataActivity.class, tapForNext(main, page(main).findViewById(R.id.jiantou)));
        View f = form.getWindow().getDecorView();
        assertEquals("每天读一本书", text(f, R.id.text_Signature));
        assertEquals("1995-06-07", text(f, R.id.text_dateofbirth));
        assertEquals("z3@example.com", text(f, R.id.text_mailbox));
        assertTrue(((RadioButton) form.findViewById(R.id.famale_rb)).isChecked());
        assertEquals("硕士", ((Spinner) form.findViewById(R.id.text_education)).getSelectedItem());

        // The test changes the server's user row to make the account an anchor. Leaving the mine
        // tab and selecting it again makes the page reload the profile and show the row that only
        // anchors see.
        user.put("isAnchor", true);
        main.findViewById(R.id.tab_home).performClick();
        main.findViewById(R.id.tab_mine).performClick();
        until(() -> page(main).findViewById(R.id.layout_clean_live).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, page(main).findViewById(R.id.layout_clean_live).getVisibility());
    }

    /** Fills the address form, picks the picker's first district, saves; the toast it shows. */
    private static String save(AddressAddActivity form, String name, String phone, String postCode, String street) throws Exception {
        // Fills every field, opens the district picker and confirms its first choice, then saves
        // and returns the toast.
        type(form, R.id.address_consigneename, name);
        type(form, R.id.address_phone_number, phone);
        type(form, R.id.address_xiy, street);
        type(form, R.id.address_postalcode, postCode);
        form.findViewById(R.id.addressadd_layout).performClick();
        // The picker's confirm button is found by its text because the dialog's views have no ids
        // here.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        return tapForToast(form, R.id.addaddress_save);
    }

    /**
     * Searches depth-first and clicks the first TextView whose text matches exactly. It returns
     * false when no view matches.
     */
    private static boolean click(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v.performClick();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (click(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    /**
     * Builds a fresh row view from the adapter (no recycled view), so its buttons carry the
     * adapter's click handlers even though the row is not on screen.
     */
    private static View row(ListView list, int i) {
        return list.getAdapter().getView(i, null, list);
    }

    @Test
    public void addressesAreAddedEditedDeletedAndTheDefaultMoves() throws Exception {
        MainActivity main = loginToMine();
        ActivityController<AddressDetailsActivity> c = Robolectric.buildActivity(AddressDetailsActivity.class,
                tapForNext(main, page(main).findViewById(R.id.layout_addressmanagement))).setup();
        final AddressDetailsActivity book = c.get();
        final ListView list = (ListView) book.findViewById(R.id.addressdetail_list);
        // The test account starts with one address, the one for 张三.
        until(() -> list.getAdapter().getCount() == 1);

        AddressAddActivity form = start(AddressAddActivity.class, tapForNext(book, book.findViewById(R.id.addssettkkkkk_add)));
        // A ten-digit phone and then a four-digit post code are refused, and the same form is
        // reused until it saves.
        assertEquals("请输入正确的手机号码", save(form, "李雷", "1391111222", "100010", "长安街1号"));
        assertEquals("请输入正确的邮政编码", save(form, "李雷", "13911112222", "1000", "长安街1号"));
        assertEquals("保存成功", save(form, "李雷", "13911112222", "100010", "长安街1号"));
        form = start(AddressAddActivity.class, tapForNext(book, book.findViewById(R.id.addssettkkkkk_add)));
        assertEquals("保存成功", save(form, "韩梅梅", "13933334444", "100020", "朝阳路2号"));
        // A pause and resume makes the book load the list again. After that it holds the old
        // address plus the two new ones.
        c.pause().resume();
        until(() -> list.getAdapter().getCount() == 3);
        // The shown address joins the picked district's province, city and district with the
        // street.
        assertEquals("北京市北京市东城区长安街1号", text(row(list, 1), R.id.item_address_att));

        // The row's modify button opens the form prefilled with that address, and saving it
        // updates the same server row instead of adding one.
        form = start(AddressAddActivity.class, tapForNext(book, row(list, 1).findViewById(R.id.item_address_modify)));
        assertEquals("李雷", text(form.getWindow().getDecorView(), R.id.address_consigneename));
        assertEquals("保存成功", save(form, "李雷", "13911112222", "100010", "长安街9号"));
        assertEquals("长安街9号", server.db.find("addresses", "name", "李雷").getString("address"));

        c.pause().resume();
        until(() -> list.getAdapter().getCount() == 3);
        // Deleting row 2 removes 韩梅梅's address on the server as well as in the list.
        row(list, 2).findViewById(R.id.item_address_delete).performClick();
        until(() -> list.getAdapter().getCount() == 2);
        assertNull(server.db.find("addresses", "name", "韩梅梅"));

        // Marking 李雷's address as default moves it to the top with the cancel-default label, and
        // 张三's address stops being the default.
        row(list, 1).findViewById(R.id.item_address_check).performClick();
        until(() -> "李雷".equals(text(row(list, 0), R.id.item_addressadapter_name)));
        assertEquals("取消默认地址", text(row(list, 0), R.id.tv));
        assertTrue(server.db.find("addresses", "name", "李雷").getBooleanValue("isDefault"));
        assertFalse(server.db.find("addresses", "name", "张三").getBooleanValue("isDefault"));
    }
}
