/*
 * Robolectric tests drive the referee, certification and meeting screens against the harness
 * server, whose in-memory state the tests both seed and inspect. Most tests first log a user in or
 * seed a referee with referee(), launch a screen, click its views and then check what it shows.
 * When a screen starts another activity, the test takes that intent with nextStarted() and either
 * launches the started screen from it or sends a result back through the Robolectric shadow. Order
 * matters throughout: the user must exist before a screen is launched, and each started intent is
 * consumed once. Changes to server().state are made inside a block synchronized on that state.
 */
package com.fenrora.dongdong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrora.dongdong.model.SingleJudgeModel;
import com.fenrora.dongdong.ui.activity.DateFromAndToActivity;
import com.fenrora.dongdong.ui.activity.OccupationChooseActivity;
import com.fenrora.dongdong.ui.activity.PersonalMessageActivity;
import com.fenrora.dongdong.ui.activity.SupportPickerActivity;
import com.fenrora.dongdong.ui.activity.Judging.AuthenticationCenterActivity;
import com.fenrora.dongdong.ui.activity.Judging.JudgingOneTypeActivity;
import com.fenrora.dongdong.ui.activity.Judging.MatchResultActivity;
import com.fenrora.dongdong.ui.activity.Judging.RefereeCenterActivity;
import com.fenrora.dongdong.ui.activity.Judging.SetNumberActivity;
import com.fenrora.dongdong.ui.activity.Judging.SingleJudgeActivity;
import com.fenrora.dongdong.ui.activity.album.AlbumListActivity;
import com.fenrora.dongdong.ui.activity.func.AddFunctionActivity;
import com.fenrora.dongdong.ui.activity.func.FunctionListActivity;
import com.fenrora.dongdong.ui.activity.meet.MeetDetailsActivity;
import com.fenrora.dongdong.ui.activity.meet.MeetHomeActivity;
import com.fenrora.dongdong.ui.activity.meet.ReleaseRequirementsActivity;
import com.fenrora.dongdong.ui.activity.meet.ReservationListActivity;
import com.fenrora.dongdong.ui.activity.moment.ShareToDDQActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import backend.Moment;
import backend.RefereeEndpoints;
import backend.User;

/**
 * Helpers such as launch, click, follow, type, waitFor, idle, lastToast, nextStarted and server()
 * come from AppHarness and are used unqualified throughout.
 */
public class RefereeTest extends AppHarness {

    /** A logged-in user holding a football referee certification, so the seeded matches are theirs. */
    private static User referee() {
        // Each call logs in a user of its own, so the nick name built from user_id is unique per
        // referee, for example in the eleven-referee paging test.
        User me = loggedIn();
        me.nick_name = "裁判" + me.user_id;
        me.city = "杭州";
        // The nick name and city are also copied onto App's user, because the referee center
        // header reads them from there rather than from the server.
        App.getUser().setNick_name(me.nick_name);
        App.getUser().setCity(me.city);
        // The type "corps" is the one the certification screen labels as referee; the "coach" type
        // makes a sparring partner instead.
        RefereeEndpoints.Certification cert = new RefereeEndpoints.Certification();
        cert.type = "corps";
        cert.sport = "足球";
        // Certifying writes straight into the server state without going through the UI. The tests
        // below then expect this referee to have four matches: two in progress and two finished.
        RefereeEndpoints.certify(server().state, me, cert);
        return me;
    }

    /** The match list of one tab of the judging screen (0 in progress, 1 finished). */
    private static ListView matchList(SingleJudgeActivity screen, int tab) {
        // The finished list lives in the second fragment, so its tab button is clicked first to
        // show it. Calling this again for tab 1 clicks the button again.
        if (tab == 1) {
            click(screen, R.id.ta_reserve_btn);
        }
        // Both tabs use the same list id, so the tab index picks the fragment by its order in the
        // fragment manager.
        return (ListView) screen.getSupportFragmentManager().getFragments().get(tab).getView()
                .findViewById(R.id.mycolection_list);
    }

    /** A list's row on screen, once the list has that many rows (its footer not counted). */
    private static View row(ListView list, int position) {
        // The footer is left out of the count, so a list that shows only its footer counts as
        // empty. For example, asking for position 1 waits until at least two data rows have
        // arrived.
        waitFor(() -> list.getAdapter() != null
                && list.getAdapter().getCount() - list.getFooterViewsCount() > position);
        // Running the main looper lets the list lay out, so the row view exists before it is
        // fetched.
        idle();
        // getChildAt counts only laid-out children, so the first visible position is subtracted. A
        // row scrolled out of view gives null.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static int rows(ListView list) {
        // A list with no adapter yet counts as zero rows instead of throwing.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    /** The digits the views show as score images, e.g. "1207" for score_1, score_2, score_0, score_7. */
    private static String digits(Object root, int... ids) {
        // Works for a screen as well as for a row, because views are looked up through find.
        StringBuilder digits = new StringBuilder();
        for (int id : ids) {
            View view = find(root, id);
            // A digit may be set as an ImageView source or as a background. The background is used
            // when there is no source drawable, and always for views that are not ImageViews.
            Drawable drawable = view instanceof ImageView && ((ImageView) view).getDrawable() != null
                    ? ((ImageView) view).getDrawable() : view.getBackground();
            // The shadow records which resource the drawable came from. That resource's entry
            // name, with "score_" stripped, is the digit, so the check fails for a drawable that
            // was not loaded from a resource.
            digits.append(view.getResources().getResourceEntryName(shadowOf(drawable).getCreatedFromResId())
                    .replace("score_", ""));
        }
        return digits.toString();
    }

    private static boolean shown(Object root, int id) {
        // Only VISIBLE counts as shown; INVISIBLE and GONE both give false.
        return find(root, id).getVisibility() == View.VISIBLE;
    }

    /** A view of a screen or of a row. */
    private static View find(Object root, int id) {
        // Any root that is neither an Activity nor a View makes the cast throw.
        return root instanceof Activity ? ((Activity) root).findViewById(id) : ((View) root).findViewById(id);
    }

    private static String text(View root, int id) {
        // Throws if the id is missing or is not a TextView, which fails the calling test.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void tapRow(View row) {
        // The row's click handler sits on its all_views child, so clicking the row view itself
        // would not open anything. The idle afterwards lets the started activity be recorded.
        row.findViewById(R.id.all_views).performClick();
        idle();
    }

    private static void waitForLoading() {
        // Waits until a dialog has been shown and then dismissed. This assumes the screen shows a
        // dialog while it loads.
        waitFor(() -> lastDialog() != null && !lastDialog().isShowing());
    }

    /** Sets one team's score on the score screen the judging screen opens. */
    private static void setScore(JudgingOneTypeActivity judging, int team, String score) {
        // The team argument is the view id of the side to score, rv_first_corps or
        // rv_second_corps.
        click(judging, team);
        Intent opened = nextStarted();
        // The score screen is launched from the very intent the judging screen started, so it sees
        // the same extras.
        SetNumberActivity setNumber = launch(SetNumberActivity.class, opened);
        type(setNumber, R.id.param_value_edit, score);
        click(setNumber, R.id.sure_save_tv);
        // The save only finishes the screen when it accepts the value, so this guards against a
        // silently refused score.
        assertTrue(setNumber.isFinishing());
        // The result is sent back against the original request intent, so the judging screen's
        // onActivityResult receives the score screen's result intent.
        shadowOf(judging).receiveResult(opened, Activity.RESULT_OK, shadowOf(setNumber).getResultIntent());
    }

    /** Answers the screen's next started picker with the given result. */
    private static void answer(Activity screen, Class<?> picker, Intent result) {
        Intent opened = nextStarted();
        // Fails fast if the click started some other screen, before any result is delivered.
        assertEquals(picker.getName(), opened.getComponent().getClassName());
        shadowOf(screen).receiveResult(opened, Activity.RESULT_OK, result);
    }

    private static String matchId(Intent opened) {
        // The judging and result screens receive the match as a serialized JudgeModel under
        // "model".
        return ((SingleJudgeModel.JudgeModel) opened.getSerializableExtra("model")).match_id;
    }

    private static RefereeEndpoints.Match matchOf(User judge, String id) {
        // A null status returns every match of the judge, while "start" selects only those in
        // progress. get() throws when no match has the id.
        return RefereeEndpoints.matchesOf(server().state, judge, null).stream()
                .filter(match -> match.match_id.equals(id)).findFirst().get();
    }

    @Test
    public void refereeCenterShowsMyHeaderAndSportsAndOpensMyMatches() {
        User me = referee();
        AuthenticationCenterActivity center = launch(AuthenticationCenterActivity.class);
        assertEquals(me.nick_name, text(center, R.id.uesr_name));
        assertEquals(" 杭州", text(center, R.id.uesr_place));
        GridView sports = (GridView) center.findViewById(R.id.recommendGridView);
        assertEquals(2, sports.getAdapter().getCount());
        click(center, R.id.more_zhicai_lv);
        follow(SingleJudgeActivity.class);

        // Opened before the user is loaded, the header stays empty.
        App.setUser(null);
        assertEquals("", text(launch(AuthenticationCenterActivity.class), R.id.uesr_name));
    }

    @Test
    public void myMatchesAreListedInProgressAndFinishedWithScoresAndWinners() {
        referee();
        SingleJudgeActivity screen = launch(SingleJudgeActivity.class);
        ListView started = matchList(screen, 0);
        View first = row(started, 0);
        assertEquals(2, rows(started));
        assertEquals("2017-06-24 15:00", text(first, R.id.time_tv));
        assertEquals("雷霆足球队", text(first, R.id.team_first_name));
        assertEquals("飞翔篮球队", text(first, R.id.team_second_name));
        assertEquals(" 市体育中心1号场", text(first, R.id.place_tv));
        assertTrue(shown(first, R.id.no_number_img));
        assertFalse(shown(first, R.id.number_size_lv));
        assertFalse(shown(first, R.id.tv_vicotory_first) || shown(first, R.id.tv_vicotory_second));

        ListView finished = matchList(screen, 1);
        View won = row(finished, 0);
        assertEquals("飞翔篮球队", text(won, R.id.team_first_name));
        // On a finished row each team's score is shown as two digits, so "1207" is 12 against 7
        // and the first team is marked as the winner.
        assertEquals("1207", digits(won, R.id.img_1, R.id.img_2, R.id.img_3, R.id.img_4));
        assertTrue(shown(won, R.id.tv_vicotory_first));
        assertFalse(shown(won, R.id.tv_vicotory_second));
        // A tie shows no winner.
        View tie = row(finished, 1);
        // At 2 against 2 neither winner label is visible.
        assertEquals("0202", digits(tie, R.id.img_1, R.id.img_2, R.id.img_3, R.id.img_4));
        assertFalse(shown(tie, R.id.tv_vicotory_first) || shown(tie, R.id.tv_vicotory_second));
        tapRow(tie);
        follow(MatchResultActivity.class);
    }

    @Test
    public void myMatchesInProgressEmptyOnReturnOnceAllAreFinished() {
        User me = referee();
        ActivityController<SingleJudgeActivity> screen = Robolectric.buildActivity(SingleJudgeActivity.class).setup();
        ListView started = matchList(screen.get(), 0);
        // row() also waits for the answer, so the in-progress list has both of its rows before the
        // server changes.
        row(started, 1);
        // Both lists have their first answers before the matches change.
        row(matchList(screen.get(), 1), 1);
        // The server state is changed under its own lock, the same one the eleven-referee test
        // uses to read it.
        synchronized (server().state) {
            for (RefereeEndpoints.Match match : RefereeEndpoints.matchesOf(server().state, me, "start")) {
                match.status = "finish";
            }
        }
        screen.pause().resume();
        // After the resume, all four matches are listed as finished.
        waitFor(() -> rows(matchList(screen.get(), 1)) == 4);
        // The in-progress list keeps its footer but no data rows, so the stale rows from before
        // the resume are gone.
        assertEquals(started.getFooterViewsCount(), started.getCount());
    }

    @Test
    public void theJudgingScreensKeepTheirListsAndScoresWhenRecreated() {
        referee();
        ActivityController<SingleJudgeActivity> list = Robolectric.buildActivity(SingleJudgeActivity.class).setup();
        list.recreate();
        // Exactly two children means the restored fragments were not added a second time on top of
        // the new ones.
        assertEquals(2, ((ViewGroup) list.get().findViewById(R.id.fly_text_fragmentContainer)).getChildCount());
        tapRow(row(matchList(list.get(), 0), 0));
        ActivityController<JudgingOneTypeActivity> judging =
                Robolectric.buildActivity(JudgingOneTypeActivity.class, started(JudgingOneTypeActivity.class)).setup();
        setScore(judging.get(), R.id.rv_first_corps, "13");
        click(judging.get(), R.id.rv_second_corps);
        Intent scorePage = nextStarted();
        judging.recreate();
        // The second team's score arrives after recreation, under "REGEX", the extra the score
        // screen returns. The first team's 13 must have survived the recreation.
        shadowOf(judging.get()).receiveResult(scorePage, Activity.RESULT_OK, new Intent().putExtra("REGEX", "8"));
        // Each score is padded to two digits, so 13 and 8 show as "13" and "08", and 13 beats 8
        // for the first team.
        assertEquals("1308", digits(judging.get(), R.id.shiwei, R.id.gewei, R.id.shiwei2, R.id.gewei2));
        assertTrue(shown(judging.get(), R.id.tv_vicotory_first));
    }

    @Test
    public void judgingAMatchStoresTheScoresAndListsItAsFinished() {
        User me = referee();
        SingleJudgeActivity list = launch(SingleJudgeActivity.class);
        tapRow(row(matchList(list, 0), 0));
        Intent opened = nextStarted();
        JudgingOneTypeActivity judging = launch(JudgingOneTypeActivity.class, opened);
        assertEquals("雷霆足球队", text(judging, R.id.name_corps));
        // A match that has not been judged starts at 0 to 0, with neither winner label.
        assertEquals("0000", digits(judging, R.id.shiwei, R.id.gewei, R.id.shiwei2, R.id.gewei2));
        assertFalse(shown(judging, R.id.tv_vicotory_first) || shown(judging, R.id.tv_vicotory_first2));

        // An empty score is refused by the score screen.
        click(judging, R.id.rv_first_corps);
        SetNumberActivity setNumber = launch(SetNumberActivity.class, nextStarted());
        // The score screen opens with the current score, 0, already filled in.
        assertEquals("0", text(setNumber, R.id.param_value_edit));
        type(setNumber, R.id.param_value_edit, "");
        click(setNumber, R.id.sure_save_tv);
        assertEquals("请输入分数", lastToast());
        // An empty score shows a toast and the score screen stays open, so no result is returned.
        assertFalse(setNumber.isFinishing());

        setScore(judging, R.id.rv_first_corps, "13");
        setScore(judging, R.id.rv_second_corps, "8");
        assertEquals("1308", digits(judging, R.id.shiwei, R.id.gewei, R.id.shiwei2, R.id.gewei2));
        assertTrue(shown(judging, R.id.tv_vicotory_first));
        assertFalse(shown(judging, R.id.tv_vicotory_first2));
        // Ending the match opens the result screen with the final score and the amount.
        click(judging, R.id.over_tv);
        MatchResultActivity result = follow(MatchResultActivity.class);
        assertEquals("1308", digits(result, R.id.img_1, R.id.img_2, R.id.img_3, R.id.img_4));
        assertEquals("￥150", text(result, R.id.money_text));
        assertTrue(shown(result, R.id.tv_vicotory_first));

        // The first team's score is stored as request_score and the second team's as
        // response_score.
        RefereeEndpoints.Match match = matchOf(me, matchId(opened));
        assertEquals("finish", match.status);
        assertEquals(13, match.request_score);
        assertEquals(8, match.response_score);
        SingleJudgeActivity again = launch(SingleJudgeActivity.class);
        View top = row(matchList(again, 1), 0);
        assertEquals("雷霆足球队", text(top, R.id.team_first_name));
        assertEquals("1308", digits(top, R.id.img_1, R.id.img_2, R.id.img_3, R.id.img_4));
        // The two seeded finished matches plus this one make three rows.
        assertEquals(3, rows(matchList(again, 1)));

        // A finished match cannot be finished again: the screen stays.
        JudgingOneTypeActivity twice = launch(JudgingOneTypeActivity.class, opened);
        // The server refuses to finish an already finished match. The screen stays, starts nothing
        // and keeps the stored scores.
        click(twice, R.id.over_tv);
        waitForLoading();
        assertFalse(twice.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        assertEquals(13, match.request_score);
    }

    @Test
    public void aMatchResultIsSharedToWeChatAndIntoTheFeed() {
        User me = referee();
        SingleJudgeActivity list = launch(SingleJudgeActivity.class);
        tapRow(row(matchList(list, 1), 0));
        Intent opened = nextStarted();
        String matchId = matchId(opened);
        MatchResultActivity result = launch(MatchResultActivity.class, opened);
        click(result, R.id.sharetowfriend_btn);
        waitForToast("分享成功");
        assertTrue(result.isFinishing());
        ShareAction share = ShareAction.lastShare();
        // ShareAction.lastShare() returns the most recent share, here expected to target WEIXIN
        // and finish the result screen once its success toast shows.
        assertEquals(SHARE_MEDIA.WEIXIN, share.getPlatform());
        // The chat share joins the team names with a lower-case " vs ", while the feed share below
        // uses upper-case " VS ".
        assertEquals("飞翔篮球队  vs  晨光羽毛球队", share.getText());
        assertTrue(share.getTargetUrl().endsWith("match_end.html?match_id=" + matchId));

        result = launch(MatchResultActivity.class, opened);
        click(result, R.id.sharetodd_btn);
        // Sharing into the feed opens a separate screen, prefilled with the match title.
        ShareToDDQActivity toFeed = follow(ShareToDDQActivity.class);
        assertEquals("飞翔篮球队  VS  晨光羽毛球队", text(toFeed, R.id.moment_share_text));
        type(toFeed, R.id.share_mytext, "精彩的比赛");
        clickMenu(toFeed, R.id.action_submit);
        waitFor(toFeed::isFinishing);
        assertEquals("分享成功", lastToast());
        // The new moment is expected first in the list. It carries the typed text, and its share
        // map holds the match title and the match's end-page link.
        Moment moment = server().state.moments.get(0);
        assertEquals(me.user_id, moment.user_id);
        assertEquals("share", moment.type);
        assertEquals("精彩的比赛", moment.text);
        assertEquals("飞翔篮球队  VS  晨光羽毛球队", moment.share.get("title"));
        assertTrue(moment.share.get("link").endsWith("match_end.html?match_id=" + matchId));
    }

    @Test
    public void refereesAreListedAndOpenTheirProfileOrBecomeAReferee() {
        // The referee is seeded first. The later loggedIn() switches to a second user, who browses
        // the list and sees the referee as someone else.
        User other = referee();
        // gender 2 is expected to show as "女" on the row.
        other.gender = 2;
        loggedIn();
        RefereeCenterActivity center = launch(RefereeCenterActivity.class);
        ListView referees = (ListView) center.findViewById(R.id.referee_list);
        View top = row(referees, 0);
        assertEquals(other.nick_name, text(top, R.id.referee_name_text));
        assertEquals("女", text(top, R.id.gender_text));
        assertEquals("足球", text(top, R.id.sports_text));
        // The judge count reads "2/场" for this referee's seeded matches.
        assertEquals("2/场", text(top, R.id.judge_count_text));
        assertEquals("杭州", text(top, R.id.city_text));
        // null_btn stays hidden while the list has rows.
        assertFalse(shown(center, R.id.null_btn));

        referees.performItemClick(top, 0, 0);
        Intent profile = nextStarted();
        assertEquals(PersonalMessageActivity.class.getName(), profile.getComponent().getClassName());
        // Tapping a referee opens their profile, keyed by user_id.
        assertEquals(other.user_id, profile.getStringExtra("user_id"));
        clickMenu(center, R.id.become_referee);
        // The become-referee menu item opens the certification screen with refereeCenter set to
        // true.
        assertTrue(follow(AddFunctionActivity.class).getIntent().getBooleanExtra("refereeCenter", false));
    }

    @Test
    public void theRefereeListLoadsItsNextPageAtItsEnd() throws Exception {
        for (int i = 0; i < 11; i++) {
            referee();
        }
        long referees;
        // The expected count is the number of distinct users holding a "corps" certification in
        // the server state, read under its lock.
        synchronized (server().state) {
            referees = server().state.certifications.stream().filter(cert -> cert.type.equals("corps"))
                    .map(cert -> cert.user_id).distinct().count();
        }
        RefereeCenterActivity center = launch(RefereeCenterActivity.class);
        ListView list = (ListView) center.findViewById(R.id.referee_list);
        // Waits for ten data rows, positions 0 to 9, before scrolling.
        row(list, 9);
        // The list reaches its end twice before the next page's answer is handled.
        List<Runnable> answers = held(() -> {
            list.setSelection(9);
            idle();
            list.setSelection(0);
            idle();
            list.setSelection(9);
            idle();
        });
        // The held answers are released only after both end reaches. The row count must then equal
        // the number of distinct referees, so reaching the end twice adds no referee twice.
        answers.forEach(Runnable::run);
        assertEquals(referees, rows(list));
        idle();
        // Once the list has loaded past its first page, null_btn is still hidden.
        assertFalse(shown(center, R.id.null_btn));
    }

    /** Runs the step with each request sent as it is made and its answer held; returns the answers. */
    private static List<Runnable> held(Step step) throws Exception {
        // Answers are collected in the order the requests were made. The caller decides when to
        // run them.
        List<Runnable> answers = new ArrayList<>();
        through(server().url(), answers::add, step);
        return answers;
    }

    @Test
    public void aRefereeCertificationFromTheAlbumIsSubmittedAndListed() throws Exception {
        User me = loggedIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddFunctionActivity.class)
                .putExtra("refereeCenter", true);
        AddFunctionActivity add = launch(AddFunctionActivity.class, intent);
        click(add, R.id.submit_btn);
        assertEquals("请添加职能证书", lastToast());
        click(add, R.id.pic_img);
        // The picture popup offers album and camera, and this test takes the album.
        popup().getContentView().findViewById(R.id.photo_album).performClick();
        answer(add, AlbumListActivity.class, new Intent().putExtra("IMAGE_PATH", imageFile("cert.jpg")));
        click(add, R.id.submit_btn);
        assertEquals("请选择运动类型", lastToast());
        click(add, R.id.referee_type_btn);
        answer(add, OccupationChooseActivity.class, new Intent().putExtra("TYPE", "corps"));
        // Choosing the type "corps" shows the text "裁判" on the screen.
        assertEquals("裁判", text(add, R.id.referee_text_view));
        click(add, R.id.support_type_btn);
        answer(add, SupportPickerActivity.class,
                new Intent().putStringArrayListExtra("SUPPORTS", new ArrayList<>(Arrays.asList("足球"))));
        click(add, R.id.submit_btn);
        assertEquals("请填写证书有效期", lastToast());
        click(add, R.id.exp_date_btn);
        answer(add, DateFromAndToActivity.class,
                new Intent().putExtra("FROM_DATE", "2017-01-01").putExtra("TO_DATE", "2019-12-31"));
        // Only the end date is shown on the screen, while the start date is stored on the server.
        assertEquals("2019-12-31", text(add, R.id.exp_date_text));
        click(add, R.id.submit_btn);
        waitForToast("职能认证成功");

        FunctionListActivity functions = follow(FunctionListActivity.class);
        // After success, the functions list shows the new card with the referee card background.
        View card = row((ListView) functions.findViewById(R.id.func_list_view), 0);
        assertEquals("足球", text(card, R.id.func_name_text));
        assertEquals("已认证", text(card, R.id.func_status_text));
        assertEquals(R.drawable.pic_refereecard,
                shadowOf(card.findViewById(R.id.container).getBackground()).getCreatedFromResId());
        assertFalse(shown(functions, R.id.none_bg_lv));
        RefereeEndpoints.Certification cert = server().state.certifications.get(server().state.certifications.size() - 1);
        assertEquals(me.user_id, cert.user_id);
        assertEquals("2017-01-01", cert.validity_start_time);
        // The picture is uploaded first, and the certification stores the server's /files/ URL for
        // it.
        assertTrue(cert.certificate.startsWith(server().url() + "/files/"));
        // The user's certification list is expected to hold the sport followed by the role text:
        // "足球" then "裁判".
        assertEquals(Arrays.asList("足球裁判"), me.certification);
        // Certifying through the screen gives the user the same four matches that referee() leads
        // to.
        assertEquals(4, RefereeEndpoints.matchesOf(server().state, me, null).size());
    }

    @Test
    public void aCertificateLeftByTheCameraOrFailingItsUploadCanBePickedAgain() throws Exception {
        gallery();
        loggedIn();
        // The sport and dates are set first, so each submit gets past those checks and only the
        // certificate decides the outcome.
        AddFunctionActivity add = launch(AddFunctionActivity.class);
        click(add, R.id.support_type_btn);
        answer(add, SupportPickerActivity.class,
                new Intent().putStringArrayListExtra("SUPPORTS", new ArrayList<>(Arrays.asList("足球"))));
        click(add, R.id.exp_date_btn);
        answer(add, DateFromAndToActivity.class,
                new Intent().putExtra("FROM_DATE", "2017-01-01").putExtra("TO_DATE", "2019-12-31"));
        // The camera closed without a photo leaves no certificate.
        click(add, R.id.pic_img);
        popup().getContentView().findViewById(R.id.take_photo).performClick();
        // A cancelled camera result comes with null data, and the screen must still report that
        // there is no certificate.
        shadowOf(add).receiveResult(nextStarted(), Activity.RESULT_CANCELED, null);
        click(add, R.id.submit_btn);
        assertEquals("请添加职能证书", lastToast());
        // A picture since deleted from the device fails its upload; the button works again.
        click(add, R.id.pic_img);
        popup().getContentView().findViewById(R.id.photo_album).performClick();
        answer(add, AlbumListActivity.class, new Intent().putExtra("IMAGE_PATH", imageFile("gone.jpg")));
        // The album file is deleted after it was picked, so the upload fails when the submit reads
        // it.
        new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.jpg").delete();
        click(add, R.id.submit_btn);
        assertEquals("上传证书失败", lastToast());
        // After the failed upload, the submit button is enabled again so the user can retry.
        assertTrue(add.findViewById(R.id.submit_btn).isEnabled());
    }

    @Test
    public void aSparringCertificationFromTheCameraReloadsMyEmptyFunctions() throws Exception {
        gallery();
        User me = loggedIn();
        FunctionListActivity functions = launch(FunctionListActivity.class);
        ListView list = (ListView) functions.findViewById(R.id.func_list_view);
        waitForLoading();
        // With no certifications, the adapter is empty and none_bg_lv is shown.
        assertEquals(0, list.getAdapter().getCount());
        assertTrue(shown(functions, R.id.none_bg_lv));

        clickMenu(functions, R.id.action_add);
        Intent opened = nextStarted();
        // A controller is used so that the screen can be recreated while the camera is open.
        ActivityController<AddFunctionActivity> adding = Robolectric.buildActivity(AddFunctionActivity.class, opened).setup();
        click(adding.get(), R.id.pic_img);
        popup().getContentView().findViewById(R.id.take_photo).performClick();
        Intent camera = nextStarted();
        // shoot prepares the camera's photo before the screen is recreated.
        shoot(camera);
        // The system recreates the screen while the camera is open; the photo still comes back.
        AddFunctionActivity add = adding.recreate().get();
        // The camera result has no data. The photo has to come from the output location the screen
        // chose before it was recreated.
        shadowOf(add).receiveResult(camera, Activity.RESULT_OK, null);
        click(add, R.id.referee_type_btn);
        answer(add, OccupationChooseActivity.class, new Intent().putExtra("TYPE", "coach"));
        // The type "coach" shows the text "陪练".
        assertEquals("陪练", text(add, R.id.referee_text_view));
        click(add, R.id.support_type_btn);
        answer(add, SupportPickerActivity.class,
                new Intent().putStringArrayListExtra("SUPPORTS", new ArrayList<>(Arrays.asList("篮球"))));
        click(add, R.id.exp_date_btn);
        answer(add, DateFromAndToActivity.class,
                new Intent().putExtra("FROM_DATE", "2017-01-01").putExtra("TO_DATE", "2018-01-01"));
        click(add, R.id.submit_btn);
        waitForToast("职能认证成功");
        assertTrue(add.isFinishing());
        // The add screen's result code is sent back to the functions screen, which is what makes
        // it reload its list.
        shadowOf(functions).receiveResult(opened, shadowOf(add).getResultCode(), null);

        View card = row(list, 0);
        assertEquals("篮球", text(card, R.id.func_name_text));
        assertEquals(R.drawable.pic_sparringcard,
                shadowOf(card.findViewById(R.id.container).getBackground()).getCreatedFromResId());
        assertFalse(shown(functions, R.id.none_bg_lv));
        // A sparring certification makes no referee: no matches, and my judging lists stay empty.
        assertEquals(Arrays.asList("篮球陪练"), me.certification);
        assertTrue(RefereeEndpoints.matchesOf(server().state, me, null).isEmpty());
        SingleJudgeActivity judging = launch(SingleJudgeActivity.class);
        waitForLoading();
        // With no matches, both judging lists are left with no adapter at all rather than an empty
        // one.
        assertNull(matchList(judging, 0).getAdapter());
        assertNull(matchList(judging, 1).getAdapter());
    }

    /** Taps the photo grid's add tile and answers the album with a new picture. */
    private static void addPhotoFromAlbum(ReleaseRequirementsActivity release, GridView grid, String name) throws Exception {
        // Grid child 0 is the add tile whenever fewer than nine photos are held.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        popup().getContentView().findViewById(R.id.photo_album).performClick();
        // The album is asked to crop the picture, shown by the CROP extra on the started intent.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity().getBooleanExtra("CROP", false));
        answer(release, AlbumListActivity.class, new Intent().putExtra("IMAGE_PATH", imageFile(name)));
        // Lets the grid rebind after the new photo is added.
        idle();
    }

    @Test
    public void theMeetHomeSwitchesListsAndOpensADemandsDetailWithItsPhotosAndDialogs() {
        loggedIn();
        MeetHomeActivity home = launch(MeetHomeActivity.class);
        List<Fragment> tabs = home.getSupportFragmentManager().getFragments();
        ListView demands = (ListView) tabs.get(0).getView().findViewById(R.id.mycolection_list);
        View demand = row(demands, 1);
        assertTrue(tabs.get(1).isHidden());
        click(home, R.id.ta_reserve_btn);
        assertTrue(tabs.get(0).isHidden());
        assertFalse(tabs.get(1).isHidden());
        View challenges = tabs.get(1).getView();
        // The challenge tab has two lists, a horizontal one expected to hold six items and a
        // vertical one expected to hold five.
        assertEquals(6, ((RecyclerView) challenges.findViewById(R.id.transverse_RecyclerView)).getAdapter().getItemCount());
        assertEquals(5, ((RecyclerView) challenges.findViewById(R.id.portrait_RecyclerView)).getAdapter().getItemCount());
        click(home, R.id.left_fab);
        // The left button hides itself when it is clicked.
        assertFalse(shown(home, R.id.left_fab));
        click(home, R.id.right_fab);
        follow(ReleaseRequirementsActivity.class);

        // The demand's position is passed as both position and id.
        demands.performItemClick(demand, 1, 1);
        MeetDetailsActivity detail = follow(MeetDetailsActivity.class);
        GridView photos = (GridView) detail.findViewById(R.id.recommendGridView);
        assertEquals(3, photos.getAdapter().getCount());
        // All three photos are laid out, not just counted by the adapter.
        assertEquals(3, photos.getChildCount());
        click(detail, R.id.more_thing);
        Dialog share = lastDialog();
        assertTrue(share.isShowing());
        // The share dialog must contain share_weixin_circle, and it must be a LinearLayout.
        assertTrue(share.findViewById(R.id.share_weixin_circle) instanceof LinearLayout);
        share.findViewById(R.id.cancle).performClick();
        // Cancel dismisses the share dialog, and the booking dialog's confirm dismisses that
        // dialog too.
        assertFalse(share.isShowing());
        click(detail, R.id.at_once_tv);
        Dialog book = lastDialog();
        assertTrue(book.isShowing());
        book.findViewById(R.id.sure_tv).performClick();
        assertFalse(book.isShowing());
        click(detail, R.id.talk_tv);
        assertEquals("点击聊天", lastToast());
    }

    @Test
    public void theMeetHomeSwitchesItsOwnListsAfterARecreation() {
        loggedIn();
        ActivityController<MeetHomeActivity> home = Robolectric.buildActivity(MeetHomeActivity.class).setup();
        home.recreate();
        List<Fragment> tabs = home.get().getSupportFragmentManager().getFragments();
        // Two children means the recreated screen did not add its fragments a second time.
        assertEquals(2, ((ViewGroup) home.get().findViewById(R.id.fly_text_fragmentContainer)).getChildCount());
        click(home.get(), R.id.ta_reserve_btn);
        // The tab button must act on the fragments the fragment manager restored, not on ones
        // created before recreation.
        assertTrue(tabs.get(0).isHidden());
        assertFalse(tabs.get(1).isHidden());
    }

    @Test
    public void aDemandKeepsItsPhotosWhenRecreatedWhileTheCameraIsOpen() throws Exception {
        gallery();
        loggedIn();
        ActivityController<ReleaseRequirementsActivity> release = Robolectric.buildActivity(ReleaseRequirementsActivity.class).setup();
        // The grid holds the add tile at position 0, followed by the photos in the order they were
        // added.
        GridView grid = (GridView) release.get().findViewById(R.id.recommendGridView);
        addPhotoFromAlbum(release.get(), grid, "kept.jpg");
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        popup().getContentView().findViewById(R.id.take_photo).performClick();
        Intent camera = nextStarted();
        // The screen is recreated after the camera was opened but before its result arrives.
        release.recreate();
        shadowOf(release.get()).receiveResult(camera, Activity.RESULT_OK, null);
        idle();
        GridView photos = (GridView) release.get().findViewById(R.id.recommendGridView);
        // Three items: the add tile, the album photo and the camera photo.
        assertEquals(3, photos.getAdapter().getCount());
        assertTrue(((String) photos.getAdapter().getItem(1)).endsWith("kept.jpg"));
        // The camera photo is stored as the path of the EXTRA_OUTPUT uri the screen handed to the
        // camera.
        assertEquals(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath(), photos.getAdapter().getItem(2));
    }

    @Test
    public void aDemandTakesPhotosFromTheAlbumAndCameraUpToNine() throws Exception {
        gallery();
        loggedIn();
        ReleaseRequirementsActivity release = launch(ReleaseRequirementsActivity.class);
        GridView grid = (GridView) release.findViewById(R.id.recommendGridView);
        // An empty demand holds only the add tile, drawn with icon_add.
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals(R.drawable.icon_add, shadowOf(((ImageView) grid.getChildAt(0)
                .findViewById(R.id.image_path_iv)).getDrawable()).getCreatedFromResId());
        addPhotoFromAlbum(release, grid, "demand1.jpg");
        assertEquals(2, grid.getAdapter().getCount());

        grid.performItemClick(grid.getChildAt(0), 0, 0);
        popup().getContentView().findViewById(R.id.take_photo).performClick();
        Intent camera = nextStarted();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        shadowOf(release).receiveResult(camera, Activity.RESULT_OK, null);
        idle();
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath(), grid.getAdapter().getItem(2));

        // Seven more album photos, together with demand1 and the camera shot, make nine.
        for (int i = 2; i <= 8; i++) {
            addPhotoFromAlbum(release, grid, "demand" + i + ".jpg");
        }
        // The ninth photo takes the add tile's place.
        assertEquals(9, grid.getAdapter().getCount());
        for (int i = 0; i < 9; i++) {
            assertNotEquals("add_image", grid.getAdapter().getItem(i));
        }
    }

    @Test
    public void theReservationListShowsItsStatusTabsAndRows() {
        loggedIn();
        ReservationListActivity reservations = launch(ReservationListActivity.class);
        TabLayout tabs = (TabLayout) reservations.findViewById(R.id.status_tab_layout);
        // Four status tabs are expected, the second labelled "未确认", over a list of four
        // reservations.
        assertEquals(4, tabs.getTabCount());
        assertEquals("未确认", tabs.getTabAt(1).getText().toString());
        assertEquals(4, ((ListView) reservations.findViewById(R.id.reservation_list)).getAdapter().getCount());
    }
}
