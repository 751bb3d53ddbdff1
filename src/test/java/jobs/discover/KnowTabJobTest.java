/*
 * Drives the know tab of MainActivity, covering the grid page and the swipe deck. It tests likes,
 * passes, matches, undo and the out-of-likes path, checking each one against the store's likes or
 * the activity that was started. page finds a page among the know tab fragment's children, so main
 * must be built first. topCard and drag simulate a finger on the deck, and confirmLatestDialog
 * accepts the one-time confirmation. likedBy sends a like as another member by swapping
 * AccountManager's session, waits until the store has the like, then restores the viewer's
 * session.
 */
package jobs.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.selledor.android.activity.home.MainActivity;
import com.selledor.android.activity.know.HomeKnowHimFragment;
import com.selledor.android.activity.know.KnowHimListFragment;
import com.selledor.android.activity.know.LikeCardFragment;
import com.selledor.android.activity.like.LikeMatchActivity;
import com.sweetringplus.android.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.Store;

/** Jobs 21 and 24: the "know him" tab of the main screen: the card deck and the people-to-meet grid. */
public class KnowTabJobTest extends DiscoverJobBase {

    /**
     * Each test sets this, either directly or through openDeck, before it calls page.
     */
    private MainActivity main;

    /**
     * Returns the first child of the know tab's fragment that has the given type, searching every
     * top-level fragment; throws an AssertionError when no such page is attached.
     */
    private <T extends Fragment> T page(Class<T> type) {
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof HomeKnowHimFragment) {
                for (Fragment child : tab.getChildFragmentManager().getFragments()) {
                    if (type.isInstance(child)) {
                        return type.cast(child);
                    }
                }
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void gridListsMembersAndLikesOne() {
        Store.Member me = member("kt1@example.com", "Ann", "F");
        Store.Member him = other("kt2@example.com", "Bob", "M");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        showKnowSubTab(main, 1);
        KnowHimListFragment grid = page(KnowHimListFragment.class);
        RecyclerView rows = grid.getView().findViewById(R.id.fragmentKnowHimList_recyclerView);
        // A one-element array carries the matching row out of the polling lambda.
        View[] bob = new View[1];
        waitFor(() -> {
            for (int i = 0; i < rows.getChildCount(); i++) {
                TextView name = rows.getChildAt(i).findViewById(R.id.adapterKnowHimList_nameTextView);
                if (name != null && "Bob, 33".contentEquals(name.getText())) {
                    bob[0] = rows.getChildAt(i);
                }
            }
            return bob[0] != null;
        });
        View row = bob[0];

        // The tap goes to the row's like button, not the row itself.
        touch(row.findViewById(R.id.adapterKnowHimList_likeView));
        waitFor(() -> lastLike(me, him) != null);
        assertEquals("like", lastLike(me, him).getAction());
    }

    /** The member's own like, sent from their device (their session) through the app's like request. */
    private void likedBy(Store.Member from, Store.Member to) {
        com.selledor.android.manager.AccountManager account = com.selledor.android.manager.AccountManager.getInstance();
        // The viewer's token and id are saved here and put back after the like lands.
        String token = account.getLoginToken();
        String id = account.getMemberId();
        account.setLoginToken(server.store().openSession(from));
        account.setMemberId(from.getEncodedId());
        // The listener ignores every outcome; completion is judged by the store on the next line,
        // so a failed request shows up only as a waitFor timeout.
        com.selledor.android.webservice.WebServiceTaskManager.getInstance().startTask(
                new com.selledor.android.webservice.task.like.LikeTask(new com.selledor.android.webservice.task.like.LikeTask.LikeResponseListener() {
                    @Override
                    public void onLikeResponseSuccess(String id, int action, com.selledor.android.webservice.task.like.entity.LikeResponseEntity result, String photoUrl) {
                    }

                    @Override
                    public void onLikeResponseNetworkError(com.selledor.android.webservice.ErrorType errorType, com.selledor.android.webservice.task.like.entity.LikeItemEntity unlike, int action) {
                    }

                    @Override
                    public void onLikeResponseError(com.selledor.android.webservice.task.like.entity.LikeResponseEntity responseEntity, int action) {
                    }
                }, to.getEncodedId(), 10, "appCard", ""), this);
        waitFor(() -> lastLike(from, to) != null);
        account.setLoginToken(token);
        account.setMemberId(id);
    }

    /** The card on top of the deck: the shown card with the lowest position. */
    private static View topCard(RecyclerView deck) {
        // Picks by layout position, not by child index, so the card at the lowest adapter position
        // wins whatever its drawing order. Hidden children are skipped, and the result is null
        // when no child is visible.
        View top = null;
        for (int i = 0; i < deck.getChildCount(); i++) {
            View child = deck.getChildAt(i);
            if (child.getVisibility() == View.VISIBLE
                    && (top == null || deck.getChildLayoutPosition(child) < deck.getChildLayoutPosition(top))) {
                top = child;
            }
        }
        return top;
    }

    /** A finger drags the top card of the deck sideways from its middle, past a quarter of its width. */
    private static void drag(RecyclerView deck, float dx) {
        View card = topCard(deck);
        int[] at = new int[2];
        card.getLocationInWindow(at);
        // The gesture starts at the card's centre in window coordinates, because the events are
        // sent to the root view.
        float x = at[0] + card.getWidth() / 2f;
        float y = at[1] + card.getHeight() / 2f;
        View root = deck.getRootView();
        long t = android.os.SystemClock.uptimeMillis();
        // All events share down time t, and their event times step 10 ms apart.
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 10, android.view.MotionEvent.ACTION_MOVE, x + dx / 2, y, 0));
        // Idling 20 ms between the two moves lets the deck's gesture handling run on the main
        // looper in between.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        // With dx 600 the finger ends 600 px from the centre, which is past a quarter of the width
        // for any card narrower than 2400 px.
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 20, android.view.MotionEvent.ACTION_MOVE, x + dx, y, 0));
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 30, android.view.MotionEvent.ACTION_UP, x + dx, y, 0));
        // 500 ms of idle time lets the card leave and the dialog or request that follows it be
        // posted.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
    }

    /** The one-time confirmation names the card's member and what the gesture does. */
    private static void assertConfirmation(String title, String message, String button) {
        // Reads the last dialog Robolectric recorded; if none was shown, the lookups throw and the
        // test fails.
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals(title, ((android.widget.TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals(message, ((android.widget.TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals(button, dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).getText().toString());
    }

    /** The first like and the first pass ask once for confirmation (remembered on the device). */
    private static void confirmLatestDialog() {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Only a dialog that is still showing is confirmed, so a call made after the one-time
        // prompt was already answered does nothing.
        if (dialog != null && dialog.isShowing()) {
            touch(((androidx.appcompat.app.AlertDialog) dialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        }
    }

    @Test
    public void swipeRightLikesAndMatchesThenSwipeLeftPasses() {
        Store.Member me = member("kt3@example.com", "Ann", "F");
        Store.Member older = other("kt4@example.com", "Carl", "M");
        Store.Member newer = other("kt5@example.com", "Bob", "M");
        // Bob likes Ann first, so her right swipe on him makes a match.
        likedBy(newer, me);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LikeCardFragment cards = page(LikeCardFragment.class);
        RecyclerView deck = cards.getView().findViewById(R.id.fragmentLikeAll_swipeCardRecyclerView);
        waitFor(() -> deck.getChildCount() > 0);

        // The first drag hits Bob, the newer member, as the dialog text confirms.
        drag(deck, 600);
        assertConfirmation("Like Bob?", "Swiping a card right sends Bob your like.", "Like him");
        confirmLatestDialog();
        waitFor(() -> lastLike(me, newer) != null);
        assertEquals("like", lastLike(me, newer).getAction());
        waitFor(() -> "com.selledor.android.activity.like.LikeMatchActivity".equals(nextStartedClass(main)));
        android.content.Intent match = org.robolectric.Shadows.shadowOf(main).getNextStartedActivity();
        // The same intent is built into a screen twice: once for the keep-swiping button, which
        // finishes that screen, and once fresh for the VIP button.
        LikeMatchActivity keepSwiping = matchScreen(match);
        assertEquals("You and Bob are a match!", text(keepSwiping, R.id.activityLikeMatch_matchNameTextView));
        assertEquals("Keep swiping", text(keepSwiping, R.id.activityLikeMatch_nextSwipeCardTextView));
        touch(keepSwiping.findViewById(R.id.activityLikeMatch_nextSwipeCardTextView));
        assertTrue(keepSwiping.isFinishing());
        LikeMatchActivity upgrade = matchScreen(match);
        assertEquals("Upgrade to VIP", text(upgrade, R.id.activityLikeMatch_updateVipTextView));
        touch(upgrade.findViewById(R.id.activityLikeMatch_updateVipTextView));
        assertEquals("com.selledor.android.activity.purchase.vip.TalleToActivity", nextStartedClass(upgrade));

        // Carl is on top now that Bob's card has left.
        drag(deck, -600);
        assertConfirmation("Pass on Carl?", "Swiping a card left passes on Carl.", "Pass");
        confirmLatestDialog();
        waitFor(() -> lastLike(me, older) != null);
        assertEquals("dislike", lastLike(me, older).getAction());
    }

    /** The match screen as the like opens it, once its photos and words have come in. */
    private static LikeMatchActivity matchScreen(android.content.Intent intent) {
        // Idles three seconds of main-looper time so the screen's posted loads have finished.
        LikeMatchActivity screen = Robolectric.buildActivity(LikeMatchActivity.class, intent).setup().get();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        return screen;
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void theLastCardLeftInTheDeckCanBeLiked() {
        Store.Member me = member("kt14@example.com", "Ann", "F");
        Store.Member him = other("kt15@example.com", "Bob", "M");
        RecyclerView deck = openDeck();
        // Bob has one photo: his card shows none of the photo-paging tap zones
        assertEquals(View.GONE, topCard(deck).findViewById(R.id.adapterKnowHimNormalSwipeCard_bottomClickView).getVisibility());

        drag(deck, 600);
        confirmLatestDialog();

        waitFor(() -> lastLike(me, him) != null);
        assertEquals("like", lastLike(me, him).getAction());
    }

    @Test
    public void tapOnTheTopCardOpensThatMembersProfile() {
        member("kt16@example.com", "Ann", "F");
        other("kt17@example.com", "Bob", "M");
        RecyclerView deck = openDeck();

        touch(topCard(deck));

        assertEquals("com.selledor.android.activity.profile.UserProfileActivity", nextStartedClass(main));
        android.content.Intent next = org.robolectric.Shadows.shadowOf(main).getNextStartedActivity();
        assertTrue(next.getStringExtra("INPUT_STRING_JSON_USER_PROFILE_INPUT_DATA_ENTITY").contains("Bob"));
    }

    /**
     * Builds main, so page and the tests' later lookups work, and returns the deck once it shows a
     * card.
     */
    private RecyclerView openDeck() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView deck = page(LikeCardFragment.class).getView().findViewById(R.id.fragmentLikeAll_swipeCardRecyclerView);
        waitFor(() -> deck.getChildCount() > 0);
        return deck;
    }

    @Test
    public void undoingAPassIsForVips() {
        Store.Member me = member("kt6@example.com", "Ann", "F");
        other("kt12@example.com", "Carl", "M");
        Store.Member him = other("kt7@example.com", "Bob", "M");
        RecyclerView deck = openDeck();
        // Bob, the member added last, is on top, so this left drag passes on him.
        drag(deck, -600);
        confirmLatestDialog();
        waitFor(() -> lastLike(me, him) != null);

        // For a non-VIP, undo opens the VIP prompt, and the stored pass stays unchanged.
        touch(main.findViewById(R.id.fragmentLikeAll_dislikeBackImageView));

        assertEquals("com.selledor.android.activity.purchase.vip.UpdateToVipPromptActivity", nextStartedClass(main));
        assertEquals("dislike", lastLike(me, him).getAction());
    }

    @Test
    public void vipBringsThePassedCardBack() {
        // Built by hand instead of through member(), so VIP is granted before loadInit reads it.
        Store.Member me = loggedInMember("kt8@example.com", "Ann", "F");
        server.store().grantVip(me, 30);
        loadInit();
        other("kt13@example.com", "Carl", "M");
        Store.Member him = other("kt9@example.com", "Bob", "M");
        RecyclerView deck = openDeck();
        drag(deck, -600);
        confirmLatestDialog();
        waitFor(() -> lastLike(me, him) != null);

        touch(main.findViewById(R.id.fragmentLikeAll_dislikeBackImageView));

        // The undo is stored as a newer like entry with action backDislike, which lastLike returns
        // as the latest.
        waitFor(() -> "backDislike".equals(lastLike(me, him).getAction()));
    }

    @Test
    public void outOfLikesTheLikeButtonOpensTheWaitScreen() {
        Store.Member me = loggedInMember("kt10@example.com", "Ann", "F");
        server.store().addPhoto(me, server.host() + "/upload/Ann.jpg");
        // Likes are spent before loadInit, so the init data shows none left.
        server.store().spendAllLikes(me);
        loadInit();
        Store.Member him = other("kt11@example.com", "Bob", "M");
        openDeck();

        // This uses the like button rather than a drag.
        touch(main.findViewById(R.id.fragmentLikeAll_likeFrameLayout));

        assertEquals("com.selledor.android.activity.know.LikeWaitTimeActivity", nextStartedClass(main));
        assertEquals(null, lastLike(me, him));
    }
}
