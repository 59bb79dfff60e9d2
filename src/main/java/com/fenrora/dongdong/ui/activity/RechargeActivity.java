/*
 * Lets the user top up by entering an amount and an optional remark and picking a pay channel.
 * submit validates the amount and posts channel, amount and remark to the recharge API. The
 * returned charge string goes to the payment library's PaymentActivity. onActivityResult turns its
 * pay_result into a toast. mSubmitBtn is both the empty-amount gate and the lock against repeat
 * submits across this whole chain.
 */
package com.fenrora.dongdong.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.fenrora.dongdong.BaseActivity;
import com.fenrora.dongdong.R;
import com.fenrora.dongdong.api.ApiClient;
import com.fenrora.dongdong.api.req.Payload;
import com.fenrora.dongdong.api.req.PaymentPayload;
import com.pingplusplus.android.PaymentActivity;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class RechargeActivity extends BaseActivity {

    @Bind(R.id.pay_type_group) RadioGroup mPayTypeGroup;
    @Bind(R.id.amount_et) EditText mAmountEt;
    @Bind(R.id.remark_et) EditText mRemarkEt;
    @Bind(R.id.submit_btn) Button mSubmitBtn;
    /**
     * This channel code is sent with the payload. It stays alipay until the radio group reports a
     * change.
     */
    private String mPayType = "alipay";

    @Override protected void initViewsAndEvents() {
        mPayTypeGroup.setOnCheckedChangeListener(
                new RadioGroup.OnCheckedChangeListener() {
                    @Override public void onCheckedChanged(RadioGroup group,
                            int checkedId) {
                        // A checked id other than the two pay buttons leaves the previous channel
                        // in place.
                        switch (checkedId) {
                            case R.id.pay_with_alipay:
                                mPayType = "alipay";
                                break;
                            case R.id.pay_with_wechat:
                                mPayType = "wx";
                                break;
                        }
                    }
                });
    }

    @Override protected int getContentViewLayoutID() {
        return R.layout.activity_recharge;
    }

    /**
     * Keeps the button disabled while the amount field is empty, so submit is reached only when
     * the field has some text.
     */
    @OnTextChanged(R.id.amount_et) void onAmountChg(CharSequence amount) {
        if (amount.length() > 0) {
            mSubmitBtn.setEnabled(true);
        } else {
            mSubmitBtn.setEnabled(false);
        }
    }

    @OnClick(R.id.submit_btn) void submit() {
        String amount = mAmountEt.getText().toString();
        String remark = mRemarkEt.getText().toString();

        // Parsing only validates, and the typed string is sent unchanged. Double.parseDouble trims
        // spaces and accepts forms such as 1e3, so " 5 " and 1e3 both pass. Input such as 5x is
        // rejected, and so is an empty field.
        try {
            Double.parseDouble(amount);
        } catch (NumberFormatException e) {
            showToast("金额错误");
            e.printStackTrace();
            return;
        }

        // Blocks repeat submits. The button is re-enabled on network failure, when no charge comes
        // back, or when the payment screen returns.
        mSubmitBtn.setEnabled(false);
        Payload body =
                new PaymentPayload(mPayType, amount, remark);

        showLoading();
        ApiClient.getApis().recharge(body, new Callback<String>() {
            // The callback delivers the raw response body, and pingPay handles a null body.
            @Override public void success(String resp, Response response) {
                hideLoading();
                pingPay(resp);
            }

            @Override public void failure(RetrofitError error) {
                hideLoading();
                mSubmitBtn.setEnabled(true);
                showToast(getString(R.string.network_failed));
            }
        });
    }

    private void pingPay(String data) {
        if (data == null) {
            mSubmitBtn.setEnabled(true);
            showToast("请求出错无法获取charge");
        } else {
            Log.d("charge", data);
            // The charge string travels as the PaymentActivity charge extra. Request code 5 is the
            // one onActivityResult checks, and the button stays disabled until that result
            // arrives.
            Intent intent = new Intent(this, PaymentActivity.class);
            intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", data);
            startActivityForResult(intent, 5);
        }
    }

    @Override protected void onActivityResult(int requestCode, int resultCode,
            Intent data) {
        // The button is re-enabled for every returned result, whatever its request or result code.
        // A toast appears only for request 5 with RESULT_OK.
        mSubmitBtn.setEnabled(true);
        if (requestCode == 5 && resultCode == RESULT_OK) {
            Bundle metaData = data.getExtras();

            if (metaData == null) {
                showToast("支付失败");
                return;
            } else {
                String result = metaData.getString("pay_result");
                if ("success".equals(result)) {
                    showToast("支付成功");
                } else if ("fail".equals(result)) {
                    showToast("支付失败");
                } else if ("cancel".equals(result)) {
                    showToast("支付已取消");
                } else {
                    // Any other pay_result falls back to the error_msg extra. The empty-string
                    // prefix makes a missing message display as null.
                    showToast("" + metaData.getString("error_msg"));
                }
            }
        }
    }
}
