/*
 * Checks SearchSettingsActivity: how its age DoubleSeekBarView answers made-up touches, the round
 * trip through the profession picker, and that saved filters reshape the know tab's grid and card
 * deck in MainActivity. Small helpers find child fragments of HomeKnowHimFragment, read names from
 * the RecyclerView children now laid out, read the lower thumb's position by reflection, and wait
 * for the loading view to go. The age-bar tests take the track to run from a 32 dp inset on the
 * left to the same inset on the right. They map finger x onto it and read the bar's min and max
 * age back. All touches are sent straight to the bar with explicit event times, and the main
 * looper is idled after them.
 */
package jobs.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.selledor.android.activity.home.MainActivity;
import com.selledor.android.activity.know.HomeKnowHimFragment;
import com.selledor.android.activity.know.KnowHimListFragment;
import com.selledor.android.activity.know.LikeCardFragment;
import com.selledor.android.activity.know.SearchSettingsActivity;
import com.sweetringplus.android.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;

import java.time.Duration;

import stubserver.Store;

/** Job 27: search filters set on SearchSettingsActivity (from the know tab's menu) apply to the cards and the grid. */
public class SearchFilterJobTest extends DiscoverJobBase {

    /**
     * Returns the first child fragment of the required type. If there is none it throws an
     * AssertionError naming that type, rather than returning null.
     */
    private static Fragment child(HomeKnowHimFragment tab, Class<? extends Fragment> type) {
        for (Fragment f : tab.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Child order need not follow adapter order, for example in a card stack, so the child with
     * the lowest layout position wins. Children without the name view are skipped.
     */
    private static String firstName(RecyclerView list, int nameId) {
        View first = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (child.findViewById(nameId) != null && (first == null || list.getChildLayoutPosition(child) < list.getChildLayoutPosition(first))) {
                first = child;
            }
        }
        // An empty string, not null, lets callers use startsWith inside a wait that simply keeps
        // failing until a card binds.
        return first == null ? "" : ((TextView) first.findViewById(nameId)).getText().toString();
    }

    /**
     * Only children that are laid out and VISIBLE count, in child order, so the result is the
     * visible rows and not the whole data set.
     */
    private static java.util.List<String> names(RecyclerView list, int nameId) {
        java.util.List<String> names = new java.util.ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(nameId);
            if (name != null && list.getChildAt(i).getVisibility() == View.VISIBLE) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    /** Where the lower thumb sits on the track (the view draws it there). */
    private static float thumbX(View bar) {
        // The thumb position lives in the private field minThumbX and is read by reflection. If
        // that field is renamed or changes type, the test fails with an AssertionError.
        try {
            java.lang.reflect.Field field = bar.getClass().getDeclaredField("minThumbX");
            field.setAccessible(true);
            return field.getFloat(bar);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The filters are bound (the age bar listens) once the country and city lists have come in. */
    private static void waitForFilters(SearchSettingsActivity settings) {
        // The loading view counts as done if it was removed or if it is no longer visible.
        waitFor(() -> settings.findViewById(R.id.viewLoading_container) == null
                || settings.findViewById(R.id.viewLoading_container).getVisibility() != View.VISIBLE);
    }

    /** The search settings opened and their filters bound: the age bar. */
    private static com.selledor.android.ui.DoubleSeekBarView openAgeBar() {
        // The screen is built without an Intent, which these age-bar tests need no more than the
        // default filters.
        SearchSettingsActivity settings = Robolectric.buildActivity(SearchSettingsActivity.class).setup().get();
        waitForFilters(settings);
        return settings.findViewById(R.id.activitySearchSetting_ageDoubleSeekBarView);
    }

    /** A finger takes the bar at fromX, moves to toX and lifts (from time t on); the bar then settles for 300 ms. */
    private static void drag(View bar, float fromX, float toX, float y, long t) {
        // All three events share the down time t. The move and the lift come 10 and 20 ms later,
        // and the next drag must begin after t + 20.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, toX, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    @Test
    public void lowestAgeRaisedToTheTopLeavesOnlyTheOldestMembers() {
        member("sf1@example.com", "Ann", "F");
        other("sf2@example.com", "Bob", "M");
        // A member born in 1956 is the oldest seeded, so he alone should survive the raised lower
        // age bound.
        Store.Member old = server.store().addMember("sf3@example.com", "Otto", "M", "19560101");
        server.store().addPhoto(old, server.host() + "/upload/otto.jpg");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeKnowHimFragment tab = null;
        // If MainActivity has no HomeKnowHimFragment, tab stays null and child() fails with a
        // NullPointerException.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeKnowHimFragment) {
                tab = (HomeKnowHimFragment) f;
            }
        }
        RecyclerView grid = child(tab, KnowHimListFragment.class).getView().findViewById(R.id.fragmentKnowHimList_recyclerView);
        RecyclerView deck = child(tab, LikeCardFragment.class).getView().findViewById(R.id.fragmentLikeAll_swipeCardRecyclerView);
        // The grid and the deck must both show cards, so there is a state before the filter to
        // compare with.
        waitFor(() -> grid.getChildCount() > 0 && deck.getChildCount() > 0);
        assertTrue(names(grid, R.id.adapterKnowHimList_nameTextView).contains("Bob, 33"));

        // The tab's menu handler is called directly with a fake item, which bypasses the options
        // menu.
        tab.onOptionsItemSelected(new RoboMenuItem(R.id.action_search_setting));
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchSettingsActivity.class.getName(), open.getComponent().getClassName());
        SearchSettingsActivity settings = Robolectric.buildActivity(SearchSettingsActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        waitForFilters(settings);

        assertEquals("Search settings", ((androidx.appcompat.widget.Toolbar) settings.findViewById(R.id.activitySearchSetting_toolbar)).getTitle().toString());
        // The finger takes the lower age thumb (at the track start) all the way to the right.
        View ages = settings.findViewById(R.id.activitySearchSetting_ageDoubleSeekBarView);
        float density = settings.getResources().getDisplayMetrics().density;
        // The touch goes 32 dp in from the bar's left edge plus thumbX, exactly where the lower
        // thumb is drawn. At density 2 that is 64 px plus thumbX.
        float x = 32 * density + thumbX(ages);
        // The touch is two thirds of the way down the bar, the height these tests use to hit the
        // thumbs.
        float y = ages.getHeight() * 2f / 3f;
        long t = SystemClock.uptimeMillis();
        // Moving by the full width overshoots the track's end, so the lower thumb is driven to its
        // top value.
        drag(ages, x, x + ages.getWidth(), y, t);
        // Done saves the filters, and the know tab then reloads with them.
        settings.onOptionsItemSelected(new RoboMenuItem(R.id.action_done));

        // The grid must end with Otto alone, and the deck's first card must be his.
        waitFor(() -> names(grid, R.id.adapterKnowHimList_nameTextView).equals(java.util.Collections.singletonList("Otto, 70")));
        waitFor(() -> firstName(deck, R.id.adapterKnowHimNormalSwipeCard_nicknameTextView).startsWith("Otto"));
    }
    /** Pushed into the lower age thumb, the upper one hands the finger over, and the lower thumb then follows the finger. */
    @Test
    public void upperAgeThumbPushedPastTheLowerOneHandsTheFingerOver() {
        member("sf5@example.com", "Ann", "F");
        com.selledor.android.ui.DoubleSeekBarView ages = openAgeBar();
        float left = 32 * ages.getResources().getDisplayMetrics().density;
        // Track length is the width minus both insets. Example: a bar 400 px wide at density 1 has
        // left = 32 and track = 336.
        float track = ages.getWidth() - 2 * left;
        float y = ages.getHeight() * 2f / 3f;
        long t = SystemClock.uptimeMillis();
        // The lower thumb (18) is taken to the middle of the track; the upper one (70) then from its end down to a quarter.
        drag(ages, left, left + track / 2, y, t);
        // A new touch 400 ms later lands on the track's end, where the upper thumb rests at 70.
        ages.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_DOWN, left + track, y, 0));
        // Moving to 40% of the track pushes the upper thumb into the lower one, which now sits at
        // 50%.
        ages.dispatchTouchEvent(MotionEvent.obtain(t, t + 410, MotionEvent.ACTION_MOVE, left + track * 0.4f, y, 0));
        // The finger holds still for 200 ms in the middle of the gesture, during which the
        // handover happens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // From here the lower thumb follows the finger down to a quarter of the track.
        ages.dispatchTouchEvent(MotionEvent.obtain(t, t + 620, MotionEvent.ACTION_MOVE, left + track / 4, y, 0));
        ages.dispatchTouchEvent(MotionEvent.obtain(t, t + 630, MotionEvent.ACTION_UP, left + track / 4, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        // Over the range 18 to 70 (52 years), a quarter of the track gives 18 + 13 = 31, and the
        // upper thumb stays where the lower one was: 18 + 26 = 44.
        assertEquals(31, ages.getMinValue());
        assertEquals(44, ages.getMaxValue());
    }

    /** The upper age thumb pushed onto the lower one and let go at once is taken again and follows the finger up. */
    @Test
    public void upperAgeThumbLetGoOnTheLowerOneCanBeTakenAgain() {
        member("sf6@example.com", "Ann", "F");
        com.selledor.android.ui.DoubleSeekBarView ages = openAgeBar();
        float left = 32 * ages.getResources().getDisplayMetrics().density;
        float track = ages.getWidth() - 2 * left;
        float y = ages.getHeight() * 2f / 3f;
        long t = SystemClock.uptimeMillis();
        // The first drag takes the upper thumb from the track's end to its start and lets go onto
        // the lower thumb at 18.
        drag(ages, left + track, left, y, t);
        // The second drag starts at the track's start and takes the upper thumb again, up to half
        // the track: 18 + 26 = 44. The lower thumb stays at 18.
        drag(ages, left, left + track / 2, y, t + 400);

        assertEquals(18, ages.getMinValue());
        assertEquals(44, ages.getMaxValue());
    }

    /** The profession picker, a list longer than the screen: its toolbar with OK stays on top, and the pick comes back. */
    @Test
    public void professionPickedInTheLongPickerComesBackToTheSettings() {
        member("sf4@example.com", "Ann", "F");
        SearchSettingsActivity settings = Robolectric.buildActivity(SearchSettingsActivity.class).setup().get();
        waitForFilters(settings);
        // Tapping the profession field only asks for the picker, and its Intent is used to build
        // the picker here.
        touch(settings.findViewById(R.id.activitySearchSetting_professionInputLayout));
        com.selledor.android.activity.profile.edit.EditMultipleItemActivity picker = Robolectric.buildActivity(
                com.selledor.android.activity.profile.edit.EditMultipleItemActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        RecyclerView rows = picker.findViewById(R.id.activityEditMultipleItem_recyclerView);
        // The wait lasts until the row with "Engineer" has been laid out, since the list is longer
        // than the screen.
        waitFor(() -> names(rows, R.id.adapterSelectItem_itemTextView).contains("Engineer"));
        // Every laid-out row that reads "Engineer" is tapped. A bound row that only looks the same
        // but carries other text is skipped.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if ("Engineer".contentEquals(((TextView) rows.getChildAt(i).findViewById(R.id.adapterSelectItem_itemTextView)).getText())) {
                touch(rows.getChildAt(i));
            }
        }
        // OK sits in the picker's toolbar menu. The tap closes the picker, and the wait checks
        // that it is finishing.
        touch(picker.findViewById(R.id.menuEditMultipleItem_actionOk));
        waitFor(picker::isFinishing);
        TextView profession = settings.findViewById(R.id.activitySearchSetting_professionTextView);
        // The pick must come back to the settings screen and fill its profession field.
        waitFor(() -> "Engineer".contentEquals(profession.getText()));
    }
}
