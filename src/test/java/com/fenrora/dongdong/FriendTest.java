/*
 * Robolectric tests of friend requests, contact lists, user search, phone-contact matching and
 * follows, run against the server state that the harness exposes. One test can act as two users in
 * turn by switching the app's user and token with a new server session, with no login screen
 * involved. Rows are found by the text they show, scrolling the list until it appears, and the
 * result is then checked through its child views and the server's records. Phone contacts come
 * from a content provider registered under the contacts authority; each test fills its static rows
 * before launching a screen.
 */
package com.fenrora.dongdong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrora.dongdong.model.UserModel;
import com.fenrora.dongdong.ui.activity.PersonalMessageActivity;
import com.fenrora.dongdong.ui.activity.conversation.AddFriendActivity;
import com.fenrora.dongdong.ui.activity.conversation.ContactsListActivity;
import com.fenrora.dongdong.ui.activity.conversation.ConversationActivity;
import com.fenrora.dongdong.ui.activity.conversation.FollowsManActivity;
import com.fenrora.dongdong.ui.activity.conversation.LocalContactsActivity;
import com.fenrora.dongdong.ui.activity.conversation.SearchFriendResultActivity;
import com.fenrora.dongdong.ui.activity.qrcode.ScanActivity;
import com.fenrora.dongdong.ui.activity.team.TeamListActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import backend.FriendRequest;
import backend.User;

/** Friends: requests, contact lists, finding users, phone contacts and follows. */
public class FriendTest extends AppHarness {

    /** Makes the user the one logged in, as after their login. */
    private static void as(User user) {
        // The app's user model and a fresh session token on the server make later requests run as
        // this user.
        App.setUser(new UserModel(user.avatar, user.user_id, user.city));
        App.setToken(server().state.newSession(user));
    }

    private static User named(String nickName) {
        User user = newUser();
        user.nick_name = nickName;
        return user;
    }

    /** The row of a list that shows this text, once the list shows it (scrolling to it). */
    private static View row(ListView list, String text) {
        // The one-element array lets the lambda hand back the row it found.
        View[] found = new View[1];
        waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (shows(list.getChildAt(i), text)) {
                    found[0] = list.getChildAt(i);
                    return true;
                }
            }
            // If the row is not on screen, the list scrolls: it selects the last visible position
            // while rows remain below, otherwise it goes back to 0. With 20 rows and 0–7 visible
            // it selects 7, and once 19 is visible it wraps to the top.
            list.setSelection(list.getLastVisiblePosition() < list.getCount() - 1 ? list.getLastVisiblePosition() : 0);
            return false;
        });
        return found[0];
    }

    private static boolean shows(View view, String text) {
        // Searches depth-first for a TextView whose whole text matches exactly.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static ListView list(Activity screen, int id) {
        return (ListView) screen.findViewById(id);
    }

    /** The title of the section a row opens. */
    private static String sectionOf(View row) {
        ListView list = (ListView) row.getParent();
        // The section header is the child directly above the row, so it must be a TextView that is
        // on screen above it.
        return ((TextView) list.getChildAt(list.indexOfChild(row) - 1)).getText().toString();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Searches from the add-friend screen and opens the result screen it starts. */
    private static SearchFriendResultActivity search(AddFriendActivity add, String keywords) {
        // The search screen is reached by typing into the box and tapping the search button, then
        // following the screen that this starts.
        type(add, R.id.search_edit, keywords);
        click(add, R.id.search_btn);
        return follow(SearchFriendResultActivity.class);
    }

    private static FriendRequest request(User from, User to) {
        // Returns the first request stored from one user to the other, or null if there is none.
        for (FriendRequest request : server().state.friendRequests) {
            if (request.from.equals(from.user_id) && request.to.equals(to.user_id)) {
                return request;
            }
        }
        return null;
    }

    /** The logged-in user sends a friend request to the user of this nickname, by searching. */
    private static AddFriendActivity sendRequest(String nickName) {
        AddFriendActivity add = launch(AddFriendActivity.class);
        SearchFriendResultActivity result = search(add, nickName);
        row(list(result, R.id.search_list), nickName).findViewById(R.id.add_btn).performClick();
        // A successful add closes the result screen and shows the sent toast.
        waitFor(result::isFinishing);
        assertEquals("好友请求已发送", lastToast());
        Intent searched = new Intent(add, SearchFriendResultActivity.class);
        // A RESULT_OK is delivered to the add-friend screen as if the closed search had returned,
        // before its request list is read.
        shadowOf(add).receiveResult(searched, Activity.RESULT_OK, new Intent());
        return add;
    }

    @Test
    public void anAcceptedRequestMakesBothFriendsInBothContactLists() {
        User b = named("张三");
        User a = named("李四");
        as(a);
        AddFriendActivity sent = sendRequest("张三");
        View mine = row(list(sent, R.id.friend_list_view), "张三");
        // The sender's row shows the pending status and no accept button.
        assertEquals("等待对方验证", text(mine, R.id.status_text));
        assertEquals(View.GONE, mine.findViewById(R.id.accept_btn).getVisibility());

        // B reads the system message about it, which opens the requests.
        as(b);
        ConversationActivity system = launch(ConversationActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("rong://com.fenrora.dongdong/conversation/system?targetId=10000")));
        ListView messages = list(system, R.id.msg_list);
        // Tapping the system message about the request opens the add-friend screen with the
        // requests.
        messages.performItemClick(row(messages, "李四 请求添加你为好友"), 0, 0);
        ListView requests = list(follow(AddFriendActivity.class), R.id.friend_list_view);
        View theirs = row(requests, "李四");
        // The receiver's row hides the status until the request is answered.
        assertEquals(View.GONE, theirs.findViewById(R.id.status_text).getVisibility());
        theirs.findViewById(R.id.accept_btn).performClick();
        waitFor(() -> "已同意".equals(text(row(requests, "李四"), R.id.status_text)));
        assertTrue(server().state.friendsOf(b.user_id).contains(a.user_id));
        // Accepting adds the friendship on the server and stores the request's status as "apply".
        assertEquals("apply", request(a, b).status);

        ListView contacts = list(launch(ContactsListActivity.class), R.id.contacts_list_view);
        View friend = row(contacts, "李四");
        // Contacts are grouped under letter headers: 李四 falls under L here and, on the other side,
        // 张三 under Z.
        assertEquals("L", sectionOf(friend));
        contacts.performItemClick(friend, contacts.indexOfChild(friend), 0);
        Intent profile = nextStarted();
        assertEquals(PersonalMessageActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(a.user_id, profile.getStringExtra("user_id"));

        as(a);
        assertEquals("Z", sectionOf(row(list(launch(ContactsListActivity.class), R.id.contacts_list_view), "张三")));
    }

    @Test
    public void aRefusedRequestShowsRefusedOnBothSides() {
        User b = named("王五");
        User a = named("赵六");
        as(a);
        sendRequest("王五");
        as(b);
        ListView list = list(launch(AddFriendActivity.class), R.id.friend_list_view);
        // The avatar opens the requester's profile by user_id.
        row(list, "赵六").findViewById(R.id.avatar_img).performClick();
        assertEquals(a.user_id, nextStarted().getStringExtra("user_id"));
        row(list, "赵六").findViewById(R.id.refuse_btn).performClick();
        waitFor(() -> "已拒绝".equals(text(row(list, "赵六"), R.id.status_text)));
        // Refusing stores "reject", adds no friendship, and the sender then sees the refused text.
        assertEquals("reject", request(a, b).status);
        assertFalse(server().state.friendsOf(b.user_id).contains(a.user_id));

        as(a);
        ListView mine = list(launch(AddFriendActivity.class), R.id.friend_list_view);
        assertEquals("对方已拒绝", text(row(mine, "王五"), R.id.status_text));
    }

    @Test
    public void searchFindsByPhoneOrScannedIdAndShowsTheEmptyViewWithoutAMatch() {
        User me = loggedIn();
        User friend = named("老朋友");
        User other = named("新朋友");
        server().state.friendsOf(me.user_id).add(friend.user_id);
        server().state.friendsOf(friend.user_id).add(me.user_id);
        AddFriendActivity add = launch(AddFriendActivity.class);

        SearchFriendResultActivity byPhone = search(add, friend.phone);
        View found = row(list(byPhone, R.id.search_list), "老朋友");
        // An existing friend found by phone shows the added label instead of the add button, and
        // the empty view stays hidden.
        assertEquals(View.GONE, found.findViewById(R.id.add_btn).getVisibility());
        assertEquals(View.VISIBLE, found.findViewById(R.id.added_text).getVisibility());
        assertEquals(View.GONE, byPhone.findViewById(R.id.null_btn).getVisibility());

        click(add, R.id.scan_btn);
        Intent scan = nextStarted();
        assertEquals(ScanActivity.class.getName(), scan.getComponent().getClassName());
        // A scanned user id is searched just like typed keywords.
        shadowOf(add).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("QRCODE_VALUE", other.user_id));
        SearchFriendResultActivity byScan = follow(SearchFriendResultActivity.class);
        View scanned = row(list(byScan, R.id.search_list), "新朋友");
        assertEquals(View.VISIBLE, scanned.findViewById(R.id.add_btn).getVisibility());

        SearchFriendResultActivity none = search(add, "没有这个人");
        waitForToast("没有找到相关用户");
        // With no match, the screen shows a toast and the empty view.
        assertEquals(View.VISIBLE, none.findViewById(R.id.null_btn).getVisibility());
    }

    @Test
    public void aSecondRequestIsRefusedWithTheServersMessage() {
        named("孙七");
        User a = named("周八");
        as(a);
        sendRequest("孙七");
        SearchFriendResultActivity again = search(launch(AddFriendActivity.class), "孙七");
        row(list(again, R.id.search_list), "孙七").findViewById(R.id.add_btn).performClick();
        // The server's refusal text appears as a toast, the result screen stays open, and only one
        // request from the sender is stored.
        waitForToast("已发送过好友请求，请等待对方验证");
        assertFalse(again.isFinishing());
        assertEquals(1, server().state.friendRequests.stream().filter(r -> r.from.equals(a.user_id)).count());
    }

    /** The device's contacts (the contacts provider), as the phone book holds them. */
    public static class DeviceContacts extends FakeProvider {
        /**
         * The rows are static and shared across tests, so each test clears them before adding its
         * own.
         */
        static final List<String[]> ROWS = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every call returns all rows, whatever the URI, selection or order;
            // MatrixCursor.addRow throws if a row's length differs from the projection's column
            // count, so the app must ask for exactly two columns, in name-then-number order.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String[] row : ROWS) {
                cursor.addRow(row);
            }
            return cursor;
        }
    }

    @Test
    public void phoneContactsShowWhoIsAUserToAddAndInviteTheRest() {
        User me = loggedIn();
        User user = named("小明");
        User friend = named("大文");
        server().state.friendsOf(me.user_id).add(friend.user_id);
        // A number of the same length as the user's phone but with "139" in front: for 13800001234
        // it gives 13900001234.
        String stranger = "139" + me.phone.substring(3);
        DeviceContacts.ROWS.clear();
        DeviceContacts.ROWS.add(new String[] {"王小明", user.phone});
        DeviceContacts.ROWS.add(new String[] {"陈大文", friend.phone});
        DeviceContacts.ROWS.add(new String[] {"Amy", stranger});
        DeviceContacts.ROWS.add(new String[] {"快递", "95546"});
        Robolectric.setupContentProvider(DeviceContacts.class, ContactsContract.AUTHORITY);

        LocalContactsActivity contacts = launch(LocalContactsActivity.class);
        ListView list = list(contacts, R.id.list);
        View added = row(list, "陈大文");
        assertEquals(View.VISIBLE, added.findViewById(R.id.added_text).getVisibility());
        assertEquals("(昵称：大文 )", text(added, R.id.nike_name_tv));
        // The adapter count includes entries beyond the four contacts, and the first child shown
        // is the "A" header.
        assertEquals(6, list.getAdapter().getCount());
        assertTrue(shows(list.getChildAt(0), "A"));
        // No log line may contain the contact's phone number or name.
        for (ShadowLog.LogItem log : ShadowLog.getLogs()) {
            assertFalse(log.msg, log.msg.contains(user.phone) || log.msg.contains("王小明"));
        }

        View invite = row(list, "Amy");
        // A number with no account gets an invite button and no nickname; tapping it stores an
        // "unregistered" request to that number.
        assertEquals("邀请", text(invite, R.id.add_btn));
        assertEquals("", text(invite, R.id.nike_name_tv));
        invite.findViewById(R.id.add_btn).performClick();
        waitForToast("已发送邀请");

        View add = row(list, "王小明");
        assertEquals("添加", text(add, R.id.add_btn));
        add.findViewById(R.id.add_btn).performClick();
        waitForToast("好友请求已发送");
        // A number that belongs to a user gets an add button, and tapping it stores a pending
        // "request".
        assertEquals("request", request(me, user).status);
        assertTrue(server().state.friendRequests.stream()
                .anyMatch(r -> r.to.equals(stranger) && r.type.equals("unregistered")));

        type(contacts, R.id.search_edit, "陈");
        idle();
        // Typing a filter narrows the list; with this character it holds two entries.
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void theFollowListUnfollowsAndFollowsAgain() {
        User me = loggedIn();
        User star = named("明星");
        ContactsListActivity contacts = launch(ContactsListActivity.class);
        // The add button is only found once the contact list's header has been loaded.
        waitFor(() -> contacts.findViewById(R.id.add_btn) != null);
        click(contacts, R.id.add_btn);
        assertEquals(AddFriendActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(contacts, R.id.followed_team_btn);
        assertEquals(TeamListActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(contacts, R.id.followed_people_btn);
        FollowsManActivity none = follow(FollowsManActivity.class);
        // With no follows, the follow list shows its empty view.
        waitFor(() -> none.findViewById(R.id.null_btn).getVisibility() == View.VISIBLE);

        server().state.followsOf(me.user_id).add(star.user_id);
        FollowsManActivity follows = launch(FollowsManActivity.class);
        TextView button = (TextView) row(list(follows, R.id.data_list_view), "明星").findViewById(R.id.unfollow_btn);
        assertEquals(View.GONE, follows.findViewById(R.id.null_btn).getVisibility());
        // The same button toggles: unfollowing removes the follow on the server and relabels it,
        // and the next tap follows again.
        button.performClick();
        waitForToast("取消成功");
        assertEquals("关注", button.getText().toString());
        assertFalse(server().state.followsOf(me.user_id).contains(star.user_id));
        button.performClick();
        waitForToast("已关注");
        assertEquals("取消关注", button.getText().toString());
        assertTrue(server().state.followsOf(me.user_id).contains(star.user_id));
    }
}
