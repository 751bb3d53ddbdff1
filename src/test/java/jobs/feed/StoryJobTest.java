/*
 * Robolectric tests of stories. One test reaches the camera screen from the story strip on the
 * feed tab, answers the gallery pick with a local PNG, and checks the story the backend store
 * records. The others seed a story with Seed, open it from the strip, and check marking it read,
 * replying and deleting. The strip lives inside the first row of the feed tab's list, so a feed
 * post is always seeded first. innerList finds the strip inside that row, stripItem finds an
 * author's entry by nickname, and vip sets the VIP flag the viewer reads.
 */
package jobs.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.selledor.android.activity.feed.PostPhotoActivity;
import com.selledor.android.activity.feed.PostStoryActivity;
import com.selledor.android.activity.feed.StoryContentActivity;
import com.selledor.android.activity.home.MainActivity;
import com.selledor.android.manager.AccountManager;
import com.selledor.android.webservice.task.init.entity.InitEntity;
import com.sweetringplus.android.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import jobs.JobTestBase;
import stubserver.Store;

/** Jobs 48 (post a story: a picked image stands for the camera shot) and 49 (watch, reply to, delete stories). */
public class StoryJobTest extends JobTestBase {

    private static void vip(int vip) {
        // A fresh InitEntity holding only the given VIP value replaces the shared account's init
        // entity, so every other init field is left at its default.
        InitEntity init = new InitEntity();
        init.setVip(vip);
        AccountManager.getInstance().setInitEntity(init);
    }

    @Test
    public void pickedImageIsUploadedAndPostedAsMyStory() throws Exception {
        Store.Member me = loggedInMember("story48@example.com", "Shooter", "F");
        // Camera and storage permissions are granted up front so the camera screen does not stop
        // to ask for them.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The device's gallery app, which answers the pick with an image file.
        ComponentName gallery = new ComponentName("gallery.app", "gallery.app.Pick");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(gallery);
        // Both the content-pick action and the photo-picker action are registered, so whichever
        // one the album button sends resolves to this activity.
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(gallery, filter(Intent.ACTION_GET_CONTENT, "image/jpeg"));
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(gallery, filter(MediaStore.ACTION_PICK_IMAGES, "image/*"));
        File shot = new File(app.getCacheDir(), "story48.png");
        Bitmap bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xffcc6633);
        try (FileOutputStream out = new FileOutputStream(shot)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // The "+" at the head of the feed tab's story strip opens the camera screen; the strip heads the list of posts
        // (a feed with no posts shows only its empty message).
        new Seed(server, server.store().addMember("poster48@example.com", "Poster", "M", "1996-01-01")).feed("Hello feed");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        showTab(main, 3);
        RecyclerView feed = main.getFeedFragment().getView().findViewById(R.id.fragmentHomeFeed_customRecyclerView);
        waitFor(() -> feed.findViewHolderForAdapterPosition(0) != null);
        // The first row of the feed list holds the story strip; innerList digs it out of that
        // row's views.
        RecyclerView strip = innerList(feed.findViewHolderForAdapterPosition(0).itemView);
        waitFor(() -> strip.findViewHolderForAdapterPosition(0) != null);
        // Position 0 of the strip is the "+" entry that opens the camera screen.
        touch(Views.row(strip, 0));
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(PostPhotoActivity.class.getName(), opened.getComponent().getClassName());
        PostPhotoActivity camera = Robolectric.buildActivity(PostPhotoActivity.class, opened).setup().get();
        touch(camera.findViewById(R.id.activityPostPhoto_albumView));
        // The album button starts an activity for a result. The test answers it directly with
        // RESULT_OK and the shot's file URI, as the gallery would.
        Intent asked = shadowOf(camera).getNextStartedActivityForResult().intent;
        shadowOf(camera).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(shot)));
        Intent post = shadowOf(camera).getNextStartedActivity();
        assertEquals(PostStoryActivity.class.getName(), post.getComponent().getClassName());
        // The camera screen passes the picked image on unchanged, as the story screen's data.
        assertEquals(Uri.fromFile(shot), post.getData());

        PostStoryActivity story = Robolectric.buildActivity(PostStoryActivity.class, post).setup().visible().get();
        // Done uploads the image and posts the story. The screen finishes only after that, so the
        // store check runs first.
        touch(story.findViewById(R.id.activityPostStory_doneView));
        waitFor(() -> server.store().stories().stream().anyMatch(s -> s.getAuthor() == me.getNumber()));
        Store.Story posted = server.store().stories().stream().filter(s -> s.getAuthor() == me.getNumber()).findFirst().get();
        // The stored picture is the server's upload path, not the local file.
        assertTrue(posted.getPic(), posted.getPic().contains("/upload/"));
        waitFor(story::isFinishing);
    }

    private static IntentFilter filter(String action, String type) throws Exception {
        IntentFilter filter = new IntentFilter(action);
        filter.addDataType(type);
        // Implicit activity starts match only filters carrying the default category; without it
        // the pick would resolve to no activity.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        return filter;
    }

    /** The story strip's row for a member, as the feed tab lays it out. */
    private static View stripItem(MainActivity activity, String nickname) {
        RecyclerView feed = activity.getFeedFragment().getView().findViewById(R.id.fragmentHomeFeed_customRecyclerView);
        // The feed list must have its first row before the strip inside it can be searched.
        waitFor(() -> feed.findViewHolderForAdapterPosition(0) != null);
        RecyclerView strip = innerList(feed.findViewHolderForAdapterPosition(0).itemView);
        assertNotNull(strip);
        // Views.rows binds every adapter row off screen, so an author is found even when their
        // entry is scrolled away. Views.row then scrolls to that entry to return the laid-out
        // view.
        java.util.List<String> rows = Views.rows(strip);
        for (int k = 0; k < rows.size(); k++) {
            if (rows.get(k).contains(nickname)) {
                return Views.row(strip, k);
            }
        }
        // The failure lists the strip's shown texts, to show what was there instead.
        throw new AssertionError("no story of " + nickname + " in " + Views.texts(strip));
    }

    private static RecyclerView innerList(View view) {
        // Depth-first search that returns the first RecyclerView at or under view, or null when
        // there is none.
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int k = 0; k < ((ViewGroup) view).getChildCount(); k++) {
                RecyclerView found = innerList(((ViewGroup) view).getChildAt(k));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private StoryContentActivity openFromStrip(String nickname) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        showTab(main, 3);
        // stripItem throws AssertionError until the author's story appears, so the wait catches it
        // and polls again instead of failing early.
        waitFor(() -> {
            try {
                stripItem(main, nickname);
                return true;
            } catch (AssertionError e) {
                return false;
            }
        });
        touch(stripItem(main, nickname));
        // Touching the entry starts the story viewer, which is then built from that intent.
        Intent watch = shadowOf(main).getNextStartedActivity();
        assertEquals(StoryContentActivity.class.getName(), watch.getComponent().getClassName());
        return Robolectric.buildActivity(StoryContentActivity.class, watch).setup().get();
    }

    @Test
    public void watchingAStoryMarksItReadAndAReplyReachesTheAuthorsChat() {
        Store.Member me = loggedInMember("viewer49@example.com", "Viewer", "M");
        vip(1);
        Store.Member stella = server.store().addMember("stella49@example.com", "Stella", "F", "1997-02-02");
        String storyId = new Seed(server, stella).story("sunset");
        new Seed(server, stella).feed("Evening walk");
        // The author also has a feed post so that the strip's row exists, and the viewer likes the
        // author before the strip is opened.
        new Seed(server, me).like(stella);

        StoryContentActivity watch = openFromStrip("Stella");
        // Opening the story is enough for the server to add the viewer to its readers; no further
        // touch is needed.
        waitFor(() -> server.store().stories().stream().anyMatch(s -> s.getId().equals(storyId)
                && s.getReaders().contains(me.getNumber())));

        EditText input = watch.findViewById(R.id.fragmentStoryContent_inputEditText);
        // Sending with the field empty is refused with an error on the field, and no message goes
        // out.
        touch(watch.findViewById(R.id.fragmentStoryContent_sendView));
        assertNotNull(input.getError());
        input.setText("Beautiful sky");
        touch(watch.findViewById(R.id.fragmentStoryContent_sendView));
        // The reply arrives as a chat message from the viewer to the story's author, carrying the
        // typed text.
        waitFor(() -> server.store().messages().stream().anyMatch(m -> m.getFrom() == me.getNumber()
                && m.getTo() == stella.getNumber() && "Beautiful sky".equals(m.getText())));
        // the screen takes the answer: the sent text is cleared and the toast says it went
        waitFor(() -> input.getText().length() == 0);
        assertEquals(watch.getString(R.string.selledor_tstring00000450), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deletingMyOwnStoryRemovesItFromTheServer() {
        Store.Member me = loggedInMember("owner49@example.com", "Ownstory", "F");
        vip(0);
        // The member number is set so the viewer treats the story as the member's own and shows
        // its delete button.
        AccountManager.getInstance().setMemberNumber(String.valueOf(me.getNumber()));
        String storyId = new Seed(server, me).story("breakfast");
        new Seed(server, me).feed("Morning coffee");

        StoryContentActivity watch = openFromStrip("Ownstory");
        View delete = watch.findViewById(R.id.fragmentStoryContent_deleteView);
        assertTrue(delete.isShown());
        touch(delete);
        // The delete tap opens a confirm dialog. The story is deleted on the server only after the
        // positive button is pressed.
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Delete this story?", ((android.widget.TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        touch(dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        waitFor(() -> server.store().stories().stream().anyMatch(s -> s.getId().equals(storyId) && s.isDeleted()));
        // The viewer closes once the deletion is done.
        waitFor(watch::isFinishing);
    }
}
