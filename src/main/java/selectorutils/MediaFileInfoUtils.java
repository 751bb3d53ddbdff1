/*
 * Static wrappers that ask PictureSelector's MediaUtils about a local file. Video, audio and image
 * results are turned into the app's own MediaExtraInfo. Callers therefore never handle the
 * library's entity type.
 */
package selectorutils;

import android.content.Context;

import app.media.MediaExtraInfo;

/**
 * Mime type, size and duration of a local file, read by PictureSelector's MediaUtils.
 */
public final class MediaFileInfoUtils {

    private MediaFileInfoUtils() {
    }

    public static String getMimeType(String path) {
        return com.luck.picture.lib.utils.MediaUtils.getMimeTypeFromMediaUrl(path);
    }

    public static MediaExtraInfo getVideoInfo(Context context, String path) {
        return copy(com.luck.picture.lib.utils.MediaUtils.getVideoSize(context, path));
    }

    public static MediaExtraInfo getAudioInfo(Context context, String path) {
        return copy(com.luck.picture.lib.utils.MediaUtils.getAudioSize(context, path));
    }

    public static MediaExtraInfo getImageInfo(Context context, String path) {
        return copy(com.luck.picture.lib.utils.MediaUtils.getImageSize(context, path));
    }

    /**
     * Only width, height and duration are carried over into a new app object. The result holds
     * nothing else from the library's object.
     */
    private static MediaExtraInfo copy(com.luck.picture.lib.entity.MediaExtraInfo source) {
        MediaExtraInfo info = new MediaExtraInfo();
        info.setWidth(source.getWidth());
        info.setHeight(source.getHeight());
        info.setDuration(source.getDuration());
        return info;
    }
}
