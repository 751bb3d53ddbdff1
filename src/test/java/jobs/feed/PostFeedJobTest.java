package jobs.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;

import androidx.appcompat.widget.SwitchCompat;

import com.selledor.android.activity.feed.PostFeedContentActivity;
import com.selledor.android.service.feed.UploadFeedService;
import com.sweetringplus.android.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import jobs.JobTestBase;
import stubserver.Store;

/** Job 44: post a feed with a photo, text and hashtags (the content screen, then the upload service). */
public class PostFeedJobTest extends JobTestBase {

    private File photo() throws Exception {
        File file = new File(app.getCacheDir(), "feed44.png");
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The upload service intent the screen started, or null (the app's SDKs start services of their own). */
    private static Intent uploadIntent(android.app.Activity activity) {
        for (Intent next = shadowOf(activity).getNextStartedService(); next != null; next = shadowOf(activity).getNextStartedService()) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(UploadFeedService.class.getName())) {
                return next;
            }
        }
        return null;
    }

    private PostFeedContentActivity open(File photo) {
        Intent intent = new Intent()
                .putExtra("INPUT_STRING_FEED_TAG", "#travel")
                .putExtra("INPUT_STRING_PHOTO_LIST_JSON", "[\"" + photo.getAbsolutePath() + "\"]")
                .putExtra("INPUT_INT_PHOTO_RATIO", 1);
        return Robolectric.buildActivity(PostFeedContentActivity.class, intent).setup().get();
    }

    @Test
    public void postedFeedHoldsTheUploadedPhotoTextHashtagsAndSwitches() throws Exception {
        Store.Member me = loggedInMember("poster44@example.com", "Poster", "F");
        PostFeedContentActivity activity = open(photo());
        assertTrue(Views.shows(activity.getWindow().getDecorView(), "#travel"));

        ((EditText) activity.findViewById(R.id.activityPostFeedContent_editText)).setText("Beach day #sun");
        ((SwitchCompat) activity.findViewById(R.id.activityPostFeedContent_msgSwitchCompat)).setChecked(false);
        activity.findViewById(R.id.activityPostFeedContent_postView).performClick();
        assertTrue(activity.isFinishing());

        Intent upload = uploadIntent(activity);
        Robolectric.buildService(UploadFeedService.class, upload).create().startCommand(0, 1);
        waitFor(() -> server.store().feeds().stream().anyMatch(f -> f.getAuthor() == me.getNumber()));

        Store.Feed feed = server.store().feeds().stream().filter(f -> f.getAuthor() == me.getNumber()).findFirst().get();
        assertEquals("Beach day #sun\n#travel", feed.getDescription());
        assertEquals(1, feed.getPics().size());
        assertTrue(feed.getPics().get(0).contains("/upload/"));
        String answer = new Seed(server, me).post("/dynamic/app/detail.php", "dynamicId=" + feed.getId());
        assertTrue(answer, answer.contains("\"dm_open\":1") && answer.contains("\"comment_open\":0"));
        assertEquals(Arrays.asList("sun", "travel"), feed.getHashtags());
    }

    @Test
    public void textOverFiveHundredCharactersIsRefusedOnTheScreen() throws Exception {
        loggedInMember("long44@example.com", "Longtext", "F");
        PostFeedContentActivity activity = open(photo());
        EditText text = activity.findViewById(R.id.activityPostFeedContent_editText);
        text.setText("a".repeat(501));
        activity.findViewById(R.id.activityPostFeedContent_postView).performClick();

        assertTrue(text.getError() != null);
        assertNull(uploadIntent(activity));
        assertTrue(server.store().feeds().stream().noneMatch(f -> f.getDescription().startsWith("aaa")));
    }

    @Test
    public void textWithFormCharactersArrivesWhole() throws Exception {
        Store.Member me = loggedInMember("form44@example.com", "Former", "F");
        PostFeedContentActivity activity = open(photo());
        ((EditText) activity.findViewById(R.id.activityPostFeedContent_editText)).setText("Fish & chips = 100% +1");
        activity.findViewById(R.id.activityPostFeedContent_postView).performClick();

        Robolectric.buildService(UploadFeedService.class, uploadIntent(activity)).create().startCommand(0, 1);
        waitFor(() -> server.store().feeds().stream().anyMatch(f -> f.getAuthor() == me.getNumber()));

        Store.Feed feed = server.store().feeds().stream().filter(f -> f.getAuthor() == me.getNumber()).findFirst().get();
        assertEquals("Fish & chips = 100% +1\n#travel", feed.getDescription());
    }
}
