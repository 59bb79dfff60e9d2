/*
 * Collects an amount and a remark for a corps wallet operation whose kind comes from the
 * ChangeMoneyModel passed as "CORPSE_BILL". submit checks that the amount parses as a number and
 * builds a PaymentDTO from the current user id, the corps id, the amount and the remark, with the
 * model's type copied in. The type "WITHDRAW" is sent straight to the withdraw API, which finishes
 * with RESULT_OK on success. Any other type is passed under "PAYMENT" to Corps_PayActivity.
 */
package com.fenrora.dongdong.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.fenrora.dongdong.App;
import com.fenrora.dongdong.BaseActivity;
import com.fenrora.dongdong.R;
import com.fenrora.dongdong.api.ApiClient;
import com.fenrora.dongdong.api.BaseResp;
import com.fenrora.dongdong.dto.PaymentDTO;
import com.fenrora.dongdong.model.ChangeMoneyModel;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 战队钱包充值与提现页
 */
public class CorpsRechargeActivity extends BaseActivity {
    @Bind(R.id.pay_type_group) RadioGroup mPayTypeGroup;
    @Bind(R.id.amount_et) EditText mAmountEt;
    @Bind(R.id.remark_et) EditText mRemarkEt;
    @Bind(R.id.submit_btn) Button mSubmitBtn;


    private String mPayType = "alipay";

    private ChangeMoneyModel changeMoneyModel ;
    @Override
    protected void getBundleExtras(Bundle extras) {
        // submit reads changeMoneyModel's fields, so callers must supply this extra.
        changeMoneyModel = (ChangeMoneyModel)extras.getSerializable("CORPSE_BILL");
    }

    @Override
    protected void initViewsAndEvents() {
        setTitle("战队钱包操作");

        // The pay-type selector is hidden, and alipay is fixed as the type.
        mPayTypeGroup.setVisibility(View.GONE);
        mPayType = "alipay";
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_corps_recharge;
    }

    @OnTextChanged(R.id.amount_et)
    void onAmountChg(CharSequence amount) {
        // The submit button is enabled for any non-empty text, even text that will not parse; the
        // numeric check happens in submit.
        if (amount.length() > 0) {
            mSubmitBtn.setEnabled(true);
        } else {
            mSubmitBtn.setEnabled(false);
        }
    }

    @OnClick(R.id.submit_btn)
    void submit() {
        String amount = mAmountEt.getText().toString();//价钱
        String remark = mRemarkEt.getText().toString();//说明

        try{
            // Parsing only checks the text; the original string, not the parsed value, goes into
            // the payload. For example, "12.5" passes and is sent as "12.5", while "abc" or an
            // empty field shows the amount-error toast.
            Double.parseDouble(amount);
        }catch (NumberFormatException e){
            showToast("金额错误");
            e.printStackTrace();
            return;
        }

        if (amount == null || amount.equals("")) {
           showToast("请输入金额");
            return;
        }
        Bundle bundle = new Bundle();

        PaymentDTO paymentDTO =  new PaymentDTO<String>(App.getUser().getUser_id(),changeMoneyModel.corps_id,amount,remark);
        paymentDTO.type = changeMoneyModel.type;
        // The comparison is exact and case-sensitive: only "WITHDRAW" calls the API directly.
        // CorpsWalletActivity passes "RECHAGE" for the payment path.
        if(changeMoneyModel.type.equals("WITHDRAW")){
            paymentDTO.subject = "提现";
            withdraw(paymentDTO);
        }else {
            paymentDTO.subject = "充值";
            bundle.putSerializable("PAYMENT",paymentDTO);
            go(Corps_PayActivity.class,bundle);
        }
    }

    private void withdraw(PaymentDTO body){
        showLoading();
        ApiClient.getApis().corps_withdraw(body, new Callback<BaseResp<Void>>() {

            @Override
            public void success(BaseResp<Void> resp, Response response) {
                hideLoading();
                mSubmitBtn.setEnabled(true);
                if (resp == null ) {
                    showToast(getString(R.string.network_failed));
                } else if (resp.isSuccess()) {
                    showToast("提现成功");
                    back();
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

    private void back(){
        setResult(RESULT_OK);
        finish();
    }
}
