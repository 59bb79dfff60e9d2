/*
 * Collects the wallet payment password by running the same screen twice. On the first pass there
 * is no "PASSWORD_1" extra, and submitting reopens this activity with the typed text in that
 * extra. On the second pass the extra is present, so the tip text changes and submitting sends
 * both entries to payCheckCode. On success both entries and the returned phone go to
 * PhoneAuthActivity. One EditText holds the input, and every change is copied into six display
 * boxes, one character each.
 */
package com.fenrora.dongdong.ui.activity;

import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.fenrora.dongdong.BaseActivity;
import com.fenrora.dongdong.R;
import com.fenrora.dongdong.api.ApiClient;
import com.fenrora.dongdong.api.BaseResp;
import com.fenrora.dongdong.api.req.PayPasswordPaylod;
import com.fenrora.dongdong.api.req.Payload;

import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SetWalletPwdActivity extends BaseActivity
{
    @Bind(R.id.password_input)
    EditText mPasswordInput;
    @Bind(R.id.tips_tv)
    TextView tips_tv;
    @Bind(R.id.submit_btn)
    Button mSubmitBtn;

    private InputMethodManager mInputMethodManager;
    private String mPrePassword;

    @Override
    protected void getBundleExtras(Bundle extras)
    {
        super.getBundleExtras(extras);

        // This is null on the first pass; next() and initViewsAndEvents use that null to tell the
        // two passes apart.
        mPrePassword = extras.getString("PASSWORD_1");
    }

    @Override
    protected void initViewsAndEvents()
    {
        mInputMethodManager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);

        if (mPrePassword != null)
        {
            tips_tv.setText("再次输入您的支付密码");
        }
    }

    @Override
    protected int getContentViewLayoutID()
    {
        return R.layout.activity_set_wallet_pwd;
    }

    /**
     * The box ids are listed in character order, and the array length (six) is the password length
     * that enables submit.
     */
    private final int[] pwd_text_ids = new int[]{R.id.pwd_edit_1, R.id.pwd_edit_2, R.id.pwd_edit_3, R.id.pwd_edit_4, R.id.pwd_edit_5, R.id.pwd_edit_6};

    @OnTextChanged(R.id.password_input)
    void onPasswordChg(CharSequence pwd)
    {
        // Example: for "123", boxes one to three show "1", "2" and "3", and boxes four to six are
        // cleared.
        for (int i = 0; i < pwd_text_ids.length; i++)
        {
            TextView pwdText = ButterKnife.findById(this, pwd_text_ids[i]);

            if (i < pwd.length())
            {
                pwdText.setText(String.valueOf(pwd.charAt(i)));
            }
            else
            {
                pwdText.setText("");
            }
        }

        // Submit stays disabled below six characters. Any length of six or more enables it, though
        // only the first six characters appear in the boxes.
        if (pwd.length() < pwd_text_ids.length)
        {
            mSubmitBtn.setEnabled(false);
        }
        else
        {
            mSubmitBtn.setEnabled(true);
        }
    }

    @OnClick(R.id.mask_layout)
    void toggleImm()
    {
        // The same tap on the mask opens the keyboard for the input's window when it is closed and
        // closes it when it is open.
        mInputMethodManager.toggleSoftInputFromWindow(mPasswordInput.getWindowToken(), 0, 0);
    }

    @OnTextChanged(R.id.password_input)
    void onPwdChg(CharSequence pwd)
    {
        // Only a length of exactly six hides the keyboard.
        if (pwd.length() == 6)
        {
            mInputMethodManager.hideSoftInputFromWindow(mPasswordInput.getWindowToken(), 0);
        }
    }

    @OnClick(R.id.submit_btn)
    void next()
    {
        if (mPrePassword == null)
        {
            Bundle bundle = new Bundle();
            String pwd = mPasswordInput.getText().toString();
            bundle.putString("PASSWORD_1", pwd);
            // The first entry travels in the new instance's extras, and this instance is left.
            goAndFinish(SetWalletPwdActivity.class, bundle);
        }
        else
        {
            submit();
        }

    }

    // =============================================================
    // API 1. 发送验证码
    // =============================================================

    private void submit()
    {
        final String passwordConfirm = mPasswordInput.getText().toString();
        // Both the first entry and the confirmation are sent in the same request.
        Payload body = new PayPasswordPaylod(mPrePassword, passwordConfirm, null);

        showLoading();
        ApiClient.getApis().payCheckCode(body, new Callback<BaseResp<Map<String, String>>>()
        {
            @Override
            public void success(BaseResp<Map<String, String>> resp, Response response)
            {
                hideLoading();

                // A null body counts as failure and shows the generic failure message.
                if (resp == null)
                {
                    showToast("设置支付密码失败!");
                }
                else if (resp.isSuccess() && resp.data != null)
                {
                    Bundle bundle = new Bundle();
                    bundle.putString("PHONE", resp.data.get("phone"));
                    // The phone is read from the data map's "phone" key and is null if that key is
                    // absent. A fresh payload with both entries goes along as a Serializable
                    // extra.
                    PayPasswordPaylod payload = new PayPasswordPaylod(mPrePassword, passwordConfirm, null);
                    bundle.putSerializable("PARAM_VALUE", payload);
                    goAndFinish(PhoneAuthActivity.class, bundle);
                }
                else
                {
                    // When the response is unsuccessful, or succeeds without data, the server's
                    // message is shown.
                    showToast(resp.message);
                }
            }

            @Override
            public void failure(RetrofitError error)
            {
                // The loading indicator is hidden on every path before any toast or navigation.
                hideLoading();
                showToast("设置支付密码失败!");
            }
        });
    }
}
