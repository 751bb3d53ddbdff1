package selectorconfig;

import com.luck.picture.lib.config.PictureMimeType;

/**
 * Mime type and path tests of the picker (PictureSelector's PictureMimeType).
 */
public final class MediaUtils {

    private MediaUtils() {
    }

    public static boolean isImage(String mimeType) {
        return PictureMimeType.isHasImage(mimeType);
    }

    public static boolean isVideo(String mimeType) {
        return PictureMimeType.isHasVideo(mimeType);
    }

    public static boolean isAudio(String mimeType) {
        return PictureMimeType.isHasAudio(mimeType);
    }

    public static boolean isGif(String mimeType) {
        return PictureMimeType.isHasGif(mimeType);
    }

    /**
     * A video streamed over http plays on a surface drawn on top of the window.
     */
    public static boolean shouldZOrderOnTop(String path) {
        return PictureMimeType.isHasHttp(path);
    }
}
