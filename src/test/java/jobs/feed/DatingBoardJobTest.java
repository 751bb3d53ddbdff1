package jobs.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.selledor.android.activity.dating.DatingMemberProfileActivity;
import com.selledor.android.activity.dating.DatingRegistrationActivity;
import com.selledor.android.activity.home.MainActivity;
import com.sweetringplus.android.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import jobs.JobTestBase;
import stubserver.Store;

/** Jobs 51 (browse the public dating posts) and 54 (my dating post and its applicants) on the dating tab. */
public class DatingBoardJobTest extends JobTestBase {

    private static MainActivity datingTab() {
        Intent intent = new Intent().putExtra("INPUT_INT_PAGE_INDEX", 4);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    @Test
    public void boardListsOpenPostsOfOthersAndOpensThePostsDetail() {
        Store.Member me = loggedInMember("board51@example.com", "Browser", "M");
        new Seed(server, me).inTaipei();
        Store.Member open = server.store().addMember("open51@example.com", "Opal", "F", "1996-04-04");
        String datingId = new Seed(server, open).inTaipei().dating("Tea at the station");
        Store.Member closed = server.store().addMember("closed51@example.com", "Clara", "F", "1996-04-04");
        String closedId = new Seed(server, closed).inTaipei().dating("Old plan");
        new Seed(server, closed).post("/dating/app/do.php", "act=stop&dating_id=" + closedId);

        MainActivity activity = datingTab();
        RecyclerView board = activity.findViewById(R.id.fragmentPublicDatingList_datingRecyclerView);
        waitFor(() -> board.getAdapter() != null && Views.lists(board, "Tea at the station"));
        assertFalse(Views.lists(board, "Old plan"));

        Views.rowWith(board, "Tea at the station").findViewById(R.id.adapterDatingList_touchView).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DatingRegistrationActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(datingId, detail.getStringExtra("INPUT_INTENT_STRING_DATING_ID"));
    }

    @Test
    public void myPostListsItsApplicantAndOpensTheApplicantsProfile() {
        Store.Member me = loggedInMember("mine54@example.com", "Mina", "F");
        String datingId = new Seed(server, me).inTaipei().dating("Sunday brunch");
        Store.Member fan = server.store().addMember("fan54@example.com", "Felix", "M", "1994-05-05");
        new Seed(server, fan).inTaipei().post("/dating/app/do.php", "act=apply&paycode=apply-" + datingId + "&msg=Count me in");

        MainActivity activity = datingTab();
        activity.getDatingFragment().setCurrentTab(1);
        waitFor(() -> activity.findViewById(R.id.fragmentMyDatingList_datingRecyclerView) != null);
        RecyclerView mine = activity.findViewById(R.id.fragmentMyDatingList_datingRecyclerView);
        waitFor(() -> mine.getAdapter() != null && Views.lists(mine, "Felix"));
        View row = Views.rowWith(mine, "Felix");
        assertEquals(true, Views.texts(row).contains("Count me in"));

        row.performClick();
        Intent profile = shadowOf(activity).getNextStartedActivity();
        assertEquals(DatingMemberProfileActivity.class.getName(), profile.getComponent().getClassName());
        Robolectric.buildActivity(DatingMemberProfileActivity.class, profile).setup();
    }
}
