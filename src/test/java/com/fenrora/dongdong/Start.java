/*
 * Walks the app's first-run path once and saves a numbered PNG of each screen. It resolves the
 * launcher activity through the package manager, captures it, pages through every page of the
 * guide's ViewPager, taps on to login, types a new user's phone and the harness PASSWORD, signs in
 * and captures the main screen. The shared counter shots numbers the files in the order they were
 * taken, so the names sort as the path ran.
 */
package com.fenrora.dongdong;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.fenrora.dongdong.ui.activity.GuidePageActivity;
import com.fenrora.dongdong.ui.activity.LoginActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import backend.User;

/**
 * The start (not part of the test run): the stand-in backend on 127.0.0.1, then the manifest's
 * launcher screen as on a fresh install, following each screen the app opens and saving a PNG of
 * it under target/screens/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends AppHarness {
    /**
     * Relative to the working directory; start creates it before the first capture.
     */
    private final File dir = new File("target/screens");
    /**
     * save increments it before naming the file, so the first capture is 01-splash.png.
     */
    private int shots;

    @Test
    public void start() throws Exception {
        dir.mkdirs();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        // The first resolved activity is used; an empty result would make get(0) throw
        // IndexOutOfBoundsException.
        Class<? extends Activity> launcher = Class.forName(launchers.get(0).activityInfo.name).asSubclass(Activity.class);
        save("splash", launch(launcher));

        GuidePageActivity guide = follow(GuidePageActivity.class);
        ViewPager pages = (ViewPager) guide.findViewById(R.id.gallery);
        for (int page = 0; page < pages.getAdapter().getCount(); page++) {
            // Passing false jumps straight to the page without a scroll animation, and idle lets
            // the pager settle before the capture.
            pages.setCurrentItem(page, false);
            idle();
            save("guide-" + (page + 1), guide);
        }
        click(guide, R.id.next_tv);

        LoginActivity login = follow(LoginActivity.class);
        User user = newUser();
        type(login, R.id.phone, user.phone);
        type(login, R.id.password, PASSWORD);
        save("login", login);
        click(login, R.id.phone_sign_in_button);

        save("main", follow(MainActivity.class));
        System.out.println("Saved " + shots + " screens under " + dir.getAbsolutePath());
    }

    private void save(String name, Activity activity) throws Exception {
        idle();
        View root = activity.getWindow().getDecorView();
        // createBitmap rejects a zero width or height, so the decor view must already be laid out;
        // idle at the top of save runs pending work first.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        shots++;
        // %02d zero-pads the counter, e.g. the third capture (splash, guide-1, guide-2) becomes
        // 03-guide-2.png.
        try (FileOutputStream out = new FileOutputStream(new File(dir, String.format("%02d-%s.png", shots, name)))) {
            // compress returns false when it cannot write the PNG, so asserting true makes a
            // failed capture stop the run.
            assertEquals(true, bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
    }
}
