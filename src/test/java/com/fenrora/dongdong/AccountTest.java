/*
 * Drives the app's account screens end to end under Robolectric against the StubServer from
 * AppHarness, covering registration, login, password recovery and change, phone binding and
 * verification, real-name checks with ID photos, QR codes and the static pages. Each test launches
 * a screen, types into its views and taps, then runs the main looper until the app shows a toast
 * or dialog or starts a screen. It then checks the server's records through server().state or the
 * session the app saved. The server is one static instance for all tests, so each test takes fresh
 * numbers from newPhone() and fresh accounts from newUser() or loggedIn().
 */
package com.fenrora.dongdong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.widget.GridView;
import android.widget.ImageView;

import com.fenrora.dongdong.api.resp.LoginResp;
import com.fenrora.dongdong.ui.activity.AboutActivity;
import com.fenrora.dongdong.ui.activity.AgreementActivity;
import com.fenrora.dongdong.ui.activity.AuthActivity;
import com.fenrora.dongdong.ui.activity.ChangePhoneActivity;
import com.fenrora.dongdong.ui.activity.FindPwdActivity;
import com.fenrora.dongdong.ui.activity.LoginActivity;
import com.fenrora.dongdong.ui.activity.MobilePhoneVerificationActivity;
import com.fenrora.dongdong.ui.activity.OnceChangePhoneActivity;
import com.fenrora.dongdong.ui.activity.QRCodeActivity;
import com.fenrora.dongdong.ui.activity.RegisterActivity;
import com.fenrora.dongdong.ui.activity.SettingActivity;
import com.fenrora.dongdong.ui.activity.SignActivity;
import com.fenrora.dongdong.ui.activity.UpdatePasswordActivity;
import com.fenrora.dongdong.ui.activity.VenueActivity;
import com.fenrora.dongdong.ui.activity.album.AlbumListActivity;
import com.fenrora.dongdong.ui.activity.qrcode.ScanActivity;
import com.fenrora.dongdong.utils.SpUtils;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import backend.User;

public class AccountTest extends AppHarness {

    /** Taps the view and waits for the toast it leads to. */
    private static void tapFor(Activity screen, int id, String toast) {
        // Clearing first keeps a toast with the same text from an earlier step from satisfying the
        // wait before this tap's own answer arrives.
        ShadowToast.reset();
        click(screen, id);
        waitForToast(toast);
    }

    /** Types texts into views: id, text, id, text... */
    private static void fill(Activity screen, Object... idsAndTexts) {
        // Reads the array in pairs; an odd length throws on the last id, and a non-Integer id or
        // non-String text throws ClassCastException.
        for (int i = 0; i < idsAndTexts.length; i += 2) {
            type(screen, (Integer) idsAndTexts[i], (String) idsAndTexts[i + 1]);
        }
    }

    /** Asks for an SMS code for the phone on the screen and reads it off the SMS gateway. */
    private static String smsCode(Activity screen, String phone, String purpose) {
        type(screen, R.id.phone_et, phone);
        tapFor(screen, R.id.captcha_btn, "验证码已发送到手机");
        // The code button must be disabled once a code is sent, which tells a real send apart from
        // a refusal by the phone-format check.
        assertFalse(screen.findViewById(R.id.captcha_btn).isEnabled());
        // The purpose must be the one the screen's request uses ("register", "forget" or "bind" in
        // these tests); the assertNotNull below fails if the server holds no code for that phone
        // and purpose.
        String code = server().state.code(phone, purpose);
        assertNotNull(code);
        type(screen, R.id.captcha_et, code);
        return code;
    }

    /** Hands the called screen's result back to its caller. */
    private static void returnResult(Activity caller, Intent started, Activity called) {
        // The called screen must have finished itself; its result code and intent then reach the
        // caller as onActivityResult would, keyed by the intent that started it, and idle() runs
        // whatever the caller posts in response.
        assertTrue(called.isFinishing());
        shadowOf(caller).receiveResult(started, shadowOf(called).getResultCode(), shadowOf(called).getResultIntent());
        idle();
    }

    private static String startedName() {
        // Waits through nextStarted() until the app starts some screen, and consumes that intent
        // from the queue.
        return nextStarted().getComponent().getClassName();
    }

    private static RegisterActivity registered(String phone, String password) {
        RegisterActivity register = launch(RegisterActivity.class);
        smsCode(register, phone, "register");
        fill(register, R.id.pwd_et, password, R.id.pwd_again_et, password);
        click(register, R.id.submit_btn);
        // Waiting for yes_btn tells the dialog shown after a successful registration apart from
        // any other dialog that may be the latest; its buttons are left for the caller to press.
        waitFor(() -> lastDialog() != null && lastDialog().isShowing()
                && lastDialog().findViewById(R.id.yes_btn) != null);
        return register;
    }

    private static void logIn(String phone, String password) {
        // Opens a fresh login screen on each call and does not wait; the caller waits for the
        // toast or the started screen.
        LoginActivity login = launch(LoginActivity.class);
        fill(login, R.id.phone, phone, R.id.password, password);
        click(login, R.id.phone_sign_in_button);
    }

    @Test
    public void registerAndLogInFromTheDialog() {
        click(launch(LoginActivity.class), R.id.register_btn);
        // Only the started intent's class is checked; registered() then launches its own
        // RegisterActivity.
        assertEquals(RegisterActivity.class.getName(), startedName());
        String phone = newPhone();
        registered(phone, "newpass1");
        User user = server().state.userByPhone(phone);
        assertEquals("newpass1", user.password);

        // Accepting logs in: MainActivity starts and the LoginResp saved as JSON under
        // "token_info" must agree with App's token and user.
        lastDialog().findViewById(R.id.yes_btn).performClick();
        assertEquals(MainActivity.class.getName(), startedName());
        LoginResp saved = new Gson().fromJson(
                SpUtils.getString(RuntimeEnvironment.getApplication(), "token_info"), LoginResp.class);
        assertEquals(user.user_id, saved.user_id);
        assertEquals(saved.user_token, App.getToken());
        assertEquals(user.user_id, App.getUser().getUser_id());
    }

    @Test
    public void declineTheLoginClosesRegisterAndThePhoneCannotRegisterAgain() {
        String phone = newPhone();
        RegisterActivity register = registered(phone, "newpass1");
        // Declining finishes the register screen and starts nothing, so peek finds no queued
        // intent.
        lastDialog().findViewById(R.id.no_btn).performClick();
        assertTrue(register.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        // A second SMS code can still be sent for the phone, but the submit is refused and the
        // first password stays.
        RegisterActivity again = launch(RegisterActivity.class);
        smsCode(again, phone, "register");
        fill(again, R.id.pwd_et, "other123", R.id.pwd_again_et, "other123");
        tapFor(again, R.id.submit_btn, "该手机号已注册");
        assertEquals("newpass1", server().state.userByPhone(phone).password);
    }

    @Test
    public void registerChecksEachFieldBeforeSending() {
        RegisterActivity register = launch(RegisterActivity.class);
        type(register, R.id.phone_et, "12345");
        click(register, R.id.captcha_btn);
        assertEquals("请输入正确的手机号", lastToast());
        // The five-digit phone fails the local check before any request, so the button stays
        // enabled, unlike in smsCode().
        assertTrue(register.findViewById(R.id.captcha_btn).isEnabled());

        String phone = newPhone();
        // Each row is phone, code, password, repeat and expected toast; each row breaks one check,
        // in order: phone format, code format, password format, then mismatch. Since every row is
        // refused, the fresh phone never gets an account.
        String[][] forms = {
                {"12345", "123456", "pass123", "pass123", "请输入正确的手机号"},
                {phone, "12ab", "pass123", "pass123", "验证码错误"},
                {phone, "123456", "p!", "p!", "密码格式错误"},
                {phone, "123456", "pass123", "pass124", "两次输入密码不一致"},
        };
        for (String[] form : forms) {
            fill(register, R.id.phone_et, form[0], R.id.captcha_et, form[1], R.id.pwd_et, form[2],
                    R.id.pwd_again_et, form[3]);
            // click() idles the looper, so the local check's toast can be read at once without
            // waiting for the backend.
            click(register, R.id.submit_btn);
            assertEquals(form[4], lastToast());
        }
        assertNull(server().state.userByPhone(phone));
    }

    @Test
    public void aScannedQrCodeFillsTheRegisterCodeField() throws Exception {
        RegisterActivity register = launch(RegisterActivity.class);
        click(register, R.id.qrcode_btn);
        // The same intent is used to launch the scanner so that returnResult() can route the
        // result back to the request that started it.
        Intent started = nextStarted();
        ScanActivity scan = launch(ScanActivity.class, started);

        Camera camera = Camera.open();
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The QR code is encoded at the preview size, so each of its pixels maps to one frame
        // pixel.
        BitMatrix code = new QRCodeWriter().encode("10086", BarcodeFormat.QR_CODE, size.width, size.height);
        // A YUV 4:2:0 frame holds width*height luma bytes followed by half as many chroma bytes;
        // for a 4x2 preview that is 8 + 4 = 12 bytes. Only the luma plane is filled.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                // Dark modules become luma 0 and light ones 255, as a camera would see a printed
                // code.
                frame[y * size.width + x] = (byte) (code.get(x, y) ? 0 : 255);
            }
        }
        // Hands the frame straight to the scanner's preview callback; the scanner must decode it
        // and finish with the text as its result.
        scan.onPreviewFrame(frame, camera);
        returnResult(register, started, scan);
        assertEquals("10086", text(register, R.id.id_code_input));

        // The code is sent with the registration.
        String phone = newPhone();
        // The same register screen is reused after the scan, so the code field it filled is still
        // there when submitting.
        smsCode(register, phone, "register");
        fill(register, R.id.pwd_et, "newpass1", R.id.pwd_again_et, "newpass1");
        click(register, R.id.submit_btn);
        waitFor(() -> lastDialog() != null && lastDialog().findViewById(R.id.yes_btn) != null);
        assertEquals("10086", server().state.userByPhone(phone).id_code);
    }

    @Test
    public void recoverThePasswordWithAnSmsCode() {
        User user = newUser();
        click(launch(LoginActivity.class), R.id.find_pwd_btn);
        FindPwdActivity find = launch(FindPwdActivity.class, nextStarted());
        smsCode(find, user.phone, "forget");
        fill(find, R.id.pwd_et, "found123", R.id.pwd_again_et, "found123");
        tapFor(find, R.id.submit_btn, "密码找回成功");
        assertTrue(find.isFinishing());

        // The old password must now be refused; logging in with the new one starts MainActivity.
        logIn(user.phone, PASSWORD);
        waitForToast("手机号或密码错误");
        logIn(user.phone, "found123");
        assertEquals(MainActivity.class.getName(), startedName());
    }

    @Test
    public void theServerRefusesWrongCodesAndPhonesOfOthers() {
        User user = newUser();
        FindPwdActivity find = launch(FindPwdActivity.class);
        String code = smsCode(find, user.phone, "forget");
        // Any six digits other than the real code; the choice still holds if the server happened
        // to send "000000".
        type(find, R.id.captcha_et, code.equals("000000") ? "000001" : "000000");
        fill(find, R.id.pwd_et, "found123", R.id.pwd_again_et, "found123");
        tapFor(find, R.id.submit_btn, "验证码错误或已失效");
        // A fresh phone with the real code is refused as an unregistered phone.
        fill(find, R.id.phone_et, newPhone(), R.id.captcha_et, code);
        tapFor(find, R.id.submit_btn, "该手机号未注册");
        assertEquals(PASSWORD, user.password);

        // A code is good once, for its own purpose.
        fill(find, R.id.phone_et, user.phone);
        // Restoring the account's phone lets the unused code succeed; the same code on a new
        // screen is then refused as used.
        tapFor(find, R.id.submit_btn, "密码找回成功");
        FindPwdActivity again = launch(FindPwdActivity.class);
        fill(again, R.id.phone_et, user.phone, R.id.captcha_et, code, R.id.pwd_et, "again123",
                R.id.pwd_again_et, "again123");
        tapFor(again, R.id.submit_btn, "验证码错误或已失效");

        // loggedIn() makes a second account, so binding the first account's phone is refused and
        // the screen stays open.
        loggedIn();
        ChangePhoneActivity change = launch(ChangePhoneActivity.class);
        smsCode(change, user.phone, "bind");
        tapFor(change, R.id.submit_btn, "该手机号已被其他账号绑定");
        assertFalse(change.isFinishing());
    }

    @Test
    public void changeThePasswordThenLogInAgain() {
        User user = loggedIn();
        click(launch(SettingActivity.class), R.id.pwd_btn);
        UpdatePasswordActivity update = launch(UpdatePasswordActivity.class, nextStarted());
        fill(update, R.id.pwd_input, PASSWORD, R.id.pwd_new, "changed1", R.id.pwd_new_2, "changed1");
        // Success sends the user back to LoginActivity and closes the form.
        tapFor(update, R.id.submit_btn, "密码修改成功，请重新登录");
        assertEquals(LoginActivity.class.getName(), startedName());
        assertTrue(update.isFinishing());
        assertEquals("changed1", user.password);
    }

    @Test
    public void passwordChangeChecksAndAWrongCurrentPassword() {
        User user = loggedIn();
        UpdatePasswordActivity update = launch(UpdatePasswordActivity.class);
        // Rows are current, new, repeat and expected toast; the fourth shows that the current
        // password's format is also checked locally.
        String[][] forms = {
                {"", "", "", "请输入当前密码"},
                {PASSWORD, "", "", "请输入新密码"},
                {PASSWORD, "changed1", "changed2", "两次密码不一致"},
                {"p!", "changed1", "changed1", "密码格式错误"},
        };
        for (String[] form : forms) {
            fill(update, R.id.pwd_input, form[0], R.id.pwd_new, form[1], R.id.pwd_new_2, form[2]);
            click(update, R.id.submit_btn);
            assertEquals(form[3], lastToast());
        }
        assertFalse(update.isFinishing());

        // A refusal shows the server's message and stays on the form.
        fill(update, R.id.pwd_input, "wrong123", R.id.pwd_new, "changed1", R.id.pwd_new_2, "changed1");
        // The wrong current password passes every local check, so this toast is the server's
        // refusal; nothing is started and the password is unchanged.
        tapFor(update, R.id.submit_btn, "当前密码错误");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(update.isFinishing());
        assertEquals(PASSWORD, user.password);
    }

    /** The phone screen's success: the new phone and a new session, saved as the app keeps them. */
    private static void assertPhoneChanged(Activity screen, User user, String phone) {
        waitForToast("修改成功");
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(phone, user.phone);
        assertEquals(phone, App.getUser().getPhone());
        LoginResp saved = new Gson().fromJson(
                SpUtils.getString(RuntimeEnvironment.getApplication(), "token_info"), LoginResp.class);
        // The saved session must match what App holds in memory, carry the message token "im-"
        // plus the user id, and resolve to the same user on the server.
        assertEquals(App.getToken(), saved.user_token);
        assertEquals(user.user_id, saved.user_id);
        assertEquals("im-" + user.user_id, saved.message_token);
        assertEquals(user, server().state.userByToken(saved.user_token));
    }

    @Test
    public void changeTheBoundPhone() {
        User user = loggedIn();
        ChangePhoneActivity change = launch(ChangePhoneActivity.class);
        String phone = newPhone();
        smsCode(change, phone, "bind");
        click(change, R.id.submit_btn);
        assertPhoneChanged(change, user, phone);
        assertEquals(PASSWORD, user.password);
    }

    @Test
    public void bindAPhoneForTheFirstTime() {
        User user = loggedIn();
        // With no bound phone the one-time bind screen is used, and the password set there becomes
        // the account's password.
        user.phone = null;
        OnceChangePhoneActivity bind = launch(OnceChangePhoneActivity.class);
        String phone = newPhone();
        smsCode(bind, phone, "bind");
        fill(bind, R.id.pwd_et, "bound123", R.id.pwd_again_et, "bound123");
        click(bind, R.id.submit_btn);
        assertPhoneChanged(bind, user, phone);
        assertEquals("bound123", user.password);
    }

    @Test
    public void verifyAPhoneByCode() {
        User user = loggedIn();
        MobilePhoneVerificationActivity verify = launch(MobilePhoneVerificationActivity.class);
        String phone = newPhone();
        // This screen asks for its code under the "register" purpose. The three-digit code is
        // refused locally before the real one is sent.
        String code = smsCode(verify, phone, "register");
        type(verify, R.id.captcha_et, "123");
        click(verify, R.id.submit_btn);
        assertEquals("验证码错误", lastToast());
        type(verify, R.id.captcha_et, code);
        tapFor(verify, R.id.submit_btn, "验证成功");
        assertTrue(verify.isFinishing());
        assertEquals(phone, user.phone);
    }

    /** Picks a photo for the ID side through the popup's album, as the user would, and waits for its upload. */
    private static void pickIdPhoto(AuthActivity auth, int side, String uploaded) throws Exception {
        // The album holds only this image, so its grid's single item is the one to pick.
        gallery(imageFile("id.jpg"));
        click(auth, side);
        // Tapping a side opens a popup; its album option starts AlbumListActivity for a result.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.photo_album).performClick();
        Intent albumIntent = nextStarted();
        AlbumListActivity album = launch(AlbumListActivity.class, albumIntent);
        GridView grid = (GridView) album.findViewById(R.id.album_grid);
        // The album loads its images asynchronously, so the grid is empty until the loop runs.
        waitFor(() -> grid.getAdapter().getCount() == 1);
        grid.performItemClick(null, 0, 0);
        // Cleared so an earlier side's upload toast cannot satisfy the wait for this one.
        ShadowToast.reset();
        returnResult(auth, albumIntent, album);
        waitForToast(uploaded);
    }

    @Test
    public void realNameVerificationWithBothIdPhotos() throws Exception {
        User user = loggedIn();
        AuthActivity auth = launch(AuthActivity.class);
        String[] missing = {"请输入真实姓名", "请输入身份证号码", "请上传身份证正面照片"};
        // i=0 leaves the name empty; i=1 fills the name only; i=2 fills both, so the missing front
        // photo is reported.
        for (int i = 0; i < missing.length; i++) {
            fill(auth, R.id.name_input, i > 0 ? "张三" : "", R.id.id_code_input, i > 1 ? "110101199001011234" : "");
            clickMenu(auth, R.id.action_submit);
            assertEquals(missing[i], lastToast());
        }
        pickIdPhoto(auth, R.id.forward_img, "正面照片上传成功");
        clickMenu(auth, R.id.action_submit);
        assertEquals("请上传身份证反面照片", lastToast());
        pickIdPhoto(auth, R.id.backend_img, "反面照片上传成功");

        ShadowToast.reset();
        clickMenu(auth, R.id.action_submit);
        waitForToast("认证信息已提交");
        assertEquals(Activity.RESULT_OK, shadowOf(auth).getResultCode());
        // "1" is the value the server records for a submitted verification.
        assertEquals("1", user.real_name_auth);
        assertEquals("张三", user.real_name);
        assertEquals("110101199001011234", user.id_number);
    }

    @Test
    public void theBackIdPhotoPickedWhileTheFrontUploadsLeavesBothSidesUploaded() throws Exception {
        User user = loggedIn();
        AuthActivity auth = launch(AuthActivity.class);
        fill(auth, R.id.name_input, "张三", R.id.id_code_input, "110101199001011234");
        gallery(imageFile("front.jpg"));
        click(auth, R.id.forward_img);
        popup().getContentView().findViewById(R.id.photo_album).performClick();
        Intent albumIntent = nextStarted();
        AlbumListActivity album = launch(AlbumListActivity.class, albumIntent);
        GridView grid = (GridView) album.findViewById(R.id.album_grid);
        waitFor(() -> grid.getAdapter().getCount() == 1);
        grid.performItemClick(null, 0, 0);
        // The front's upload is not waited for; the back is picked while it may still be running,
        // and the submit must still find both sides uploaded.
        returnResult(auth, albumIntent, album);
        // The back image is tapped before the front's upload answers.
        pickIdPhoto(auth, R.id.backend_img, "反面照片上传成功");
        clickMenu(auth, R.id.action_submit);
        waitForToast("认证信息已提交");
        assertEquals("1", user.real_name_auth);
    }

    @Test
    public void anIdPhotoFromTheCameraIsUploadedAfterARecreation() throws Exception {
        // No images are needed, but the media store must exist so Gallery.call can answer the scan
        // for the camera's output file.
        gallery();
        loggedIn();
        // The controller is kept so the screen can be recreated later.
        ActivityController<AuthActivity> auth = Robolectric.buildActivity(AuthActivity.class).setup();
        click(auth.get(), R.id.forward_img);
        popup().getContentView().findViewById(R.id.take_photo).performClick();
        Intent camera = nextStarted();
        // Writes a photo to the path the request named in EXTRA_OUTPUT.
        shoot(camera);
        // The system recreates the screen while the camera is open.
        shadowOf(auth.recreate().get()).receiveResult(camera, Activity.RESULT_OK, null);
        waitForToast("正面照片上传成功");
    }

    @Test
    public void myQrCodeHoldsMyUserId() throws Exception {
        User user = loggedIn();
        QRCodeActivity screen = launch(QRCodeActivity.class);
        // Reads the shown bitmap's pixels and decodes them with ZXing; the text must be the user's
        // id.
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.qrcode_img)).getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        assertEquals(user.user_id, new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText());
    }

    @Test
    public void theStaticPagesOpen() {
        // The services link must open the agreement; each static page is then launched directly
        // and must stay open.
        click(launch(RegisterActivity.class), R.id.services_btn);
        assertEquals(AgreementActivity.class.getName(), startedName());
        for (Class<? extends Activity> page : new Class[]{AgreementActivity.class, AboutActivity.class,
                SignActivity.class, VenueActivity.class}) {
            assertFalse(launch(page).isFinishing());
        }
    }
}
