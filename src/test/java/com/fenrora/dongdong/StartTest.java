/*
 * Checks where SplashActivity leads depending on what the preferences hold. With nothing saved it
 * opens the three-page guide, whose next button stays hidden until the last page, and then login.
 * With the is_first flag and a token_info JSON written by saveLogin, it opens the main screen, or
 * login when the server rejects the token.
 */
package com.fenrora.dongdong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.fenrora.dongdong.api.resp.LoginResp;
import com.fenrora.dongdong.ui.activity.GuidePageActivity;
import com.fenrora.dongdong.ui.activity.LoginActivity;
import com.fenrora.dongdong.ui.activity.SplashActivity;
import com.fenrora.dongdong.utils.SpUtils;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import backend.User;

/** Launching the app: the guide on a fresh install, the saved login afterwards. */
public class StartTest extends AppHarness {

    @Test
    public void firstLaunchShowsTheGuideThenLogin() {
        launch(SplashActivity.class);
        GuidePageActivity guide = follow(GuidePageActivity.class);
        ViewPager pages = (ViewPager) guide.findViewById(R.id.gallery);
        assertEquals(3, pages.getAdapter().getCount());
        assertEquals(View.GONE, guide.findViewById(R.id.next_tv).getVisibility());
        // The pager is moved one page at a time to the last index, 2; idle then lets the page
        // change reach the guide before the button is checked.
        pages.setCurrentItem(1);
        pages.setCurrentItem(2);
        idle();
        assertEquals(View.VISIBLE, guide.findViewById(R.id.next_tv).getVisibility());

        click(guide, R.id.next_tv);
        follow(LoginActivity.class);
        // Passing the guide stores is_first as "1", the same value saveLogin writes so later
        // launches skip the guide.
        assertEquals("1", SpUtils.getString(RuntimeEnvironment.getApplication(), "is_first"));
    }

    @Test
    public void nextLaunchWithSavedLoginOpensTheMainScreen() {
        User user = newUser();
        saveLogin(user.user_id, loginToken(user));
        launch(SplashActivity.class);
        follow(MainActivity.class);
        // After the splash, App holds a user whose id matches the saved login.
        assertEquals(user.user_id, App.getUser().getUser_id());
    }

    /** A token the server doesn't know is a 302: the saved login is dropped and login opens. */
    @Test
    public void nextLaunchWithUnknownTokenOpensLogin() {
        User user = newUser();
        saveLogin(user.user_id, "no-such-token");
        launch(SplashActivity.class);
        follow(LoginActivity.class);
        // Both the stored token_info and App's in-memory token end up cleared.
        assertNull(SpUtils.getString(RuntimeEnvironment.getApplication(), "token_info"));
        assertNull(App.getToken());
    }

    /**
     * Asks the server state for a new session of this user, unlike the made-up token used in the
     * 302 case.
     */
    private static String loginToken(User user) {
        return server().state.newSession(user);
    }

    private static void saveLogin(String userId, String token) {
        LoginResp saved = new LoginResp();
        saved.user_id = userId;
        saved.user_token = token;
        saved.message_token = "im-" + userId;
        SpUtils.putString(RuntimeEnvironment.getApplication(), "is_first", "1");
        // The saved login is the LoginResp serialised by Gson under the token_info key.
        SpUtils.putString(RuntimeEnvironment.getApplication(), "token_info", new Gson().toJson(saved));
    }
}
