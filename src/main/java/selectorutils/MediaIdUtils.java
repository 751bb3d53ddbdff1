package selectorutils;

import com.luck.picture.lib.utils.ValueOf;

/**
 * Ids of local media and their folders.
 */
public final class MediaIdUtils {

    private MediaIdUtils() {
    }

    /**
     * A bucket id from a hash, the way PictureSelector makes one for a sandbox folder.
     */
    public static long generateId(int hash) {
        return ValueOf.toLong(hash);
    }
}
