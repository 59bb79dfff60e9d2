/*
 * Lets the user change the login password. submit reads the current password and the new password
 * typed twice, checks them in a fixed order, and then sends all three to the updatePassword API. A
 * failed check shows a toast and returns before any request is made. The server reply, or a
 * transport error, decides which toast the user sees next.
 */
package com.fenrora.dongdong.ui.activity;

import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.fenrora.dongdong.BaseActivity;
import com.fenrora.dongdong.R;
import com.fenrora.dongdong.api.ApiClient;
import com.fenrora.dongdong.api.BaseResp;
import com.fenrora.dongdong.api.req.Payload;
import com.fenrora.dongdong.api.req.UpdatePwdPayload;
import com.fenrora.dongdong.utils.Validator;
import com.fenrora.lib.base.BaseAppManager;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class UpdatePasswordActivity extends BaseActivity {

    /**
     * The generated UpdatePasswordActivity$$ViewBinder fills these four fields and clears them on
     * unbind, so they hold views only while the activity is bound.
     */
    @Bind(R.id.submit_btn)
    Button mSubmitBtn;

    @Bind(R.id.pwd_input)
    EditText mPwdInput;

    @Bind(R.id.pwd_new)
    EditText mPwdNew;

    @Bind(R.id.pwd_new_2)
    EditText mPwdNew2;

    /**
     * There is nothing to set up here: the binder supplies the views and all the work starts in
     * submit.
     */
    @Override
    protected void initViewsAndEvents() {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_update_password;
    }

    /**
     * The checks run in this order: current password empty, new password empty, the two new
     * entries differ, then format. For example, current "a" with an empty new password stops at
     * the second check, even though the format check would also fail.
     */
    @OnClick(R.id.submit_btn)
    void submit(){
        String pwd = mPwdInput.getText().toString();
        String pwd_n = mPwdNew.getText().toString();
        String pwd_n2 = mPwdNew2.getText().toString();

        if (TextUtils.isEmpty(pwd)){
            showToast("请输入当前密码");
            return;
        }

        if (TextUtils.isEmpty(pwd_n)){
            showToast("请输入新密码");
            return;
        }

        // The new password is already known to be non-empty here, so this comparison also rejects
        // an empty confirmation field.
        if (!pwd_n.equals(pwd_n2)){
            showToast("两次密码不一致");
            return;
        }

        // The format rule also applies to the current password, so a current password that fails
        // Validator is rejected locally without asking the server.
        if (!Validator.isValidatedPwd(pwd) || !Validator.isValidatedPwd(pwd_n) || !Validator.isValidatedPwd(pwd_n2)){
            showToast("密码格式错误");
            return;
        }

        Payload payload = new UpdatePwdPayload(pwd,pwd_n, pwd_n2);
        // The loading indicator is hidden again in both the success and failure callbacks.
        showLoading();
        ApiClient.getApis().updatePassword(payload, new Callback<BaseResp<Void>>() {
            @Override
            public void success(BaseResp<Void> baseResp, Response response) {
                hideLoading();
                // A null body is reported the same way as a transport failure.
                if (baseResp == null){
                    showToast(getString(R.string.network_failed));
                }else{
                    // Any answer shows its message; only an accepted change clears the back stack
                    // and goes to LoginActivity.
                    showToast(baseResp.message);
                    if (baseResp.isSuccess()) {
                        BaseAppManager.getInstance().clearBackActivities();
                        goAndFinish(LoginActivity.class);
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                hideLoading();
                showToast(getString(R.string.network_failed));
            }
        });

    }
}
