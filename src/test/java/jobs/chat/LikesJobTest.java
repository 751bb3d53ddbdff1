/*
 * Drives the like tab of MainActivity in Robolectric against the server's store. Each test logs
 * in, has a seeded member like or visit the logged-in member (or the reverse), opens the matching
 * sub-tab, waits for that member's row and taps it. It then checks either the like the store
 * recorded or the activity the tap started. openLikeTab must come before waitForRow, because the
 * lists exist only once the tab and sub-tab are shown. Requests run asynchronously, so results are
 * polled with waitFor rather than asserted at once.
 */
package jobs.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.selledor.android.activity.home.MainActivity;
import com.selledor.android.activity.purchase.vip.UpdateToVipPromptActivity;
import com.selledor.android.activity.profile.UserProfileActivity;
import com.sweetringplus.android.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.Store;

/** Jobs 33-35: who liked me (and like back), who visited my profile, whom I liked; the like tab's pages. */
public class LikesJobTest extends ChatTestBase {

    /** MainActivity on the like tab, showing its sub-tab (0 likes me, 1 visitors, 2 I like). */
    private MainActivity openLikeTab(int subTab) {
        // setup() takes the activity through create, start and resume, so its views and fragments
        // exist before any tab is switched.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        // The like fragment is only added after this switch, so the wait on the next line must
        // finish before the sub-tab is chosen.
        showTab(activity, 1);
        waitFor(() -> activity.getLikeFragment().isAdded());
        showSubTab(activity, subTab);
        return activity;
    }

    /**
     * Polls until the list with listId exists and holds a row showing name, then returns that row
     * as a ViewGroup so callers can find the row's own buttons inside it.
     */
    private ViewGroup waitForRow(MainActivity activity, int listId, String name) {
        waitFor(() -> {
            ViewGroup list = activity.findViewById(listId);
            return list != null && rowWith(list, name) != null;
        });
        // The row is looked up again here because the waiting lambda can only return a boolean.
        return (ViewGroup) rowWith(activity.findViewById(listId), name);
    }

    /**
     * Walks every like in the store in stored order and overwrites found on each match, so the
     * result is the latest like from one member to the other, or null when there is none. Members
     * are matched by number.
     */
    private Store.Like lastLike(Store.Member from, Store.Member to) {
        Store.Like found = null;
        for (Store.Like like : server.store().likes()) {
            if (like.getFrom() == from.getNumber() && like.getTo() == to.getNumber()) {
                found = like;
            }
        }
        return found;
    }

    @Test
    public void likeBackSomeoneWhoLikedMe() {
        logIn("j33@example.com", true);
        Seed ann = new Seed(server, "ann33@example.com", "Ann33", "F");
        // Ann's like is sent before the tab opens, so the list's first load already includes her.
        ann.like(me);

        MainActivity activity = openLikeTab(0);
        ViewGroup row = waitForRow(activity, R.id.fragmentLikeYou_recyclerView, "Ann33");
        touch(row.findViewById(R.id.adapterLikeYou_likeView));

        // The like request is asynchronous, so this polls until the store records it.
        waitFor(() -> lastLike(me, ann.member) != null);
        assertEquals("like", lastLike(me, ann.member).getAction());
        assertNotNull("the liked member stays listed", rowWith(activity.findViewById(R.id.fragmentLikeYou_recyclerView), "Ann33"));
    }

    @Test
    public void withoutVipTheLikesAreBlurredAndATapOffersVip() {
        // Logged in with false, where the other tests in this class use true; this test expects
        // the non-VIP behaviour.
        logIn("j33b@example.com", false);
        Seed bea = new Seed(server, "bea33@example.com", "Bea33", "F");
        bea.like(me);

        MainActivity activity = openLikeTab(0);
        RecyclerView list = activity.findViewById(R.id.fragmentLikeYou_recyclerView);
        // Waits for exactly one adapter item and one laid-out child, so getChildAt(0) below is
        // Bea's card.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
        assertNull("a blurred card hides the name", rowWith(list, "Bea33"));
        touch(list.getChildAt(0));

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(UpdateToVipPromptActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("INPUT_INTENT_BOOLEAN_IS_PHOTO_BLUR", false));
        // The prompt's extras are compared with the exact values this card passes.
        assertEquals(7, next.getIntExtra("INPUT_INTENT_INT_PAGE_TYPE", 0));
        // No like is stored: the tap only offered VIP.
        assertNull(lastLike(me, bea.member));
    }

    @Test
    public void likeSomeoneWhoVisitedMyProfile() {
        logIn("j34@example.com", true);
        Seed cat = new Seed(server, "cat34@example.com", "Cat34", "F");
        cat.visit(me);

        MainActivity activity = openLikeTab(1);
        ViewGroup row = waitForRow(activity, R.id.fragmentWhoLookAtMe_recyclerView, "Cat34");
        touch(row.findViewById(R.id.adapterWhoLookAtMe_likeView));

        waitFor(() -> lastLike(me, cat.member) != null);
        assertEquals("like", lastLike(me, cat.member).getAction());
    }

    @Test
    public void seeWhomILikedAndOpenTheirProfile() {
        logIn("j35@example.com", false);
        Seed dee = new Seed(server, "dee35@example.com", "Dee35", "F");
        new Seed(server, me).like(dee.member);

        MainActivity activity = openLikeTab(2);
        View row = waitForRow(activity, R.id.fragmentILike_recyclerView, "Dee35");
        touch(row);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserProfileActivity.class.getName(), next.getComponent().getClassName());
        // The profile input is JSON, and the check looks for Dee's number as a quoted string
        // inside it.
        assertTrue(next.getStringExtra("INPUT_STRING_JSON_USER_PROFILE_INPUT_DATA_ENTITY")
                .contains("\"" + dee.member.getNumber() + "\""));
    }
}
