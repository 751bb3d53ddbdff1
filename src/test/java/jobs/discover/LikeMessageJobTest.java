/*
 * Drives the like-with-greeting screen along two paths. In the first, a greeting is stored on the
 * stub server over HTTP, and the card deck on the main screen likes a member after a confirmation.
 * The greeting screen that this starts then sends the text it shows. In the second, the screen is
 * opened directly and its skip action closes it. Both tests read the server store afterward to
 * check which likes and messages were recorded.
 */
package jobs.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.selledor.android.activity.home.MainActivity;
import com.selledor.android.activity.like.LikeMessageActivity;
import com.selledor.android.manager.CustomMessageManager;
import com.sweetringplus.android.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import jobs.JobTestBase;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import stubserver.Store;

/** Job 22: like with a greeting message (the screen the card deck opens after a like). */
public class LikeMessageJobTest extends JobTestBase {

    /**
     * Builds the greeting screen straight from an intent that carries the recipient's encoded id,
     * so a test can skip the card deck. setup() runs the activity through create, start and resume
     * before the controller is returned.
     */
    private ActivityController<LikeMessageActivity> open(Store.Member to) {
        Intent intent = new Intent(app, LikeMessageActivity.class)
                .putExtra("INTENT_INPUT_STRING_LIKE_MESSAGE_MEMBER_ID", to.getEncodedId())
                .putExtra("INTENT_INPUT_STRING_PHOTO_URL", "")
                .putExtra("INTENT_INPUT_BOOLEAN_IS_TODAY_USE_MSG", true);
        return Robolectric.buildActivity(LikeMessageActivity.class, intent).setup();
    }

    @Test
    public void greetingChosenFromTheCannedListIsSentToTheMember() throws Exception {
        Store.Member me = loggedInMember("lm1@example.com", "Ann", "F");
        // a member who keeps a canned greeting is offered one after each like on the card deck
        Request canned = new Request.Builder().url(server.host() + "/like/app/customMsg.php")
                .header("LOGINTOKEN", server.store().openSession(me)).header("MEMBERID", me.getEncodedId())
                .put(new FormBody.Builder().add("msg", "Hi there").build()).build();
        // The response is closed by try-with-resources. Its body must report returncode 1, or the
        // rest of the test would run without a stored greeting.
        try (Response response = new OkHttpClient().newCall(canned).execute()) {
            assertTrue(response.body().string().contains("\"returncode\":1"));
        }
        loadInit();
        Store.Member him = server.store().addMember("lm2@example.com", "Bob", "M", "1990-01-01");
        server.store().addPhoto(him, server.host() + "/upload/Bob.jpg");
        // Setting the static instance field of CustomMessageManager to null drops any instance
        // already held before the main screen is built.
        ReflectionHelpers.setStaticField(CustomMessageManager.class, "instance", null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> main.findViewById(R.id.fragmentLikeAll_swipeCardRecyclerView) != null
                && ((ViewGroup) main.findViewById(R.id.fragmentLikeAll_swipeCardRecyclerView)).getChildCount() > 0);
        // the deck's like button sends the top card right; the first like asks once for confirmation
        touch(main.findViewById(R.id.fragmentLikeAll_likeFrameLayout));
        // The main looper runs for half a second before the latest dialog is read, so the
        // confirmation dialog raised by the first like is the one whose positive button gets
        // tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        touch(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor(() -> LikeMessageActivity.class.getName().equals(nextStartedClass(main)));
        assertTrue(server.store().likes().stream().anyMatch(l -> l.getFrom() == me.getNumber() && l.getTo() == him.getNumber()));
        // Robolectric only records started activities and does not create them, so the recorded
        // intent is built into a real activity here.
        LikeMessageActivity screen = Robolectric.buildActivity(LikeMessageActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        TextView message = screen.findViewById(R.id.activityLikeMessage_messageTextView);
        // The greeting is read only once it is non-empty, and that exact text is what the store
        // must hold later.
        waitFor(() -> message.getText().length() > 0);
        String greeting = message.getText().toString();

        touch(screen.findViewById(R.id.activityLikeMessage_sendLikeMessageTextView));
        waitFor(screen::isFinishing);

        // The loop ORs over every stored message, so any message from this member to the liked one
        // with exactly the shown text passes, whatever the order or the number of other messages.
        boolean sent = false;
        for (Store.Message m : server.store().messages()) {
            sent |= m.getFrom() == me.getNumber() && m.getTo() == him.getNumber() && greeting.equals(m.getText());
        }
        assertTrue(sent);
    }

    @Test
    public void skipClosesWithoutSending() {
        loggedInMember("lm3@example.com", "Ann", "F");
        Store.Member him = server.store().addMember("lm4@example.com", "Bob", "M", "1990-01-01");
        LikeMessageActivity screen = open(him).get();
        TextView message = screen.findViewById(R.id.activityLikeMessage_messageTextView);
        waitFor(() -> message.getText().length() > 0);
        // The message count is taken before skipping, so the final check proves that skip added
        // nothing, whatever messages already exist.
        int before = server.store().messages().size();
        assertEquals("Add a greeting to your like", ((TextView) screen.findViewById(R.id.activityLikeMessage_sendMessageTitleTextView)).getText().toString());

        touch(screen.findViewById(R.id.activityLikeMessage_sendSettingSkipTextView));

        // The finishing check runs right after the tap with no wait, so the skip must finish the
        // screen synchronously.
        assertTrue(screen.isFinishing());
        assertEquals(before, server.store().messages().size());
    }
}
