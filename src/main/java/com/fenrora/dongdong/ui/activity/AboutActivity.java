/*
 * Shows the activity_about layout as a plain screen; no views or events need any setup.
 */
package com.fenrora.dongdong.ui.activity;

import com.fenrora.dongdong.BaseActivity;
import com.fenrora.dongdong.R;

/**
 * 关于
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_about;
    }

    @Override
    protected void initViewsAndEvents() {

    }
}
