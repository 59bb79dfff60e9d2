/*
 * Shows a corps wallet balance and routes to its records, recharge and withdraw screens. The corps
 * id arrives as the "corps_id" extra. On each onResume, getBalance fetches the balance, shows it,
 * reveals the withdraw button when allow_withdrawal is "1", and records whether the user has a pay
 * password. The records screen opens only when that flag is set. Recharge and withdraw both open
 * CorpsRechargeActivity with a ChangeMoneyModel carrying the corps id and "RECHAGE" or "WITHDRAW".
 */
package com.fenrora.dongdong.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.fenrora.dongdong.BaseActivity;
import com.fenrora.dongdong.R;
import com.fenrora.dongdong.api.ApiClient;
import com.fenrora.dongdong.api.BaseResp;
import com.fenrora.dongdong.api.req.CorpsBalancePayload;
import com.fenrora.dongdong.model.ChangeMoneyModel;
import com.fenrora.dongdong.model.CorpsBalanceModel;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 战队钱包
 */
public class CorpsWalletActivity extends BaseActivity {
    @Bind(R.id.balance_text) TextView balance_text;

    @Bind(R.id.pwd_btn) TextView  pwd_btn;
    @Bind(R.id.withdraw_btn)  TextView withdraw_btn;

    /**
     * Stays false until a balance response reports user_has_pay_password as "1"; nothing in this
     * class sets it back to false.
     */
    private boolean is_have_psw = false;
    /**
     * The default "1" is replaced in getBundleExtras by the extra's value, which is null when the
     * extra is absent.
     */
    private String corps_id = "1";


    @Override
    protected void getBundleExtras(Bundle extras) {
        corps_id = extras.getString("corps_id");

    }

    @Override
    protected void initViewsAndEvents() {
        setTitle("战队钱包");

        // Both buttons start hidden; only withdraw_btn can be shown again, by getBalance.
        pwd_btn.setVisibility(View.GONE);
        withdraw_btn.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Fetching in onResume also refreshes the balance when the user returns from the recharge
        // or withdraw screen.
        getBalance();

    }

    private void getBalance(){
        CorpsBalancePayload payload = new CorpsBalancePayload(corps_id);

        showLoading();
        ApiClient.getApis().cropsbalance(payload, new Callback<BaseResp<CorpsBalanceModel>>() {

            @Override
            public void success(BaseResp<CorpsBalanceModel> resp, Response response) {
                hideLoading();
                if (resp == null ) {
                    showToast("获取余额失败");
                } else if (resp.isSuccess() && resp.data != null) {

                    balance_text.setText(resp.data.corps_balance);

                    // Only the exact string "1" counts; "0" or any other value leaves the button
                    // hidden.
                    if(resp.data.allow_withdrawal.equals("1")){
                        withdraw_btn.setVisibility(View.VISIBLE);
                    }

                    if(resp.data.user_has_pay_password.equals("1")){
                        is_have_psw = true;
                    }
                } else {
                    showToast(resp.message);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                hideLoading();
                showToast("获取余额失败");
            }
        });
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_corps_wallet;
    }

    @OnClick(R.id.records_btn)
    void goRecrods(){
        if(is_have_psw){
            Bundle bundle = new Bundle();
            // The records screen gets the corps id as a plain string, under the same "CORPSE_BILL"
            // key that the recharge screen reads as a ChangeMoneyModel.
            bundle.putString("CORPSE_BILL",corps_id);

            go(CorpsWalletDetailActivity.class,bundle);
        }else{
            showToast("请到个人中心设置钱包密码");
        }
    }

    @OnClick(R.id.recharge_btn)
    void goRecharge(){
        Bundle bundle = new Bundle();
        ChangeMoneyModel changeMoneyModel = new ChangeMoneyModel(corps_id,"RECHAGE");
        bundle.putSerializable("CORPSE_BILL",changeMoneyModel);
        go(CorpsRechargeActivity.class,bundle);
    }
    @OnClick(R.id.withdraw_btn)
    void goWithdraw(){

        Bundle bundle = new Bundle();
        ChangeMoneyModel changeMoneyModel = new ChangeMoneyModel(corps_id,"WITHDRAW");
        bundle.putSerializable("CORPSE_BILL",changeMoneyModel);

        go(CorpsRechargeActivity.class,bundle);
    }
}
