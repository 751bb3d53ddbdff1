/*
 * Writes bitmaps as full-quality JPEG files, either to a Lumora folder in the app cache or to the
 * shared Pictures collection. Gallery saves go through MediaStore from Android 10 (Q) onward and
 * through a public Pictures/Lumora directory on earlier versions. The URI variant first decodes
 * the image, then reuses the bitmap gallery save. Failures show up in the return values: null from
 * the cache save and an empty path from the gallery saves.
 */
package com.selledor.android.helper;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import lib.image.util.FileUtils;

public abstract class ImageSaver {

    /**
     * Appends .jpg to fileName and overwrites any existing file of that name. Returns null if
     * opening or writing the stream throws IOException.
     */
    public static File saveBitmapToCache(Context context, Bitmap bitmap, String fileName) {
        File directory = new File(context.getCacheDir(), "Lumora");
        if (!directory.exists()) {
            directory.mkdirs();
        }

        File file = new File(directory, fileName + ".jpg");

        try {
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @SuppressWarnings("UnusedReturnValue")
    public static String saveBitmapToGallery(Context context, Bitmap bitmap, String fileName) {
        String path = "";

        try {
            OutputStream outputStream;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentResolver resolver = context.getContentResolver();
                ContentValues contentValues = new ContentValues();
                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName + ".jpg");
                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpg");
                contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
                Uri imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);

                if (imageUri != null) {
                    path = FileUtils.getPath(context, imageUri);
                    outputStream = resolver.openOutputStream(imageUri);
                } else {
                    outputStream = null;
                }
            } else {
                File imagesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                File directory = new File(imagesDir, "Lumora");
                if (!directory.exists()) {
                    directory.mkdirs();
                }
                File file = new File(directory, fileName + ".jpg");
                path = file.toString();
                outputStream = new FileOutputStream(file);
            }

            if (outputStream != null) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                outputStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }

        // Reached only when no IOException was thrown; an IOException returns an empty string
        // before any toast.
        Toast.makeText(context, path, Toast.LENGTH_SHORT).show();

        return path;
    }

    @SuppressWarnings("UnusedReturnValue")
    public static String saveUriToGallery(Context context, Uri uri, String fileName) {
        String path = "";
        if (uri != null) {
            try {
                // Any exception, including a failed decode, leaves the path empty. A null uri also
                // returns empty without touching the resolver.
                Bitmap bitmap = android.provider.MediaStore.Images.Media.getBitmap(context.getContentResolver(), uri);
                path = saveBitmapToGallery(context, bitmap, fileName);
            } catch (Exception e) {
                // Unreadable image: an empty path is returned
            }
        }
        return path;
    }
}
