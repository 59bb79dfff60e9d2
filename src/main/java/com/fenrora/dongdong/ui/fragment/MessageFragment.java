/*
 * Hosts the chat conversation list with a title bar, a contacts button, a moments button and a
 * popup menu for adding friends or scanning a code. initViewsAndEvents builds a list fragment set
 * up by a URI made from this app's package name, and adds it to the activity's container only
 * once. The popup's two items are routed through onClick. The scan is started for a result, and
 * onActivityResult turns the scanned text into a friend search.
 */
package com.fenrora.dongdong.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenrora.dongdong.BaseFragment;
import com.fenrora.dongdong.R;
import com.fenrora.dongdong.ui.activity.conversation.AddFriendActivity;
import com.fenrora.dongdong.ui.activity.conversation.ContactsListActivity;
import com.fenrora.dongdong.ui.activity.conversation.SearchFriendResultActivity;
import com.fenrora.dongdong.ui.activity.moment.MyMomentActivity;
import com.fenrora.dongdong.ui.activity.qrcode.ScanActivity;

import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.model.Conversation;

public class MessageFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = "MessageFragment";


    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.title_tv_message)
    TextView title_tv_message;
    private PopupWindow menu;

    @Override
    protected int getContentViewLayout() {
        return R.layout.fragment_conversation_list;
    }

    @Override
    protected boolean isBindEventBusHere() {
        // No event handlers live here, so the fragment stays off the event bus.
        return false;
    }

    @Override
    protected void initViewsAndEvents() {

        Log.e(TAG, "initViewsAndEvents");

        title_tv_message.setText("消息");

        // A new list fragment is built on every call, even when the early return below throws it
        // away.
        ConversationListFragment fragment = new ConversationListFragment();
        Uri uri = Uri.parse("rong://" + getActivity().getApplicationInfo().packageName).buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false") //设置私聊会话非聚合显示
                .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")//设置群组会话非聚合显示
                .appendQueryParameter(Conversation.ConversationType.DISCUSSION.getName(), "false")//设置讨论组会话非聚合显示
                .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "false")//设置系统会话非聚合显示
                .build();
        fragment.setUri(uri);

        // The list is added through the activity's fragment manager, not as a child of this
        // fragment. A recreated screen keeps the list it got back instead of adding a second one.
        if (getActivity().getSupportFragmentManager().findFragmentByTag("conversationlist") != null) {
            return;
        }
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.rong_content, fragment, "conversationlist");
        // commit is asynchronous, so the list appears after this method returns rather than at
        // once.
        transaction.commit();
    }

    @OnClick(R.id.contacts_btn)
    void goContacts() {
        go(ContactsListActivity.class);
    }

    @OnClick(R.id.menu_btn)
    void showMenu() {
        // A fresh popup replaces the field on each tap, so onClick dismisses the menu that was
        // shown most recently.
        menu = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        View menuView = LayoutInflater.from(getContext()).inflate(R.layout.popup_add_friend, null, false);
        menu.setContentView(menuView);
        menu.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        menu.setFocusable(true);
        menu.setTouchable(true);
        menu.setOutsideTouchable(false);

        ButterKnife.<View>findById(menuView, R.id.add_friend_btn)
                .setOnClickListener(this);

        ButterKnife.<View>findById(menuView, R.id.scan_btn)
                .setOnClickListener(this);

        // The anchor is found through the activity, so the menu drops down below whichever view in
        // the activity has that id.
        menu.showAsDropDown(ButterKnife.<View>findById(getActivity(), R.id.menu_btn));
    }


    @OnClick(R.id.moment_btn)
    void goMyMoments() {
        go(MyMomentActivity.class);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.scan_btn:
                // Request code 9 pairs with the check in onActivityResult. The menu is dismissed
                // after the launch in both branches.
                goForResult(ScanActivity.class, 9);
                menu.dismiss();
                break;
            case R.id.add_friend_btn:
                go(AddFriendActivity.class);
                menu.dismiss();
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful scan with a "QRCODE_VALUE" extra goes on. For example, a scanned value
        // "12345" opens SearchFriendResultActivity with keywords set to "12345".
        if(resultCode == Activity.RESULT_OK && requestCode == 9) {
            Bundle bundle = data.getExtras();
            if(bundle != null) {
                if(bundle.containsKey("QRCODE_VALUE")) {
                    String idStr = bundle.getString("QRCODE_VALUE");

                    // The variable is reused for a new, empty bundle, so the scan result's other
                    // extras are not passed on.
                    bundle = new Bundle();
                    bundle.putString("keywords", idStr);
                    go(SearchFriendResultActivity.class, bundle);
                }
            }
        }
    }




}
