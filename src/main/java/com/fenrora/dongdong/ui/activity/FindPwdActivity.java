/*
 * Password recovery screen: the user enters a phone number, asks for an SMS captcha, then enters
 * the captcha and a new password twice and submits. getCaptcha checks the phone, disables its
 * button and starts a per-second countdown. In that countdown, mRunnable reposts itself on the
 * button, mHandler decrements count, and reset ends it. submit validates the four fields locally
 * and disables the submit button, then findPwd sends them. Every callback re-enables the button,
 * and a success closes the screen.
 */
package com.fenrora.dongdong.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.fenrora.dongdong.BaseActivity;
import com.fenrora.dongdong.R;
import com.fenrora.dongdong.api.ApiClient;
import com.fenrora.dongdong.api.BaseResp;
import com.fenrora.dongdong.api.req.CaptchaPayload;
import com.fenrora.dongdong.api.req.FindPwdPayload;
import com.fenrora.dongdong.api.req.Payload;
import com.fenrora.dongdong.utils.Validator;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class FindPwdActivity extends BaseActivity {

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


    //============================countdown===================
    private int count = 60;
    /**
     * Created in initViewsAndEvents, and startCountdown posts it, so the countdown depends on that
     * setup having run first.
     */
    private Runnable mRunnable;
    /**
     * Message code that mHandler turns into a decrement of count; any other code is ignored.
     */
    private final static int COUNTDOWN = 0x100;

    @Override
    protected void initViewsAndEvents() {

        mRunnable = new Runnable() {

            @Override
            public void run() {
                // Once the activity is finishing, the runnable neither updates the label nor
                // reposts itself, which ends the loop.
                if (!isFinishing()) {
                    mCaptchaBtn.setText(String.format("%ds", count));
                    // Trace: count starts at 60, so the runs show 60s, 59s, down to 0s. Each run
                    // sends COUNTDOWN, which decrements before the next run a second later. The
                    // run that reads -1 calls reset, which restores 60 and the button label, so
                    // the button stays disabled for about 61 seconds.
                    if (count < 0) {
                        reset();
                    } else {
                        // The decrement goes through mHandler's queue, so it lands before this
                        // runnable's next run 1000 ms later.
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
    void submit(){
        String tel = mPhoneEt.getText().toString();
        String captcha = mCaptchaEt.getText().toString();
        String pwd = mPwdEt.getText().toString();
        String pwd2 = mPwdAgainEt.getText().toString();

        // validate returns the message of the first failing rule, or null when all pass. Nothing
        // is sent while a message is returned.
        String errorMsg = validate(tel,captcha,pwd,pwd2);
        if(errorMsg != null){
            showToast(errorMsg);
            return;
        }

        // Stays disabled until a findPwd callback answers, so a second tap cannot send a duplicate
        // request.
        mSubmitBtn.setEnabled(false);

        findPwd(tel,captcha,pwd,pwd2);
    }

    private void findPwd(String tel , String captcha ,String pwd ,String pwd2){

        showLoading();
        // FindPwdPayload takes the password pair before the captcha, unlike this method's
        // parameter order.
        Payload body = new FindPwdPayload(tel,pwd,pwd2,captcha) ;
        ApiClient.getApis().findPwd(body, new Callback<BaseResp<Void>>() {
            @Override
            public void success(BaseResp<Void> baseResp, Response response) {
                hideLoading();
                mSubmitBtn.setEnabled(true);
                // A null body on a completed request is reported as a network failure, the same as
                // failure().
                if (null == baseResp){
                    showToast(getString(R.string.network_failed));
                } else if (baseResp.isSuccess()){
                    showToast("密码找回成功");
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

    /**
     * The checks run in order: phone, captcha, password format, then equality of the two
     * passwords. For example, a valid phone with a bad captcha returns the captcha message even if
     * the passwords also differ.
     */
    private String validate(String phone , String captcha , String pwd ,String pwd2){
        if(!Validator.isValidatedPhone(phone)){
            return "请输入正确的手机号";
        }
        if(!Validator.isValidatedCaptcha(captcha)){
            return "验证码错误" ;
        }
        if(!Validator.isValidatedPwd(pwd)){
            return "密码格式错误" ;
        }
        if(!pwd.equals(pwd2)){
            return "两次输入密码不一致" ;
        }

        return null;
    }

    @OnClick(R.id.captcha_btn)
    void getCaptcha() {

        String phone = mPhoneEt.getText().toString();

        if (!Validator.isValidatedPhone(phone)) {
            showToast("请输入正确的手机号");
            return;
        }

        // Only reset re-enables this button when the countdown ends; the request callback does
        // not, so a failed request still makes the user wait out the countdown.
        mCaptchaBtn.setEnabled(false);

        startCountdown();
        getCaptcha(phone);
    }
    private void getCaptcha(String phone){

        // The request uses the purpose "forget". Its outcome is reported only by a toast, and the
        // countdown keeps running either way.
        CaptchaPayload body = new CaptchaPayload(phone,"forget");

        ApiClient.getApis().capchat(body, new Callback<BaseResp<String>>() {
            @Override
            public void success(BaseResp<String> resp, Response response) {
                if(resp == null || !resp.isSuccess()){
                    showToast("获取验证码失败!");
                }else{
                    showToast("验证码已发送到手机");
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


    /**
     * count is changed only here and in reset.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case COUNTDOWN:
                    --count;
                    break;

                default:
                    break;

            }
        }
    };

    @Override
    protected void onDestroy() {
        // Removes any pending countdown run so it does not touch mCaptchaBtn after destruction.
        // The null checks cover a destroy that happens before binding or initViewsAndEvents has
        // run.
        if (mCaptchaBtn != null && mRunnable != null) {
            mCaptchaBtn.removeCallbacks(mRunnable);
        }
        super.onDestroy();
    }

}
