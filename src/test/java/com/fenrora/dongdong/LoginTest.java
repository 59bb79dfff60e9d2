/*
 * Robolectric tests that drive the login screen against the test server's state. The correct phone
 * and password lead on to MainActivity, and the login response is stored under "token_info". A
 * wrong or empty entry leaves only a toast behind. The two third-party sign-in buttons report a
 * missing client. The startup version check shows the update dialog only when the server's
 * currentVersion differs from "1.0". logIn is the shared step: it types and taps, and leaves the
 * waiting to each test.
 */
package com.fenrora.dongdong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import com.fenrora.dongdong.api.resp.LoginResp;
import com.fenrora.dongdong.ui.activity.LoginActivity;
import com.fenrora.dongdong.utils.SpUtils;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import backend.User;

public class LoginTest extends AppHarness {

    /**
     * Each call launches a fresh LoginActivity. It returns right after the tap without waiting, so
     * the caller must wait on a toast, a follow or a dialog.
     */
    private LoginActivity logIn(String phone, String password) {
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.phone, phone);
        type(login, R.id.password, password);
        click(login, R.id.phone_sign_in_button);
        return login;
    }

    @Test
    public void rightPasswordOpensTheMainScreenAndSavesTheLogin() {
        User user = newUser();
        logIn(user.phone, PASSWORD);
        follow(MainActivity.class);
        // The stored JSON has to agree in three places: the LoginResp itself, the server's token
        // table, and the token App holds in memory.
        LoginResp saved = new Gson().fromJson(
                SpUtils.getString(RuntimeEnvironment.getApplication(), "token_info"), LoginResp.class);
        assertEquals(user.user_id, saved.user_id);
        assertEquals(user.user_id, server().state.userByToken(saved.user_token).user_id);
        assertEquals(saved.user_token, App.getToken());
    }

    @Test
    public void wrongOrMissingPasswordIsRefusedWithTheServersMessage() {
        User user = newUser();
        LoginActivity login = logIn(user.phone, "wrong-one");
        waitForToast("手机号或密码错误");
        assertTrue(login.findViewById(R.id.phone_sign_in_button).isEnabled());
        // After a refused login nothing is stored, so the key reads back as null.
        assertNull(SpUtils.getString(RuntimeEnvironment.getApplication(), "token_info"));

        // Each empty-field case launches its own screen. The final assertion then checks that none
        // of the three attempts started another activity.
        logIn(user.phone, "");
        waitForToast("请输入密码");
        logIn("", "");
        waitForToast("请输入手机号");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void wechatAndQqSayTheClientIsNotInstalled() {
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.wechat_sign_in_btn);
        assertEquals("未安装微信客户端", lastToast());
        click(login, R.id.qq_sign_in_btn);
        assertEquals("未安装QQ客户端", lastToast());
    }

    @Test
    public void anOlderAppIsAskedToUpdate() {
        // The server now reports a version other than the one this build expects, which should
        // bring up the update prompt.
        server().state.currentVersion = "1.1";
        try {
            launch(LoginActivity.class);
            // The dialog only appears once the version answer arrives, so the test polls instead
            // of asserting at once.
            waitFor(() -> lastDialog() != null && lastDialog().isShowing());
            Dialog dialog = lastDialog();
            TextView message = (TextView) dialog.findViewById(android.R.id.message);
            assertNotNull(message);
            assertEquals(server().state.updateMessage, message.getText().toString());
        } finally {
            // Restored in finally, because the server state is shared and a leftover "1.1" would
            // make every later launch show the prompt.
            server().state.currentVersion = "1.0";
        }
    }

    @Test
    public void theCurrentAppIsNotAskedToUpdate() throws Exception {
        // The version check is sent at once, so its answer is handled by the time the looper idles.
        through(server().url(), onMain(), () -> launch(LoginActivity.class));
        idle();
        Dialog dialog = lastDialog();
        // Either no dialog at all or a dismissed one counts as not asked.
        assertFalse(dialog != null && dialog.isShowing());
    }
}
