/*
 * Drives the app's periodic heartbeat against the stub server from JobTestBase and checks what it
 * fans out: unread-count broadcasts that mark the main screen's tab badge, appOpen and appClose
 * events, a block notice that empties the block list, a badge-clear call, and the exit after an
 * unknown session token. Each test prepares members and sessions directly in the server's Store
 * and plays the other member's side through postAs. It then polls with waitFor for the app's
 * asynchronous reply rather than sleeping a fixed time. The received list is filled by a listener
 * registered with BroadcastReceiverHelper, which stopListening removes after every test.
 */
package jobs.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.PowerManager;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.selledor.android.activity.home.MainActivity;

import androidx.recyclerview.widget.RecyclerView;

import com.selledor.android.activity.login.LoginActivity;
import com.selledor.android.activity.setting.BadFriendsActivity;
import com.selledor.android.activity.setting.SettingsActivity;
import com.selledor.android.application.SelleDorApplication;
import com.selledor.android.helper.BroadcastReceiverHelper;
import com.selledor.android.manager.AccountManager;
import com.selledor.android.webservice.task.home.entity.CountEntity;
import com.sweetringplus.android.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

import jobs.JobTestBase;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import stubserver.Store;

/** Job 12: the heartbeat while a screen is in front, its fan-out, and the session-ending codes. */
public class HeartBeatJobTest extends JobTestBase {

    /**
     * Holds every intent handed to the listener, in arrival order and unfiltered; lastWith picks
     * out the action a test cares about.
     */
    private final List<Intent> received = new ArrayList<>();
    /**
     * Kept as one instance so the object given to addListener is the same one removeListener takes
     * away after the test.
     */
    private final Object listener = new Listener();

    private class Listener implements BroadcastReceiverHelper.UnreadCountListener {
        @Override
        public void onUnreadCountChanged(Intent intent) {
            received.add(intent);
        }
    }

    @After
    public void stopListening() {
        // Runs after every test, so a listener registered in one test never collects intents
        // during the next.
        BroadcastReceiverHelper.removeListener(listener);
    }

    /** What another member's own app sends: a form POST under that member's session. */
    private static void postAs(String token, String pathAndQuery, String... form) throws Exception {
        // form is read as flat name/value pairs: even indexes are field names and the next index
        // is the value. An odd-length array throws at form[k + 1]; ("token", id, "chat", "hello")
        // builds two fields.
        FormBody.Builder body = new FormBody.Builder();
        for (int k = 0; k < form.length; k += 2) {
            body.add(form[k], form[k + 1]);
        }
        // The LOGINTOKEN header carries the session opened for the other member, so the server
        // takes the request as sent by that member and not by the app's logged-in account.
        Request request = new Request.Builder().url(server.host() + pathAndQuery).header("LOGINTOKEN", token)
                .post(body.build()).build();
        // try-with-resources closes the response after its body is read once. Requiring returncode
        // 1 makes a rejected call fail at the send, instead of later as a timed-out wait.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            assertTrue(response.body().string().contains("\"returncode\":1"));
        }
    }

    private Intent lastWith(String action) {
        // Walks from the end so that, with several broadcasts of one action, the newest is
        // returned; null means none has arrived yet, which the waitFor conditions rely on.
        for (int k = received.size() - 1; k >= 0; k--) {
            if (action.equals(received.get(k).getAction())) {
                return received.get(k);
            }
        }
        return null;
    }

    @Test
    public void beatsWhileInFrontBringUnreadCountsToTheTabBadges() throws Exception {
        Store.Member me = loggedInMember("sess-beat@example.com", "Beata", "F");
        Store.Member other = server.store().addMember("sess-other@example.com", "Otto", "M", "1990-01-01");
        String otherToken = server.store().openSession(other);
        // The other member sends me one chat message, addressed by my encoded id with caller 0;
        // this single unread message is why the count below must be 1.
        postAs(otherToken, "/chat/app/chat.php?act=sendmsg", "token", me.getEncodedId(), "caller", "0", "chat", "hello");
        // Listening starts after the message exists and before MainActivity is built, so the count
        // broadcast triggered by the screen coming to the front is caught.
        BroadcastReceiverHelper.addListener(listener);

        // setup() takes the activity through create, start and resume, and being in front is what
        // starts the heartbeat whose reply comes back as ACTION_CHANGE_UNREAD_COUNT.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        waitFor(() -> lastWith("ACTION_CHANGE_UNREAD_COUNT") != null);
        // The counts travel as a Serializable CountEntity inside the broadcast's extra.
        CountEntity count = (CountEntity) lastWith("ACTION_CHANGE_UNREAD_COUNT").getSerializableExtra("OUTPUT_SERIALIZABLE_COUNT_ENTITY");
        assertEquals(1, count.getChatCount());
        // the chat tab's badge marks the unread chat
        TextView chatBadge = ((TabLayout) controller.get().findViewById(R.id.activityMain_tabs)).getTabAt(2).getCustomView()
                .findViewById(R.id.viewTab_countTextView);
        // Tab index 2 is the chat tab; its badge must be shown and read N, a fixed mark rather
        // than the count of unread chats.
        assertEquals(View.VISIBLE, chatBadge.getVisibility());
        assertEquals("N", chatBadge.getText().toString());
        // Starting the heartbeat also records an appOpen event on the server under my member
        // number.
        assertTrue(server.store().events().stream().anyMatch(e -> e.getMember() == me.getNumber() && "appOpen".equals(e.getName())));

        // The screen goes off: the screen stops and so do the beats.
        shadowOf(app.getSystemService(PowerManager.class)).setIsInteractive(false);
        // With the power manager reporting a non-interactive screen, pausing and stopping must end
        // the heartbeat at once, which is checked without waiting. The appClose event reaches the
        // server asynchronously and is therefore waited for.
        controller.pause().stop();
        assertFalse(((SelleDorApplication) app).isHeartBeatActive());
        waitFor(() -> server.store().events().stream().anyMatch(e -> e.getMember() == me.getNumber() && "appClose".equals(e.getName())));
    }

    @Test
    public void blockNoticeTakesTheMemberOffMyBlockList() throws Exception {
        Store.Member me = loggedInMember("sess-list@example.com", "Lisa", "F");
        Store.Member other = server.store().addMember("sess-rude@example.com", "Rudi", "M", "1990-01-01");
        String otherToken = server.store().openSession(other);
        // The other member messages me first, so that member appears in my chat lists before being
        // blocked.
        postAs(otherToken, "/chat/app/chat.php?act=sendmsg", "token", me.getEncodedId(), "caller", "0", "chat", "hi");
        // With my own token, addfriend with setval -1 on the other member puts that member on my
        // block list; the list must then show exactly one entry.
        postAs(AccountManager.getInstance().getLoginToken(), "/chat/app/chat.php?act=addfriend", "token", other.getEncodedId(), "setval", "-1");
        BadFriendsActivity activity = Robolectric.buildActivity(BadFriendsActivity.class, new Intent()).setup().get();
        RecyclerView list = activity.findViewById(R.id.fragmentChatListBadFriendType_badFriendRecycleView);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);

        // Now the other member sends setval -1 toward me; the notice of that block must take the
        // member off my list, bringing the item count from 1 to 0.
        postAs(otherToken, "/chat/app/chat.php?act=addfriend", "token", me.getEncodedId(), "setval", "-1");
        waitFor(() -> list.getAdapter().getItemCount() == 0);
    }

    @Test
    public void customerServiceTapClearsItsBadgeOnTheServer() {
        Store.Member me = loggedInMember("sess-csr@example.com", "Cessy", "F");
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class, new Intent()).setup().get();
        // The contact-us row's click listener is waited for before the touch, because a touch on a
        // row without a listener would do nothing.
        waitFor(() -> activity.findViewById(R.id.activitySetting_contactUsRelativeLayout).hasOnClickListeners());

        touch(activity.findViewById(R.id.activitySetting_contactUsRelativeLayout));
        // Passes once the server has recorded a clearing time under the key csr on my member
        // record.
        waitFor(() -> me.getBadgeClearedAt().containsKey("csr"));
    }

    @Test
    public void anEndedSessionLogsOutAndExits() {
        loggedInMember("sess-gone@example.com", "Gona", "F");
        // Swaps the saved token for one the server never issued, so the heartbeat's next call is
        // answered as an ended session.
        AccountManager.getInstance().setLoginToken("no-such-session");
        SecurityManager previous = System.getSecurityManager();
        // A one-element array lets the anonymous SecurityManager write the status; -1 means exit
        // has not been called.
        int[] exitStatus = {-1};
        // checkExit records the status and throws, so System.exit cannot end the test JVM.
        // checkPermission is overridden empty so every other check passes while this manager is
        // installed.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                exitStatus[0] = status;
                throw new SecurityException("exit");
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            // If exit is called on the thread running setup or waitFor, the SecurityException from
            // checkExit surfaces here and is caught below; either way the status is already
            // recorded.
            Robolectric.buildActivity(SettingsActivity.class, new Intent()).setup();
            waitFor(() -> exitStatus[0] == 0);
        } catch (SecurityException expected) {
            // System.exit ends the heartbeat's callback here.
        } finally {
            // Restored in finally so later tests run under the earlier manager even when the wait
            // timed out.
            System.setSecurityManager(previous);
        }
        // Checked outside the try, so a caught SecurityException alone cannot pass the test; the
        // exit code must have been 0.
        assertEquals(0, exitStatus[0]);
        // Before exiting, the app must have logged the account out and started the login screen
        // from the application context.
        assertFalse(AccountManager.getInstance().isLoggedIn());
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }
}
