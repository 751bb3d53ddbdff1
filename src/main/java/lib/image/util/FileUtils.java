/*
 * Turns a Uri into a file path. A file Uri gives its own path, any scheme other than content gives
 * null, and a content Uri is looked up by querying its MediaStore DATA column. A media-documents
 * Uri from the document picker is first rewritten to the matching MediaStore item, so one query
 * serves both kinds.
 */
package lib.image.util;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * Turns the Uris the pickers and MediaStore hand out into file paths.
 */
public final class FileUtils {

    private FileUtils() {
    }

    /**
     * The file path behind a file or content Uri, or null when it has none. For a MediaStore
     * collection Uri it is the path of the collection's newest item.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (!"content".equalsIgnoreCase(uri.getScheme())) {
            return null;
        }
        // The document id has the form type:number. The type picks the collection: anything other
        // than video or audio falls back to images. The number becomes the row id.
        if (DocumentsContract.isDocumentUri(context, uri)
                && "com.android.providers.media.documents".equals(uri.getAuthority())) {
            // e.g. "image:42" -> content://media/external/images/media/42
            String[] split = DocumentsContract.getDocumentId(uri).split(":");
            Uri collection;
            if ("video".equals(split[0])) {
                collection = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            } else if ("audio".equals(split[0])) {
                collection = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            } else {
                collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            }
            // An id without a colon, or with a non-numeric second part, throws here. This is
            // outside the try below, so the exception reaches the caller.
            uri = ContentUris.withAppendedId(collection, Long.parseLong(split[1]));
        }
        String[] projection = {MediaStore.MediaColumns.DATA};
        // Sorting by DATE_ADDED descending is what makes a collection Uri resolve to its newest
        // item. For a single-item Uri the order changes nothing.
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null,
                MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
        } catch (RuntimeException e) {
            return null;
        }
        return null;
    }
}
