/*
 * Collects a six-character wallet password and submits a team recharge. getBundleExtras reads a
 * PaymentDTO under "PAYMENT", and initViewsAndEvents shows its subject and amount, so the extras
 * step must run first. The bound fields must already be filled at that point too. As the password
 * changes, onPasswordChg mirrors each character into six boxes and enables submit only at full
 * length, while onPwdChg hides the keyboard at exactly six. submit sends every non-WITHDRAW
 * payment through rechage, which calls the recharge API and on success returns RESULT_OK and
 * closes.
 */
package com.fenrora.dongdong.ui.activity;

import android.content.Context;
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
import com.fenrora.dongdong.api.req.RechagePayload;
import com.fenrora.dongdong.dto.PaymentDTO;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class Corps_PayActivity extends BaseActivity{

    @Bind(R.id.subject_text)
    TextView mSubjectText;
    @Bind(R.id.pay_type_text)
    TextView mPayTypeText;
    @Bind(R.id.amount_text)
    TextView mAmountText;
    @Bind(R.id.submit_btn)
    Button mSubmitBtn;
    @Bind(R.id.password_input)
    EditText mPasswordInput;
    private PaymentDTO mPaymentDTO;

    private InputMethodManager mInputMethodManager;

    @Override
    protected void getBundleExtras(Bundle extras) {
        // The caller must supply a PaymentDTO here, because initViewsAndEvents and submit
        // dereference it without a null check.
        mPaymentDTO=(PaymentDTO)extras.getSerializable("PAYMENT");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_corps__pay;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitle("战队支付");
        mSubjectText.setText(mPaymentDTO.subject);
        mAmountText.setText(mPaymentDTO.amount);

        mInputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @OnClick(R.id.submit_btn)
    void submit(){
        String pwd=mPasswordInput.getText().toString();
        // An empty field shows a toast and sends no request.
        if (pwd==null||pwd.equals("")){
            showToast("请输入密码");
            return;
        }
        // A WITHDRAW payment does nothing here; any other type, including a null one, goes to
        // rechage.
        if (!"WITHDRAW".equals(mPaymentDTO.type)){
            rechage(pwd);
        }
    }

    private void rechage(String pwd){
        // The typed password travels in the payload together with the team id, amount and body
        // from the DTO.
        Payload body=new RechagePayload(mPaymentDTO.corps_id,mPaymentDTO.amount,pwd,mPaymentDTO.body);
        showLoading();
        ApiClient.getApis().corpsrecharge(body, new Callback<BaseResp<String>>() {
            @Override
            public void success(BaseResp<String> resp, Response response) {
                hideLoading();
                // A reply that arrives but reports failure shows the server's message and keeps
                // the screen open so the user can retry.
                if (resp.isSuccess()){
                    showToast("充值成功");
                    back();
                }
                else{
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

    /**
     * RESULT_OK tells the launching screen that the recharge went through.
     */
    private void back(){
        setResult(RESULT_OK);
        finish();
    }

    @OnClick(R.id.forget_pwd_btn)
    void onPwdBtnClick(){
        go(SetWalletPwdActivity.class);
    }

    /**
     * There is one box per password character, so the array length, six, is also the password
     * length that submit and the keyboard logic key on.
     */
    private final int[] pwd_text_ids={R.id.pwd_edit_1,R.id.pwd_edit_2,R.id.pwd_edit_3,R.id.pwd_edit_4,R.id.pwd_edit_5,R.id.pwd_edit_6};

    @OnTextChanged(R.id.password_input)
    void onPasswordChg(CharSequence pwd){
        // With pwd "123", boxes 0 to 2 show 1, 2 and 3, and boxes 3 to 5 are cleared. Each box is
        // looked up by id again on every change.
        for (int i = 0; i < pwd_text_ids.length; i++) {
            TextView pwdText=ButterKnife.findById(this,pwd_text_ids[i]);
            if (i<pwd.length()){
                pwdText.setText(String.valueOf(pwd.charAt(i)));
            }else{
                pwdText.setText("");
            }
        }
        // Submit stays disabled until all six boxes are filled. Input longer than six would also
        // enable it, but only its first six characters appear in the boxes.
        if (pwd.length()<pwd_text_ids.length){
            mSubmitBtn.setEnabled(false);
        }else{
            mSubmitBtn.setEnabled(true);
        }
    }

    @OnClick(R.id.mask_layout)
    void toggleImm(){
        // Tapping the mask shows or hides the soft keyboard for the password field's window.
        mInputMethodManager.toggleSoftInputFromWindow(mPasswordInput.getWindowToken(), 0,0);
    }

    @OnTextChanged(value=R.id.password_input)
    void onPwdChg(CharSequence pwd){
        // The test is equality, so the keyboard hides only when the length is exactly six, not
        // when it is longer.
        if (pwd.length()==6){
            mInputMethodManager.hideSoftInputFromWindow(mPasswordInput.getWindowToken(), 0);
        }
    }
}
