package selectorconfig;

import com.luck.picture.lib.config.SelectMimeType;

/**
 * The picker's media type codes (PictureSelector's SelectMimeType).
 */
public final class MediaType2 {

    private MediaType2() {
    }

    public static int image() {
        return SelectMimeType.ofImage();
    }

    public static int video() {
        return SelectMimeType.ofVideo();
    }

    public static int audio() {
        return SelectMimeType.ofAudio();
    }
}
