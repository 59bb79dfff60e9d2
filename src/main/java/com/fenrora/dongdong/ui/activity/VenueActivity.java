/*
 * Shows the activity_venue layout through BaseActivity and sets up no views or events of its own.
 */
package com.fenrora.dongdong.ui.activity;

import com.fenrora.dongdong.BaseActivity;
import com.fenrora.dongdong.R;

public class VenueActivity extends BaseActivity {

    @Override
    protected void initViewsAndEvents() {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_venue;
    }
}
