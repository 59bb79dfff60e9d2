/*
 * Drives the city, role, sport and validity-date picker screens: each test launches a screen with
 * the extras it reads, checks what it shows, acts on it, then checks the result code and result
 * intent it leaves. The helpers wrap launching and finding list or grid items, and they read only
 * what the views hold. Tests that change the shared server seed or a system property put the old
 * value back in a finally block, so later tests see the original data even when an assertion
 * fails.
 */
package com.fenrora.dongdong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrora.dongdong.model.CityItem;
import com.fenrora.dongdong.ui.activity.AddressPickActivity;
import com.fenrora.dongdong.ui.activity.DateFromAndToActivity;
import com.fenrora.dongdong.ui.activity.OccupationChooseActivity;
import com.fenrora.dongdong.ui.activity.SupportPickerActivity;
import com.fenrora.lib.utils.DateTimeUtils;
import com.fenrora.lib.widget.SideBar;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The city picker and the certificate form's pickers: role, sport and validity dates. */
public class PickerTest extends AppHarness {

    /**
     * setClass changes the caller's intent and returns it, so callers can pass an intent holding
     * only extras and the component is filled in here.
     */
    private static <T extends Activity> T launchWith(Class<T> screen, Intent extras) {
        return launch(screen, extras.setClass(RuntimeEnvironment.getApplication(), screen));
    }

    /** The cities the list shows, in order, section titles left out. */
    private static List<String> cities(ListView list) {
        // Every adapter position is visited, and anything that is not a CityItem (section titles,
        // which are plain letters) is skipped; cities listed twice stay twice.
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i) instanceof CityItem) {
                names.add(((CityItem) list.getItemAtPosition(i)).getName());
            }
        }
        return names;
    }

    @Test
    public void aCityIsFoundByLetterNameSpellingOrLocation() {
        // The city is set on both the server record and the app's cached user, so the two agree
        // before the picker opens.
        loggedIn().city = "北京";
        App.getUser().setCity("北京");
        // The location is given as latitude, longitude, city and address, and it is read while the
        // screen starts. It is cleared in finally even if launch throws, so it cannot reach other
        // tests. The locate line then shows 杭州市 without its trailing 市, as asserted below.
        System.setProperty("dongdong.location", "30.2741,120.1551,杭州市,杭州市西湖区文三路66号");
        AddressPickActivity picker;
        try {
            picker = launch(AddressPickActivity.class);
        } finally {
            System.clearProperty("dongdong.location");
        }
        ListView list = (ListView) picker.findViewById(R.id.city_list_view);
        // The adapter is set only once the city data has arrived, so reading the list any earlier
        // would find it empty.
        waitFor(() -> list.getAdapter() != null);
        assertEquals("北京", text(picker, R.id.current_city_text));
        assertEquals("杭州", text(picker, R.id.locate_city_text));
        assertTrue(cities(list).containsAll(Arrays.asList("北京", "上海", "广州", "深圳", "杭州", "成都", "西安")));

        SideBar sideBar = (SideBar) picker.findViewById(R.id.sidebar);
        // The bar's eight letters share its height evenly, and 5.5/8 is the middle of the sixth
        // band; for a height of 800, y is 550, which lies inside the 500–600 band of S.
        float y = sideBar.getHeight() * 5.5f / 8; // S, the sixth of B C G H N S W X
        long now = SystemClock.uptimeMillis();
        sideBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
        assertEquals("S", text(picker, R.id.letter_view));
        // Running the main looper lets the list finish its jump, so the first visible row is the S
        // section title, a string rather than a CityItem.
        idle();
        assertEquals("S", list.getItemAtPosition(list.getFirstVisiblePosition()));

        EditText search = (EditText) picker.findViewById(R.id.search_input);
        search.setText("州");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A one-character search matches city names, and the expected list pins both the order and
        // the repeated entries the picker shows.
        assertEquals(Arrays.asList("广州", "杭州", "广州", "杭州", "苏州"), cities(list));
        // A search by spelling also matches, here 深圳 from its pinyin prefix.
        search.setText("shen");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(Arrays.asList("深圳", "深圳"), cities(list));
        // Clearing the text brings back the full list with no search action.
        search.setText("");
        assertTrue(cities(list).size() > 20);

        // Tapping the located city ends the picker at once, and the city comes back in CITY_NAME.
        click(picker, R.id.locate_city_text);
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("杭州", shadowOf(picker).getResultIntent().getStringExtra("CITY_NAME"));
    }

    @Test
    public void anAnswerWithoutCitiesShowsTheServersMessage() {
        loggedIn();
        // The "cities" entry is taken out under the state lock so the server answers without a
        // list, and the same element is put back afterwards.
        JsonElement cities;
        synchronized (server().state) {
            cities = server().state.seed.remove("cities");
        }
        try {
            launch(AddressPickActivity.class);
            // Without a list, the picker toasts the answer's message.
            waitForToast("成功");
        } finally {
            synchronized (server().state) {
                server().state.seed.add("cities", cities);
            }
        }
    }

    @Test
    public void theRoleIsPicked() {
        loggedIn();
        // For "corps" the referee row starts checked; index 2 of the compound drawables is the
        // right-hand check mark.
        OccupationChooseActivity screen = launchWith(OccupationChooseActivity.class, new Intent().putExtra("TYPE", "corps"));
        TextView coach = (TextView) screen.findViewById(R.id.coach_btn);
        TextView referee = (TextView) screen.findViewById(R.id.referee_btn);
        assertNotNull(referee.getCompoundDrawables()[2]);
        assertNull(coach.getCompoundDrawables()[2]);
        click(screen, R.id.coach_btn);
        assertNotNull(coach.getCompoundDrawables()[2]);
        assertNull(referee.getCompoundDrawables()[2]);
        // Submitting returns the chosen role in TYPE.
        clickMenu(screen, R.id.action_submit);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("coach", shadowOf(screen).getResultIntent().getStringExtra("TYPE"));
    }

    private static SupportPickerActivity openSports(String type, String... selected) {
        Intent extras = new Intent().putExtra("TYPE", type)
                .putStringArrayListExtra("SELECTED", new ArrayList<>(Arrays.asList(selected)));
        SupportPickerActivity screen = launchWith(SupportPickerActivity.class, extras);
        ListView groups = (ListView) screen.findViewById(R.id.support_group_list);
        // The wait is for child views, not for the adapter, because cell() looks only at views
        // already laid out.
        waitFor(() -> groups.getChildCount() > 0);
        return screen;
    }

    /** The sport's cell in the grids of the picker. */
    private static TextView cell(Activity screen, String name) {
        // Only attached child views are scanned, so null means the sport is not shown.
        ListView groups = (ListView) screen.findViewById(R.id.support_group_list);
        for (int i = 0; i < groups.getChildCount(); i++) {
            ViewGroup grid = (ViewGroup) groups.getChildAt(i).findViewById(R.id.support_grid);
            for (int j = 0; j < grid.getChildCount(); j++) {
                TextView cell = (TextView) grid.getChildAt(j);
                if (cell.getText().toString().equals(name)) {
                    return cell;
                }
            }
        }
        return null;
    }

    private static void tap(Activity screen, String name) {
        TextView cell = cell(screen, name);
        // The click goes through the parent grid so that the grid's item listener runs; the cell
        // must exist, or this throws a NullPointerException.
        GridView grid = (GridView) cell.getParent();
        grid.performItemClick(cell, grid.getPositionForView(cell), 0);
    }

    @Test
    public void aSportIsPickedFromTheServersSports() {
        loggedIn();
        // In single mode a new tap replaces the choice, so the preset 足球 and the earlier 游泳 are
        // both dropped and only 健身 is returned.
        SupportPickerActivity screen = openSports("coach", "足球");
        assertNotNull(cell(screen, "游泳"));
        assertNull(cell(screen, "排球"));
        tap(screen, "游泳");
        tap(screen, "健身");
        assertFalse(cell(screen, "游泳").isSelected());
        assertTrue(cell(screen, "健身").isSelected());
        clickMenu(screen, R.id.action_submit);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(Arrays.asList("健身"), shadowOf(screen).getResultIntent().getStringArrayListExtra("SUPPORTS"));

        // Several at once: a second tap keeps a sport once.
        SupportPickerActivity multi = launchWith(SupportPickerActivity.class, new Intent().putExtra("TYPE", "coach")
                .putExtra("MODE", 1).putStringArrayListExtra("SELECTED", new ArrayList<String>()));
        // The wait is for a known cell rather than any child, so the grids are filled before
        // tapping.
        waitFor(() -> cell(multi, "游泳") != null);
        tap(multi, "游泳");
        tap(multi, "足球");
        tap(multi, "游泳");
        clickMenu(multi, R.id.action_submit);
        // Sports come back in the order of their first tap.
        assertEquals(Arrays.asList("游泳", "足球"), shadowOf(multi).getResultIntent().getStringArrayListExtra("SUPPORTS"));

        // Sports depend on the kind: "corps" offers 排球 but not 游泳. Submitting with nothing chosen
        // finishes the screen with RESULT_CANCELED.
        SupportPickerActivity referee = openSports("corps");
        assertNotNull(cell(referee, "排球"));
        assertNull(cell(referee, "游泳"));
        clickMenu(referee, R.id.action_submit);
        assertTrue(referee.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(referee).getResultCode());
    }

    @Test
    public void anUnknownKindOfCertificateHasNoSports() {
        loggedIn();
        launchWith(SupportPickerActivity.class, new Intent().putExtra("TYPE", "judge")
                .putStringArrayListExtra("SELECTED", new ArrayList<String>()));
        // A kind the server does not know ends in the network-failure toast.
        waitForToast(RuntimeEnvironment.getApplication().getString(R.string.network_failed));
    }

    @Test
    public void theValidityDatesArePicked() {
        loggedIn();
        DateFromAndToActivity screen = launch(DateFromAndToActivity.class);
        // The defaults run from today to the same day ten years on, both computed when the test
        // runs.
        Calendar later = Calendar.getInstance();
        later.add(Calendar.YEAR, 10);
        String today = DateTimeUtils.format(new Date(), "yyyy-MM-dd");
        assertEquals(today, text(screen, R.id.date_from_text));
        assertEquals(DateTimeUtils.format(later.getTime(), "yyyy-MM-dd"), text(screen, R.id.date_to_text));
        // The date wheel helper is shared with the profile tests.
        ProfileTest.pickDate(screen, R.id.date_to_text, 2030, 12, 31);
        assertEquals("2030-12-31", text(screen, R.id.date_to_text));
        clickMenu(screen, R.id.action_submit);
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals(today, result.getStringExtra("FROM_DATE"));
        assertEquals("2030-12-31", result.getStringExtra("TO_DATE"));
    }
}
