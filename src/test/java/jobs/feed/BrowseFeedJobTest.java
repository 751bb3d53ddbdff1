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
        AccountManager.getInstance().setMemberNumber(String.valueOf(me.getNumber()));
        Store.Member liked = server.store().addMember("liked43@example.com", "Likedone", "F", "1996-01-01");
        Store.Member other = server.store().addMember("other43@example.com", "Otherone", "F", "1996-01-01");
        new Seed(server, liked).feed("Sunny morning walk");
        new Seed(server, other).feed("Rainy evening tea");
        new Seed(server, me).like(liked);

        Intent intent = new Intent().putExtra("INPUT_INT_PAGE_INDEX", 3);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        RecyclerView list = activity.getFeedFragment().getView().findViewById(R.id.fragmentHomeFeed_customRecyclerView);
        waitFor(() -> Views.lists(list, "Rainy evening tea") && Views.lists(list, "Sunny morning walk"));

        activity.findViewById(R.id.activityMain_feedSpinner).performClick();
        waitFor(() -> shadowOf(app).getLatestPopupWindow() != null);
        View popup = shadowOf(app).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.viewSpinnerPopupWindow_option2View).performClick();
        waitFor(() -> !Views.lists(list, "Rainy evening tea"));
        assertTrue(Views.lists(list, "Sunny morning walk"));

        // The author's picture opens the author's profile.
        Views.rowWith(list, "Sunny morning walk").findViewById(R.id.adapterFeedItem_profilePhotoImageView).performClick();
        Intent profile = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserProfileActivity.class.getName(), profile.getComponent().getClassName());
    }
}
