/*
 * The Uri and resource decoders first read only the image bounds, then decode with a power-of-two
 * sample size so large photos are not loaded at full size. getExifRotation and
 * rotateBitmapForPortrait then turn the result upright. saveBitmapToFilePath builds a path under
 * the app's pictures folder and hands the bitmap to SaveBitmapTask. The task writes the JPEG off
 * the main thread and reports the Uri back on it. Unreadable Uris, EXIF data and save failures
 * give null or 0 instead of exceptions.
 */
package lib.image.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Decoding, rotating and saving of the editor's bitmaps.
 */
public final class BitmapUtils {

    private BitmapUtils() {
    }

    /**
     * The largest power of two that keeps both sides at or above the requested size, e.g. a
     * 4000x3000 photo asked for 960x960 gives 2 (2000x1500).
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        int halfWidth = options.outWidth / 2;
        int halfHeight = options.outHeight / 2;
        // Halving before the test keeps the decoded size at or above the request. A 1000x800 image
        // asked for 1000x1000 fails at once and stays at 1, so it is decoded at full size.
        while (halfWidth / inSampleSize >= reqWidth && halfHeight / inSampleSize >= reqHeight) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }

    public static Bitmap decodeSampledBitmapFromResourceId(Context context, int resId, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only pass fills outWidth and outHeight without allocating pixels, and it
        // returns null.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(context.getResources(), resId, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        // Must be reset, or the second pass would again return only the bounds.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(context.getResources(), resId, options);
    }

    public static Bitmap decodeSampledBitmapFromUri(Context context, Uri uri, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Each decode opens a fresh stream, because the first pass has already read from its own
        // stream.
        decodeUri(context, uri, options);
        // A Uri that cannot be opened or decoded leaves the bounds at or below zero, so null is
        // returned before the second pass.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return decodeUri(context, uri, options);
    }

    public static Bitmap decodeNoSampledBitmapFromUri(Context context, Uri uri) {
        // No sampling: the bitmap is decoded at the image's full resolution.
        return decodeUri(context, uri, new BitmapFactory.Options());
    }

    private static Bitmap decodeUri(Context context, Uri uri, BitmapFactory.Options options) {
        // The stream is closed on every path. A SecurityException, thrown when the app may not
        // read the Uri, gives null like an I/O failure.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return in == null ? null : BitmapFactory.decodeStream(in, null, options);
        } catch (IOException | SecurityException e) {
            return null;
        }
    }

    /**
     * The clockwise rotation in degrees that the file's EXIF orientation asks for (0 when none).
     */
    public static int getExifRotation(File file) {
        try {
            ExifInterface exif = new ExifInterface(file.getAbsolutePath());
            // A missing tag reads as normal and gives 0. Mirrored and transposed orientations also
            // fall to 0, so they are not corrected.
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            // A file that cannot be read is treated as having no rotation.
            return 0;
        }
    }

    /**
     * Turns the decoded pixels upright by the EXIF rotation; a 90 or 270 turn swaps width and
     * height. The source is recycled when a new bitmap is made.
     */
    public static Bitmap rotateBitmapForPortrait(Bitmap bitmap, int rotation) {
        // A null bitmap, or a rotation of 0 or 360, returns the argument unchanged and nothing is
        // recycled. -90 is not a multiple of 360, so it turns the image counter-clockwise.
        if (bitmap == null || rotation % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        // The final true applies bilinear filtering, so the rotated pixels are smoothed.
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // createBitmap can return the same object, and recycling it then would destroy the result.
        // After a new bitmap is made, callers must use only the returned one.
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }

    /**
     * Writes the bitmap as JPEG to folderName/fileName under the app's pictures folder, off the
     * main thread, then reports the file's Uri (null on failure) to the listener.
     */
    public static void saveBitmapToFilePath(Context context, Bitmap bitmap, String folderName, String fileName,
                                            SaveBitmapTask.SaveBitmapListener listener, boolean recycleAfterSave) {
        // getExternalFilesDir returns null when shared storage is unavailable. The fallback is a
        // Pictures folder inside internal storage.
        File root = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (root == null) {
            root = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        File saveFile = new File(new File(root, folderName), fileName);
        // The task's result reaches the listener in onPostExecute, on the main thread.
        new SaveBitmapTask(bitmap, saveFile, listener, recycleAfterSave).execute();
    }

    public static class SaveBitmapTask extends AsyncTask<Void, Void, Uri> {

        private final Bitmap bitmap;
        private final File saveFile;
        private final SaveBitmapListener listener;
        private final boolean recycleAfterSave;

        public SaveBitmapTask(Bitmap bitmap, File saveFile, SaveBitmapListener listener, boolean recycleAfterSave) {
            this.bitmap = bitmap;
            this.saveFile = saveFile;
            this.listener = listener;
            this.recycleAfterSave = recycleAfterSave;
        }

        @Override
        protected Uri doInBackground(Void... voids) {
            File folder = saveFile.getParentFile();
            // Missing folders are created, and a folder that cannot be made ends the task with a
            // null Uri.
            if (folder != null && !folder.exists() && !folder.mkdirs()) {
                return null;
            }
            try (OutputStream out = new FileOutputStream(saveFile)) {
                // The quality is 90 out of 100. A false return from compress also ends with a null
                // Uri.
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                    return null;
                }
            } catch (IOException e) {
                return null;
            } finally {
                // Recycling sits in finally so it also happens after a failed write, and only when
                // the caller asked for it.
                if (recycleAfterSave) {
                    bitmap.recycle();
                }
            }
            return Uri.fromFile(saveFile);
        }

        @Override
        protected void onPostExecute(Uri uri) {
            // The listener gets null for every kind of failure, so it cannot tell a folder error
            // from a write error.
            if (listener != null) {
                listener.onSaveBitmapFinished(uri);
            }
        }

        public interface SaveBitmapListener {
            void onSaveBitmapFinished(Uri saveUri);
        }
    }
}
