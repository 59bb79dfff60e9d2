/*
 * Robolectric tests for the app's web-page screens. Each test opens a screen (mostly WebActivity
 * with a WEB_URL extra) and acts on its JayaWebView. It does so through the view's Robolectric
 * shadow, the WebView and chrome clients, or the object registered under the JavaScript name
 * "jaya". It then checks which screens get started and with what extras, what JavaScript the
 * screen evaluates back into the page, and what result it sets on closing. Later tests cover the
 * home tab's city picker, share dialog, photo uploads, the top menu button, settings and logout.
 */
package com.fenrora.dongdong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.fenrora.dongdong.ui.activity.AboutActivity;
import com.fenrora.dongdong.ui.activity.AddressPickActivity;
import com.fenrora.dongdong.ui.activity.CorpsWalletActivity;
import com.fenrora.dongdong.ui.activity.Judging.AuthenticationCenterActivity;
import com.fenrora.dongdong.ui.activity.Judging.RefereeCenterActivity;
import com.fenrora.dongdong.ui.activity.LoginActivity;
import com.fenrora.dongdong.ui.activity.NoneWebViewActivity;
import com.fenrora.dongdong.ui.activity.PerfectInformationActivity;
import com.fenrora.dongdong.ui.activity.PersonalMessageActivity;
import com.fenrora.dongdong.ui.activity.SearchVenueActivity;
import com.fenrora.dongdong.ui.activity.SettingActivity;
import com.fenrora.dongdong.ui.activity.SplashActivity;
import com.fenrora.dongdong.ui.activity.TaskCenterActivity;
import com.fenrora.dongdong.ui.activity.TeamProgressBarActivity;
import com.fenrora.dongdong.ui.activity.UpdatePasswordActivity;
import com.fenrora.dongdong.ui.activity.WebActivity;
import com.fenrora.dongdong.ui.activity.album.AlbumListActivity;
import com.fenrora.dongdong.ui.activity.moment.ShareToDDQActivity;
import com.fenrora.dongdong.ui.activity.team.TeamListActivity;
import com.fenrora.dongdong.ui.fragment.HomeFragment;
import com.fenrora.dongdong.utils.SpUtils;
import com.fenrora.dongdong.widget.webview.JayaInterface;
import com.fenrora.dongdong.widget.webview.JayaWebView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import backend.User;

public class WebTest extends AppHarness {
    /**
     * Corps detail page with corps_id=101. Assertions compare loaded URLs and extras against this
     * exact string, and the photo test reads corps 101's album on the server.
     */
    private static final String PAGE = "http://h5.app.example/statics/matchingRace/corpsDetail.html?corps_id=101";

    /**
     * WEB_URL is the extra WebActivity loads. The first test on it checks that getLastLoadedUrl
     * equals the URL passed here.
     */
    private static WebActivity open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class);
        return launch(WebActivity.class, intent.putExtra("WEB_URL", url));
    }

    /**
     * The cast throws ClassCastException if the view at that id is not a JayaWebView.
     */
    private static JayaWebView web(Activity activity, int id) {
        return (JayaWebView) activity.findViewById(id);
    }

    /**
     * Robolectric's ShadowWebView keeps the objects passed to addJavascriptInterface by name. This
     * fetches the one added as "jaya", or null if none was.
     */
    private static JayaInterface bridge(Activity activity, int id) {
        return (JayaInterface) shadowOf(web(activity, id)).getJavascriptInterface("jaya");
    }

    /** Makes a bridge call as the page does: from the page's own thread, not the main one. */
    private static void fromPage(Runnable call) throws InterruptedException {
        Thread page = new Thread(call);
        page.start();
        // join lets the call finish on its own thread before idle() runs, so anything it handed to
        // the main thread is already queued.
        page.join();
        idle();
    }

    /**
     * Reads the last string given to evaluateJavascript on R.id.webview, such as setPhoto(...) or
     * topMenuTap(...). It cannot be used for screens whose web view has another id.
     */
    private static String lastJs(Activity activity) {
        return shadowOf(web(activity, R.id.webview)).getLastEvaluatedJavascript();
    }

    @Test
    public void homeTabLoadsItsPagePicksACityAndReloadsOnPull() {
        User me = loggedIn();
        MainActivity main = launch(MainActivity.class);
        JayaWebView web = web(main, R.id.webview);
        String home = main.getString(R.string.home_url);
        // The home tab's first load is the home_url string resource.
        assertEquals(home, shadowOf(web).getLastLoadedUrl());

        click(main, R.id.position_btn);
        Intent pick = started(AddressPickActivity.class);
        // Delivers AddressPickActivity's result as if it returned CITY_NAME 上海, and the button
        // text changes at once.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("CITY_NAME", "上海"));
        assertEquals("上海", text(main, R.id.position_btn));
        // geocoded, then uploaded (upload_location)
        waitFor(() -> "上海".equals(me.city));
        assertEquals("31.2304", me.lat);

        // Loading another page first means the next assertion only passes if onRefresh really
        // reloads home_url.
        web.loadUrl("http://h5.app.example/statics/matchingRace/corpsCenter.html?m=m");
        // The fragment is found among the support fragments, and onRefresh is called directly in
        // place of a pull gesture.
        for (android.support.v4.app.Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeFragment) {
                ((HomeFragment) fragment).onRefresh();
            }
        }
        assertEquals(home, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void pageLinksAndBridgeCallsOpenTheirScreens() {
        loggedIn();
        WebActivity page = open(PAGE);
        JayaWebView web = web(page, R.id.webview);
        assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());
        // The more button is hidden on the corps detail page, but shown on the team pages in
        // theMoreButtonTellsTheTeamPagesWhatWasTapped.
        assertEquals(View.GONE, page.findViewById(R.id.img_more).getVisibility());
        JayaInterface jaya = bridge(page, R.id.webview);

        String link = "http://h5.app.example/statics/fromCre/corpsList.html";
        // true means this web view does not load the link itself. A new WebActivity is started
        // with it instead.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
        assertEquals(link, started(WebActivity.class).getStringExtra("WEB_URL"));
        jaya.h5toH5(PAGE);
        assertEquals(PAGE, started(WebActivity.class).getStringExtra("WEB_URL"));
        // comChat takes JSON with type and id. "group" gives /conversation/group with targetId=id,
        // and "user" gives /conversation/private.
        jaya.comChat("{\"type\":\"group\",\"id\":\"101\"}");
        Uri chat = nextStarted().getData();
        assertEquals("/conversation/group", chat.getPath());
        assertEquals("101", chat.getQueryParameter("targetId"));
        jaya.comChat("{\"type\":\"user\",\"id\":\"10001\"}");
        assertEquals("/conversation/private", nextStarted().getData().getPath());
        jaya.corpsProgress("101");
        // The corps id travels under the extra key "CROP".
        assertEquals("101", started(TeamProgressBarActivity.class).getStringExtra("CROP"));
        jaya.corpsWallet("102");
        assertEquals("102", started(CorpsWalletActivity.class).getStringExtra("corps_id"));
        jaya.personalmes("10001");
        assertEquals("10001", started(PersonalMessageActivity.class).getStringExtra("user_id"));
        jaya.taskList();
        started(TaskCenterActivity.class);
        jaya.corpsGroup();
        started(TeamListActivity.class);
        // "1" opens AuthenticationCenterActivity and "0" opens RefereeCenterActivity.
        jaya.isJudge("1");
        started(AuthenticationCenterActivity.class);
        jaya.isJudge("0");
        started(RefereeCenterActivity.class);
        // An empty argument still opens PerfectInformationActivity.
        jaya.checkInfo("");
        started(PerfectInformationActivity.class);
        jaya.venue();
        started(SearchVenueActivity.class);
    }

    @Test
    public void pageTitleTokenAndClosingHandBackTheirValues() {
        User me = loggedIn();
        WebActivity page = open(PAGE);
        JayaWebView web = web(page, R.id.webview);
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "战队详情");
        idle();
        assertEquals("战队详情", page.getTitle().toString());

        // loadToken returns a JSON string. It carries the app token, the user id, apptype
        // "android" and a non-empty sign, whose value is not checked.
        JsonObject token = new Gson().fromJson(bridge(page, R.id.webview).loadToken(), JsonObject.class);
        assertEquals(App.getToken(), token.get("user_token").getAsString());
        assertEquals(me.user_id, token.get("user_id").getAsString());
        assertEquals("android", token.get("apptype").getAsString());
        assertFalse(token.get("sign").getAsString().isEmpty());

        // closePage finishes with RESULT_OK and passes its argument unchanged as PARAM_VALUE.
        bridge(page, R.id.webview).closePage("{\"corps_id\":101}");
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals("{\"corps_id\":101}", shadowOf(page).getResultIntent().getStringExtra("PARAM_VALUE"));
    }

    @Test
    public void sharingAPageGoesToWeChatOrToMoments() throws Exception {
        loggedIn();
        WebActivity page = open(PAGE);
        String share = "{\"title\":\"雷霆足球队\",\"img\":\"http://h5.app.example/b.png\",\"link\":\"" + PAGE + "\"}";
        JayaInterface jaya = bridge(page, R.id.webview);
        // The first share call comes from another thread as the page's would, and the second is
        // made straight from the test thread. The dialog appears either way.
        fromPage(() -> jaya.comShare(share));
        Dialog dialog = lastDialog();
        assertTrue(dialog.isShowing());
        // The WeChat-friend button shares to SHARE_MEDIA.WEIXIN with the title as text, the link
        // as target and the img URL. It then toasts 分享成功 and dismisses the dialog.
        dialog.findViewById(R.id.sharetowfriend_btn).performClick();
        waitForToast("分享成功");
        assertFalse(dialog.isShowing());
        ShareAction shared = ShareAction.lastShare();
        assertEquals(SHARE_MEDIA.WEIXIN, shared.getPlatform());
        assertEquals("雷霆足球队", shared.getText());
        assertEquals(PAGE, shared.getTargetUrl());
        assertEquals("http://h5.app.example/b.png", shared.getImageUrl());

        bridge(page, R.id.webview).comShare(share);
        // Sharing to moments opens ShareToDDQActivity. The page link travels in the "moment_id"
        // extra and type is "moments".
        lastDialog().findViewById(R.id.sharetodd_btn).performClick();
        Intent moment = started(ShareToDDQActivity.class);
        assertEquals("雷霆足球队", moment.getStringExtra("title"));
        assertEquals("http://h5.app.example/b.png", moment.getStringExtra("share_image"));
        assertEquals(PAGE, moment.getStringExtra("moment_id"));
        assertEquals("moments", moment.getStringExtra("type"));
    }

    @Test
    public void aPickedTeamPhotoIsUploadedAndHandedToThePage() throws Exception {
        loggedIn();
        WebActivity page = open(PAGE);
        // Type "corps" with a corps_id makes the upload land in that corps's album. idle() lets
        // the photo popup appear before it is read.
        bridge(page, R.id.webview).pickPhoto("{\"type\":\"corps\",\"corps_id\":\"101\"}");
        idle();
        popup().getContentView().findViewById(R.id.photo_album).performClick();
        Intent album = started(AlbumListActivity.class);
        // The album screen's result hands over the chosen file's path as IMAGE_PATH.
        shadowOf(page).receiveResult(album, Activity.RESULT_OK,
                new Intent().putExtra("IMAGE_PATH", imageFile("team.jpg")));
        waitForToast("上传成功");
        // The newest album entry is the uploaded photo, and its src points under /files/.
        List<Map<String, Object>> photos = server().state.corps.get(101).album;
        Map<String, Object> photo = photos.get(photos.size() - 1);
        assertTrue(((String) photo.get("src")).contains("/files/"));
        // Exact text comparison: it holds only while the JSON the screen sends has the same keys,
        // in the same order, as Gson writes for this map.
        assertEquals("setPhoto(" + new Gson().toJson(photo) + ")", lastJs(page));
    }

    @Test
    public void aTeamPhotoFromTheCameraIsUploadedAfterARecreation() throws Exception {
        gallery();
        loggedIn();
        // Built through a controller rather than open(), so that recreate() can be called later.
        ActivityController<WebActivity> page = Robolectric.buildActivity(WebActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("WEB_URL", PAGE)).setup();
        bridge(page.get(), R.id.webview).pickPhoto("{\"type\":\"corps\",\"corps_id\":\"101\"}");
        idle();
        popup().getContentView().findViewById(R.id.take_photo).performClick();
        Intent camera = nextStarted();
        shoot(camera);
        // The system recreates the screen while the camera is open.
        shadowOf(page.recreate().get()).receiveResult(camera, Activity.RESULT_OK, null);
        waitForToast("上传成功");
    }

    @Test
    public void aBadgeIsUploadedWhenItsFileExists() throws Exception {
        loggedIn();
        WebActivity page = open(PAGE);
        // Two rounds: a path with no file, then a real image. The first gives the toast 上传图片失败,
        // the second an upload.
        for (String path : new String[]{"/no/such/badge.jpg", imageFile("badge.jpg")}) {
            bridge(page, R.id.webview).pickPhoto("{\"type\":\"badge\"}");
            idle();
            popup().getContentView().findViewById(R.id.photo_album).performClick();
            shadowOf(page).receiveResult(started(AlbumListActivity.class), Activity.RESULT_OK,
                    new Intent().putExtra("IMAGE_PATH", path));
        }
        assertTrue(ShadowToast.showedToast("上传图片失败"));
        waitForToast("上传成功");
        assertTrue(lastJs(page).matches("setPhoto\\(\"http://127\\.0\\.0\\.1:\\d+/files/[^\"]+\\.jpg\"\\)"));
    }

    @Test
    public void theMoreButtonTellsTheTeamPagesWhatWasTapped() {
        // Runs without a login. The more button shows on these team pages.
        WebActivity center = open("http://h5.app.example/statics/matchingRace/corpsCenter.html?m=m");
        assertEquals(View.VISIBLE, center.findViewById(R.id.img_more).getVisibility());
        click(center, R.id.img_more);
        // The argument depends on the page: corpsCenter gives "corps", recruitList gives
        // "release", corpsList gives "allcorps".
        assertEquals("topMenuTap(\"corps\")", lastJs(center));
        // The host here is h5.example, so the choice does not hang on h5.app.example.
        WebActivity recruits = open("http://h5.example/statics/matchingRace/recruitList.html?m=m");
        click(recruits, R.id.img_more);
        assertEquals("topMenuTap(\"release\")", lastJs(recruits));
        WebActivity all = open("http://h5.app.example/statics/fromCre/corpsList.html?m=m");
        click(all, R.id.img_more);
        assertEquals("topMenuTap(\"allcorps\")", lastJs(all));
    }

    @Test
    public void aPageWithoutThePickerTakesItsTitleAndCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoneWebViewActivity.class);
        // This screen reads its URL from the "url" extra and shows it in none_web_view.
        NoneWebViewActivity page = launch(NoneWebViewActivity.class, intent.putExtra("url", PAGE));
        JayaWebView web = web(page, R.id.none_web_view);
        assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "战队详情");
        assertEquals("战队详情", page.getTitle().toString());
        bridge(page, R.id.none_web_view).closePage("done");
        assertTrue(page.isFinishing());
        assertEquals("done", shadowOf(page).getResultIntent().getStringExtra("PARAM_VALUE"));
    }

    @Test
    public void settingsOpenPasswordHelpAndAbout() {
        loggedIn();
        SettingActivity settings = launch(SettingActivity.class);
        click(settings, R.id.pwd_btn);
        started(UpdatePasswordActivity.class);
        click(settings, R.id.help_btn);
        // Help opens WebActivity on this fixed feedback URL, on a different host from the team
        // pages.
        assertEquals("http://h5.sportsapp.example/statics/fromCre/help-feedback.html",
                started(WebActivity.class).getStringExtra("WEB_URL"));
        click(settings, R.id.about_me_btn);
        started(AboutActivity.class);
    }

    @Test
    public void loggingOutBringsBackTheLoginScreenNowAndAtTheNextLaunch() {
        User me = loggedIn();
        android.content.Context app = RuntimeEnvironment.getApplication();
        // Seeds the saved values a returning, logged-in user would have, so the checks after
        // logout show they were cleared.
        SpUtils.putString(app, "is_first", "1");
        SpUtils.putString(app, "token_info", "{\"user_id\":\"" + me.user_id + "\",\"user_token\":\"" + App.getToken() + "\"}");
        MainActivity main = launch(MainActivity.class);
        SettingActivity settings = launch(SettingActivity.class);
        click(settings, R.id.logout_btn);
        started(LoginActivity.class);
        // Logout finishes both screens already open, not only SettingActivity.
        assertTrue(main.isFinishing() && settings.isFinishing());
        assertNull(App.getToken());
        assertNull(SpUtils.getString(app, "token_info"));

        // Splash now goes to login, showing that no saved login survived.
        launch(SplashActivity.class);
        started(LoginActivity.class);
    }
}
