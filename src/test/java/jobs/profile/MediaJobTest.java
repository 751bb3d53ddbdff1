/*
 * Exercises two media paths of the profile against the stub server. One path goes from the "me"
 * tab's score row to the photo-score screen, whose camera and crop results upload a main photo.
 * The other hands a clip to the video preview or editor screens. Devices the JVM lacks are
 * replaced by files the test writes itself: JPEGs built from blank bitmaps, and zero-filled clips
 * whose first frame is registered with Robolectric's metadata retriever shadow. Each test starts
 * its screens from the intents the previous screen recorded. It then checks the store's photo
 * list, or the toast and finishing state.
 */
package jobs.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.TextView;

import com.selledor.android.activity.home.MainActivity;
import com.selledor.android.activity.other.PhotoScoreAndPickMethodActivity;
import com.selledor.android.manager.AccountManager;
import com.sweetringplus.android.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import jobs.JobTestBase;
import stubserver.Store;

/** Jobs 57 and 62: the looping profile video and the better main photo. */
public class MediaJobTest extends JobTestBase {

    /**
     * Writes a blank JPEG of the given width and 50 px height into the app cache and returns its
     * file URI; the calls below use widths 40 and 60 so each upload is a different picture.
     */
    private Uri picture(String name, int width) throws Exception {
        File file = new File(app.getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(width, 50, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return Uri.fromFile(file);
    }

    @Test
    public void betterMainPhotoReplacesTheFirstOne() throws Exception {
        Store.Member me = loggedInMember("score@example.com", "Sol", "2");
        // One photo is already stored, so the score screen opens with a main photo to score and a
        // first photo to replace.
        server.store().addPhoto(me, server.host() + "/upload/sol.png");
        loadInit();
        // the "me" tab's photo-score row opens the screen with the main photo's score
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        showMeTab(main);
        touch(main.findViewById(R.id.fragmentOther_photoScoreTextView));
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(PhotoScoreAndPickMethodActivity.class.getName(), started.getComponent().getClassName());
        PhotoScoreAndPickMethodActivity first = Robolectric.buildActivity(PhotoScoreAndPickMethodActivity.class, started).setup().get();
        assertEquals("0.0 / 10", ((TextView) first.findViewById(R.id.activityPhotoScoreAndPickMethod_scoreTextView)).getText().toString());

        // The camera is handed a file of the app's own (in its external cache) to write the shot to.
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA);
        touch(first.findViewById(R.id.activityPhotoScoreAndPickMethod_cameraTextView));
        Intent camera = shadowOf(first).getNextStartedActivity();
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // Only the scheme is checked: the camera gets a content URI rather than a file URI.
        assertEquals("content", ((Uri) camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT)).getScheme());

        // A crop that gave nothing is reported and nothing is sent.
        first.onCropped(null);
        assertEquals(first.getString(R.string.selledor_tstring00000451), ShadowToast.getTextOfLatestToast());
        // A null crop leaves the screen open, so the member can pick again.
        assertFalse(first.isFinishing());

        // A real crop result is uploaded, and the test waits until the screen closes after the
        // server answers.
        first.onCropped(picture("main1.jpg", 40));
        waitFor(first::isFinishing);
        assertEquals(1, me.getPhotos().size());

        // A second score screen, started without an intent, takes another crop for the same
        // member.
        PhotoScoreAndPickMethodActivity second = Robolectric.buildActivity(PhotoScoreAndPickMethodActivity.class).setup().get();
        second.onCropped(picture("main2.jpg", 60));
        waitFor(second::isFinishing);
        // Still one photo after the second upload: the new main photo takes the first one's place
        // instead of being added after it.
        assertEquals(1, me.getPhotos().size());
        String mainId = me.getPhotos().get(0).getId();
        // The app's cached init data lists the same photo first, so the app and the stub store
        // agree on which photo is the main one.
        assertEquals(mainId, AccountManager.getInstance().getInitEntity().getPhotoEntity().getPictureEntities().get(0).getId());
    }

    @Test
    public void previewedLoopIsUploadedAsLivePhoto() throws Exception {
        Store.Member me = loggedInMember("loop@example.com", "Lou", "2");
        // The clip the editor would have joined; the codec is a device, so the test hands in the file and its first frame.
        File clip = new File(app.getCacheDir(), "loop.mp4");
        // 4096 zero bytes are enough for the file to exist; its content is never decoded, because
        // the frame is registered for the URI below.
        java.nio.file.Files.write(clip.toPath(), new byte[4096]);
        Uri uri = Uri.fromFile(clip);
        // Registers a 32×40 bitmap as the frame at time 0 for this URI, so a retriever asked for
        // the clip's first frame gets it.
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addFrame(app, uri, 0, Bitmap.createBitmap(32, 40, Bitmap.Config.ARGB_8888));

        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // The navigator's start request is captured on a bare host activity and replayed to build
        // the preview screen.
        com.selledor.android.helper.ActivityNavigator.startPreviewVideo(host, uri);
        android.content.Intent intent = shadowOf(host).getNextStartedActivity();
        com.selledor.android.activity.profile.PreviewVideoActivity preview = Robolectric.buildActivity(
                com.selledor.android.activity.profile.PreviewVideoActivity.class, intent).setup().get();
        touch(preview.findViewById(R.id.activityPreviewVideo_doneView));
        waitFor(preview::isFinishing);
        // Done uploads the clip as one entry in the member's photo list.
        assertEquals(1, me.getPhotos().size());
    }

    @Test
    public void pickedVideoIsCutUntilTheCodecWhichReportsFailure() throws Exception {
        loggedInMember("editor@example.com", "Eve", "2");
        File clip = new File(app.getCacheDir(), "picked.mp4");
        java.nio.file.Files.write(clip.toPath(), new byte[4096]);
        Uri uri = Uri.fromFile(clip);
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addFrame(app, uri, 0, Bitmap.createBitmap(32, 40, Bitmap.Config.ARGB_8888));

        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // The picker ignores an opening within 600 ms of the clock's start as a double tap.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // Opening the editor also opens the picker, which the idle second above keeps from being
        // ignored.
        com.selledor.android.helper.ActivityNavigator.startEditorVideo(host);
        com.selledor.android.activity.profile.EditorVideoActivity editor = Robolectric.buildActivity(
                com.selledor.android.activity.profile.EditorVideoActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // The picker (PictureSelector) hands back the file the test chose.
        com.luck.picture.lib.entity.LocalMedia media = new com.luck.picture.lib.entity.LocalMedia();
        media.setPath(uri.toString());
        java.util.ArrayList<com.luck.picture.lib.entity.LocalMedia> picked = new java.util.ArrayList<>();
        picked.add(media);
        // Calls the selector's result listener directly, the entry point that receives the chosen
        // media when a pick is confirmed.
        com.luck.picture.lib.config.SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(picked);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Cropping runs through the codec, which is a device here. The screen is expected to
        // report failure with the same message as the empty crop above, and to stay open.
        touch(editor.findViewById(R.id.activityEditorVideo_cropView));
        waitFor(() -> editor.getString(R.string.selledor_tstring00000451).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(editor.isFinishing());
    }
}
