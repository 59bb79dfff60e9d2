/*
 * Changes the account's bound phone number through a captcha-confirmed request. getCaptcha checks
 * the number, disables its button, starts a one-second countdown and asks the server to send a
 * "bind" captcha. submit validates the phone, the captcha and both password entries, then disables
 * itself and posts a ChangePhonePayload. On success the response is saved to shared preferences
 * and the app-wide user phone and token are updated before finishing with RESULT_OK. mRunnable
 * reposts itself on the captcha button each second, while mHandler decrements the shared count.
 */
package com.fenrora.dongdong.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.fenrora.dongdong.App;
import com.fenrora.dongdong.BaseActivity;
import com.fenrora.dongdong.R;
import com.fenrora.dongdong.api.ApiClient;
import com.fenrora.dongdong.api.BaseResp;
import com.fenrora.dongdong.api.req.CaptchaPayload;
import com.fenrora.dongdong.api.req.ChangePhonePayload;
import com.fenrora.dongdong.api.resp.LoginResp;
import com.fenrora.dongdong.utils.SpUtils;
import com.fenrora.dongdong.utils.Validator;
import com.google.gson.Gson;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class OnceChangePhoneActivity extends BaseActivity {
    /**
     * Message code for one countdown tick; mHandler ignores any other what value.
     */
    private static final int COUNTDOWN = 0x100;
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
    @Bind(R.id.submit_btn)
    Button mSubmitBtn;

    /**
     * Seconds shown on the captcha button; reset sets it back to 60.
     */
    private int count = 60;
    private Runnable mRunnable;
    /**
     * Built on the activity's main thread, so decrements run on the same looper as the runnable's
     * posts.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case COUNTDOWN:
                    count--;
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void initViewsAndEvents() {
        mRunnable = new Runnable() {
            @Override
            public void run() {
                // Once the activity is finishing, nothing is reposted and the loop ends.
                if (!isFinishing()) {
                    mCaptchaBtn.setText(String.format("%ds", count));
                    // Starting from 60, ticks show 60s down to 0s, each followed by a decrement.
                    // The tick after 0s sees -1 and calls reset, which swaps the text for the
                    // captcha label and re-enables the button.
                    if (count < 0) {
                        reset();
                    } else {
                        // The decrement is queued rather than done inline and is handled well
                        // before the next run one second later.
                        mHandler.sendEmptyMessage(COUNTDOWN);
                        mCaptchaBtn.postDelayed(this, 1000);
                    }
                }
            }
        };
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_find_pwd;
    }


    @OnClick(R.id.submit_btn)
    void submit() {
        final String tel = mPhoneEt.getText().toString();
        final String captcha = mCaptchaEt.getText().toString();
        final String pwd = mPwdEt.getText().toString();
        final String pwd2 = mPwdAgainEt.getText().toString();
        String errorMsg = validate(tel, captcha, pwd, pwd2);
        if (errorMsg != null) {
            showToast(errorMsg);
        } else {
            // The button stays disabled until one of the callbacks below re-enables it, so a
            // second request cannot start while one is pending.
            mSubmitBtn.setEnabled(false);
            changePhone(tel, captcha, pwd, pwd2);
        }
    }

    private void changePhone(final String tel, String captcha, String pwd, String pwd2) {
        ChangePhonePayload payload = new ChangePhonePayload(tel, captcha, pwd, pwd2);
        showLoading();
        ApiClient.getApis().changePhone(payload, new Callback<LoginResp>() {
            @Override
            public void success(LoginResp resp, Response response) {
                hideLoading();
                mSubmitBtn.setEnabled(true);
                // A null body without a transport error is reported the same way as a network
                // failure.
                if (resp == null) {
                    showToast(getString(R.string.network_failed));
                } else {
                    if (resp.isSuccess()) {
                        // Stores the whole response as JSON under "token_info", then brings the
                        // in-memory user phone and token in line with it.
                        SpUtils.putString(getApplicationContext(), "token_info", new Gson().toJson(resp));
                        App.getUser().setPhone(tel);
                        App.setToken(resp.user_token);
                        showToast("修改成功");
                        Intent data = new Intent();
                        setResult(RESULT_OK, data);
                        finish();
                    } else {
                        showToast(resp.message);
                    }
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

    /**
     * Checks run in order and the first failing rule's message is returned, or null when all pass.
     * For example, a valid phone with a bad captcha gives the captcha message even if the
     * passwords also differ.
     */
    private String validate(String tel, String captcha, String pwd, String pwd2) {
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

    @OnClick(R.id.captcha_btn)
    void getCaptcha() {
        final String tel = mPhoneEt.getText().toString();
        if (!Validator.isValidatedPhone(tel)) {
            showToast("请输入正确的手机号");
        } else {
            // Only reset re-enables the button, at the end of the countdown, whether or not the
            // captcha request succeeds.
            mCaptchaBtn.setEnabled(false);
            startCountdown();
            // async
            getCaptcha(tel);
        }

    }

    private void getCaptcha(String tel) {
        // Sends the number together with the "bind" purpose.
        CaptchaPayload body = new CaptchaPayload(tel, "bind");
        ApiClient.getApis().capchat(body, new Callback<BaseResp<String>>() {
            @Override
            public void success(BaseResp<String> baseResp, Response response) {
                if (baseResp != null && baseResp.isSuccess()) {
                    showToast("验证码已发送到手机");
                } else {
                    showToast("获取验证码失败!");
                }
            }

            @Override
            public void failure(RetrofitError error) {
                showToast("获取验证码失败!");
            }
        });
    }

    private void startCountdown() {
        mCaptchaBtn.post(mRunnable);
    }

    private void reset() {
        count = 60;
        mCaptchaBtn.setEnabled(true);
        mCaptchaBtn.setText(getResources().getText(R.string.text_get_captcha));
    }


    @Override
    protected void onDestroy() {
        // Removes any pending tick so the runnable cannot touch the button after destruction. The
        // null checks cover views or a runnable that were never set.
        if (mCaptchaBtn != null && mRunnable != null) {
            mCaptchaBtn.removeCallbacks(mRunnable);
        }
        super.onDestroy();
    }
}
