/*
 * Drives the account screens end to end under Robolectric and checks both what they show and what
 * the server answers afterwards. Each test starts from Host.reset. Each screen is built from the
 * intent the previous one started, read back through the activity shadows, and results are handed
 * back with receiveResult, since Robolectric starts nothing by itself. Replies arrive
 * asynchronously, so each step waits with Host.waitUntil for a toast, a finishing screen or a
 * shown text. The QR tests point FrameSource.PROPERTY at a generated picture, and tearDown clears
 * it so no later test reads that frame.
 */
package com.example.bitcoiner.printchicken;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.example.bitcoiner.printchicken.common.base.Constant;
import com.example.bitcoiner.printchicken.ui.activity.LoginActivity;
import com.example.bitcoiner.printchicken.ui.activity.RegisterActivity;
import com.example.bitcoiner.printchicken.ui.activity.RegisterSetPwdActivity;
import com.example.bitcoiner.printchicken.ui.activity.SettingActivity;
import com.example.bitcoiner.printchicken.zxing.activity.CaptureActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import javax.imageio.ImageIO;

import cn.pedant.SweetAlert.SweetAlertDialog;
import okhttp3.Call;
import okhttp3.Response;
import stubs.camera.FrameSource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in (password, third party, QR on the website), register, reset a password, log out. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Before
    public void setUp() {
        Host.reset();
    }

    @After
    public void tearDown() {
        System.clearProperty(FrameSource.PROPERTY);
    }

    // ---- log in with a password ----

    @Test
    public void logsInWithEmailFromALoginGatedTap() {
        MainActivity main = start();
        // Waiting for the logged-out text makes sure the tab has its view before its user row is
        // looked up.
        main.findViewById(R.id.id_tab_bottom_my).performClick();
        Host.waitUntil("my space, logged out", () -> shows(main.mMyTabFive, "未登录"));
        click(main.mMyTabFive.getView().findViewById(R.id.rl_mys_user));
        // The login screen is started for a result, so it is built from that recorded intent, and
        // its result is handed back later.
        Intent toLogin = shadowOf(main).getNextStartedActivityForResult().intent;
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();

        logIn(login, "maker@printshop.example", "printer003");
        Host.waitUntil("the login", login::isFinishing);
        assertEquals(login.getString(R.string.loginsuc), ShadowToast.getTextOfLatestToast());
        assertEquals(Constant.LOGIN_SUCCESS, shadowOf(login).getResultCode());
        // Passes the login's code and data back to main, as Android does when the login screen
        // closes. The check that main shows the user's name follows this hand-back.
        shadowOf(main).receiveResult(toLogin, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        assertTrue(Constant.islogin);
        // my space shows app/interface/index, which answers only with the session cookie
        String name = Host.json("app/interface/index", "maker@printshop.example")
                .getAsJsonObject("data").get("name").getAsString();
        // The expected name comes from the server for the same account, so no display text is
        // fixed in the test.
        Host.waitUntil("my space with the session", () -> shows(main.mMyTabFive, name));
    }

    @Test
    public void loginShowsWhyItFails() {
        LoginActivity login = startLogin();
        // With both fields empty, the login button starts disabled.
        assertFalse(login.findViewById(R.id.btn_login).isEnabled());

        // A wrong password and an unknown mobile each give the server's own failure toast.
        logIn(login, "13800000001", "printer00x");
        waitToast(login.getString(R.string.PASSWORD_ERR));
        logIn(login, "13811110000", "printer001");
        waitToast(login.getString(R.string.USERNAME_NOT_EXISTS));

        // The request count is taken before the last attempt. An unchanged count proves the app
        // sent nothing for a name that is not a mobile number, and the error shows on the phone
        // field instead.
        int requests = Host.server().requests().size();
        logIn(login, "printer001", "printer001");
        assertEquals("请输入正确手机号或密码", ((EditText) login.findViewById(R.id.et_phone)).getError().toString());
        assertEquals(requests, Host.server().requests().size());
        assertFalse(login.isFinishing());
        assertFalse(Constant.islogin);
    }

    @Test
    public void logsInWithAPasswordThatHoldsQueryCharacters() {
        String mobile = newMobile();
        // Registers the account straight on the server, asking for the SMS code first so that
        // lastSmsCode has one for this mobile. The password goes through Uri.encode there, so the
        // server keeps it exactly as typed, and the app has to encode the same characters when it
        // logs in.
        Host.server().get("app/interface/getmobilecode?mobile=" + mobile + "&type=register", null);
        Host.server().get("app/submit/register?username=" + mobile + "&password=" + Uri.encode("print&3d+50%")
                + "&mobileCode=" + Host.server().lastSmsCode(mobile), null);
        LoginActivity login = startLogin();
        logIn(login, mobile, "print&3d+50%");
        Host.waitUntil("the login", login::isFinishing);
        assertEquals(Constant.LOGIN_SUCCESS, shadowOf(login).getResultCode());
    }

    /** A reply with an empty body (nothing to read) shows a failure on each account screen. */
    @Test
    public void emptyRepliesShowAFailure() throws Exception {
        LoginActivity login = startLogin();
        RegisterActivity register = openFromLogin(R.id.tv_register);
        // Built directly with the register, phone and code extras, so the password screen exists
        // before the empty replies begin.
        RegisterSetPwdActivity setPwd = Robolectric.buildActivity(RegisterSetPwdActivity.class,
                new Intent(login, RegisterSetPwdActivity.class).putExtra("register", "register")
                        .putExtra("phone", newMobile()).putExtra("code", "123456")).setup().get();
        // The same failure text follows the send, the code check and the password step, so each
        // later wait needs the toast cleared first.
        String failed = login.getString(R.string.sendcodefails);
        ServerOut.emptyReplies(() -> {
            logIn(login, "13800000001", "printer001");
            waitToast(login.getString(R.string.servicefails));
            type(register, R.id.et_phone, newMobile());
            click(register.findViewById(R.id.btn_send));
            waitToast(failed);
            // Without this reset, the earlier failure toast would satisfy the next wait before the
            // code check has replied.
            ShadowToast.reset();
            type(register, R.id.et_code, "123456");
            click(register.findViewById(R.id.btn_next));
            waitToast(failed);
            ShadowToast.reset();
            setPasswords(setPwd, "regpass8", "regpass8");
            waitToast(failed);
        });
        // A failed reply must leave every screen open.
        assertFalse(login.isFinishing() || register.isFinishing() || setPwd.isFinishing());
    }

    // ---- third-party log in ----

    @Test
    public void logsInWithWeChatQqAndWeibo() {
        // Button ids and the session user names each third-party login must give, in the same
        // order.
        int[] buttons = {R.id.id_tab_bottom_weixin, R.id.id_tab_bottom_QQ, R.id.id_tab_bottom_weibo};
        String[] users = {"wechat_local_wechat", "qq_local_qq", "weibo_local_sinaweibo"};
        for (int i = 0; i < buttons.length; i++) {
            // Resets between logins so each one starts with no session left over from the one
            // before.
            Host.reset();
            LoginActivity login = startLogin();
            click(login.findViewById(buttons[i]));
            Host.waitUntil("the third-party login", login::isFinishing);
            assertEquals(login.getString(R.string.loginsuc), ShadowToast.getTextOfLatestToast());
            assertEquals(Constant.LOGIN_SUCCESS, shadowOf(login).getResultCode());
            // The session user is asked through the app's own client, so this proves the app holds
            // the new session cookie.
            assertEquals(users[i], sessionUser());
        }
    }

    // ---- register ----

    @Test
    public void registersWithAnSmsCode() {
        String mobile = newMobile();
        RegisterActivity register = openFromLogin(R.id.tv_register);
        assertEquals("注册", ((TextView) register.findViewById(R.id.tv_head)).getText().toString());
        final Button send = (Button) register.findViewById(R.id.btn_send);
        // Sending stays disabled until a mobile number is typed.
        assertFalse(send.isEnabled());
        type(register, R.id.et_phone, mobile);
        click(send);
        waitToast("验证码已发送");
        // Once the code is sent, the button text becomes a countdown, and the button stays
        // disabled during it.
        Host.waitUntil("the countdown", () -> send.getText().toString().endsWith("秒后重新获取"));
        assertFalse(send.isEnabled());
        // After 61000 ms run through Host, the countdown is over and the button is enabled again
        // with its resend text.
        Host.run(61000);
        assertEquals("再次发送", send.getText().toString());
        assertTrue(send.isEnabled());

        RegisterSetPwdActivity setPwd = verify(register, mobile);
        assertEquals("确认注册", ((Button) setPwd.findViewById(R.id.btn_next)).getText().toString());
        EditText again = (EditText) setPwd.findViewById(R.id.et_pwd_re);
        // A mismatch is reported on the repeat field; then seven characters break the 8 to 20
        // rule. Neither attempt gets through, so the screen stays open.
        setPasswords(setPwd, "regpass8", "regpass9");
        assertEquals("两次密码不一样", again.getError().toString());
        setPasswords(setPwd, "regpas7", "regpas7");
        assertEquals("密码必须8~20字符", again.getError().toString());
        assertFalse(setPwd.isFinishing());

        setPasswords(setPwd, "regpass8", "regpass8");
        Host.waitUntil("the registration", setPwd::isFinishing);
        assertEquals(setPwd.getString(R.string.registersuc), ShadowToast.getTextOfLatestToast());
        // A direct server login with the new password returning status 0 proves the registration
        // was stored.
        assertEquals(0, status(Host.json("app/interface/login?username=" + mobile + "&password=regpass8", null)));
    }

    @Test
    public void registerScreenShowsWhyItCannotGoOn() {
        RegisterActivity register = openFromLogin(R.id.tv_register);
        type(register, R.id.et_phone, "13800000001");
        click(register.findViewById(R.id.btn_send));
        // A mobile already bound to an account brings a SweetAlertDialog rather than a toast. It
        // is dismissed so the next send can be tapped.
        Host.waitUntil("the dialog", () -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        SweetAlertDialog bound = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("此手机已与其他账号绑定,是否找回密码", bound.getContentText());
        bound.dismiss();

        String mobile = newMobile();
        type(register, R.id.et_phone, mobile);
        click(register.findViewById(R.id.btn_send));
        waitToast("验证码已发送");
        // A second send for the same mobile must not change the code, so the code read after the
        // first send still holds.
        String code = Host.server().lastSmsCode(mobile);
        ShadowToast.reset();
        type(register, R.id.et_phone, mobile);
        click(register.findViewById(R.id.btn_send));
        waitToast("验证码已发送");
        assertEquals(code, Host.server().lastSmsCode(mobile));

        // Types a wrong code that is sure to differ from the real one: 111111 when the real code
        // is 000000, and 000000 otherwise.
        type(register, R.id.et_code, code.equals("000000") ? "111111" : "000000");
        click(register.findViewById(R.id.btn_next));
        waitToast("验证码不正确");
        // Makes the next code check answer with status -46. At this point the latest toast is the
        // wrong-code text, so waiting for the sent text proves this reply produced a new toast,
        // and the screen stays open.
        Host.server().failNext("app/interface/verifymobilecode", -46);
        click(register.findViewById(R.id.btn_next));
        waitToast("验证码已发送");
        assertFalse(register.isFinishing());
    }

    // ---- reset a forgotten password ----

    @Test
    public void resetsAForgottenPasswordAndLogsInWithIt() {
        String mobile = newMobile();
        // Registers the account on the server with the old password, so only the reset flow can
        // make the new password work.
        Host.server().get("app/interface/getmobilecode?mobile=" + mobile + "&type=register", null);
        Host.server().get("app/submit/register?username=" + mobile + "&password=oldpass01&mobileCode="
                + Host.server().lastSmsCode(mobile), null);

        LoginActivity login = startLogin();
        click(login.findViewById(R.id.tv_forgetpw));
        // The forget link starts RegisterActivity without a result; its title shows the
        // password-reset mode.
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        assertEquals("找回密码", ((TextView) register.findViewById(R.id.tv_head)).getText().toString());
        type(register, R.id.et_phone, mobile);
        click(register.findViewById(R.id.btn_send));
        waitToast("验证码已发送");
        RegisterSetPwdActivity setPwd = verify(register, mobile);
        assertEquals("确认修改", ((Button) setPwd.findViewById(R.id.btn_next)).getText().toString());
        setPasswords(setPwd, "newpass01", "newpass01");
        Host.waitUntil("the new password", setPwd::isFinishing);
        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());

        // The login screen opened at the start is still open and now accepts the new password.
        logIn(login, mobile, "newpass01");
        Host.waitUntil("the login", login::isFinishing);
        assertEquals(Constant.LOGIN_SUCCESS, shadowOf(login).getResultCode());
        // Status -3 for the old password shows that the server replaced it.
        assertEquals(-3, status(Host.json("app/interface/login?username=" + mobile + "&password=oldpass01", null)));
    }

    // ---- QR log-in on the website ----

    @Test
    public void scansTheWebsiteQrCodeToLogItIn() throws Exception {
        // The login is made before main starts, so main begins with the session.
        Host.login("13800000001", "printer001");
        MainActivity main = start();
        click(main.mHomeTabOne.getView().findViewById(R.id.rl_left));
        ShadowActivity.IntentForResult toScanner = grantCamera(main);
        // Asks the server for a fresh login QR. scanLoginUser then tells which account the scan
        // logged in, and it must be the app's own user.
        String qr = Host.server().newScanLoginQr();
        String toast = scan(main, toScanner, qr);
        assertEquals("登录成功", toast);
        assertEquals(Host.json("app/interface/index", "13800000001").getAsJsonObject("data").get("username").getAsString(),
                Host.server().scanLoginUser(qr));
    }

    @Test
    public void asksForTheCameraAgainAfterTheRationaleAndRejectsOtherCodes() throws Exception {
        Host.login("13800000001", "printer001");
        MainActivity main = start();
        // With a rationale due, tapping scan first shows a Snackbar whose OK action asks for the
        // camera.
        shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        click(main.mHomeTabOne.getView().findViewById(R.id.rl_left));
        View ok = main.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_action);
        assertEquals("OK", ((TextView) ok).getText().toString());
        click(ok);
        ShadowActivity.IntentForResult toScanner = grantCamera(main);
        // A link that is not a login QR still decodes, but the home screen rejects it.
        assertEquals("请扫描正确的二维码", scan(main, toScanner, "http://www.printshop.example/model/1.html"));
    }

    // ---- log out ----

    @Test
    public void logsOutInTheSettings() throws Exception {
        Host.login("13800000002", "printer002");
        // Keeps the session cookie so the server can be asked about it after the app has dropped
        // it.
        String session = OkHttpUtils.allCookies.get("PRINTSESSID").value();
        MainActivity main = start();
        main.findViewById(R.id.id_tab_bottom_my).performClick();
        Host.waitUntil("my space", () -> main.mMyTabFive.getView() != null);
        Host.settle(); // the start's session check must not answer after the logout
        click(main.mMyTabFive.getView().findViewById(R.id.rl_mys_setting));
        Intent toSettings = shadowOf(main).getNextStartedActivityForResult().intent;
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, toSettings).setup().get();
        View logout = settings.findViewById(R.id.btn_login);
        assertEquals(View.VISIBLE, logout.getVisibility());

        click(logout);
        Host.waitUntil("the logout", settings::isFinishing);
        assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
        assertFalse(Constant.islogin);
        assertTrue(OkHttpUtils.allCookies.isEmpty());
        // Status -21 for a request carrying the old cookie shows that the server ended the
        // session, not just the app's cookie store.
        assertEquals(-21, checkloginWith(session));
        // Even a cancelled result with no data leaves my space logged out, so the tab does not
        // depend on the settings' result code.
        shadowOf(main).receiveResult(toSettings, Activity.RESULT_CANCELED, null);
        Host.waitUntil("my space, logged out", () -> shows(main.mMyTabFive, "未登录"));
    }

    // ---- helpers ----

    private static MainActivity start() {
        // Uses the package's launcher intent, so main starts as it would from the home screen.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // The wait ends once the home fragment has its view, which later taps need.
        Host.waitUntil("the home tab", () -> main.mHomeTabOne.getView() != null);
        return main;
    }

    private static LoginActivity startLogin() {
        return Robolectric.buildActivity(LoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)).setup().get();
    }

    private static RegisterActivity openFromLogin(int link) {
        LoginActivity login = startLogin();
        click(login.findViewById(link));
        // The link starts RegisterActivity without a result, so it is read with
        // getNextStartedActivity.
        return Robolectric.buildActivity(RegisterActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
    }

    /** Types the SMS code the server sent and goes on to the password screen. */
    private static RegisterSetPwdActivity verify(RegisterActivity register, String mobile) {
        // Uses the latest code the server sent to this mobile. The register screen finishes once
        // the server accepts it, and starts the password screen with the phone extra.
        type(register, R.id.et_code, Host.server().lastSmsCode(mobile));
        click(register.findViewById(R.id.btn_next));
        Host.waitUntil("the code check", register::isFinishing);
        Intent next = shadowOf(register).getNextStartedActivity();
        assertEquals(mobile, next.getStringExtra("phone"));
        return Robolectric.buildActivity(RegisterSetPwdActivity.class, next).setup().get();
    }

    private static void setPasswords(Activity setPwd, String password, String again) {
        type(setPwd, R.id.et_pwd, password);
        type(setPwd, R.id.et_pwd_re, again);
        click(setPwd.findViewById(R.id.btn_next));
    }

    private static void logIn(LoginActivity login, String name, String password) {
        type(login, R.id.et_phone, name);
        type(login, R.id.et_pwd, password);
        click(login.findViewById(R.id.btn_login));
    }

    /** Answers the camera permission request with "allow"; returns the scanner the screen starts. */
    private static ShadowActivity.IntentForResult grantCamera(MainActivity main) {
        // Robolectric only records the request. The test checks it is for the camera, then grants
        // the permission and calls onRequestPermissionsResult itself, as the system would after
        // the user allowed it.
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        // the system's permission dialog, started for the request
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS,
                shadowOf(main).getNextStartedActivityForResult().intent.getAction());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        // The scanner starts only from the permission callback, so it must be the next activity
        // started for a result.
        ShadowActivity.IntentForResult toScanner = shadowOf(main).getNextStartedActivityForResult();
        assertNotNull("the scanner opens", toScanner);
        assertEquals(CaptureActivity.class.getName(), toScanner.intent.getComponent().getClassName());
        return toScanner;
    }

    /** Puts a QR code of text before the camera, runs the scanner and returns the home screen's toast. */
    private static String scan(MainActivity main, ShadowActivity.IntentForResult toScanner, String text) throws Exception {
        // Encodes the text at 300 by 300 and copies each module into an RGB picture, black where
        // set and white elsewhere.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < matrix.getWidth(); x++) {
            for (int y = 0; y < matrix.getHeight(); y++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xffffff);
            }
        }
        File frame = File.createTempFile("frame", ".png");
        frame.deleteOnExit();
        ImageIO.write(image, "png", frame);
        // Set before the scanner is built, since the scanner reads a frame in onCreate.
        System.setProperty(FrameSource.PROPERTY, frame.getAbsolutePath());

        CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class, toScanner.intent).setup().get();
        // A decodable frame makes the scanner finish inside onCreate.
        assertTrue(scanner.isFinishing());
        // Clears older toasts so the wait below sees only the one main shows for this result.
        ShadowToast.reset();
        shadowOf(main).receiveResult(toScanner.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        Host.waitUntil("the toast", () -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** The user name of the app's session, asked through the app's own HTTP client (null: none). */
    private static String sessionUser() {
        // A one-slot array lets the callback store the reply; null means no answer yet.
        final String[] reply = {null};
        OkHttpUtils.get().url("http://www.appserver.example/home/interface/checklogin?type=app").build()
                .execute(new Callback<String>() {
                    @Override
                    public String parseNetworkResponse(Response response) throws Exception {
                        return response.body().string();
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        // A failed request stores an empty object so the wait below ends.
                        reply[0] = "{}";
                    }

                    @Override
                    public void onResponse(String response) {
                        reply[0] = response;
                    }
                });
        Host.waitUntil("checklogin", () -> reply[0] != null);
        JsonObject json = new JsonParser().parse(reply[0]).getAsJsonObject();
        // Status 0 means a session exists; any other status gives null.
        return status(json) == 0 ? json.getAsJsonObject("data").get("username").getAsString() : null;
    }

    /** The status code of checklogin for a request that carries the given session cookie. */
    private static int checkloginWith(String session) throws Exception {
        // A plain connection outside the app's client sends only the cookie given here, not the
        // cookies the app holds.
        HttpURLConnection c = (HttpURLConnection) new URL("http://www.appserver.example/home/interface/checklogin?type=app")
                .openConnection();
        c.setRequestProperty("Cookie", "PRINTSESSID=" + session);
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, StandardCharsets.UTF_8.name())) {
            // The \A delimiter makes the whole body a single token.
            return status(new JsonParser().parse(s.useDelimiter("\\A").next()).getAsJsonObject());
        }
    }

    private static int status(JsonObject reply) {
        return reply.getAsJsonObject("status").get("code").getAsInt();
    }

    private static String newMobile() {
        // Builds eleven digits starting with 137 from the clock. For example, nanoTime
        // 123456789012345 gives 123456789012 microseconds, and its last eight digits 56789012 make
        // 13756789012.
        return "137" + String.format("%08d", (System.nanoTime() / 1000) % 100000000L);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** A tap, then the main looper runs (the binders' debounce lets the next tap through). */
    private static void click(View view) {
        view.performClick();
        // Without idling, work the tap posted would not run before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitToast(String text) {
        Host.waitUntil("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static boolean shows(Fragment tab, String text) {
        // Returns false while the tab has no view yet.
        return tab.getView() != null && Host.texts(tab.getView()).contains(text);
    }
}
