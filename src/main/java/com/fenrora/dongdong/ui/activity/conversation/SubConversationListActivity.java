/*
 * Shows the activity_sub_conversation_list layout; initViewsAndEvents sets up no views or events.
 */
package com.fenrora.dongdong.ui.activity.conversation;

import com.fenrora.dongdong.BaseActivity;
import com.fenrora.dongdong.R;

public class SubConversationListActivity extends BaseActivity {

    @Override
    protected void initViewsAndEvents() {
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_sub_conversation_list;
    }
}
