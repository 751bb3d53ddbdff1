/*
 * Follows the quick greeting from MainActivity's menu through to the store. The screen loads a
 * canned message; a tap sends it to the members shown and closes the screen with a toast. A second
 * opening shows a different send label, and tapping it sends nothing. greetingsFrom counts the
 * stored messages from one member with exactly that text, and open builds the screen and waits
 * until its message has loaded.
 */
package jobs.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.selledor.android.activity.fastGreet.FastGreetActivity;
import com.selledor.android.activity.home.MainActivity;
import com.sweetringplus.android.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** Job 28: quick-greet many members with one canned greeting, once a day. */
public class FastGreetJobTest extends DiscoverJobBase {

    private static int greetingsFrom(Store.Member me, String text) {
        int count = 0;
        for (Store.Message m : server.store().messages()) {
            if (m.getFrom() == me.getNumber() && text.equals(m.getText())) {
                count++;
            }
        }
        return count;
    }

    private FastGreetActivity open() {
        FastGreetActivity screen = Robolectric.buildActivity(FastGreetActivity.class).setup().get();
        TextView message = screen.findViewById(R.id.activityFastGreet_messageTextView);
        waitFor(() -> message.getText().length() > 0);
        return screen;
    }

    @Test
    public void greetingGoesToTheMembersShownAndOnlyOnceADay() {
        Store.Member me = member("fg1@example.com", "Ann", "F");
        other("fg2@example.com", "Bob", "M");
        other("fg3@example.com", "Carl", "M");
        // the know tab's menu offers the quick greeting when the server's init says so
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The menu item is visible only after the init data loaded by member() enables it.
        assertTrue(shadowOf(main).getOptionsMenu().findItem(R.id.action_fast_greet).isVisible());
        shadowOf(main).clickMenuItem(R.id.action_fast_greet);
        // The greeting screen is built from the intent that the menu click started.
        FastGreetActivity screen = Robolectric.buildActivity(FastGreetActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        waitFor(() -> ((TextView) screen.findViewById(R.id.activityFastGreet_messageTextView)).getText().length() > 0);
        String greeting = ((TextView) screen.findViewById(R.id.activityFastGreet_messageTextView)).getText().toString();

        touch(screen.findViewById(R.id.activityFastGreet_sendMessageTextView));
        waitFor(screen::isFinishing);
        // At least two, because Bob and Carl were both seeded; the check also allows more
        // recipients.
        assertTrue(greetingsFrom(me, greeting) >= 2);
        assertEquals("Sent.", ShadowToast.getTextOfLatestToast());

        // The total message count before the second try; any send would raise it.
        int sent = server.store().messages().size();
        FastGreetActivity again = open();
        TextView send = again.findViewById(R.id.activityFastGreet_sendMessageTextView);
        // The second opening shows a different label, compared through the app's string resource.
        assertEquals(again.getString(R.string.selledor_tstring00002389), send.getText().toString());
        touch(send);
        // Idles the main looper for 500 ms, so any send the tap scheduled would have run before
        // the count is checked.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        assertEquals(sent, server.store().messages().size());
        // Unlike after the first send, the screen stays open.
        assertFalse(again.isFinishing());
    }
}
