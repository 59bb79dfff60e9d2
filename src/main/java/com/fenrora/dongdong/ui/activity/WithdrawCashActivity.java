/*
 * Withdraw screen: on start it fetches the balance, limit tips and default payout card, then lets
 * the user pick another card and submit an amount. mCard is shared by these steps: filled from the
 * default card or from the account picker's result, and required by withdraw. Picking uses request
 * code 4 and returns a "CARD" extra; submitting packs card, amount and remark into a PaymentDTO
 * for PayActivity under request code 5, and a successful payment result closes this screen.
 */
package com.fenrora.dongdong.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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
import com.fenrora.dongdong.api.req.NonePayload;
import com.fenrora.dongdong.api.req.Payload;
import com.fenrora.dongdong.dto.PaymentDTO;
import com.fenrora.dongdong.model.CardModel;
import com.fenrora.dongdong.model.WithdrawInfoModel;
import com.fenrora.lib.utils.StringUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class WithdrawCashActivity extends BaseActivity {

    @Bind(R.id.balance_text)
    TextView mBalanceText;
    @Bind(R.id.limit_tips)
    TextView mLimitTips;

    @Bind(R.id.submit_btn)
    Button mSubmitBtn;
    @Bind(R.id.amount_et)
    EditText mAmountEt;
    @Bind(R.id.remark_et)
    EditText mRemarkEt;
    @Bind(R.id.account_alipay_view)
    TextView mAccountText;

    /**
     * Stays null until a default card arrives or one is picked; withdraw refuses to proceed while
     * it is null.
     */
    private CardModel mCard;

    @OnClick({R.id.no_card_btn, R.id.account_view})
    void goAccountList() {
        // Code 4 is the one onActivityResult treats as the account picker's answer.
        goForResult(PayAccountActivity.class, 4);
    }

    @OnTextChanged(R.id.amount_et)
    void onAmountChg(CharSequence amount) {
        // Any non-empty text enables submit, e.g. "0" does; clearing the field disables it again.
        if (amount.length() > 0) {
            mSubmitBtn.setEnabled(true);
        } else {
            mSubmitBtn.setEnabled(false);
        }
    }

    @OnClick(R.id.submit_btn)
    void withdraw() {
        if (mCard == null) {
            showToast("请选择到账账号");
            return;
        }

        String amount = mAmountEt.getText().toString();
        String remark = mRemarkEt.getText().toString();
        // The amount is passed on as the text the user typed, alongside the remark.
        PaymentDTO<CardModel> param = new PaymentDTO<CardModel>(1, "提现", remark, amount);
        param.obj = mCard;

        Bundle bundle = new Bundle();
        bundle.putSerializable("PAYMENT", param);
        // Code 5 marks the payment result; on RESULT_OK the screen finishes.
        goForResult(PayActivity.class, bundle, 5);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_withdraw_cash;
    }

    @Override
    protected void initViewsAndEvents() {
        getWithdrawInfo();
    }

    private void getWithdrawInfo() {
        showLoading();

        Payload request = new NonePayload();
        ApiClient.getApis().withdrawInfo(request, new Callback<BaseResp<WithdrawInfoModel>>() {
            @Override
            public void success(BaseResp<WithdrawInfoModel> resp, Response response) {
                hideLoading();
                // A null body is treated as a network failure; a non-success answer shows the
                // server's message instead.
                if (resp == null) {
                    showToast(getString(R.string.network_failed));
                } else {
                    if (resp.isSuccess() && resp.data != null) {
                        renderPage(resp.data);
                    } else {
                        showToast(StringUtils.avoidNull(resp.message));
                    }
                }
            }

            @Override
            public void failure(RetrofitError e) {
                hideLoading();
                showToast(getString(R.string.network_failed));
            }
        });
    }

    private void renderPage(WithdrawInfoModel info) {
        // Without a default card, mCard and the two account views are left unchanged, and setCard
        // is not called with null.
        if (info.getDefault_card() != null) {
            mCard = info.getDefault_card();
            setCard(info.getDefault_card());
        }

        mBalanceText.setText(info.getBalance());
        // withdraw_limit_tips is formatted with the limit amount and the limit count, in that
        // argument order.
        mLimitTips.setText(String.format(getString(R.string.withdraw_limit_tips),
                info.getLimit_amount(), info.getLimit_count()));
    }

    /**
     * Switches which of the two account views is visible: null shows the no-card button, a card
     * shows the account row with its number.
     */
    private void setCard(CardModel card) {
        if (card == null) {
            ButterKnife.findById(this, R.id.account_view).setVisibility(View.GONE);
            ButterKnife.findById(this, R.id.no_card_btn).setVisibility(View.VISIBLE);
        } else {
            ButterKnife.findById(this, R.id.no_card_btn).setVisibility(View.GONE);
            ButterKnife.findById(this, R.id.account_view).setVisibility(View.VISIBLE);
            mAccountText.setText(card.getCard_number());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK, such as a cancelled picker or payment, are ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == 4) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    // If the picker returns extras without "CARD", mCard becomes null, setCard
                    // shows the no-card button, and withdraw then asks for an account again.
                    mCard = (CardModel) bundle.getSerializable("CARD");
                    setCard(mCard);
                }
            } else if (requestCode == 5) {
                finish();
            }
        }
    }
}
