package jobs.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.selledor.android.activity.like.LikeMessageActivity;
import com.sweetringplus.android.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import jobs.JobTestBase;
import stubserver.Store;

/** Job 22: like with a greeting message (the screen the card deck opens after a like). */
public class LikeMessageJobTest extends JobTestBase {

    private ActivityController<LikeMessageActivity> open(Store.Member to) {
        Intent intent = new Intent(app, LikeMessageActivity.class)
                .putExtra("INTENT_INPUT_STRING_LIKE_MESSAGE_MEMBER_ID", to.getEncodedId())
                .putExtra("INTENT_INPUT_STRING_PHOTO_URL", "")
                .putExtra("INTENT_INPUT_BOOLEAN_IS_TODAY_USE_MSG", true);
        return Robolectric.buildActivity(LikeMessageActivity.class, intent).setup();
    }

    @Test
    public void greetingChosenFromTheCannedListIsSentToTheMember() {
        Store.Member me = loggedInMember("lm1@example.com", "Ann", "F");
        Store.Member him = server.store().addMember("lm2@example.com", "Bob", "M", "1990-01-01");
        LikeMessageActivity screen = open(him).get();
        TextView message = screen.findViewById(R.id.activityLikeMessage_messageTextView);
        waitFor(() -> message.getText().length() > 0);
        String greeting = message.getText().toString();

        screen.findViewById(R.id.activityLikeMessage_sendLikeMessageTextView).performClick();
        waitFor(screen::isFinishing);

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
        int before = server.store().messages().size();

        screen.findViewById(R.id.activityLikeMessage_sendSettingSkipTextView).performClick();

        assertTrue(screen.isFinishing());
        assertEquals(before, server.store().messages().size());
    }
}
