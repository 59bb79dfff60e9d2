/*
 * Reuses the wallet bill list for one team: it reads the team id from the extras, turns paging off
 * and loads the team's bills in a single request.
 */
package com.fenrora.dongdong.ui.activity;

import android.os.Bundle;

import com.fenrora.dongdong.api.ApiClient;
import com.fenrora.dongdong.api.req.CorpsBalancePayload;

/**
 * The team's bills ("CORPSE_BILL" = corps_id), all on one page.
 */
public class CorpsWalletDetailActivity extends WalletDetailActivity {
    private String mCorpsId;

    @Override
    protected void getBundleExtras(Bundle extras) {
        super.getBundleExtras(extras);
        mCorpsId = extras.getString("CORPSE_BILL");
        mPaged = false;
    }

    @Override
    protected void loadBills(int page) {
        // Ignores page and always reports page 0, so each response replaces the whole list.
        ApiClient.getApis().corps_bill_list(new CorpsBalancePayload(mCorpsId), billsCallback(0));
    }
}
