/*
 * Confirms a payment described by a PaymentDTO passed in the "PAYMENT" extra, using a
 * six-character password. The password input fills six display boxes and sets the submit button's
 * state. Tapping the mask toggles the keyboard, and reaching six characters hides it. Submit acts
 * only for mode 1: it posts a WithdrawPayload built from the DTO's card, the password, the amount
 * and the body, and returns RESULT_OK on success.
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
import com.fenrora.dongdong.api.req.Payload;
import com.fenrora.dongdong.api.req.WithdrawPayload;
import com.fenrora.dongdong.dto.PaymentDTO;
import com.fenrora.dongdong.model.CardModel;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 支付确认Activity
 */
public class PayActivity extends BaseActivity {

    @Bind(R.id.subject_text)
    TextView mSubjectText;
    @Bind(R.id.pay_type_text)
    TextView mPayTypeText;
    @Bind(R.id.amount_text)
    TextView mAmountText;
    @Bind(R.id.password_input)
    EditText mPasswordInput;
    @Bind(R.id.submit_btn)
    Button mSubmitBtn;

    /**
     * Ids of the six boxes that each show one password character, in order.
     */
    private final int[] pwd_text_ids = {R.id.pwd_edit_1, R.id.pwd_edit_2, R.id.pwd_edit_3, R.id.pwd_edit_4, R.id.pwd_edit_5, R.id.pwd_edit_6};

    private PaymentDTO mPaymentDTO;
    private InputMethodManager mInputMethodManager;

    @Override
    protected void getBundleExtras(Bundle extras) {
        mPaymentDTO = (PaymentDTO) extras.getSerializable("PAYMENT");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_pay;
    }

    @Override
    protected void initViewsAndEvents() {
        // Leaves at once when there is no DTO or no attached object, since withdraw casts obj to
        // CardModel.
        if (mPaymentDTO == null || mPaymentDTO.obj == null) {
            finish();
            return;
        }
        mSubjectText.setText(mPaymentDTO.subject);
        mAmountText.setText(mPaymentDTO.amount);
        mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    }

    @OnClick(R.id.submit_btn)
    void submit() {
        final String pwd = mPasswordInput.getText().toString();
        // 1 提币
        if (mPaymentDTO.mode == 1) {
            withdraw(pwd);
        }
    }

    private void withdraw(final String pwd) {
        CardModel card = (CardModel) mPaymentDTO.obj;
        Payload body = new WithdrawPayload(card.getCard_id(), pwd, mPaymentDTO.amount, mPaymentDTO.body);
        showLoading();
        ApiClient.getApis().withdraw(body, new Callback<BaseResp<Void>>() {
            @Override
            public void success(BaseResp<Void> baseResp, Response response) {
                hideLoading();
                // The submit button is re-enabled whichever way the server answers.
                mSubmitBtn.setEnabled(true);
                if (baseResp == null) {
                    showToast(getString(R.string.network_failed));
                } else {
                    if (baseResp.isSuccess()) {
                        showToast("提现成功");
                        back();
                    } else {
                        showToast(baseResp.message);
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

    private void back() {
        setResult(RESULT_OK);
        finish();
    }

    @OnTextChanged(R.id.password_input)
    void onPasswordChg(CharSequence pwd) {
        // Example: "123" puts 1, 2 and 3 in boxes one to three and clears boxes four to six;
        // characters beyond the sixth are not shown.
        for (int i = 0; i < pwd_text_ids.length; i++) {
            TextView pwdText = ButterKnife.findById(this, pwd_text_ids[i]);
            if (i < pwd.length()) {
                pwdText.setText(String.valueOf(pwd.charAt(i)));
            } else {
                pwdText.setText("");
            }
        }

        // With five characters submit stays disabled; six or more enable it.
        if (pwd.length() < 6) {
            mSubmitBtn.setEnabled(false);
        } else {
            mSubmitBtn.setEnabled(true);
        }
    }

    @OnClick(R.id.forget_pwd_btn)
    void onPwdBtnClick() {
        go(SetWalletPwdActivity.class);
    }

    @OnClick(R.id.mask_layout)
    void toggleImm() {
        mInputMethodManager.toggleSoftInputFromWindow(mPasswordInput.getWindowToken(), 0, 0);
    }

    @OnTextChanged(R.id.password_input)
    void onPwdChg(CharSequence pwd) {
        // The keyboard hides only at exactly six characters, so edits at other lengths leave it as
        // it is.
        if (pwd.length() == 6) {
            // 隐藏键盘
            mInputMethodManager.hideSoftInputFromWindow(mPasswordInput.getWindowToken(), 0);
        }
    }
}
