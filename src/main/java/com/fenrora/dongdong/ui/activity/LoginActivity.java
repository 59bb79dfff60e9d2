/*
 * Runs the login screen: phone and password login, plus WeChat or QQ login through Umeng OAuth,
 * each ending in a server call that returns a LoginResp. On success the user and token go into App
 * and RongIM connects with the message token. The activity moves to MainActivity and finishes only
 * when that connection succeeds. Third-party login takes two Umeng callbacks in order:
 * umAuthListener creates otherLoginPayload with the access token, then umInfoAuthListener fills in
 * the profile fields and posts it. onActivityResult passes results to UMShareAPI for the OAuth
 * flow started here.
 */
package com.fenrora.dongdong.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.fenrora.dongdong.App;
import com.fenrora.dongdong.BaseActivity;
import com.fenrora.dongdong.MainActivity;
import com.fenrora.dongdong.R;
import com.fenrora.dongdong.api.ApiClient;
import com.fenrora.dongdong.api.BaseResp;
import com.fenrora.dongdong.api.req.LoginPayload;
import com.fenrora.dongdong.api.req.NonePayload;
import com.fenrora.dongdong.api.resp.LoginResp;
import com.fenrora.dongdong.iview.CircleImageView;
import com.fenrora.dongdong.model.OtherLoginPayload;
import com.fenrora.dongdong.model.UserModel;
import com.fenrora.dongdong.utils.SpUtils;
import com.google.gson.Gson;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class LoginActivity extends BaseActivity {
    private static final String TAG = "LoginActivity";
    @Bind(R.id.avatar_img_view)
    CircleImageView avatar_img_view;

    @Bind(R.id.login_progress)
    ProgressBar mLoginProgress;
    @Bind(R.id.phone)
    EditText mPhone;
    @Bind(R.id.password)
    EditText mPassword;
    @Bind(R.id.phone_sign_in_button)
    Button mPhoneSignInButton;
    /**
     * Set in initViewsAndEvents and used by both third-party buttons and onActivityResult, so all
     * of these depend on that setup having run.
     */
    UMShareAPI umShareAPI;
    /**
     * Shared state between the two Umeng callbacks: created in umAuthListener, then completed and
     * sent from umInfoAuthListener.
     */
    private OtherLoginPayload otherLoginPayload;


    /**
     * Fires a checkbuid request with an empty payload; neither callback changes the screen.
     */
    private void checkBuid() {
        ApiClient.getApis().checkbuid(new NonePayload(), new Callback<BaseResp<Void>>() {
            @Override
            public void success(BaseResp<Void> voidBaseResp, Response response) {
                voidBaseResp.isSuccess();
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    /**
     * Starts checkbuid, gets the UMShareAPI instance, and shows the avatar URL saved under the
     * "avatar" key in SpUtils.
     */
    @Override
    protected void initViewsAndEvents() {
        checkBuid();
        umShareAPI = UMShareAPI.get(this);
        final String avatar = SpUtils.getString(getApplicationContext(), "avatar");
        // TextUtils.isEmpty treats both null and "" as missing, so with no saved avatar the
        // bundled logo is shown instead.
        if (!TextUtils.isEmpty(avatar)) {
            Glide.with(this).load(avatar).asBitmap().into(avatar_img_view);
        } else {
            avatar_img_view.setImageResource(R.drawable.img_logo_s);
        }
        new NonePayload();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected boolean backIconVisible() {
        return false;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_login;
    }


    @OnClick(R.id.phone_sign_in_button)
    void onLoginClick() {

        String phone = mPhone.getText().toString();
        String pwd = mPassword.getText().toString();
        // Stays disabled until either callback runs, and both re-enable it, which blocks a second
        // request while one is pending.
        mPhoneSignInButton.setEnabled(false);
        LoginPayload loginPayload = new LoginPayload(phone, pwd);
        showLoading();
        ApiClient.getApis().login(loginPayload, new Callback<LoginResp>() {
            @Override
            public void success(LoginResp loginResp, Response response) {
                hideLoading();
                mPhoneSignInButton.setEnabled(true);
                // A null body is treated as a failed login, with a generic toast.
                if (loginResp == null) {
                    showToast("登录遇到问题");
                    return;
                }
                if (loginResp.isSuccess()) {
                    // The whole response is stored as JSON under "token_info" before the session
                    // is set up; only this phone path writes that key.
                    SpUtils.putString(getApplicationContext(), "token_info", new Gson().toJson(loginResp));
                    loginSuccess(loginResp);
                } else {
                    // The server's own message explains the rejection to the user.
                    showToast(loginResp.message);
                }

            }

            @Override
            public void failure(RetrofitError error) {
                hideLoading();
                mPhoneSignInButton.setEnabled(true);
                showToast("登录失败");
            }
        });

    }

    /**
     * Starts the RongIM connect first, then sets the App user and token right away without waiting
     * for it. Leaving this screen happens only in the connect success callback.
     */
    private void loginSuccess(LoginResp loginResp) {
        connectIM(loginResp.message_token);
        App.setUser(new UserModel(loginResp.avatar, loginResp.user_id, loginResp.city));
        App.setToken(loginResp.user_token);
    }

    /**
     * On a token error or any other error it only logs and toasts, so the user stays on this
     * screen even though the App user and token are already set.
     */
    private void connectIM(String token) {
        Log.e(TAG, "connectIM");
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                Log.e(TAG, "onTokenIncorrect: RongIM token错误");
                showToast("RongIM token错误");
            }

            @Override
            public void onSuccess(String s) {
                goAndFinish(MainActivity.class);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Log.e(TAG, "onError: ====>> errorCode = " + errorCode);
                showToast("onError: ====>> errorCode = " + errorCode);
            }
        });
    }

    @OnClick(R.id.register_btn)
    void goRegister() {
        go(RegisterActivity.class);
    }

    @OnClick(R.id.find_pwd_btn)
    void goFindPwd() {
        go(FindPwdActivity.class);
    }

    @OnClick(R.id.wechat_sign_in_btn)
    void loginWithWechat() {
        // Checks that the client app is installed before starting OAuth; if it is missing, a toast
        // is shown and nothing else happens.
        boolean isInstalled = umShareAPI.isInstall(this, SHARE_MEDIA.WEIXIN);
        if (!isInstalled) {
            showToast("未安装微信客户端");
            return;
        }
        umShareAPI.doOauthVerify(this, SHARE_MEDIA.WEIXIN, umAuthListener);
    }
    @OnClick(R.id.qq_sign_in_btn)
    void loginWithQQ() {
        boolean isInstalled = umShareAPI.isInstall(this, SHARE_MEDIA.QQ);
        if (!isInstalled) {
            showToast("未安装QQ客户端");
            return;
        }
        umShareAPI.doOauthVerify(this, SHARE_MEDIA.QQ, umAuthListener);
    }

    /**
     * Second step of third-party login. WeChat and QQ return the profile under different map keys,
     * so both are mapped into the same payload fields. Any platform other than WEIXIN is labelled
     * "qq"; only these two buttons start this flow.
     */
    private UMAuthListener umInfoAuthListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> info) {
            Log.e("String", String.valueOf(info));
            Log.e("String", platform.toString());
            // With no profile map, only a toast is shown and no login request is sent.
            if (info != null) {
                if (platform == SHARE_MEDIA.WEIXIN) {
                    otherLoginPayload.setAuth_type("wechat");
                    otherLoginPayload.setAvatar(info.get("headimgurl"));
                    otherLoginPayload.setNick_name(info.get("nickname"));
                    otherLoginPayload.setOpen_id(info.get("openid"));
                } else {
                    otherLoginPayload.setAuth_type("qq");
                    otherLoginPayload.setAvatar(info.get("profile_image_url"));
                    otherLoginPayload.setNick_name(info.get("screen_name"));
                    otherLoginPayload.setOpen_id(info.get("openid"));
                }
                afterthirdlogin(otherLoginPayload);
            } else {
                showToast("null");
            }

        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Toast.makeText(getApplicationContext(), "Authorize fail", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(getApplicationContext(), "Authorize cancel", Toast.LENGTH_SHORT).show();
        }
    };
    /**
     * First step of third-party login: takes the OAuth access token, then asks Umeng for the
     * profile, with umInfoAuthListener handling the reply.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            Log.e("map.toString()", data.keySet().toString());
            // A fresh payload on each attempt keeps fields from an earlier attempt from carrying
            // over.
            otherLoginPayload = new OtherLoginPayload();
            otherLoginPayload.setAccess_token(data.get("access_token"));
            umShareAPI.getPlatformInfo(LoginActivity.this, platform, umInfoAuthListener);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Toast.makeText(getApplicationContext(), "Authorize fail", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(getApplicationContext(), "Authorize cancel", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Posts the third-party payload to weixinorqqlogin and handles the reply like phone login. It
     * sets the App user and token here and then again inside loginSuccess, with the same values.
     */
    private void afterthirdlogin(final OtherLoginPayload otherLoginPayload) {
        showLoading();
        ApiClient.getApis().weixinorqqlogin(otherLoginPayload, new Callback<LoginResp>() {
            @Override
            public void success(LoginResp loginResp, Response response) {
                hideLoading();
                // Re-enables the phone button the same way the phone login path does.
                mPhoneSignInButton.setEnabled(true);
                if (loginResp == null) {
                    showToast("登录遇到问题");
                    return;
                }
                if (loginResp.isSuccess()) {
                    App.setUser(new UserModel(loginResp.avatar, loginResp.user_id, loginResp.city));
                    App.setToken(loginResp.user_token);
                    loginSuccess(loginResp);
                } else {
                    Log.e("API获取信息失败", "获取信息失败");
                    showToast(loginResp.message);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                hideLoading();
                mPhoneSignInButton.setEnabled(true);
                showToast("登录失败");
            }
        });
    }

    /**
     * UMShareAPI gets every activity result so the OAuth request started by doOauthVerify can
     * report back through its listeners.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        umShareAPI.onActivityResult(requestCode, resultCode, data);
    }
}
