/*
 * Shows the activity_sign layout and sets up no views or events.
 */
package com.fenrora.dongdong.ui.activity;

import com.fenrora.dongdong.BaseActivity;
import com.fenrora.dongdong.R;

public class SignActivity extends BaseActivity
{
    @Override
    protected void initViewsAndEvents()
    {

    }

    @Override
    protected int getContentViewLayoutID()
    {
        return R.layout.activity_sign;
    }
}
