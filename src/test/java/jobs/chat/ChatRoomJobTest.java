/*
 * Robolectric tests that drive the chat room against a stub server. Each test logs a member in and
 * seeds a matched partner through ChatTestBase, opens ChatRoomActivity with openRoom, and waits
 * until the partner's message shows as a row before acting. Assertions check three things: the
 * screen (row geometry, menu items, dialogs), the server store (saved messages, blocks), and the
 * next activity the screen started. Server replies arrive asynchronously, so every check on them
 * goes through waitFor. logIn replaces the shared `me`, so after a second logIn a test works with
 * the new member.
 */
package jobs.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import com.selledor.android.activity.chat.AgreeVideoChatActivity;
import com.selledor.android.activity.chat.ChatRoomActivity;
import com.selledor.android.activity.chat.ChatTopicActivity;
import com.selledor.android.activity.chat.VideoChatActivity;
import com.selledor.android.activity.chat.VoiceChatActivity;
import com.selledor.android.activity.purchase.vip.UpdateToVipPromptActivity;
import com.selledor.android.activity.purchase.candy.CandyNotEnoughActivity;
import com.selledor.android.activity.profile.UserProfileActivity;
import com.sweetringplus.android.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Store;

/** Job 38: chat with a member (ChatRoomActivity); job 39: AI topics from the room; job 40: calls from the room's call panel. */
public class ChatRoomJobTest extends ChatTestBase {

    /** The room as the chat list opens it (ActivityNavigator.startChatRoom's extras). */
    private ChatRoomActivity openRoom(Seed partner) {
        // The extras use the member's encoded id as the token and the member number as a decimal
        // string; the photo URL is left empty.
        Intent intent = new Intent(app, ChatRoomActivity.class);
        intent.putExtra("INTENT_INPUT_STRING_TOKEN", partner.member.getEncodedId());
        intent.putExtra("INTENT_INPUT_STRING_MEMBER_ID", String.valueOf(partner.member.getNumber()));
        intent.putExtra("INTENT_INPUT_STRING_NICKNAME", partner.member.getNickname());
        intent.putExtra("INTENT_INPUT_STRING_PHOTO_URL", "");
        // setup() runs the activity through create, start and resume, so the returned room has
        // already started loading its messages.
        return Robolectric.buildActivity(ChatRoomActivity.class, intent).setup().get();
    }

    /**
     * Returns only once a row of the message list holds the text; rowWith lays the list out tall
     * when the row is not yet among its children.
     */
    private void waitForMessage(ChatRoomActivity activity, String text) {
        waitFor(() -> {
            ViewGroup list = activity.findViewById(R.id.activityChatRoom_messageRecyclerView);
            return list != null && rowWith(list, text) != null;
        });
    }

    /**
     * Checks the server store, not the screen, matching sender and recipient by member number and
     * the text exactly; this proves a send reached the server.
     */
    private boolean hasMessage(Store.Member from, Store.Member to, String text) {
        return server.store().messages().stream()
                .anyMatch(m -> m.getFrom() == from.getNumber() && m.getTo() == to.getNumber() && text.equals(m.getText()));
    }

    /**
     * Acts on the most recently shown dialog; the assertion turns "no dialog opened" into a clear
     * failure instead of a null pointer.
     */
    private static void clickDialogButton(int which) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        touch(dialog.getButton(which));
    }

    @Test
    public void sendAndReceiveTextMessages() {
        // true makes `me` a VIP, so no VIP gate stands between the test and sending.
        logIn("j38@example.com", true);
        Seed ann = matchWhoWrote("ann38@example.com", "Ann38", "hi38");

        ChatRoomActivity activity = openRoom(ann);
        // Waiting for her first message makes sure the room has loaded before anything is typed.
        waitForMessage(activity, "hi38");

        ((EditText) activity.findViewById(R.id.activityChatRoom_messageEditText)).setText("hello38");
        View send = activity.findViewById(R.id.activityChatRoom_sendMessageButton);
        // A width of zero means the button has not been laid out yet, and a touch on it would land
        // nowhere.
        waitFor(() -> send.getWidth() > 0);
        touch(send);
        // The server copy is checked first, then the bubble on screen.
        waitFor(() -> hasMessage(me, ann.member, "hello38"));
        waitForMessage(activity, "hello38");

        // Sent after the room opened, so the room must pick it up without being reopened.
        ann.say(me, "again38");
        waitForMessage(activity, "again38");

        // her message: her photo, then the bubble with her words, then the time; mine keep to the other side
        ViewGroup list = activity.findViewById(R.id.activityChatRoom_messageRecyclerView);
        View hers = findText(rowWith(list, "again38"), "again38");
        View mine = findText(rowWith(list, "hello38"), "hello38");
        View photo = rowWith(list, "again38").findViewById(R.id.adapterMessageFriendMessageItem_profileImageView);
        View time = rowWith(list, "again38").findViewById(R.id.adapterMessageFriendMessageItem_timeTextView);
        // Her row reads left to right without overlap: the photo's right edge is at or before the
        // bubble, and the bubble's right edge is at or before the time.
        assertTrue(left(photo) + photo.getWidth() <= left(hers) && left(hers) + hers.getWidth() <= left(time));
        // My bubble starts to the right of hers and ends past three quarters of the list; with a
        // 480-wide list its right edge must pass 360.
        assertTrue(left(mine) > left(hers) && left(mine) + mine.getWidth() > list.getWidth() * 3 / 4);
        // The toolbar shows the partner, not the app's name.
        assertNull(findText(activity.findViewById(R.id.activityChatRoom_toolbar), activity.getString(R.string.app_name)));
        // Tapping her photo opens her profile as the next started activity.
        touch(photo);
        assertEquals(UserProfileActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // A photo: the album choice opens the photo picker, the camera choice asks for the camera first.
        assertEquals(MediaStore.ACTION_PICK_IMAGES, choosePhotoSource(activity, "album").getAction());
        // Robolectric records a permission request as a started activity with this action, so the
        // camera choice shows up as a request, not a camera intent.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, choosePhotoSource(activity, "Take").getAction());
    }

    /**
     * Window coordinates let views in different rows and parents be compared on one axis.
     */
    private static int left(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[0];
    }

    /** Taps the room's photo button and the choice whose words hold these; what that choice starts. */
    private static Intent choosePhotoSource(ChatRoomActivity room, String words) {
        // Each call reopens the choice dialog, so the helper can be called once per choice.
        touch(room.findViewById(R.id.activityChatRoom_sendPhotoMessageImageView));
        ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Every item whose text contains the words gets tapped, so the words must pick out exactly
        // one choice.
        for (int k = 0; k < choices.getCount(); k++) {
            if (choices.getItemAtPosition(k).toString().contains(words)) {
                // ListView children cover only the visible rows, so the item position is shifted
                // by the first visible position to find its child view.
                touch(choices.getChildAt(k - choices.getFirstVisiblePosition()));
            }
        }
        // a list row reports its tap a moment after the finger lifts
        waitFor(() -> shadowOf(room).peekNextStartedActivity() != null);
        // getNextStartedActivity consumes the intent, so the next call to this helper sees only
        // its own.
        return shadowOf(room).getNextStartedActivity();
    }

    @Test
    public void aDatingApplicationShowsAsTheDateWithTheApplicantsMessage() {
        logIn("j38d@example.com", true);
        // My dating is posted with Brunch38 as its description; the applicant's row must show it
        // later.
        new Seed(server, me).post("/dating/app/do.php", "act=post&paycode=post&country=TW&city=1&type=1&period=2&description=Brunch38");
        // The dating just posted is the last in the store; its id ties the application to it.
        String datingId = server.store().datings().get(server.store().datings().size() - 1).getId();
        Seed fan = new Seed(server, "fan38@example.com", "Fan38", "F");
        // The fan applies to my dating with a message, which the server delivers to me as a chat
        // row.
        fan.post("/dating/app/do.php", "act=apply&paycode=apply-" + datingId + "&msg=Count me in38");

        ChatRoomActivity room = openRoom(fan);
        waitForMessage(room, "Count me in38");
        View row = rowWith(room.findViewById(R.id.activityChatRoom_messageRecyclerView), "Count me in38");
        // The applicant's row carries the dating itself, not just the message text.
        assertNotNull(findText(row, "Brunch38"));
        assertNotNull(findText(row, "#Coffee #This week"));
    }

    @Test
    public void withNotificationsOffTheRoomOffersToTurnThemOn() {
        logIn("j38n@example.com", true);
        Seed hal = matchWhoWrote("hal38@example.com", "Hal38", "note38");
        // This must come before openRoom, so the prompt row is present when the room loads.
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);

        ChatRoomActivity room = openRoom(hal);
        waitForMessage(room, "Hal38 would like to get notifications from you");
        View prompt = rowWith(room.findViewById(R.id.activityChatRoom_messageRecyclerView), "Hal38 would like");
        // The prompt's button sends the user to this app's notification settings.
        touch(findText(prompt, "Turn on"));
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(room).getNextStartedActivity().getAction());
    }

    @Test
    public void blockTheMemberFromTheMenu() {
        logIn("j38b@example.com", true);
        Seed bea = matchWhoWrote("bea38@example.com", "Bea38", "hey38");

        ChatRoomActivity activity = openRoom(bea);
        waitForMessage(activity, "hey38");
        shadowOf(activity).clickMenuItem(R.id.action_chat_room_set_bad_friend);
        // This dialog puts its confirm word on the negative button.
        clickDialogButton(DialogInterface.BUTTON_NEGATIVE);

        // The block is checked on my member in the store, meaning it reached the server.
        waitFor(() -> me.getBlocked().contains(bea.member.getNumber()));
    }

    @Test
    public void withoutVipACallOffersVipAndWithVipItAsksForConsentFirst() {
        // false: no VIP, so the call must lead to the VIP offer.
        logIn("j40@example.com", false);
        Seed cat = matchWhoWrote("cat40@example.com", "Cat40", "call40");
        ChatRoomActivity activity = openRoom(cat);
        waitForMessage(activity, "call40");
        // a matched member is the room's counterpart: the menu offers the call and its setting
        android.view.Menu menu = ((androidx.appcompat.widget.Toolbar) activity.findViewById(R.id.activityChatRoom_toolbar)).getMenu();
        assertTrue(menu.findItem(R.id.action_chat_room_video_chat).isVisible());
        assertTrue(menu.findItem(R.id.action_chat_room_set_video_chat).isVisible());
        shadowOf(activity).clickMenuItem(R.id.action_chat_room_video_chat);
        assertEquals(UpdateToVipPromptActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // A second log-in replaces `me`; everything below runs as the new VIP member.
        logIn("j40v@example.com", true);
        Seed dot = matchWhoWrote("dot40@example.com", "Dot40", "call40v");
        ChatRoomActivity vipRoom = openRoom(dot);
        waitForMessage(vipRoom, "call40v");
        shadowOf(vipRoom).clickMenuItem(R.id.action_chat_room_video_chat);
        Intent next = shadowOf(vipRoom).getNextStartedActivity();
        assertEquals(AgreeVideoChatActivity.class.getName(), next.getComponent().getClassName());
        // The consent screen gets the partner's token under its own extra name.
        assertEquals(dot.member.getEncodedId(), next.getStringExtra("INPUT_STRING_FRIEND_TOKEN"));
    }

    @Test
    public void allowCallsThenCallRunsToTheCallHostStandIn() {
        logIn("j40c@example.com", true);
        Seed gil = matchWhoWrote("gil40@example.com", "Gil40", "ring40");
        Intent agree = new Intent(app, AgreeVideoChatActivity.class);
        agree.putExtra("INPUT_STRING_FRIEND_TOKEN", gil.member.getEncodedId());
        // The consent screen is opened directly with the same extra the room passes it.
        AgreeVideoChatActivity consent = Robolectric.buildActivity(AgreeVideoChatActivity.class, agree).setup().get();
        ((SwitchCompat) consent.findViewById(R.id.activityAgreeVideoChat_switchCompat)).setChecked(true);
        // The content view appears only after the switch is on; the agree view is tapped after
        // that.
        waitFor(() -> consent.findViewById(R.id.activityAgreeVideoChat_contentView).isShown());
        touch(consent.findViewById(R.id.activityAgreeVideoChat_agreeView));
        String detail = "act=detail&token=" + gil.member.getEncodedId();
        // Each poll posts a fresh detail request until the server reports my calls open for this
        // partner.
        waitFor(() -> new Seed(server, me).post("/chat/app/chat.php", detail).contains("\"callOpen\":1,"));

        // Gil opens calls to me too, so both sides allow the call when the room opens.
        gil.post("/chat/app/chat.php", "act=call&open=1&token=" + me.getEncodedId());
        ChatRoomActivity room = openRoom(gil);
        waitForMessage(room, "ring40");
        // Without camera and microphone the call item asks for them: refused, no call starts; granted, the voice call.
        String[] media = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
        shadowOf(room).clickMenuItem(R.id.action_chat_room_video_chat);
        // With the permissions missing, the call item shows a bottom sheet explaining them instead
        // of the call panel.
        View permission = ShadowDialog.getLatestDialog().findViewById(R.id.bottomSheetVideoChatPermission_agreeView);
        assertNotNull(findText(permission.getRootView(), "Calls use your camera and microphone."));
        touch(permission);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(room).getNextStartedActivity().getAction());
        // The room's own request code is reused so the faked results reach the branch that asked.
        int request = shadowOf(room).getLastRequestedPermission().requestCode;
        room.onRequestPermissionsResult(request, media, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // Refused: nothing is started.
        assertNull(shadowOf(room).getNextStartedActivity());
        // Granting in the shadow app makes later permission checks pass, so the next menu tap
        // opens the panel.
        shadowOf(app).grantPermissions(media);
        room.onRequestPermissionsResult(request, media, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // Granted: the voice call starts straight away.
        assertEquals(VoiceChatActivity.class.getName(), shadowOf(room).getNextStartedActivity().getComponent().getClassName());

        // With them the call item opens the call panel: its voice button starts the voice call once the call policy is
        // agreed, its video button the video call.
        shadowOf(room).clickMenuItem(R.id.action_chat_room_video_chat);
        // The panel is shown inside the room, not as a new activity.
        waitFor(() -> room.findViewById(R.id.activityChatRoom_voiceCallTextView).isShown());
        touch(room.findViewById(R.id.activityChatRoom_voiceCallTextView));
        // The voice button first shows the call policy sheet; only agreeing to it starts the call.
        View policy = ShadowDialog.getLatestDialog().findViewById(R.id.bottomSheetVideoChatAgreePolicy_agreeView);
        assertNotNull(findText(policy.getRootView(), "Be kind and respectful on calls."));
        touch(policy);
        assertEquals(VoiceChatActivity.class.getName(), shadowOf(room).getNextStartedActivity().getComponent().getClassName());
        // The panel is opened again because the voice call took the previous one.
        shadowOf(room).clickMenuItem(R.id.action_chat_room_video_chat);
        waitFor(() -> room.findViewById(R.id.activityChatRoom_videoCallTextView).isShown());
        touch(room.findViewById(R.id.activityChatRoom_videoCallTextView));
        Intent call = shadowOf(room).getNextStartedActivity();
        assertEquals(VideoChatActivity.class.getName(), call.getComponent().getClassName());

        // The call host is not reachable here: the stand-in refuses the call and the screen closes.
        VideoChatActivity video = Robolectric.buildActivity(VideoChatActivity.class, call).setup().get();
        // The call host cannot be reached, so the video screen ends by itself; waitFor passes once
        // it is finishing.
        waitFor(video::isFinishing);
    }

    @Test
    public void aiTopicsOpenFromTheRoomAndNewOnesCostCandy() {
        logIn("j39@example.com", true);
        Seed eve = matchWhoWrote("eve39@example.com", "Eve39", "topic39");
        // her profile gives the topics: a hobby and her city
        eve.post("/file/app/hobbyTags.php", "addTags=[\"3\"]&delTags=[]");
        eve.post("/file/app/updateProfile.php", "col=area&country=TW&city=1");
        ChatRoomActivity room = openRoom(eve);
        waitForMessage(room, "topic39");
        // The room fetches topics in the background with no view to watch, so the test waits a
        // fixed 1.5 seconds before tapping.
        long topicsLoaded = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > topicsLoaded);
        touch(room.findViewById(R.id.activityChatRoom_aiTopicButton));
        Intent next = shadowOf(room).getNextStartedActivity();
        assertEquals(ChatTopicActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(eve.member.getEncodedId(), next.getStringExtra("INPUT_STRING_TOKEN"));
        // The room hands its topics to the topic screen as JSON, so that screen need not fetch
        // them again.
        assertTrue(next.getStringExtra("INPUT_CHAT_TOPIC_JSON").contains("I see you like Hiking."));

        // Opened with the token only, the screen fetches the topics itself and offers new ones for candy.
        Intent tokenOnly = new Intent(app, ChatTopicActivity.class);
        tokenOnly.putExtra("INPUT_STRING_TOKEN", eve.member.getEncodedId());
        // Opened without the JSON, the screen must load the topics from the server.
        ChatTopicActivity topics = Robolectric.buildActivity(ChatTopicActivity.class, tokenOnly).setup().get();
        // the screen files them as its topics (no id), not under "Write your own topic"; its button shows last
        // (the layout shows it until the loading animation's end hides all and brings them in one by one)
        ViewGroup system = topics.findViewById(R.id.activityChatTopic_systemFlexboxLayout);
        waitFor(() -> findText(system, "What do you like most about living in Taipei?") != null
                && topics.findViewById(R.id.activityChatTopic_button).getVisibility() == View.VISIBLE);
        // No server topic was filed among the custom ones.
        assertEquals(0, ((ViewGroup) topics.findViewById(R.id.activityChatTopic_customFlexboxLayout)).getChildCount());
        touch(topics.findViewById(R.id.activityChatTopic_button));
        waitFor(() -> shadowOf(topics).peekNextStartedActivity() != null);
        assertEquals(CandyNotEnoughActivity.class.getName(), shadowOf(topics).getNextStartedActivity().getComponent().getClassName());
        // The balance stays zero: nothing was charged.
        assertEquals(0, me.getCandy());
    }
}
