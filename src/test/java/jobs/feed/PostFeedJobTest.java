/*
 * Robolectric tests of posting a feed. Each test builds the content screen, or reaches it from the
 * feed tab through the gallery grid, then taps post. It then runs the upload service by hand with
 * the intent the screen started, and checks what the backend store received. open passes the tag,
 * photo list and ratio extras the screen reads as its input, and photo writes the image that both
 * the content screen and MediaStoreStandIn hand out. uploadIntent must run after the post tap,
 * because it drains the activity's recorded service starts. The last two tests cover the screen's
 * own checks: the text length limit and form-reserved characters in the text.
 */
package jobs.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;

import com.selledor.android.activity.feed.PostFeedActivity;
import com.selledor.android.activity.feed.PostFeedContentActivity;
import com.selledor.android.activity.home.MainActivity;
import com.selledor.android.activity.purchase.vip.UpdateToVipPromptActivity;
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

    /**
     * Writes a small solid PNG into the app's cache directory and returns it. Every call rewrites
     * the same file, so all tests in this class share one path.
     */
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
        // Each getNextStartedService call takes the next recorded start off the queue. This loop
        // therefore consumes every service start made so far, including the ones it skips, and a
        // later call finds only starts made after it.
        for (Intent next = shadowOf(activity).getNextStartedService(); next != null; next = shadowOf(activity).getNextStartedService()) {
            // Starts with no component, or for any other class, are passed over.
            if (next.getComponent() != null && next.getComponent().getClassName().equals(UploadFeedService.class.getName())) {
                return next;
            }
        }
        return null;
    }

    private PostFeedContentActivity open(File photo) {
        // The extras carry one hashtag, a JSON array holding the single photo path, and a ratio of
        // 1.
        Intent intent = new Intent()
                .putExtra("INPUT_STRING_FEED_TAG", "#travel")
                .putExtra("INPUT_STRING_PHOTO_LIST_JSON", "[\"" + photo.getAbsolutePath() + "\"]")
                .putExtra("INPUT_INT_PHOTO_RATIO", 1);
        // setup runs create, start and resume, so the screen's views are bound before the test
        // reads them.
        return Robolectric.buildActivity(PostFeedContentActivity.class, intent).setup().get();
    }

    @Test
    public void postedFeedHoldsTheUploadedPhotoTextHashtagsAndSwitches() throws Exception {
        Store.Member me = loggedInMember("poster44@example.com", "Poster", "F");
        PostFeedContentActivity activity = open(photo());
        // The tag passed in the intent is already on screen before anything is typed.
        assertTrue(Views.shows(activity.getWindow().getDecorView(), "#travel"));

        ((EditText) activity.findViewById(R.id.activityPostFeedContent_editText)).setText("Beach day #sun");
        // This switch is checked further down through the backend: after posting, the detail
        // answer carries dm_open 1 while comment_open stays 0.
        touch(activity.findViewById(R.id.activityPostFeedContent_msgSwitchCompat));
        touch(activity.findViewById(R.id.activityPostFeedContent_postView));
        // The screen finishes once it has handed the post to the upload service; the upload itself
        // has not run yet.
        assertTrue(activity.isFinishing());

        Intent upload = uploadIntent(activity);
        // Robolectric records started services but does not run them. So the service is built from
        // the recorded intent and given one start command here; without this no feed ever reaches
        // the store.
        Robolectric.buildService(UploadFeedService.class, upload).create().startCommand(0, 1);
        waitFor(() -> server.store().feeds().stream().anyMatch(f -> f.getAuthor() == me.getNumber()));

        Store.Feed feed = server.store().feeds().stream().filter(f -> f.getAuthor() == me.getNumber()).findFirst().get();
        // The typed text and the intent's tag are joined by a newline: "Beach day #sun" plus
        // "#travel" arrives as "Beach day #sun\n#travel".
        assertEquals("Beach day #sun\n#travel", feed.getDescription());
        assertEquals(1, feed.getPics().size());
        // The photo is uploaded first, so the feed holds the server's upload path rather than the
        // local file path.
        assertTrue(feed.getPics().get(0).contains("/upload/"));
        // Seed posts as the same member to read the feed's detail, where the open flags are
        // reported.
        String answer = new Seed(server, me).post("/dynamic/app/detail.php", "dynamicId=" + feed.getId());
        assertTrue(answer, answer.contains("\"dm_open\":1") && answer.contains("\"comment_open\":0"));
        // The hashtags come from both sources, without their "#": "sun" from the typed text, then
        // "travel" from the tag extra.
        assertEquals(Arrays.asList("sun", "travel"), feed.getHashtags());
    }

    /** The device's media store as the gallery grid reads it: one PNG in one album. */
    public static class MediaStoreStandIn extends android.content.ContentProvider {
        /**
         * Answers gallery queries with one row built from this file. It must be set before the
         * provider is first queried, because query and openFile read it directly.
         */
        static File image;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor takes its columns from the caller's projection, so the single row fits
            // whatever columns the gallery asks for.
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(projection);
            Object[] row = new Object[projection.length];
            for (int k = 0; k < projection.length; k++) {
                // Columns are filled by name: id 1, the image path, the PNG MIME type and bucket
                // "1" place the one image in one album. Any other column gets "Camera", which is
                // what an album name column reads.
                switch (projection[k]) {
                    case "_id": row[k] = 1L; break;
                    case "_data": row[k] = image.getAbsolutePath(); break;
                    case "mime_type": row[k] = "image/png"; break;
                    case "bucket_id": row[k] = "1"; break;
                    default: row[k] = "Camera"; break;
                }
            }
            cursor.addRow(row);
            return cursor;
        }

        @Override
        public android.os.ParcelFileDescriptor openFile(android.net.Uri uri, String mode) throws java.io.FileNotFoundException {
            // Every URI opens the same file read-only, so reading the photo's content URI yields
            // the PNG bytes.
            return android.os.ParcelFileDescriptor.open(image, android.os.ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public String getType(android.net.Uri uri) {
            return "image/png";
        }

        /**
         * Writes are not supported: insert gives no URI, and delete and update report zero rows.
         */
        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** From the feed tab's post menu: without VIP the prompt opens; with VIP the gallery grid's photo goes on to the post. */
    @Test
    public void feedTabPostMenuPicksAGalleryPhotoAndPostsIt() throws Exception {
        Store.Member me = loggedInMember("menu44@example.com", "Menupost", "F");
        MediaStoreStandIn.image = photo();
        // Registering under the "media" authority puts this provider where MediaStore content URIs
        // resolve, so the gallery grid's queries reach it.
        Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
        // The grid lists device images only with this permission granted.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES);
        loadInit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        showTab(main, 3);
        // The post item is touched only once the feed fragment's menu is visible; a tap before
        // that would reach no menu item.
        waitFor(() -> main.getFeedFragment().isMenuVisible());
        touch(main.findViewById(R.id.menuHomeFeed_postItem));
        // Without VIP, the menu opens the VIP prompt instead of the gallery, with page type 13 in
        // its extras.
        Intent prompt = shadowOf(main).getNextStartedActivity();
        assertEquals(UpdateToVipPromptActivity.class.getName(), prompt.getComponent().getClassName());
        assertEquals(13, prompt.getIntExtra("INPUT_INTENT_INT_PAGE_TYPE", 0));

        // The grant is made on the server. loadInit runs again before the second tap so the menu
        // acts on the new VIP state.
        server.store().grantVip(me, 30);
        loadInit();
        touch(main.findViewById(R.id.menuHomeFeed_postItem));
        Intent gallery = shadowOf(main).getNextStartedActivity();
        assertEquals(PostFeedActivity.class.getName(), gallery.getComponent().getClassName());
        // visible() attaches the window, so the RecyclerView lays out rows and holders exist for
        // the touches below.
        PostFeedActivity grid = Robolectric.buildActivity(PostFeedActivity.class, gallery).setup().visible().get();
        androidx.recyclerview.widget.RecyclerView photos = grid.findViewById(R.id.activityPostFeed_recyclerView);
        waitFor(() -> photos.findViewHolderForAdapterPosition(0) != null);
        // Touching the first photo's touch view selects it. The next button then hands the
        // selection on and finishes the grid.
        touch(photos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.adapterFeedPhotoMultipleItem_touchView));
        touch(grid.findViewById(R.id.activityPostFeed_nextView));
        waitFor(grid::isFinishing);

        // The content screen is built from the intent the grid started, which carries the picked
        // photo.
        PostFeedContentActivity content = Robolectric.buildActivity(PostFeedContentActivity.class,
                shadowOf(grid).getNextStartedActivity()).setup().get();
        ((EditText) content.findViewById(R.id.activityPostFeedContent_editText)).setText("From my gallery");
        touch(content.findViewById(R.id.activityPostFeedContent_postView));
        // As in the first test, the upload service runs only when built here from the screen's
        // recorded intent.
        Robolectric.buildService(UploadFeedService.class, uploadIntent(content)).create().startCommand(0, 1);
        waitFor(() -> server.store().feeds().stream().anyMatch(f -> f.getAuthor() == me.getNumber()));
        Store.Feed feed = server.store().feeds().stream().filter(f -> f.getAuthor() == me.getNumber()).findFirst().get();
        // No tag extra comes along this path, so the description is the typed text alone, with no
        // newline.
        assertEquals("From my gallery", feed.getDescription());
        assertTrue(feed.getPics().get(0).contains("/upload/"));
        androidx.recyclerview.widget.RecyclerView list = main.getFeedFragment().getView()
                .findViewById(R.id.fragmentHomeFeed_customRecyclerView);
        // a pull to refresh lists it on the feed tab
        main.getFeedFragment().onRefresh();
        // Views.lists binds every adapter row, so the post is found wherever it falls in the list.
        waitFor(() -> Views.lists(list, "From my gallery"));
    }

    @Test
    public void textOverFiveHundredCharactersIsRefusedOnTheScreen() throws Exception {
        loggedInMember("long44@example.com", "Longtext", "F");
        PostFeedContentActivity activity = open(photo());
        EditText text = activity.findViewById(R.id.activityPostFeedContent_editText);
        // 501 characters is one past the 500 the test name allows.
        text.setText("a".repeat(501));
        touch(activity.findViewById(R.id.activityPostFeedContent_postView));

        // The refusal shows as an error on the text field. No upload service is started and
        // nothing reaches the store.
        assertTrue(text.getError() != null);
        assertNull(uploadIntent(activity));
        assertTrue(server.store().feeds().stream().noneMatch(f -> f.getDescription().startsWith("aaa")));
    }

    @Test
    public void textWithFormCharactersArrivesWhole() throws Exception {
        Store.Member me = loggedInMember("form44@example.com", "Former", "F");
        PostFeedContentActivity activity = open(photo());
        ((EditText) activity.findViewById(R.id.activityPostFeedContent_editText)).setText("Fish & chips = 100% +1");
        // The text holds &, =, % and +, each of which has meaning in a form-encoded body. The
        // exact description below shows each one arrived unchanged.
        touch(activity.findViewById(R.id.activityPostFeedContent_postView));

        Robolectric.buildService(UploadFeedService.class, uploadIntent(activity)).create().startCommand(0, 1);
        waitFor(() -> server.store().feeds().stream().anyMatch(f -> f.getAuthor() == me.getNumber()));

        Store.Feed feed = server.store().feeds().stream().filter(f -> f.getAuthor() == me.getNumber()).findFirst().get();
        // Joined as in the first test: the text, a newline, then the intent's tag.
        assertEquals("Fish & chips = 100% +1\n#travel", feed.getDescription());
    }
}
