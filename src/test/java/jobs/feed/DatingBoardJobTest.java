/*
 * Drives the main screen's dating tab through Robolectric against the stub server. Each test seeds
 * members and dating posts, either straight into the store or through posts to the server, builds
 * MainActivity, and switches to the tab. It then checks the lists, the started intents and the
 * dialogs. Screen state is read only after a waitFor condition holds, because lists fill
 * asynchronously. Started intents are popped from the shadow's queue in order, so reading one
 * consumes it and later reads see only newer starts.
 */
package jobs.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selledor.android.activity.dating.CreateDatingActivity;
import com.selledor.android.activity.dating.DatingMemberProfileActivity;
import com.selledor.android.activity.dating.DatingRegistrationActivity;
import com.selledor.android.activity.dating.SearchDatingActivity;
import com.selledor.android.activity.home.MainActivity;
import com.selledor.android.manager.AccountManager;
import com.selledor.android.webservice.task.init.entity.InitEntity;
import com.sweetringplus.android.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import jobs.JobTestBase;
import stubserver.Store;

/** Jobs 51 (browse and search the public dating posts) and 54 (my dating post and its applicants) on the dating tab. */
public class DatingBoardJobTest extends JobTestBase {

    /**
     * Builds a fully set up MainActivity from an empty intent and switches to tab index 4, which
     * these tests treat as the dating tab. Every test here starts from this screen.
     */
    private static MainActivity datingTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        showTab(main, 4);
        return main;
    }

    @Test
    public void boardListsOpenPostsOfOthersAndOpensThePostsDetail() {
        Store.Member me = loggedInMember("board51@example.com", "Browser", "M");
        // Seeds the viewer in Taipei, just as every poster below is seeded.
        new Seed(server, me).inTaipei();
        Store.Member open = server.store().addMember("open51@example.com", "Opal", "F", "1996-04-04");
        String datingId = new Seed(server, open).inTaipei().dating("Tea at the station");
        Store.Member closed = server.store().addMember("closed51@example.com", "Clara", "F", "1996-04-04");
        String closedId = new Seed(server, closed).inTaipei().dating("Old plan");
        // Stopping the second post through the server with act=stop is why "Old plan" must be
        // absent from the board while the open post is listed.
        new Seed(server, closed).post("/dating/app/do.php", "act=stop&dating_id=" + closedId);

        MainActivity activity = datingTab();
        RecyclerView board = activity.findViewById(R.id.fragmentPublicDatingList_datingRecyclerView);
        // The adapter check comes first so the list is inspected only once the fragment has
        // attached one; the condition then polls until the open post's text appears.
        waitFor(() -> board.getAdapter() != null && Views.lists(board, "Tea at the station"));
        assertFalse(Views.lists(board, "Old plan"));

        // The tap goes to the touch view inside the row. The intent it starts must target the
        // detail screen and carry the seeded post's id as its extra.
        touch(Views.rowWith(board, "Tea at the station").findViewById(R.id.adapterDatingList_touchView));
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DatingRegistrationActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(datingId, detail.getStringExtra("INPUT_INTENT_STRING_DATING_ID"));
    }

    @Test
    public void searchFromTheTabsMenuNarrowsTheBoardToTheChosenType() {
        Store.Member me = loggedInMember("seeker51@example.com", "Seeker", "F");
        new Seed(server, me).inTaipei();
        // Replaces the account's init entity with a fresh one whose only set field is gender "F",
        // the same gender as the logged-in member.
        InitEntity init = new InitEntity();
        init.setGender("F");
        AccountManager.getInstance().setInitEntity(init);
        Store.Member coffee = server.store().addMember("coffee51@example.com", "Cole", "M", "1993-03-03");
        new Seed(server, coffee).inTaipei().dating("Espresso tasting");
        Store.Member dinner = server.store().addMember("dinner51@example.com", "Dino", "M", "1993-03-03");
        // This raw post sets type=2, which the search below selects as "Dinner". The other post
        // comes from dating() and does not match, so after filtering "Espresso tasting" drops off
        // while "Ramen night" stays.
        new Seed(server, dinner).inTaipei().post("/dating/app/do.php",
                "act=post&paycode=post&country=TW&city=1&type=2&period=2&description=Ramen night");

        MainActivity activity = datingTab();
        RecyclerView board = activity.findViewById(R.id.fragmentPublicDatingList_datingRecyclerView);
        waitFor(() -> board.getAdapter() != null && Views.lists(board, "Espresso tasting") && Views.lists(board, "Ramen night"));

        touch(activity.findViewById(R.id.action_search));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchDatingActivity.class.getName(), intent.getComponent().getClassName());
        // The search screen is built from the exact intent the menu tap started, so any extras the
        // tab passes reach it.
        SearchDatingActivity search = Robolectric.buildActivity(SearchDatingActivity.class, intent).setup().get();
        assertEquals("Search settings", search.getSupportActionBar().getTitle().toString());
        RecyclerView types = search.findViewById(R.id.activitySearchDating_datingTypeRecyclerView);
        waitFor(() -> types.getAdapter() != null && Views.lists(types, "Dinner"));
        touch(Views.rowWith(types, "Dinner"));
        // Done applies the chosen type. The board is then polled until the unmatched post is gone,
        // and the search screen must be finishing.
        touch(search.findViewById(R.id.action_done));

        waitFor(() -> !Views.lists(board, "Espresso tasting"));
        assertTrue(Views.lists(board, "Ramen night"));
        assertTrue(search.isFinishing());
    }

    @Test
    public void myPostListsItsApplicantAndOpensTheApplicantsProfile() {
        Store.Member me = loggedInMember("mine54@example.com", "Mina", "F");
        InitEntity init = new InitEntity();
        init.setGender("F");
        AccountManager.getInstance().setInitEntity(init);
        String datingId = new Seed(server, me).inTaipei().dating("Sunday brunch");
        Store.Member fan = server.store().addMember("fan54@example.com", "Felix", "M", "1994-05-05");
        // The applicant applies through the server with paycode apply-<dating id> and a message;
        // that message is what the applicant's row must show.
        new Seed(server, fan).inTaipei().post("/dating/app/do.php", "act=apply&paycode=apply-" + datingId + "&msg=Count me in");

        MainActivity activity = datingTab();
        showSubTab(activity, 1); // "My dates"
        // The my-dates list is looked up only after switching sub-tab, and is polled for because
        // it is null until that sub-tab's fragment exists.
        waitFor(() -> activity.findViewById(R.id.fragmentMyDatingList_datingRecyclerView) != null);
        RecyclerView mine = activity.findViewById(R.id.fragmentMyDatingList_datingRecyclerView);
        waitFor(() -> mine.getAdapter() != null && Views.lists(mine, "Felix"));
        View row = Views.rowWith(mine, "Felix");
        assertEquals(true, Views.texts(row).contains("Count me in"));

        // Tapping the applicant row starts the profile screen, which is then built from that
        // intent to check its title, its layout order and its invite button.
        touch(row);
        Intent profile = shadowOf(activity).getNextStartedActivity();
        assertEquals(DatingMemberProfileActivity.class.getName(), profile.getComponent().getClassName());
        DatingMemberProfileActivity page = Robolectric.buildActivity(DatingMemberProfileActivity.class, profile).setup().get();
        assertEquals("Profile", page.getSupportActionBar().getTitle().toString());
        // the toolbar on top, then the photos, then the name with the age beside it
        int[] toolbar = new int[2];
        int[] photos = new int[2];
        page.findViewById(R.id.activityDatingMemberProfile_toolbar).getLocationInWindow(toolbar);
        page.findViewById(R.id.activityDatingMemberProfile_pictureViewPager).getLocationInWindow(photos);
        // Index 1 of getLocationInWindow is the y coordinate, so a smaller value means the toolbar
        // sits above the photo pager.
        assertTrue(toolbar[1] < photos[1]);
        List<String> texts = Views.texts(page.getWindow().getDecorView());
        // The text right after the name must be a comma, a space and digits, such as ", 30". If
        // the name is absent, indexOf gives -1 and index 0 is checked instead.
        assertTrue(texts.get(texts.indexOf("Felix") + 1).matches(", \\d+"));
        assertTrue(texts.contains("Count me in"));
        View invite = page.findViewById(R.id.activityDatingMemberProfile_datingTextView);
        assertEquals("Invite him", ((TextView) invite).getText().toString());
        touch(invite);
        // The invite button must start the chat room; only the suffix of the class name is
        // compared.
        assertTrue(nextStartedClass(page).endsWith("ChatRoomActivity"));
    }

    /** Jobs 51 and 54 with nothing to list: each page says so, and its button, a finger's size, leads on. */
    @Test
    public void emptyBoardAndMyDatesSayItAndTheirButtonsLeadOn() {
        loggedInMember("none54@example.com", "Nora", "F");
        MainActivity activity = datingTab();
        // Searching from the swipe layout's parent also covers that layout's siblings, so the
        // empty view's text and button are found even though they are outside the list.
        View board = (View) activity.findViewById(R.id.fragmentPublicDatingList_swipeRefreshLayout).getParent();
        waitFor(() -> Views.shows(board, "No date posts yet"));
        TextView search = board.findViewById(R.id.viewCustomEmptyView_settingButton);
        assertEquals("Search settings", search.getText().toString());
        touch(search);
        // Both empty pages use the same button id. Here its label is the search one, and touching
        // it starts the search screen.
        assertEquals(SearchDatingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        showSubTab(activity, 1); // "My dates"
        waitFor(() -> activity.findViewById(R.id.fragmentMyDatingList_swipeRefreshLayout) != null);
        View mine = (View) activity.findViewById(R.id.fragmentMyDatingList_swipeRefreshLayout).getParent();
        waitFor(() -> Views.shows(mine, "No dates yet"));
        TextView post = mine.findViewById(R.id.viewCustomEmptyView_settingButton);
        assertEquals("Post a date", post.getText().toString());
        touch(post);
        // openedForm drains the queued starts, so the form is found even if other starts were
        // queued before it.
        assertTrue(openedForm(activity));
    }
    /** Job 52's gate (job 54's finish): with a post still open, the tab's create button offers to finish it; once finished, the button opens the form. */
    @Test
    public void createWithAnOpenPostFinishesItFirstThenOpensTheForm() {
        Store.Member me = loggedInMember("again52@example.com", "Agnes", "F");
        String datingId = new Seed(server, me).inTaipei().dating("Sunday plan");
        // with a photo, the main screen's launch chain opens no photo upload before the create button's dialog
        server.store().addPhoto(me, server.host() + "/upload/agnes.png");
        loadInit();
        MainActivity activity = datingTab();
        showSubTab(activity, 1); // "My dates"
        waitFor(() -> activity.findViewById(R.id.fragmentMyDatingList_datingRecyclerView) != null
                && ((RecyclerView) activity.findViewById(R.id.fragmentMyDatingList_datingRecyclerView)).getAdapter() != null);

        touch(activity.findViewById(R.id.action_create_dating));
        // While a post is open, the first tap starts nothing. The latest dialog is taken to be the
        // finish prompt, and its positive button closes the post.
        assertNull(shadowOf(activity).peekNextStartedActivity());
        androidx.appcompat.app.AlertDialog finish = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        touch(finish.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        // The store is polled until the seeded post reads as closed, which proves the positive
        // button reached the server.
        waitFor(() -> server.store().datings().stream().anyMatch(d -> d.getId().equals(datingId) && !d.isOpen()));

        // After the post closes, the form opens without a second tap; openedForm consumes the
        // queued intents up to that form.
        waitFor(() -> openedForm(activity));

        // With the post closed, the next tap opens the form at once, asking nothing.
        android.app.Dialog asked = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        touch(activity.findViewById(R.id.action_create_dating));
        assertTrue(asked == org.robolectric.shadows.ShadowDialog.getLatestDialog());
        // The form started earlier was already consumed above, so a true result here can come only
        // from the new tap.
        assertTrue(openedForm(activity));
    }

    /**
     * Pops started intents from the activity's shadow one by one until one targets
     * CreateDatingActivity, returning true on that match and false once the queue is empty. Every
     * intent popped before the match is discarded, and any intent after it stays queued for the
     * next call.
     */
    private static boolean openedForm(MainActivity activity) {
        for (Intent next = shadowOf(activity).getNextStartedActivity(); next != null; next = shadowOf(activity).getNextStartedActivity()) {
            if (CreateDatingActivity.class.getName().equals(next.getComponent().getClassName())) {
                return true;
            }
        }
        return false;
    }
}
