package jobs.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.selledor.android.activity.profile.PersonalProfileEditActivity;
import com.selledor.android.activity.profile.edit.EditSelfIntroduceActivity;
import com.sweetringplus.android.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowLooper;

import jobs.JobTestBase;
import stubserver.Store;

/** Jobs 55 and 59: the profile editor and the written bio, saved through the editor to the server. */
public class ProfileEditJobTest extends JobTestBase {

    private static final String BIO = "I like long walks by the river, cooking for friends and reading old novels.";

    private PersonalProfileEditActivity openEditor(String nickname) {
        PersonalProfileEditActivity activity = Robolectric.buildActivity(PersonalProfileEditActivity.class).setup().get();
        EditText nick = activity.findViewById(R.id.activityPersonalProfileEdit_nickNameEditText);
        waitFor(() -> nickname.equals(nick.getText().toString()));
        return activity;
    }

    @Test
    public void editedNicknameIsSavedWhenLeaving() {
        Store.Member me = loggedInMember("edit@example.com", "Amy", "2");
        PersonalProfileEditActivity activity = openEditor("Amy");
        EditText nick = activity.findViewById(R.id.activityPersonalProfileEdit_nickNameEditText);
        nick.setText("Amelia");
        activity.onBackPressed();
        waitFor(() -> "Amelia".equals(me.getNickname()));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void writtenBioReachesServerThroughEditor() {
        Store.Member me = loggedInMember("bio@example.com", "Bea", "2");
        PersonalProfileEditActivity editor = openEditor("Bea");
        EditSelfIntroduceActivity bio = Robolectric.buildActivity(EditSelfIntroduceActivity.class,
                new Intent().putExtra("INTENT_INPUT_STRING_SELF_INTRODUCE", "")).setup().get();
        EditText text = bio.findViewById(R.id.activityEditSelfIntroduce_selfIntroduceEditText);

        // Too short: the screen says so and nothing is sent.
        text.setText("Hello there");
        shadowOf(bio).clickMenuItem(R.id.action_done);
        assertEquals(bio.getString(R.string.selledor_tstring00000400), ShadowToast.getTextOfLatestToast());
        assertFalse(bio.isFinishing());

        text.setText(BIO);
        shadowOf(bio).clickMenuItem(R.id.action_done);
        waitFor(() -> BIO.equals(me.getProfile().get("brief")));
        assertTrue(bio.isFinishing());
        waitFor(() -> editor.findViewById(R.id.activityPersonalProfileEdit_selfIntroduceTextView) != null
                && BIO.equals(((TextView) editor.findViewById(R.id.activityPersonalProfileEdit_selfIntroduceTextView)).getText().toString()));
    }
}
