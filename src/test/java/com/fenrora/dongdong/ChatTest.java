/*
 * Robolectric tests that drive the Messages and Me tabs, chat screens, system messages and the
 * help screen through taps, swipes and the IM kit's listener and provider hooks. Each test then
 * checks the intents started, the view state and the server's recorded state. Every test logs a
 * user in first with loggedIn, before any screen is launched. Tests that set the
 * "dongdong.location" system property or the default locale undo them in a finally block, because
 * both are JVM-wide and would otherwise leak into later tests.
 */
package com.fenrora.dongdong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.fenrora.dongdong.model.MessageModel;
import com.fenrora.dongdong.ui.activity.CommonPhotoViewActivity;
import com.fenrora.dongdong.ui.activity.FavorListActivity;
import com.fenrora.dongdong.ui.activity.FeedbackOrHelpActivity;
import com.fenrora.dongdong.ui.activity.MapActivity;
import com.fenrora.dongdong.ui.activity.PersonalMessageActivity;
import com.fenrora.dongdong.ui.activity.ProfileActivity;
import com.fenrora.dongdong.ui.activity.QRCodeActivity;
import com.fenrora.dongdong.ui.activity.SettingActivity;
import com.fenrora.dongdong.ui.activity.WalletActivity;
import com.fenrora.dongdong.ui.activity.WebActivity;
import com.fenrora.dongdong.ui.activity.conversation.AddFriendActivity;
import com.fenrora.dongdong.ui.activity.conversation.ContactsListActivity;
import com.fenrora.dongdong.ui.activity.conversation.ConversationActivity;
import com.fenrora.dongdong.ui.activity.conversation.LocalContactsActivity;
import com.fenrora.dongdong.ui.activity.conversation.SearchFriendResultActivity;
import com.fenrora.dongdong.ui.activity.func.FunctionListActivity;
import com.fenrora.dongdong.ui.activity.moment.IReleaseActivity;
import com.fenrora.dongdong.ui.activity.moment.MyMomentActivity;
import com.fenrora.dongdong.ui.activity.qrcode.ScanActivity;
import com.fenrora.dongdong.widget.webview.JayaInterface;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.TypingMessage;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.LocationMessage;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import backend.User;

/** The Messages and Me tabs, chats through the IM stand-in, system messages, help and feedback. */
public class ChatTest extends AppHarness {

    /**
     * Checking the tab's radio button switches tabs as a tap would; idle runs before the activity
     * is returned, so callers read the tab after the switch.
     */
    private static MainActivity openTab(int tab) {
        MainActivity main = launch(MainActivity.class);
        ((RadioButton) main.findViewById(tab)).setChecked(true);
        idle();
        return main;
    }

    /** Taps a view and checks the screen the app starts next. */
    private static Intent opens(Activity activity, int id, Class<?> screen) {
        // The started intent must carry an explicit component: getComponent() is null for an
        // implicit intent, and the assertion below would then throw instead of failing cleanly.
        click(activity, id);
        Intent intent = nextStarted();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Opens the chat the IM stand-in asked for, as the manifest's intent filter routes it. */
    private static ConversationActivity openChat() {
        Intent intent = nextStarted();
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        assertEquals(ConversationActivity.class.getName(), info.activityInfo.name);
        // The resolved class is set on the intent so that launch gets a concrete component rather
        // than an implicit one.
        intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        return launch(ConversationActivity.class, intent);
    }

    private static void waitForTitle(Activity activity, String title) {
        // String.valueOf turns a null title into "null", so an untitled activity keeps the wait
        // going instead of throwing.
        waitFor(() -> title.equals(String.valueOf(activity.getTitle())));
    }

    /** Opens the Messages tab's menu and taps one of its items. */
    private static PopupWindow tapMenu(MainActivity main, int item) {
        click(main, R.id.menu_btn);
        // The latest popup is the one the menu button has just shown, so this must come right
        // after the click.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(item).performClick();
        return menu;
    }

    @Test
    public void messagesTabListsConversationsAndItsButtonsOpenTheirScreens() {
        loggedIn();
        User other = newUser();
        MainActivity main = openTab(R.id.tab_message);
        assertEquals("消息", text(main, R.id.title_tv_message));
        // The conversation list fragment is configured through a URI; its last path segment and
        // its "private" query flag are what the tab sets up.
        Uri list = ((ConversationListFragment) main.getSupportFragmentManager()
                .findFragmentById(R.id.rong_content)).getUri();
        assertEquals("conversationlist", list.getLastPathSegment());
        assertEquals("false", list.getQueryParameter("private"));

        opens(main, R.id.contacts_btn, ContactsListActivity.class);
        opens(main, R.id.moment_btn, MyMomentActivity.class);
        // Tapping a menu item has to both start its screen and dismiss the popup.
        PopupWindow menu = tapMenu(main, R.id.add_friend_btn);
        assertEquals(AddFriendActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertFalse(menu.isShowing());

        tapMenu(main, R.id.scan_btn);
        Intent scan = nextStarted();
        assertEquals(ScanActivity.class.getName(), scan.getComponent().getClassName());
        // A scanner result carrying a user id under QRCODE_VALUE is turned into a friend search
        // with that id as the keywords.
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("QRCODE_VALUE", other.user_id));
        Intent search = nextStarted();
        assertEquals(SearchFriendResultActivity.class.getName(), search.getComponent().getClassName());
        assertEquals(other.user_id, search.getStringExtra("keywords"));
    }

    @Test
    public void privateChatShowsTheNameAndItsMessagesOpenProfilePhotoAndMap() {
        User me = loggedIn();
        User friend = newUser();
        friend.nick_name = "老王";
        // The first two comma-separated fields come back as the latitude and longitude of the
        // location message (39.915 and 116.404 below).
        System.setProperty("dongdong.location", "39.915,116.404,北京市,北京市东城区东长安街");
        try {
            MainActivity main = launch(MainActivity.class);
            // The web bridge asks for a private chat with a JSON object giving the type and the
            // target id; openChat then picks up the intent that this starts.
            new JayaInterface(main).comChat("{\"type\":\"private\",\"id\":\"" + friend.user_id + "\"}");
            ConversationActivity chat = openChat();
            waitForTitle(chat, "老王");
            assertEquals(me.user_id, RongIM.getInstance().getCurrentUserInfo().getUserId());
            assertEquals("老王", RongIM.getUserInfoProvider().getUserInfo(friend.user_id).getName());
            // The user info provider maps id "10000" to the system-message sender and returns null
            // for an id it cannot find.
            assertEquals("系统消息", RongIM.getUserInfoProvider().getUserInfo("10000").getName());
            assertNull(RongIM.getUserInfoProvider().getUserInfo("no-such-user"));

            // A non-empty typing-status list switches the title to the typing text, and an empty
            // list restores the friend's nickname.
            RongIMClient.getTypingStatusListener().onTypingStatusChanged(Conversation.ConversationType.PRIVATE,
                    friend.user_id, Collections.singletonList(new TypingMessage.TypingStatus("RC:TxtMsg")));
            waitForTitle(chat, "对方正在输入...");
            RongIMClient.getTypingStatusListener().onTypingStatusChanged(Conversation.ConversationType.PRIVATE,
                    friend.user_id, new ArrayList<TypingMessage.TypingStatus>());
            waitForTitle(chat, "老王");

            RongIM.ConversationBehaviorListener behaviour = RongIM.getConversationBehaviorListener();
            // A true return marks the tap as handled; the profile screen is started with the
            // tapped user's id as user_id.
            assertTrue(behaviour.onUserPortraitClick(chat, Conversation.ConversationType.PRIVATE,
                    new UserInfo(friend.user_id, "老王", Uri.parse(""))));
            Intent profile = nextStarted();
            assertEquals(PersonalMessageActivity.class.getName(), profile.getComponent().getClassName());
            assertEquals(friend.user_id, profile.getStringExtra("user_id"));

            Uri image = Uri.parse("http://img.example/a.jpg");
            // Tapping an image message opens the photo viewer with a pager holding just that one
            // image.
            assertTrue(behaviour.onMessageClick(chat, null, new Message(new ImageMessage(image))));
            CommonPhotoViewActivity photo = follow(CommonPhotoViewActivity.class);
            assertEquals(1, ((ViewPager) photo.findViewById(R.id.photo_pager)).getAdapter().getCount());

            // The size check right after locate returns needs the provider to answer during
            // onStartLocation itself; a later answer would leave the list empty here.
            List<Object> sent = locate(chat);
            assertEquals(1, sent.size());
            LocationMessage location = (LocationMessage) sent.get(0);
            assertEquals(39.915, location.getLat(), 1e-9);
            assertEquals(116.404, location.getLng(), 1e-9);
            // Tapping a location message opens the map, and the map labels show the same
            // coordinates.
            assertTrue(behaviour.onMessageClick(chat, null, new Message(location)));
            MapActivity map = follow(MapActivity.class);
            assertEquals("纬度：39.915", text(map, R.id.map_lat_text));
            assertEquals("经度：116.404", text(map, R.id.map_lng_text));
        } finally {
            System.clearProperty("dongdong.location");
        }
    }

    @Test
    public void groupChatShowsTheTeamNameAndOpensTheTeamPage() {
        loggedIn();
        MainActivity main = launch(MainActivity.class);
        // A group chat's target id, here 101, is looked up as a team; id 999 has no team, so the
        // group provider returns null for it.
        new JayaInterface(main).comChat("{\"type\":\"group\",\"id\":\"101\"}");
        ConversationActivity chat = openChat();
        waitForTitle(chat, "雷霆足球队");
        assertEquals("雷霆足球队", RongIM.getGroupInfoProvider().getGroupInfo("101").getName());
        assertNull(RongIM.getGroupInfoProvider().getGroupInfo("999"));
        assertEquals(View.VISIBLE, chat.findViewById(R.id.zhandui).getVisibility());
        Intent team = opens(chat, R.id.zhandui, WebActivity.class);
        // The team page URL ends with the chat's target id, so group 101 opens
        // corpsDetail.html?corps_id=101.
        assertTrue(team.getStringExtra("WEB_URL").endsWith("corpsDetail.html?corps_id=101"));
    }

    /** Drags a row of the list from its right edge to the left, as a finger opens its menu. */
    private static void swipe(ListView list, View row) {
        // The down event and every later event share t as their down time, so the list treats them
        // as one gesture.
        long t = SystemClock.uptimeMillis();
        float y = row.getTop() + row.getHeight() / 2f;
        // The finger starts 10 px in from the right edge, at the row's vertical middle.
        float x = list.getWidth() - 10;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Five moves of 50 px each, 10 ms apart, and an up at x-250 and t+60: on a 480 px list the
        // finger goes 470, 420, 370 … 220.
        for (int i = 1; i <= 5; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x - i * 50, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x - 250, y, 0));
        idle();
    }

    @Test
    public void systemMessagesOpenTheirLinksAndASwipeDeletesOneAfterConfirming() {
        User me = loggedIn();
        ConversationActivity chat = launch(ConversationActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("rong://com.fenrora.dongdong/conversation/system?targetId=10000")));
        assertEquals("系统消息", chat.getTitle());
        ListView list = (ListView) chat.findViewById(R.id.msg_list);
        // The logged-in user's system messages start with three rows.
        waitFor(() -> list.getChildCount() == 3);
        assertEquals(View.GONE, chat.findViewById(R.id.none_bg_lv).getVisibility());
        TextView title = (TextView) list.getChildAt(0).findViewById(R.id.title_text);
        assertEquals("战队功能上线", title.getText().toString());

        list.performItemClick(list.getChildAt(0), 0, 0);
        // The first row opens WebActivity with the link stored for that message on the server.
        assertEquals(server().state.systemMessagesOf(me.user_id).get(0).get("link"),
                nextStarted().getStringExtra("WEB_URL"));
        list.performItemClick(list.getChildAt(1), 1, 1);
        idle();
        // The second row's tap must start no screen at all.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        // Each pass deletes the current top row, so the count goes 3→2→1→0.
        for (int left = 2; left >= 0; left--) {
            ViewGroup row = (ViewGroup) list.getChildAt(0);
            swipe(list, row);
            // A negative translation shows that the row's front child slid left, uncovering the
            // menu held in the second child.
            assertTrue(row.getChildAt(0).getTranslationX() < 0);
            View delete = ((ViewGroup) row.getChildAt(1)).getChildAt(0);
            assertEquals("删除", ((TextView) delete).getText().toString());
            delete.performClick();
            // On the first pass the dialog is dismissed with "no" first; nothing is deleted, and
            // the row is swiped and deleted again.
            if (left == 2) {
                lastDialog().findViewById(R.id.no_btn).performClick();
                assertFalse(lastDialog().isShowing());
                swipe(list, row);
                delete.performClick();
            }
            lastDialog().findViewById(R.id.yes_btn).performClick();
            // The copy gives the lambda an effectively final value of the loop counter.
            int count = left;
            waitFor(() -> list.getAdapter().getCount() == count);
            // The server's list shrinks in step with the adapter, so the confirmed deletion
            // reached the server.
            assertEquals(count, server().state.systemMessagesOf(me.user_id).size());
        }
        // Once the last message is gone, the empty-list background becomes visible.
        assertEquals(View.VISIBLE, chat.findViewById(R.id.none_bg_lv).getVisibility());
    }

    @Test
    public void meTabShowsMySummaryAndEachEntryOpensItsScreen() {
        User me = loggedIn();
        me.nick_name = "跑步达人";
        me.credit = 30;
        me.real_name_auth = "1";
        // One other user following me shows as 1 in the popularity line.
        server().state.followsOf(newUser().user_id).add(me.user_id);
        MainActivity main = openTab(R.id.tab_me);
        waitFor(() -> "跑步达人".equals(text(main, R.id.name_view)));
        assertEquals("(" + me.user_id + ")", text(main, R.id.ID_view));
        assertEquals("关注度: 1", text(main, R.id.hot_text_view));
        assertEquals("积分: 30", text(main, R.id.credit_text_view));
        ImageView auth = (ImageView) main.findViewById(R.id.auth_img_view);
        // A real_name_auth of "1" makes the profile show the ic_auth drawable.
        assertEquals(R.drawable.ic_auth, shadowOf(auth.getDrawable()).getCreatedFromResId());
        // The app's cached user picks up the nickname that the tab loaded from the server.
        assertEquals("跑步达人", App.getUser().getNick_name());

        opens(main, R.id.qrcode_view, QRCodeActivity.class);
        opens(main, R.id.user_info_view, ProfileActivity.class);
        opens(main, R.id.wallet_btn, WalletActivity.class);
        opens(main, R.id.favor_btn, FavorListActivity.class);
        opens(main, R.id.func_btn, FunctionListActivity.class);
        opens(main, R.id.post_btn, IReleaseActivity.class);
        assertTrue(opens(main, R.id.team_btn, WebActivity.class).getStringExtra("WEB_URL").contains("corpsCenter.html"));
        assertTrue(opens(main, R.id.club_btn, WebActivity.class).getStringExtra("WEB_URL").contains("club-mutually.html"));
        opens(main, R.id.setting_btn, SettingActivity.class);
    }

    @Test
    public void helpListsQuestionsAndLeadsToContactsAndFeedbackShowsItsForm() {
        loggedIn();
        FeedbackOrHelpActivity help = launch(FeedbackOrHelpActivity.class);
        ListView questions = (ListView) help.findViewById(R.id.help_list);
        // The help list holds four fixed questions, and the send button stays hidden while it
        // shows.
        assertEquals(4, questions.getAdapter().getCount());
        assertEquals("动动币是什么？", questions.getAdapter().getItem(0));
        assertFalse(help.findViewById(R.id.send_tv).isShown());
        opens(help, R.id.check_question, LocalContactsActivity.class);

        // The feedback button swaps the question list for the message form, and the help button
        // swaps them back.
        click(help, R.id.ta_reserve_btn);
        assertFalse(questions.isShown());
        assertTrue(help.findViewById(R.id.message_et).isShown());
        assertTrue(help.findViewById(R.id.send_tv).isShown());
        click(help, R.id.i_reserve_btn);
        assertTrue(questions.isShown());
    }

    @Test
    public void helpAndFeedbackSwitchAfterARotation() {
        loggedIn();
        ActivityController<FeedbackOrHelpActivity> screen = Robolectric.buildActivity(FeedbackOrHelpActivity.class).setup();
        // The switch is tested on the instance made by recreate, so it must work with the state
        // restored after a rotation.
        FeedbackOrHelpActivity help = screen.recreate().get();
        click(help, R.id.ta_reserve_btn);
        assertFalse(help.findViewById(R.id.help_list).isShown());
        assertTrue(help.findViewById(R.id.message_et).isShown());
    }

    @Test
    public void theTabsAndTheFavouritesKeepOneOfEachFragmentAfterARotation() {
        loggedIn();
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        ((RadioButton) screen.get().findViewById(R.id.tab_message)).setChecked(true);
        idle();
        MainActivity main = screen.recreate().get();
        idle();
        // After recreation, these child counts show that the fragments were not added a second
        // time beside the restored ones.
        assertEquals(2, ((ViewGroup) main.findViewById(R.id.main_content)).getChildCount());
        assertEquals(1, ((ViewGroup) main.findViewById(R.id.rong_content)).getChildCount());
        assertTrue(main.findViewById(R.id.title_tv_message).isShown());
        click(main, R.id.tab_home);
        assertFalse(main.findViewById(R.id.title_tv_message).isShown());
        ActivityController<FavorListActivity> favourites = Robolectric.buildActivity(FavorListActivity.class).setup();
        // The favourites container has to hold a single child after recreation as well.
        ViewGroup list = (ViewGroup) favourites.recreate().get().findViewById(R.id.fly_text_fragmentContainer);
        assertEquals(1, list.getChildCount());
    }

    private static Intent chatWith(String type, String targetId) {
        return new Intent(Intent.ACTION_VIEW,
                Uri.parse("rong://com.fenrora.dongdong/conversation/" + type + "?targetId=" + targetId));
    }

    /** What the kit's location picker hands back to the chat: a location message or a failure text. */
    private static List<Object> locate(Activity chat) {
        // Both callbacks append to one list, so an entry is a LocationMessage on success or the
        // failure text otherwise, and callers cast it by that.
        List<Object> sent = new ArrayList<>();
        RongIM.getLocationProvider().onStartLocation(chat, new RongIM.LocationProvider.LocationCallback() {
            @Override
            public void onSuccess(LocationMessage message) {
                sent.add(message);
            }

            @Override
            public void onFailure(String msg) {
                sent.add(msg);
            }
        });
        return sent;
    }

    @Test
    public void aPrivateChatOpensUnderATurkishLocaleAndLetsGoOfTheLocationWhenClosed() throws Exception {
        loggedIn();
        User friend = newUser();
        synchronized (server().state) {
            friend.nick_name = "阿里";
        }
        Locale locale = Locale.getDefault();
        Locale.setDefault(new Locale("tr", "TR"));
        System.setProperty("dongdong.location", "39.915,116.404,北京市,北京市东城区东长安街");
        try {
            ActivityController<ConversationActivity> chat = Robolectric.buildActivity(ConversationActivity.class,
                    chatWith("private", friend.user_id)).setup();
            waitForTitle(chat.get(), "阿里");
            // The private location client is read by reflection so that it can be restarted after
            // the activity is destroyed.
            Field field = ConversationActivity.class.getDeclaredField("mLocationClient");
            field.setAccessible(true);
            LocationClient client = (LocationClient) field.get(chat.get());
            chat.pause().stop().destroy();

            // A fix that comes after the chat closed no longer reaches it.
            System.setProperty("dongdong.location", "31.23,121.47,上海市,上海市黄浦区");
            // The restart happens after destroy and with new coordinates (31.23, 121.47) in the
            // property.
            client.start();
            idle();
            // The provider still answers with 39.915, not 31.23, so the post-close start changed
            // nothing the chat hands out.
            assertEquals(39.915, ((LocationMessage) locate(chat.get()).get(0)).getLat(), 1e-9);
        } finally {
            Locale.setDefault(locale);
            System.clearProperty("dongdong.location");
        }
    }

    @Test
    public void theChatsProvidersAnswerNothingWhenTheNetworkFails() throws Exception {
        loggedIn();
        User friend = newUser();
        launch(ConversationActivity.class, chatWith("private", friend.user_id));
        // Nothing listens on this port, so every request fails as with no network.
        through("http://127.0.0.1:1", onMain(), () -> {
            assertNull(RongIM.getUserInfoProvider().getUserInfo(friend.user_id));
            assertNull(RongIM.getGroupInfoProvider().getGroupInfo("101"));
        });
    }

    /** Scrolls the list to its end and has it report, this many times, that it stopped there. */
    private static void stopAtEnd(ListView list, int times) throws Exception {
        // Selecting the last position first makes the idle events report a list that is stopped at
        // its end.
        list.setSelection(list.getCount() - 1);
        idle();
        // The list's own scroll listener is read by reflection and then called directly, so each
        // call counts as a separate stop.
        Field field = AbsListView.class.getDeclaredField("mOnScrollListener");
        field.setAccessible(true);
        AbsListView.OnScrollListener listener = (AbsListView.OnScrollListener) field.get(list);
        for (int i = 0; i < times; i++) {
            listener.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        }
    }

    @Test
    public void systemMessagesAskForEachPageOnce() throws Exception {
        User me = loggedIn();
        synchronized (server().state) {
            List<Map<String, Object>> messages = server().state.systemMessagesOf(me.user_id);
            // Twelve more messages, 4 to 15, join the three that are already there, giving 15 in
            // all.
            for (int i = 4; i <= 15; i++) {
                Map<String, Object> row = new HashMap<>();
                row.put("message", "通知" + i);
                row.put("desc", "");
                row.put("link", "");
                row.put("link_type", "notice");
                row.put("publish_time", "2017-02-01 10:00");
                messages.add(server().state.systemMessage(me.user_id, row));
            }
        }
        ListView list = (ListView) launch(ConversationActivity.class, chatWith("system", "10000")).findViewById(R.id.msg_list);
        // The first page shows 10 rows.
        waitFor(() -> list.getAdapter().getCount() == 10);
        // The list stops at its end twice before the next page's answer is handled.
        through(server().url(), onMain(), () -> stopAtEnd(list, 2));
        waitFor(() -> list.getAdapter().getCount() == 15);
        // Index 14, the last row, is the newest seeded message, so the page is appended after the
        // first page in order.
        assertEquals("通知15", ((MessageModel) list.getAdapter().getItem(14)).message);
    }

    /** Swipes a row open and taps its delete button, which asks to confirm. */
    private static void tapDelete(ListView list, int row) {
        // The row index counts visible children, not adapter positions.
        ViewGroup view = (ViewGroup) list.getChildAt(row);
        swipe(list, view);
        ((ViewGroup) view.getChildAt(1)).getChildAt(0).performClick();
    }

    @Test
    public void twoQuickDeletionsEachRemoveTheirOwnMessage() {
        User me = loggedIn();
        ListView list = (ListView) launch(ConversationActivity.class, chatWith("system", "10000")).findViewById(R.id.msg_list);
        waitFor(() -> list.getChildCount() == 3);
        // Holding the server state's lock keeps both deletions waiting until the two rows have
        // been tapped.
        synchronized (server().state) {
            // The server answers neither deletion until both rows have been tapped.
            tapDelete(list, 0);
            lastDialog().findViewById(R.id.yes_btn).performClick();
            tapDelete(list, 1);
        }
        // The first confirmed deletion lands, leaving two; the second dialog stays open until it
        // is confirmed just after this.
        waitFor(() -> list.getAdapter().getCount() == 2);
        lastDialog().findViewById(R.id.yes_btn).performClick();
        waitFor(() -> list.getAdapter().getCount() == 1);
        // Only the third original message remains, both on screen and on the server, so each
        // deletion removed the row it was started from.
        assertEquals("欢迎来到动动", ((MessageModel) list.getAdapter().getItem(0)).message);
        assertEquals("欢迎来到动动", server().state.systemMessagesOf(me.user_id).get(0).get("message"));
    }
}
