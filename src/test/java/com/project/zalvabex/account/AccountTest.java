/*
 * Drives the account screens through their views and checks what they do: logging in by password
 * or SMS code, registering a new phone, and setting, changing or resetting a password. Before each
 * test a stub server is started on a free port, RHttp is pointed at it and stored preferences are
 * cleared. The tests then type into fields, tap buttons and check the toast, the next started
 * intent, the server's rows and PreferenceUtils. The tap and wait helpers and PHONE are
 * package-visible so that other account tests can reuse them.
 */
package com.project.zalvabex.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.project.zalvabex.MainActivity;
import com.project.zalvabex.R;
import com.project.zalvabex.Util.PreferenceUtils;
import com.project.zalvabex.activity.ChangePasswordActivity;
import com.project.zalvabex.activity.ForgetPasswordActivity;
import com.project.zalvabex.activity.ForgetPasswordChangeActivity;
import com.project.zalvabex.activity.LoginActivity;
import com.project.zalvabex.activity.RegistActivity;
import com.project.zalvabex.activity.ResertPassWordActivity;
import com.project.zalvabex.activity.Verificationcode;
import com.zalvabex.common.utils.http.RCallback;
import com.zalvabex.common.utils.http.RHttp;
import com.zalvabex.common.utils.http.RHttpConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

/** Log in by password or SMS code, register, and set, change or reset the password. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * The tests treat this as an account that already exists on the stub server: it logs in with
     * password "abc123" and shows the name 张三.
     */
    static final String PHONE = "13800000001";
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, and baseUrl() reports the port that was chosen.
        // RHttp can therefore only be configured after the server has started.
        server = StubServer.start(0);
        RHttpConfig.setBaseUrl(server.baseUrl());
        // PreferenceUtils is reached through a shared instance, so a token or name saved by an
        // earlier test would carry over without this clear.
        PreferenceUtils.getInstance().clear();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /**
     * Polls up to 150 times. Each round sleeps 20 ms, which gives work done off the main thread,
     * such as a server round trip, time to post back, and then runs the main looper 100 ms
     * forward. After about 3 s of wall time it returns without failing, so callers make their own
     * assertions afterwards.
     */
    static void until(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 150 && !done.call(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    /** Taps the view (after the double-tap guard's delay) and waits for the screen it opens. */
    static Intent tapForNext(final Activity a, int id) throws Exception {
        tap(a, id);
        // A one-element array lets the lambda store the intent. getNextStartedActivity removes the
        // intent it returns, so it must be kept the moment it is found; it stays null if nothing
        // starts in time.
        final Intent[] next = new Intent[1];
        until(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Taps the view and waits for a toast, which it returns. */
    static String tapForToast(Activity a, int id) throws Exception {
        // The reset keeps an earlier step's toast from being taken as the answer to this tap.
        ShadowToast.reset();
        tap(a, id);
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    static void tap(Activity a, int id) {
        // The looper is moved 600 ms forward first so the double-tap guard does not swallow this
        // click as a repeat of the last one.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        a.findViewById(id).performClick();
    }

    /**
     * setText fires the field's text watchers just as typing does, which the confirm-field toast
     * check in the password test relies on.
     */
    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static void typeCode(Activity a, String code) {
        // Puts one character in each of the six code boxes and empties any box beyond the code's
        // length. For example, "12345" fills five boxes and clears the sixth; characters past the
        // sixth are ignored.
        int[] boxes = {R.id.text_input1, R.id.text_input2, R.id.text_input3, R.id.text_input4, R.id.text_input5, R.id.text_input6};
        for (int i = 0; i < 6; i++) type(a, boxes[i], i < code.length() ? code.substring(i, i + 1) : "");
    }

    /**
     * Reads the code the stub server recorded for the phone. If no code was sent, find returns no
     * row and this throws.
     */
    private String code(String phone) {
        return server.db.find("smsCodes", "phone", phone).getString("code");
    }

    /**
     * The stub keeps the password as typed, so tests compare it as plain text.
     */
    private String password(String phone) {
        return server.db.find("users", "phone", phone).getString("password");
    }

    /**
     * setup() takes the activity through create, start and resume, so its views exist before the
     * test types into them.
     */
    private static <T extends Activity> T start(Class<T> c, Intent intent) {
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    /**
     * Intents from the shadow carry only a component, so the check compares class names.
     */
    private static void assertOpens(Class<?> c, Intent intent) {
        assertEquals(c.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void passwordLoginStoresTokenAndProfileAndOpensMain() throws Exception {
        // The login button stays disabled until both the phone and password fields hold text. The
        // unchecked agreement box is reported before any password check, and a wrong password then
        // gives its own toast.
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        type(login, R.id.tv_login_username, PHONE);
        assertFalse(login.findViewById(R.id.btn_login).isEnabled());
        type(login, R.id.tv_login_password, "wrong1");
        assertTrue(login.findViewById(R.id.btn_login).isEnabled());
        assertEquals("请同意下方用户协议与隐私政策", tapForToast(login, R.id.btn_login));
        ((CheckBox) login.findViewById(R.id.privacy_agreement2)).setChecked(true);
        assertEquals("手机号或密码不正确", tapForToast(login, R.id.btn_login));

        type(login, R.id.tv_login_password, "abc123");
        assertOpens(MainActivity.class, tapForNext(login, R.id.btn_login));
        assertTrue(login.isFinishing());
        // A successful password login stores the profile name, a flag that the account has a
        // password, and a token that the server maps back to PHONE.
        assertEquals("张三", PreferenceUtils.getInstance().getUserName());
        assertTrue(PreferenceUtils.getInstance().isPassword());
        assertEquals(PHONE, server.db.userByToken(PreferenceUtils.getInstance().getToken()).getString("phone"));
    }
    /**
     * Always returns a six-digit code that differs from the real one: "000000" gives "111111", and
     * any other code gives "000000".
     */
    private static String wrong(String code) {
        return code.equals("000000") ? "111111" : "000000";
    }

    @Test
    public void codeLoginRegistersANewPhoneAfterAResend() throws Exception {
        // The ten-digit number is rejected on the screen itself. The eleven-digit phone, which has
        // no account yet, goes on to the code screen.
        String phone = "13900000009";
        RegistActivity regist = Robolectric.setupActivity(RegistActivity.class);
        ((CheckBox) regist.findViewById(R.id.privacy_agreement)).setChecked(true);
        type(regist, R.id.tv_login_username, "1390000000");
        assertEquals("请输入正确的手机号", tapForToast(regist, R.id.btn_login));
        type(regist, R.id.tv_login_username, phone);
        Intent intent = tapForNext(regist, R.id.btn_login);
        assertOpens(Verificationcode.class, intent);
        Verificationcode verify = start(Verificationcode.class, intent);
        assertEquals(phone, ((TextView) verify.findViewById(R.id.shuru_login)).getText().toString());
        typeCode(verify, "12345");
        // Five digits are refused as incomplete before any request, and a full but wrong code is
        // refused by the server.
        assertEquals("请输入完整验证码", tapForToast(verify, R.id.btn_login));
        typeCode(verify, wrong(code(phone)));
        assertEquals("登录失败", tapForToast(verify, R.id.btn_login));

        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS); // the countdown ends, the prompt sends a new code
        // The tap on the countdown view opens a fresh code screen, and code(phone) then reads the
        // newly sent code, which is the one that logs in.
        verify = start(Verificationcode.class, tapForNext(verify, R.id.shuru_time));
        typeCode(verify, code(phone));
        assertOpens(MainActivity.class, tapForNext(verify, R.id.btn_login));
        assertEquals(phone, server.db.userByToken(PreferenceUtils.getInstance().getToken()).getString("phone"));
        assertEquals(phone, PreferenceUtils.getInstance().getUserName());
        // An account created by SMS login has no password yet, so the stored flag is false.
        assertFalse(PreferenceUtils.getInstance().isPassword());
    }

    @Test
    public void forgottenPasswordIsResetByCodeAndOnlyTheNewOneLogsIn() throws Exception {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        // The reset form checks that the two new passwords match before it uses the code. Once
        // they match, a wrong code gets the server's failure toast.
        ResertPassWordActivity reset = start(ResertPassWordActivity.class, tapForNext(login, R.id.tv_login_wangji));
        type(reset, R.id.text_old_password, PHONE);
        assertEquals("验证码发送成功", tapForToast(reset, R.id.btn_send_code));
        type(reset, R.id.text_frist_newpassword, "newpass1");
        type(reset, R.id.text_next_newpassword, "newpass2");
        type(reset, R.id.text_next_code, code(PHONE));
        assertEquals("两次输入的密码不一样", tapForToast(reset, R.id.btn_confirm_then));
        type(reset, R.id.text_next_newpassword, "newpass1");
        type(reset, R.id.text_next_code, wrong(code(PHONE)));
        assertEquals("设置密码失败", tapForToast(reset, R.id.btn_confirm_then));
        type(reset, R.id.text_next_code, code(PHONE));
        // Only a correct code opens the login screen and stores the new password. The old password
        // "abc123" is refused from then on.
        login = start(LoginActivity.class, tapForNext(reset, R.id.btn_confirm_then));
        assertEquals("newpass1", password(PHONE));

        ((CheckBox) login.findViewById(R.id.privacy_agreement2)).setChecked(true);
        type(login, R.id.tv_login_username, PHONE);
        type(login, R.id.tv_login_password, "abc123");
        assertEquals("手机号或密码不正确", tapForToast(login, R.id.btn_login));
        type(login, R.id.tv_login_password, "newpass1");
        assertOpens(MainActivity.class, tapForNext(login, R.id.btn_login));
    }

    @Test
    public void forgottenPasswordScreensOfTheCodeBoxesAndTheSignedForm() throws Exception {
        // The test asks the stub server for a code directly, because ForgetPasswordActivity is
        // opened with the phone already in its extras. The callbacks are empty because the wait
        // below watches the server's table instead.
        new RHttp().post("phonegetyzm/1.0", "{\"phone\":\"" + PHONE + "\"}", new RCallback<String>() {
            @Override
            public void onSuccess(String body) {
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
        until(() -> server.db.find("smsCodes", "phone", PHONE) != null);
        ForgetPasswordActivity forget = start(ForgetPasswordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ForgetPasswordActivity.class).putExtra("phonenum", PHONE));
        typeCode(forget, code(PHONE));
        Intent intent = tapForNext(forget, R.id.btn_login);
        assertOpens(ChangePasswordActivity.class, intent);
        ChangePasswordActivity change = start(ChangePasswordActivity.class, intent);
        type(change, R.id.tv_login_password, "ab12");
        // "ab12" has four characters, below the six that the length toast requires.
        assertEquals("密码长度应为6-16位", tapForToast(change, R.id.btn_confirm));
        type(change, R.id.tv_login_password, "newpass1");
        assertOpens(LoginActivity.class, tapForNext(change, R.id.btn_confirm));
        assertEquals("newpass1", password(PHONE));

        // This form gets both userid and phonenum from its extras, and the check is that the
        // stored password for PHONE changes.
        ForgetPasswordChangeActivity signed = start(ForgetPasswordChangeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ForgetPasswordChangeActivity.class)
                        .putExtra("userid", "1").putExtra("phonenum", PHONE));
        type(signed, R.id.fpc_password, "other22");
        assertOpens(LoginActivity.class, tapForNext(signed, R.id.fpc_confirm));
        assertEquals("other22", password(PHONE));
    }

    /** Signs in by SMS code through the app's own screens, as a user does (a new phone gets an account). */
    public static void logIn(StubServer server, String phone) throws Exception {
        // The code is read from the server's table where a user would read their SMS. An unknown
        // phone gets an account on this path.
        RegistActivity regist = Robolectric.setupActivity(RegistActivity.class);
        ((CheckBox) regist.findViewById(R.id.privacy_agreement)).setChecked(true);
        type(regist, R.id.tv_login_username, phone);
        Verificationcode verify = start(Verificationcode.class, tapForNext(regist, R.id.btn_login));
        typeCode(verify, server.db.find("smsCodes", "phone", phone).getString("code"));
        assertOpens(MainActivity.class, tapForNext(verify, R.id.btn_login));
    }

    @Test
    public void firstPasswordIsSetThenChangedWithTheOldOne() throws Exception {
        // With passexist false the form asks only for a new password. Saving it opens login and
        // clears the token, so the user must sign in again.
        String phone = "13800000002";
        logIn(server, phone);
        ChangePasswordActivity first = start(ChangePasswordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChangePasswordActivity.class).putExtra("passexist", false));
        type(first, R.id.tv_login_password, "first12");
        assertOpens(LoginActivity.class, tapForNext(first, R.id.btn_confirm));
        assertEquals("first12", password(phone));
        assertEquals("", PreferenceUtils.getInstance().getToken());

        logIn(server, phone);
        // With passexist true the form also wants the old password, and the two new entries must
        // match.
        ChangePasswordActivity change = start(ChangePasswordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChangePasswordActivity.class).putExtra("passexist", true));
        type(change, R.id.text_old_password, "wrong12");
        type(change, R.id.text_frist_newpassword, "second2");
        // The mismatch toast appears while the confirmation field is being typed, before any tap,
        // and the confirm button stays disabled. That is why the toast is reset before typing.
        ShadowToast.reset();
        type(change, R.id.text_next_newpassword, "second3");
        assertEquals("两次输入新密码不同，请重新输入", ShadowToast.getTextOfLatestToast());
        assertFalse(change.findViewById(R.id.btn_confirm_then).isEnabled());
        type(change, R.id.text_next_newpassword, "second2");
        // A wrong old password is refused by the server, and the stored password stays "first12".
        assertEquals("设置密码失败", tapForToast(change, R.id.btn_confirm_then));
        assertEquals("first12", password(phone));
        type(change, R.id.text_old_password, "first12");
        type(change, R.id.text_frist_newpassword, "second9");
        // A mismatch is caught again on tap, before any request, because the password is still
        // unchanged afterwards.
        assertEquals("两次输入新密码不同，请重新输入", tapForToast(change, R.id.btn_confirm_then));
        assertEquals("first12", password(phone));
        type(change, R.id.text_frist_newpassword, "second2");
        type(change, R.id.text_next_newpassword, "second2");
        assertOpens(LoginActivity.class, tapForNext(change, R.id.btn_confirm_then));
        assertEquals("second2", password(phone));
        // A successful change also clears the stored token.
        assertEquals("", PreferenceUtils.getInstance().getToken());
    }
}
