/*
 * Shows the wallet balance and gates two wallet actions on flags taken from the balance reply.
 * Each onResume calls getBalance. A successful reply fills balance_text, relabels pwd_btn, and may
 * set is_have_psw and is_have_phone. The withdraw and password buttons read those flags before
 * navigating, while the records and recharge buttons open their screens directly.
 */
package com.fenrora.dongdong.ui.activity;

import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.fenrora.dongdong.BaseActivity;
import com.fenrora.dongdong.R;
import com.fenrora.dongdong.api.ApiClient;
import com.fenrora.dongdong.api.BaseResp;
import com.fenrora.dongdong.api.req.BalancePayload;
import com.fenrora.dongdong.model.CopyBalanceModel;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 我的钱包页面
 */
public class WalletActivity extends BaseActivity {

    /**
     * Both flags start false and are set to true only by a successful balance reply, so until that
     * reply arrives the withdraw and password buttons show their hint toasts.
     */
    private boolean is_have_psw = false,is_have_phone = false;

    @Bind(R.id.balance_text)
    TextView balance_text;

    @Bind(R.id.pwd_btn)
    TextView pwd_btn;

    @Override
    protected void initViewsAndEvents() {


    }

    /**
     * Reloading on every resume refreshes the balance and the button label after the user returns
     * from the recharge or wallet-password screens.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getBalance();
    }

    private void getBalance() {
        BalancePayload payload = new BalancePayload();
        showLoading();
        ApiClient.getApis().balance(payload, new Callback<BaseResp<CopyBalanceModel>>() {
            @Override
            public void success(BaseResp<CopyBalanceModel> resp, Response response) {
                hideLoading();
                if(resp == null){
                    showToast("获取余额失败");
                }else{
                    // A success reply without data is handled like a refusal and shows the
                    // server's message.
                    if(resp.isSuccess() && resp.data!=null){
                        renderBalance(resp.data);
                        // The flag is set only when has_phone is exactly "1"; any other value
                        // leaves it as it was.
                        if(resp.data.has_phone.equals("1")){
                            is_have_phone = true;
                        }
                    }else{
                        showToast(resp.message);
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                hideLoading();
                showToast("获取余额失败");
            }
        });
    }

    private void renderBalance(CopyBalanceModel data) {

        balance_text.setText(data.balance);
        // The same "1" rule picks the button label and sets is_have_psw, which goWithdraw checks.
        if (data.has_pay_password.equals("1")){
            pwd_btn.setText("修改钱包密码");
            is_have_psw = true;
        }else{
            pwd_btn.setText("设置钱包密码");
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_wallet;
    }

    @OnClick(R.id.records_btn)
    void goRecrods(){
        go(WalletDetailActivity.class);
    }

    @OnClick(R.id.recharge_btn)
    void goRecharge(){
        go(RechargeActivity.class);
    }

    /**
     * Withdrawal needs a wallet password, as reported by the last balance reply.
     */
    @OnClick(R.id.withdraw_btn)
    void goWithdraw(){

        if (is_have_psw){
            go(WithdrawCashActivity.class);
        }else{
            showToast("请先设置钱包密码");
        }

    }

    /**
     * Setting the wallet password needs a phone number on the account; has_phone in the balance
     * reply decides this.
     */
    @OnClick(R.id.pwd_btn)
    void onPwdBtnClick(){

        if(is_have_phone){
            go(SetWalletPwdActivity.class);
        }else{
            showToast("请先到个人中心设置手机号");
        }

    }
}
