/*
 * Drives the chat tab of MainActivity and the screens it launches under Robolectric, against a
 * stub server that each test seeds with fresh members. Each test logs in a new member, seeds chats
 * or likes through Seed objects, opens the chat tab, waits for a row to bind, and then acts with
 * taps, menu clicks or dialog buttons. It then checks either the Intent the screen asked to start
 * or the server's own list as fetched by listAsMe. Robolectric only records a started Intent, so a
 * test that goes on into the next screen builds that activity itself from the captured Intent. The
 * server and the logged-in member come from the base class and are shared by the app and listAsMe,
 * so the server text shows what the app changed.
 */
package jobs.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.selledor.android.activity.chat.ChatListFragment2;
import com.selledor.android.activity.chat.ChatRoomActivity;
import com.selledor.android.activity.chat.DeleteChatListActivity;
import com.selledor.android.activity.chat.MessageFilterChatListActivity;
import com.selledor.android.activity.chat.SearchChatListActivity;
import com.selledor.android.activity.chat.SystemChatRoomActivity;
import com.selledor.android.activity.home.MainActivity;
import com.selledor.android.activity.purchase.vip.UpdateToVipPromptActivity;
import com.sweetringplus.android.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Job 36: browse conversations (the chat tab; read all, delete, search); job 37: the filtered messages; job 41: official messages. */
public class ChatListJobTest extends ChatTestBase {

    /** The chat list as my own app would get it from the server (type 1: all, 7: filtered). */
    private String listAsMe(int type) {
        // The time, downtime and searchName fields are sent empty. The raw response text is
        // returned, so callers test it with substring checks such as a member's name or
        // "\"msg_count\":\"0\"".
        return new Seed(server, me).post("/chat/app/chat.php", "act=list&type=" + type + "&time=&downtime=&searchName=");
    }

    /**
     * setup() takes the activity through create, start and resume until it is visible. Index 2 is
     * the tab these tests treat as the chat tab.
     */
    private MainActivity openChatTab() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        showTab(activity, 2);
        return activity;
    }

    /**
     * Waits until the list with listId holds a row showing text, and returns that row. The list
     * may not exist yet, so a null list counts as not found rather than as a failure.
     */
    private View waitForRow(Activity activity, int listId, String text) {
        // This is a one-slot array because the lambda can only capture effectively final locals,
        // yet it must pass the found row back out.
        View[] row = new View[1];
        waitFor(() -> {
            ViewGroup list = activity.findViewById(listId);
            row[0] = list == null ? null : rowWith(list, text);
            return row[0] != null;
        });
        // The list can rebind between the last poll and this line, which leaves the captured row
        // detached. A second lookup returns the row now on screen, and the captured one is the
        // fallback if that lookup finds nothing.
        View now = rowWith(activity.findViewById(listId), text);
        return now != null ? now : row[0];
    }

    /** A finger drags across the view from one height to another (fractions of its height) and rests before it lifts. */
    private static void drag(View view, float from, float to) {
        // Touches go to the root view in window coordinates, so every parent on the way can
        // intercept them as it would a real finger. Example: a view at window y 200 that is 1000
        // px high, dragged from 0.9 to 0.1, gives y0 = 1100 and y1 = 300, and each of the ten
        // moves goes 80 px up, 30 ms apart.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y0 = at[1] + view.getHeight() * from;
        float y1 = at[1] + view.getHeight() * to;
        long now = SystemClock.uptimeMillis();
        View root = view.getRootView();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y0, 0));
        for (int k = 1; k <= 10; k++) {
            root.dispatchTouchEvent(MotionEvent.obtain(now, now + 30 * k, MotionEvent.ACTION_MOVE, x, y0 + (y1 - y0) * k / 10, 0));
        }
        // The extra move holds the finger still at y1 for nearly half a second, so the lift
        // carries almost no speed and the list stays where the finger left it instead of flinging.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 500, MotionEvent.ACTION_MOVE, x, y1, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 510, MotionEvent.ACTION_UP, x, y1, 0));
        // A second of looper time lets the scroll and any posted layout work finish before the
        // caller reads the offset.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static void confirmDialog() {
        // This takes the most recent dialog shown anywhere in the app. The cast fails if that
        // dialog is not an appcompat AlertDialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        touch(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void browseConversationsAndOpenOne() {
        logIn("j36@example.com", false);
        Seed ann = matchWhoWrote("ann36@example.com", "Ann36", "hello36");

        MainActivity activity = openChatTab();
        // The row is found by the last message's text, and the sender's name must sit in the same
        // row.
        View row = waitForRow(activity, R.id.fragmentChatListChatType_chatRecycleView, "hello36");
        assertNotNull(findText(row, "Ann36"));
        touch(row);

        // getNextStartedActivity removes the Intent from Robolectric's queue, so a second call
        // would return the next one, or null.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatRoomActivity.class.getName(), next.getComponent().getClassName());
        // The room is opened by the member's encoded id under the token extra, together with the
        // nickname. The numeric number is not used here.
        assertEquals(ann.member.getEncodedId(), next.getStringExtra("INTENT_INPUT_STRING_TOKEN"));
        assertEquals("Ann36", next.getStringExtra("INTENT_INPUT_STRING_NICKNAME"));
    }

    /** The chat filter's "Matched" shows the match list; tapping the chat tab again scrolls that list to its top. */
    @Test
    public void reselectingTheChatTabScrollsTheShownMatchListToTheTop() {
        logIn("j36top@example.com", false);
        for (int k = 0; k < 15; k++) {
            Seed match = new Seed(server, "m" + k + "j36top@example.com", "Match" + k, "F");
            match.like(me);
            new Seed(server, me).like(match.member);
        }
        MainActivity main = openChatTab();
        // The chat spinner's popup offers the list options, and option2 is the one that shows the
        // match list.
        touch(main.findViewById(R.id.activityMain_chatSpinner));
        waitFor(() -> shadowOf(app).getLatestPopupWindow() != null);
        touch(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.viewSpinnerPopupWindow_option2View));
        RecyclerView[] list = new RecyclerView[1];
        waitFor(() -> {
            // The match list's RecyclerView lives in a ChatListFragment2 child page. If several
            // pages have views, the last one found is kept.
            for (Fragment page : main.getChatListFragment().getChildFragmentManager().getFragments()) {
                if (page instanceof ChatListFragment2 && page.getView() != null) {
                    list[0] = page.getView().findViewById(R.id.fragmentChatListChatType_chatRecycleView);
                }
            }
            // The list must be on screen and hold at least fifteen items before the drags below
            // can move it.
            return list[0] != null && list[0].isShown() && list[0].getAdapter().getItemCount() >= 15;
        });
        // Moving the finger up from 90% to 10% of the list's height scrolls the list down.
        drag(list[0], 0.9f, 0.1f);
        // dragged back a little, the list shows the tabs again, still scrolled down
        drag(list[0], 0.4f, 0.7f);
        // The offset must still be above zero, or reselecting the tab would prove nothing.
        assertTrue(list[0].computeVerticalScrollOffset() > 0);

        // Showing tab 2 again while it is already selected is the reselect that should scroll the
        // list back up.
        showTab(main, 2);
        // Two seconds of looper time give the smooth scroll to the top time to finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0, list[0].computeVerticalScrollOffset());
    }

    @Test
    public void readAllFromTheMenuOnceTheHeartbeatReportsUnreadChats() {
        logIn("j36r@example.com", false);
        matchWhoWrote("bea36@example.com", "Bea36", "unread36");
        // This checks the server state first: one unread message, before the UI is involved.
        assertTrue(listAsMe(1).contains("\"msg_count\":\"1\""));

        MainActivity activity = openChatTab();
        waitForRow(activity, R.id.fragmentChatListChatType_chatRecycleView, "Bea36");
        // The menu click is repeated until a dialog shows, because the read-all item acts only
        // once the heartbeat has reported unread chats.
        waitFor(() -> {
            shadowOf(activity).clickMenuItem(R.id.action_chat_read_all);
            return ShadowDialog.getLatestDialog() != null;
        });
        assertEquals("Mark all chats as read?",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        confirmDialog();
        // Success is checked on the server: the unread count in the list drops to 0.
        waitFor(() -> listAsMe(1).contains("\"msg_count\":\"0\""));
    }

    @Test
    public void deleteCheckedConversations() {
        logIn("j36d@example.com", false);
        matchWhoWrote("cat36@example.com", "Cat36", "bye36");
        matchWhoWrote("dot36@example.com", "Dot36", "stay36");

        MainActivity main = openChatTab();
        waitForRow(main, R.id.fragmentChatListChatType_chatRecycleView, "stay36");
        // The delete item opens a separate screen, whose Intent is captured next.
        shadowOf(main).clickMenuItem(R.id.action_delete);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(DeleteChatListActivity.class.getName(), next.getComponent().getClassName());

        DeleteChatListActivity activity = Robolectric.buildActivity(DeleteChatListActivity.class, next).setup().get();
        View delete = activity.findViewById(R.id.activityDeleteChatList_deleteView);
        assertFalse("nothing checked yet", delete.isEnabled());
        // the list asks for the next page once its end shows; its answer drops the loading row and rebinds the list
        RecyclerView rows = activity.findViewById(R.id.activityDeleteChatList_chatRecycleView);
        waitFor(() -> rows.getAdapter().getItemCount() == 2 && rows.getChildCount() == 2 && !rows.isLayoutRequested());
        // Checking one row is enough to enable the delete button.
        touch(waitForRow(activity, R.id.activityDeleteChatList_chatRecycleView, "Cat36"));
        assertTrue(delete.isEnabled());
        touch(delete);
        confirmDialog();

        // The wait ends once Cat36 has left the server's list. Dot36 must still be there, so only
        // the checked chat was deleted.
        waitFor(() -> !listAsMe(1).contains("Cat36"));
        assertTrue(listAsMe(1).contains("Dot36"));
    }

    @Test
    public void searchConversationsByName() {
        logIn("j36s@example.com", false);
        matchWhoWrote("eve36@example.com", "Eve36", "hi");
        matchWhoWrote("fay36@example.com", "Fay36", "hi");

        MainActivity main = openChatTab();
        waitForRow(main, R.id.fragmentChatListChatType_chatRecycleView, "Fay36");
        shadowOf(main).clickMenuItem(R.id.action_search);
        Intent search = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchChatListActivity.class.getName(), search.getComponent().getClassName());
        SearchChatListActivity activity = Robolectric.buildActivity(SearchChatListActivity.class, search).setup().get();
        // the keyword field heads the screen in its toolbar, above the results, and says what it searches
        EditText keyword = activity.findViewById(R.id.activitySearchChatList_keywordEditText);
        assertEquals("Search by name", keyword.getHint().toString());
        // The field's grandparent is the toolbar, so the field sits inside a container that sits
        // directly in the toolbar.
        assertTrue(keyword.getParent().getParent() == activity.findViewById(R.id.activitySearchChatList_toolbar));
        touch(keyword);
        // Nothing is submitted: typing alone runs the search. The lower-case "fay" still finds
        // Fay36.
        keyword.setText("fay");

        View row = waitForRow(activity, R.id.activitySearchChatList_chatRecycleView, "Fay36");
        assertNotNull(row);
        // Eve36 does not match the keyword, so she must have no row in the results.
        assertNull(rowWith(activity.findViewById(R.id.activitySearchChatList_chatRecycleView), "Eve36"));
        touch(findText(activity.findViewById(R.id.activitySearchChatList_toolbar), "Clear keyword"));
        assertEquals("", keyword.getText().toString());
    }

    @Test
    public void filteredMessagesStayOutOfTheChatListAndOpenFromTheirOwnList() {
        logIn("j37@example.com", false);
        // This turns on the filter for my own profile before the stranger writes.
        new Seed(server, me).post("/file/app/updateProfile.php", "col=messages_filter&messages_filter=1");
        Seed stranger = new Seed(server, "gus37@example.com", "Gus37", "F");
        // The stranger has not matched me, and his message is the one the filter catches.
        stranger.say(me, "spam37");
        // With the filter on, the server's full list (type 1) leaves him out.
        assertFalse(listAsMe(1).contains("Gus37"));

        // the chat tab's filter row says what it holds, counts the filtered senders and opens their list
        MainActivity main = openChatTab();
        // The filter row's label carries the count of distinct filtered senders, here one.
        touch(waitForRow(main, R.id.fragmentChatListChatType_chatRecycleView, "Filtered messages (senders: 1)"));
        Intent filtered = shadowOf(main).getNextStartedActivity();
        assertEquals(MessageFilterChatListActivity.class.getName(), filtered.getComponent().getClassName());
        MessageFilterChatListActivity activity = Robolectric.buildActivity(MessageFilterChatListActivity.class, filtered).setup().get();
        assertEquals("Filtered", ((Toolbar) activity.findViewById(R.id.activityMessageFilterChatList_toolbar)).getTitle().toString());
        View row = waitForRow(activity, R.id.activityMessageFilterChatList_recyclerView, "Gus37");
        touch(row);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatRoomActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(stranger.member.getEncodedId(), next.getStringExtra("INTENT_INPUT_STRING_TOKEN"));
        // This boolean extra tells the room it was opened from the filtered list.
        assertTrue(next.getBooleanExtra("INTENT_INPUT_BOOLEAN_IS_MESSAGE_FILTER", false));

        // in his room the row that hides his message offers what its tap does: the VIP upgrade
        ChatRoomActivity room = Robolectric.buildActivity(ChatRoomActivity.class, next).setup().get();
        View hidden = waitForRow(room, R.id.activityChatRoom_messageRecyclerView, "Upgrade to VIP to read this message");
        assertNull(findText(hidden, "spam37"));
        // All Intents already queued are drained, so the check after the tap sees only the one the
        // tap started.
        while (shadowOf(room).getNextStartedActivity() != null) {
            // the VIP offer a member without VIP gets on opening the room
        }
        touch(findText(hidden, "Upgrade to VIP to read this message"));
        assertEquals(UpdateToVipPromptActivity.class.getName(), nextStartedClass(room));
    }

    @Test
    public void withTheFilterOffAStrangerIsListedAndNotCountedAsFiltered() {
        logIn("j37off@example.com", false);
        new Seed(server, "hal37@example.com", "Hal37", "F").say(me, "hi37");
        MainActivity main = openChatTab();
        waitForRow(main, R.id.fragmentChatListChatType_chatRecycleView, "Hal37");
        // rowWith gives null when no row shows the text, so the filter row is absent here.
        assertNull(rowWith(main.findViewById(R.id.fragmentChatListChatType_chatRecycleView), "Filtered messages"));
    }

    @Test
    public void officialMessagesOpenInTheSystemRoom() {
        logIn("j41@example.com", false);
        // The official member comes from the server store, not from a new sign-up.
        Seed official = new Seed(server, server.store().official());
        official.say(me, "welcome41");

        MainActivity main = openChatTab();
        touch(waitForRow(main, R.id.fragmentChatListChatType_chatRecycleView, "welcome41"));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SystemChatRoomActivity.class.getName(), next.getComponent().getClassName());
        // The system room is keyed by the member's numeric number as a string, unlike
        // ChatRoomActivity, which takes the encoded id.
        assertEquals(String.valueOf(official.member.getNumber()), next.getStringExtra("INTENT_INPUT_STRING_MEMBER_ID"));

        SystemChatRoomActivity room = Robolectric.buildActivity(SystemChatRoomActivity.class, next).setup().get();
        // The room did not finish at once, so it accepted the extras it was given.
        assertFalse(room.isFinishing());
        // the room is headed by its toolbar with the team's name, not the app's
        Toolbar toolbar = room.findViewById(R.id.activitySystemChatRoom_toolbar);
        assertNotNull(findText(toolbar, "Official Team"));
        assertNull(findText(toolbar, room.getString(R.string.app_name)));
        // Opening the room reads the official messages.
        waitFor(() -> listAsMe(1).contains("\"msg_count\":\"0\""));
        // The official team's messages show as written (no block rows in its room).
        ViewGroup messages = room.findViewById(R.id.activitySystemChatRoom_messageRecyclerView);
        waitFor(() -> findText(messages, "welcome41") != null);
        // Both positions are in window coordinates. The message's top must be at or below the
        // toolbar's bottom edge, that is, its top plus its height.
        int[] bar = new int[2];
        int[] text = new int[2];
        toolbar.getLocationInWindow(bar);
        findText(messages, "welcome41").getLocationInWindow(text);
        assertTrue("the message reads below the toolbar", text[1] >= bar[1] + toolbar.getHeight());
    }
}
