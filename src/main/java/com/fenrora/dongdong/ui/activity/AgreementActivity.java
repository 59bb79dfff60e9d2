/*
 * Shows the activity_agreement layout as a plain screen; no views or events need any setup.
 */
package com.fenrora.dongdong.ui.activity;

import com.fenrora.dongdong.BaseActivity;
import com.fenrora.dongdong.R;

/**
 * 用户协议
 */
public class AgreementActivity extends BaseActivity {
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_agreement;
    }

    @Override
    protected void initViewsAndEvents() {
    }
}
