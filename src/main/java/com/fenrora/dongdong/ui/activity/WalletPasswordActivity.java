/*
 * Only inflates activity_wallet_password in onCreate; unlike the other screens here, it extends
 * AppCompatActivity directly rather than BaseActivity.
 */
package com.fenrora.dongdong.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.fenrora.dongdong.R;

public class WalletPasswordActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_password);
    }
}
