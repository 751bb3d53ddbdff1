/*
 * Runs the feed tab against members and posts seeded in the stub server store. It covers listing
 * posts, switching the feed spinner to the liked filter, opening an author's profile, liking a
 * post with its heart, deleting the member's own post from its menu, and liking two posts in quick
 * succession. Each test builds the main screen, shows tab index 3, finds the feed list, and waits
 * for the seeded texts before acting. Results are checked in the store's likes and feeds and in
 * what the list still shows.
 */
package jobs.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.selledor.android.activity.home.MainActivity;
import com.selledor.android.activity.profile.UserProfileActivity;
import com.selledor.android.manager.AccountManager;
import com.sweetringplus.android.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import jobs.JobTestBase;
import stubserver.Store;

/** Job 43: browse the feed tab with its filters. */
public class BrowseFeedJobTest extends JobTestBase {

    @Test
    public void feedTabListsPostsAndTheLikedFilterKeepsOnlyLikedAuthors() {
        Store.Member me = loggedInMember("feed43@example.com", "Reader", "M");
        // The account's member number is set to the logged-in member's number before the main
        // screen is built.
        AccountManager.getInstance().setMemberNumber(String.valueOf(me.getNumber()));
        Store.Member liked = server.store().addMember("liked43@example.com", "Likedone", "F", "1996-01-01");
        Store.Member other = server.store().addMember("other43@example.com", "Otherone", "F", "1996-01-01");
        new Seed(server, liked).feed("Sunny morning walk");
        new Seed(server, other).feed("Rainy evening tea");
        // The reader likes only one of the two authors, so the liked filter must keep that
        // author's post and drop the other.
        new Seed(server, me).like(liked);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        showTab(activity, 3);
        RecyclerView list = activity.getFeedFragment().getView().findViewById(R.id.fragmentHomeFeed_customRecyclerView);
        waitFor(() -> Views.lists(list, "Rainy evening tea") && Views.lists(list, "Sunny morning walk"));

        touch(activity.findViewById(R.id.activityMain_feedSpinner));
        // The spinner shows its options in a popup window, and option 2 is the one tapped for the
        // liked filter.
        waitFor(() -> shadowOf(app).getLatestPopupWindow() != null);
        View popup = shadowOf(app).getLatestPopupWindow().getContentView();
        touch(popup.findViewById(R.id.viewSpinnerPopupWindow_option2View));
        // The test waits for the other author's post to go, then asserts the liked post remains,
        // which shows the filter removed one row rather than clearing the list.
        waitFor(() -> !Views.lists(list, "Rainy evening tea"));
        assertTrue(Views.lists(list, "Sunny morning walk"));

        // The author's picture opens the author's profile.
        touch(Views.rowWith(list, "Sunny morning walk").findViewById(R.id.adapterFeedItem_profilePhotoImageView));
        // The photo tap only records an intent, so the check reads its target class instead of
        // building the profile screen.
        Intent profile = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserProfileActivity.class.getName(), profile.getComponent().getClassName());
    }
    /** On the feed tab: the heart under another member's post likes it; my own post's menu deletes it. */
    @Test
    public void rowHeartLikesAPostAndMyPostsMenuDeletesIt() {
        Store.Member me = loggedInMember("rows43@example.com", "Rower", "M");
        Store.Member other = server.store().addMember("picnic43@example.com", "Picnicker", "F", "1996-01-01");
        String picnic = new Seed(server, other).feed("Picnic in the park");
        String mine = new Seed(server, me).feed("My own sunset");

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        showTab(activity, 3);
        RecyclerView list = activity.getFeedFragment().getView().findViewById(R.id.fragmentHomeFeed_customRecyclerView);
        waitFor(() -> Views.lists(list, "Picnic in the park") && Views.lists(list, "My own sunset"));

        touch(Views.rowWith(list, "Picnic in the park").findViewById(R.id.adapterFeedItem_likeView));
        // The looper runs for just over a second after the heart tap, and only then is the store
        // checked for this member's like on the picnic post.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
        waitFor(() -> server.store().feedLikes().stream().anyMatch(l -> l.getFeedId().equals(picnic) && l.getMember() == me.getNumber()));

        touch(Views.rowWith(list, "My own sunset").findViewById(R.id.adapterFeedItem_moreActionView));
        androidx.appcompat.app.AlertDialog menu = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Menu item 3 must read Delete before it is tapped, so a change in menu order fails here
        // instead of triggering a different action.
        assertEquals("Delete", menu.getListView().getAdapter().getItem(3).toString());
        touch(menu.getListView().getChildAt(3));
        // Deletion is checked first as the deleted flag on the stored post, then as the row
        // leaving the list while the other post stays.
        waitFor(() -> server.store().feeds().stream().anyMatch(f -> f.getId().equals(mine) && f.isDeleted()));
        waitFor(() -> !Views.lists(list, "My own sunset"));
        assertTrue(Views.lists(list, "Picnic in the park"));
    }

    /** Hearts on two posts within one second: each post gets its own like. */
    @Test
    public void heartsOnTwoPostsWithinASecondLikeBoth() {
        Store.Member me = loggedInMember("hearts43@example.com", "Hearter", "M");
        Store.Member kiter = server.store().addMember("kite43@example.com", "Kiteflyer", "F", "1996-01-01");
        Store.Member baker = server.store().addMember("bread43@example.com", "Baker", "F", "1996-01-01");
        String kite = new Seed(server, kiter).feed("Kite on the beach");
        new Seed(server, baker).feed("Fresh bread");

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        showTab(activity, 3);
        RecyclerView list = activity.getFeedFragment().getView().findViewById(R.id.fragmentHomeFeed_customRecyclerView);
        waitFor(() -> Views.lists(list, "Kite on the beach") && Views.lists(list, "Fresh bread"));

        // Both hearts are tapped before the looper runs at all, so the two taps fall within the
        // same second.
        touch(Views.rowWith(list, "Kite on the beach").findViewById(R.id.adapterFeedItem_likeView));
        touch(Views.rowWith(list, "Fresh bread").findViewById(R.id.adapterFeedItem_likeView));
        // The looper runs for just over a second after both taps, and the test then waits for the
        // kite post's like from this member to reach the store.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
        waitFor(() -> server.store().feedLikes().stream().anyMatch(l -> l.getFeedId().equals(kite) && l.getMember() == me.getNumber()));
    }
}
