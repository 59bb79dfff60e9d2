/*
 * Shows the activity_create_group_chat layout through BaseActivity's content-view hook;
 * initViewsAndEvents sets nothing up.
 */
package com.fenrora.dongdong.ui.activity.conversation;

import com.fenrora.dongdong.BaseActivity;
import com.fenrora.dongdong.R;

public class CreateGroupChatActivity extends BaseActivity {
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_create_group_chat;
    }

    @Override
    protected void initViewsAndEvents() {

    }
}
