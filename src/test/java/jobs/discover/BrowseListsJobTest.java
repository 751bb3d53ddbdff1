/*
 * Exercises the discover screens that list members. It covers the new-members list reached by a
 * deep link, a group's card deck that the viewer joins with a description, the daily picks'
 * cards-left count, and the featured tab, whose groups lead to a profile where a like is sent as a
 * super like. Each test seeds members in the store, opens a screen with Robolectric, polls with
 * waitFor until rows are laid out, taps, and then checks the started activity or the like the
 * store recorded. joins switches the AccountManager session to another member for one request and
 * restores it afterwards, so it must run before the viewer's screens open.
 */
package jobs.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selledor.android.activity.know.NewRegisterUserActivity;
import com.selledor.android.activity.like.CategoryUserListActivity;
import com.selledor.android.manager.AccountManager;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.WebServiceTaskManager;
import com.selledor.android.webservice.task.like.JoinCategoryUserTask;
import com.sweetringplus.android.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.Store;

/** Jobs 25 and 26: featured groups and daily picks (CategoryUserListActivity), newly registered members. */
public class BrowseListsJobTest extends DiscoverJobBase {

    /**
     * The generic findViewById infers TextView from the return type, so an id that points to
     * another kind of view fails at the caller with a ClassCastException.
     */
    private static TextView text(View root, int id) {
        return root.findViewById(id);
    }

    @Test
    public void newMembersAreListedAndOneIsLiked() {
        // a member with a photo, whom the launch does not ask to upload one
        Store.Member me = loggedInMember("bl1@example.com", "Ann", "F");
        server.store().addPhoto(me, server.host() + "/upload/Ann.jpg");
        // Same order as member(): log in, add the photo, then load the init data.
        loadInit();
        Store.Member him = other("bl2@example.com", "Bob", "M");
        // a link to the new members' page (deep link newMemberList) opened on the main screen
        com.selledor.android.activity.home.MainActivity main = Robolectric.buildActivity(com.selledor.android.activity.home.MainActivity.class,
                new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("sweetringnew://open?page=newMemberList"))).setup().get();
        // MainActivity answers the link by starting the new-members screen; the start can come
        // after setup, so this polls for it.
        waitFor(() -> NewRegisterUserActivity.class.getName().equals(nextStartedClass(main)));
        // Robolectric records started activities but does not launch them, so the screen is built
        // from the captured intent.
        NewRegisterUserActivity screen = Robolectric.buildActivity(NewRegisterUserActivity.class,
                org.robolectric.Shadows.shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView rows = screen.findViewById(R.id.activityNewRegisterUser_recyclerView);
        waitFor(() -> rows.getChildCount() > 0);
        View row = rows.getChildAt(0);
        // Bob is the only other member seeded, so row 0 is expected to be his.
        assertEquals("Bob, 33", text(row, R.id.adapterNewRegisterUser_nameTextView).getText().toString());
        assertEquals("New members", ((androidx.appcompat.widget.Toolbar) screen.findViewById(R.id.activityNewRegisterUser_toolbar)).getTitle().toString());

        touch(row.findViewById(R.id.adapterNewRegisterUser_likeView));
        waitFor(() -> lastLike(me, him) != null);
        assertEquals("like", lastLike(me, him).getAction());
    }

    /** The member's own join, sent from their device (their session) through the app's join request. */
    private void joins(Store.Member m, String group) {
        // The viewer's token and id are saved here and put back after the join.
        AccountManager account = AccountManager.getInstance();
        String token = account.getLoginToken();
        String id = account.getMemberId();
        // openSession gives m a fresh token; setting both the token and the id makes the app's
        // join request go out as m.
        account.setLoginToken(server.store().openSession(m));
        account.setMemberId(m.getEncodedId());
        // A one-element array lets the anonymous listener set a flag that the waiting lambda can
        // read, since captured locals must be effectively final.
        boolean[] done = new boolean[1];
        WebServiceTaskManager.getInstance().startTask(new JoinCategoryUserTask(new JoinCategoryUserTask.JoinCategoryUserResponseListener() {
            @Override
            public void onJoinCategoryUserResponseSuccess() {
                done[0] = true;
            }

            @Override
            public void onJoinCategoryUserResponseError(int errorCode, String message) {
                // Error callbacks throw an AssertionError instead of setting done.
                throw new AssertionError(message);
            }

            @Override
            public void onJoinCategoryUserResponseNetworkError(ErrorType errorType) {
                throw new AssertionError(String.valueOf(errorType));
            }
        }, group, "I cook"), this);
        // The viewer's session is restored only after the join succeeds, so the join request is
        // sent under m's session.
        waitFor(() -> done[0]);
        account.setLoginToken(token);
        account.setMemberId(id);
    }

    /**
     * Builds the list screen straight from an intent with a block id and a pool type. In these
     * tests, pool type 1 with a group id opens a group, and 2 with an empty id opens the daily
     * picks.
     */
    private static CategoryUserListActivity openGroup(String blockId, int poolType) {
        Intent intent = new Intent(androidx.test.core.app.ApplicationProvider.getApplicationContext(), CategoryUserListActivity.class)
                .putExtra("INPUT_STRING_BLOCK_ID", blockId)
                .putExtra("INPUT_INT_POOL_TYPE", poolType);
        return Robolectric.buildActivity(CategoryUserListActivity.class, intent).setup().get();
    }

    @Test
    public void groupShowsItsMembersAndTheViewerJoinsWithADescription() {
        // member() makes Ann the logged-in viewer, while other() only adds Bob to the store.
        member("bl3@example.com", "Ann", "F");
        Store.Member him = other("bl4@example.com", "Bob", "M");
        // Bob joins before the screen opens, so the deck's first load includes him.
        joins(him, "g1");
        CategoryUserListActivity screen = openGroup("g1", 1);
        RecyclerView deck = screen.findViewById(R.id.activityCategoryUserList_swipeCardRecyclerView);
        waitFor(() -> deck.getChildCount() > 0);
        assertTrue(text(deck.getChildAt(0), R.id.adapterKnowHimNormalSwipeCard_nicknameTextView).getText().toString().startsWith("Bob"));
        View join = screen.findViewById(R.id.activityCategoryUserList_joinGroupView);
        // The join panel shows because the viewer has not joined g1 yet.
        assertEquals(View.VISIBLE, join.getVisibility());

        // An empty description is refused on the spot.
        touch(screen.findViewById(R.id.activityCategoryUserList_groupOkView));
        EditText description = screen.findViewById(R.id.activityCategoryUserList_groupDescriptionEditView);
        // The expected error is read from the app's string resource rather than written out here.
        assertEquals(screen.getString(R.string.selledor_tstring00002081), String.valueOf(description.getError()));

        description.setText("I bake bread");
        touch(screen.findViewById(R.id.activityCategoryUserList_groupOkView));
        // The join panel hiding is what marks the join as accepted.
        waitFor(() -> join.getVisibility() != View.VISIBLE);

        // The viewer is now one of the group's members: the other member's group list shows them.
        AccountManager.getInstance().setLoginToken(server.store().openSession(him));
        AccountManager.getInstance().setMemberId(him.getEncodedId());
        CategoryUserListActivity his = openGroup("g1", 1);
        RecyclerView hisDeck = his.findViewById(R.id.activityCategoryUserList_swipeCardRecyclerView);
        waitFor(() -> hisDeck.getChildCount() > 0);
        // Bob's deck now starts with Ann, which shows the server kept her join of g1.
        assertTrue(text(hisDeck.getChildAt(0), R.id.adapterKnowHimNormalSwipeCard_nicknameTextView).getText().toString().startsWith("Ann"));
    }

    @Test
    public void dailyPicksCountTheCardsLeft() {
        member("bl5@example.com", "Ann", "F");
        other("bl6@example.com", "Bob", "M");
        // An empty block id with pool type 2 opens the daily picks instead of a group.
        CategoryUserListActivity screen = openGroup("", 2);
        TextView left = screen.findViewById(R.id.activityCategoryUserList_subTitleView);
        // Bob is the only other member, so one card is left; contentEquals compares the
        // CharSequence from getText without building a String.
        waitFor(() -> "Cards left: 1".contentEquals(left.getText()));
        RecyclerView deck = screen.findViewById(R.id.activityCategoryUserList_swipeCardRecyclerView);
        // Checked only after the count appears, by which time the deck has had its load.
        assertTrue(deck.getChildCount() > 0);
    }

    @Test
    public void featuredTabListsTheGroupsAndOpensOneAndAFeaturedMemberIsSuperLiked() {
        Store.Member me = member("bl8@example.com", "Ann", "F");
        Store.Member him = other("bl9@example.com", "Bob", "M");
        // Bob joins g1 and Hal joins g2; the later assertions expect g1 to show as the Foodies
        // block and Hal to be listed among featured users.
        joins(him, "g1");
        Store.Member hiker = other("bl10@example.com", "Hal", "M");
        joins(hiker, "g2");
        com.selledor.android.activity.home.MainActivity main =
                Robolectric.buildActivity(com.selledor.android.activity.home.MainActivity.class).setup().get();
        showKnowSubTab(main, 2);
        androidx.fragment.app.Fragment featured = null;
        // The featured page is a child of the know tab's fragment, so both fragment managers are
        // searched. If no such page is attached, featured stays null and the next line throws.
        for (androidx.fragment.app.Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof com.selledor.android.activity.know.HomeKnowHimFragment) {
                for (androidx.fragment.app.Fragment child : tab.getChildFragmentManager().getFragments()) {
                    if (child instanceof com.selledor.android.activity.like.FeatureCategoryFragment) {
                        featured = child;
                    }
                }
            }
        }
        RecyclerView groups = featured.getView().findViewById(R.id.fragmentFeatureCategory_recyclerView);
        View[] foodies = new View[1];
        // Polls for the group row titled Foodies; the array carries the match out of the lambda.
        waitFor(() -> {
            for (int i = 0; i < groups.getChildCount(); i++) {
                TextView title = groups.getChildAt(i).findViewById(R.id.adapterCategoryBigBlock_titleTextView);
                if (title != null && "Foodies".contentEquals(title.getText())) {
                    foodies[0] = groups.getChildAt(i);
                }
            }
            return foodies[0] != null;
        });

        touch(foodies[0].findViewById(R.id.adapterCategoryBigBlock_photoImageView));

        // getNextStartedActivity pops the next recorded intent, so this one is consumed before the
        // profile intent is read below.
        Intent open = org.robolectric.Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(CategoryUserListActivity.class.getName(), open.getComponent().getClassName());
        // The intent carries g1, which shows that the Foodies block stands for the group Bob
        // joined.
        assertEquals("g1", open.getStringExtra("INPUT_STRING_BLOCK_ID"));

        // Job 30: the small group lists its members as featured members; a tap opens one as featured, and a like is a super like.
        View[] featuredHal = new View[1];
        // Each poll scrolls to the last group row so it gets laid out, then searches the
        // featured-user list inside every visible row for Hal's entry.
        waitFor(() -> {
            groups.scrollToPosition(groups.getAdapter().getItemCount() - 1);  // the member scrolls down to the small group
            for (int i = 0; i < groups.getChildCount(); i++) {
                RecyclerView users = groups.getChildAt(i).findViewById(R.id.adapterCategoryFeatureUser_recyclerView);
                for (int k = 0; users != null && k < users.getChildCount(); k++) {
                    TextView name = users.getChildAt(k).findViewById(R.id.adapterFeatureUser_nameTextView);
                    if (name.getText().toString().startsWith("Hal")) {
                        featuredHal[0] = users.getChildAt(k);
                    }
                }
            }
            return featuredHal[0] != null;
        });
        try {
            Thread.sleep(600);  // the screen's repeated-tap guard lets go
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        touch(featuredHal[0]);
        Intent profile = org.robolectric.Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(com.selledor.android.activity.profile.UserProfileActivity.class.getName(), profile.getComponent().getClassName());
        com.selledor.android.activity.profile.UserProfileActivity screen =
                Robolectric.buildActivity(com.selledor.android.activity.profile.UserProfileActivity.class, profile).setup().get();
        TextView nickname = screen.findViewById(R.id.viewUserProfile_nicknameTextView);
        // Waits for Hal's profile data to load before tapping like.
        waitFor(() -> nickname.getText().toString().startsWith("Hal,"));
        touch(screen.findViewById(R.id.viewUserProfileBottom_likeImageView));
        waitFor(() -> lastLike(me, hiker) != null);
        // A like sent from a profile opened as featured is stored as a super like.
        assertTrue(lastLike(me, hiker).isSuperLike());
    }
}
