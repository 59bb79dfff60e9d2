/*
 * Tests the user's own profile and its one-field editors, avatar upload, the city change, and
 * another user's profile page. Navigation uses the field `started`: open and opened take the next
 * started intent, check its target class and launch it, and returnTo hands that same intent back
 * together with the finished screen's result. Each returnTo must therefore follow the opened call
 * for the screen it completes. Assertions check both the screen text and the server-side User
 * record.
 */
package com.fenrora.dongdong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.fenrora.dongdong.event.AvatarEvent;
import com.fenrora.dongdong.model.CityItem;
import com.fenrora.dongdong.model.UserModel;
import com.fenrora.dongdong.ui.activity.AddressPickActivity;
import com.fenrora.dongdong.ui.activity.BirthdayActivity;
import com.fenrora.dongdong.ui.activity.GenderActivity;
import com.fenrora.dongdong.ui.activity.HeightAndWeightActivity;
import com.fenrora.dongdong.ui.activity.MottoActivity;
import com.fenrora.dongdong.ui.activity.NicknameActivity;
import com.fenrora.dongdong.ui.activity.PersonalMessageActivity;
import com.fenrora.dongdong.ui.activity.ProfileActivity;
import com.fenrora.dongdong.ui.activity.ProfileItemActivity;
import com.fenrora.dongdong.ui.activity.album.AlbumListActivity;
import com.fenrora.dongdong.ui.activity.conversation.ConversationActivity;
import com.fenrora.dongdong.ui.activity.crop.ClipImageActivity;
import com.fenrora.dongdong.ui.activity.moment.IReleaseActivity;
import com.fenrora.lib.widget.WheelView;
import com.fenrora.lib.widget.pla.PLALoadMoreListView;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import backend.FriendRequest;
import backend.User;
import de.greenrobot.event.EventBus;

/** My profile and its editors, my city, and another user's profile. */
public class ProfileTest extends AppHarness {
    /** The intent of the screen the test opened last, to hand its result back. */
    private Intent started;

    /** A logged-in user whose profile the app holds, as the Me tab leaves it. */
    private static User withProfile() {
        // The server's JSON for the user, as seen by that same user, is run through Gson into a
        // UserModel and cached, so editors open with the profile filled in.
        User user = loggedIn();
        Gson gson = new Gson();
        App.setUser(gson.fromJson(gson.toJson(server().state.userJson(user, user)), UserModel.class));
        return user;
    }

    /** Taps a view and opens the screen it starts. */
    private <T extends Activity> T open(Activity from, int id, Class<T> screen) {
        click(from, id);
        return opened(screen);
    }

    private <T extends Activity> T opened(Class<T> screen) {
        // Each call overwrites `started`, and the class check makes a wrong navigation fail here
        // instead of launching the wrong screen.
        started = nextStarted();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return launch(screen, started);
    }

    /** Hands the finished screen's result to the screen that started it. */
    private void returnTo(Activity caller, Activity screen) {
        // Saving may finish the editor only after the server answers, so the wait comes first.
        // Passing `started` as the request intent ties the result to its request, and idle lets
        // the caller's result handler run.
        waitFor(screen::isFinishing);
        shadowOf(caller).receiveResult(started, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        idle();
    }

    /** Saves an editor of the profile and goes back to it. */
    private void save(Activity editor, Activity profile) {
        clickMenu(editor, R.id.action_submit);
        returnTo(profile, editor);
    }

    private static View popupView(int id) {
        // Views are looked up in the popup window showing now, such as the photo choice or the
        // date wheels.
        return popup().getContentView().findViewById(id);
    }

    @Test
    public void myProfileShowsWhatTheServerHolds() {
        User me = loggedIn();
        me.nick_name = "小明";
        // Gender 2 is expected to show as 女, and real_name_auth "1" as 已认证.
        me.gender = 2;
        me.birth = "1990-05-01";
        me.city = "北京";
        me.height = "175";
        me.weight = "65";
        me.wechat = "wx_xm";
        me.qq = "12345";
        me.domain = "体育";
        me.company = "动动";
        me.job = "教练";
        me.motto = "天天运动";
        me.real_name_auth = "1";
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.tab_me);
        // This wait means the Me tab has stored the loaded profile in the cached user before the
        // profile screen opens from it.
        waitFor(() -> App.getUser().getHeight() != null);
        ProfileActivity profile = open(main, R.id.user_info_view, ProfileActivity.class);

        assertEquals("小明", text(profile, R.id.nickname_text_view));
        assertEquals("女", text(profile, R.id.gender_text_view));
        assertEquals("1990-05-01", text(profile, R.id.birth_text_view));
        assertEquals("北京", text(profile, R.id.address_text_view));
        assertEquals(me.phone, text(profile, R.id.phone_text_view));
        assertEquals("wx_xm", text(profile, R.id.wechat_text_view));
        assertEquals("12345", text(profile, R.id.qq_text_view));
        assertEquals("体育", text(profile, R.id.industry_text_view));
        assertEquals("动动", text(profile, R.id.company_text_view));
        assertEquals("教练", text(profile, R.id.profession_text_view));
        assertEquals("天天运动", text(profile, R.id.intro_edit_text));
        // Height and weight are shown with cm and kg added to the stored numbers.
        assertEquals("175cm", text(profile, R.id.height_text_view));
        assertEquals("65kg", text(profile, R.id.weight_text_view));
        assertEquals("已认证", text(profile, R.id.auth_text_view));
    }

    @Test
    public void myProfileOpensBeforeTheMeTabHasLoadedIt() {
        User me = loggedIn();
        // The screen opens directly without the Me tab, and its city and 未认证 label still match the
        // server record.
        ProfileActivity profile = launch(ProfileActivity.class);
        assertEquals(me.city, text(profile, R.id.address_text_view));
        assertEquals("未认证", text(profile, R.id.auth_text_view));
    }

    /** The Me tab's avatar loads, from the profile and from a new upload, may end after the tab closed. */
    @Test
    public void avatarLoadsEndingAfterTheMeTabClosedAreShown() throws Exception {
        User me = loggedIn();
        me.avatar = imageFile("me.jpg");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        click(main.get(), R.id.tab_me);
        ImageView avatar = (ImageView) main.get().findViewById(R.id.avatar_img_view);
        waitFor(() -> text(main.get(), R.id.name_view).equals(me.nick_name));
        // The tab is destroyed before its load ends, and the wait then checks that the late result
        // still reaches the detached image view.
        main.pause().stop().destroy();
        waitFor(() -> avatar.getDrawable() instanceof RoundedBitmapDrawable);

        ActivityController<MainActivity> again = Robolectric.buildActivity(MainActivity.class).setup();
        click(again.get(), R.id.tab_me);
        ImageView shown = (ImageView) again.get().findViewById(R.id.avatar_img_view);
        waitFor(() -> shown.getDrawable() instanceof RoundedBitmapDrawable);
        Drawable before = shown.getDrawable();
        // A new-avatar event posted just before destruction must still replace the drawable
        // afterwards.
        EventBus.getDefault().post(new AvatarEvent(imageFile("new.jpg")));
        again.pause().stop().destroy();
        waitFor(() -> shown.getDrawable() != before);
    }

    @Test
    public void avatarFromTheAlbumOrTheCameraIsCroppedAndUploaded() throws Exception {
        User me = withProfile();
        // The controller is kept so the same screen can be recreated later during the camera step.
        ActivityController<ProfileActivity> screen = Robolectric.buildActivity(ProfileActivity.class).setup();
        ProfileActivity profile = screen.get();

        gallery(imageFile("album.jpg"));
        click(profile, R.id.avatar_layout);
        popupView(R.id.photo_album).performClick();
        AlbumListActivity album = opened(AlbumListActivity.class);
        // The album must be asked to crop.
        assertTrue(started.getBooleanExtra("CROP", false));
        GridView grid = (GridView) album.findViewById(R.id.album_grid);
        waitFor(() -> grid.getAdapter().getCount() == 1);
        // The grid's only picture is chosen; performItemClick accepts a null view.
        grid.performItemClick(null, 0, 0);
        returnTo(profile, album);
        cropAndUpload(profile);
        // cropAndUpload consumed the one crop screen, so no other activity may be waiting.
        assertNull("a second crop screen", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The upload is stored under the server's /files/ path, and that URL becomes both the
        // server's and the cached avatar.
        assertTrue(me.avatar.startsWith(server().url() + "/files/"));
        assertEquals(me.avatar, App.getUser().getAvatar());

        gallery();
        click(profile, R.id.avatar_layout);
        popupView(R.id.take_photo).performClick();
        Intent camera = nextStarted();
        // shoot writes a picture for the camera intent and returns its path.
        String shot = shoot(camera);
        // The system recreates the profile screen while the camera is in front.
        profile = screen.recreate().get();
        // The result goes to the recreated screen with no data. The crop screen still gets the
        // shot's path, checked below.
        shadowOf(profile).receiveResult(camera, Activity.RESULT_OK, null);
        cropAndUpload(profile);
        assertEquals(shot, started.getStringExtra("IMAGE_PATH"));
        assertEquals(me.avatar, App.getUser().getAvatar());
    }

    private void cropAndUpload(ProfileActivity profile) {
        // The avatar is noted before cropping so that the wait below ends only when the upload has
        // changed it.
        String before = App.getUser().getAvatar();
        ClipImageActivity clip = opened(ClipImageActivity.class);
        click(clip, R.id.clip_confirm_btn);
        returnTo(profile, clip);
        waitFor(() -> !before.equals(App.getUser().getAvatar()));
        assertEquals("上传成功", lastToast());
    }

    @Test
    public void nicknameIsSavedAndShown() {
        User me = withProfile();
        ProfileActivity profile = launch(ProfileActivity.class);
        NicknameActivity editor = open(profile, R.id.nickname_btn, NicknameActivity.class);
        // The editor opens holding the current nickname.
        assertEquals(me.nick_name, text(editor, R.id.nickname_edit));
        type(editor, R.id.nickname_edit, "跑步达人");
        save(editor, profile);
        assertEquals("跑步达人", text(profile, R.id.nickname_text_view));
        assertEquals("跑步达人", me.nick_name);
    }

    @Test
    public void genderIsSavedAndShown() {
        User me = withProfile();
        ProfileActivity profile = launch(ProfileActivity.class);
        // The fresh profile's gender is 0, which shows as 保密.
        assertEquals("保密", text(profile, R.id.gender_text_view));
        GenderActivity editor = open(profile, R.id.gender_btn, GenderActivity.class);
        click(editor, R.id.female_btn);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.female_selected_icon).getVisibility());
        save(editor, profile);
        assertEquals("女", text(profile, R.id.gender_text_view));
        assertEquals(2, me.gender);

        // Saving again without a tap keeps the gender.
        save(open(profile, R.id.gender_btn, GenderActivity.class), profile);
        assertEquals("女", text(profile, R.id.gender_text_view));
        assertEquals(2, me.gender);
    }

    @Test
    public void birthdayIsPickedOnTheWheelsSavedAndShown() {
        User me = withProfile();
        ProfileActivity profile = launch(ProfileActivity.class);
        BirthdayActivity editor = open(profile, R.id.birth_btn, BirthdayActivity.class);
        // With no birth date stored, the wheels start at 1990-01-01.
        assertEquals("1990-01-01", text(editor, R.id.birth_btn));
        pickDate(editor, R.id.birth_btn, 1995, 6, 15);
        assertEquals("1995-06-15", text(editor, R.id.birth_btn));
        save(editor, profile);
        assertEquals("修改成功", lastToast());
        assertEquals("1995-06-15", text(profile, R.id.birth_text_view));
        assertEquals("1995-06-15", me.birth);

        // A February date offers February's days only.
        App.getUser().setBirth("1990-02-15");
        // The cached birth date is moved to February before reopening, so the wheels start in
        // February 1990. Choosing index 30 (the 31st) is then cut to the 28th, because 1990 is not
        // a leap year.
        editor = open(profile, R.id.birth_btn, BirthdayActivity.class);
        click(editor, R.id.birth_btn);
        ((WheelView) popupView(R.id.day_wheel_view)).setSeletion(30);
        popupView(R.id.submit_btn).performClick();
        assertEquals("1990-02-28", text(editor, R.id.birth_btn));
    }

    /** Opens the date wheels from the view, turns them to the date and confirms. */
    static void pickDate(Activity screen, int view, int year, int month, int day) {
        // Wheel indices are offsets: years count from 1950, and months and days from zero. For
        // example, 1995-06-15 becomes indices 45, 5 and 14, and 2090 becomes 140.
        click(screen, view);
        ((WheelView) popupView(R.id.year_wheel_view)).setSeletion(year - 1950);
        ((WheelView) popupView(R.id.month_wheel_view)).setSeletion(month - 1);
        ((WheelView) popupView(R.id.day_wheel_view)).setSeletion(day - 1);
        popupView(R.id.submit_btn).performClick();
    }

    @Test
    public void heightAndWeightAreSavedAndShown() {
        User me = withProfile();
        ProfileActivity profile = launch(ProfileActivity.class);
        HeightAndWeightActivity editor = open(profile, R.id.height_btn, HeightAndWeightActivity.class);
        // One editor class serves both height and weight; the unit label tells which field it
        // edits.
        assertEquals("cm", text(editor, R.id.danwei));
        type(editor, R.id.param_value_edit, "180");
        save(editor, profile);
        editor = open(profile, R.id.weight_btn, HeightAndWeightActivity.class);
        assertEquals("kg", text(editor, R.id.danwei));
        type(editor, R.id.param_value_edit, "72.5");
        save(editor, profile);
        assertEquals("180cm", text(profile, R.id.height_text_view));
        assertEquals("72.5kg", text(profile, R.id.weight_text_view));
        assertEquals("180", me.height);
        assertEquals("72.5", me.weight);
    }

    @Test
    public void wechatQqIndustryCompanyAndJobAreSavedAndShown() {
        User me = withProfile();
        ProfileActivity profile = launch(ProfileActivity.class);
        // Each row pairs the button that opens the editor with the view that shows the saved
        // value.
        int[][] rows = {{R.id.wechat_btn, R.id.wechat_text_view}, {R.id.qq_btn, R.id.qq_text_view},
                {R.id.industry_btn, R.id.industry_text_view}, {R.id.company_btn, R.id.company_text_view},
                {R.id.job_btn, R.id.profession_text_view}};
        String[] titles = {"微信", "QQ", "行业", "公司", " 职业"};
        String[] values = {"wx_run", "10086", "体育", "动动科技", "裁判"};
        for (int i = 0; i < rows.length; i++) {
            ProfileItemActivity editor = open(profile, rows[i][0], ProfileItemActivity.class);
            // Titles are compared exactly, including the leading space of the last one.
            assertEquals(titles[i], editor.getTitle().toString());
            type(editor, R.id.param_value_edit, values[i]);
            save(editor, profile);
            assertEquals(values[i], text(profile, rows[i][1]));
        }
        assertEquals("wx_run", me.wechat);
        assertEquals("10086", me.qq);
        assertEquals("体育", me.domain);
        assertEquals("动动科技", me.company);
        assertEquals("裁判", me.job);
    }

    @Test
    public void mottoIsSavedAndShown() {
        User me = withProfile();
        ProfileActivity profile = launch(ProfileActivity.class);
        // The motto editor opens from the motto text view itself.
        MottoActivity editor = open(profile, R.id.intro_edit_text, MottoActivity.class);
        type(editor, R.id.motto_input, "生命在于运动");
        save(editor, profile);
        assertEquals("生命在于运动", text(profile, R.id.intro_edit_text));
        assertEquals("生命在于运动", me.motto);
    }

    /** Values the server refuses keep the editor open with its message, and nothing changes. */
    @Test
    public void emptyOrWrongValuesAreRefused() {
        User me = withProfile();
        String nick = me.nick_name;
        ProfileActivity profile = launch(ProfileActivity.class);
        NicknameActivity nickname = open(profile, R.id.nickname_btn, NicknameActivity.class);
        // Editors that refuse a value stay open. The next open still works because it reads the
        // next started intent rather than the top screen.
        type(nickname, R.id.nickname_edit, "");
        clickMenu(nickname, R.id.action_submit);
        waitForToast("昵称不能为空");
        assertFalse(nickname.isFinishing());

        HeightAndWeightActivity height = open(profile, R.id.height_btn, HeightAndWeightActivity.class);
        type(height, R.id.param_value_edit, "很高");
        clickMenu(height, R.id.action_submit);
        waitForToast("请输入正确的身高");

        GenderActivity gender = open(profile, R.id.gender_btn, GenderActivity.class);
        clickMenu(gender, R.id.action_submit);
        waitForToast("请选择性别");

        BirthdayActivity birthday = open(profile, R.id.birth_btn, BirthdayActivity.class);
        // A birth date in the future is refused.
        pickDate(birthday, R.id.birth_btn, 2090, 1, 1);
        clickMenu(birthday, R.id.action_submit);
        waitForToast("请选择正确的生日");
        assertFalse(birthday.isFinishing());
        assertEquals(nick, me.nick_name);
        // The server record keeps the fresh profile's empty values: no height, gender 0 and no
        // birth date.
        assertEquals("", me.height);
        assertEquals(0, me.gender);
        assertEquals("", me.birth);
    }

    @Test
    public void aPickedCityIsGeocodedAndUploaded() {
        User me = withProfile();
        ProfileActivity profile = launch(ProfileActivity.class);
        // The chosen city is geocoded and uploaded with its coordinates, which are checked on the
        // server record below.
        pickCity(profile, "南京");
        assertEquals("南京", text(profile, R.id.address_text_view));
        waitForToast("已切换到南京");
        assertEquals("南京", me.city);
        assertEquals("32.0603", me.lat);
        assertEquals("118.7969", me.lon);
        assertEquals("南京", App.getUser().getCity());

        // A city the map service cannot find is not uploaded.
        JsonArray listed = server().state.seed.getAsJsonObject("cities").getAsJsonArray("content")
                .get(1).getAsJsonObject().getAsJsonArray("citys");
        JsonObject unknown = new JsonObject();
        unknown.addProperty("name", "白城");
        unknown.addProperty("all_spell", "baicheng");
        synchronized (server().state) {
            listed.add(unknown);
        }
        try {
            pickCity(profile, "白城");
            waitForToast("城市获取失败");
        } finally {
            synchronized (server().state) {
                listed.remove(unknown);
            }
        }
        // When geocoding fails, the earlier city stays on the server.
        assertEquals("南京", me.city);
    }

    private void pickCity(ProfileActivity profile, String city) {
        AddressPickActivity picker = open(profile, R.id.address_btn, AddressPickActivity.class);
        ListView list = (ListView) picker.findViewById(R.id.city_list_view);
        waitFor(() -> list.getAdapter() != null);
        // The city is found by adapter position. If it is missing, nothing is clicked and returnTo
        // waits for a finish that never comes.
        for (int i = 0; i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            if (item instanceof CityItem && ((CityItem) item).getName().equals(city)) {
                list.performItemClick(null, i, i);
                break;
            }
        }
        returnTo(profile, picker);
    }

    /** A user with a full profile, two certifications and one follower. */
    private static User someone() {
        // A second fresh user follows this one, so the follower count starts at 1.
        User user = newUser();
        user.nick_name = "阿强";
        user.gender = 1;
        user.birth = "1992-03-04";
        user.city = "上海";
        user.height = "180";
        user.weight = "75";
        user.job = "裁判";
        user.motto = "公平公正";
        user.real_name_auth = "1";
        user.certification.add("足球裁判");
        user.certification.add("篮球教练");
        server().state.followsOf(newUser().user_id).add(user.user_id);
        return user;
    }

    private static PersonalMessageActivity openUser(User user) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalMessageActivity.class);
        PersonalMessageActivity screen = launch(PersonalMessageActivity.class, intent.putExtra("user_id", user.user_id));
        // The follow label starts as plain 关注 and changes once the profile has loaded, so this
        // wait marks the load.
        waitFor(() -> !text(screen, R.id.floow_cotent).equals("关注"));
        return screen;
    }

    @Test
    public void anotherUsersProfileShowsTheirDataAndCertifications() {
        loggedIn();
        User other = someone();
        PersonalMessageActivity screen = openUser(other);
        assertEquals("阿强", text(screen, R.id.name_personal_tv));
        // The header shows the user id inside the label's parentheses.
        assertEquals("（动动号：" + other.user_id + "）", text(screen, R.id.uesr_number_tv));
        assertEquals("男", text(screen, R.id.sex_tv));
        // The age is compared with the value the server computes for a viewer of null.
        assertEquals(server().state.userJson(other, null).get("age") + "岁", text(screen, R.id.age_tv));
        assertEquals("上海", text(screen, R.id.place_tv));
        assertEquals("未关注(1)", text(screen, R.id.floow_cotent));
        assertEquals("180cm", text(screen, R.id.tall_tv));
        // This page writes the weight unit as KG.
        assertEquals("75KG", text(screen, R.id.height_tv));
        assertEquals("1992-03-04", text(screen, R.id.birthday_tv));
        assertEquals("裁判", text(screen, R.id.occupation_tv));
        assertEquals("公平公正", text(screen, R.id.signature_tv));
        assertEquals("加好友", text(screen, R.id.add_friend_tv));

        GridView labels = (GridView) screen.findViewById(R.id.recommendGridView);
        // With certifications, the empty label is hidden and the grid lists them in the order they
        // were added.
        assertEquals(View.GONE, screen.findViewById(R.id.none_renzheng).getVisibility());
        assertEquals(View.VISIBLE, labels.getVisibility());
        assertEquals(2, labels.getAdapter().getCount());
        assertEquals("足球裁判", labels.getAdapter().getItem(0));
        assertEquals("篮球教练", labels.getAdapter().getItem(1));
    }

    @Test
    public void followAndUnfollowChangeTheCount() {
        User me = loggedIn();
        User other = someone();
        PersonalMessageActivity screen = openUser(other);
        click(screen, R.id.follow_lv);
        // Following raises the count from 1 to 2, unfollowing brings it back, and each step is
        // checked on the server's follow list.
        waitFor(() -> text(screen, R.id.floow_cotent).equals("已关注(2)"));
        assertTrue(server().state.followsOf(me.user_id).contains(other.user_id));
        click(screen, R.id.follow_lv);
        waitFor(() -> text(screen, R.id.floow_cotent).equals("未关注(1)"));
        assertFalse(server().state.followsOf(me.user_id).contains(other.user_id));
        // A newly opened page reads the count again from the server.
        assertEquals("未关注(1)", text(openUser(other), R.id.floow_cotent));
    }

    @Test
    public void aFriendRequestIsSentOnce() {
        User me = loggedIn();
        User other = someone();
        PersonalMessageActivity screen = openUser(other);
        click(screen, R.id.add_friend_tv);
        waitFor(() -> text(screen, R.id.add_friend_tv).equals("已添加"));
        // The request just sent is the last one in the server's list.
        FriendRequest request = server().state.friendRequests.get(server().state.friendRequests.size() - 1);
        assertEquals(me.user_id, request.from);
        assertEquals(other.user_id, request.to);

        // Sending again from a new page is refused with a toast.
        click(openUser(other), R.id.add_friend_tv);
        waitForToast("已发送过好友请求，请等待对方验证");
    }

    @Test
    public void aFriendOrAnUnknownUserShowsSo() {
        User me = loggedIn();
        User friend = someone();
        // The friendship is stored in both directions before the page opens.
        server().state.friendsOf(me.user_id).add(friend.user_id);
        server().state.friendsOf(friend.user_id).add(me.user_id);
        PersonalMessageActivity screen = openUser(friend);
        assertEquals("已添加", text(screen, R.id.add_friend_tv));
        assertFalse(screen.findViewById(R.id.add_friend_tv).isEnabled());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalMessageActivity.class);
        launch(PersonalMessageActivity.class, intent.putExtra("user_id", "no-such-user"));
        // An unknown id ends in an error toast.
        waitForToast("请求出错");
    }

    @Test
    public void theirPostsOpenFromTheProfile() {
        loggedIn();
        User other = someone();
        server().state.addMoment(other, "text", "周末踢球");
        // A post by another user sits between the two, so the list must filter by author.
        server().state.addMoment(newUser(), "text", "别人的动态");
        server().state.addMoment(other, "text", "今晚训练");
        PersonalMessageActivity screen = openUser(other);
        IReleaseActivity posts = open(screen, R.id.send_lv, IReleaseActivity.class);
        assertEquals(other.user_id, started.getStringExtra("target_id"));
        PLALoadMoreListView list = (PLALoadMoreListView) posts.findViewById(R.id.id_list_release);
        waitFor(() -> posts.getTitle().toString().equals("阿强的发布"));
        assertEquals(1, list.getHeaderViewsCount());
        // One header view sits above the posts, and only the two posts by this user are listed.
        assertEquals(2, ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());
        // findViewById returns the first match, so the newest post comes first.
        assertEquals("今晚训练", text(posts, R.id.id_contents));
        assertEquals("阿强", text(posts, R.id.name_text));
    }

    @Test
    public void chatOpensTheConversation() {
        loggedIn();
        User other = someone();
        click(openUser(other), R.id.talk_lv);
        // Chat starts a URI intent rather than an explicit one. Resolving it through the package
        // manager checks that an intent filter routes it to ConversationActivity.
        Intent chat = nextStarted();
        assertEquals("rong", chat.getScheme());
        assertEquals("/conversation/private", chat.getData().getPath());
        assertEquals(other.user_id, chat.getData().getQueryParameter("targetId"));
        assertEquals(ConversationActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(chat, 0).activityInfo.name);
    }
}
