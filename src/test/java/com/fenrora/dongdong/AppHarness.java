package com.fenrora.dongdong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenrora.dongdong.api.ApiClient;
import com.fenrora.dongdong.api.Apis;
import com.fenrora.dongdong.api.JayaGsonConverter;
import com.fenrora.dongdong.model.UserModel;
import com.fenrora.lib.base.BaseAppManager;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.StubServer;
import retrofit.RestAdapter;
import retrofit.client.OkClient;
import backend.User;
import de.greenrobot.event.EventBus;

/**
 * Runs the app's screens under Robolectric against the stand-in backend, started once per JVM and
 * pointed at by the dongdong.api setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {
    public static final String PASSWORD = "secret123";
    private static StubServer server;
    private static final AtomicInteger PHONES = new AtomicInteger();

    protected static synchronized StubServer server() {
        if (server == null) {
            try {
                server = StubServer.start();
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("dongdong.api", server.url());
        }
        return server;
    }

    @Before
    public void startBackend() {
        server();
    }

    /** Closes what a test left open, so no screen of it receives the next test's events. */
    @After
    public void closeScreens() throws Exception {
        BaseAppManager.getInstance().clearAllActivities();
        idle();
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** A phone number no other test uses. */
    protected static String newPhone() {
        return String.format("138%08d", PHONES.incrementAndGet());
    }

    /** A new account in the stand-in, with PASSWORD. */
    protected static User newUser() {
        return server().state.createUser(newPhone(), PASSWORD);
    }

    /** A new account, logged in as the login screen leaves the app. */
    protected static User loggedIn() {
        User user = newUser();
        App.setUser(new UserModel(user.avatar, user.user_id, user.city));
        App.setToken(server().state.newSession(user));
        return user;
    }

    /** A small JPEG on disk, as the camera or the album would give. */
    protected static String imageFile(String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getAbsolutePath();
    }

    /** A step of a test that may throw. */
    protected interface Step {
        void run() throws Exception;
    }

    /** Hands each answer to the main looper, as the app's own client does. */
    protected static Executor onMain() {
        return new Handler(Looper.getMainLooper())::post;
    }

    /**
     * Runs the step with the app's backend calls going to this address, each sent as it is made
     * and its answer handed to the given executor.
     */
    protected static void through(String address, Executor answers, Step step) throws Exception {
        Field apis = ApiClient.class.getDeclaredField("apis");
        apis.setAccessible(true);
        Object online = apis.get(null);
        apis.set(null, new RestAdapter.Builder().setEndpoint(address).setClient(new OkClient())
                .setConverter(new JayaGsonConverter(new Gson(), "UTF-8"))
                .setExecutors(Runnable::run, answers).build().create(Apis.class));
        try {
            step.run();
        } finally {
            apis.set(null, online);
        }
    }

    /** Does what the camera app does with this capture request: writes a photo where it asks. */
    protected static String shoot(Intent camera) throws IOException {
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        String path = ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath();
        Files.copy(Paths.get(imageFile("shot.jpg")), Paths.get(path), StandardCopyOption.REPLACE_EXISTING);
        return path;
    }

    /** Taps an item of the screen's toolbar menu. */
    protected static void clickMenu(Activity activity, int itemId) {
        idle();
        MenuItem item = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(itemId);
        assertNotNull("no menu item " + itemId, item);
        activity.onOptionsItemSelected(item);
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, as the app waits for the backend. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        fail("timed out waiting");
    }

    protected static <T extends Activity> T launch(Class<T> screen) {
        return launch(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    protected static <T extends Activity> T launch(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The next screen the app starts, once it has started one; it must be the given screen. */
    protected static Intent started(Class<?> screen) {
        Intent intent = nextStarted();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The next screen the app starts, once it has started one. */
    protected static Intent nextStarted() {
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Checks that the app starts the given screen next, and opens it as the app would. */
    protected static <T extends Activity> T follow(Class<T> screen) {
        return launch(screen, started(screen));
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("no view " + id, view);
        view.performClick();
        idle();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Waits for a toast with exactly this text. */
    protected static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static Dialog lastDialog() {
        return ShadowDialog.getLatestDialog();
    }

    protected static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Sets up the device's media store holding these images, the last one newest. */
    protected static void gallery(String... images) {
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        for (String image : images) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, image);
            RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
    }

    /**
     * The device's media store: its images, newest first, and the scan Android asks of it for a
     * camera's output file, which then joins the images.
     */
    public static class Gallery extends FakeProvider {
        private final List<String> paths = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String path : paths) {
                cursor.addRow(new Object[]{path});
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            paths.add(0, values.getAsString(MediaStore.Images.Media.DATA));
            return Uri.withAppendedPath(uri, String.valueOf(paths.size()));
        }

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            paths.add(0, arg);
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }
    }

    /** Device content a test fakes: it answers only what a subclass answers. */
    public abstract static class FakeProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
