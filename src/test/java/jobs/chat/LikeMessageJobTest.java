/*
 * Tests the canned like-message settings. They open SettingsActivity, follow its row to
 * SettingLikeMessageActivity, and add, edit and select messages through LikeMessageDialogActivity.
 * Each change is checked against the server store, filtered to my messages. The list screen's
 * views are reached by position, so a change to its layout order breaks these tests.
 */
package jobs.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.selledor.android.activity.setting.LikeMessageDialogActivity;
import com.selledor.android.activity.setting.SettingLikeMessageActivity;
import com.selledor.android.activity.setting.SettingsActivity;
import com.sweetringplus.android.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.stream.Collectors;

import stubserver.Store;

/** Job 42: manage the canned like/greeting messages (SettingLikeMessageActivity, LikeMessageDialogActivity). */
public class LikeMessageJobTest extends ChatTestBase {

    /**
     * Only messages owned by `me` count, so other members' messages never affect the sizes
     * asserted.
     */
    private List<Store.CustomMessage> mine() {
        return server.store().customMessages().stream().filter(m -> m.getOwner() == me.getNumber()).collect(Collectors.toList());
    }

    /** Writes a message in the dialog screen the settings list started, and sends it. */
    private LikeMessageDialogActivity writeInDialog(Intent started, String text) {
        // The intent must target the dialog screen, which is then built from it so any extras it
        // carries arrive.
        assertEquals(LikeMessageDialogActivity.class.getName(), started.getComponent().getClassName());
        LikeMessageDialogActivity dialog = Robolectric.buildActivity(LikeMessageDialogActivity.class, started).setup().get();
        EditText edit = dialog.findViewById(R.id.activityLikeMessageDialog_messageEditText);
        // Clearing first checks that the send view is disabled for empty text, even when editing a
        // message that had text.
        edit.setText("");
        assertFalse("an empty message cannot be sent", dialog.findViewById(R.id.activityLikeMessageDialog_sendMessageView).isEnabled());
        edit.setText(text);
        touch(dialog.findViewById(R.id.activityLikeMessageDialog_sendMessageView));
        return dialog;
    }

    @Test
    public void addEditAndChooseCannedMessages() {
        logIn("j42@example.com", true);
        // the settings list's canned-message row opens the list
        SettingsActivity settingsList = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // the row takes taps once the screen has its settings from the server
        waitFor(() -> settingsList.findViewById(R.id.activitySetting_settingCustomMessageButton).hasOnClickListeners());
        touch(settingsList.findViewById(R.id.activitySetting_settingCustomMessageButton));
        Intent open = shadowOf(settingsList).getNextStartedActivity();
        assertEquals(SettingLikeMessageActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<SettingLikeMessageActivity> controller = Robolectric.buildActivity(SettingLikeMessageActivity.class, open).setup();
        SettingLikeMessageActivity settings = controller.get();
        // The first child of the content frame is the layout root: its first child adds a message,
        // and its second is the list.
        ViewGroup root = (ViewGroup) ((ViewGroup) settings.findViewById(android.R.id.content)).getChildAt(0);
        ListView list2 = (ListView) root.getChildAt(1);

        touch(root.getChildAt(0));
        writeInDialog(shadowOf(settings).getNextStartedActivity(), "Nice smile42");
        waitFor(() -> mine().size() == 1);
        assertEquals("Nice smile42", mine().get(0).getMsg());

        // Back on the list (it reloads on resume) the message shows; a long press offers editing it.
        controller.pause().resume();
        waitFor(() -> list2.getAdapter().getCount() == 1);
        assertEquals("Nice smile42", list2.getAdapter().getItem(0));

        // The same words again, in other case, are not saved a second time.
        touch(root.getChildAt(0));
        // Same words in different case; the screen still finishes, but the store keeps one
        // message.
        LikeMessageDialogActivity again = writeInDialog(shadowOf(settings).getNextStartedActivity(), "nice SMILE42");
        waitFor(again::isFinishing);
        assertEquals(1, mine().size());

        // The listener is called directly for position 0 with no view, which is all it needs.
        list2.getOnItemLongClickListener().onItemLongClick(list2, null, 0, 0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        // The positive button is the edit choice.
        touch(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor(() -> shadowOf(settings).peekNextStartedActivity() != null);
        Intent edit = shadowOf(settings).getNextStartedActivity();
        // The edit screen receives the current text to change.
        assertEquals("Nice smile42", edit.getStringExtra("INPUT_STRING_LIKE_MESSAGE"));
        writeInDialog(edit, "Lovely smile42");
        // Editing replaces the message in place; the count stays one.
        waitFor(() -> "Lovely smile42".equals(mine().get(0).getMsg()));
        assertEquals(1, mine().size());

        touch(list2.getChildAt(0));
        // A plain tap on the row marks that message as selected on the server.
        waitFor(() -> mine().get(0).isSelected());
    }
}
