/*
 * Asks the server for a verification code for the phone number passed in, then sends that code
 * with a pay-password payload to set the pay password. getBundleExtras reads the phone and payload
 * from the launch extras. initViewsAndEvents then either finishes the screen, when either value is
 * missing, or starts the resend countdown. getCaptcha and submit each send one request whose
 * callbacks hide the loading indicator and show a toast. Both send the same payload object, and
 * submit writes the entered code into it first.
 */
package com.fenrora.dongdong.ui.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.fenrora.dongdong.BaseActivity;
import com.fenrora.dongdong.R;
import com.fenrora.dongdong.api.ApiClient;
import com.fenrora.dongdong.api.BaseResp;
import com.fenrora.dongdong.api.req.PayPasswordPaylod;
import com.fenrora.dongdong.utils.Validator;
import com.fenrora.lib.utils.StringUtils;

import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PhoneActivity extends BaseActivity {

    @Bind(R.id.tips_tv)
    TextView mTipsTv;
    @Bind(R.id.captcha_et)
    EditText mCaptchaEt;
    @Bind(R.id.captcha_btn)
    Button mCaptchaBtn;
    @Bind(R.id.submit_btn)
    Button mSubmitBtn;
    private String mPhone;
    private PayPasswordPaylod mPaylod;

    /**
     * Seconds left before the code button is re-enabled; the countdown runnable decrements it and
     * reset restores 60.
     */
    private int count = 60;
    private Runnable mRunnable;

    @Override
    protected void getBundleExtras(Bundle extras) {
        // getString and getSerializable return null for an absent key, which initViewsAndEvents
        // checks before touching the payload.
        mPhone = extras.getString("PHONE");
        mPaylod = (PayPasswordPaylod) extras.getSerializable("PARAM_VALUE");
    }

    @Override
    protected void initViewsAndEvents() {
        if (mPhone != null && mPaylod != null) {
            mTipsTv.setText("请输入你的手机号");
            mCaptchaBtn.setText(String.format("%ds", count));
            startCountdown();
        } else {
            finish();
        }
    }

    /**
     * Disables the code button and posts a runnable that reposts itself every 1000 ms. Trace: the
     * button shows 60s, the first run fires at once and shows 59s, and each later run drops one
     * more. Roughly 59 seconds in, a run sees count 0, sets the resend label and calls reset.
     */
    private void startCountdown() {
        mCaptchaBtn.setEnabled(false);
        mRunnable = new Runnable() {
            @Override
            public void run() {
                if (count <= 0) {
                    mCaptchaBtn.setText("重发验证码");
                    reset();
                } else {
                    count--;
                    // A finishing activity ends the chain here without rescheduling, after count
                    // has already been decremented.
                    if (isFinishing()) {
                        return;
                    }
                    mCaptchaBtn.setText(String.format("%ds", count));
                    // The button stays disabled while this chain runs, so no click can start a
                    // second, overlapping chain.
                    mCaptchaBtn.postDelayed(this, 1000);
                }
            }
        };
        mCaptchaBtn.post(mRunnable);
    }

    /**
     * Ends a countdown cycle: re-enables the button for getCaptcha and restores count so the next
     * startCountdown runs the full 60 ticks.
     */
    private void reset() {
        mCaptchaBtn.setEnabled(true);
        count = 60;
    }
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_phone_auth;
    }

    /**
     * Restarts the countdown before the request so the button stays disabled while it is in
     * flight. A null body and a transport failure show the same failure toast, while a server
     * rejection shows resp.message passed through StringUtils.avoidNull.
     */
    @OnClick(R.id.captcha_btn)
    void getCaptcha() {
        startCountdown();
        showLoading();
        ApiClient.getApis().payCheckCode(mPaylod, new Callback<BaseResp<Map<String, String>>>() {
            @Override
            public void success(BaseResp<Map<String, String>> resp, Response response) {
                hideLoading();
                if (resp == null) {
                    showToast("获取验证码失败");
                    return;
                }
                if (resp.isSuccess()) {
                    showToast("验证码已发送至手机" + mPhone);
                } else {
                    showToast(StringUtils.avoidNull(resp.message));
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                hideLoading();
                showToast("获取验证码失败");
            }
        });
    }

    /**
     * Enables submit only while the field holds at least one character; clearing the field
     * disables it again.
     */
    @OnTextChanged(R.id.captcha_et)
    void onInputChg(CharSequence input) {
        if (input.length() > 0) {
            mSubmitBtn.setEnabled(true);
        } else {
            mSubmitBtn.setEnabled(false);
        }
    }

    /**
     * Validator.isValidatedCaptcha checks the code locally before any request is made. A
     * successful response finishes the screen; a null body or a failure shows the fail string, and
     * a rejection shows the server's message.
     */
    @OnClick(R.id.submit_btn)
    void submit() {
        String input = mCaptchaEt.getText().toString();
        if (!Validator.isValidatedCaptcha(input)) {
            showToast("验证码错误!");
            return;
        }
        showLoading();
        // The payload is shared with getCaptcha, so any later code request sends this code as
        // well.
        mPaylod.check_code = input;
        ApiClient.getApis().payPassword(mPaylod, new Callback<BaseResp<Void>>() {
            @Override
            public void success(BaseResp<Void> baseResp, Response response) {
                hideLoading();
                if (baseResp == null) {
                    showToast(getString(R.string.set_pay_password_fail));
                    return;
                }
                if (baseResp.isSuccess()) {
                    showToast(getString(R.string.set_pay_password_succes));
                    finish();
                } else {
                    showToast(baseResp.message);
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                hideLoading();
                showToast(getString(R.string.set_pay_password_fail));
            }
        });
    }

}
