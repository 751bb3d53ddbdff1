/*
 * Checks the editor's crop from decode to result: EXIF rotation first changes the bitmap's shape,
 * then a laid-out CropView with its own rotation crops it, both freely and at a fixed size.
 */
package lib.image.crop;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import lib.image.util.BitmapUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The photo editor's crop: the photo is turned upright by its EXIF rotation, and the crop is a
 * square as wide as the photo's shorter side (divided by the zoom), whatever the crop rotation;
 * the fixed-size crop is capped at the size asked for.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CropViewTest {

    @Test
    public void cropIsSquareOfShorterSideAfterExifAndUserRotation() {
        Bitmap decoded = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        Bitmap upright = BitmapUtils.rotateBitmapForPortrait(decoded, 90);
        assertEquals(200, upright.getWidth());
        assertEquals(300, upright.getHeight());

        CropView cropView = new CropView(ApplicationProvider.getApplicationContext());
        // Measured and laid out as a 400x400 view before the bitmap goes in, as it would be on
        // screen.
        cropView.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        cropView.layout(0, 0, 400, 400);
        cropView.setImageBitmap(upright);
        cropView.setImageRotate(-90);

        // The upright bitmap is 200x300, so the shorter side is 200; with no zoom applied, the
        // square is 200x200 even though the crop is turned -90.
        Bitmap cropped = cropView.cropImage(true);
        assertEquals(200, cropped.getWidth());
        assertEquals(200, cropped.getHeight());

        // Asking 120, below the 200 square, returns exactly 120x120.
        Bitmap fixed = cropView.cropFixedSizeSquareImage(120);
        assertEquals(120, fixed.getWidth());
        assertEquals(120, fixed.getHeight());
    }
}
