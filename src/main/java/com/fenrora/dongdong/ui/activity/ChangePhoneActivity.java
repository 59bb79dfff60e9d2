/*
 * Lets the user replace the account's phone number after a captcha check. getCaptcha validates the
 * number, disables the captcha button, starts a one-second countdown driven by mRunnable, and
 * requests a code with the purpose "bind". submit validates the phone and the code, disables the
 * submit button and calls changePhone. On success the response is stored as JSON under
 * "token_info", the in-memory user phone and token are updated, and the activity finishes with
 * RESULT_OK. The seconds value in count is shared by mRunnable, mHandler and reset.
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

public class ChangePhoneActivity extends BaseActivity {
    /**
     * The message code mHandler reacts to; a message with any other what value is ignored.
     */
    private static final int COUNTDOWN = 256;
    private int count = 60; // 验证码按钮倒计时
    /**
     * The main-thread handler decrements count when a COUNTDOWN message arrives. The message is
     * posted before the next tick is scheduled, so it is processed before that tick reads count.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == COUNTDOWN) {
                count--;
            }
        }
    };
    private Runnable mRunnable;

    @Bind(R.id.phone_et) EditText mPhoneEt;
    @Bind(R.id.captcha_btn) Button mCaptchaBtn;
    @Bind(R.id.captcha_et) EditText mCaptchaEt;
    @Bind(R.id.submit_btn) Button mSubmitBtn;


    @Override
    protected void initViewsAndEvents() {
        // Each run shows the current count, then either resets the button or decrements count and
        // re-posts itself one second later. Starting from 60, the button reads 60s, 59s and so on
        // down to 0s. On the run where count is -1, the text "-1s" is set and then immediately
        // replaced by reset.
        mRunnable = new Runnable() {
            @Override
            public void run() {
                // Once the activity is finishing, the chain stops without calling reset, and no
                // further tick is posted.
                if (ChangePhoneActivity.this.isFinishing()) {
                    return;
                }

                mCaptchaBtn.setText(String.format("%ds", count));
                if (count < 0) {
                    reset();
                    return;
                } else {
                    mHandler.sendEmptyMessage(COUNTDOWN);
                    // The next tick is posted on the button itself, so onDestroy can cancel the
                    // pending tick with removeCallbacks on the same view.
                    mCaptchaBtn.postDelayed(this, 1000);
                }
            }
        };
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_change_phone;
    }

    @OnClick(R.id.submit_btn)
    void submit() {
        // Both inputs are trimmed before they are validated and sent.
        String tel = mPhoneEt.getText().toString().trim();
        String captcha = mCaptchaEt.getText().toString().trim();

        String errorMsg = validate(tel, captcha);
        if (errorMsg != null) {
            showToast(errorMsg);
        } else {
            // The submit button stays disabled until a changePhone callback re-enables it, on
            // either success or failure. This prevents a second request while one is pending.
            mSubmitBtn.setEnabled(false);
            changePhone(tel, captcha);
        }
    }

    @OnClick(R.id.captcha_btn)
    void getCaptcha() {
        // Unlike in submit, the number here is validated and sent without trimming.
        String tel = mPhoneEt.getText().toString();
        if (!Validator.isValidatedPhone(tel)) {
            showToast("请输入正确的手机号");
            return;
        }

        // The captcha button stays disabled until reset runs after the countdown, whether or not
        // the captcha request succeeds.
        mCaptchaBtn.setEnabled(false);
        startCountdown();

        getCaptcha(tel);
    }

    private void getCaptcha(String tel) {
        CaptchaPayload body = new CaptchaPayload(tel, "bind");

        ApiClient.getApis().capchat(body, new Callback<BaseResp<String>>() {
            @Override
            public void success(BaseResp<String> baseResp, Response response) {
                // A null body or a non-success flag gets the same message as a transport failure.
                if (baseResp == null || !baseResp.isSuccess()) {
                    showToast("获取验证码失败!");
                    return;
                }
                showToast("验证码已发送到手机");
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

    /**
     * Restores the countdown start value and the button's idle label, so the next getCaptcha
     * starts again from 60.
     */
    private void reset() {
        count = 60;
        mCaptchaBtn.setEnabled(true);
        mCaptchaBtn.setText(getResources().getText(R.string.text_get_captcha));
    }

    /**
     * Returns the first failing check's message, or null when both pass. The phone is checked
     * before the captcha.
     */
    private String validate(String tel, String captcha) {
        if (!Validator.isValidatedPhone(tel)) {
            return "请输入正确的手机号";
        }
        if (!Validator.isValidatedCaptcha(captcha)) {
            return "验证码错误";
        }

        return null;
    }

    @Override
    protected void onDestroy() {
        // The binding can leave the button unset and mRunnable exists only after
        // initViewsAndEvents, so both are checked before the pending tick is removed.
        if (mCaptchaBtn != null && mRunnable != null) {
            mCaptchaBtn.removeCallbacks(mRunnable);
        }

        super.onDestroy();
    }

    private void changePhone(final String tel, String cap) {

        // Only the phone and the captcha are filled in; the last two payload values are sent as
        // empty strings.
        ChangePhonePayload payload = new ChangePhonePayload(tel, cap, "", "");
        showLoading();
        ApiClient.getApis().changePhone(payload, new Callback<LoginResp>() {

            @Override
            public void success(LoginResp resp, Response response) {
                hideLoading();
                mSubmitBtn.setEnabled(true);
                if (resp == null) {
                    showToast(getString(R.string.network_failed));
                } else if ((resp).isSuccess()) {

                    // The whole LoginResp is saved as JSON under "token_info", so the stored login
                    // data matches the new token set on App below.
                    SpUtils.putString(getApplicationContext(), "token_info",
                            new Gson().toJson(resp));
                    App.getUser().setPhone(tel);
                    App.setToken(resp.user_token);
                    showToast("修改成功");

                    Intent data = new Intent();
                    ChangePhoneActivity.this.setResult(RESULT_OK,data);
                    finish();

                } else {
                    showToast(resp.message);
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
