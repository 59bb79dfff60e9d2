/*
 * Runs the phone verification screen, where the user enters a number, requests a captcha, may scan
 * a QR code into the id code input, and submits. A captcha request disables its button and starts
 * a countdown: mRunnable, posted on the button, shows count and reposts itself each second, while
 * mHandler lowers count, until count drops below zero and reset restores the button. Submitting
 * runs validate, calls updatePhone and closes the screen on success. onDestroy removes any pending
 * tick.
 */
package com.fenrora.dongdong.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.fenrora.dongdong.BaseActivity;
import com.fenrora.dongdong.R;
import com.fenrora.dongdong.api.ApiClient;
import com.fenrora.dongdong.api.BaseResp;
import com.fenrora.dongdong.api.req.CaptchaPayload;
import com.fenrora.dongdong.api.req.Payload;
import com.fenrora.dongdong.api.req.UpdatePhoneload;
import com.fenrora.dongdong.ui.activity.qrcode.ScanActivity;
import com.fenrora.dongdong.utils.Validator;
import com.fenrora.lib.utils.StringUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MobilePhoneVerificationActivity extends BaseActivity {

    private static final int COUNTDOWN = 256;

    @Bind(R.id.phone_et) EditText mPhoneEt;
    @Bind(R.id.captcha_btn) Button mCaptchaBtn;
    @Bind(R.id.captcha_et) EditText mCaptchaEt;
    @Bind(R.id.pwd_et) EditText mPwdEt;
    @Bind(R.id.pwd_again_et) EditText mPwdAgainEt;
    @Bind(R.id.qrcode_btn) TextView mQrcodeBtn;
    @Bind(R.id.avatar_img_view) ImageView mAvatarImgView;
    @Bind(R.id.services_btn) TextView mServicesBtn;
    @Bind(R.id.submit_btn) Button mSubmitBtn;
    @Bind(R.id.id_code_input) EditText mIdCodeInput;

    /**
     * Seconds shown on the captcha button; it starts at 60, and reset sets it back to 60 for the
     * next request.
     */
    private int count = 60;
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == COUNTDOWN) {
                count--;
            }
        }
    };
    private Runnable mRunnable;

    @Override
    protected void initViewsAndEvents() {
        // Shows the remaining seconds on the captcha button once per second until it runs out
        mRunnable = new Runnable() {
            @Override
            public void run() {
                // The text is set before the check. Ticks show 60s, 59s and so on down to 0s. On
                // the pass where count is -1, the text becomes -1s and reset replaces it within
                // the same call, so about 61 seconds pass before the button is usable again.
                mCaptchaBtn.setText(String.format("%ds", count));
                if (count < 0) {
                    reset();
                } else {
                    // The decrement is queued on the handler ahead of the 1000 ms repost, so the
                    // next tick already sees the lowered count.
                    mHandler.sendEmptyMessage(COUNTDOWN);
                    mCaptchaBtn.postDelayed(this, 1000);
                }
            }
        };
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_mobile_phone_verification;
    }

    @OnClick(R.id.captcha_btn)
    void getCaptcha() {
        String tel = mPhoneEt.getText().toString();

        if (!Validator.isValidatedPhone(tel)) {
            showToast("请输入正确的手机号");
        } else {
            mCaptchaBtn.setEnabled(false);
            startCountdown();
            getCaptcha(tel);
        }
    }

    private void getCaptcha(String tel) {
        showLoading();
        // The captcha is requested for the "register" purpose. A null body, an unsuccessful body
        // and a transport failure all show the same failure toast, and in each case the button
        // stays disabled until the countdown ends.
        CaptchaPayload body = new CaptchaPayload(tel, "register");

        ApiClient.getApis().capchat(body, new Callback<BaseResp<String>>() {
            @Override
            public void success(BaseResp<String> baseResp, Response response) {
                hideLoading();
                if (baseResp != null && baseResp.isSuccess()) {
                    showToast("验证码已发送到手机");
                } else {
                    showToast("获取验证码失败!");
                }
            }

            @Override
            public void failure(RetrofitError error) {
                hideLoading();
                showToast("获取验证码失败!");
            }
        });
    }

    @OnClick(R.id.submit_btn)
    void register() {
        String tel = mPhoneEt.getText().toString();
        String captcha = mCaptchaEt.getText().toString();
        String pwd = mPwdEt.getText().toString();
        String pwd2 = mPwdAgainEt.getText().toString();

        String errorMsg = validate(tel, captcha, pwd, pwd2);

        if (errorMsg != null) {
            showToast(errorMsg);
        } else {
            // Submit stays disabled while the request is in flight, and both callbacks enable it
            // again, which blocks repeat taps.
            mSubmitBtn.setEnabled(false);
            // The body sent to updatePhone carries only the captcha from the form.
            Payload body = new UpdatePhoneload(captcha);

            showLoading();

            ApiClient.getApis().updatePhone(body, new Callback<BaseResp<Void>>() {

                @Override
                public void success(BaseResp<Void> baseResp, Response response) {
                    hideLoading();
                    mSubmitBtn.setEnabled(true);
                    // A null body is reported like a network failure. An unsuccessful one shows
                    // the server's message and keeps the screen open.
                    if (baseResp == null) {
                        showToast(getString(R.string.network_failed));
                    } else if (baseResp.isSuccess()) {
                        showToast("验证成功");
                        finish();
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

    @OnClick(R.id.qrcode_btn)
    void scanQrcode() {
        mQrcodeBtn.setEnabled(false);
        goForResult(ScanActivity.class, 9);
        mQrcodeBtn.setEnabled(true);
    }

    @OnClick(R.id.input_btn)
    void assignFocus(){
        mIdCodeInput.requestFocus();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK reply to request code 9, the code scanQrcode uses, is handled. Its
        // QRCODE_VALUE extra fills the id code input, and nothing changes when the reply has no
        // extras.
        if (resultCode == RESULT_OK) {
            Bundle extras;
            switch (requestCode) {
                case 9:
                    extras = data.getExtras();
                    if (extras != null) {
                        String result = extras.getString("QRCODE_VALUE");
                        mIdCodeInput.setText(StringUtils.avoidNull(result));
                    }
                    break;
            }
        }
    }

    /**
     * The number is checked before the captcha, so when both are wrong only the phone message is
     * returned; null means both passed.
     */
    private String validate(String tel, String captcha, String pwd, String pwd2) {

        if (!Validator.isValidatedPhone(tel)) {
            return "请输入正确的手机号";
        } else if (!Validator.isValidatedCaptcha(captcha)) {
            return "验证码错误";
        }

        return null;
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
        // Removing the pending tick stops the runnable from touching the button after destroy. The
        // null checks cover a destroy that happens before initViewsAndEvents has run.
        if (mCaptchaBtn != null && mRunnable != null) {
            mCaptchaBtn.removeCallbacks(mRunnable);
        }
        super.onDestroy();
    }
}
