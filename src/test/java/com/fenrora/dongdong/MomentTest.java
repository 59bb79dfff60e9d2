/*
 * Robolectric tests of the moments feature: the moments tab in MainActivity, the circle screen,
 * posting with gallery and camera photos, and the detail screen's likes, collections, comments,
 * sharing, deletion and reports. They also cover the favorites list, the photo picker and
 * reloading after failed pages. Each test seeds server().state directly, drives the screens with
 * the harness helpers, then checks both the views and the server's records. Results between
 * activities are handed back by hand with receiveResult, using the intent the opener started. A
 * few tests hold the lock on server().state while acting, to keep answers back until the screen is
 * in the state under test.
 */
package com.fenrora.dongdong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenrora.dongdong.api.ApiClient;
import com.fenrora.dongdong.api.BaseResp;
import com.fenrora.dongdong.api.req.CommentPayload;
import com.fenrora.dongdong.model.CommentItem;
import com.fenrora.dongdong.model.MomentItem;
import com.fenrora.dongdong.ui.activity.CommonPhotoViewActivity;
import com.fenrora.dongdong.ui.activity.FavorListActivity;
import com.fenrora.dongdong.ui.activity.album.ImageItem;
import com.fenrora.dongdong.ui.activity.album.MultiSelectPhotoGridActivity;
import com.fenrora.dongdong.ui.activity.moment.AddCommentsActivity;
import com.fenrora.dongdong.ui.activity.moment.AddMomentActivity;
import com.fenrora.dongdong.ui.activity.moment.IReleaseActivity;
import com.fenrora.dongdong.ui.activity.moment.MomentDetailActivity;
import com.fenrora.dongdong.ui.activity.moment.MyMomentActivity;
import com.fenrora.dongdong.ui.activity.moment.ShareToDDQActivity;
import com.fenrora.dongdong.ui.fragment.MomentFragment;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BiConsumer;

import backend.Moment;
import backend.User;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MomentTest extends AppHarness {

    /** Puts this many new photos into the device's gallery. */
    private static void galleryWith(int count) throws Exception {
        // Names run gallery0.jpg, gallery1.jpg and so on. A count of 0 passes an empty array.
        String[] images = new String[count];
        for (int i = 0; i < count; i++) {
            images[i] = imageFile("gallery" + i + ".jpg");
        }
        gallery(images);
    }

    /**
     * Adds a plain-text moment straight to the server's state, without going through the app.
     */
    private static Moment post(User author, String text) {
        return server().state.addMoment(author, "text", text);
    }

    /**
     * nanoTime makes each call's prefix distinct, so a test can pick out its own moments from any
     * others the server already holds.
     */
    private static String tag() {
        return "t" + System.nanoTime();
    }

    /** The texts of the moments or comments a list holds, top down. */
    private static List<String> shown(ListView list) {
        // Reads through the adapter rather than the child views, so rows scrolled out of sight are
        // counted too. Entries that are neither moments nor comments, such as header data, are
        // skipped.
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof MomentItem) {
                texts.add(((MomentItem) item).getText());
            } else if (item instanceof CommentItem) {
                texts.add(((CommentItem) item).getText());
            }
        }
        return texts;
    }

    /** The texts that contain the tag. */
    private static List<String> shown(ListView list, String tag) {
        List<String> texts = shown(list);
        // Works on the fresh list from shown, so the adapter's data is untouched.
        texts.removeIf(text -> !text.contains(tag));
        return texts;
    }

    /** The row that shows the moment or comment with this text, scrolled into view. */
    private static View row(ListView list, String text) {
        // Waits until the text is in the list, because the list may still be loading.
        waitFor(() -> shown(list).contains(text));
        // Positions from shown count only moments and comments, so the header count is added to
        // get the list position. Example: with one header and the text at index 3, the position is
        // 4. If the same text appears twice, indexOf picks the first.
        int position = list.getHeaderViewsCount() + shown(list).indexOf(text);
        list.setSelection(position);
        idle();
        // A ListView only holds views for visible rows, so the child index is taken relative to
        // the first visible position. With position 4 shown at the top, this is child 0.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static void scrollToEnd(ListView list) {
        // Selects the last real item, skipping footers. With 13 entries and one footer, that is
        // position 11. The tests use this to bring on the next page.
        list.setSelection(list.getCount() - 1 - list.getFooterViewsCount());
        idle();
    }

    private static void clickInPopup(int id) {
        // idle runs whatever the click posted to the main looper before the caller asserts.
        popup().getContentView().findViewById(id).performClick();
        idle();
    }

    /**
     * Taps the row's like while the list's next page is on its way: the page's answer comes in and
     * redraws the row from its item, as it was, while the like waits for the server; then the like's.
     */
    private static void tapWhileThePageLoads(MyMomentActivity circle, TextView likes, String tapped, String redrawn) {
        // Waits for the loading dialog of the first page to close, so the only request in flight
        // is the one started below.
        waitFor(() -> !lastDialog().isShowing());
        // The list asks for its next page; the server holds it until the screen has settled.
        synchronized (server().state) {
            // onLoadMore is called while the lock is held, so the page's request goes out but gets
            // no answer until the lock is released.
            circle.onLoadMore();
            idle();
        }
        // The page's answer is posted to the main looper, not yet run, before the tap.
        long end = System.currentTimeMillis() + 10000;
        // The main looper stops being idle once the page's answer is queued on it. Thread.yield
        // gives the client thread room to post it, and the 10-second limit fails the test instead
        // of hanging it.
        while (shadowOf(Looper.getMainLooper()).isIdle()) {
            assertTrue("no answer to the page", System.currentTimeMillis() < end);
            Thread.yield();
        }
        synchronized (server().state) {
            // Holding the lock again keeps the like's own request unanswered. That way the next
            // two states can be observed in order: first the tapped count shown at once, then the
            // queued page redrawing the row back.
            likes.performClick();
            assertEquals(tapped, likes.getText().toString());
            waitFor(() -> redrawn.equals(likes.getText().toString()));
        }
        // After the lock is released the like's answer is handled, and the button is enabled again
        // once it has been.
        waitFor(likes::isEnabled);
    }

    private static int icon(TextView view) {
        // Index 0 of getCompoundDrawables is the left drawable. The shadow reports the resource it
        // was created from, so icons can be compared by drawable id.
        return shadowOf(view.getCompoundDrawables()[0]).getCreatedFromResId();
    }

    private static MomentDetailActivity detail(Moment moment) {
        // Opens the detail by moment_id and returns only once the content text matches, so callers
        // get a screen that has finished loading.
        MomentDetailActivity detail = launch(MomentDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MomentDetailActivity.class)
                        .putExtra("moment_id", moment.moment_id));
        waitFor(() -> text(detail, R.id.content_text).equals(moment.text));
        return detail;
    }

    /** Picks the gallery's photos in these cells (0 is the camera entry) for the post. */
    private static void pickFromGallery(AddMomentActivity add, int... cells) {
        // The add-photo popup's album entry starts the picker. The intent it started is kept so
        // the result can be matched to that request.
        click(add, R.id.add_photo_img);
        clickInPopup(R.id.photo_album);
        Intent request = nextStarted();
        MultiSelectPhotoGridActivity picker = launch(MultiSelectPhotoGridActivity.class, request);
        AdapterView<?> grid = (AdapterView<?>) picker.findViewById(R.id.photo_grid);
        // Waits until the grid has laid out the last requested cell, so the cells must be given in
        // rising order for every one of them to exist.
        waitFor(() -> grid.getChildCount() > cells[cells.length - 1]);
        for (int cell : cells) {
            grid.getChildAt(cell).findViewById(R.id.item_checkbox).performClick();
        }
        click(picker, R.id.btn_send);
        // The picker's result intent is handed back to the post screen as if the system had
        // returned it.
        shadowOf(add).receiveResult(request, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
    }

    private static int photosChosen(AddMomentActivity add) {
        // Counts the entries in the post screen's photo grid. The tests read this as the number of
        // photos chosen so far.
        return ((AdapterView<?>) add.findViewById(R.id.photo_grid)).getAdapter().getCount();
    }

    /** Sends the post and hands its result back to the screen that opened it. */
    private static void send(Activity opener, AddMomentActivity add) {
        // Waits for the screen to finish, which the tests take as the end of the upload and post.
        click(add, R.id.post_btn);
        waitFor(add::isFinishing);
        assertEquals("发布成功", lastToast());
        // add.getIntent() stands for the request the opener made, so the opener handles the result
        // as its own.
        shadowOf(opener).receiveResult(add.getIntent(), shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
    }

    /** Runs the step while the backend is out of reach, as when the network drops. */
    private static void offline(Step step) throws Exception {
        // Nothing listens on this port, so every request fails as with no network.
        through("http://127.0.0.1:1", onMain(), step);
    }

    /** Runs the step while the server refuses every call, then handles the answers. */
    private static void refused(Step step) throws Exception {
        // The server knows no call under this prefix and answers each with a refusal.
        through(server().url() + "/api/gone", onMain(), step);
        // Runs the queued answers, so the refusals are handled before the caller's next step.
        idle();
    }

    private static MomentFragment momentTab(MainActivity main) {
        // The tab is selected first so its fragment is attached. Then the manager's fragments are
        // searched for it.
        click(main, R.id.tab_moment);
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MomentFragment) {
                return (MomentFragment) fragment;
            }
        }
        throw new AssertionError("no moments tab");
    }

    /** Calls the backend as the app does and waits for its answer. */
    private static <T> BaseResp<T> answer(BiConsumer<CommentPayload, Callback<BaseResp<T>>> api, CommentPayload payload) {
        // Server refusals still arrive through success, as a BaseResp whose isSuccess is false.
        // Only transport errors reach failure, which rethrows them.
        AtomicReference<BaseResp<T>> got = new AtomicReference<>();
        api.accept(payload, new Callback<BaseResp<T>>() {
            @Override
            public void success(BaseResp<T> resp, Response response) {
                got.set(resp);
            }

            @Override
            public void failure(RetrofitError error) {
                throw error;
            }
        });
        // Polls until the callback has stored a response. A transport error never stores one.
        waitFor(() -> got.get() != null);
        return got.get();
    }

    @Test
    public void momentsTabListsEveryonesMomentsNewestFirstSearchesRefreshesAndPosts() {
        User me = loggedIn();
        User other = newUser();
        String tag = tag();
        post(other, tag + " 跑步");
        // My moment is posted last, so newest-first puts it above the other user's.
        post(me, tag + " 游泳");
        MainActivity main = launch(MainActivity.class);
        MomentFragment tab = momentTab(main);
        View view = tab.getView();
        ListView list = (ListView) view.findViewById(R.id.moment_list_view);
        // The feed may also show moments from other tests, so only the two newest are compared.
        waitFor(() -> shown(list).size() >= 2);
        assertEquals(Arrays.asList(tag + " 游泳", tag + " 跑步"), shown(list).subList(0, 2));

        ((TextView) view.findViewById(R.id.search_edit)).setText(tag + " 跑");
        view.findViewById(R.id.search_btn).performClick();
        // At this point "跑" matches only the other user's moment among this test's posts.
        waitFor(() -> shown(list).equals(Collections.singletonList(tag + " 跑步")));

        post(other, tag + " 跑山");
        // The search text is still in the field, so the refresh keeps filtering. It picks up the
        // newer matching post and puts it above the older one.
        tab.onRefresh();
        waitFor(() -> shown(list).equals(Arrays.asList(tag + " 跑山", tag + " 跑步")));

        // The more button opens a popup whose release entry starts the post screen.
        view.findViewById(R.id.more_btn).performClick();
        idle();
        clickInPopup(R.id.release_btn);
        AddMomentActivity add = follow(AddMomentActivity.class);
        type(add, R.id.moment_content_Etext, tag + " 骑行");
        send(main, add);
        waitFor(() -> !shown(list).isEmpty() && shown(list).get(0).equals(tag + " 骑行"));
        // Index 0 of the server's list is its newest moment, which these assertions rely on.
        assertEquals("text", server().state.moments.get(0).type);
    }

    @Test
    public void circleShowsMineAndMyFriendsPagedToTheEndAndSearches() {
        User me = loggedIn();
        User friend = newUser();
        server().state.friendsOf(me.user_id).add(friend.user_id);
        // The stranger's moment must never appear in the circle, which shows only mine and my
        // friends'.
        post(newUser(), "陌生人的动态");
        post(friend, "好友的动态");
        for (int i = 1; i <= 11; i++) {
            post(me, "我的第" + i + "条");
        }
        MyMomentActivity circle = launch(MyMomentActivity.class);
        ListView list = (ListView) circle.findViewById(R.id.moment_list_view);
        // The first page holds ten entries: my posts 11 down to 2.
        waitFor(() -> shown(list).size() == 10);
        assertEquals("我的第11条", shown(list).get(0));
        scrollToEnd(list);
        // The second page adds the last two: post 1, then the friend's moment, which is older than
        // all of mine.
        waitFor(() -> shown(list).size() == 12);
        assertEquals(Arrays.asList("我的第2条", "我的第1条", "好友的动态"), shown(list).subList(9, 12));
        // Two more scrolls past the end must not load anything further or repeat rows.
        scrollToEnd(list);
        scrollToEnd(list);
        assertEquals(12, shown(list).size());

        type(circle, R.id.keywords_text, "第1");
        click(circle, R.id.search_btn);
        // The match is on substrings, so "第1" also picks up 10 and 11.
        waitFor(() -> shown(list).equals(Arrays.asList("我的第11条", "我的第10条", "我的第1条")));
        type(circle, R.id.keywords_text, "好友");
        // Refreshing uses whatever is now in the keyword field, without tapping search.
        circle.onRefresh();
        waitFor(() -> shown(list).equals(Collections.singletonList("好友的动态")));
    }

    @Test
    public void postAMomentWithPhotosFromTheGalleryAndTheCamera() throws Exception {
        loggedIn();
        galleryWith(3);
        MyMomentActivity circle = launch(MyMomentActivity.class);
        click(circle, R.id.more_btn);
        clickInPopup(R.id.release_btn);
        AddMomentActivity add = follow(AddMomentActivity.class);
        // Cell 0 is the camera entry, so cells 1 and 3 are the first and third gallery photos.
        pickFromGallery(add, 1, 3);
        assertEquals(2, photosChosen(add));

        click(add, R.id.add_photo_img);
        clickInPopup(R.id.take_photo);
        Intent camera = nextStarted();
        shoot(camera);
        // The camera writes to the file named in its request, so the result comes back with no
        // data.
        shadowOf(add).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(3, photosChosen(add));

        type(add, R.id.moment_content_Etext, "周末爬山");
        send(circle, add);
        ListView list = (ListView) circle.findViewById(R.id.moment_list_view);
        waitFor(() -> !shown(list).isEmpty() && shown(list).get(0).equals("周末爬山"));
        Moment posted = server().state.moments.get(0);
        // A post with photos is stored as "textimage", and each photo's src points into the
        // server's /files/ store, so all three were uploaded.
        assertEquals("textimage", posted.type);
        assertEquals(3, posted.images.size());
        for (Map<String, String> image : posted.images) {
            assertTrue(image.get("src").startsWith(server().url() + "/files/"));
        }
        AdapterView<?> album = (AdapterView<?>) row(list, "周末爬山").findViewById(R.id.moment_album);
        assertEquals(3, album.getAdapter().getCount());
    }

    @Test
    public void postingNeedsTextAndTakesAtMostNinePhotos() throws Exception {
        User me = loggedIn();
        galleryWith(10);
        AddMomentActivity add = launch(AddMomentActivity.class);
        // Eight photos chosen here leaves room for one more under the limit of nine.
        pickFromGallery(add, 1, 2, 3, 4, 5, 6, 7, 8);
        assertEquals(8, photosChosen(add));

        click(add, R.id.add_photo_img);
        clickInPopup(R.id.photo_album);
        MultiSelectPhotoGridActivity picker = launch(MultiSelectPhotoGridActivity.class, nextStarted());
        AdapterView<?> grid = (AdapterView<?>) picker.findViewById(R.id.photo_grid);
        waitFor(() -> grid.getChildCount() > 2);
        // The camera cell never shows a checkbox.
        assertEquals(View.GONE, grid.getChildAt(0).findViewById(R.id.item_checkbox).getVisibility());
        grid.getChildAt(1).findViewById(R.id.item_checkbox).performClick();
        CheckBox second = (CheckBox) grid.getChildAt(2).findViewById(R.id.item_checkbox);
        second.performClick();
        // The second pick would make ten, so it is refused with a toast, left unchecked, and the
        // tally stays at one.
        assertEquals("您最多只能选择1张照片", lastToast());
        assertFalse(second.isChecked());
        assertEquals("已选 1 张", text(picker, R.id.tips));

        // Text made only of spaces counts as empty: the post is refused and the screen stays open.
        type(add, R.id.moment_content_Etext, "   ");
        click(add, R.id.post_btn);
        assertEquals("您还没有输入任何内容哦", lastToast());
        assertFalse(add.isFinishing());
        // No moment by me reached the server.
        for (Moment moment : server().state.moments) {
            assertFalse(moment.user_id.equals(me.user_id));
        }
    }

    @Test
    public void likeAndUnlikeOnTheRowAndOnTheDetail() {
        User me = loggedIn();
        Moment moment = post(me, "点赞我");
        // One like from someone else, so the row starts at 1 with the unliked icon.
        moment.praises.add(newUser().user_id);
        MyMomentActivity circle = launch(MyMomentActivity.class);
        ListView list = (ListView) circle.findViewById(R.id.moment_list_view);
        TextView likes = (TextView) row(list, "点赞我").findViewById(R.id.likes_btn);
        assertEquals("1", likes.getText().toString());
        assertEquals(R.drawable.icon_approval, icon(likes));
        // Liking: shows 2 at once, is redrawn to 1 by the page that loaded meanwhile, then settles
        // on 2 once the server answers.
        tapWhileThePageLoads(circle, likes, "2", "1");
        assertEquals("2", likes.getText().toString());
        assertEquals(R.drawable.icon_approvalc, icon(likes));
        assertEquals(2, moment.praises.size());
        assertTrue(moment.praises.contains(me.user_id));
        // Unliking runs the same sequence the other way: 1, redrawn to 2, then settles on 1.
        tapWhileThePageLoads(circle, likes, "1", "2");
        assertEquals("1", likes.getText().toString());
        assertEquals(R.drawable.icon_approval, icon(likes));
        assertFalse(moment.praises.contains(me.user_id));

        MomentDetailActivity detail = detail(moment);
        TextView detailLikes = (TextView) detail.findViewById(R.id.likes_btn);
        assertEquals("1", detailLikes.getText().toString());
        // The detail screen uses its own pair of icons, separate from the list row's.
        click(detail, R.id.likes);
        waitFor(detailLikes::isEnabled);
        assertEquals("2", detailLikes.getText().toString());
        assertEquals(R.drawable.icon_praises, icon(detailLikes));
        assertTrue(moment.praises.contains(me.user_id));
        click(detail, R.id.likes);
        waitFor(detailLikes::isEnabled);
        assertEquals("1", detailLikes.getText().toString());
        assertEquals(R.drawable.icon_praise, icon(detailLikes));
        assertFalse(moment.praises.contains(me.user_id));
    }

    @Test
    public void detailShowsTheMomentItsAuthorAndPhotosThatOpenInTheViewer() {
        User me = loggedIn();
        User author = newUser();
        // The author is followed and given a nickname, gender, city and one certification, all of
        // which the detail screen should show.
        server().state.followsOf(me.user_id).add(author.user_id);
        author.nick_name = "山风";
        author.gender = 2;
        author.city = "杭州";
        author.certification.add("足球裁判");
        Moment moment = server().state.addMoment(author, "textimage", "看日出");
        for (String name : new String[]{"a", "b"}) {
            moment.images.add(Map.of("thumb", server().url() + "/files/" + name + "-thumb.jpg",
                    "src", server().url() + "/files/" + name + ".jpg"));
        }
        MyMomentActivity circle = launch(MyMomentActivity.class);
        ListView list = (ListView) circle.findViewById(R.id.moment_list_view);
        row(list, "看日出").findViewById(R.id.moment_content).performClick();
        MomentDetailActivity detail = follow(MomentDetailActivity.class);
        waitFor(() -> text(detail, R.id.content_text).equals("看日出"));
        assertEquals("山风", text(detail, R.id.nickname_text));
        assertEquals("女", text(detail, R.id.gender_text));
        assertEquals("杭州", text(detail, R.id.address_text));
        assertEquals("足球裁判", text(detail, R.id.label_text_1));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.label_text_1).getVisibility());
        // For someone else's moment the delete-or-report button offers reporting.
        assertEquals("举报", text(detail, R.id.del_jb_btn));
        waitFor(() -> detail.findViewById(R.id.hot_text).getVisibility() == View.GONE);

        AdapterView<?> photos = (AdapterView<?>) detail.findViewById(R.id.content_photos);
        waitFor(() -> photos.getChildCount() == 2);
        // Tapping the second photo opens the viewer with every photo's full-size src, in order, on
        // page 1.
        photos.performItemClick(photos.getChildAt(1), 1, 1);
        Intent viewer = nextStarted();
        assertEquals(Arrays.asList(server().url() + "/files/a.jpg", server().url() + "/files/b.jpg"),
                viewer.getStringArrayListExtra("KEY_IMAGE_ITEMS"));
        CommonPhotoViewActivity photo = launch(CommonPhotoViewActivity.class, viewer);
        assertEquals(1, ((ViewPager) photo.findViewById(R.id.photo_pager)).getCurrentItem());
        // Tapping the image closes the viewer.
        click(photo, R.id.img_view);
        assertTrue(photo.isFinishing());
    }

    @Test
    public void commentOnAMomentThenDeleteMyOwnComment() {
        loggedIn();
        User other = newUser();
        Moment moment = post(other, "一起打球");
        // Eleven comments by another user, plus mine, make twelve, which needs two pages.
        for (int i = 1; i <= 11; i++) {
            moment.comments.add(new Moment.Comment(server().state.newId(), other.user_id, "评论" + i));
        }
        MomentDetailActivity detail = detail(moment);
        click(detail, R.id.comments);
        Intent request = nextStarted();
        AddCommentsActivity add = launch(AddCommentsActivity.class, request);
        // A blank comment is refused and the screen stays open.
        type(add, R.id.comment_input, "  ");
        clickMenu(add, R.id.action_submit);
        assertEquals("您还没有评论哦！", lastToast());
        assertFalse(add.isFinishing());
        type(add, R.id.comment_input, "算我一个");
        clickMenu(add, R.id.action_submit);
        waitFor(add::isFinishing);
        shadowOf(detail).receiveResult(request, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());

        ListView list = (ListView) detail.findViewById(R.id.comments_list_view);
        // The first page holds ten, newest first, so my new comment leads. The counter shows the
        // total of 12, not the loaded count.
        waitFor(() -> shown(list).size() == 10);
        assertEquals(Arrays.asList("算我一个", "评论11"), shown(list).subList(0, 2));
        assertEquals("12", text(detail, R.id.comments_btn));
        scrollToEnd(list);
        waitFor(() -> shown(list).size() == 12);
        assertEquals("评论1", shown(list).get(11));

        PopupWindow before = popup();
        // Long-pressing someone else's comment opens no popup, so the current popup is the same as
        // before.
        row(list, "评论11").findViewById(R.id.comment_layout).performLongClick();
        assertSame(before, popup());
        row(list, "算我一个").findViewById(R.id.comment_layout).performLongClick();
        clickInPopup(R.id.text);
        waitForToast("删除成功!");
        // Deleting mine leaves the other user's newest comment first and eleven on the server.
        assertEquals("评论11", shown(list).get(0));
        assertEquals(11, moment.comments.size());
    }

    @Test
    public void deleteMyOwnMomentAndReportAnothers() {
        User me = loggedIn();
        Moment mine = post(me, "我要删掉");
        MomentDetailActivity detail = detail(mine);
        assertEquals("删除", text(detail, R.id.del_jb_btn));
        click(detail, R.id.del_jb_btn);
        waitFor(detail::isFinishing);
        // Deleting my own moment removes it from the server and closes the screen.
        assertNull(server().state.momentById(mine.moment_id));

        User other = newUser();
        Moment theirs = post(other, "违规内容");
        MomentDetailActivity otherDetail = detail(theirs);
        click(otherDetail, R.id.del_jb_btn);
        waitForToast("举报成功!");
        assertTrue(theirs.reports.contains(me.user_id));
        // Reporting records me on the moment but keeps it on the server.
        assertTrue(server().state.moments.contains(theirs));

        // A second login switches to another user, who befriends the author so the moment shows in
        // that user's circle. This user then reports it again from the row's popup.
        User third = loggedIn();
        server().state.friendsOf(third.user_id).add(other.user_id);
        MyMomentActivity circle = launch(MyMomentActivity.class);
        ListView list = (ListView) circle.findViewById(R.id.moment_list_view);
        row(list, "违规内容").findViewById(R.id.more_img).performClick();
        idle();
        clickInPopup(R.id.text);
        waitFor(() -> theirs.reports.contains(third.user_id));
        waitForToast("举报成功!");
    }

    @Test
    public void collectAndUncollectThenPruneMyCollection() {
        User me = loggedIn();
        User other = newUser();
        Moment first = post(other, "收藏一");
        Moment second = post(other, "收藏二");
        // Collecting from the detail turns the icon to collected and records me on each moment.
        for (Moment moment : new Moment[]{first, second}) {
            MomentDetailActivity detail = detail(moment);
            click(detail, R.id.favor);
            TextView favor = (TextView) detail.findViewById(R.id.favor_btn);
            waitFor(favor::isEnabled);
            assertEquals(R.drawable.icon_collected, icon(favor));
            assertTrue(moment.collects.contains(me.user_id));
        }
        MomentDetailActivity detail = detail(first);
        assertEquals(R.drawable.icon_collected, icon((TextView) detail.findViewById(R.id.favor_btn)));
        // Collecting on the same moment toggles: first off, then back on.
        click(detail, R.id.favor);
        waitFor(() -> !first.collects.contains(me.user_id));
        assertEquals(R.drawable.icon_collect, icon((TextView) detail.findViewById(R.id.favor_btn)));
        click(detail, R.id.favor);
        waitFor(() -> first.collects.contains(me.user_id));

        FavorListActivity favorites = launch(FavorListActivity.class);
        ListView list = (ListView) favorites.findViewById(R.id.mycolection_list);
        // The favorites list shows both collected moments, and its empty-state view stays hidden
        // while it has rows.
        waitFor(() -> shown(list).equals(Arrays.asList("收藏二", "收藏一")));
        assertEquals(View.GONE, favorites.findViewById(R.id.none_bg_lv).getVisibility());
        for (String text : new String[]{"收藏二", "收藏一"}) {
            // Each row's delete opens a confirming popup. The row goes only after the server has
            // removed the collection.
            row(list, text).findViewById(R.id.delete_iv).performClick();
            idle();
            clickInPopup(R.id.text);
            waitFor(() -> !shown(list).contains(text));
        }
        assertFalse(first.collects.contains(me.user_id) || second.collects.contains(me.user_id));
        assertEquals(View.VISIBLE, favorites.findViewById(R.id.none_bg_lv).getVisibility());
    }

    @Test
    public void shareAMomentToWeChatAndIntoTheFeed() {
        loggedIn();
        Moment moment = server().state.addMoment(newUser(), "textimage", "分享这条");
        moment.images.add(Map.of("thumb", server().url() + "/files/s-thumb.jpg", "src", server().url() + "/files/s.jpg"));
        MomentDetailActivity detail = detail(moment);
        click(detail, R.id.share);
        // The popup's first target shares to the WeChat moments feed, using the first photo's
        // thumbnail and a link that ends with the moment's id.
        clickInPopup(R.id.sharetowgroup_btn);
        waitForToast("分享成功");
        ShareAction shared = ShareAction.lastShare();
        assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, shared.getPlatform());
        assertEquals("分享这条", shared.getText());
        assertEquals(server().url() + "/files/s-thumb.jpg", shared.getImageUrl());
        assertTrue(shared.getTargetUrl().endsWith("?moment_id=" + moment.moment_id));

        click(detail, R.id.share);
        // The other target opens ShareToDDQActivity. The title, thumbnail and id are passed as
        // extras, with type "moments".
        clickInPopup(R.id.sharetodd_btn);
        Intent share = nextStarted();
        assertEquals(ShareToDDQActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("分享这条", share.getStringExtra("title"));
        assertEquals(server().url() + "/files/s-thumb.jpg", share.getStringExtra("share_image"));
        assertEquals(moment.moment_id, share.getStringExtra("moment_id"));
        assertEquals("moments", share.getStringExtra("type"));
    }

    @Test
    public void onlyTheAuthorDeletesAMomentOrACommentAndAGoneMomentIsRefused() {
        User author = newUser();
        Moment moment = post(author, "别人的");
        Moment.Comment comment = new Moment.Comment(server().state.newId(), author.user_id, "别人的评论");
        moment.comments.add(comment);
        // Logged in as someone other than the author, both deletions are refused with the server's
        // message and nothing is removed.
        loggedIn();
        assertEquals("只能删除自己的动态",
                answer(ApiClient.getApis()::delete_moments, new CommentPayload(moment.moment_id, null, null, null)).message);
        assertEquals("只能删除自己的评论",
                answer(ApiClient.getApis()::delete_comments, new CommentPayload(null, null, null, comment.comment_id)).message);
        assertEquals(1, moment.comments.size());
        // Once the moment is gone, asking for its detail gives a refusal rather than a transport
        // error.
        server().state.moments.remove(moment);
        BaseResp<?> gone = answer(ApiClient.getApis()::momentDetail, new CommentPayload(moment.moment_id, null, null, null));
        assertFalse(gone.isSuccess());
        assertEquals("动态不存在或已删除", gone.message);
    }

    @Test
    public void thePickerKeepsEachPhotosChoiceWhileScrollingAndItsFirstCellTakesAPhoto() throws Exception {
        galleryWith(30);
        MultiSelectPhotoGridActivity picker = launch(MultiSelectPhotoGridActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MultiSelectPhotoGridActivity.class).putExtra("selected", 0));
        GridView grid = (GridView) picker.findViewById(R.id.photo_grid);
        waitFor(() -> grid.getChildCount() > 1);
        grid.getChildAt(1).findViewById(R.id.item_checkbox).performClick();
        idle();
        // A row down: the first row's cells are recycled for the new last row at once.
        grid.scrollListBy(grid.getChildAt(0).getHeight() + grid.getVerticalSpacing());
        // The grid has three columns, so one row down starts at cell 3.
        assertEquals(3, grid.getFirstVisiblePosition());
        for (int i = 0; i < grid.getChildCount(); i++) {
            // The recycled views now show unpicked photos, so none of them must carry the earlier
            // check.
            assertFalse(((CheckBox) grid.getChildAt(i).findViewById(R.id.item_checkbox)).isChecked());
        }
        grid.setSelection(0);
        idle();
        // Back at the top, cell 1's check comes from the kept choice, not from the view.
        assertTrue(((CheckBox) grid.getChildAt(1).findViewById(R.id.item_checkbox)).isChecked());
        assertEquals("已选 1 张", text(picker, R.id.tips));

        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent camera = nextStarted();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera's result finishes the picker straight away. The photo just taken is added
        // after the one already picked, as the file named in the camera's request.
        shadowOf(picker).receiveResult(camera, Activity.RESULT_OK, null);
        assertTrue(picker.isFinishing());
        List<ImageItem> picked = shadowOf(picker).getResultIntent().getParcelableArrayListExtra("IMAGES");
        assertEquals(2, picked.size());
        assertEquals(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath(), picked.get(1).getImagePath());
    }

    @Test
    public void aSendThatStoppedIsSentAgainWithTheSamePhotos() throws Exception {
        loggedIn();
        galleryWith(2);
        AddMomentActivity add = launch(AddMomentActivity.class);
        pickFromGallery(add, 1, 2);
        // The menu's send checks the text the same way as the post button does.
        clickMenu(add, R.id.action_send);
        waitForToast("您还没有输入任何内容哦");
        type(add, R.id.moment_content_Etext, "再发一次");
        click(add, R.id.post_btn);
        waitFor(add::isFinishing);
        // The retried post carries the same two photos, uploaded once.
        Moment posted = server().state.moments.get(0);
        assertEquals("再发一次", posted.text);
        assertEquals(2, posted.images.size());
    }

    @Test
    public void photosChosenBeforeTheCameraOutliveTheScreen() throws Exception {
        loggedIn();
        galleryWith(1);
        ActivityController<AddMomentActivity> controller = Robolectric.buildActivity(AddMomentActivity.class).setup();
        pickFromGallery(controller.get(), 1);
        click(controller.get(), R.id.add_photo_img);
        clickInPopup(R.id.take_photo);
        Intent camera = nextStarted();
        shoot(camera);
        // recreate builds a new instance between starting the camera and getting its result. The
        // gallery photo chosen before must still be there, next to the new shot.
        AddMomentActivity add = controller.recreate().get();
        shadowOf(add).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(2, photosChosen(add));
        type(add, R.id.moment_content_Etext, "拍完再发");
        click(add, R.id.post_btn);
        waitFor(add::isFinishing);
        assertEquals(2, server().state.moments.get(0).images.size());
    }

    @Test
    public void aPageThatFailedToLoadIsAskedForAgain() throws Exception {
        User me = loggedIn();
        Moment moment = post(me, "评论分页");
        // Eleven more of my posts, plus the first, make twelve, and eleven comments make two
        // comment pages: on each of the three screens a first page of ten leaves the rest for a
        // second page.
        for (int i = 1; i <= 11; i++) {
            post(me, "我的第" + i + "条");
            moment.comments.add(new Moment.Comment(server().state.newId(), me.user_id, "评论" + i));
        }
        IReleaseActivity posts = launch(IReleaseActivity.class);
        ListView list = (ListView) posts.findViewById(R.id.id_list_release);
        waitFor(() -> shown(list).size() == 10);
        // An unreachable server gives each screen its failure toast.
        offline(posts::onLoadMore);
        waitForToast("获取信息失败");
        // A refused page must not count as loaded, so the plain call after it still fetches the
        // next page.
        refused(posts::onLoadMore);
        posts.onLoadMore();
        waitFor(() -> shown(list).size() == 12);

        MomentFragment tab = momentTab(launch(MainActivity.class));
        ListView feed = (ListView) tab.getView().findViewById(R.id.moment_list_view);
        waitFor(() -> shown(feed).size() == 10);
        offline(tab::onLoadMore);
        waitForToast("获取列表失败");
        refused(tab::onLoadMore);
        tab.onLoadMore();
        // The feed may hold other tests' moments, so it only has to grow past ten.
        waitFor(() -> shown(feed).size() > 10);

        MomentDetailActivity detail = detail(moment);
        ListView comments = (ListView) detail.findViewById(R.id.comments_list_view);
        waitFor(() -> shown(comments).size() == 10);
        offline(detail::onLoadMore);
        waitForToast("获取评论失败");
        refused(detail::onLoadMore);
        detail.onLoadMore();
        waitFor(() -> shown(comments).size() == 11);
    }

    @Test
    public void theDetailsButtonsWaitForTheDetails() {
        loggedIn();
        Moment moment = post(newUser(), "还在加载");
        final MomentDetailActivity detail;
        // Holding the lock keeps the detail unanswered while the buttons are tapped. Taps made
        // before the moment has loaded must do nothing.
        synchronized (server().state) {
            detail = launch(MomentDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                    MomentDetailActivity.class).putExtra("moment_id", moment.moment_id));
            click(detail, R.id.likes);
            click(detail, R.id.favor);
            click(detail, R.id.share);
        }
        waitFor(() -> text(detail, R.id.content_text).equals("还在加载"));
        // Neither the like nor the collection reached the server, and the count stays at 0.
        assertEquals("0", text(detail, R.id.likes_btn));
        assertTrue(moment.praises.isEmpty() && moment.collects.isEmpty());
    }

    @Test
    public void aCollectionTheServerKeepsStaysListed() {
        User me = loggedIn();
        Moment gone = post(newUser(), "作者已删");
        gone.collects.add(me.user_id);
        FavorListActivity favorites = launch(FavorListActivity.class);
        ListView list = (ListView) favorites.findViewById(R.id.mycolection_list);
        row(list, "作者已删").findViewById(R.id.delete_iv).performClick();
        idle();
        // The moment is removed under the lock so the server's state changes in one step, after
        // the confirm popup is already open.
        synchronized (server().state) {
            server().state.moments.remove(gone);
        }
        clickInPopup(R.id.text);
        waitForToast("动态不存在或已删除");
        // The server refuses the removal, so the row stays listed.
        assertEquals(Collections.singletonList("作者已删"), shown(list));
    }
}
