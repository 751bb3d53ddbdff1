/*
 * Feeds hand-built push payloads into the messaging service and inspects what the shadow
 * notification manager has recorded. To follow a tap, the test takes a notification's saved intent
 * and replays it through the action activity, then follows the intent that activity starts. Token
 * refresh is driven the same way, and the tests then wait on the stub server's event log or member
 * record. Notifications build up in the one notification manager during a test, so shown() always
 * returns everything posted so far.
 */
package jobs.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;
import com.selledor.android.activity.home.MainActivity;
import com.selledor.android.manager.AppPreferences;
import com.selledor.android.receiver.fcm.MyFirebaseMessagingService;
import com.selledor.android.receiver.fcm.NotificationActionActivity;
import com.selledor.android.receiver.fcm.entity.FirebaseMessageDataEntity;
import com.sweetringplus.android.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import jobs.JobTestBase;
import stubserver.Store;

/** Jobs 13 and 14: a push arrives and is opened; the device's push token reaches the server. */
public class PushJobTest extends JobTestBase {

    /**
     * Each call has Robolectric create and set up a new service instance; tests call it once per
     * message.
     */
    private MyFirebaseMessagingService service() {
        return Robolectric.setupService(MyFirebaseMessagingService.class);
    }

    /**
     * Arguments alternate key and value, so push("a", "1", "b", "2") adds a=1 and b=2. An odd
     * count makes data[k + 1] run past the end. No arguments builds a message with no data at all.
     */
    private static RemoteMessage push(String... data) {
        RemoteMessage.Builder builder = new RemoteMessage.Builder("sender@fcm.googleapis.com");
        for (int k = 0; k < data.length; k += 2) {
            builder.addData(data[k], data[k + 1]);
        }
        return builder.build();
    }

    /**
     * Reads every notification the shadow manager holds, so callers call it again after each push
     * rather than keeping the list.
     */
    private List<Notification> shown() {
        return shadowOf((NotificationManager) app.getSystemService(android.content.Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /**
     * An event matches on the member's number, the event name and one parameter. value.equals(...)
     * is false when the parameter is absent, so a missing key never matches.
     */
    private boolean hasEvent(Store.Member m, String name, String key, String value) {
        return server.store().events().stream().anyMatch(e -> e.getMember() == m.getNumber() && name.equals(e.getName())
                && value.equals(e.getParams().get(key)));
    }

    @Test
    public void tappedPushOpensMainWithItsMessageAndReportsTheClick() {
        Store.Member me = loggedInMember("sess-push@example.com", "Pusha", "F");
        AppPreferences.getInstance().setAppStarted(true);
        // myId is set to the logged-in member's own number. The last-but-two test shows that a
        // different number posts nothing.
        service().onMessageReceived(push("myId", String.valueOf(me.getNumber()), "memberId", "77", "encodedId", "eSender",
                "nickname", "Kenji", "title", "New question", "body", "Kenji answered your question", "actionType", "12",
                "notificationId", "5", "unread", "3"));

        assertEquals(1, shown().size());
        Notification notification = shown().get(0);
        assertEquals("Kenji answered your question", notification.extras.getString(Notification.EXTRA_TEXT));
        // contentIntent is a PendingIntent. Its shadow hands back the wrapped Intent, so the tap
        // can be replayed without a system launcher.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();

        // setup() runs the activity through create, start and resume. The action activity is
        // expected to finish at once and forward to the main screen.
        ActivityController<NotificationActionActivity> action = Robolectric.buildActivity(NotificationActionActivity.class, tap).setup();
        assertTrue(action.get().isFinishing());
        Intent main = shadowOf(action.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("ACTION_NOTIFICATION", main.getAction());
        // The push fields reach the main screen as one serialized entity under this extra. The
        // payload's "12" arrives parsed as the int 12.
        FirebaseMessageDataEntity carried = (FirebaseMessageDataEntity) main.getSerializableExtra("INPUT_SERIALIZABLE_MESSAGE_DATA_ENTITY");
        assertEquals(12, carried.getActionType());
        // The click report is sent asynchronously, so the test waits for an event whose type
        // equals the push's actionType.
        waitFor(() -> hasEvent(me, "pnNotification", "type", "12"));
    }

    /** A dating push tapped while the feed tab shows opens the dating tab at the sub-tab it names. */
    @Test
    public void datingPushOpensTheDatingTabAtItsSubTab() {
        Store.Member me = loggedInMember("sess-datepush@example.com", "Datea", "F");
        AppPreferences.getInstance().setAppStarted(true);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        // The main screen is put on tab 3 before the push, so the tab change checked below comes
        // from the push.
        showTab(main.get(), 3);
        service().onMessageReceived(push("myId", String.valueOf(me.getNumber()), "memberId", "79", "encodedId", "eDater",
                "nickname", "Aoi", "title", "Dating", "body", "Aoi answered your date", "actionType", "24",
                "notificationId", "8"));

        Intent tap = shadowOf(shown().get(0).contentIntent).getSavedIntent();
        Intent open = shadowOf(Robolectric.buildActivity(NotificationActionActivity.class, tap).setup().get()).getNextStartedActivity();
        // newIntent delivers the forwarded intent to the main screen that is already running
        // instead of building a second one.
        main.newIntent(open);
        // Advances the main looper by a second of clock time so posted and delayed tab switches
        // run before the checks.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));

        // The push's actionType 24 is expected to land on main tab 4 with sub-tab position 1
        // selected.
        assertEquals(4, main.get().getCurrentTabIndex());
        assertEquals(1, ((com.google.android.material.tabs.TabLayout) main.get().findViewById(R.id.activityMain_menuTabLayout))
                .getSelectedTabPosition());
    }

    @Test
    public void pushWithoutChannelFieldsIsPostedOnAnExistingChannel() {
        Store.Member me = loggedInMember("sess-channel@example.com", "Chana", "F");
        service().onMessageReceived(push("myId", String.valueOf(me.getNumber()), "memberId", "77", "encodedId", "eSender",
                "nickname", "Kenji", "title", "New question", "body", "Kenji answered your question", "actionType", "12",
                "notificationId", "8"));

        // from Android 8 the system drops a notification whose channel does not exist
        String channel = shown().get(0).getChannelId();
        // A null channel id would mean the notification was posted with no channel at all.
        assertNotNull(channel);
        assertNotNull(((NotificationManager) app.getSystemService(android.content.Context.NOTIFICATION_SERVICE))
                .getNotificationChannel(channel));
    }

    @Test
    public void pushesThatAreNotForThisMemberOrCarryNoDataShowNothing() {
        Store.Member me = loggedInMember("sess-nopush@example.com", "Nopa", "F");
        // A message with no data must post nothing.
        service().onMessageReceived(push());
        // Adding 1000 to the member's number gives a myId that cannot be this member's.
        service().onMessageReceived(push("myId", String.valueOf(me.getNumber() + 1000), "body", "for someone else",
                "actionType", "1", "notificationId", "6"));
        assertTrue(shown().isEmpty());
    }

    @Test
    public void callPushOffersAnswerAndHangUp() {
        loggedInMember("sess-call@example.com", "Calla", "F");
        // This payload's myId is "0" rather than the member's number, and a notification is still
        // expected.
        service().onMessageReceived(push("myId", "0", "memberId", "78", "encodedId", "eCaller", "nickname", "Ryo",
                "title", "Video call", "body", "Ryo is calling", "actionType", "28", "notificationId", "7"));

        Notification notification = shown().get(0);
        // Two actions, in order: answer first and hang up second. Titles are compared with
        // resource strings, so the check holds in any locale.
        assertEquals(2, notification.actions.length);
        assertEquals(app.getString(R.string.selledor_tstring00002436), notification.actions[0].title.toString());
        assertEquals(app.getString(R.string.selledor_tstring00002409), notification.actions[1].title.toString());
        // Only the first action's saved intent is checked to target the action activity.
        assertEquals(NotificationActionActivity.class.getName(),
                shadowOf(notification.actions[0].actionIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void newTokenIsRegisteredForTheMember() {
        Store.Member me = loggedInMember("sess-token@example.com", "Toka", "F");
        // onNewToken is called directly. Sending the token to the server is asynchronous, so the
        // test waits on the stub member record.
        service().onNewToken("fcm-token-member");
        waitFor(() -> "fcm-token-member".equals(me.getDeviceToken()));
        // The token is also kept locally in the preferences.
        assertEquals("fcm-token-member", AppPreferences.getInstance().getFcmRegisterId());
    }

    @Test
    public void newTokenBeforeLoginRegistersTheInstall() {
        // No member is logged in here, so the token is expected on an installApp event, matched by
        // its deviceToken parameter.
        service().onNewToken("fcm-token-install");
        waitFor(() -> server.store().events().stream().anyMatch(e -> "installApp".equals(e.getName())
                && "fcm-token-install".equals(e.getParams().get("deviceToken"))));
    }
}
