/*
 * Stand-in for Ping++'s payment screen (com.pingplusplus.android.PaymentActivity). Billing is not
 * rebuilt: it takes the charge (extra "com.pingplusplus.android.PaymentActivity.CHARGE") and
 * finishes at once, unpaid, with RESULT_OK and "pay_result" = "cancel".
 */
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PaymentActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, new Intent().putExtra("pay_result", "cancel"));
        finish();
    }
}
