package selectorutils;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.SortUtils;

import java.util.List;

/**
 * Orders local media the way the picker lists them.
 */
public final class MediaSortUtils {

    private MediaSortUtils() {
    }

    /**
     * Newest first, by date added.
     */
    public static void sortMedia(List<LocalMedia> mediaList) {
        SortUtils.sortLocalMediaAddedTime(mediaList);
    }
}
