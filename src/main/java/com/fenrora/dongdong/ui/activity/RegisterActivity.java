/*
 * Runs the registration screen: the user asks for an SMS captcha, fills in phone, captcha,
 * password twice and a code that is typed or scanned from a QR code, and submits. Registration
 * goes through ApiClient; on success a dialog offers to log in with the same phone and password. A
 * successful login stores the response, sets App's user and token and connects RongIM, and only
 * that connection's success opens MainActivity. The captcha button's countdown is driven by
 * mRunnable reposting itself every second while mHandler decrements the shared count field.
 */
package com.fenrora.dongdong.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.fenrora.dongdong.App;
import com.fenrora.dongdong.BaseActivity;
import com.fenrora.dongdong.MainActivity;
import com.fenrora.dongdong.R;
import com.fenrora.dongdong.api.ApiClient;
import com.fenrora.dongdong.api.BaseResp;
import com.fenrora.dongdong.api.req.CaptchaPayload;
import com.fenrora.dongdong.api.req.LoginPayload;
import com.fenrora.dongdong.api.req.RegisterPayload;
import com.fenrora.dongdong.api.resp.LoginResp;
import com.fenrora.dongdong.model.UserModel;
import com.fenrora.dongdong.ui.activity.qrcode.ScanActivity;
import com.fenrora.dongdong.utils.SpUtils;
import com.fenrora.dongdong.utils.Validator;
import com.fenrora.lib.utils.StringUtils;
import com.google.gson.Gson;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 注册
 */
public class RegisterActivity extends BaseActivity {
    @Bind(R.id.phone_et)
    EditText mPhoneEt;
    @Bind(R.id.captcha_btn)
    Button mCaptchaBtn;
    @Bind(R.id.captcha_et)
    EditText mCaptchaEt;
    @Bind(R.id.pwd_et)
    EditText mPwdEt;
    @Bind(R.id.pwd_again_et)
    EditText mPwdAgainEt;
    @Bind(R.id.qrcode_btn)
    TextView mQrcodeBtn;
    @Bind(R.id.avatar_img_view)
    ImageView mAvatarImgView;
    @Bind(R.id.services_btn)
    TextView mServicesBtn;
    @Bind(R.id.submit_btn)
    Button mSubmitBtn;
    @Bind(R.id.id_code_input)
    EditText mIdCodeInput;

    private static final int COUNTDOWN = 0X100; // 倒计时消息的what
    /**
     * Seconds left in the captcha countdown; it is decremented only by mHandler and put back to 60
     * by reset.
     */
    private int count = 60;

    private Runnable mRunnable;

    /**
     * Created with the main thread's looper when the activity is constructed, so the decrement
     * runs on the same thread as mRunnable and lands before the next one-second tick.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == COUNTDOWN)
                count--;
        }
    };

    @Override
    protected void initViewsAndEvents() {
        // Each tick shows the current count, then either ends the countdown or queues a decrement
        // and reposts itself a second later. Trace: count 60 shows 60s, and so on down; at 0 it
        // shows 0s and still decrements. The next tick sees -1 and calls reset, which replaces the
        // text with the captcha label and re-enables the button, so the button stays disabled for
        // about 61 seconds.
        mRunnable = new Runnable() {
            @Override
            public void run() {
                mCaptchaBtn.setText(String.format("%ds", count));
                if (count < 0) {
                    reset();
                } else {
                    mHandler.sendEmptyMessage(COUNTDOWN);
                    mCaptchaBtn.postDelayed(this, 1000);
                }
            }
        };
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_register;
    }


    /**
     * 获得验证码
     */
    @OnClick(R.id.captcha_btn)
    void getCaptcha() {
        String tel = mPhoneEt.getText().toString();

        if (!Validator.isValidatedPhone(tel)) {
            showToast("请输入正确的手机号");
        } else {
            // The button stays disabled until the countdown's reset, even if the request fails, so
            // the user cannot ask again before the countdown ends.
            mCaptchaBtn.setEnabled(false);

            startCountdown();

            getCaptcha(tel);
        }
    }

    /**
     * 发送验证码
     *
     * @param tel
     */
    private void getCaptcha(String tel) {
        showLoading();

        CaptchaPayload body = new CaptchaPayload(tel, "register");
        ApiClient.getApis().capchat(body, new retrofit.Callback<BaseResp<String>>() {
            @Override
            public void success(BaseResp<String> baseResp, Response response) {
                hideLoading();
                // A response that is null or not successful gets the same message as a network
                // failure.
                if (baseResp == null || !baseResp.isSuccess()) {
                    showToast("获取验证码失败!");
                } else {
                    showToast("验证码已发送到手机");
                }
            }

            @Override
            public void failure(RetrofitError error) {
                hideLoading();
                showToast("获取验证码失败!");
            }
        });
    }


    /**
     * 注册
     */
    @OnClick(R.id.submit_btn)
    void register() {
        String tel = mPhoneEt.getText().toString();
        String captcha = mCaptchaEt.getText().toString();
        String pwd = mPwdEt.getText().toString();
        String pwd2 = mPwdAgainEt.getText().toString();

        // validate returns the first failing check's message, or null if all pass; nothing is sent
        // unless it returns null.
        String errorMsg = validate(tel, captcha, pwd, pwd2);
        if (errorMsg != null) {
            showToast(errorMsg);
        } else {
            // Submit is disabled while the request runs and re-enabled in both callbacks, so a
            // second tap cannot send a duplicate registration.
            mSubmitBtn.setEnabled(false);
            RegisterPayload body = new RegisterPayload(tel, pwd, captcha);
            // The code is sent as typed or scanned, including empty text; validate does not check
            // it.
            body.id_code = mIdCodeInput.getText().toString();
            showLoading();

            ApiClient.getApis().register(body, new retrofit.Callback<BaseResp<Void>>() {
                @Override
                public void success(BaseResp<Void> baseResp, Response response) {
                    hideLoading();
                    mSubmitBtn.setEnabled(true);

                    // A null body falls back to the generic network message, while a failed
                    // response shows the server's own message.
                    if (baseResp == null) {
                        showToast(getString(R.string.network_failed));
                    } else if (baseResp.isSuccess()) {
                        showDialog();
                    } else {
                        showToast(baseResp.message);
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    hideLoading();
                    mSubmitBtn.setEnabled(true);
                    showToast(getString(R.string.network_failed));
                }
            });
        }
    }


    /**
     * 服务协议
     */
    @OnClick(R.id.services_btn)
    void services() {
        go(AgreementActivity.class);
    }


    /**
     * 扫描二维码
     */
    @OnClick(R.id.qrcode_btn)
    void scanQrcode() {
        mQrcodeBtn.setEnabled(false);
        // Request code 9 is the one onActivityResult matches to read the scanned value.
        goForResult(ScanActivity.class, 9);
        mQrcodeBtn.setEnabled(true);
    }

    /**
     * 聚焦到编号输入框
     */
    @OnClick(R.id.input_btn)
    void assignFocus() {
        mIdCodeInput.requestFocus();
    }

    /**
     * 注册成功后, 弹出对话框登录
     */
    private void showDialog() {
        // The dialog cannot be dismissed by touching outside it, so the user has to choose yes or
        // no.
        final Dialog dialog = new Dialog(this, R.style.NotitleDialog);
        dialog.setContentView(R.layout.register_activity_dialog);
        dialog.setCanceledOnTouchOutside(false);

        Button yes = (Button) dialog.findViewById(R.id.yes_btn);
        Button no = (Button) dialog.findViewById(R.id.no_btn);

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the current field text when yes is tapped instead of keeping the values
                // sent at registration.
                String tel = mPhoneEt.getText().toString();
                String pwd = mPwdEt.getText().toString();

                LoginPayload body = new LoginPayload(tel, pwd);
                showLoading();

                ApiClient.getApis().login(body, new retrofit.Callback<LoginResp>() {
                    @Override
                    public void success(LoginResp loginResp, Response response) {
                        hideLoading();
                        // A null response and a network failure both close the dialog and this
                        // screen; a server-side login failure only shows its message and keeps the
                        // dialog open for another try.
                        if (loginResp == null) {
                            showToast("登录遇到问题");
                            dialog.dismiss();
                            finish();
                        } else if (loginResp.isSuccess()) {
                            dialog.dismiss();
                            // 保存token
                            SpUtils.putString(getApplicationContext(), "token_info", new Gson().toJson(loginResp));
                            // The whole login response is saved as JSON under token_info before
                            // loginSuccess starts the IM connection.
                            loginSuccess(loginResp);
                        } else {
                            showToast(loginResp.message);
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        hideLoading();
                        dialog.dismiss();
                        finish();
                        showToast("登录失败");
                    }
                });
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining to log in closes the dialog and leaves the registration screen.
                dialog.dismiss();
                finish();
                finish();
            }
        });
        dialog.show();
    }

    /**
     * 登录成功后处理
     */
    private void loginSuccess(LoginResp loginResp) {
        // 连接融云
        connectIM(loginResp.message_token);

        // User and token are set as soon as the connect call is made, without waiting for its
        // callback.
        App.setUser(new UserModel(loginResp.avatar, loginResp.user_id, loginResp.city));
        App.setToken(loginResp.user_token);
    }

    /**
     * 连接融云
     *
     * @param token
     */
    private void connectIM(String token) {
        Log.e(TAG, "connectIM");
        // Only onSuccess leaves this screen for MainActivity; a rejected token or any other error
        // shows a toast and keeps the user here.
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


    /**
     * 扫描二维码回调处理
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for request code 9, the QR scan, is handled; a result whose
        // extras bundle is null leaves the code field unchanged.
        if (resultCode == RESULT_OK && requestCode == 9) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                // The scanned text is read from the QRCODE_VALUE extra and passed through
                // StringUtils.avoidNull before it fills the code field.
                String result = bundle.getString("QRCODE_VALUE");
                mIdCodeInput.setText(StringUtils.avoidNull(result));
            }
        }
    }


    /**
     * 验证注册参数
     *
     * @param tel
     * @param captcha
     * @param pwd
     * @param pwd2
     * @return 错误信息, 验证通过时为null
     */
    private String validate(String tel, String captcha, String pwd, String pwd2) {

        // Checks run in the order phone, captcha, password format, then match; for example, a
        // valid phone with an invalid captcha stops at the captcha check, so a password mismatch
        // is reported only once the earlier fields pass.
        if (!Validator.isValidatedPhone(tel)) {
            return "请输入正确的手机号";
        } else if (!Validator.isValidatedCaptcha(captcha)) {
            return "验证码错误";
        } else if (!Validator.isValidatedPwd(pwd)) {
            return "密码格式错误";
        } else if (!pwd.equals(pwd2)) {
            return "两次输入密码不一致";
        }
        return null;
    }


    /**
     * 开始倒计时
     */
    private void startCountdown() {
        mCaptchaBtn.post(mRunnable);
    }

    /**
     * 重置验证码按钮状态
     */
    private void reset() {
        // Restoring 60 lets the next captcha request run a full countdown.
        count = 60;
        mCaptchaBtn.setEnabled(true);
        mCaptchaBtn.setText(getResources().getText(R.string.text_get_captcha));
    }

    @Override
    protected void onDestroy() {
        // Removing the pending tick stops mRunnable from touching the button after the activity is
        // destroyed; the null checks cover a destroy that happens before views were bound or
        // events were set up.
        if (mCaptchaBtn != null && mRunnable != null)
            mCaptchaBtn.removeCallbacks(mRunnable);
        super.onDestroy();
    }
}
