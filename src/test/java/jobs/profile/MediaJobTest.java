package jobs.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.net.Uri;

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
        PhotoScoreAndPickMethodActivity first = Robolectric.buildActivity(PhotoScoreAndPickMethodActivity.class).setup().get();

        // A crop that gave nothing is reported and nothing is sent.
        first.onCropped(null);
        assertEquals(first.getString(R.string.selledor_tstring00000451), ShadowToast.getTextOfLatestToast());
        assertFalse(first.isFinishing());

        first.onCropped(picture("main1.jpg", 40));
        waitFor(first::isFinishing);
        assertEquals(1, me.getPhotos().size());

        PhotoScoreAndPickMethodActivity second = Robolectric.buildActivity(PhotoScoreAndPickMethodActivity.class).setup().get();
        second.onCropped(picture("main2.jpg", 60));
        waitFor(second::isFinishing);
        assertEquals(1, me.getPhotos().size());
        String mainId = me.getPhotos().get(0).getId();
        assertEquals(mainId, AccountManager.getInstance().getInitEntity().getPhotoEntity().getPictureEntities().get(0).getId());
    }
}
