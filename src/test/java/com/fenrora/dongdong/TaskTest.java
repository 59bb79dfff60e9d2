/*
 * Drives the task center, team progress, followed-teams, venue search and profile screens against
 * the test server's state, asserting what list rows show and what a tap opens. Rows are rendered
 * through the adapter's getView so their text can be read without scrolling, and text treats a
 * hidden TextView as empty, which is how an open task's status compares to "". Tests change User
 * and Corps objects held in server().state directly, then relaunch a screen or poll with waitFor
 * until it reflects them.
 */
package com.fenrora.dongdong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenrora.dongdong.ui.activity.AddressPickActivity;
import com.fenrora.dongdong.ui.activity.AuthActivity;
import com.fenrora.dongdong.ui.activity.PerfectInformationActivity;
import com.fenrora.dongdong.ui.activity.SearchVenueActivity;
import com.fenrora.dongdong.ui.activity.TaskCenterActivity;
import com.fenrora.dongdong.ui.activity.TeamProgressBarActivity;
import com.fenrora.dongdong.ui.activity.WalletActivity;
import com.fenrora.dongdong.ui.activity.WebActivity;
import com.fenrora.dongdong.ui.activity.team.TeamListActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.math.BigDecimal;
import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Corps;
import backend.User;

public class TaskTest extends AppHarness {
    /**
     * Cell positions: IMPROVE and SHARE index the one-time grid (novice_task), SIGN the recurring
     * grid (rule_task).
     */
    private static final int IMPROVE = 1, SHARE = 5, SIGN = 0;

    /**
     * Lists with header or footer views wrap their adapter in HeaderViewListAdapter; unwrapping
     * makes counts and indices refer to data rows only.
     */
    private static ListAdapter rows(AbsListView list) {
        ListAdapter adapter = list.getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    /** Row i of a list or grid, as the list draws it. */
    private static View row(AbsListView list, int i) {
        // With no convertView a fresh row is inflated and bound on every call, so it reflects the
        // adapter's current data but is not the view on screen.
        return rows(list).getView(i, null, list);
    }

    private static String text(View row, int id) {
        TextView view = (TextView) row.findViewById(id);
        // A hidden label reads as "", so an open task's status or an unset value compares equal to
        // the empty string.
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "";
    }

    private static AbsListView list(Activity activity, int id) {
        return (AbsListView) activity.findViewById(id);
    }

    /** The task center, once both grids are filled. */
    private static TaskCenterActivity tasks() {
        TaskCenterActivity tasks = launch(TaskCenterActivity.class);
        // Polls until the one-time grid has 7 cells and the recurring grid 5; callers index cells
        // only after this.
        waitFor(() -> rows(list(tasks, R.id.novice_task)).getCount() == 7 && rows(list(tasks, R.id.rule_task)).getCount() == 5);
        return tasks;
    }

    /** The status label of a one-time ("once") or recurring task cell. */
    private static String status(TaskCenterActivity tasks, boolean once, int i) {
        return text(row(list(tasks, once ? R.id.novice_task : R.id.rule_task), i), R.id.task_statue);
    }

    private static void tap(AbsListView list, int i) {
        // The row's position is passed as both position and id; idle then runs what the click
        // posted, such as starting an activity or showing a popup.
        list.performItemClick(row(list, i), i, i);
        idle();
    }

    private static void fillProfile(User user) {
        // Fills every profile field on the server-side user; the avatar points at a file URL on
        // the test server itself.
        user.avatar = server().url() + "/files/a.jpg";
        user.gender = 1;
        user.birth = "1990-05-01";
        user.city = "北京";
        user.height = "175";
        user.weight = "70";
        user.job = "教练";
        user.motto = "一起踢球";
    }

    @Test
    public void theTaskListsShowEachTaskWithItsReward() {
        loggedIn();
        TaskCenterActivity tasks = tasks();
        // For a freshly logged-in user the registration cell is already 已完成 while other tasks show
        // no status.
        View register = row(list(tasks, R.id.novice_task), 0);
        assertEquals("注册账号", text(register, R.id.task_name));
        assertEquals("已完成", text(register, R.id.task_statue));
        assertEquals("+10", text(register, R.id.task_experience));
        assertEquals("+5", text(register, R.id.task_points));
        View improve = row(list(tasks, R.id.novice_task), IMPROVE);
        assertEquals("完善资料", text(improve, R.id.task_name));
        assertEquals("", text(improve, R.id.task_statue));
        assertEquals("每日签到", text(row(list(tasks, R.id.rule_task), SIGN), R.id.task_name));
        assertEquals("", status(tasks, false, SIGN));
    }

    @Test
    public void dailySignInCountsOnceADay() {
        User me = loggedIn();
        TaskCenterActivity tasks = tasks();
        AbsListView common = list(tasks, R.id.rule_task);
        // The same detached cell is clicked and then watched, so the wait passes only once the app
        // updates the view the click handler was handed.
        View cell = row(common, SIGN);
        common.performItemClick(cell, SIGN, SIGN);
        waitFor(() -> "已签到".equals(text(cell, R.id.task_statue)));
        // The server stores today as LocalDate.toString gives it (ISO yyyy-MM-dd) and credit
        // becomes 3.
        assertEquals(LocalDate.now().toString(), me.signed_on);
        assertEquals(3, me.credit);

        TaskCenterActivity again = tasks();
        assertEquals("已签到", status(again, false, SIGN));
        // A second sign-in on the same day is shown as done and leaves credit at 3.
        tap(list(again, R.id.rule_task), SIGN);
        assertEquals(3, me.credit);

        // Moving signed_on back one day makes the next launch show the sign-in as open again, so
        // the check is per calendar day.
        me.signed_on = LocalDate.now().minusDays(1).toString();
        assertEquals("", status(tasks(), false, SIGN));
    }

    @Test
    public void aOneTimeTaskOpensItsScreenAndTheListReloadsOnReturn() {
        User me = loggedIn();
        TaskCenterActivity tasks = tasks();
        tap(list(tasks, R.id.novice_task), IMPROVE);
        Intent improve = started(PerfectInformationActivity.class);
        fillProfile(me);
        // The result is RESULT_CANCELED and carries no data, so the status change can only come
        // from the task center reloading on return.
        shadowOf(tasks).receiveResult(improve, Activity.RESULT_CANCELED, null);
        waitFor(() -> "已完成".equals(status(tasks, true, IMPROVE)));
    }

    @Test
    public void eachUnfinishedOneTimeTaskHasItsScreen() {
        loggedIn();
        AbsListView once = list(tasks(), R.id.novice_task);
        // Tapping the finished registration cell starts nothing.
        tap(once, 0);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        // Cells IMPROVE and SHARE have their own tests; each tap here is checked by the activity
        // it starts and, for web tasks, the WEB_URL extra.
        tap(once, 2);
        started(AuthActivity.class);
        tap(once, 3);
        assertEquals("http://h5.example/statics/matchingRace/createCorps.html", started(WebActivity.class).getStringExtra("WEB_URL"));
        tap(once, 4);
        assertEquals("http://h5.example/statics/matchingRace/recruitList.html?m=m", started(WebActivity.class).getStringExtra("WEB_URL"));
        tap(once, 6);
        started(WalletActivity.class);
    }

    @Test
    public void tasksAreDoneAsTheStoredDataShows() {
        User me = loggedIn();
        // With real-name auth, a balance and membership of team 103, cells 2, 3, 4 and 6 must show
        // 已完成 while SHARE stays open because nothing was shared.
        me.real_name_auth = "1";
        me.balance = new BigDecimal("50.00");
        server().state.corps.get(103).members.add(me.user_id);
        TaskCenterActivity tasks = tasks();
        for (int i = 2; i < 7; i++) {
            assertEquals("task " + i, i == SHARE ? "" : "已完成", status(tasks, true, i));
        }
    }

    @Test
    public void sharingTheAppCompletesTheShareTasks() {
        User me = loggedIn();
        TaskCenterActivity tasks = tasks();
        tap(list(tasks, R.id.novice_task), SHARE);
        // The share cell shows a popup rather than starting a screen; it is taken as the
        // application's latest popup window.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.sharetowgroup_btn).performClick();
        // lastShare gives the share the circle button triggered, checked for platform, text and
        // target link.
        ShareAction shared = ShareAction.lastShare();
        assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, shared.getPlatform());
        assertEquals("动动，约上朋友一起运动", shared.getText());
        assertEquals("http://h5.app.example/statics/fromCre/download.html", shared.getTargetUrl());
        // One share completes both the one-time SHARE cell and recurring cell 1, and credit ends
        // at 8.
        waitFor(() -> "已完成".equals(status(tasks, true, SHARE)) && "已完成".equals(status(tasks, false, 1)));
        assertEquals(LocalDate.now().toString(), me.shared_on);
        assertEquals(1 + 5 + 2, me.credit);
    }

    @Test
    public void teamProgressShowsEachMissionOfTheTeam() {
        loggedIn();
        Corps team = server().state.corps.get(102);
        // Ten new members are added to team 102 so its row 1 mission, 队员达到10人, shows as done.
        for (int i = 0; i < 10; i++) {
            team.members.add(newUser().user_id);
        }
        // Each entry is a corps id followed by the expected type_tv text of progress rows 0 to 3.
        String[][] expected = {{"101", "已完成", "尚未完成", "已完成", "已完成"}, {"102", "已完成", "已完成", "尚未完成", "尚未完成"}};
        for (String[] corps : expected) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeamProgressBarActivity.class);
            // The team id travels as a string in the "CROP" extra.
            TeamProgressBarActivity progress = launch(TeamProgressBarActivity.class, intent.putExtra("CROP", corps[0]));
            AbsListView list = list(progress, R.id.zhandui_list);
            waitFor(() -> rows(list).getCount() == 4);
            assertEquals("队员达到10人", text(row(list, 1), R.id.text_thing));
            for (int i = 0; i < 4; i++) {
                assertEquals(corps[0] + " row " + i, corps[i + 1], text(row(list, i), R.id.type_tv));
            }
        }
    }

    @Test
    public void teamProgressOfAnUnknownTeamIsRefused() {
        loggedIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeamProgressBarActivity.class);
        // With a null CROP both messages must appear: waitForToast waits for 战队不存在, and 接收值为空 must
        // have been shown at some point.
        launch(TeamProgressBarActivity.class, intent.putExtra("CROP", (String) null));
        waitForToast("战队不存在");
        assertTrue(ShadowToast.showedToast("接收值为空"));
    }

    @Test
    public void followedTeamsAreSectionedAndARowOpensTheTeamsPage() {
        User me = loggedIn();
        // Joining 101 and following 102 give two sections, each a header row and one team row,
        // hence four rows.
        server().state.corps.get(101).members.add(me.user_id);
        server().state.corps.get(102).followers.add(me.user_id);
        TeamListActivity teams = launch(TeamListActivity.class);
        AbsListView list = list(teams, R.id.team_list_view);
        waitFor(() -> list.getAdapter() != null && rows(list).getCount() == 4);
        assertEquals(View.GONE, teams.findViewById(R.id.null_btn).getVisibility());
        // Section headers are bare TextView rows, hence the cast instead of text().
        assertEquals("我的战队", ((TextView) row(list, 0)).getText().toString());
        assertEquals("雷霆足球队", text(row(list, 1), R.id.team_name_text));
        assertEquals("关注的战队", ((TextView) row(list, 2)).getText().toString());
        assertEquals("每周三晚上训练", text(row(list, 3), R.id.team_desc_text));

        tap(list, 3);
        Intent page = started(WebActivity.class);
        assertEquals("http://h5.sportsapp.example/statics/matchingRace/corpsDetail.html?corps_id=102",
                page.getStringExtra("WEB_URL"));
        // After unfollowing on the server and returning RESULT_OK, the list reloads down to the
        // 我的战队 header and its team.
        server().state.corps.get(102).followers.remove(me.user_id);
        shadowOf(teams).receiveResult(page, Activity.RESULT_OK, null);
        waitFor(() -> rows(list).getCount() == 2);
    }

    @Test
    public void noFollowedTeamShowsTheEmptyView() {
        loggedIn();
        TeamListActivity teams = launch(TeamListActivity.class);
        // With no joined or followed team the screen shows a toast and makes the null_btn empty
        // view visible.
        waitForToast("还没有关注的战队");
        assertEquals(View.VISIBLE, teams.findViewById(R.id.null_btn).getVisibility());
    }

    @Test
    public void venuesAreSearchedInMyCityThenInThePickedOne() {
        loggedIn();
        // The city is set on the user held by App, so the first search runs in 北京.
        App.getUser().setCity("北京");
        SearchVenueActivity venues = launch(SearchVenueActivity.class);
        AbsListView list = list(venues, R.id.venue_list);
        waitFor(() -> rows(list).getCount() == 2);
        assertEquals("北京东坝足球公园", text(row(list, 0), R.id.venue_name_text));
        assertEquals("北京市朝阳区东坝北路18号", text(row(list, 0), R.id.address_text));
        assertEquals("010-65550101", text(row(list, 0), R.id.phone_text));

        clickMenu(venues, R.id.switch_address);
        // The picked city returns in the CITY_NAME extra and triggers a new search; 上海 yields one
        // venue and keeps the empty view hidden.
        shadowOf(venues).receiveResult(started(AddressPickActivity.class), Activity.RESULT_OK,
                new Intent().putExtra("CITY_NAME", "上海"));
        waitFor(() -> rows(list).getCount() == 1);
        assertEquals("上海浦江足球中心", text(row(list, 0), R.id.venue_name_text));
        assertEquals(View.GONE, venues.findViewById(R.id.null_btn).getVisibility());

        clickMenu(venues, R.id.switch_address);
        shadowOf(venues).receiveResult(started(AddressPickActivity.class), Activity.RESULT_OK,
                new Intent().putExtra("CITY_NAME", "西安"));
        // A city with no venues makes null_btn visible.
        waitFor(() -> venues.findViewById(R.id.null_btn).getVisibility() == View.VISIBLE);
    }

    @Test
    public void myInformationRowsShowWhatTheProfileHolds() {
        User me = loggedIn();
        // gender 2 shows as 女 and height gets a cm suffix; a field with no value shows "" and 未完善.
        me.gender = 2;
        me.height = "165";
        PerfectInformationActivity info = launch(PerfectInformationActivity.class);
        AbsListView list = list(info, R.id.info_list);
        waitFor(() -> rows(list).getCount() == 9);
        String[][] expected = {{"头像", "", "未完善"}, {"昵称", me.nick_name, "已完善"}, {"性别", "女", "已完善"},
                {"身高", "165cm", "已完善"}, {"体重", "", "未完善"}};
        // List positions of the checked rows; rows 3, 4, 7 and 8 of the nine are not checked.
        int[] at = {0, 1, 2, 5, 6};
        for (int i = 0; i < at.length; i++) {
            View row = row(list, at[i]);
            assertEquals(expected[i][0], text(row, R.id.key_text));
            assertEquals(expected[i][1], text(row, R.id.value_text));
            assertEquals(expected[i][2], text(row, R.id.status_text));
        }
    }
}
