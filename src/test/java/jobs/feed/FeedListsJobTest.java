/*
 * Checks three lists against the stub server's store: FeedListActivity filtered by member or by
 * hashtag, the notification list opened from the feed tab, and the story history opened from one's
 * own feed list. The feed list is set up entirely through intent extras: a target member id, a
 * hashtag, and whether posts show expanded. A collapsed list opens the expanded one at the tapped
 * post. Each screen is built from the intent the previous tap queued.
 */
package jobs.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.selledor.android.activity.feed.FeedDetailActivity;
import com.selledor.android.activity.feed.FeedListActivity;
import com.selledor.android.activity.feed.FeedNotificationListActivity;
import com.selledor.android.activity.feed.StoryHistoryActivity;
import com.selledor.android.manager.AccountManager;
import com.sweetringplus.android.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import jobs.JobTestBase;
import stubserver.Store;

/** Jobs 46 (a member's or a hashtag's feeds), 47 (feed notifications) and 50 (my story history). */
public class FeedListsJobTest extends JobTestBase {

    /**
     * Builds a FeedListActivity whose extras carry the target member, an empty target name, a
     * hashtag and the expanded flag. The tests below leave the id or the tag empty when that
     * filter is not in use.
     */
    private static FeedListActivity feedList(String targetId, String hashTag, boolean expanded) {
        Intent intent = new Intent().putExtra("INPUT_STRING_TARGET_ID", targetId).putExtra("INPUT_STRING_TARGET_NAME", "")
                .putExtra("INPUT_STRING_HASH_TAG", hashTag).putExtra("INPUT_BOOLEAN_EXPANDED", expanded);
        return Robolectric.buildActivity(FeedListActivity.class, intent).setup().get();
    }

    /** The list's first row as the screen lays it out. */
    private static View firstRow(RecyclerView rows) {
        // Polls until position 0 has a bound view holder, which exists only after layout, and
        // returns that holder's view.
        waitFor(() -> rows.findViewHolderForAdapterPosition(0) != null);
        return rows.findViewHolderForAdapterPosition(0).itemView;
    }

    @Test
    public void memberListShowsOnlyThatMembersPostsAndHashtagListOnlyTaggedPosts() {
        loggedInMember("reader46@example.com", "Reader", "M");
        Store.Member anna = server.store().addMember("anna46@example.com", "Anna", "F", "1996-01-01");
        Store.Member bea = server.store().addMember("bea46@example.com", "Bea", "F", "1996-01-01");
        new Seed(server, anna).feed("Anna bakes bread", "baking");
        new Seed(server, bea).feed("Bea bakes cake", "baking");
        new Seed(server, bea).feed("Bea goes hiking", "hiking");

        // From a profile: the member's posts as a photo grid; a tap opens them in full at that post.
        FeedListActivity grid = feedList(String.valueOf(anna.getNumber()), "", false);
        RecyclerView gridRows = grid.findViewById(R.id.activityFeedList_recyclerView);
        waitFor(() -> gridRows.getAdapter() != null && gridRows.getAdapter().getItemCount() > 0);
        // The history button is hidden on another member's list; on the viewer's own list it is
        // touched further below.
        assertFalse(grid.findViewById(R.id.activityFeedList_historyView).isShown());
        touch(firstRow(gridRows).findViewById(R.id.adapterFeedItem_photoImageView));
        Intent full = shadowOf(grid).getNextStartedActivity();
        // Tapping a grid photo starts the list again with expanded set to true; that list is built
        // next and must show only this member's posts.
        assertTrue(full.getBooleanExtra("INPUT_BOOLEAN_EXPANDED", false));
        FeedListActivity member = Robolectric.buildActivity(FeedListActivity.class, full).setup().get();
        RecyclerView memberRows = member.findViewById(R.id.activityFeedList_recyclerView);
        waitFor(() -> Views.lists(memberRows, "Anna bakes bread"));
        assertFalse(Views.lists(memberRows, "Bea"));

        // An empty target with the tag "baking" must list both members' tagged posts and leave out
        // "Bea goes hiking".
        FeedListActivity tag = feedList("", "baking", true);
        RecyclerView tagRows = tag.findViewById(R.id.activityFeedList_recyclerView);
        waitFor(() -> Views.lists(tagRows, "Anna bakes bread") && Views.lists(tagRows, "Bea bakes cake"));
        assertFalse(Views.lists(tagRows, "Bea goes hiking"));
    }

    @Test
    public void notificationsListLikesAndCommentsOnMyPostAndOpenThePost() {
        Store.Member me = loggedInMember("owner47@example.com", "Owner", "F");
        Store.Member fan = server.store().addMember("fan47@example.com", "Fanny", "M", "1995-01-01");
        String feedId = new Seed(server, me).feed("My garden");
        Seed fanSeed = new Seed(server, fan);
        // The fan likes and comments through the event endpoint, which produces the two
        // notifications the list must show.
        fanSeed.post("/dynamic/app/event.php", "dynamicId=" + feedId + "&type=like&add_cnt=1");
        fanSeed.post("/dynamic/app/event.php", "dynamicId=" + feedId + "&type=comment&msg=Nice roses");

        // The feed tab's bell opens the list.
        com.selledor.android.activity.home.MainActivity main = Robolectric.buildActivity(
                com.selledor.android.activity.home.MainActivity.class, new Intent()).setup().get();
        showTab(main, 3);
        // The bell is touched only once the feed fragment's menu is visible.
        waitFor(() -> main.getFeedFragment().isMenuVisible());
        touch(main.findViewById(R.id.menuHomeFeed_notificationItem));
        Intent bell = shadowOf(main).getNextStartedActivity();
        assertEquals(FeedNotificationListActivity.class.getName(), bell.getComponent().getClassName());
        FeedNotificationListActivity activity = Robolectric.buildActivity(FeedNotificationListActivity.class, bell)
                .setup().get();
        // the toolbar names the screen
        assertEquals("Notifications", activity.getSupportActionBar().getTitle().toString());
        RecyclerView rows = activity.findViewById(R.id.activityFeedNotificationList_customRecyclerView);
        waitFor(() -> Views.lists(rows, "commented: Nice roses") && Views.lists(rows, "liked your post"));
        // Opening the list must have cleared the member's "dynamic" badge in the store.
        assertTrue(me.getBadgeClearedAt().containsKey("dynamic"));

        // Tapping the first row must open the post's detail with its feed id.
        touch(firstRow(rows));
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(FeedDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(feedId, detail.getStringExtra("INPUT_STRING_FEED_ID"));
    }

    @Test
    public void ownFeedListOpensStoryHistoryWhichListsMyStoriesWithTheirDay() {
        Store.Member me = loggedInMember("teller50@example.com", "Teller", "F");
        // Sets the member number to the same number passed as the target below, so this list is
        // the viewer's own and its history button can be touched.
        AccountManager.getInstance().setMemberNumber(String.valueOf(me.getNumber()));
        Seed seed = new Seed(server, me);
        seed.story("one");
        seed.story("two");
        String gone = seed.story("three");
        // The third story is deleted, so two stories remain.
        seed.post("/story/app/post.php", "act=delete&story_id=" + gone);

        FeedListActivity own = feedList(String.valueOf(me.getNumber()), "", false);
        touch(own.findViewById(R.id.activityFeedList_historyView));
        Intent history = shadowOf(own).getNextStartedActivity();
        assertEquals(StoryHistoryActivity.class.getName(), history.getComponent().getClassName());

        StoryHistoryActivity activity = Robolectric.buildActivity(StoryHistoryActivity.class, history).setup().get();
        RecyclerView rows = activity.findViewById(R.id.activityStoryHistory_recyclerView);
        String year = String.valueOf(java.time.Year.now().getValue());
        // A row matches when its text holds the current year followed by a newline; exactly two
        // rows must match, one for each remaining story.
        waitFor(() -> rows.getAdapter() != null && Views.rows(rows).stream().filter(r -> r.contains(year + "\n")).count() == 2);
    }
}
