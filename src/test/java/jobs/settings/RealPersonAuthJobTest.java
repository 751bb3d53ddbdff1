/*
 * Covers the real-person check from its entry points: the settings row, a deep link routed through
 * settings, and the chat tab's tip dialog. It also covers the close when camera permission is
 * denied, and the photo upload task run directly against the stub server. Screens are opened from
 * the intents their predecessors started. The server-side result is read from the member's
 * liveness status in the stub store, which only a successful upload sets to "1" here.
 */
package jobs.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.selledor.android.activity.auth.person.RealPersonAuthActivity;
import com.selledor.android.activity.auth.person.RealPersonAuthTipDialogActivity;
import com.selledor.android.activity.setting.SettingsActivity;
import com.selledor.android.helper.DeepLinkRouter;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.WebServiceTaskManager;
import com.selledor.android.webservice.uploadImage.UploadRealAuthPhotoTask;
import com.sweetringplus.android.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

import stubserver.Store;

/**
 * Job 79: verify I am a real person. The camera and ML Kit's face model are stand-ins here (the face detector finds
 * no face), so the selfie sequence runs up to the camera preview and never reaches the capture.
 */
public class RealPersonAuthJobTest extends ScreensTestBase {

    /**
     * Fails at once if nothing was started or if the intent targets a different class. Only then
     * is the activity built from that intent.
     */
    private <T extends Activity> T open(Class<T> type, Intent started) {
        assertNotNull(started);
        assertEquals(type.getName(), started.getComponent().getClassName());
        return build(type, started).get();
    }

    private SettingsActivity openSettings() {
        SettingsActivity settings = build(SettingsActivity.class, null).get();
        // The logout button is bound once the settings have loaded, so this wait means the
        // verification row reflects the member's state.
        waitFor(() -> settings.findViewById(R.id.activitySetting_logoutButton).hasOnClickListeners());
        return settings;
    }

    @Test
    public void verifyFromSettingsRunsUpToTheCamera() {
        Store.Member member = loggedInMember("a79@example.com", "Auth", "f");
        // Camera permission is granted up front; without it the screen closes, as the permission
        // test shows.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        SettingsActivity settings = openSettings();
        View row = settings.findViewById(R.id.activitySetting_realAuthLinearLayout);
        assertEquals(View.VISIBLE, row.getVisibility());
        // The row's label is compared with a resource string, so the check holds in any locale.
        assertEquals(settings.getString(R.string.selledor_tstring00001643),
                ((TextView) settings.findViewById(R.id.activitySetting_realTextView)).getText().toString());
        touch(row);
        RealPersonAuthActivity auth = open(RealPersonAuthActivity.class, shadowOf(settings).getNextStartedActivity());

        // Tapping the ready text starts the camera sequence. The preview then shows, the ready
        // text hides and the title changes.
        touch(auth.findViewById(R.id.activityRealPersonAuth_readyTextView));
        waitFor(() -> true);
        assertEquals(View.VISIBLE, auth.findViewById(R.id.activityRealPersonAuth_cameraPreview).getVisibility());
        assertEquals(View.GONE, auth.findViewById(R.id.activityRealPersonAuth_readyTextView).getVisibility());
        assertEquals(auth.getString(R.string.selledor_tstring00002142),
                ((TextView) auth.findViewById(R.id.activityRealPersonAuth_titleTextView)).getText().toString());
        // No face is ever found, so nothing is captured or sent.
        assertEquals(View.GONE, auth.findViewById(R.id.activityRealPersonAuth_uploadingConstraintLayout).getVisibility());
        // Nothing was uploaded, so the member's liveness status is unchanged.
        assertEquals("", member.getLivenessStatus());
        assertFalse(auth.isFinishing());
    }

    /** The "authentication" deep link opens settings, which opens the check once its data has loaded, and only once. */
    @Test
    public void deepLinkOpensTheCheckOnce() {
        loggedInMember("l79@example.com", "Link", "m");
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Activity host = build(Activity.class, null).get();
        // The router starts settings from a plain host activity. Settings, not the router, is
        // expected to open the check.
        DeepLinkRouter.route(host, Uri.parse("https://app.example/app?page=authentication"));
        Intent settingsIntent = shadowOf(host).getNextStartedActivity();
        ActivityController<SettingsActivity> controller = build(SettingsActivity.class, settingsIntent);
        SettingsActivity settings = controller.get();
        // peekNextStartedActivity does not consume the intent, so nextStartedClass can still read
        // it on the next line.
        waitFor(() -> shadowOf(settings).peekNextStartedActivity() != null);
        assertEquals(RealPersonAuthActivity.class.getName(), nextStartedClass(settings));
        // This start is consumed so that the later assertNull only sees starts made after the
        // reload.
        shadowOf(settings).getNextStartedActivity();
        // Coming back reloads the settings (the logout row is bound again when they arrive); the check stays closed.
        settings.findViewById(R.id.activitySetting_logoutButton).setOnClickListener(null);
        // Pausing and resuming stands for coming back from the check screen.
        controller.pause().resume();
        waitFor(() -> settings.findViewById(R.id.activitySetting_logoutButton).hasOnClickListeners());
        // The reload must not open the check a second time.
        assertNull(shadowOf(settings).getNextStartedActivity());
    }

    @Test
    public void withoutCameraPermissionTheScreenCloses() {
        loggedInMember("d79@example.com", "Denied", "m");
        RealPersonAuthActivity auth = build(RealPersonAuthActivity.class, null).get();
        // Without camera permission the ready text gets no listener, so the sequence cannot start.
        assertFalse(auth.findViewById(R.id.activityRealPersonAuth_readyTextView).hasOnClickListeners());
        // The denial is fed in directly: request code 160, and a result of -1, which is
        // PackageManager.PERMISSION_DENIED.
        auth.onRequestPermissionsResult(160, new String[]{Manifest.permission.CAMERA}, new int[]{-1});
        assertTrue(auth.isFinishing());
    }

    /** The chat tab's tip dialog leads to the same screen; the selfie the screen sends marks the member verified in settings. */
    @Test
    public void tipDialogOpensVerificationAndAnUploadedSelfieShowsAsVerified() throws IOException {
        Store.Member member = loggedInMember("t79@example.com", "Tip", "f");
        RealPersonAuthTipDialogActivity tip = build(RealPersonAuthTipDialogActivity.class, null).get();
        touch(tip.findViewById(R.id.activityRealPersonAuthTipDialog_okTextView));
        // The tip dialog's OK button leads to the verification screen.
        assertEquals(RealPersonAuthActivity.class.getName(), nextStartedClass(tip));

        // An upload that holds no image verifies nothing.
        File broken = File.createTempFile("selfie", ".jpg");
        try (FileOutputStream out = new FileOutputStream(broken)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, (byte) 0xFF, (byte) 0xD9});
        }
        // Set from the error callback. A network error or a success fails the test instead.
        AtomicBoolean refused = new AtomicBoolean();
        WebServiceTaskManager.getInstance().startTask(new UploadRealAuthPhotoTask(new UploadRealAuthPhotoTask.UploadRealAuthPhotoTaskListener() {
            @Override
            public void onUploadRealAuthPhotoTaskError(int errorCode, String systemDesc) {
                refused.set(true);
            }

            @Override
            public void onUploadRealAuthPhotoTaskNetworkError(ErrorType errorType) {
                throw new AssertionError(errorType);
            }

            @Override
            public void onUploadRealAuthPhotoTaskSuccess() {
                throw new AssertionError("verified without an image");
            }
        }, broken), app);
        // The upload runs asynchronously, so the test waits for the refusal before checking the
        // member.
        waitFor(refused::get);
        assertEquals("", member.getLivenessStatus());

        File selfie = File.createTempFile("selfie", ".jpg");
        // A real 32 by 32 JPEG is encoded with ImageIO, so the server receives an image it can
        // decode.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(32, 32, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", selfie);
        // Set only from the success callback. Either error callback fails the test.
        AtomicBoolean sent = new AtomicBoolean();
        WebServiceTaskManager.getInstance().startTask(new UploadRealAuthPhotoTask(new UploadRealAuthPhotoTask.UploadRealAuthPhotoTaskListener() {
            @Override
            public void onUploadRealAuthPhotoTaskError(int errorCode, String systemDesc) {
                throw new AssertionError(systemDesc);
            }

            @Override
            public void onUploadRealAuthPhotoTaskNetworkError(ErrorType errorType) {
                throw new AssertionError(errorType);
            }

            @Override
            public void onUploadRealAuthPhotoTaskSuccess() {
                sent.set(true);
            }
        }, selfie), app);
        waitFor(sent::get);
        // A successful upload marks the member with liveness status "1".
        assertEquals("1", member.getLivenessStatus());

        SettingsActivity settings = openSettings();
        assertEquals(settings.getString(R.string.selledor_tstring00001541),
                ((TextView) settings.findViewById(R.id.activitySetting_realTextView)).getText().toString());
        // A verified member's row shows the verified label and can no longer be tapped.
        assertFalse(settings.findViewById(R.id.activitySetting_realAuthLinearLayout).hasOnClickListeners());
    }
}
